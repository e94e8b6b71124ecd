/*
 * Hessian serializer factory that handles only Swizzle and returns null for every other class. Its
 * static block opens reflective access to Swizzle's private bytes, object and serialization fields
 * so that SwizzleEncoder and SwizzleDecoder can read and set them. If any field lookup fails,
 * class initialisation fails with a RuntimeException.
 */
package com.taobao.config.common.protocol;

import com.caucho.hessian.io.AbstractSerializerFactory;
import com.caucho.hessian.io.Deserializer;
import com.caucho.hessian.io.Serializer;

import java.lang.reflect.Field;

public class SwizzleCodec extends AbstractSerializerFactory {
    static Field           f_bytes;

    static Field           f_object;

    static Field           f_serialization;

    private SwizzleEncoder encoder = new SwizzleEncoder();

    private SwizzleDecoder decoder = new SwizzleDecoder();

    static {
        try {
            f_bytes = Swizzle.class.getDeclaredField("bytes");
            f_bytes.setAccessible(true);
            f_object = Swizzle.class.getDeclaredField("object");
            f_object.setAccessible(true);
            f_serialization = Swizzle.class.getDeclaredField("serialization");
            f_serialization.setAccessible(true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Matching is by exact class, so a subclass of Swizzle gets null; one encoder instance serves
     * every call.
     */
    @Override
    public Serializer getSerializer(Class cl) {
        if (cl == Swizzle.class) {
            return this.encoder;
        } else {
            return null;
        }
    }

    @Override
    public Deserializer getDeserializer(Class cl) {
        if (cl == Swizzle.class) {
            return this.decoder;
        } else {
            return null;
        }
    }

}
