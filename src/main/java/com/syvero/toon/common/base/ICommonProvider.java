/*
 * Map location picker entry points; the longer form adds custom transition animations.
 */
package com.syvero.toon.common.base;

import android.app.Activity;

/**
 * 公共模块对外的方法：地图选点
 */
public interface ICommonProvider {

    void openLocationMap(Activity activity, int type, int requestCode);

    /**
     * 地图选点，打开与关闭时用给的动画
     */
    void openLocationMap(Activity activity, int type, int enterAnim, int exitAnim, int closeEnterAnim, int closeExitAnim, int requestCode);
}
