/*
 * Carries the data for one data id at one Revision, addressed to a set of client ids. Each datum
 * is wrapped in a Swizzle when it is added, so the element can travel without deserializing its
 * payloads. getActualData later unwraps a copy and drops null entries and entries that fail to
 * deserialize. needAck starts as true.
 */
package com.taobao.config.common.protocol;

import com.taobao.config.common.Revision;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserDataElement implements ProtocolElement {

    public String      dataId;

    public Revision    revision;

    public String[]    clientIds;

    private List<Swizzle>   data       = new LinkedList<Swizzle>();

    // 是否需要客户端返回ACK数据
    public boolean             needAck = true;

    /**
     * A null dataId is rejected, while a null rev is replaced by Revision.UNINITIALIZED_REVISION,
     * so this constructor never leaves revision null.
     */
    public UserDataElement(String dataId, Revision rev) {
        if (dataId == null) {
            throw new IllegalArgumentException("dataId can't be null");
        }
        this.dataId = dataId;
        if (rev == null) {
            this.revision = Revision.UNINITIALIZED_REVISION;
        } else {
            this.revision = rev;
        }
    }

    public Revision getRevision() {

        return this.revision;

    }

    /**
     * An existing Swizzle is stored as it is rather than wrapped twice; anything else, null
     * included, becomes new Swizzle(datum). Returns the list's add result.
     */
    public boolean addDatum(Object datum) {
        if (datum instanceof Swizzle) {
            return this.data.add((Swizzle) datum);
        } else {
            return this.data.add(new Swizzle(datum));
        }
    }

    public void addData(List<?> datums) {
        for (Object datum : datums) {
            addDatum(datum);
        }
    }

    public String getDataId() {
        return this.dataId;
    }

    public int size() {
        return this.data.size();
    }

    /**
     * Returns a new list of the Swizzle wrappers, so changes to it do not alter this element's
     * list.
     */
    public List<Object> getShelteredData() {
        return new ArrayList<Object>(data);
    }

    /**
     * Unwraps a copy; the element's own list keeps its Swizzle entries, though each extract call
     * also fills in that Swizzle's object field.
     */
    public List<Object> getActualData() {
        List<Object> data = getShelteredData();
        extractShelteredData(data);
        return data;
    }

    /**
     * Replaces each Swizzle in place with its extracted value and leaves other entries untouched.
     * When extract returns null or throws, the entry is removed and i steps back, so the element
     * that shifted into slot i is not skipped. For example, [s0, s1, s2] where s1 fails becomes
     * [v0, v2]. The list must support set and remove.
     */
    public static void extractShelteredData(List<Object> data) {
        for (int i = 0; i < data.size(); i++) {
            Object datum = data.get(i);
            if (datum instanceof Swizzle) {
                try {
                    datum = ((Swizzle) datum).extract();
                    if (datum == null) {
                        log.info("[Data] Null datum is removed.");
                    }
                } catch (Exception e) {
                    log.warn("[Data] Failed to deserialize the datum due to " + e);
                }
                if (datum == null) {
                    data.remove(i);
                    --i;
                } else {
                    data.set(i, datum);
                }
            }
        }
    }

    public boolean needAck() {
        return this.needAck;
    }

    public void setNeedAck(boolean needAck) {
        this.needAck = needAck;
    }

    @Override
    public ProtocolElementUid uid() {
        return ProtocolElementUid.ELEMENT_USER_DATA;
    }

    final static Logger       log              = LoggerFactory.getLogger(UserDataElement.class);

    private static final long serialVersionUID = 1L;
}
