package com.taobao.config.client;

import com.taobao.config.common.ConfigServerURL;
import com.taobao.middleware.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Snapshot of the server addresses in random order, so that clients spread their connections
 * across servers; it is read-only.
 */
class ServerAddressIterator implements Iterator<ConfigServerURL> {
    static final Logger log = ConfigClientLogger.getLogger(ServerListManager.class);

    final List<ConfigServerURL> sorted;
    final Iterator<ConfigServerURL> iter;

    public ServerAddressIterator(List<String> source) {
        // Randomize the list.
        sorted = new ArrayList<ConfigServerURL>();
        // Addresses that fail to parse are logged and dropped; if all of them fail, the iterator
        // is empty.
        for (String address : source) {
            try {
                sorted.add(new ConfigServerURL(address));
            } catch (Exception e) {
                log.error("%s", "serverAddressIP:" + address + " error on new ConfigServerURL, ignore this ip", e);
            }
        }
        Collections.shuffle(sorted);
        iter = sorted.iterator();
    }

    @Override
    public boolean hasNext() {
        return iter.hasNext();
    }

    @Override
    public ConfigServerURL next() {
        return iter.next();
    }

    @Override
    public void remove() {
        // Removal is not supported, which keeps the shuffled snapshot fixed once built.
        throw new UnsupportedOperationException();
    }
}
