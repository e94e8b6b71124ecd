package com.taobao.config.client.bean;

import java.io.Serializable;
import java.util.Map;

// Stand-in class: every member fails fast when this class is loaded outside the Pandora container.
public class ObserverData implements Serializable {
    /**
     * Because the class is Serializable, Java deserialization skips this constructor. An object
     * read from a stream can therefore exist, but every method on it still throws.
     */
    public ObserverData(Object data) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.bean.ObserverData").append(" was loaded by ").append(ObserverData.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString()); }

    /**
     * The map is never read, so null or empty input fails the same way as a populated map.
     */
    public void setBaseData(Map<String, String> baseDataMap) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.bean.ObserverData").append(" was loaded by ").append(ObserverData.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    public String getAppName() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.bean.ObserverData").append(" was loaded by ").append(ObserverData.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    public String getMachineGroup() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.bean.ObserverData").append(" was loaded by ").append(ObserverData.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    public String getSite() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.bean.ObserverData").append(" was loaded by ").append(ObserverData.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    public String getUnit() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.bean.ObserverData").append(" was loaded by ").append(ObserverData.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    public String getIpGroup() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.bean.ObserverData").append(" was loaded by ").append(ObserverData.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    /**
     * The data passed to the constructor is not kept, so there is nothing for this getter to
     * return.
     */
    public Object getData() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.bean.ObserverData").append(" was loaded by ").append(ObserverData.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

    /**
     * Printing or logging an instance, including one obtained through deserialization, raises the
     * loader error rather than producing text.
     */
    @Override
    public String toString() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.bean.ObserverData").append(" was loaded by ").append(ObserverData.class.getClassLoader()).append(", it should be loaded by ").append("Pandora Container. Can not load this fake sdk class. please refer to http://wiki.example/pandora-boot/faq for the solution.").toString());
    }

}
