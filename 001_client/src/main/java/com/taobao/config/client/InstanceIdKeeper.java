/*
 * Hands out sequence numbers per instance name, starting at 1. All keeper instances share the
 * counters through the static map.
 */
package com.taobao.config.client;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class InstanceIdKeeper {

  public int getNewInstanceId(String instanceName) {
    if (null == instanceName) {
      throw new IllegalArgumentException("instanceName is null");
    }
    AtomicInteger newId = new AtomicInteger(0);
    // putIfAbsent keeps racing first calls for one name on a single counter, so the first call for
    // a name returns 1 and the next returns 2.
    AtomicInteger currentId = instanceIdMap.putIfAbsent(instanceName, newId);
    if (currentId == null) {
      currentId = newId;
    }
    return currentId.incrementAndGet();
  }

  private static final ConcurrentHashMap<String, AtomicInteger> instanceIdMap = new ConcurrentHashMap<String, AtomicInteger>();
}
