package com.taobao.config.client;

/**
 * Registration attributes used on the client side to pick a server list. Server and center are
 * treated as alternatives.
 */
public class LocalAttribute {

  /**
   * Specified which config server the registration sends to.
   */
  public static final String ATTRIBUTE_SERVER = "!Server";

  /**
   * Specified center whose server list is used.
   */
  public static final String ATTRIBUTE_CENTER = "!Center";

}
