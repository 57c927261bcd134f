/*
 * Stand-in for the share SDK (stubs/, see README): the context that UMShareAPI.get was given.
 */
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {

    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
