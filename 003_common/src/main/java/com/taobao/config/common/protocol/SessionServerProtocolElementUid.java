/*
 * Assigns its one protocol element constant the fixed integer id 160, which toInt returns.
 */
package com.taobao.config.common.protocol;

public enum SessionServerProtocolElementUid {
  REPLAY_SINGLE_CONFIGCLIENT_DATA_ELEMENT(160);

  private final int uid;

  private SessionServerProtocolElementUid(int uid) {
    this.uid = uid;
  }

  public int toInt() {
    return uid;
  }
}
