/*
 * Groups permission name strings as constants in a nested permission class, so code can refer to
 * each permission by field instead of repeating its literal.
 */
package com.syvero.toon;

/**
 * Marker class for permissions
 */
public final class Manifest {

    public static final class permission {
        // 个推
        public static final String center = "com.syvero.dongchengedu.permission.service.center";
        public static final String dongchengedu = "getui.permission.GetuiService.com.syvero.dongchengedu";
        // 小米
        public static final String MIPUSH_RECEIVE = "com.syvero.dongchengedu.permission.MIPUSH_RECEIVE";

        public static final String C2D_MESSAGE = "com.syvero.dongchengedu.permission.C2D_MESSAGE";

        public static final String MESSAGE = "com.syvero.dongchengedu.push.permission.MESSAGE";
    }
}
