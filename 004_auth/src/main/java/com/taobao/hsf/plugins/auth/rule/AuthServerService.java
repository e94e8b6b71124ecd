/*
 * Declares a single operation that turns a token string into another string.
 */
package com.taobao.hsf.plugins.auth.rule;

public interface AuthServerService {

    String parseToken(String token);

}
