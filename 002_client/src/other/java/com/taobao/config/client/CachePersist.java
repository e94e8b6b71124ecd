package com.taobao.config.client;

import com.taobao.config.client.bean.ObserverData;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Every constructor and method in this class throws a RuntimeException and returns nothing. The
 * message names the class loader that actually loaded the class, so a log shows which loader
 * picked it up instead of the Pandora Container. Callers should treat any call here as failing at
 * once.
 */
public final class CachePersist {
    
    /**
     * Construction always fails, so no instance of this class can ever exist. The class is final,
     * so no subclass can slip past this constructor either.
     */
    public CachePersist() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * Always throws, whatever the four arguments are, including null or empty strings. No list is
     * ever returned, so callers must not count on one.
     */
    public static List<Object> initialData(String s, String s1, String s2, String s3) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * The three-argument overload also throws unconditionally. Overload choice makes no difference
     * to the outcome.
     */
    public static List<Object> initialData(String s, String s1, String s2) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * Always throws, so the map of ObserverData lists is never built. Null arguments reach the
     * same throw.
     */
    public static Map<String, List<ObserverData>> initialDataWithMeta(String s, String s1, String s2) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * The four-argument overload throws in the same way as the three-argument one.
     */
    public static Map<String, List<ObserverData>> initialDataWithMeta(String s, String s1, String s2, String s3) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * Throws before the file is touched, so a null, missing or unreadable file gives the same
     * RuntimeException and no I/O error.
     */
    public static List<Object> parse(File file) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * Throws without reading the file, so nothing is parsed and no map comes back.
     */
    public static Map<String, List<ObserverData>> parseDataWithMeta(File file) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * Nothing is written. The raw List is never inspected, so a null or empty list changes
     * nothing.
     */
    public static void save(String s, String s1, List list, String s2) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Throws before any save happens, so callers cannot rely on anything being persisted.
     */
    public static void save(String s, String s1, List list) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * The five-argument overload also throws before writing anything.
     */
    public static void save(String s, String s1, String s2, List list, String s3) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * The map overload ignores its contents. An empty or null map reaches the same throw.
     */
    public static void save(String s, String s1, String s2, Map<String, List<ObserverData>> map, String s3) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * Never lists any files. It throws instead of returning an empty list, so callers cannot test
     * the result for emptiness.
     */
    public static List<File> getSnapshots(String s, String s1) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * The flag has no effect, because the throw comes first.
     */
    public static List<File> getSnapshots(String s, String s1, String s2, boolean flag) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * Throws for every combination of its five strings.
     */
    public static List<File> getSnapshots(String s, String s1, String s2, String s3, String s4) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * Throws whatever the flag is set to.
     */
    public static List<File> getSnapshots(String s, String s1, String s2, String s3, boolean flag) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * Never returns a File, not even null. Callers must handle the exception and not a missing
     * value.
     */
    public static File latestSnapshot(String s, String s1) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * The flag is never read before the throw.
     */
    public static File latestSnapshot(String s, String s1, boolean flag) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * The four-argument overload throws like the others.
     */
    public static File latestSnapshot(String s, String s1, String s2, boolean flag) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * Throws for every input, so no latest snapshot is ever chosen.
     */
    public static File latestSnapshot(String s, String s1, String s2, String s3, String s4) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * The flag and all strings are ignored, because the method always throws.
     */
    public static File latestSnapshot(String s, String s1, String s2, String s3, boolean flag) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * Despite the name, a null input is not replaced by a default. Every call throws, null or not.
     */
    public static String defaultIfNull(String s) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * Never answers true or false. Every call throws, so no result can drive a branch.
     */
    public static boolean isNewSnapshots(String s, String s1, String s2, String s3) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist was loaded by ").append(CachePersist.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    /**
     * run() throws, so a scheduler running this task sees it fail on its first run. The message
     * carries the nested class name.
     */
    static class TimerCachePersistTask
        implements Runnable {
        
        public void run() {
            throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist$TimerCachePersistTask was loaded by ").append(TimerCachePersistTask.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
        }
    }

    /**
     * Same as the task above. Any executor that runs it gets an immediate RuntimeException.
     */
    static class RollSnapshotTask
        implements Runnable {
        
        public void run() {
            throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist$RollSnapshotTask was loaded by ").append(RollSnapshotTask.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
        }
    }

}
