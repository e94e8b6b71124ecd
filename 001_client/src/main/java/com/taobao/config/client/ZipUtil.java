/*
 * Detects whether a protocol package is marked as compressed and turns a compressed push payload
 * into a list by unzipping it, decoding the bytes as UTF-8 and parsing the text as JSON.
 */
package com.taobao.config.client;

import com.taobao.config.common.protocol.AttributeElement;
import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.config.common.protocol.UserDataElement;
import com.taobao.config.common.protocol.utils.TransmitUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class ZipUtil {

    /**
     * 检测协议包是否为压缩传输
     */

    public static boolean isZipContent(ProtocolPackage pp) {
        // Stops at the first attribute named "!ZIP", whatever its value; other element types are
        // skipped.
        for (ProtocolElement item : pp) {
            if (item instanceof AttributeElement) {
                AttributeElement attr = (AttributeElement) item;
                if (attr.name.equals("!ZIP")) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * 解析目标响应的二进制形式。目标必须为经过压缩的通信数据.<br>
     * 本方法主要是将该压缩数据还原，之后并反序列化得到列表
     * 
     * @param dataElement
     * @throws IOException
     */

    public static List<Object> getPushDataFromZipContent(UserDataElement dataElement) throws IOException {
        // Only the first data item is read, and the cast fails if it is not a byte array.
        byte[] zipBytes = (byte[]) dataElement.getActualData().get(0);

        // 解压缩
        byte[] rawBytes = TransmitUtils.unzip(zipBytes);

        // Decodes as UTF-8, whatever the platform default charset.
        String jsonText = new String(rawBytes, "UTF-8");
        // An empty payload yields an immutable empty list and never reaches the JSON parser.
        if ("".equals(jsonText)) {
            return Collections.emptyList();
        }


        return TransmitUtils.fromJSON(jsonText);
    }
}
