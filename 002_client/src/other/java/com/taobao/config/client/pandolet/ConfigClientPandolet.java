/*
 * Extends PandoletSupport with a name getter, several String queries (some taking a dataId and
 * group) and two boolean setters, yet the constructor and every method throw a RuntimeException.
 * Each message is built the same way: the class name, " was loaded by ", the class loader of
 * ConfigClientPandolet, then a note on which container must load it. Because the constructor
 * always throws, no call sequence starting with new ConfigClientPandolet() ever reaches the other
 * methods.
 */
package com.taobao.config.client.pandolet;

import com.taobao.pandora.pandolet.domain.PandoletSupport;

public class ConfigClientPandolet
    extends PandoletSupport {

    /**
     * The implicit super() call to PandoletSupport runs first, so whatever that constructor does
     * happens before the throw below.
     */
    public ConfigClientPandolet() {
        // The condition is constant true, so the throw is taken on every construction and the
        // constructor never completes normally.
        if (true) {
            // The loader is appended through StringBuilder.append(Object), which uses its
            // toString, or writes "null" when getClassLoader returns null for the bootstrap
            // loader.
            throw new RuntimeException(new StringBuilder().append(
                    "com.taobao.config.client.pandolet.ConfigClientPandolet").append(" was loaded by ")
                .append(ConfigClientPandolet.class.getClassLoader())
                .append(
                    ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.")
                .toString());
        }
    }

    /**
     * Overrides the PandoletSupport name getter but throws, so any caller asking for the name gets
     * the RuntimeException, not a String.
     */
    @Override
    public String getName() {
        // The text matches the constructor's message exactly, rebuilt with a new StringBuilder on
        // each call.
        throw new RuntimeException(new StringBuilder().append(
                "com.taobao.config.client.pandolet.ConfigClientPandolet").append(" was loaded by ")
            .append(ConfigClientPandolet.class.getClassLoader())
            .append(
                ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.")
            .toString());
    }

    /**
     * Declared to return a String but throws the same RuntimeException before producing one.
     */
    public String clientConnections() {
        throw new RuntimeException(new StringBuilder().append(
                "com.taobao.config.client.pandolet.ConfigClientPandolet").append(" was loaded by ")
            .append(ConfigClientPandolet.class.getClassLoader())
            .append(
                ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.")
            .toString());
    }

    /**
     * Same behaviour: no String result, only the exception built from the class name and loader.
     */
    public String pubInfo() {
        throw new RuntimeException(new StringBuilder().append(
                "com.taobao.config.client.pandolet.ConfigClientPandolet").append(" was loaded by ")
            .append(ConfigClientPandolet.class.getClassLoader())
            .append(
                ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.")
            .toString());
    }

    /**
     * Returns nothing; every call ends in the RuntimeException.
     */
    public String subInfo() {
        throw new RuntimeException(new StringBuilder().append(
                "com.taobao.config.client.pandolet.ConfigClientPandolet").append(" was loaded by ")
            .append(ConfigClientPandolet.class.getClassLoader())
            .append(
                ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.")
            .toString());
    }

    /**
     * dataId and group are never read; the exception is thrown first, so null or empty arguments
     * make no difference.
     */
    public String subData(String dataId, String group) {
        throw new RuntimeException(new StringBuilder().append(
                "com.taobao.config.client.pandolet.ConfigClientPandolet").append(" was loaded by ")
            .append(ConfigClientPandolet.class.getClassLoader())
            .append(
                ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.")
            .toString());
    }

    /**
     * Takes the same dataId and group pair as subData and ignores both in the same way.
     */
    public String subObserverData(String dataId, String group) {
        throw new RuntimeException(new StringBuilder().append(
                "com.taobao.config.client.pandolet.ConfigClientPandolet").append(" was loaded by ")
            .append(ConfigClientPandolet.class.getClassLoader())
            .append(
                ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.")
            .toString());
    }

    /**
     * Also ignores its dataId and group; no value is looked up or returned.
     */
    public String getWeightValue(String dataId, String group) {
        throw new RuntimeException(new StringBuilder().append(
                "com.taobao.config.client.pandolet.ConfigClientPandolet").append(" was loaded by ")
            .append(ConfigClientPandolet.class.getClassLoader())
            .append(
                ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.")
            .toString());
    }

    /**
     * Throws instead of returning any status text, so no status ever reaches the caller through
     * this method.
     */
    public String healthStatus() {
        throw new RuntimeException(new StringBuilder().append(
                "com.taobao.config.client.pandolet.ConfigClientPandolet").append(" was loaded by ")
            .append(ConfigClientPandolet.class.getClassLoader())
            .append(
                ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.")
            .toString());
    }

    /**
     * No list is built or returned; the call always throws.
     */
    public String allEnvServerlist() {
        throw new RuntimeException(new StringBuilder().append(
                "com.taobao.config.client.pandolet.ConfigClientPandolet").append(" was loaded by ")
            .append(ConfigClientPandolet.class.getClassLoader())
            .append(
                ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.")
            .toString());
    }

    /**
     * No path string is produced; the RuntimeException is the only outcome.
     */
    public String logPath() {
        throw new RuntimeException(new StringBuilder().append(
                "com.taobao.config.client.pandolet.ConfigClientPandolet").append(" was loaded by ")
            .append(ConfigClientPandolet.class.getClassLoader())
            .append(
                ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.")
            .toString());
    }

    /**
     * Like logPath, this ends in the exception and returns no path.
     */
    public String clientCachePath() {
        throw new RuntimeException(new StringBuilder().append(
                "com.taobao.config.client.pandolet.ConfigClientPandolet").append(" was loaded by ")
            .append(ConfigClientPandolet.class.getClassLoader())
            .append(
                ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.")
            .toString());
    }

    /**
     * The flag passed in is discarded and no state changes; the boolean result is never produced.
     */
    public boolean setNoCachePersist(boolean noCachePersist) {
        throw new RuntimeException(new StringBuilder().append(
                "com.taobao.config.client.pandolet.ConfigClientPandolet").append(" was loaded by ")
            .append(ConfigClientPandolet.class.getClassLoader())
            .append(
                ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.")
            .toString());
    }

    /**
     * Like setNoCachePersist, the argument is ignored and the call throws, leaving nothing
     * altered.
     */
    public boolean setNotRollSnapshot(boolean notRollSnapshot) {
        // The message carries no trace of the argument value, only the class name and its loader.
        throw new RuntimeException(new StringBuilder().append(
                "com.taobao.config.client.pandolet.ConfigClientPandolet").append(" was loaded by ")
            .append(ConfigClientPandolet.class.getClassLoader())
            .append(
                ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.")
            .toString());
    }
}
