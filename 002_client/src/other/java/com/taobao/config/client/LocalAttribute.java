/*
 * Holds two attribute key constants, one for the server IP used when publishing and one for the
 * module type; instances cannot be made.
 */
package com.taobao.config.client;

/**
 * sdk端本地内置参数.<br>
 * 
 */
public class LocalAttribute {
    /**
     * Always throws, naming the class loader; the static final string constants below are
     * compile-time constants, so callers read them without any instance.
     */
    public LocalAttribute() {
        throw new RuntimeException(
            "com.taobao.config.client.LocalAttribute was loaded by "
                    + LocalAttribute.class.getClassLoader()
                    + ", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://gitlab.internal.example/middleware-container/pandora-boot/wikis/faq for the solution.");
    }

    /** 配置中心服务端IP, 用于发布配置数据时指定服务端IP */
    public static final String ATTRIBUTE_SERVER       = "!Server";
    /** ConfigServer模块类型,可填写ConfigClientConstants.CENTER_TYPE_*中定义的类型. 仅供配置中心内部使用 */
    public static final String ATTRIBUTE_CENTER       = "!Center"; //$NON-NLS-1$
}
