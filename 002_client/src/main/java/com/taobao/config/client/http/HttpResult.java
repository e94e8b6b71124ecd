package com.taobao.config.client.http;

/**
 * Placeholder class; the real implementation is supplied by the Pandora container.
 */
public class HttpResult {
    public int code;
    public String content;

    /**
     * Construction always throws, so no instance ever exists from this class; the code and content
     * fields are never assigned here.
     */
    public HttpResult(int code, String content) {
        // The message includes the class loader that loaded this class, so the log shows which
        // loader picked it up instead of the container.
        throw new RuntimeException("com.taobao.config.client.http.HttpResult was loaded by " + HttpResult.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }
}
