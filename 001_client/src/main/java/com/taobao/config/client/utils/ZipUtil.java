/*
 * Detects packages marked as compressed and turns their first payload element, a byte array, into
 * a list by passing it through TransmitUtils.unzip, decoding the result as UTF-8 and parsing it
 * with TransmitUtils.fromJSON. The two getPushDataFromZipContent overloads differ only in where
 * the data list comes from.
 */
package com.taobao.config.client.utils;

import com.taobao.config.common.protocol.AttributeElement;
import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.config.common.protocol.UserDataElement;
import com.taobao.config.common.protocol.utils.TransmitUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ZipUtil {

    public static boolean isZipContent(ProtocolPackage pp) {
        Iterator<ProtocolElement> iterator = pp.iterator();
        while (iterator.hasNext()) {
            ProtocolElement item = iterator.next();
            if (item instanceof AttributeElement) {
                AttributeElement ae = (AttributeElement) item;
                // Any attribute named exactly "!ZIP" marks the package, wherever it sits; a
                // package without one returns false.
                if (ae.name.equals("!ZIP")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static List<Object> getPushDataFromZipContent(UserDataElement dataElement) throws IOException {
        // Only the first element is read, and it must be a byte array or the cast throws
        // ClassCastException.
        byte[] zipBytes = (byte[]) dataElement.getActualData().get(0);
        byte[] rawBytes = TransmitUtils.unzip(zipBytes);
        // Decodes as UTF-8, whatever the platform default charset.
        String jsonText = new String(rawBytes, "UTF-8");
        // Empty decoded text gives an immutable empty list instead of reaching the JSON parser.
        if ("".equals(jsonText)) {
            return Collections.emptyList();
        }
        return TransmitUtils.fromJSON(jsonText);
    }

    public static List<Object> getPushDataFromZipContent(List<Object> data) throws IOException {
        byte[] zipBytes = (byte[]) data.get(0);
        byte[] rawBytes = TransmitUtils.unzip(zipBytes);
        String jsonText = new String(rawBytes, "UTF-8");
        if ("".equals(jsonText)) {
            return Collections.emptyList();
        }
        return TransmitUtils.fromJSON(jsonText);
    }

}
