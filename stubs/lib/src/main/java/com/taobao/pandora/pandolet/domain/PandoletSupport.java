/*
 * Stand-in for the Pandora container's pandolet API (com.taobao.pandora.pandolet), a host that
 * cannot be had here. Only the members this project uses; a host finds services by these
 * annotations.
 */
package com.taobao.pandora.pandolet.domain;

/** Base of a plug-in that the container loads and whose services it calls. */
public abstract class PandoletSupport {

    public abstract String getName();
}
