/*
 * Holds a value either as a live object or as Java-serialized bytes, so a payload can be carried
 * without deserializing it until extract is called. object2bytes turns the held object into bytes
 * in place, and extract turns bytes back into an object. The custom writeObject and readObject put
 * a one-byte serialization tag, an int length and the raw bytes on the stream. As a result, an
 * instance read from a stream holds bytes and no object until extract runs.
 */
package com.taobao.config.common.protocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.io.StreamCorruptedException;

/**
 * 对象的序列化/反序列化包装
 * 
 */
public class Swizzle implements Serializable {
    /**
     * A non-null value makes isInBytes true; from then on object2bytes does nothing and
     * writeObject sends these bytes as they are.
     */
    private byte[]            bytes;
    /**
     * extract understands only SERIALIZED_BY_JAVA (1); any other value makes it throw IOException.
     */
    private int               serialization;
    private Object            object;
    private static final int  SERIALIZED_BY_JAVA = 1;
    private static final long serialVersionUID   = 1L;

    public Swizzle(Object obj) {
        this.object = obj;
    }

    /**
     * The bytes are taken to be Java serialization output; they are not checked here.
     */
    public Swizzle(byte[] bytes) {
        this.bytes = bytes;
        this.serialization = SERIALIZED_BY_JAVA;
    }

    public Object extract() throws IOException, ClassNotFoundException,
                           InvalidClassException, StreamCorruptedException,
                           OptionalDataException {
        // When bytes are present, each call deserializes them again and replaces object; bytes
        // stay set, so a later write sends the same bytes.
        if (isInBytes()) {
            ByteArrayInputStream bis = new ByteArrayInputStream(this.bytes);
            if (this.serialization == SERIALIZED_BY_JAVA) {
                ObjectInputStream input = new ObjectInputStream(bis);
                this.object = input.readObject();
            } else {
                throw new IOException("Unsupported serialization type: " + this.serialization);
            }
        }
        return this.object;
    }

    public boolean isInBytes() {
        return this.bytes != null;
    }

    public Object getObject() {
        return this.object;
    }

    /**
     * An IOException from Java serialization, such as a NotSerializableException for the held
     * object, is rethrown as IllegalArgumentException. Returns this so calls can be chained.
     */
    public Swizzle object2bytes() {
        if (!isInBytes()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream javaos = null;
            try {
                try {
                    javaos = new ObjectOutputStream(bos);
                    javaos.writeObject(this.object);
                } catch (IOException ioe) {
                    throw new IllegalArgumentException("datum cannot be serialized: " + ioe, ioe);
                }
            } finally {
                try {
                    javaos.close();
                } catch (IOException ioe) {
                }

            }
            this.bytes = bos.toByteArray();
            this.serialization = SERIALIZED_BY_JAVA;
        }
        return this;
    }

    /**
     * Reads the layout that writeObject produces: the tag byte (for example 1 gives serialization
     * 1), then the length, then exactly that many bytes. The object field is left null.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.serialization = in.readByte();
        int size = in.readInt();
        this.bytes = new byte[size];
        in.readFully(this.bytes);
    }

    /**
     * Both branches write the same layout. When only an object is held, it is serialized into a
     * temporary buffer that is not kept, so isInBytes stays false afterwards.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        if (isInBytes()) {
            out.writeByte(this.serialization);
            out.writeInt(this.bytes.length);
            out.write(this.bytes);
        } else {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream javaos = new ObjectOutputStream(bos);
            try {
                javaos.writeObject(this.object);
            } finally {
                try {
                    javaos.close();
                } catch (IOException ioe) {
                }
            }
            out.writeByte(SERIALIZED_BY_JAVA);
            out.writeInt(bos.size());
            out.write(bos.toByteArray());
        }
    }
}
