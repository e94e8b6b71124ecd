package com.taobao.config.common.protocol;

/**
 * The singleton protocol package where a bundle of protocol packets reside.<br>
 * This is a special protocol element that never set its' version and must be on
 * the first place of every protocol stream.
 * 
 */
public class ProtocolPackage extends ProtocolPacket {

    /**
     * Construct a ProtocolPackage with the current version element.
     */
    public ProtocolPackage() {
        // The version element is always added first, so it leads the package.
        this(VersionElement.CURRENT);
    }

    /**
     * Construct an ProtocolPackage with the specified version element.
     */
    public ProtocolPackage(VersionElement version) {
        super.addElement(version);
    }

    public VersionElement version() {
        // Finds the first version element by uid. Returns null after reset has cleared the list.
        return (VersionElement) getElement(VersionElement.CURRENT.uid());
    }

    /**
     * These overrides exist to widen the parent's protected methods to public.
     */
    @Override
    public void addElement(ProtocolElement element) {
        super.addElement(element);
    }

    @Override
    public boolean setElement(ProtocolElement element) {
        return super.setElement(element);
    }

    @Override
    public void reset() {
        super.reset();
    }

    public ProtocolElementUid uid() {
        return ProtocolElementUid.PACKAGE;
    }

    private static final long serialVersionUID = 1L;
}
