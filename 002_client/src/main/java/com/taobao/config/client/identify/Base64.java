/*
 * Each constructor and each method of Base64 throws a RuntimeException whose message names the
 * class loader that loaded this class and says the class has to be loaded by the Pandora
 * container; no method here encodes, decodes or returns a value.
 */
package com.taobao.config.client.identify;

/**
 * Placeholder class; the real implementation is supplied by the Pandora container.
 */
public class Base64
{
  /**
   * Because every constructor throws, no Base64 instance can be created, and no subclass instance
   * either, since a subclass constructor must call one of these.
   */
  public Base64()
  {
    throw new RuntimeException("com.taobao.config.client.identify.Base64 was loaded by " + Base64.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }

  public Base64(int lineLength, byte[] lineSeparator, boolean urlSafe)
  {
    throw new RuntimeException("com.taobao.config.client.identify.Base64 was loaded by " + Base64.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }

  /**
   * The static methods need no instance, but they fail the same way, so any call into encoding or
   * decoding stops here with the exception.
   */
  public static byte[] encodeBase64(byte[] data)
  {
    throw new RuntimeException("com.taobao.config.client.identify.Base64 was loaded by " + Base64.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }

  public static byte[] encodeBase64(byte[] data, boolean chunked, boolean urlSafe, int maxResultSize)
  {
    throw new RuntimeException("com.taobao.config.client.identify.Base64 was loaded by " + Base64.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }

  public static byte[] decodeBase64(byte[] data)
  {
    throw new RuntimeException("com.taobao.config.client.identify.Base64 was loaded by " + Base64.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }

  /**
   * With no instance possible, this protected method can never be reached on an object of this
   * class or of a subclass.
   */
  protected boolean isInAlphabet(byte value)
  {
    throw new RuntimeException("com.taobao.config.client.identify.Base64 was loaded by " + Base64.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }
}
