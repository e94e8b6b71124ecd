/*
 * Hessian deserializer for the map layout written by ProtocolPacketEncoder: one "elements" key
 * whose value is a list. readMap creates the packet through JavaDeserializationBridge and
 * registers it for back-references. It then uses reflection to put an empty list into the private
 * transient field. Finally it adds each ProtocolElement from the decoded list, logging and
 * skipping anything else.
 */
package com.taobao.config.common.protocol;

import com.caucho.hessian.io.AbstractDeserializer;
import com.caucho.hessian.io.AbstractHessianInput;
import com.caucho.hessian.io.JavaDeserializationBridge;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ProtocolPacketDecoder<T> extends AbstractDeserializer {
    static final Logger log=LoggerFactory.getLogger(ProtocolPacketDecoder.class);
    
    ProtocolPacketDecoder(Class<T> clazz) {
        klazz = clazz;
        
        try {
            // The field is looked up on ProtocolPacket, where it is declared, not on the concrete
            // subclass; a failure here surfaces when the decoder is constructed.
            transient_elements = ProtocolPacket.class.getDeclaredField("elements");
            transient_elements.setAccessible(true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    

    public Class getType() {
        return klazz;
    }

    @SuppressWarnings("unchecked")
    public Object readMap(AbstractHessianInput hin) throws IOException {
        
        ProtocolPacket pp = null;
        
        try {
            pp = (ProtocolPacket)JavaDeserializationBridge.newInstance(klazz);
            // The reference is registered before the contents are read, so back-references inside
            // the elements resolve to this packet.
            hin.addRef(pp);
            
            // Gives the new packet an empty list before addElement appends to it, replacing
            // whatever the created instance held.
            transient_elements.set(pp, new ArrayList<ProtocolElement>(0));
        } catch (Exception e) {
            throw new IOException(e);
        }
        
        
        // skip the "elements" key
        hin.readString();

        // Expects exactly the encoder's layout: one key, then the list, then the end of the map.
        List<?> elements = (ArrayList)hin.readObject();
        
        hin.readMapEnd();

        for(Object item: elements) {
            if(item instanceof ProtocolElement) {
                // Goes through the packet's own addElement, so a subclass override such as
                // ProtocolPackage's still applies.
                pp.addElement((ProtocolElement)item);
            } else {
                log.error("########## Unrecognized protocol element:"+item);
            }
        }
        
        return pp;
    }

    private final Class<T> klazz;
    private final Field transient_elements;
}
