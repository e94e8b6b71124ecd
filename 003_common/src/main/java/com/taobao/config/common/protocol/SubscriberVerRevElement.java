package com.taobao.config.common.protocol;

import com.taobao.config.common.Revision;

/**
 * Tells the server the revision a subscriber holds for its data, so that the server can push
 * what is newer.
 */
public final class SubscriberVerRevElement implements ProtocolElement {
    public final String   dataId;
    public final String   group;
    public final String   clientId;
    public final String   datumId;
    public final Revision revision;

    /**
     * No argument is checked, so null values, including a null revision, are kept as given.
     */
    public SubscriberVerRevElement(String dataId, String group, String clientId, String datumId,
                                   Revision revision) {
        super();
        this.dataId = dataId;
        this.group = group;
        this.clientId = clientId;
        this.datumId = datumId;
        this.revision = revision;
    }

    public ProtocolElementUid uid() {
        return ProtocolElementUid.ELEMENT_SUBSCRIBER_VER_REV;
    }

    /**
     * Keep this at 1L; changing it breaks deserialization of elements written with the old value.
     */
    private static final long serialVersionUID = 1L;
}
