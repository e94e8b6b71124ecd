/*
 * CredentialService offers static methods to get and free instances, with or without a name, plus
 * instance methods for reading and setting credentials, keys and a listener, but every one of them
 * throws a RuntimeException naming the loading class loader and saying the Pandora container must
 * load the class. The class declares no constructor, so Java supplies a public no-argument one
 * that does nothing; new CredentialService() therefore succeeds, and the failure appears only at
 * the first method call. No instance state is kept, so there is no call order to follow.
 */
package com.taobao.config.client.identify;

import com.taobao.middleware.logger.Logger;

/**
 * Placeholder class; the real implementation is supplied by the Pandora container.
 */
public final class CredentialService
  implements SpasCredentialLoader
{
  /**
   * Nothing here assigns this public static field, so it holds null unless other code sets it;
   * none of the methods below reads it before throwing.
   */
  public static Logger log;

  /**
   * Both getInstance overloads throw rather than return, so the only ways to hold a
   * CredentialService are the implicit constructor or a null reference.
   */
  public static CredentialService getInstance()
  {
    throw new RuntimeException("com.taobao.config.client.identify.CredentialService was loaded by " + CredentialService.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }

  public static CredentialService getInstance(String name)
  {
    throw new RuntimeException("com.taobao.config.client.identify.CredentialService was loaded by " + CredentialService.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }

  /**
   * freeInstance fails the same way as getInstance, so no instance is released or returned,
   * whether or not a name is given.
   */
  public static CredentialService freeInstance()
  {
    throw new RuntimeException("com.taobao.config.client.identify.CredentialService was loaded by " + CredentialService.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }

  public static CredentialService freeInstance(String name)
  {
    throw new RuntimeException("com.taobao.config.client.identify.CredentialService was loaded by " + CredentialService.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }

  public void free()
  {
    throw new RuntimeException("com.taobao.config.client.identify.CredentialService was loaded by " + CredentialService.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }

  /**
   * The only Credentials value that can exist is null, because every Credentials constructor
   * throws; either way, this getter throws before returning anything.
   */
  public Credentials getCredential()
  {
    throw new RuntimeException("com.taobao.config.client.identify.CredentialService was loaded by " + CredentialService.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }

  /**
   * This setter and setStaticCredential throw for any argument, including null, so nothing is
   * stored.
   */
  public void setCredential(Credentials credentials)
  {
    throw new RuntimeException("com.taobao.config.client.identify.CredentialService was loaded by " + CredentialService.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }

  public void setStaticCredential(Credentials credentials)
  {
    throw new RuntimeException("com.taobao.config.client.identify.CredentialService was loaded by " + CredentialService.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }

  /**
   * Registering a listener throws, so the listener is never kept and no notification can reach it
   * from this class.
   */
  public void registerCredentialListener(CredentialListener listener)
  {
    throw new RuntimeException("com.taobao.config.client.identify.CredentialService was loaded by " + CredentialService.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }

  /**
   * The access and secret key setters and getters all throw; a key passed in is not kept and no
   * getter returns one, so a caller cannot round-trip a key through this class.
   */
  public void setAccessKey(String accessKey)
  {
    throw new RuntimeException("com.taobao.config.client.identify.CredentialService was loaded by " + CredentialService.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }

  public void setSecretKey(String secretKey)
  {
    throw new RuntimeException("com.taobao.config.client.identify.CredentialService was loaded by " + CredentialService.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }

  public String getAccessKey()
  {
    throw new RuntimeException("com.taobao.config.client.identify.CredentialService was loaded by " + CredentialService.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }

  public String getSecretKey()
  {
    throw new RuntimeException("com.taobao.config.client.identify.CredentialService was loaded by " + CredentialService.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }
}
