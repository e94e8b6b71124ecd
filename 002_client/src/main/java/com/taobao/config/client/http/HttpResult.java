package com.taobao.config.client.http;

/**
 * The status code and body of an HTTP call.
 */
public class HttpResult {
    public int code;
    public String content;

    public HttpResult(int code, String content) {
        this.code = code;
        this.content = content;
    }
}
