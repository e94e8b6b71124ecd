package com.taobao.config.client;

/**
 * 检查模式,模式切换.<br>
 * 
 */
final class RunModeTask implements Runnable {
  
    /**
     * Always throws, so a scheduler running this task sees it fail on the first run; the message
     * names the class RunMode$1, not RunModeTask.
     */
    @Override
    public void run() {
        throw new RuntimeException(
            "com.taobao.config.client.RunMode$1 was loaded by "
                    + RunModeTask.class.getClassLoader()
                    + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }
}
