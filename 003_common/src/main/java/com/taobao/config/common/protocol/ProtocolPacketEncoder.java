/*
 * Writes a packet for Hessian as a map typed with the packet's class name, holding one "elements"
 * entry with a copy of its elements. If the packet was already written to this stream, addRef
 * writes a reference and the method returns. ProtocolPacketDecoder reads this layout.
 */
package com.taobao.config.common.protocol;

import com.caucho.hessian.io.AbstractHessianOutput;
import com.caucho.hessian.io.AbstractSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ProtocolPacketEncoder extends AbstractSerializer {

    public void writeObject(Object obj, AbstractHessianOutput hout)
            throws IOException {
        
        if(hout.addRef(obj))
            return;
        
        ProtocolPacket pp = (ProtocolPacket)obj;
        
        // Copied through the public iterator into a new ArrayList, which the decoder later casts
        // the decoded value to.
        List<ProtocolElement> elements = new ArrayList<ProtocolElement>();
        
        for(ProtocolElement element: pp) 
            elements.add(element);
        
        hout.writeMapBegin(pp.getClass().getName());
        hout.writeString("elements");
        hout.writeObject((Object)elements);
        hout.writeMapEnd();
    }

}
