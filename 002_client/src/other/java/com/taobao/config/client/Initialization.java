/*
 * The Initialization constructor throws a RuntimeException naming the class and its class loader,
 * so creating one always fails and the class does no setup of its own.
 */
package com.taobao.config.client;

public class Initialization {

    public Initialization() {
        throw new RuntimeException(
                "com.taobao.config.client.Initialization was loaded by "
                        + Initialization.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

}
