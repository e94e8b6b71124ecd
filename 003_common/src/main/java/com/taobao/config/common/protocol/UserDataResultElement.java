/*
 * Result for one published datum. The data id, client id and Revision are copied from the given
 * PublisherDataElement, so that argument must not be null.
 */
package com.taobao.config.common.protocol;

import com.taobao.config.common.Revision;

public final class UserDataResultElement extends DataClientResultElement {
    public final Revision     revision;

    private static final long serialVersionUID = 1L;

    public UserDataResultElement(final PublisherDataElement element) {
        super(element.getDataId(), element.getClientId());
        this.revision = element.getRevision();
    }

    public Revision getRevision() {
        return this.revision;
    }

    public String getDataId() {
        return this.dataId;
    }

    @Override
    public ProtocolElementUid uid() {
        return ProtocolElementUid.ELEMENT_USER_DATA_RESULT;
    }

}
