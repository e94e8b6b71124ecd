/*
 * Writes a Swizzle as a Hessian map named after the Swizzle class, with a serialization entry and
 * a bytes entry. Stored bytes are sent as they are. When only an object is held, it is
 * Java-serialized into a temporary buffer and the Swizzle itself is not changed.
 */
package com.taobao.config.common.protocol;

import com.caucho.hessian.io.AbstractHessianOutput;
import com.caucho.hessian.io.AbstractSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

class SwizzleEncoder extends AbstractSerializer {
    @Override
    public void writeObject(Object obj, AbstractHessianOutput out) throws IOException {
        // addRef returns true when this instance was already written; Hessian then emits a
        // back-reference and nothing more is written.
        if (out.addRef(obj)) {
            return;
        }
        Object object;
        byte[] bytes;
        try {
            object = SwizzleCodec.f_object.get(obj);
            bytes = (byte[]) SwizzleCodec.f_bytes.get(obj);
        } catch (Exception e) {
            throw new IOException(e);
        }
        if (null == bytes) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream javaos = new ObjectOutputStream(bos);
            try {
                javaos.writeObject(object);
            } finally {
                try {
                    javaos.close();
                } catch (IOException ioe) {
                }
            }
            bytes = bos.toByteArray();
        }
        out.writeMapBegin(Swizzle.class.getName());
        out.writeString("serialization");
        // Java 序列化
        out.writeInt(1);
        out.writeString("bytes");
        out.writeBytes(bytes);
        out.writeMapEnd();
    }
}
