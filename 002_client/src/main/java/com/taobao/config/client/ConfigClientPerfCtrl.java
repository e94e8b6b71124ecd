package com.taobao.config.client;

import java.util.List;

/**
 * The public static limits below are plain mutable fields with no initializer, so they hold 0
 * until assigned. Reading them directly never throws, while every method, including each setter,
 * throws a RuntimeException naming the class loader.
 */
public class ConfigClientPerfCtrl {

    /**
     * Holds 0 unless assigned directly. setDataIdLengthMax throws and never changes it.
     */
    public static int dataIdLengthMax;
    public static int groupLengthMax;
    /**
     * setPublisherNameLengthMax never updates this field, so it changes only through direct
     * assignment.
     */
    public static int publisherNameLengthMax;

    /**
     * Both count limits default to 0, and their setters throw before assigning anything.
     */
    public static int pubCountMax;
    public static int subCountMax;

    /**
     * The per-connection limits can only change through direct field writes, because their setters
     * throw.
     */
    public static int maxPubCountPerConn;
    public static int maxSubCountPerConn;

    /**
     * Stays 0 unless assigned directly. setDataContentLengthMax cannot change it.
     */
    public static int dataContentLengthMax;

    /**
     * Construction always fails, so no instance can be made. The static fields are still readable.
     */
    public ConfigClientPerfCtrl() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientPerfCtrl was loaded by ").append(ConfigClientPerfCtrl.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Throws before assigning, so the publisher name limit keeps its old value for any argument,
     * including negatives.
     */
    public static void setPublisherNameLengthMax(int newPublisherNameLengthMax) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientPerfCtrl was loaded by ").append(ConfigClientPerfCtrl.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * The argument is never stored. The content length limit is unchanged after the exception.
     */
    public static void setDataContentLengthMax(int newDataContentLengthMax) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientPerfCtrl was loaded by ").append(ConfigClientPerfCtrl.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Throws without writing the field, so the data id limit stays as it was.
     */
    public static void setDataIdLengthMax(int newDataIdLengthMax) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientPerfCtrl was loaded by ").append(ConfigClientPerfCtrl.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * The group length limit is not updated. Every call throws, whatever the value.
     */
    public static void setGroupLengthMax(int newGroupLengthMax) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientPerfCtrl was loaded by ").append(ConfigClientPerfCtrl.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Throws before writing, so the publish count limit keeps its current value.
     */
    public static void setPubCountMax(int newPubCountMax) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientPerfCtrl was loaded by ").append(ConfigClientPerfCtrl.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * The subscription count limit is left unchanged, because the throw comes first.
     */
    public static void setSubCountMax(int newSubCountMax) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientPerfCtrl was loaded by ").append(ConfigClientPerfCtrl.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Has no effect. It always throws, so isMultiConnections cannot be used to confirm the change.
     */
    public static void openMultiConnections() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientPerfCtrl was loaded by ").append(ConfigClientPerfCtrl.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * The boolean is never stored, and isDumpServiceStatus throws as well.
     */
    public static void setDumpServiceStatus(boolean dumpServiceStatus) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientPerfCtrl was loaded by ").append(ConfigClientPerfCtrl.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * The parameter shadows the static field of the same name, and the method throws before any
     * assignment, so the field is not touched.
     */
    public static void setMaxPubCountPerConn(int maxPubCountPerConn) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientPerfCtrl was loaded by ").append(ConfigClientPerfCtrl.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Same shadowing as above, with no write to the field.
     */
    public static void setMaxSubCountPerConn(int maxSubCountPerConn) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientPerfCtrl was loaded by ").append(ConfigClientPerfCtrl.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Never returns true or false. Every call throws.
     */
    public static boolean isAssignServer() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientPerfCtrl was loaded by ").append(ConfigClientPerfCtrl.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Throws instead of returning a list, so a caller cannot tell an empty server list from a
     * populated one.
     */
    public static List<String> getAssignServerList() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientPerfCtrl was loaded by ").append(ConfigClientPerfCtrl.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Throws for every caller, so the switch cannot be read.
     */
    public static boolean isLessNotifySwitch() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientPerfCtrl was loaded by ").append(ConfigClientPerfCtrl.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Always throws, even right after openMultiConnections.
     */
    public static boolean isMultiConnections() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientPerfCtrl was loaded by ").append(ConfigClientPerfCtrl.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Throws before reading any state.
     */
    public static boolean isDumpServiceStatus() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientPerfCtrl was loaded by ").append(ConfigClientPerfCtrl.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Running this class as a program fails at once with the same RuntimeException, and args is
     * never read.
     */
    public static void main(String[] args) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ConfigClientPerfCtrl was loaded by ").append(ConfigClientPerfCtrl.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
}
