/*
 * Stand-in for the JCE serialization library (stubs/, see README): the comparisons that the
 * generated equals methods call.
 */
package com.qq.taf.jce;

public final class JceUtil {

    private JceUtil() {
    }

    public static boolean equals(int l, int r) {
        return l == r;
    }

    public static boolean equals(long l, long r) {
        return l == r;
    }

    public static boolean equals(boolean l, boolean r) {
        return l == r;
    }

    public static boolean equals(Object l, Object r) {
        return l == null ? r == null : l.equals(r);
    }
}
