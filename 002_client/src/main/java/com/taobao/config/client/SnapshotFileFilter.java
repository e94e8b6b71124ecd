/*
 * The filter accepts nothing, because accept throws. File.listFiles with this filter therefore
 * fails on the first entry it tests, and returns normally only when it calls accept on no entry at
 * all.
 */
package com.taobao.config.client;

import java.io.File;
import java.io.FileFilter;

final class SnapshotFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.CachePersist$1 was loaded by ").append(SnapshotFileFilter.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
}
