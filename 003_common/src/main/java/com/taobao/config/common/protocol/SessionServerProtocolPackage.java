package com.taobao.config.common.protocol;

/**
 * Carries the sending session server's cluster name, cluster id and IP alongside the base package
 * data; all three stay null until set.
 */
public class SessionServerProtocolPackage extends ProtocolPackage {

  /**
   * Fixed serial version keeps serialized packages compatible; change it only when the field
   * layout breaks compatibility.
   */
  private static final long serialVersionUID = 8173799429248241817L;
  private String            clusterName;
  private String            clusterId;
  private String            sessionServerIp;

  /**
   * @param clusterId the clusterId to set
   */
  public void setClusterId(String clusterId) {
    this.clusterId = clusterId;
  }
  /**
   * @param clusterName the clusterName to set
   */
  public void setClusterName(String clusterName) {
    this.clusterName = clusterName;
  }
  /**
   * @return the clusterId
   */
  public String getClusterId() {
    return clusterId;
  }
  /**
   * @return the clusterName
   */
  public String getClusterName() {
    return clusterName;
  }
  /**
   * @param sessionServerIp the sessionServerIp to set
   */
  public void setSessionServerIp(String sessionServerIp) {
    this.sessionServerIp = sessionServerIp;
  }
  /**
   * @return the sessionServerIp
   */
  public String getSessionServerIp() {
    return sessionServerIp;
  }

}
