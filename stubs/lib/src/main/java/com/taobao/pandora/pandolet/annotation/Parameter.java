/*
 * Stand-in for the Pandora container's pandolet API (com.taobao.pandora.pandolet), a host that
 * cannot be had here. Only the members this project uses; a host finds services by these
 * annotations.
 */
package com.taobao.pandora.pandolet.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Parameter {
    String name();
}
