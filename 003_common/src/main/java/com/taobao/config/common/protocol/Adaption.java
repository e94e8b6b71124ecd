package com.taobao.config.common.protocol;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An annotation for defining the strategy of data adaption.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Adaption {
    /**
     * The annotation has runtime retention so element classes can be checked through reflection,
     * e.g. DROP on ClientInformationElement.
     */
    public enum Policy {
        NONE, DROP, SPECIAL
    };

    Policy value();
}
