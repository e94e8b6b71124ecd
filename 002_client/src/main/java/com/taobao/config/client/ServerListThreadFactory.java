/*
 * Every thread request fails: newThread creates no thread and throws a RuntimeException whose
 * message reports the class loader that loaded this factory and the container expected to load it.
 */
package com.taobao.config.client;

import java.util.concurrent.ThreadFactory;

final class ServerListThreadFactory
        implements ThreadFactory {
    public Thread newThread(Runnable r) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerListManager$1 was loaded by ").append(ServerListThreadFactory.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
}
