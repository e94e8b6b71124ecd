/*
 * Both members of CredentialWatcher throw a RuntimeException naming the class loader and asking
 * for the Pandora container to load the class.
 */
package com.taobao.config.client.identify;

import com.taobao.middleware.logger.Logger;

/**
 * Placeholder class; the real implementation is supplied by the Pandora container.
 */
public class CredentialWatcher
{
  /**
   * No code here assigns this public static logger, so it stays null unless set elsewhere.
   */
  public static Logger SpasLogger;

  /**
   * The only constructor throws, so no watcher exists and stop can never run on one.
   */
  public CredentialWatcher(String name, CredentialService service)
  {
    throw new RuntimeException("com.taobao.config.client.identify.CredentialWatcher was loaded by " + CredentialWatcher.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }

  public void stop()
  {
    throw new RuntimeException("com.taobao.config.client.identify.CredentialWatcher was loaded by " + CredentialWatcher.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }
}
