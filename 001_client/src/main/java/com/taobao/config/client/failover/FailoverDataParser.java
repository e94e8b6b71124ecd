/*
 * Maps a data ID and group to a failover file and reads that file through CachePersist.parse.
 * copySnapshotToFailover fills the file by copying the largest snapshot that CachePersist reports,
 * but skips the copy when the existing failover file is at least as recent. getLastModified lets
 * callers check the file's age without reading it.
 */
package com.taobao.config.client.failover;

import com.taobao.config.client.CachePersist;
import com.taobao.config.client.ConfigClientLogger;
import com.taobao.config.client.IOUtils;
import com.taobao.config.client.LocalConfigInfo;
import com.taobao.middleware.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;

class FailoverDataParser {

    /**
     * MessageFormat pattern in which {0} is the data ID and {1} the group. For example, "a" and
     * "g" give FAILOVER_DATA_PATH/a/g.dat.
     */
    static final String DATA_FILE_PATTERN = LocalConfigInfo.FAILOVER_DATA_PATH + "/{0}/{1}.dat";
    private static final Logger   log               = ConfigClientLogger
                                                              .getLogger(FailoverDataParser.class);

    public static List<Object> getFailoverData(String dataId, String groupId) {
        return CachePersist.parse(getFailoverFile(dataId, groupId));
    }

    static void copySnapshotToFailover(String dataId, String groupId) {
        File bigSnapshot = CachePersist.biggestSnapshot(dataId, groupId);
        if (null == bigSnapshot) {
            log.error("%s",
                "########## [copy-snapshot] snapshot not found. dataId: " + dataId + ", groupId: "
                        + groupId);
            return;
        }
        String failoverPath = MessageFormat.format(FailoverDataParser.DATA_FILE_PATTERN, dataId,
            groupId);
        File failoverFile = new File(failoverPath);

        // Equal timestamps count as up to date. For example, a failover file and a snapshot both
        // modified at time 1000 means no copy is made.
        if (failoverFile.exists() && failoverFile.lastModified() >= bigSnapshot.lastModified()) {
            log.info("failover is newer than snapshot, donot need override."
                     + failoverFile.getAbsolutePath());
            return;
        }

        try {
            IOUtils.copyFile(bigSnapshot.getAbsolutePath(), failoverPath);
            log
                .info("########## [copy-snapshot] Success to copy " + bigSnapshot.getAbsolutePath()
                      + " to " + failoverPath);
        } catch (IOException ioe) {
            // The failure is only logged and not rethrown, so the caller cannot tell that the copy
            // failed.
            log.error("%s",
                "########## [copy-snapshot] Failed to copy " + bigSnapshot.getAbsolutePath()
                        + " to " + failoverPath);
        }
    }

    public static Long getLastModified(String dataId, String groupId) {
        File dataFile = getFailoverFile(dataId, groupId);
        // Returns null for a missing file rather than the 0 that File.lastModified would give.
        return dataFile.exists() ? dataFile.lastModified() : null;
    }

    public static File getFailoverFile(String dataId, String groupId) {
        String dataFileStr = MessageFormat.format(FailoverDataParser.DATA_FILE_PATTERN, dataId,
            groupId);
        return new File(dataFileStr);
    }
}
