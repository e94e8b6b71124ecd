/*
 * Tells whether a map of observer-data lists holds no data: a null map, an empty map, or one whose
 * lists are all null or empty all count as empty.
 */
package com.taobao.config.client.utils;

import com.taobao.config.client.bean.ObserverData;

import java.util.List;
import java.util.Map;

public class MapUtils {

    public static boolean isEmptyValue(Map<String, List<ObserverData>> observerDataMap) {
        if (observerDataMap == null || observerDataMap.isEmpty()) {
            return true;
        }
        for (Map.Entry<String, List<ObserverData>> entry : observerDataMap.entrySet()) {
            List<ObserverData> observerData = entry.getValue();
            // The first non-empty list ends the scan with false; null lists are skipped.
            if (observerData != null && !observerData.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
