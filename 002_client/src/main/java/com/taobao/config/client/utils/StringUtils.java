package com.taobao.config.client.utils;

/**
 * Each constructor and method here throws a RuntimeException when this copy of the class is
 * loaded. Only the EMPTY constant is usable, because a compile-time String constant is inlined
 * into callers and needs no method to run.
 */
public class StringUtils {
    /**
     * Being a compile-time constant, EMPTY is copied into calling classes when they compile.
     * Changing it has no effect on them until they are recompiled.
     */
    public static final String EMPTY = "";

    /**
     * A subclass or a reflective instantiation also ends up here, so no instance of this class can
     * ever be built.
     */
    public StringUtils() {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.utils.StringUtils was loaded by ").append(StringUtils.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Throws for every input, including null and an empty string, so callers cannot rely on a
     * blank check coming from this class.
     */
    public static boolean isBlank(String anchor) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.utils.StringUtils was loaded by ").append(StringUtils.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Throws even for an empty varargs array or a null array, before any element is examined.
     */
    public static boolean isExistBlank(String... args) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.utils.StringUtils was loaded by ").append(StringUtils.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    public static boolean equals(String a, String b) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.utils.StringUtils was loaded by ").append(StringUtils.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    public static String substringBetween(String a, String pre, String post) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.utils.StringUtils was loaded by ").append(StringUtils.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    public static boolean isNumeric(String str) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.utils.StringUtils was loaded by ").append(StringUtils.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * The declared NumberFormatException never arises here. A RuntimeException is thrown before
     * any parsing, so a catch written only for NumberFormatException will not catch it.
     */
    public static int getNumber(String a) throws NumberFormatException {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.utils.StringUtils was loaded by ").append(StringUtils.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    public static boolean isEmpty(String anchor) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.utils.StringUtils was loaded by ").append(StringUtils.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    public static boolean isNotEmpty(String anchor) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.utils.StringUtils was loaded by ").append(StringUtils.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    public static boolean isNotBlank(String anchor) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.utils.StringUtils was loaded by ").append(StringUtils.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    public static String join(Object[] values, char ch) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.utils.StringUtils was loaded by ").append(StringUtils.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Throws before the start and end bounds are checked, so out-of-range indices fail with the
     * same message as valid ones.
     */
    public static String join(Object[] values, char ch, int start, int end) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.utils.StringUtils was loaded by ").append(StringUtils.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }

    /**
     * Running this class directly also fails at once with the class loader message.
     */
    public static void main(String[] args) {
        throw new RuntimeException(new StringBuilder("com.taobao.config.client.utils.StringUtils was loaded by ").append(StringUtils.class.getClassLoader()).append(", it should be loaded by Pandora Container. Can not load this fake sdk class. please refer to http://git.corp.example/middleware-container/pandora-boot/wikis/faq for the solution.").toString());
    }
}
