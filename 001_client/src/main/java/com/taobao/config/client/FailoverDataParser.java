/*
 * Maps a dataId and groupId to a failover file under the user's home directory, then reads it,
 * reports its modification time, or refreshes it from a snapshot. Every method builds the path
 * from DATA_FILE_PATTERN, so all three act on the same file for a given pair. The refresh copies
 * the snapshot that CachePersist.biggestSnapshot picks and keeps a failover file that is at least
 * as new.
 */
package com.taobao.config.client;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.List;

import org.apache.log4j.Logger;

class FailoverDataParser {

    /**
     * @param dataId
     * @param groupId
     * @return List data by failover file
     */
    public static List<Object> getFailoverData(String dataId, String groupId) {
        return CachePersist.parse(getFailoverFile(dataId, groupId));

    }

    static void copySnapshotToFailover(String dataId, String groupId) {
        File bigSnapshot = CachePersist.biggestSnapshot(dataId, groupId);
        if (null == bigSnapshot) {
        	log.error("########## [copy-snapshot] snapshot not found. dataId: " + dataId + ", groupId: " + groupId);
            return;
        }
        String failoverPath = MessageFormat.format(DATA_FILE_PATTERN, dataId, groupId);
        File failoverFile = new File(failoverPath);
        // Because the check is >=, equal timestamps also skip the copy, while a missing failover
        // file is always copied.
        if (failoverFile.exists()
                && failoverFile.lastModified() >= bigSnapshot.lastModified()) {
            log.info("failover is newer than snapshot, donot need override."
                    + failoverFile.getAbsolutePath());
            return;
        }
        try {
            FileCopy.copyTo(bigSnapshot.getAbsolutePath(), failoverPath);
            log.info("########## [copy-snapshot] Success to copy "
                    + bigSnapshot.getAbsolutePath() + " to " + failoverPath);
        } catch (IOException ioe) {
            log.error("########## [copy-snapshot] Failed to copy "
                    + bigSnapshot.getAbsolutePath() + " to " + failoverPath);
        }
    }

    /**
     * @param dataId
     * @param groupId
     * @return last modified time of the failover file, or null if it does not exist
     */
    public static Long getLastModified(String dataId, String groupId) {
        File dataFile = getFailoverFile(dataId, groupId);
        // Returns null instead of 0 when the file is absent, so callers can tell a missing file
        // from one with an epoch timestamp.
        return dataFile.exists() ? dataFile.lastModified() : null;
    }

    /**
     * @param dataId
     * @param groupId
     * @return failover file
     */
    public static File getFailoverFile(String dataId, String groupId) {
        String dataFileStr = MessageFormat.format(DATA_FILE_PATTERN, dataId,
                groupId);
        return new File(dataFileStr);
    }

    public static final String FAILOVER_DATA_PATH = System
            .getProperty("user.home")
            + "/configclient/data";
    /**
     * This must stay below FAILOVER_DATA_PATH, because static fields are initialized in textual
     * order. For example, dataId "a" and groupId "b" give <user.home>/configclient/data/a/b.dat.
     */
    static final String DATA_FILE_PATTERN = FAILOVER_DATA_PATH + "/{0}/{1}.dat";

    private final static Logger log = ConfigClientLogger.logger();
}
