/*
 * A TimerTask whose run method throws a RuntimeException naming its class loader.
 */
package com.taobao.config.client.identify;

import java.util.TimerTask;

class CredentialWatcher$1 extends TimerTask
{
  /**
   * On a java.util.Timer thread, this exception stops the Timer and cancels its remaining tasks.
   */
  public void run()
  {
    throw new RuntimeException("com.taobao.config.client.identify.CredentialWatcher$1 was loaded by " + CredentialWatcher$1.class.getClassLoader() + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.example/middleware-container/pandora-boot/wikis/faq for the solution.");
  }
}
