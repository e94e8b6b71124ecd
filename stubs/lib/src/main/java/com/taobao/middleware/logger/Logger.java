/*
 * Stand-in for the middleware logger API (com.taobao.middleware.logger), which no public registry
 * serves. Only the members this project calls; LoggerFactory hands every call on to log4j 1.2.
 */
package com.taobao.middleware.logger;

public interface Logger {

    boolean isDebugEnabled();

    void debug(String format, Object... args);

    void info(String format, Object... args);

    void warn(String format, Object... args);

    void warn(String message, Throwable t);

    /** The first argument is an error code or label, printed as it is before the message. */
    void error(String code, String message);

    void error(String code, String message, Throwable t);
}
