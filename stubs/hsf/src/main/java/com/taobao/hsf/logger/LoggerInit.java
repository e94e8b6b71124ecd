/*
 * Stand-in for the HSF RPC framework (com.taobao.hsf), a host that cannot be had here: plain
 * types with only the members the auth plug-in (004_auth) and its example call.
 */
package com.taobao.hsf.logger;

import com.taobao.middleware.logger.Logger;
import com.taobao.middleware.logger.LoggerFactory;

/** The framework's loggers, on the middleware logger stand-in. */
public class LoggerInit {

    public static final Logger LOGGER = LoggerFactory.getLogger("com.taobao.hsf");

    public static final Logger LOGGER_CONFIG = LoggerFactory.getLogger("com.taobao.hsf.config");
}
