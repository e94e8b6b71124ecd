/*
 * Protocol element carrying an entry class name and a binary payload whose kind is one of the
 * three BINARY_TYPE constants. It is tagged as present since protocol version 1.1 and reports
 * ELEMENT_REMOTE_PLAY as its uid.
 */
package com.taobao.config.common.protocol;

@SinceVersion(major = 1, minor = 1)
@Adaption(Adaption.Policy.DROP)
public class RemotePlayElement implements ProtocolElement {

    // class 文件
    public final static int   BINARY_TYPE_CLASS  = 1;
    // jar 包
    public final static int   BINARY_TYPE_JAR    = 2;
    // 远程url的方式
    public final static int   BINARY_TYPE_URL    = 3;

    // 二进制类型, 取值为 BINARY_TYPE_*
    public int                type;
    // 入口类名
    public String             entrance;
    // 二进制形式
    public Object             binary;

    private static final long serialVersionUID   = 1L;

    /**
     * Callback type with a single initialize method; INIT_PHASE_LOADED is the only phase value
     * defined here.
     */
    public static interface RemotePlayable {
        public final static int INIT_PHASE_LOADED = 1;

        void initialize(int initPhase, Object content);
    }

    @Override
    public ProtocolElementUid uid() {
        return ProtocolElementUid.ELEMENT_REMOTE_PLAY;
    }

}
