/*
 * openSharaPanel only writes an info log naming the share source; bean must not be null because
 * its source is read.
 */
package com.syvero.toon.business.qrcode.router;

import android.app.Activity;

import com.syvero.toon.business.qrcode.bean.ShareBean;
import com.syvero.toon.core.utils.log.ToonLog;

/**
 * 二维码模块打开别的模块的页面。只有名字：项目中没有分享面板的页面，只记日志
 */
public class ScanRouter {

    public void openSharaPanel(Activity activity, ShareBean bean) {
        ToonLog.log_i("ScanRouter", "no share panel screen for share source " + bean.getShareSource());
    }
}
