/*
 * Hessian serializer factory for protocol packets. For any ProtocolPacket subclass it returns one
 * shared ProtocolPacketEncoder and a ProtocolPacketDecoder cached per concrete class. For every
 * other class it returns null, leaving those classes to other factories.
 */
package com.taobao.config.common.protocol;

import com.caucho.hessian.io.AbstractSerializerFactory;
import com.caucho.hessian.io.Deserializer;
import com.caucho.hessian.io.Serializer;

import java.util.HashMap;
import java.util.Map;

public class ProtocolPacketCodec extends AbstractSerializerFactory {

    public Serializer getSerializer(Class cl) {
        if (ProtocolPacket.class.isAssignableFrom(cl))
            return encoder;
        else
            return null;
    }
    
    
    public Deserializer getDeserializer(Class cl) {
        if (!ProtocolPacket.class.isAssignableFrom(cl))
            return null;
        
        try {
            // Locks the factory because the HashMap cache is not thread-safe; each class gets one
            // decoder, created on first use and reused after that.
            synchronized(this) {
                ProtocolPacketDecoder decoder = null;
                decoder = decoders.get(cl);
                if(null == decoder) {
                    decoder = new ProtocolPacketDecoder(cl);
                    decoders.put(cl, decoder);
                }
            
                return decoder;
            }
        } catch(RuntimeException re) {
            // A RuntimeException here comes from the decoder's reflective setup; it is printed and
            // then rethrown to the caller.
            re.printStackTrace();
            throw re;
        }
    }
    
    private ProtocolPacketEncoder encoder = new ProtocolPacketEncoder();
    
    private Map<Class<?>, ProtocolPacketDecoder> decoders = new HashMap<Class<?>, ProtocolPacketDecoder>();
}
