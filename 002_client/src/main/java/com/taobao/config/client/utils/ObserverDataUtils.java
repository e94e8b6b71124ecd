/*
 * Every constructor and static method here throws a RuntimeException instead of doing any work, so
 * no ObserverData conversion happens in this class as loaded. Each message is built the same way:
 * the fixed class name, then the ClassLoader that actually loaded ObserverDataUtils, then a note
 * that a different container loader is expected. No state is shared and no call order matters,
 * because the first call from any caller fails.
 */
package com.taobao.config.client.utils;

import com.taobao.config.client.bean.ObserverData;

import java.util.List;
import java.util.Map;

public class ObserverDataUtils {
    /**
     * Because the constructor throws, new ObserverDataUtils() can never produce an instance.
     */
    public ObserverDataUtils() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.utils.ObserverDataUtils was loaded by ").append(ObserverDataUtils.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Neither list is read, so null arguments or lists of different lengths change nothing, and no
     * ObserverData is built.
     */
    public static List<ObserverData> getObserverData(List<Object> dataList, List<Map<String, String>> attributeMaps) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.utils.ObserverDataUtils was loaded by ").append(ObserverDataUtils.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * The map is never examined and no list is returned, whether it is null, empty or filled.
     */
    public static List<Object> getDataFromObserverDataMap(Map<String, List<ObserverData>> observerDatasMap) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.utils.ObserverDataUtils was loaded by ").append(ObserverDataUtils.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Fails in the same way as the other methods, whatever observerDatas holds.
     */
    public static List<Object> getDataFromObserverData(List<ObserverData> observerDatas) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.utils.ObserverDataUtils was loaded by ").append(ObserverDataUtils.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * No map is ever produced, so callers cannot rely on any grouping of dataList.
     */
    public static Map<String, List<ObserverData>> getObserverDataMapFromData(List<Object> dataList) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.utils.ObserverDataUtils was loaded by ").append(ObserverDataUtils.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
}
