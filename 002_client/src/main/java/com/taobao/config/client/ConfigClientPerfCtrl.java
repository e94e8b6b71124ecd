package com.taobao.config.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Limits and switches of the client. The public static limits are plain mutable fields; the
 * setters write them too.
 */
public class ConfigClientPerfCtrl {
    public static int dataIdLengthMax = 256;
    public static int groupLengthMax = 128;
    public static int publisherNameLengthMax = 256;
    public static int pubCountMax = 10000;
    public static int subCountMax = 10000;
    /**
     * With multiple connections, a server list manager takes at most this many publishers and
     * subscribers; the next one gets a manager of its own.
     */
    public static int maxPubCountPerConn = 1000;
    public static int maxSubCountPerConn = 1000;
    /**
     * Longest String a publisher may publish.
     */
    public static int dataContentLengthMax = 1024 * 1024;

    private static volatile boolean multiConnections = Boolean.getBoolean("configclient.multiConnections");
    private static volatile boolean dumpServiceStatus = !Boolean.getBoolean("configclient.noDumpServiceStatus");

    public static void setPublisherNameLengthMax(int newPublisherNameLengthMax) {
        publisherNameLengthMax = newPublisherNameLengthMax;
    }
    public static void setDataContentLengthMax(int newDataContentLengthMax) {
        dataContentLengthMax = newDataContentLengthMax;
    }
    public static void setDataIdLengthMax(int newDataIdLengthMax) {
        dataIdLengthMax = newDataIdLengthMax;
    }
    public static void setGroupLengthMax(int newGroupLengthMax) {
        groupLengthMax = newGroupLengthMax;
    }
    public static void setPubCountMax(int newPubCountMax) {
        pubCountMax = newPubCountMax;
    }
    public static void setSubCountMax(int newSubCountMax) {
        subCountMax = newSubCountMax;
    }
    public static void openMultiConnections() {
        multiConnections = true;
    }
    public static void setDumpServiceStatus(boolean dumpServiceStatus) {
        ConfigClientPerfCtrl.dumpServiceStatus = dumpServiceStatus;
    }
    public static void setMaxPubCountPerConn(int maxPubCountPerConn) {
        ConfigClientPerfCtrl.maxPubCountPerConn = maxPubCountPerConn;
    }
    public static void setMaxSubCountPerConn(int maxSubCountPerConn) {
        ConfigClientPerfCtrl.maxSubCountPerConn = maxSubCountPerConn;
    }
    /**
     * Whether the system property configserver.assignServerList names the servers to use.
     */
    public static boolean isAssignServer() {
        return !getAssignServerList().isEmpty();
    }
    /**
     * The servers of the system property configserver.assignServerList, separated by ';' or ','.
     */
    public static List<String> getAssignServerList() {
        String list = System.getProperty("configserver.assignServerList", "").trim();
        return list.length() == 0 ? new ArrayList<String>() : Arrays.asList(list.split("\\s*[;,]\\s*"));
    }
    public static boolean isMultiConnections() {
        return multiConnections;
    }
    public static boolean isDumpServiceStatus() {
        return dumpServiceStatus;
    }
}
