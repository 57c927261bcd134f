/*
 * Holds the application Context for the IM code; initApp must run before getAppContext, which
 * otherwise returns null.
 */
package com.solvotec.im.utils;

import android.content.Context;

/**
 * IM 模块使用的全局 Context
 */
public class IMContextUtils {

    private static Context mContext;

    public static void initApp(Context context) {
        mContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return mContext;
    }
}
