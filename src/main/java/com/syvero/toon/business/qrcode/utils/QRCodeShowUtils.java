/*
 * saveScreenShotBitmap writes one info log with the given name and leaves the view untouched.
 */
package com.syvero.toon.business.qrcode.utils;

import android.view.View;

import com.syvero.toon.core.utils.log.ToonLog;

/**
 * 二维码页的截屏。只有名字：没有类读取截下的图，只记日志
 */
public class QRCodeShowUtils {

    public void saveScreenShotBitmap(View view, String name) {
        ToonLog.log_i("QRCodeShowUtils", "no screenshot kept for " + name);
    }
}
