/*
 * Takes a list of server address strings, as ServerListManager.iterator passes its current list,
 * but the constructor and every method throw a RuntimeException instead of walking it. The message
 * is built the same way each time: the class name, the class loader that loaded this class, and a
 * note that another container should load it. Because the constructor throws, no instance is made
 * through it, and the other methods throw the same way if reached.
 */
package com.taobao.config.client;

import com.taobao.config.common.ConfigServerURL;

import java.util.Iterator;
import java.util.List;

/**
 * Implements the raw Iterator type, so next returns Object, while nextConfigServerURL declares the
 * typed ConfigServerURL result.
 */
class ServerAddressIterator
        implements Iterator {
    public boolean hasNext() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerAddressIterator was loaded by ").append(ServerAddressIterator.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    public ConfigServerURL nextConfigServerURL() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerAddressIterator was loaded by ").append(ServerAddressIterator.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    public void remove() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerAddressIterator was loaded by ").append(ServerAddressIterator.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    public Object next() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerAddressIterator was loaded by ").append(ServerAddressIterator.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * ServerListManager.iterator calls this with its server list, so that call throws here and the
     * manager hands out no iterator, whether or not its list was empty and logged.
     */
    public ServerAddressIterator(List<String> localServerList) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.ServerAddressIterator was loaded by ").append(ServerAddressIterator.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
}
