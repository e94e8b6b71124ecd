/*
 * Saves, loads, rolls and clears JSON snapshots of subscriber data, kept as GBK text under a
 * directory per env and dataId. save serializes a list into the file named by
 * LocalConfigInfo.DATA_FILE_PATTERN. initialData reads back the largest file in the env/dataId
 * directory whose name starts with the group plus ".dat". Loading the class schedules a daily
 * task, first run at the next day's 00:10, that copies each registered subscriber's live file to a
 * timestamped name and keeps only the eight newest matches. In every path, a '?' in env becomes
 * '#' before it is used as a path.
 */
package com.taobao.config.client.utils;

import com.taobao.config.client.ConfigClientLogger;
import com.taobao.config.client.DefaultSubscriber;
import com.taobao.config.client.LocalConfigInfo;
import com.taobao.config.client.Subscriber;
import com.taobao.config.client.SubscriberRegistrar;
import com.taobao.config.common.protocol.utils.TransmitUtils;
import com.taobao.middleware.logger.Logger;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * <b>序列化 & 构造快照</b>
 */
public final class CachePersist {

    private static final Logger logger = ConfigClientLogger.logger(CachePersist.class);

    /**
     * 构造序列化的初始数据（取最大的本地快照）
     */
    public static List<Object> initialData(String dataId, String groupId, String env) {
        // A null group maps to DEFAULT_GROUP, the same name save writes under, so the two resolve
        // to the same files.
        groupId = defaultIfNull(groupId);
        final File bigCache = biggestSnapshot(dataId, groupId, env);
        // Yields null when no snapshot exists; parse can also give null on a read failure, or an
        // empty list for an empty file.
        return null != bigCache ? parse(bigCache) : null;
    }

    public static List<Object> parse(File dataFile) {
        // A missing file gives null, which is distinct from the empty list returned for an
        // existing but empty file.
        if (!dataFile.exists()) {
            return null;
        }

        FileInputStream fin = null;
        try {
            fin = new FileInputStream(dataFile);
            // GBK must match the encoding save writes with, or non-ASCII text is garbled.
            String jsonText = IOUtils.toString(fin, "GBK");
            if ("".equals(jsonText)) {
                // 此时说明序列化文件存在，但是内容是空
                return Collections.emptyList();
            }

            // Any parse or read exception is caught below and logged, and the method then returns
            // null.
            return TransmitUtils.fromJSON(jsonText);
        } catch (Exception e) {
            logger.error("ConfigClient-1003", "error when read file: " + dataFile.getAbsolutePath() + ", " + e.toString(), e);
        } finally {
            if (null != fin) {
                try {
                    fin.close();
                } catch (Exception e) {
                    logger.error("ConfigClient-1004", e.toString(), e);
                }
            }
        }
        return null;
    }

    /**
     * For example, null becomes "DEFAULT_GROUP", while an empty string is kept as is.
     */
    public static String defaultIfNull(String group) {
        return null != group ? group : "DEFAULT_GROUP";
    }

    /**
     * 将数据序列化为JSON并保存为本地快照文件
     */
    public static void save(String dataId, String groupId, List datas, String env) {
        groupId = defaultIfNull(groupId);
        String jsonText = TransmitUtils.toJSON(datas);

        logger.info("########## [snapshot-save] " + dataId + ", " + groupId);

        // getSnapshots encodes the dataId the same way, so reads find what is written here; for
        // example ':' becomes %3A. If encoding fails, the raw dataId is kept.
        if (LocalConfigInfo.IsWindows) {
            try {
                dataId = URLEncoder.encode(dataId, "GBK");
            } catch (Exception e) {
                logger.error("ConfigClient-1005", "Error while encoding file name: " + dataId, e);
            }
        }

        // The pattern is filled with env, dataId and group, in that order. For example, env "a?b"
        // becomes "a#b".
        String dataFileStr = MessageFormat.format(LocalConfigInfo.DATA_FILE_PATTERN, env.replaceAll("\\?", "#"), dataId, groupId);
        File dataFile = new File(dataFileStr);
        Writer fout = null;
        try {
            // Results of mkdirs and createNewFile are ignored; if the file still can't be opened,
            // the IOException is caught and logged.
            dataFile.getParentFile().mkdirs();
            dataFile.createNewFile();

            // FileOutputStream truncates an existing file, so the file holds only the new JSON.
            fout = new OutputStreamWriter(new FileOutputStream(dataFile), "GBK");
            fout.write(jsonText);
        } catch (IOException e) {
            logger.error("ConfigClient-1006", e.toString(), e);
        } finally {
            if (null != fout) {
                try {
                    // Closing flushes the buffered text; a failure here is logged, and the file
                    // may be incomplete.
                    fout.close();
                } catch (Exception e) {
                    logger.error("ConfigClient-1006", e.toString(), e);
                }
            }
        }
    }

    static {
        // Runs once, when the class loads, so the roll task is scheduled exactly once per class
        // loader.
        Calendar now = Calendar.getInstance();
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, 0);
        next.set(Calendar.MINUTE, 10);
        next.set(Calendar.SECOND, 0);
        // add() carries into the month, so on the last day of a month the target is the 1st of
        // the next one.
        next.add(Calendar.DAY_OF_MONTH, 1);
        // At 15:30 the target is 00:10 tomorrow, giving a delay of 8h40m (31,200,000 ms). At 00:05
        // it is still tomorrow's 00:10, about 24h05m away. The task then repeats every 86,400,000
        // ms.
        long delayMs = next.getTimeInMillis() - now.getTimeInMillis();
        ConfigClientTimerService.timer.scheduleAtFixedRate(new RollSnapshotTask()
            , delayMs, TimeUnit.DAYS.toMillis(1), TimeUnit.MILLISECONDS);
    }

    /**
     * Daily snapshot roll task.
     */
    static class RollSnapshotTask implements Runnable {

        @Override
        public void run() {
            // Subscribers other than DefaultSubscriber use an empty env, so their files are sought
            // directly under the snapshot root.
            for (Subscriber sub : SubscriberRegistrar.getSubs()) {
                String dataId = sub.getRegistration().getDataId();
                String groupId = sub.getRegistration().getGroup();
                String env = "";
                if (sub instanceof DefaultSubscriber) {
                    env = ((DefaultSubscriber) sub).getServerManager().getEnv();
                }
                try {
                    String snapshotPath = MessageFormat.format(LocalConfigInfo.DATA_FILE_PATTERN, env.replaceAll("\\?", "#"), dataId, groupId);
                    // The suffix has minute precision, so two rolls within one minute produce the
                    // same name.
                    String renamePath = snapshotPath + "." + calculateSuffix();
                    File snapshotFile = new File(snapshotPath);
                    // The live file is moved to the dated name and then copied back, so the live
                    // path still exists after the roll.
                    snapshotFile.renameTo(new File(renamePath));
                    IOUtils.copyFile(renamePath, snapshotPath);
                    keepLatest8(dataId, groupId, env);
                } catch (IOException ioe) {
                    logger.error("ConfigClient-1008", "[roll-snapshot] fail to roll. dataId: " + dataId +
                        ", groupId: " + groupId, ioe);
                }
            }
        }

        /**
         * keep latest 8 snapshots.
         */
        static void keepLatest8(String dataId, String groupId, String env) {
            List<File> snapshots = getSnapshots(dataId, groupId, env);
            int count = 8;
            // With eight or fewer matching files, nothing is deleted.
            if (snapshots.size() <= count) {
                return;
            }
            Collections.sort(snapshots, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    // signum stops the long difference from wrapping when cast to int. For
                    // example, 3,000,000,000 ms would cast to a negative number, but signum gives
                    // 1.
                    return (int) Math.signum(o1.lastModified() - o2.lastModified());
                }
            });
            // The ascending sort puts the oldest files first. For example, with 11 files the 3
            // oldest are deleted; each delete's result is ignored.
            while (snapshots.size() > count) {
                snapshots.remove(0).delete();
            }
        }

        static String calculateSuffix() {
            // A new formatter is created on each call, since SimpleDateFormat keeps mutable state.
            SimpleDateFormat fileSuffix = new SimpleDateFormat("yyyy-MM-dd_HH:mm");
            return fileSuffix.format(new Date());
        }
    }

    private static List<File> getSnapshots(String dataId, final String groupId, final String env) {
        if (LocalConfigInfo.IsWindows) {
            try {
                dataId = URLEncoder.encode(dataId, "GBK");
            } catch (Exception e) {
                logger.error("ConfigClient-1007", "Error while decoding file name: " + dataId, e);
            }
        }
        // Files are looked up in SNAPSHOT_ROOT/env/dataId.
        File dataIdDir = new File(LocalConfigInfo.SNAPSHOT_ROOT + File.separator + env.replaceAll("\\?", "#"), dataId);
        File[] snapshots = dataIdDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // This is a prefix match: group "g" accepts "g.dat" and "g.dat.<suffix>", but not
                // "g2.dat".
                return pathname.isFile()
                    && pathname.getName().startsWith(groupId + ".dat");
            }
        });

        // listFiles gives null for a missing or unreadable directory, which is turned into an
        // empty list. Found files are copied into an ArrayList so keepLatest8 can remove from it.
        return null == snapshots ? Collections.<File>emptyList() : new ArrayList<File>(Arrays.asList(snapshots));
    }

    /**
     * 取本地快照缓存中最大的一个缓存
     */
    public static File biggestSnapshot(String dataId, String groupId, String env) {
        List<File> snapshots = getSnapshots(dataId, groupId, env);
        if (snapshots.isEmpty()) {
            return null;
        }

        // Starting at -1 lets even a zero-length file be chosen. Ties keep the first in listing
        // order; for example, sizes 0, 120, 120 pick the first 120.
        long bigSize = -1;
        File bigSnapshot = null;
        for (File snapshot : snapshots) {
            long length = snapshot.length();
            if (length > bigSize) {
                bigSize = length;
                bigSnapshot = snapshot;
            }
        }
        return bigSnapshot;
    }

    /**
     * 清空本地缓存.
     */
    public static void clear(String env) {
        File root = new File(LocalConfigInfo.SNAPSHOT_ROOT + File.separator + env.replaceAll("\\?", "#"));
        File[] sub = root.listFiles();
        // A missing env root means nothing to clear.
        if (null == sub) {
            return;
        }
        for (File dataIdDir : sub) {
            // Only subdirectories are emptied and removed; plain files directly under the env root
            // are left in place.
            if (dataIdDir.isDirectory()) {
                for (File dataFile : dataIdDir.listFiles()) {
                    dataFile.delete();
                }
                dataIdDir.delete();
            }
        }
    }
}
