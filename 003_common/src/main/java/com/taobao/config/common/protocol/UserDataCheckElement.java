/*
 * Protocol element, present since version 1.2, carrying an array of status entries; each entry
 * names a data id, a client id and a Revision.
 */
package com.taobao.config.common.protocol;

import com.taobao.config.common.Revision;

import java.io.Serializable;

@SinceVersion(major = 1, minor = 2)
@Adaption(Adaption.Policy.DROP)
public class UserDataCheckElement implements ProtocolElement {

    public UserDataStatus[]   bulk;
    private static final long serialVersionUID = 1L;

    @Override
    public ProtocolElementUid uid() {
        return ProtocolElementUid.ELEMENT_USER_DATA_CHECK;
    }

    /**
     * Entry with final fields; instances built by this constructor, the only one declared, carry
     * crc 0.
     */
    public static class UserDataStatus implements Serializable {
        public final String       dataId;

        public final String       clientId;

        public final Revision     revision;

        public final int          crc;

        private static final long serialVersionUID = 1L;

        public UserDataStatus(String dataId, String clientId, Revision revision) {
            this.dataId = dataId;
            this.clientId = clientId;
            this.revision = revision;
            this.crc = 0;
        }

    }

}
