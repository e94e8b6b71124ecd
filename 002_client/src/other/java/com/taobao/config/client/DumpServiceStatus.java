/*
 * Both DumpServiceStatus members throw a RuntimeException whose message names the class and its
 * class loader and says a container loader should load it. The same holds for the nested worker.
 * getInstance never returns an object, so start can only be reached through an instance obtained
 * some other way.
 */
package com.taobao.config.client;

public class DumpServiceStatus {
    /**
     * Callers get an exception here instead of a shared instance, and no null to test for.
     */
    public static DumpServiceStatus getInstance() {
        throw new RuntimeException(
                "com.taobao.config.client.DumpServiceStatus was loaded by "
                        + DumpServiceStatus.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * Nothing is started, and no worker thread is created before the throw.
     */
    public void start() {
        throw new RuntimeException(
                "com.taobao.config.client.DumpServiceStatus was loaded by "
                        + DumpServiceStatus.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * Its message names the nested class with the dollar-sign binary name, which is the form
     * getName would report for it.
     */
    private class DumpWorker implements Runnable {
        /**
         * If this run body were handed to a thread, the exception would end that thread straight
         * away.
         */
        public void run() {
            throw new RuntimeException(
                    "com.taobao.config.client.DumpServiceStatus$DumpWorker was loaded by "
                            + DumpWorker.class.getClassLoader()
                            + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
        }
    }
}
