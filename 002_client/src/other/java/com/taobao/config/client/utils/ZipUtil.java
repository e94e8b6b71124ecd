/*
 * Both static utilities and the constructor throw a RuntimeException naming ZipUtil and the
 * ClassLoader that loaded it, so no zip check or unpacking of pushed data happens here. The
 * message is assembled exactly as in the sibling utility classes, and nothing is shared between
 * the methods.
 */
package com.taobao.config.client.utils;

import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.config.common.protocol.UserDataElement;

import java.io.IOException;
import java.util.List;

public class ZipUtil {
    public ZipUtil() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.utils.ZipUtil was loaded by ").append(ZipUtil.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * The package is never inspected, so this method neither returns true nor false.
     */
    public static boolean isZipContent(ProtocolPackage protocolPackage) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.utils.ZipUtil was loaded by ").append(ZipUtil.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * IOException is declared, but only the unchecked RuntimeException is thrown, so a catch block
     * for IOException alone will not stop it.
     */
    public static List<Object> getPushDataFromZipContent(UserDataElement element) throws IOException {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.utils.ZipUtil was loaded by ").append(ZipUtil.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * This List overload fails the same way, whatever the list holds and even if it is null.
     */
    public static List<Object> getPushDataFromZipContent(List<Object> data) throws IOException {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.utils.ZipUtil was loaded by ").append(ZipUtil.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
}
