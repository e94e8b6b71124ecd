package com.taobao.config.client.processor;

import com.taobao.config.client.bean.ObserverData;
import com.taobao.config.common.protocol.ProtocolElement;
import com.taobao.config.common.protocol.ProtocolPackage;
import com.taobao.config.common.protocol.UserDataGroupElement;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 
 * <处理UserDataGroupElement>
 * 
 */
public class UserDataGroupElementProcessor extends ProtocolElementProcessor {

    /**
     * Always throws during construction. The message includes the class loader so a wrong class
     * path can be told apart from a container load.
     */
    public UserDataGroupElementProcessor() {
        if(true) {
            throw new RuntimeException("com.taobao.config.client.processor.UserDataGroupElementProcessor was loaded by "
                    + UserDataGroupElementProcessor.class.getClassLoader()
                    + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to "
                    + "http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.");
        }
        super();
    }

    /**
     * Unreachable through an instance, since construction throws, and it throws
     * AbstractMethodError regardless.
     */
    @Override
    protected void process(ProtocolElement element, ProtocolPackage pp) {
        throw new AbstractMethodError();
    }

    /**
     * Always throws a RuntimeException before any IOException could arise. The map and element are
     * never read, so null or empty arguments change nothing.
     */
    public boolean getDataList(String pubInfoId, Map<String, List<ObserverData>> allDataMap, UserDataGroupElement ude)
            throws IOException {
        throw new RuntimeException("com.taobao.config.client.processor.UserDataGroupElementProcessor was loaded by "
                + UserDataGroupElementProcessor.class.getClassLoader()
                + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to "
                + "http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /**
     * This method is static, so it throws even with no instance created. Callers cannot rely on it
     * for any comparison of old and new data, empty maps included.
     */
    public static boolean isEmptyInc(Map<String, List<Object>> oldData, Map<String, List<Object>> newData) {
        throw new RuntimeException("com.taobao.config.client.processor.UserDataGroupElementProcessor was loaded by "
                + UserDataGroupElementProcessor.class.getClassLoader()
                + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to "
                + "http://gitlab.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }
}
