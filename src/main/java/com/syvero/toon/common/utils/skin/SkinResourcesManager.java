/*
 * Static holder for the loaded skin's Resources. Only SkinResouresLoad in this package sets it,
 * and clean resets it to null so callers fall back to the app's own resources.
 */
package com.syvero.toon.common.utils.skin;

import android.content.res.Resources;

/**
 * 当前皮肤的资源；没有加载皮肤时为 null，界面用应用自己的资源
 */
public class SkinResourcesManager {

    private static Resources sResources;

    public static Resources getResources() {
        return sResources;
    }

    static void setResources(Resources resources) {
        sResources = resources;
    }

    public static void clean() {
        sResources = null;
    }
}
