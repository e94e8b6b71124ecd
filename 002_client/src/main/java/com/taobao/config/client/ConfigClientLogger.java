package com.taobao.config.client;

import java.io.IOException;

import org.apache.log4j.FileAppender;
import org.apache.log4j.PatternLayout;

import com.taobao.middleware.logger.Logger;
import com.taobao.middleware.logger.LoggerFactory;
import com.taobao.middleware.logger.support.LoggerHelper;

/**
 * Hands out the config client's loggers. Their lines go under {@link LoggerHelper#getLogpath()}.
 */
public class ConfigClientLogger {

    private static final Logger LOG = LoggerFactory.getLogger("com.taobao.config.client");

    private static final String JESUSISLORD = "com.taobao.config.client.jesusislord";

    static {
        // the status dump has a file of its own
        org.apache.log4j.Logger status = org.apache.log4j.Logger.getLogger(JESUSISLORD);
        try {
            status.addAppender(new FileAppender(new PatternLayout(LoggerFactory.PATTERN),
                LoggerHelper.getLogpath() + "config-client-status.log", true));
            status.setAdditivity(false);
        } catch (IOException e) {
            LOG.warn("status log file not writable, status lines go to the main log", e);
        }
    }

    /**
     * The logger of the package as a whole.
     */
    public static Logger getLog() {
        return LOG;
    }

    public static Logger getLogger(Class<?> forClass) {
        return LoggerFactory.getLogger(forClass);
    }

    /**
     * The logger of the service status dump, written to config-client-status.log.
     */
    public static Logger getJesusislordLogger() {
        return LoggerFactory.getLogger(JESUSISLORD);
    }
}
