/*
 * Wraps a java.net.URL built with a custom stream handler, and adds the protocol "remoting" when
 * the given string has no "://". Query parameters are parsed lazily into a Properties the first
 * time getProperty or setProperty runs. That table is backed by the static defaults, where
 * priority is "0". setProperty marks the query dirty, and toString then rebuilds the URL's query
 * through the handler before returning the URL text. Host and port are read from the URL, and the
 * handler's default port is used when none was given.
 */
package com.taobao.config.common;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class ConfigServerURL {
  
  /**
   * Shared fallback table for every instance's properties: getProperty("priority") returns "0"
   * when the query does not carry it.
   */
  static Properties   defaults         = new Properties();
  
  /** 默认协议，为在一个没有明确指定协议时使用 */
  private static final String DEFAULT_PROTOCOL = "remoting";
  
  /*
   * 扩展参数定义
   */
  
  /** 优先级–扩展参数 */
  public static final String KEY_PRIORITY = "priority";
  
  /**内部URL对象*/
  private final URL url;
  
  /** 扩展参数列表*/
  private transient Properties properties;
  
  public ConfigServerURL(String url) throws MalformedURLException {
    super();
    if (!url.contains("://")) {
      url = DEFAULT_PROTOCOL + "://" + url;
     }
    // Passing the handler lets java.net.URL accept the non-standard protocol instead of throwing
    // MalformedURLException for an unknown protocol.
    this.url = new URL(null, url, handler);
  }
  
  public ConfigServerURL(String host, int port) throws MalformedURLException {
    this(DEFAULT_PROTOCOL, host, port);
  }
  
  public ConfigServerURL(String protocol, String host, int port) throws MalformedURLException {
    this.url = new URL(protocol, host, port, "", handler);
  }
  
  
  /**
   * 设置扩展参数
   */
  public void setProperty(String key, String value) {
    ensureQueryLoaded();
    // A null value is stored as an empty string, because Properties rejects null values.
    this.properties.setProperty(key, value == null? "" : value);
    this.needQueryUpdate = true;
  }
  
  /**
   * 获取扩展参数
   */
  public String getProperty(String key) {
    ensureQueryLoaded();
    return this.properties.getProperty(key);
  }
  
  /**
   * 获取主机名或IP
   */
  public String getHost(){
    return this.url.getHost();
  }
  
  /**
   * 获取端口
   */
  public int getPort(){
    int port = this.url.getPort();
    // URL.getPort returns -1 when the text has no port, so the handler's default port is used
    // instead.
    return port > 0 ? port : this.url.getDefaultPort(); 
  }
  
  /**
   * 获取服务标识
   */
  public String getServerId(){
    return this.getHost()+":"+this.getPort();
  }
  
  @Override
  public String toString() {
    // update url's query
    if (this.needQueryUpdate) {
      this.updateQuery();
    }
    return this.url.toString();
  }
  
  private void updateQuery() {
    StringBuilder sb = new StringBuilder();
    boolean isFirst = true;
    
    // entrySet covers only entries set on this table, not the defaults, so the default priority is
    // never written into the query; entry order follows the hash table, not insertion order.
    Set<Map.Entry<Object, Object>> set = this.properties.entrySet(); 
    for (Map.Entry<Object, Object> property: set) {
      if (!isFirst) {
        sb.append('&');
      } else {
        isFirst = false;
      }
      // Keys and values are joined as they are, with no URL encoding.
      sb.append(property.getKey() + "=" + property.getValue());
    }
    
    handler.setQuery(this.url, sb.toString());
    this.needQueryUpdate = false;
  }
  
  
  private void ensureQueryLoaded() {
    if (this.properties != null) {
      return;
    }
    
    // Runs once per instance; later calls return early because properties is no longer null.
    this.properties = new Properties(defaults);
    // parse properties
    String query = this.url.getQuery();
    if (query != null) {
      String[] pairs = query.split("&");
      for (String pair: pairs) {
        // The limit of 2 keeps later '=' inside the value: "a=b=c" gives key "a" and value "b=c",
        // and "flag" gives value "".
        String[] tokens = pair.split("=", 2);
        if (tokens[0].length() == 0) {  //e.g., '&&'
          continue;
        }
        this.properties.setProperty(tokens[0], tokens.length > 1 ? tokens[1] : "");
      }
    }    
  }
  

  static {
    // init default value
    defaults.setProperty(KEY_PRIORITY, "0");
  }
  
  private static final RemotingURLHandler handler = new RemotingURLHandler();
  
  private transient boolean needQueryUpdate = false;     //< update url string if properties updated
}
