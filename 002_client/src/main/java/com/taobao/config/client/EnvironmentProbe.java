package com.taobao.config.client;

/**
 * Both the constructor and the static probe throw, so calling either fails at once.
 */
public class EnvironmentProbe {

    public EnvironmentProbe() {
        throw new RuntimeException(
                "com.taobao.config.client.EnvironmentProbe was loaded by "
                        + EnvironmentProbe.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * Always throws; no environment check takes place.
     */
    public static void probe() {
        throw new RuntimeException(
                "com.taobao.config.client.EnvironmentProbe was loaded by "
                        + EnvironmentProbe.class.getClassLoader()
                        + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

}
