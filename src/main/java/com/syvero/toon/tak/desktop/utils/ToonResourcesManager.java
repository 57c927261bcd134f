/*
 * Looks up string resources by name at run time through one process-wide instance.
 */
package com.syvero.toon.tak.desktop.utils;

import android.content.Context;

/**
 * 按名字取应用的字符串资源（如错误码提示 login_202_003）
 */
public class ToonResourcesManager {

    private static ToonResourcesManager sInstance;

    private final Context mContext;

    private ToonResourcesManager(Context context) {
        // The application context is kept rather than the caller's activity, and contexts passed
        // to later getInstance calls are ignored.
        mContext = context.getApplicationContext();
    }

    public static synchronized ToonResourcesManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ToonResourcesManager(context);
        }
        return sInstance;
    }

    /**
     * @return 这个名字的字符串；没有这个资源时原样返回名字
     */
    public String getString(String name) {
        int id = mContext.getResources().getIdentifier(name, "string", mContext.getPackageName());
        // getIdentifier gives 0 for an unknown name, so "login_999" comes back as "login_999".
        return id == 0 ? name : mContext.getString(id);
    }
}
