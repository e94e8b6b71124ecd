/*
 * Round-trips one sample package through Hessian 2 with the project's codecs and through Java
 * serialization, and checks that both give back the same elements. The sample holds a subscriber
 * registration with a group attribute. It also holds user data whose three datums are a plain
 * string, the serialized bytes of a Swizzle and a Date. A last test writes an element whose uid
 * differs once it is read back, and expects the package to put an InvalidElement in its place.
 */
package com.taobao.config.common.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.caucho.hessian.io.Hessian2Input;
import com.caucho.hessian.io.Hessian2Output;
import com.caucho.hessian.io.SerializerFactory;
import com.taobao.config.common.Revision;

public class ProtocolPackageCodecTest {

    private static ProtocolPackage samplePackage() {
        ProtocolPackage pp = new ProtocolPackage();
        SubscriberRegReqPacket reg = new SubscriberRegReqPacket("data.id", "client-1", "datum-1");
        reg.setAttribute(AttributeElement.ATTRIBUTE_GROUP, "G1");
        pp.addElement(reg);
        UserDataElement data = new UserDataElement("data.id", new Revision(7));
        data.addDatum("hello");
        // A datum given as Swizzle bytes comes back from getActualData as the wrapped object, here
        // the string world.
        data.addDatum(new Swizzle("world").object2bytes());
        data.addDatum(new java.util.Date(0));
        pp.addElement(data);
        return pp;
    }

    private static List<ProtocolElement> elements(ProtocolPackage pp) {
        List<ProtocolElement> list = new ArrayList<ProtocolElement>();
        for (ProtocolElement e : pp) {
            list.add(e);
        }
        return list;
    }

    private static void assertSample(ProtocolPackage back) {
        List<ProtocolElement> list = elements(back);
        // Iterating yields one element ahead of the two that were added, so the added ones sit at
        // indexes 1 and 2.
        assertEquals(3, list.size());
        assertEquals(VersionElement.CURRENT.uid(), back.version().uid());
        SubscriberRegReqPacket reg = (SubscriberRegReqPacket) list.get(1);
        // The registration's own element comes first, then its attributes; the group attribute is
        // named !Group.
        List<ProtocolElement> regElements = reg.getAll();
        assertEquals("data.id", ((SubscriberRegElement) regElements.get(0)).dataId);
        AttributeElement group = (AttributeElement) regElements.get(1);
        assertEquals("!Group=G1", group.getName() + "=" + group.getValue());
        UserDataElement data = (UserDataElement) list.get(2);
        assertEquals(new Revision(7), data.getRevision());
        List<Object> actual = data.getActualData();
        assertEquals(3, actual.size());
        assertEquals("hello", actual.get(0));
        assertEquals("world", actual.get(1));
        assertEquals(new java.util.Date(0), actual.get(2));
    }

    @Test
    public void hessian2RoundTripWithProjectCodecs() throws Exception {
        SerializerFactory factory = new SerializerFactory();
        // Writer and reader are given the same factory, so the codecs that write the package also
        // read it.
        factory.addFactory(new ProtocolPacketCodec());
        factory.addFactory(new SwizzleCodec());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Hessian2Output out = new Hessian2Output(bytes);
        out.setSerializerFactory(factory);
        out.writeObject(samplePackage());
        // Closing flushes the buffered output before the bytes are taken.
        out.close();

        Hessian2Input in = new Hessian2Input(new ByteArrayInputStream(bytes.toByteArray()));
        in.setSerializerFactory(factory);
        assertSample((ProtocolPackage) in.readObject());
    }

    @Test
    public void javaSerializationRoundTrip() throws Exception {
        assertSample((ProtocolPackage) javaRoundTrip(samplePackage()));
    }

    /** Answers one uid when written and another once read back, as a peer of another version would. */
    static class ShiftingElement implements ProtocolElement {
        /**
         * Java deserialization runs no field initializers of a Serializable class whose superclass
         * is Object, so this field reads back false and uid answers differently after the round
         * trip.
         */
        transient boolean written = true;

        public ProtocolElementUid uid() {
            return written ? ProtocolElementUid.ELEMENT_REMOTE_PLAY : ProtocolElementUid.ELEMENT_CLIENT_INFO;
        }

        private static final long serialVersionUID = 1L;
    }

    @Test
    public void elementWithUnmatchedUidIsReadAsInvalidElement() throws Exception {
        ProtocolPackage pp = new ProtocolPackage();
        pp.addElement(new ShiftingElement());
        List<ProtocolElement> list = elements((ProtocolPackage) javaRoundTrip(pp));
        InvalidElement invalid = (InvalidElement) list.get(1);
        // The invalid element answers the NULL uid but keeps the written number in its uid field,
        // and its cause records the mismatch.
        assertEquals(ProtocolElementUid.NULL, invalid.uid());
        assertEquals(ProtocolElementUid.ELEMENT_REMOTE_PLAY.toInt(), invalid.uid);
        assertTrue(invalid.getCause() instanceof ProtocolElementUidUnmatchedException);
    }

    private static Object javaRoundTrip(Object o) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(o);
        out.close();
        // Closing the stream above flushed it, so these bytes hold the whole object.
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }
}
