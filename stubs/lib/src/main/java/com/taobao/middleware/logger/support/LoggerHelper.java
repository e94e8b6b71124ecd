/*
 * Stand-in for the middleware logger's helper (com.taobao.middleware.logger.support), which no
 * public registry serves. Only the members this project calls.
 */
package com.taobao.middleware.logger.support;

import java.io.File;

public class LoggerHelper {

    /**
     * The folder the logs are written to, ending with a separator: the system property
     * JM.LOG.PATH, else ~/logs. The folder is made if missing.
     */
    public static String getLogpath() {
        String path = System.getProperty("JM.LOG.PATH",
            System.getProperty("user.home") + File.separator + "logs");
        new File(path).mkdirs();
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    /** One line that names the product, the error code, who reports it and the message. */
    public static String getErrorCodeStr(String product, String code, String type, String message) {
        return product + " " + code + " [" + type + "] " + message;
    }
}
