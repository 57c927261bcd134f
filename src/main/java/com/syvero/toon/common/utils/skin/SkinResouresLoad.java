/*
 * A lazily created singleton loads a skin package on ThreadPool. It creates an AssetManager
 * through reflection, adds the skin file's path, and wraps it in Resources with the app's display
 * metrics and configuration. On success the result is stored in SkinResourcesManager and then
 * handed to the callback. Any failure is logged and reported through loadSkinFail.
 */
package com.syvero.toon.common.utils.skin;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.core.utils.log.ToonLog;

/**
 * 在后台把皮肤文件（打包成 apk 的资源）加载成 Resources，交给 SkinResourcesManager
 */
public class SkinResouresLoad {

    private static SkinResouresLoad sInstance;

    private final Context mContext;

    public interface LoadSkinCallBack {
        void startLoadSkin();

        void loadSkinSuccess(Resources resources);

        void loadSkinFail();
    }

    private SkinResouresLoad(Context context) {
        // Only the application context is kept, because the instance is held statically.
        mContext = context.getApplicationContext();
    }

    public static synchronized SkinResouresLoad getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SkinResouresLoad(context);
        }
        return sInstance;
    }

    public static synchronized void clean() {
        // This only drops the singleton; the skin Resources already in SkinResourcesManager stay
        // until that class's own clean runs.
        sInstance = null;
    }

    public void loadSkinAsync(final String skinPath, final LoadSkinCallBack callBack) {
        // Called on the caller's thread before the work starts; success or failure arrives later
        // on a pool thread.
        callBack.startLoadSkin();
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AssetManager assets = AssetManager.class.newInstance();
                    Object cookie = AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, skinPath);
                    // addAssetPath returns 0 when the path could not be added, for example a
                    // missing or unreadable file.
                    if ((Integer) cookie == 0) {
                        ToonLog.log_e("skin", "load skin failed: " + skinPath);
                        callBack.loadSkinFail();
                        return;
                    }
                    Resources app = mContext.getResources();
                    Resources skin = new Resources(assets, app.getDisplayMetrics(), app.getConfiguration());
                    // Stored before the callback, so code reacting to loadSkinSuccess already sees
                    // the new resources.
                    SkinResourcesManager.setResources(skin);
                    callBack.loadSkinSuccess(skin);
                } catch (Exception e) {
                    ToonLog.log_e("skin", "load skin failed: " + e);
                    callBack.loadSkinFail();
                }
            }
        });
    }
}
