/*
 * Stand-in for the middleware logger factory (com.taobao.middleware.logger), which no public
 * registry serves. Loggers hand on to log4j 1.2; when log4j has no configuration, the lines go to
 * config-client.log under LoggerHelper.getLogpath().
 */
package com.taobao.middleware.logger;

import java.io.IOException;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;

import com.taobao.middleware.logger.support.LoggerHelper;

public class LoggerFactory {

    public static final String PATTERN = "%d %-5p [%c{1}] %m%n";

    static {
        org.apache.log4j.Logger root = org.apache.log4j.Logger.getRootLogger();
        if (!root.getAllAppenders().hasMoreElements()) {
            try {
                root.addAppender(new FileAppender(new PatternLayout(PATTERN),
                    LoggerHelper.getLogpath() + "config-client.log", true));
                root.setLevel(Level.INFO);
            } catch (IOException e) {
                System.err.println("config-client log file not writable: " + e);
            }
        }
    }

    public static Logger getLogger(Class<?> clazz) {
        return getLogger(clazz.getName());
    }

    public static Logger getLogger(String name) {
        return new Log4jLogger(org.apache.log4j.Logger.getLogger(name));
    }

    /** "{}" placeholders are replaced by the arguments in order; a last Throwable is logged with its trace. */
    static String format(String format, Object... args) {
        if (format == null || args == null || args.length == 0) {
            return format;
        }
        StringBuilder sb = new StringBuilder();
        int from = 0;
        for (Object arg : args) {
            int at = format.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            sb.append(format, from, at).append(arg);
            from = at + 2;
        }
        return sb.append(format.substring(from)).toString();
    }

    static Throwable lastThrowable(Object... args) {
        return args != null && args.length > 0 && args[args.length - 1] instanceof Throwable
            ? (Throwable) args[args.length - 1] : null;
    }

    static class Log4jLogger implements Logger {
        private final org.apache.log4j.Logger delegate;

        Log4jLogger(org.apache.log4j.Logger delegate) {
            this.delegate = delegate;
        }

        public boolean isDebugEnabled() {
            return delegate.isDebugEnabled();
        }

        public void debug(String format, Object... args) {
            if (delegate.isDebugEnabled()) {
                delegate.debug(format(format, args), lastThrowable(args));
            }
        }

        public void info(String format, Object... args) {
            if (delegate.isInfoEnabled()) {
                delegate.info(format(format, args), lastThrowable(args));
            }
        }

        public void warn(String format, Object... args) {
            delegate.warn(format(format, args), lastThrowable(args));
        }

        public void warn(String message, Throwable t) {
            delegate.warn(message, t);
        }

        public void error(String code, String message) {
            delegate.error(code + " " + message);
        }

        public void error(String code, String message, Throwable t) {
            delegate.error(code + " " + message, t);
        }
    }
}
