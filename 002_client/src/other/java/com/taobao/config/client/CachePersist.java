/*
 * Signatures here cover loading initial data, parsing data files, saving raw lists or grouped
 * ObserverData maps, listing snapshots and picking the latest one. Every constructor, static
 * method and task body throws a RuntimeException. Each message is built at call time from the
 * class name and the loader that actually loaded that class, and says a container loader was
 * expected. No argument is read and no file is touched, so null, empty or absent inputs all end in
 * the same exception.
 */
package com.taobao.config.client;

import com.taobao.config.client.bean.ObserverData;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Besides the throwing constructor it has only static methods and static nested classes, so
 * callers reach it through static calls, each failing the same way.
 */
public final class CachePersist {
    
    /**
     * Because the constructor throws, no CachePersist instance can exist, and code that needs one
     * cannot proceed.
     */
    public CachePersist() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * Takes a tenant between group and env. Like the three-argument form, it throws before any
     * lookup.
     */
    public static List<Object> initialData(String dataId, String group, String tenant, String env) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * A caller that expects a list, even an empty one, gets this exception, and a caller that does
     * not catch RuntimeException fails at this call.
     */
    public static List<Object> initialData(String dataId, String group, String env) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * The declared result is a map from String to ObserverData lists, but no map, not even an
     * empty one, is ever returned.
     */
    public static Map<String, List<ObserverData>> initialDataWithMeta(String dataId, String group, String env) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * Tenant-taking overload of initialDataWithMeta. Whether the tenant is null has no effect on
     * the outcome.
     */
    public static Map<String, List<ObserverData>> initialDataWithMeta(String dataId, String group, String tenant, String env) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * dataFile is never opened, so a missing or unreadable file yields this RuntimeException
     * rather than an I/O error.
     */
    public static List<Object> parse(File dataFile) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * Behaves like parse but declares the ObserverData map type; the File is never checked for
     * existence.
     */
    public static Map<String, List<ObserverData>> parseDataWithMeta(File dataFile) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * Takes a raw List, so lists of any element type compile, but nothing is written because the
     * method throws first.
     */
    public static void save(String dataId, String group, List datas, String env) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Overload without env. Choosing it over the env form changes nothing, since both throw the
     * same kind of message.
     */
    public static void save(String dataId, String group, List datas) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * Tenant plus raw list overload. No save overload keeps any state, so the order of calls among
     * them has no effect.
     */
    public static void save(String dataId, String group, String tenant, List datas, String env) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * Takes the grouped map instead of a list. The map is never iterated, so its size or null
     * entries do not matter.
     */
    public static void save(String dataId, String group, String tenant, Map<String, List<ObserverData>> dataGroup, String env) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * Declared to return a List of File, but no directory is listed and no list comes back.
     */
    public static List<File> getSnapshots(String dataId, String group) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * isMetaData selects nothing here; both true and false reach the throw.
     */
    public static List<File> getSnapshots(String dataId, String group, String env, boolean isMetaData) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * This fileEnd form shares its first four parameter types with a boolean form. A null fifth
     * argument compiles only against this String version, since null cannot convert to boolean.
     */
    public static List<File> getSnapshots(String dataId, String group, String tenant, String env, String fileEnd) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * The boolean counterpart of the fileEnd form. The compiler settles which overload is called,
     * and both throw.
     */
    public static List<File> getSnapshots(String dataId, String group, String tenant, String env, boolean isMetaData) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * The latestSnapshot overloads parallel getSnapshots but declare a single File. None compares
     * snapshots, and none returns a File.
     */
    public static File latestSnapshot(String dataId, String group) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * This three-argument form with only the metadata flag has no getSnapshots overload of the
     * same shape.
     */
    public static File latestSnapshot(String dataId, String group, boolean isMetaData) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * Both env and isMetaData are ignored; the call throws whatever their values.
     */
    public static File latestSnapshot(String dataId, String group, String env, boolean isMetaData) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * As with getSnapshots, a null fifth argument binds to this String form rather than the
     * boolean one.
     */
    public static File latestSnapshot(String dataId, String group, String tenant, String env, String fileEnd) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * The tenant-aware boolean form throws before any snapshot file could be examined.
     */
    public static File latestSnapshot(String dataId, String group, String tenant, String env, boolean isMetaData) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * Although it takes a String and is declared to return one, it never returns, so even a
     * non-null group is not handed back.
     */
    public static String defaultIfNull(String group) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * Declared boolean, but it throws, so neither true nor false can ever drive a caller's branch.
     */
    public static boolean isNewSnapshots(String dataId, String group, String tenant, String env) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * Its message names CachePersist$TimerCachePersistTask and reports this nested class's own
     * loader, not CachePersist's.
     */
    static class TimerCachePersistTask
        implements Runnable {
        
        /**
         * Whatever thread runs this task gets the RuntimeException on its first run; the task
         * holds no state between runs.
         */
        public void run() {
            throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist$TimerCachePersistTask was loaded by ").append(TimerCachePersistTask.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
        }
    }

    /**
     * Built like TimerCachePersistTask, except that its message names RollSnapshotTask.
     */
    static class RollSnapshotTask
        implements Runnable {
        
        /**
         * Throws on every invocation, since nothing changes between runs.
         */
        public void run() {
            throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist$RollSnapshotTask was loaded by ").append(RollSnapshotTask.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
        }
    }

}
