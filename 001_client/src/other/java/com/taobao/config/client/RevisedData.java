/*
 * A serializable pair of a data list and its revision. The one-argument constructor marks the data
 * as uninitialized.
 */
package com.taobao.config.client;

import com.taobao.config.common.Revision;

import java.io.Serializable;
import java.util.List;

class RevisedData implements Serializable {

  public RevisedData(List<Object> data) {
    this.data = data;
    this.revision = Revision.UNINITIALIZED_REVISION;
  }

  public RevisedData(List<Object> data, Revision revision) {
    this.data = data;
    this.revision = revision;
  }

  public List<Object> getData() {
    return data;
  }

  public Revision getRevision() {
    return revision;
  }

  public String toString() {
    // Needs both data and revision to be non-null, and neither constructor checks them.
    return "RevisedData(" + revision.getRevision() + ", " + data.toString() + ")";
  }

  private final List<Object> data;
  private final Revision revision;

  private static final long serialVersionUID = 1L;
}
