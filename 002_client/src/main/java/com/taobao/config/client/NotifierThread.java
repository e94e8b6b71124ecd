package com.taobao.config.client;

/**
 * 独立线程，从Recipient中获取新的数据，并触发订阅者Observer.<br>
 * 
 */
class NotifierThread extends Thread {

    /**
     * This thread dies with a RuntimeException as soon as it is started, so no observer is ever
     * notified through this class.
     */
    @Override
    public void run() {
        throw new RuntimeException(
            "com.taobao.config.client.NotifierThread was loaded by "
                    + NotifierThread.class.getClassLoader()
                    + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }
}
