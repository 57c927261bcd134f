/*
 * Stand-in for the push service layer (stubs/, see README): no push service is reachable here,
 * so register asks nothing.
 */
package com.syvero.toon.keepush;

import android.content.Context;

public class TNPushManager {

    private static TNPushManager sManager;

    public static synchronized TNPushManager getManager(Context context) {
        if (sManager == null) {
            sManager = new TNPushManager();
        }
        return sManager;
    }

    public void register() {
    }
}
