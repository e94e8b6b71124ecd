/*
 * Base for packets: an element that holds an ordered list of other elements, iterable by anyone
 * and editable by subclasses through protected methods. The list is transient. writeObject writes
 * the element count, then a uid int and the object for each element, and readObject reverses this.
 * While reading, an element that fails to deserialize or whose uid does not match becomes an
 * InvalidElement, so one bad element does not abort the rest. Hessian streams skip these hooks and
 * use ProtocolPacketEncoder and ProtocolPacketDecoder instead.
 */
package com.taobao.config.common.protocol;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ProtocolPacket class ProtocolPacket is a protocol element that consists of
 * other protocol elements.
 * 
 */
abstract class ProtocolPacket implements ProtocolElement, Serializable,
                                     Iterable<ProtocolElement> {
    
    protected void addElement(ProtocolElement element) {
        if (null == element) {
            Exception e = new Exception("Add null element.");
            e.printStackTrace();
        }
        this.elements.add(element);
    }

    /**
     * Matches by uid alone and replaces the first hit, returning false; appends and returns true
     * when no element has that uid. Because every AttributeElement shares uid 122, this replaces
     * the first attribute whatever its name.
     */
    protected boolean setElement(ProtocolElement element) {
        for (int index = 0; index < this.elements.size(); ++index) {
            if (this.elements.get(index).uid() == element.uid()) {
                this.elements.set(index, element);
                return false;
            }
        }
        this.elements.add(element);
        return true;
    }

    protected boolean removeElement(ProtocolElement element) {
        for (int index = 0; index < this.elements.size(); ++index) {
            // Compares by identity, not equals, so only that exact instance is removed.
            if (this.elements.get(index) == element) {
                this.elements.remove(index);
                return true;
            }
        }

        return false;
    }

    protected ProtocolElement getElement(ProtocolElementUid uid) {
        for (ProtocolElement element : this.elements) {
            if (element.uid() == uid) {
                return element;
            }
        }

        return null;
    }

    /**
     * Returns the live list, so changes made through it change the packet.
     */
    protected List<ProtocolElement> getAll() {
        return this.elements;
    }

    protected void reset() {
        this.elements.clear();
    }

    public int countElements() {
        return this.elements.size();
    }

    private static final long serialVersionUID = -3491248796286893704L;

    private void readObject(ObjectInputStream in) throws IOException,
            ClassNotFoundException {
        // The count comes first, matching writeObject; its value sizes the new list.
        int count = in.readInt();
        this.elements = new ArrayList<ProtocolElement>(count);
        for (int i = 0; i < count; ++i) {
            // The uid is read before the object, so it is known even when the object then fails to
            // deserialize.
            int uid = in.readInt();
            ProtocolElement element;

            try {
                Object object = in.readObject();
                element = (ProtocolElement) object;

                // For example, a stored uid of 122 followed by an object whose uid is 121 produces
                // an InvalidElement wrapping ProtocolElementUidUnmatchedException.
                if (uid != element.uid().toInt()) {
                    element = new InvalidElement(uid,
                        new ProtocolElementUidUnmatchedException(element, uid));
                }
            } catch (Exception e) {
                // Catching Exception also covers a ClassCastException when the object is not a
                // ProtocolElement, and a ProtocolException thrown by an element's own readObject.
                element = new InvalidElement(uid, e);
            }

            this.elements.add(element);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeInt(this.elements.size());

        for (ProtocolElement element : this.elements) {
            out.writeInt(element.uid().toInt());
            out.writeObject(element);
        }
    }

    public Iterator<ProtocolElement> iterator() {
        return this.elements.iterator();
    }

    /**
     * Transient so default serialization skips it; Java deserialization does not run field
     * initializers on Serializable classes, so readObject and the Hessian decoder each assign a
     * new list themselves.
     */
    private transient List<ProtocolElement> elements = new ArrayList<ProtocolElement>();
}
