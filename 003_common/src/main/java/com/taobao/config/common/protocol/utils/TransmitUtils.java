/*
 * Converts lists and maps of configuration data to pretty-printed JSON and back, and compresses or
 * restores byte arrays with GZIP. fromJSON parses with Gson's generic Object type and then keeps
 * only String elements and JSON objects, turning each object into a Properties holding its
 * string-valued entries. The main method checks a round trip: it builds 1000 address strings,
 * serializes them, gzips, unzips and compares the result with the original text.
 */
package com.taobao.config.common.protocol.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.StringMap;
import com.google.gson.reflect.TypeToken;
import com.taobao.middleware.logger.Logger;
import com.taobao.middleware.logger.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class TransmitUtils {
    private static Logger LOG = LoggerFactory.getLogger(TransmitUtils.class);

    public static byte[] gzip(byte[] bytes) throws IOException {
        if (bytes == null)
            throw new IllegalArgumentException("zip param is null");

        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        GZIPOutputStream gzout = new GZIPOutputStream(bout);
        try {
            gzout.write(bytes);
            // finish writes the remaining deflated data and the GZIP trailer into bout, so
            // toByteArray must come after it or the output would be truncated.
            gzout.finish();
            return bout.toByteArray();
        } finally {
            gzout.close();
        }
    }

    public static byte[] unzip(byte[] bytes) throws IOException {
        if (bytes == null)
            throw new IllegalArgumentException("unzip param is null");

        GZIPInputStream gzin = new GZIPInputStream(new ByteArrayInputStream(bytes));
        byte[] tmp = new byte[512];
        int count = 0;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        try {
            // read returns -1 at end of stream, ending the loop; each pass copies at most the 512
            // bytes just read.
            while ((count = gzin.read(tmp)) >= 0)
                bout.write(tmp, 0, count);
            return bout.toByteArray();
        } finally {
            gzin.close();
        }
    }

    /**
     * List -> String(JSON)
     */
    public static String toJSON(List<?> datas) {
        // No data gives "" rather than "[]", which fromJSON turns back into an empty list.
        if (datas == null || datas.isEmpty())
            return "";
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(datas);
    }

    /**
     * Map -> String(JSON)
     */
    public static String toJsonFromMap(Map<?, ?> datas) {
        if (datas == null || datas.isEmpty())
            return "";
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(datas);
    }

    /**
     * JSON -> List, value of list may be String or Properties(key/value is all string)
     */
    public static List<Object> fromJSON(String str) {
    	Gson gson = new GsonBuilder().setPrettyPrinting().create();
    	// Gson's untyped parsing yields Strings, Doubles for numbers, Booleans, nested lists and
    	// StringMap for JSON objects.
    	List<Object> list = gson.fromJson(str, new TypeToken<Object>(){}.getType());
    	// The "" that toJSON writes for no data parses to null: no data.
    	if (list == null) {
    	    return new ArrayList<Object>();
    	}
        return toConfigServerDataType(list);
    }

    /**
     * Builds a new list in input order, so a dropped element shifts the positions of later ones.
     */
    private static List<Object> toConfigServerDataType(List<Object> resultList) {
        List<Object> convertedList = new ArrayList<Object>();
        for(Object object : resultList) {
            if(object instanceof StringMap) {
                convertedList.add(convertStringMap2Properties((StringMap) object));
            }
            else if (object instanceof String) {
                convertedList.add(object);
            }
            else {
                // Numbers, booleans, nulls and nested arrays end up here, so for example [1, "a"]
                // returns just ["a"].
                LOG.warn("json value is neither String nor Properties, will be ignored");
            }
        }

        return convertedList;
    }

    /**
     * Properties cannot hold a nested map or a number as a string value, so only String values are
     * copied.
     */
    private static Properties convertStringMap2Properties(StringMap<Object> strMap) {
        Properties properties = new Properties();
        for(Map.Entry<String, Object> entry : strMap.entrySet()) {
            if(entry.getValue() instanceof String) {
                properties.put(entry.getKey(), entry.getValue());
            }
            else {
                // Logs the value's class and the value itself so the skipped key can be traced,
                // using null as the class when the value is null.
                LOG.warn("non-string value in StringMap. " + (entry.getValue() == null ? null : entry.getValue().getClass()) + ", " + entry.getValue());
            }
        }

        return properties;
    }

    public static void main(String[] args) throws IOException {
        String ptn = "{0}:8080?sofa.service.binding.ws.core.port=8080&app_name=cif&sofa.service.interface.mode=spring&_TIMEOUT=3000";
        int count = 1000;
        List<String> list = new ArrayList<String>(count);
        for (int i = 0; i < count; i++) {
            list.add(MessageFormat.format(ptn, new Random().nextInt()));
        }
        String result = TransmitUtils.toJSON(list);
        System.out.println(result);

        // getBytes and new String both use the platform default charset, so the text comparison
        // below stays consistent.
        byte[] zip = TransmitUtils.gzip(result.getBytes());
        System.out.println("" + result.getBytes().length + " -> " +
                zip.length);

        byte[] unzip = TransmitUtils.unzip(zip);
        String strUnzip = new String(unzip);
        // Prints true when unzip fully restores the gzipped bytes.
        System.out.println(result.equals(strUnzip));
    }

}
