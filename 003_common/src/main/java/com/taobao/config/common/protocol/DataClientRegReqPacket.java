/*
 * Base packet for registration requests, adding name-keyed attribute editing on top of
 * ProtocolPacket's element list.
 */
package com.taobao.config.common.protocol;

import java.io.Serializable;
import java.util.List;

public abstract class DataClientRegReqPacket extends ProtocolPacket {
    
    /**
     * set / remove or change
     * 
     */
    public void setAttribute(String name, Serializable value) {
        // A null name is ignored, so no attribute can be stored without a name.
        if (name == null) {
            return;
        }

        // Only the first AttributeElement with an equal name is touched; the loop returns right
        // after removing it, so iteration never continues over the changed list.
        List<ProtocolElement> elements = getAll();
        for (ProtocolElement element : elements) {
            if (!(element instanceof AttributeElement)) {
                continue;
            }
            AttributeElement ae = (AttributeElement) element;
            if (ae.name.equals(name)) {
                if (value == null) {
                    removeElement(element); // remove
                } else {
                    ae.value = value; // change
                }
                return;
            }
        }

        // No matching attribute and a null value leaves the packet unchanged; otherwise the new
        // attribute is appended after all existing elements.
        if (value == null) {
            return;
        }

        // add
        AttributeElement ae = new AttributeElement(name, value);
        addElement(ae);
    }
    
    
    private static final long serialVersionUID = 2599767358714732354L;
}
