/*
 * Protocol version made of major, minor and build, with CURRENT set to 1.2.0. Ordering compares
 * major, then minor, then build. isSupported() requires an exact match with CURRENT, the range
 * form compares packed long values, and the SinceVersion form accepts any version at or above the
 * annotation's.
 */
package com.taobao.config.common.protocol;

/**
 * 版本号控制. <br>
 */
public final class VersionElement implements ProtocolElement, Comparable<VersionElement> {

    public short              major;
    public short              minor;
    public int                build;

    /**
     * CURRENT can be changed through its public fields and set, and isSupported() reads it on
     * every call.
     */
    public final static VersionElement CURRENT          = new VersionElement(1, 2, 0);

    private static final long serialVersionUID = 1L;

    public VersionElement(int major, int minor, int build) {
        set(major, minor, build);
    }

    /**
     * major and minor are cast to short, which keeps their low 16 bits; for example, 65537 becomes
     * 1.
     */
    public void set(int major, int minor, int build) {
        this.major = (short) major;
        this.minor = (short) minor;
        this.build = build;
    }

    public void set(VersionElement element) {
        set(element.major, element.minor, element.build);
    }

    public boolean isSupported() {
        return CURRENT.equals(this);
    }

    /**
     * Both bounds are inclusive and are compared after packing with toLong.
     */
    public boolean isSupported(VersionElement min, VersionElement max) {
        long ver = toLong();
        return ver >= min.toLong() && ver <= max.toLong();
    }

    public boolean isSupported(SinceVersion since) {
        return compareTo(new VersionElement(since.major(), since.minor(), since.build())) >= 0;
    }

    @Override
    public int compareTo(VersionElement that) {
        if (this.major > that.major)
            return 1;
        if (this.major < that.major)
            return -1;
        if (this.minor > that.minor)
            return 1;
        if (this.minor < that.minor)
            return -1;
        if (this.build > that.build)
            return 1;
        if (this.build < that.build)
            return -1;
        return 0;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + this.build;
        result = prime * result + this.major;
        result = prime * result + this.minor;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final VersionElement other = (VersionElement) obj;
        if (this.build != other.build)
            return false;
        if (this.major != other.major)
            return false;
        if (this.minor != other.minor)
            return false;
        return true;
    }

    /**
     * Places major from bit 48 up and minor at bit 32, then adds build. For example, 1.2.5 gives
     * 281474976710656 + 8589934592 + 5 = 281483566645253.
     */
    private long toLong() {
        return ((long) this.major << 48) + ((long) this.minor << 32) + build;
    }

    @Override
    public ProtocolElementUid uid() {
        return ProtocolElementUid.ELEMENT_VERSION;
    }

}
