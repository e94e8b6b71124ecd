package com.taobao.config.client.utils;

/**
 * Null-safe string helpers.
 */
public class StringUtils {
    public static final String EMPTY = "";

    /**
     * True for null, "" and whitespace only.
     */
    public static boolean isBlank(String anchor) {
        return anchor == null || anchor.trim().length() == 0;
    }

    public static boolean isNotBlank(String anchor) {
        return !isBlank(anchor);
    }

    /**
     * Two nulls are equal.
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The values joined with ch between them; a null value adds nothing.
     */
    public static String join(Object[] values, char ch) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(ch);
            }
            if (values[i] != null) {
                sb.append(values[i]);
            }
        }
        return sb.toString();
    }
}
