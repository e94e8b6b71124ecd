/*
 * Runtime-visible type annotation giving the earliest protocol version for a type;
 * VersionElement.isSupported(SinceVersion) compares against it.
 */
package com.taobao.config.common.protocol;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface SinceVersion {

    int major();

    int minor() default 0;

    int build() default 0;
}
