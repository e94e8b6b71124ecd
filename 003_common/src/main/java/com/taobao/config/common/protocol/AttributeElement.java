/*
 * A named attribute carried in a protocol packet: a string name plus a serializable value,
 * identified by uid ELEMENT_ATTRIBUTE (122). The custom writeObject writes the name then the
 * value, and readObject reads them back in that order. readObject turns a wrong type into
 * ProtocolException, which ProtocolPacket.readObject records as an invalid element. The constants
 * are well-known attribute names, all starting with '!'.
 */
package com.taobao.config.common.protocol;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * id: 122
 * 
 */
public final class AttributeElement implements ProtocolElement {
    /**
     * Public and mutable: DataClientRegReqPacket.setAttribute reads name and overwrites value in
     * place.
     */
    public String name;
    public Serializable value;
    
    
    /** 租户–属性 */
    public static final String ATTRIBUTE_TENANT = "!Tenant";
    
    /** 产品组–属性 */
    public static final String ATTRIBUTE_GROUP  = "!Group";
    
    /** 持久化–属性， 此DataId是否需要持久化 */
    public static final String ATTRIBUTE_PERSISTENCY = "!Persist";
    
    /** 订阅者/发布者跟踪–属性 */
    public static final String ATTRIBUTE_REGISTRANT_TRACK = "!RegistrantTrack";
    
    /** 是否压缩—属性， 标示此datum是否需要压缩 */
    public static final String ATTRIBUTE_ZIP = "!ZIP";
    /** spas access key–属性 */
    public static final String ATTRIBUTE_SPAS_ACCESSKEY = "!SpasAccessKey";
    /** 订阅的ip分组–属性, 以','分隔 */
    public static final String ATTRIBUTE_SUB_IPGROUPS = "!SubIpGroups";
    /** 发布者实例的元数据–属性: appName#machineGroup#site#unit#ipGroup */
    public static final String ATTRIBUTE_INSTANCE_META = "!InstanceMeta";
    public AttributeElement(String name, Serializable value) {
        super();
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public Object getValue() {
        return this.value;
    }

    /**
     * The read order must match writeObject: name first, then value.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            name = (String) in.readObject();
        } catch (ClassCastException ex) {
            // ProtocolException extends IOException, so it satisfies readObject's declared throws
            // clause.
            throw new ProtocolException("Attribute name is not a string.");
        }
        try {
            value = (Serializable) in.readObject();
        } catch (ClassCastException ex) {
            throw new ProtocolException("Attribute value is not serializable.");
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(name);
        out.writeObject(value);
    }

    public ProtocolElementUid uid() {
        return ProtocolElementUid.ELEMENT_ATTRIBUTE;
    }

    private static final long serialVersionUID = 1L;
}
