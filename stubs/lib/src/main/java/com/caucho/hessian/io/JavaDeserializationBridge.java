/*
 * Stand-in for a class of the maker's own Hessian build, which the public com.caucho:hessian jar
 * lacks: it creates an instance of a class, by its no-arg constructor when there is one, else
 * without running a constructor, so that a decoder can fill in its fields afterwards.
 */
package com.caucho.hessian.io;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class JavaDeserializationBridge {

    private JavaDeserializationBridge() {
    }

    /** Uses the no-arg constructor where there is one, else allocates the object without a constructor. */
    public static Object newInstance(Class<?> clazz) throws Exception {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (NoSuchMethodException e) {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field field = unsafeClass.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            Method allocate = unsafeClass.getMethod("allocateInstance", Class.class);
            return allocate.invoke(field.get(null), clazz);
        }
    }
}
