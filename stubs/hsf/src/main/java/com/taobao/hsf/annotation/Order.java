/*
 * Stand-in for the HSF RPC framework (com.taobao.hsf), a host that cannot be had here: plain
 * types with only the members the auth plug-in (004_auth) and its example call.
 */
package com.taobao.hsf.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Where a filter or component stands in the framework's chain. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Order {
    int value();
}
