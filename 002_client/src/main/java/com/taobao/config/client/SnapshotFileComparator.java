/*
 * Neither compare method orders anything: both throw a RuntimeException whose message names a
 * nested class of CachePersist's RollSnapshotTask and the class loader that loaded this
 * comparator, and says a container loader was expected.
 */
package com.taobao.config.client;

import java.io.File;
import java.util.Comparator;

/**
 * Implements the raw Comparator, so only compare(Object, Object) fulfils the interface, and a sort
 * through this comparator throws on its first comparison.
 */
final class SnapshotFileComparator implements Comparator {

    /**
     * An overload, not an override: it is chosen only when both arguments are statically typed as
     * File.
     */
    public int compare(File f1, File f2) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist$RollSnapshotTask$1 was loaded by ").append(SnapshotFileComparator.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
    
    @Override
    public int compare(Object o1, Object o2) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist$RollSnapshotTask$1 was loaded by ").append(SnapshotFileComparator.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
}
