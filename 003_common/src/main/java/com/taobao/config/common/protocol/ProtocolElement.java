package com.taobao.config.common.protocol;

import java.io.Serializable;

/**
 * ProtocolElement interface Base class of all configuration protocol elements
 * 
 */
public interface ProtocolElement extends Serializable {

    /**
     * @return the uid of this element
     */
    public ProtocolElementUid uid();

}
