/*
 * Stand-in for the share SDK (stubs/, see README): no platform is installed, nothing is shared.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import com.umeng.socialize.utils.ContextUtil;

public class UMShareAPI {

    private static UMShareAPI sInstance;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
            ContextUtil.setContext(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * No platform is installed on this machine.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        return false;
    }
}
