/*
 * Keeps local snapshots of subscription data on disk and reads them back, in two GBK-encoded
 * formats: a plain list serialized by TransmitUtils, and a map of grouped ObserverData entries
 * written as hand-built JSON under a "-withMeta.dat" ending. Paths are built from env, dataId,
 * group and tenant. Readers list matching files through getSnapshots, take the newest by
 * modification time in latestSnapshot, and parse it. A static initializer schedules two tasks on
 * the shared ConfigClientTimerService timer: a daily one that keeps timestamped copies and prunes
 * them to eight, and an optional periodic one that saves flagged DefaultSubscriber data.
 */
package com.taobao.config.client;

import com.google.gson.Gson;
import com.taobao.config.client.bean.ObserverData;
import com.taobao.config.client.utils.IOUtils;
import com.taobao.config.client.utils.JSONUtils;
import com.taobao.config.common.protocol.utils.TransmitUtils;
import com.taobao.middleware.logger.Logger;

import java.io.BufferedWriter;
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
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 缓存持久化工具类
 */
public final class CachePersist {
    private final static Logger log = ConfigClientLogger
            .getLogger(CachePersist.class);

    /**
     * 获取缓存数据
     * 
     * @param dataId
     *            数据ID
     * @param group
     *            数据分组
     * @param tenant
     *            数据隔离(租户)
     * @param env
     *            数据环境
     * @return 缓存数据
     */
    public static List<Object> initialData(String dataId, String group,
            String tenant, String env) {
        group = defaultIfNull(group);
        tenant = null != tenant ? tenant : "DEFAULT_TENANT";
        // Only null group or tenant values are replaced by the defaults. The newest plain snapshot
        // is taken, and that can be a rolled copy with a timestamp suffix, because getSnapshots
        // matches names by prefix.
        File lastCache = latestSnapshot(dataId, group, tenant, env, false);
        return null != lastCache ? parse(lastCache) : null;
    }

    public static List<Object> initialData(String dataId, String group,
            String env) {
        // A null tenant becomes DEFAULT_TENANT in the overload called here.
        return initialData(dataId, group, null, env);
    }

    /**
     * 获取缓存数据(新的序列化格式,data中包含meta)
     *
     * @param dataId
     *            数据ID
     * @param group
     *            数据分组
     * @param env
     *            数据环境
     * @return 缓存数据
     */
    public static Map<String, List<ObserverData>> initialDataWithMeta(String dataId, String group,
                                                                      String env) {
        return initialDataWithMeta(dataId, group, null, env);
    }

    /**
     * 获取缓存数据(新的序列化格式,data中包含meta)
     * 
     * @param dataId
     *            数据ID
     * @param group
     *            数据分组
     * @param tenant
     *            数据隔离(租户)
     * @param env
     *            数据环境
     * @return 缓存数据
     */
    public static Map<String, List<ObserverData>> initialDataWithMeta(String dataId, String group,
                                                                      String tenant, String env) {
        group = defaultIfNull(group);
        tenant = null != tenant ? tenant : "DEFAULT_TENANT";
        // Only "-withMeta.dat" files and their rolled copies are considered, so a newer plain
        // snapshot is ignored here.
        File lastCache = latestSnapshot(dataId, group, tenant, env, true);
        return null != lastCache ? parseDataWithMeta(lastCache) : null;
    }


    /**
     * Reads the whole file as GBK text and decodes it with TransmitUtils. A missing file, an I/O
     * error or a decode error each give null, and errors are logged. An empty file gives an
     * immutable empty list, so a blank snapshot differs from an unusable one.
     */
    public static List<Object> parse(File dataFile) {

        if (!dataFile.exists()) {
            return null;
        }

        FileInputStream fin = null;
        try {
            fin = new FileInputStream(dataFile);
            String jsonText = IOUtils.toString(fin, "GBK");
            if ("".equals(jsonText)) {
                return Collections.emptyList();
            }

            return TransmitUtils.fromJSON(jsonText);
        }
        catch (Exception e) {
            log.error("%s", "error when read file: "
                    + dataFile.getAbsolutePath() + ", " + e.toString(), e);
        }
        finally {
            if (null != fin) {
                try {
                    fin.close();
                }
                catch (Exception e) {
                    log.error("%s", e.toString(), e);
                }
            }
        }
        return null;
    }


    /**
     * Follows the same flow as parse but decodes with JSONUtils into lists of ObserverData keyed
     * by group name, and an empty file gives an immutable empty map. The two-quote text that save
     * writes for an empty map is not an empty file, so it goes to the decoder.
     */
    public static Map<String, List<ObserverData>> parseDataWithMeta(File dataFile) {
        if (!dataFile.exists()) {
            return null;
        }

        FileInputStream fin = null;
        try {
            fin = new FileInputStream(dataFile);
            String jsonText = IOUtils.toString(fin, "GBK");
            if ("".equals(jsonText)) {
                return Collections.emptyMap();
            }

            return JSONUtils.dataWithMetafromJSON(jsonText);
        }
        catch (Exception e) {
            log.error("%s", "error when read file: "
                    + dataFile.getAbsolutePath() + ", " + e.toString(), e);
        }
        finally {
            if (null != fin) {
                try {
                    fin.close();
                }
                catch (Exception e) {
                    log.error("%s", e.toString(), e);
                }
            }
        }
        return null;
    }
    /**
     * Only null is replaced, so an empty string stays as the group name.
     */
    public static String defaultIfNull(String group) {
        return null != group ? group : "DEFAULT_GROUP";
    }

    /**
     * Deletes snapshot files two directory levels below SNAPSHOT_ROOT, which getSnapshots lays out
     * as env and then dataId, and then deletes the emptied directories. A plain file at the second
     * level has no listing, so the null check skips the inner loop and the file is deleted
     * directly. A directory delete fails quietly if something deeper remains, and plain files
     * directly under the root are left alone.
     */
    static void clear() {
        File root = new File(LocalConfigInfo.SNAPSHOT_ROOT);
        File[] sub = root.listFiles();
        if (null == sub) {
            return;
        }
        for (File dataIdDir : sub) {
            if (dataIdDir.isDirectory()) {
                // clear dir, and the data id dirs in it
                for (File dataFile : dataIdDir.listFiles()) {
                    File[] files = dataFile.listFiles();
                    for (int i = 0; files != null && i < files.length; i++) {
                        files[i].delete();
                    }
                    dataFile.delete();
                }
                dataIdDir.delete();
            }
        }
    }

    /**
     * 缓存数据到磁盘
     *
     * @param dataId
     *            数据ID
     * @param group
     *            数据分组
     * @param datas
     *            数据
     */
    public static void save(String dataId, String group, List datas, String env) {
        // Plain-format save under DEFAULT_TENANT. The group still goes through defaultIfNull in
        // the overload.
        save(dataId, group, "DEFAULT_TENANT", datas, env);
    }

    /**
     * Also fixes env to DEFAULT_ENV, the same env that the short getSnapshots and latestSnapshot
     * overloads read from.
     */
    public static void save(String dataId, String group, List datas) {
        save(dataId, group, "DEFAULT_TENANT", datas, "DEFAULT_ENV");
    }

    /**
     * 缓存数据到磁盘
     * 
     * @param dataId
     *            数据ID
     * @param group
     *            数据分组
     * @param tenant
     *            数据隔离(租户)
     * @param datas
     *            数据
     * @param env
     *            数据环境
     */
    public static void save(String dataId, String group, String tenant,
            List datas, String env) {
        group = defaultIfNull(group);
        tenant = null != tenant ? tenant : "DEFAULT_TENANT";
        String jsonText = TransmitUtils.toJSON(datas);
        log.info("########## [snapshot-save] "
                + LocalConfigInfo.SNAPSHOT_ROOT + File.separator + dataId
                + ", " + group + ", " + tenant);

        // On Windows the dataId is URL-encoded in GBK, so characters such as '/' or ':' become %XX
        // escapes and the dataId stays one path segment. getSnapshots applies the same encoding
        // when it looks the file up. If encoding fails, the raw dataId is used.
        if (LocalConfigInfo.IsWindows) {
            try {
                dataId = URLEncoder.encode(dataId, "GBK");
            }
            catch (Exception e) {
                log.error("%s", "Error while encoding file name: " + dataId, e);
            }
        }

        // Each '?' in env becomes '#', matching the directory that getSnapshots builds. env must
        // be non-null: this call sits outside the try, so a null throws NullPointerException to
        // the caller.
        String dataFileStr = MessageFormat.format(
                LocalConfigInfo.DATA_FILE_PATTERN, env.replaceAll("\\?", "#"),
                dataId, group, tenant);
        File dataFile = new File(dataFileStr);

        Writer fout = null;
        try {
            // Creates the env and dataId directories if needed. FileOutputStream then truncates
            // any existing file, so each save replaces the previous snapshot rather than appending
            // to it. Write failures are only logged.
            dataFile.getParentFile().mkdirs();
            dataFile.createNewFile();
            fout = new OutputStreamWriter(new FileOutputStream(dataFile),
                    "GBK");
            fout.write(jsonText);

        }
        catch (IOException e) {
            log.error("%s", e.toString(), e);
        }
        finally {
            if (null != fout) {
                try {
                    fout.close();
                }
                catch (Exception e) {
                    log.error("%s", e.toString(), e);
                }
            }
        }
    }

    /**
     * 新的缓存格式（data+meta信息）
     * @param dataId
     * @param group
     * @param tenant
     * @param dataGroup
     * @param env
     */
    public static void save(String dataId, String group, String tenant, Map<String, List<ObserverData>> dataGroup,
                            String env) {
        group = defaultIfNull(group);
        tenant = null != tenant ? tenant : "DEFAULT_TENANT";
        log.info("########## [snapshot-save] "
                + LocalConfigInfo.SNAPSHOT_ROOT + File.separator + dataId
                + ", " + group + ", " + tenant);

        if (LocalConfigInfo.IsWindows) {
            try {
                dataId = URLEncoder.encode(dataId, "GBK");
            }
            catch (Exception e) {
                log.error("%s", "Error while encoding file name: " + dataId, e);
            }
        }

        // Uses the same path rules as the plain save but with META_DATA_FILE_PATTERN. The result
        // is read back through the "-withMeta.dat" filter in getSnapshots.
        String dataFileStr = MessageFormat.format(
                LocalConfigInfo.META_DATA_FILE_PATTERN, env.replaceAll("\\?", "#"),
                dataId, group, tenant);
        File dataFile = new File(dataFileStr);

        BufferedWriter bufferedWriter = null;
        try {
            dataFile.getParentFile().mkdirs();
            dataFile.createNewFile();
            // The buffer size comes from ConfigClientSetting. The finally block flushes and closes
            // the writer, even after the early return below.
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dataFile),
                    "GBK"), ConfigClientSetting.getPersistBufferSize());
            // A null or empty map is written as a JSON string literal made of two quote
            // characters, not as an empty file.
            if (dataGroup == null || dataGroup.isEmpty()) {
                bufferedWriter.write("\"\"");
                return;
            }
            // JSON is assembled by hand; only the data value is escaped, by Gson. The entry index
            // decides whether a trailing comma follows each group, so it must advance once per
            // entry. For example, with two groups the first closes with "],", the second with "]".
            bufferedWriter.write("{");
            int entryIndex = 0;
            for (Map.Entry<String, List<ObserverData>> entry : dataGroup.entrySet()) {
                String key = entry.getKey();
                bufferedWriter.write("\"");
                bufferedWriter.write(key);
                bufferedWriter.write("\":[\r\n");
                List<ObserverData> obDatas = entry.getValue();
                // A null list still gets its brackets, which gives an empty array for that group.
                if (obDatas != null) {
                    for (int i = 0; i < obDatas.size(); i++) {
                        ObserverData observerData = obDatas.get(i);
                        bufferedWriter.write("{");
                        // Each optional field is written only when non-null and always ends with a
                        // comma. That stays valid JSON because "data" is always written last in
                        // the object.
                        if (observerData.getAppName() != null) {
                            bufferedWriter.write("\"appName\":\"");
                            bufferedWriter.write(observerData.getAppName());
                            bufferedWriter.write("\",");
                        }
                        if (observerData.getMachineGroup() != null) {
                            bufferedWriter.write("\"machineGroup\":\"");
                            bufferedWriter.write(observerData.getMachineGroup());
                            bufferedWriter.write("\",");
                        }

                        if (observerData.getUnit() != null) {
                            bufferedWriter.write("\"unit\":\"");
                            bufferedWriter.write(observerData.getUnit());
                            bufferedWriter.write("\",");
                        }

                        if (observerData.getSite() != null) {
                            bufferedWriter.write("\"site\":\"");
                            bufferedWriter.write(observerData.getSite());
                            bufferedWriter.write("\",");
                        }

                        if (observerData.getIpGroup() != null) {
                            bufferedWriter.write("\"ipGroup\":\"");
                            bufferedWriter.write(observerData.getIpGroup());
                            bufferedWriter.write("\",\r\n");
                        }

                        // For example, appName "a", every other optional field null and data "v"
                        // give {"appName":"a","data":"v"}. getData must hold a String or null, and
                        // Gson writes null as null. Any other type throws ClassCastException,
                        // which the IOException catch does not handle.
                        bufferedWriter.write("\"data\":");
                        bufferedWriter.write(new Gson().toJson((String) observerData.getData()));
                        // The last object of a group gets no trailing comma.
                        if (i != obDatas.size() - 1) {
                            bufferedWriter.write("},\r\n");
                        }
                        else {
                            bufferedWriter.write("}\r\n");
                        }
                    }
                }
                if (entryIndex != dataGroup.size() - 1) {
                    bufferedWriter.write("],\r\n");
                }
                else {
                    bufferedWriter.write("]\r\n");
                }
                entryIndex++;
            }
            bufferedWriter.write("}");
        }
        catch (IOException e) {
            log.error("%s", e.toString(), e);
        }
        finally {
            if (null != bufferedWriter) {
                try {
                    bufferedWriter.flush();
                    bufferedWriter.close();
                }
                catch (Exception e) {
                    log.error("%s", e.toString(), e);
                }
            }
        }
    }

    /**
     * 查看目录中的快照
     * 
     * @param dataId
     * @param group
     * @return
     */
    public static List<File> getSnapshots(String dataId, String group) {
        // Plain format only, under DEFAULT_TENANT and DEFAULT_ENV.
        return getSnapshots(dataId, group, "DEFAULT_ENV", false);
    }

    /**
     * 查看目录中的快照
     *
     * @param dataId
     * @param group
     * @param env
     * @param isMetaData
     * @return
     */
    public static List<File> getSnapshots(String dataId, String group, String env, boolean isMetaData) {
        return getSnapshots(dataId, group, "DEFAULT_TENANT", env, isMetaData);
    }

    /**
     * 查看目录中的快照
     *
     * @param dataId
     * @param group
     * @param tenant
     * @param env
     * @param fileEnd
     * @return
     */
    public static List<File> getSnapshots(String dataId, String group, String tenant, String env, String fileEnd) {

        // Repeats the Windows encoding from save so that the dataId directory looked up matches
        // the one written.
        if (LocalConfigInfo.IsWindows) {
            try {
                dataId = URLEncoder.encode(dataId, "GBK");
            }
            catch (Exception e) {
                log.error("%s", "Error while decoding file name: " + dataId, e);
            }
        }

        // The directory is SNAPSHOT_ROOT/env/dataId, with each '?' in env turned into '#' as in
        // save. group and tenant are used as given, without defaultIfNull.
        File dataIdDir = new File(LocalConfigInfo.SNAPSHOT_ROOT
                + File.separator + env.replaceAll("\\?", "#"), dataId);

        // Matching is by prefix. With fileEnd ".dat", both "g-t.dat" and a rolled
        // "g-t.dat.<timestamp>" match, but "g-t-withMeta.dat" does not, because the character
        // after the tenant differs. An empty fileEnd matches both formats.
        File[] snapshots = dataIdDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isFile() &&
                        pathname.getName().startsWith(group + "-" + tenant + fileEnd);
            }
        });

        // listFiles gives null when the directory is missing or unreadable, and that becomes an
        // empty list. A non-empty result is copied into an ArrayList, so keepLatest8 can add to it
        // and remove from it.
        return null == snapshots ? Collections.<File> emptyList()
                : new ArrayList<File>(Arrays.asList(snapshots));
    }

    public static List<File> getSnapshots(String dataId, String group, String tenant, String env, boolean isMetaData) {
        String fileEnd = isMetaData ? "-withMeta.dat" : ".dat";
        return getSnapshots(dataId, group, tenant, env, fileEnd);
    }

    /**
     * 获取最新的缓存信息
     *
     * @param dataId
     * @param group
     * @return
     */
    public static File latestSnapshot(String dataId, String group) {
        // These short overloads fix tenant and env to their defaults before the lookup.
        return latestSnapshot(dataId, group, "DEFAULT_TENANT", "DEFAULT_ENV", false);
    }

    public static File latestSnapshot(String dataId, String group, boolean isMetaData) {
        return latestSnapshot(dataId, group, "DEFAULT_TENANT", "DEFAULT_ENV", isMetaData);
    }

    /**
     * 获取最新的快照
     *
     * @param dataId
     * @param group
     * @param env
     * @return
     */
    public static File latestSnapshot(String dataId, String group, String env, boolean isMetaData) {
        return latestSnapshot(dataId, group, "DEFAULT_TENANT", env, isMetaData);
    }

    /**
     * 获取最新的快照
     *
     * @param dataId
     * @param group
     * @param tenant
     * @param env
     * @return
     */
    public static File latestSnapshot(String dataId, String group, String tenant, String env, String fileEnd) {
        // Scans linearly for the largest lastModified. Starting from -1 lets a file that reports 0
        // still be chosen, and on equal times the first file listed wins. For example, times 100,
        // 300, 300 pick the second file.
        List<File> snapshots = getSnapshots(dataId, group, tenant, env, fileEnd);
        if (snapshots.isEmpty()) {
            return null;
        }

        long latestTime = -1;
        File latestSnapshot = null;
        for (File snapshot : snapshots) {
            long time = snapshot.lastModified();
            if (time > latestTime) {
                latestTime = time;
                latestSnapshot = snapshot;
            }
        }

        return latestSnapshot;
    }

    public static File latestSnapshot(String dataId, String group, String tenant, String env, boolean isMetaData) {
        String fileEnd = isMetaData ? "-withMeta.dat" : ".dat";
        return latestSnapshot(dataId, group, tenant, env, fileEnd);
    }

    /**
     * 判断是否有新的快照文件（data文件中包含meta信息）
     *
     * @return
     */
    public static boolean isNewSnapshots(String dataId, String group, String tenant, String env) {
        // An empty ending matches both formats, so the newest file of either kind decides. Only a
        // name ending exactly in "-withMeta.dat" counts, so a rolled copy with a timestamp suffix
        // gives false. For example, "g-t.dat" at 100 and "g-t-withMeta.dat" at 200 give true.
        File file = latestSnapshot(dataId, group, tenant, env, "");
        if (file == null) {
            return false;
        }
        String name = file.getName();
        return name.endsWith("-withMeta.dat");
    }

    /**
     * 滚动快照及定时缓存
     */
    static {
        // This block runs once, when the class is initialized, so the tasks are scheduled on first
        // use of any CachePersist member.
        if (!ConfigClientSetting.isNotRollSnapshot()) {
            Calendar now = Calendar.getInstance();
            Calendar next = Calendar.getInstance();
            // The first roll is tomorrow at 03:MM:00, where MM is a random minute from 0 to 59,
            // even if the current time is before 03:00. Milliseconds are not reset. For example,
            // now 14:20 on day D with MM 17 gives D+1 03:17:00, a delay of about 12h57m. After
            // that the task repeats every 24 hours at a fixed rate.
            next.set(Calendar.HOUR_OF_DAY, 3);
            Random random = new Random();
            int randomMins = random.nextInt(60);
            next.set(Calendar.MINUTE, randomMins);
            next.set(Calendar.SECOND, 0);
            next.add(Calendar.DATE, 1);
            log.info("[RollSnapshot-init] 03:" + randomMins);

            long  delayMs = next.getTimeInMillis() - now.getTimeInMillis();
            ConfigClientTimerService.timer.scheduleAtFixedRate(new RollSnapshotTask(), delayMs,
                    TimeUnit.DAYS.toMillis(1), TimeUnit.MILLISECONDS);
        }

        // Flagged subscriber data is first saved after the configured initial delay. Each later
        // run starts a set number of minutes after the previous run ends.
        if (ConfigClientSetting.isTimerCachePersist()) {
            ConfigClientTimerService.timer.scheduleWithFixedDelay(new TimerCachePersistTask(),
                    ConfigClientSetting.getTimerInitDelayMins(), ConfigClientSetting.getTimerCycleMins(), TimeUnit.MINUTES);
        }
    }

    static class RollSnapshotTask implements Runnable {
        @Override
        public void run() {
            // The setting is checked again on each run, not only when the task is scheduled.
            if (ConfigClientSetting.isNotRollSnapshot()) {
                return;
            }

            for (Subscriber sub : SubscriberRegistrar.getSubs()) {
                String dataId = sub.getRegistration().getDataId();
                String groupId = sub.getRegistration().getGroup();
                String tenant = sub.getRegistration().getTenant();
                // Subscribers that are not DefaultSubscriber use an empty env segment in the path.
                String env = "";
                if (sub instanceof DefaultSubscriber) {
                    env = ((DefaultSubscriber) sub).serverMgr.getEnv();
                }

                String snapshotPath = null;
                try {

                    // The format to roll is chosen by whichever kind of snapshot is newest.
                    boolean isNew = isNewSnapshots(dataId, groupId, tenant, env);
                    if (isNew) {
                        snapshotPath = MessageFormat.format(LocalConfigInfo.META_DATA_FILE_PATTERN,
                                env.replaceAll("\\?", "#"), dataId, groupId, tenant);
                    } else {
                        snapshotPath = MessageFormat.format(LocalConfigInfo.DATA_FILE_PATTERN,
                                env.replaceAll("\\?", "#"), dataId, groupId, tenant);
                    }

                    // The current file is renamed to a timestamped name with minute resolution and
                    // then copied back, so the original name stays in place. The renamed file
                    // becomes a history copy that the prefix match in getSnapshots still finds.
                    // The result of renameTo is not checked. An exception from the copy is logged
                    // in the catch, and only this subscriber is skipped.
                    String renamePath = snapshotPath + "." + calculateSuffix();
                    File snapshotFile = new File(snapshotPath);
                    // 将snapshot命名为带时间戳的名称
                    snapshotFile.renameTo(new File(renamePath));
                    // 拷回原名字
                    IOUtils.copyFile(renamePath, snapshotPath);

                    // 每个service保留最新的8份
                    keepLatest8(dataId, groupId, tenant, env, null);
                }
                catch (Exception ioe) {
                    log.error("%s", "[roll-snapshot] fail to roll. dataId: "
                            + dataId + ", groupId: " + groupId, ioe);
                }
            }
        }

        /**
         * A null isMetaData merges both formats, so they share the cap of eight. The count
         * includes the current files, not just rolled copies. The lists come back as ArrayLists,
         * so addAll and remove work.
         */
        static void keepLatest8(String dataId, String groupId, String tenant, String env, Boolean isMetaData) {
            List<File> snapshots = null;
            if (isMetaData == null) {
                snapshots = getSnapshots(dataId, groupId, tenant, env, false);
                snapshots.addAll(getSnapshots(dataId, groupId, tenant, env, true));
            } else {
                snapshots = getSnapshots(dataId, groupId, tenant, env, isMetaData);
            }
            final int count = 8;
            if (snapshots.size() <= count) {
                return;
            }

            // Sorts oldest first. signum reduces the long difference to -1, 0 or 1, because a
            // plain cast to int could flip the sign for large gaps.
            Collections.sort(snapshots, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    // 按修改时间排序
                    return (int) Math.signum(o1.lastModified() - o2.lastModified());
                }
            });

            // Deletes from the oldest end until eight remain; for example, 11 files lose the 3
            // oldest. A failed delete is ignored, but the entry still leaves the list.
            while (snapshots.size() > count) {
                snapshots.remove(0).delete();
            }
        }

        static String calculateSuffix() {
            // Creates a new formatter on each call, since SimpleDateFormat is not thread-safe. At
            // minute resolution, two rolls within one minute produce the same name.
            SimpleDateFormat fileSuffix = new SimpleDateFormat(
                    "yyyy-MM-dd_HH:mm");
            return fileSuffix.format(new Date());
        }
    }

    static class TimerCachePersistTask implements Runnable {
        @Override
        public void run() {
            try {
                // This is checked on every run. When it is set, the run only logs and returns, and
                // the schedule stays in place.
                if (ConfigClientSetting.isNotCachePersist()) {
                    log.info("[async-cache] isNotCachePersist is true, timer-cache not start");
                    return;
                }

                log.info("[async-cache] initDelayMins: " + ConfigClientSetting.getTimerInitDelayMins()
                        + ", cycleMins: " + ConfigClientSetting.getTimerCycleMins()
                        + ", dataIdCycleDelayTime: "+ ConfigClientSetting.getTimerCycleTime()
                        + "ms, cacheDelayTime: " + ConfigClientSetting.getCacheDelayTime()
                        + "ms, ignoreMaxTimes: " + ConfigClientSetting.getIgnoreMaxTimes()+" persist start");
                // One start time serves every subscriber in this pass: for the recent-update check
                // and for the duration in the final log.
                long startTime = System.currentTimeMillis();
                int i = 0;
                // 遍历所有Subscriber
                for (Subscriber sub : SubscriberRegistrar.getSubs()) {
                    String dataId = sub.getRegistration().getDataId();
                    String groupId = sub.getRegistration().getGroup();
                    String tenant = sub.getRegistration().getTenant();
                    String env = "";
                    try {

                        //只有DefaultSubscriber才有缓存
                        if (sub instanceof DefaultSubscriber) {
                            DefaultSubscriber defaultSubscriber = (DefaultSubscriber) sub;
                            // Subscribers whose need-cache flag is false are skipped without
                            // touching the ignore counter.
                            if (!defaultSubscriber.getIsNeedCache().get()) {
                                continue;
                            }

                            long lastUpt = defaultSubscriber.getLastUpdateTime();
                            //距上次更新小于cacheDelayTime时不缓存，计数+1，达到ignoreMaxTimes后一定缓存
                            if (startTime - lastUpt < ConfigClientSetting.getCacheDelayTime()) {
                                // Take ignoreMaxTimes 3 and a subscriber updated within
                                // cacheDelayTime before every run. It is skipped on the first two
                                // runs (counter 1, then 2). On the third run the counter reaches
                                // 3, is reset, and the data is saved. A subscriber outside the
                                // window is saved at once, and its counter is left as it was.
                                defaultSubscriber.addIgnoreTimes();
                                if (defaultSubscriber.getIgnoreTimes() < ConfigClientSetting.getIgnoreMaxTimes()) {
                                    continue;
                                } else {
                                    defaultSubscriber.resetIgnoreTimes();
                                }
                            }
                            //重置该标记
                            defaultSubscriber.getIsNeedCache().compareAndSet(true, false);

                            //保存
                            Map<String, List<ObserverData>> dataMap = null;

                            env = defaultSubscriber.serverMgr.getEnv();
                            // The need-cache flag was cleared before this read, so a flag raised
                            // again after that point survives until the next cycle.
                            dataMap = defaultSubscriber.getObserverDataGroups();
                            // A null map saves nothing and is not counted, even though the flag is
                            // already cleared.
                            if (dataMap != null) {
                                CachePersist.save(dataId, groupId, tenant, dataMap, env);
                                i++;
                            }

                            //延迟
                            if (ConfigClientSetting.getTimerCycleTime() != 0) {
                                // The pause comes after each DefaultSubscriber that passed the
                                // skips, which spaces out disk writes. An interrupt during the
                                // pause is caught below and logged, and the loop goes on to the
                                // next subscriber.
                                Thread.sleep(ConfigClientSetting.getTimerCycleTime());
                            }

                        }
                    } catch (Exception ioe) {
                        log.error("%s", "[async-cache] fail to cache. dataId: "
                                        + dataId + ", groupId: " + groupId + "，tenant: " + tenant + " env: " + env,
                                ioe);
                    }
                }

                // i counts only the saves actually made.
                log.info("[async-cache] persist end, cache services num: " + i
                         + ", time is " + (System.currentTimeMillis() - startTime) + "ms");
            } catch (Throwable throwable) {
                // The outer Throwable catch keeps any error from leaving run, including one from
                // SubscriberRegistrar.getSubs().
                log.error("%s", "[async-cache-error] ", throwable);
            }
        }
    }
}
