/*
 * Registration details for a publisher: its name, data ID and optional datum ID. A persistence
 * flag is stored in the attribute map under "!Persist".
 */
package com.taobao.config.client;

import java.io.Serializable;
import java.security.InvalidParameterException;

public class PublisherRegistration<T extends Serializable> extends DataClientRegistration {
  public PublisherRegistration(String publisherName, String dataId) {
    this(publisherName, dataId, null);
  }

  public PublisherRegistration(String publisherName, String dataId, String datumId) {
    super(publisherName, dataId, datumId);
  }

  public String getPublisherName() {
    return getClientName();
  }

  /**
   * Persistence needs a datum ID, so enabling it without one throws. Disabling is always accepted.
   */
  public void setPersistency(boolean state) {
    if (state && getDatumId() == null)
      throw new InvalidParameterException("Publisher without specified datum ID is not persistable.");

    setAttribute("!Persist", state);
  }

  public boolean getPersistency() {
    // An unset flag reads as false, so a new registration is not persistent.
    Boolean state = (Boolean) getAttribute("!Persist");
    if (state == null)
      return false;
    return state.booleanValue();
  }

  /**
   * The group part appears only when a group is set, and the Persistent marker only when the flag
   * is true.
   */
  public String toString() {
    StringBuilder buffer = new StringBuilder("Publisher \"" + getClientId() + "\" ");
    buffer.append("[Data ID: " + getDataId() + "]");
    String group = getGroup();
    if (group != null)
      buffer.append("[Group: " + group + "]");
    if (getPersistency())
      buffer.append("[Persistent]");
    return buffer.toString();
  }
}
