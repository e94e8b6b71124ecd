/*
 * Turns the JSON of data with meta back into groups of ObserverData. Each top-level key becomes a
 * group name, and each object in that key's array becomes one ObserverData. Its "data" field
 * becomes the datum, and every other field is kept as base data, read as strings.
 */
package com.taobao.config.client.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taobao.config.client.bean.ObserverData;

/**
 * Reads the JSON that CachePersist writes for data with meta.
 */
public class JSONUtils {

    /**
     * {"ipGroup":[{"appName":..,"machineGroup":..,"unit":..,"site":..,"ipGroup":..,"data":..}, ..], ..}
     * back to the groups of ObserverData; the written form of no group, "", gives an empty map.
     */
    public static Map<String, List<ObserverData>> dataWithMetafromJSON(String json) {
        // LinkedHashMap keeps the groups in the order the JSON lists them.
        Map<String, List<ObserverData>> groups = new LinkedHashMap<String, List<ObserverData>>();
        JsonElement root = new JsonParser().parse(json);
        // A root that is not an object, such as the JsonNull that Gson parses from an empty
        // string, yields the empty map.
        if (!root.isJsonObject()) {
            return groups;
        }
        for (Map.Entry<String, JsonElement> group : root.getAsJsonObject().entrySet()) {
            List<ObserverData> list = new ArrayList<ObserverData>();
            // Each group's value is read as an array, so a group written as anything else stops
            // the parse with a Gson exception.
            for (JsonElement item : group.getValue().getAsJsonArray()) {
                JsonObject fields = item.getAsJsonObject();
                Map<String, String> base = new HashMap<String, String>();
                for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
                    base.put(field.getKey(), field.getValue().getAsString());
                }
                // remove takes "data" out of base so only meta fields remain there; an item
                // without a "data" field yields an ObserverData built with null.
                ObserverData data = new ObserverData(base.remove("data"));
                data.setBaseData(base);
                list.add(data);
            }
            groups.put(group.getKey(), list);
        }
        return groups;
    }
}
