package com.taobao.config.client.tools;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.taobao.config.client.ConfigClientLogger;

/**
 * Start-up checks of the client's environment.
 */
public class CheckService {

    /**
     * Warns when the client's classes come from more than one jar or folder on the class path,
     * since then which copy runs depends on the class path order.
     */
    public static void checkJarConflict() {
        // The resource path of this class, for example
        // "com/taobao/config/client/tools/CheckService.class".
        String name = CheckService.class.getName().replace('.', '/') + ".class";
        try {
            ClassLoader loader = CheckService.class.getClassLoader();
            // A null loader gives an empty list, so no warning is logged.
            List<URL> copies = loader == null ? new ArrayList<URL>()
                : Collections.list(loader.getResources(name));
            if (copies.size() > 1) {
                ConfigClientLogger.getLog().warn("[CheckService] config client classes found more than once: {}", copies);
            }
        } catch (IOException e) {
            // An unreadable class path is only logged, and start-up goes on.
            ConfigClientLogger.getLog().warn("[CheckService] class path not readable", e);
        }
    }
}
