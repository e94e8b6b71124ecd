package com.taobao.config.client;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.taobao.middleware.logger.Logger;

/**
 * Checks, once at start, that the snapshots on disk belong to the servers of today.
 */
public class EnvironmentProbe {
    private static final Logger log = ConfigClientLogger.getLogger(EnvironmentProbe.class);

    /**
     * When the address server's list differs from the list saved with the snapshots, the
     * snapshots of the default env may come from another environment, and are cleared. Without
     * an answer from the address server nothing is cleared.
     */
    public static void probe() {
        List<String> addressUrls = ServerListManager.getServerListByAs(null);
        List<String> savedUrls = new ArrayList<String>();
        List<Object> saved = CachePersist.initialData(ServerListManager.SERVERLIST_DATAID, null,
            LocalConfigInfo.DEFAULT_ENV);
        if (saved != null) {
            for (Object url : saved) {
                savedUrls.add(String.valueOf(url));
            }
        }
        log.info("[apache-urls] " + addressUrls + ", [cache-urls] " + savedUrls);
        if (addressUrls.isEmpty() || addressUrls.equals(savedUrls)) {
            log.info("########## environment ok.");
            return;
        }
        log.warn("########## environment changed. clear cache.");
        delete(new File(LocalConfigInfo.SNAPSHOT_ROOT, LocalConfigInfo.DEFAULT_ENV));
        CachePersist.save(ServerListManager.SERVERLIST_DATAID, null, addressUrls, LocalConfigInfo.DEFAULT_ENV);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
