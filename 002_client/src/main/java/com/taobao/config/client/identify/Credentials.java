/*
 * Credentials declares an access key and secret key pair with getters, setters and checks, yet
 * each constructor and method throws a RuntimeException that names the loading class loader and
 * says the Pandora container must load the class.
 */
package com.taobao.config.client.identify;

/**
 * Placeholder class; the real implementation is supplied by the Pandora container.
 */
public class Credentials
  implements SpasCredential
{
  /**
   * Both constructors throw, so no Credentials object can be built, nor any subclass object,
   * because a subclass constructor must call one of them; null is the only value a Credentials
   * variable can hold.
   */
  public Credentials(String accessKey, String secretKey)
  {
    throw new RuntimeException("com.taobao.config.client.identify.Credentials was loaded by " + Credentials.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }

  public Credentials()
  {
    throw new RuntimeException("com.taobao.config.client.identify.Credentials was loaded by " + Credentials.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }

  /**
   * Since no instance can exist, these accessors are unreachable through a live object; a call on
   * a null reference fails with NullPointerException before this body runs.
   */
  public String getAccessKey()
  {
    throw new RuntimeException("com.taobao.config.client.identify.Credentials was loaded by " + Credentials.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }

  public void setAccessKey(String accessKey)
  {
    throw new RuntimeException("com.taobao.config.client.identify.Credentials was loaded by " + Credentials.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }

  public String getSecretKey()
  {
    throw new RuntimeException("com.taobao.config.client.identify.Credentials was loaded by " + Credentials.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }

  public void setSecretKey(String secretKey)
  {
    throw new RuntimeException("com.taobao.config.client.identify.Credentials was loaded by " + Credentials.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }

  /**
   * valid and identical never return a boolean; code that branches on them takes neither branch,
   * because the exception leaves the caller first.
   */
  public boolean valid()
  {
    throw new RuntimeException("com.taobao.config.client.identify.Credentials was loaded by " + Credentials.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }

  /**
   * The other argument can only be null, given the constructors above, but that never matters
   * because the body throws before looking at it.
   */
  public boolean identical(Credentials other)
  {
    throw new RuntimeException("com.taobao.config.client.identify.Credentials was loaded by " + Credentials.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }
}
