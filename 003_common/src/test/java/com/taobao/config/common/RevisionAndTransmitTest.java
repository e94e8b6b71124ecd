/*
 * Checks how Revision orders and compares, and the TransmitUtils conversions: lists to JSON and
 * back, and gzip and unzip.
 */
package com.taobao.config.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

import com.taobao.config.common.protocol.utils.TransmitUtils;

public class RevisionAndTransmitTest {

    @Test
    public void revisionOrdering() {
        Revision one = new Revision();
        Revision two = one.getUpdatedRevision();
        assertTrue(two.isNewerThan(one));
        assertTrue(Revision.UNINITIALIZED_REVISION.isOlderThan(one));
        // The update of a fresh revision equals new Revision(2), and its hash code matches too.
        assertEquals(new Revision(2), two);
        assertEquals(new Revision(2).hashCode(), two.hashCode());
        // The copy constructor gives a revision that compares equal.
        assertEquals(0, one.compareTo(new Revision(one)));
    }

    @Test
    public void jsonRoundTripKeepsStringsAndProperties() {
        Properties p = new Properties();
        p.setProperty("k", "v");
        List<Object> in = new ArrayList<Object>();
        in.add("plain");
        in.add(p);
        List<Object> back = TransmitUtils.fromJSON(TransmitUtils.toJSON(in));
        assertEquals(in, back);
        // An empty list encodes as an empty string, and an empty string decodes to an empty list.
        assertEquals("", TransmitUtils.toJSON(new ArrayList<Object>()));
        assertEquals(0, TransmitUtils.fromJSON("").size());
    }

    @Test
    public void jsonDropsValuesThatAreNeitherStringNorObject() {
        // From this input only the string and the object survive: the number and the boolean are
        // dropped, and inside the object the numeric n is dropped as well, leaving a Properties
        // with k alone.
        List<Object> back = TransmitUtils.fromJSON("[\"a\", 1, true, {\"k\": \"v\", \"n\": 2}]");
        assertEquals(2, back.size());
        Properties p = (Properties) back.get(1);
        assertEquals("v", p.getProperty("k"));
        assertEquals(1, p.size());
    }

    @Test
    public void gzipRoundTrip() throws Exception {
        byte[] raw = "some text, some text, some text".getBytes("UTF-8");
        assertArrayEquals(raw, TransmitUtils.unzip(TransmitUtils.gzip(raw)));
    }
}
