/*
 * Hessian deserializer that rebuilds a Swizzle from the map that SwizzleEncoder writes, which
 * holds serialization and bytes entries. Both fields are set reflectively through SwizzleCodec, so
 * the result holds bytes and no object until extract is called.
 */
package com.taobao.config.common.protocol;

import com.caucho.hessian.io.AbstractDeserializer;
import com.caucho.hessian.io.AbstractHessianInput;

import java.io.IOException;

class SwizzleDecoder extends AbstractDeserializer {
    @Override
    public Class getType() {
        return Swizzle.class;
    }

    @Override
    public Object readMap(AbstractHessianInput in) throws IOException {
        int serialization = 0;
        byte[] bytes = null;
        // Reads exactly two key/value pairs, as SwizzleEncoder writes them; they may come in
        // either order.
        for (int len = 2; len > 0; len--) {
            String key = in.readString();
            if ("serialization".equals(key)) {
                serialization = in.readInt();
            } else if ("bytes".equals(key)) {
                bytes = in.readBytes();
            }
        }
        in.readMapEnd();
        Swizzle swizzle = new Swizzle(null);
        try {
            SwizzleCodec.f_bytes.set(swizzle, bytes);
            SwizzleCodec.f_serialization.set(swizzle, serialization);
        } catch (Exception e) {
            throw new IOException(e);
        }
        // Registers the new instance with the input so that later back-references in the stream
        // resolve to it.
        in.addRef(swizzle);
        return swizzle;
    }
}
