/*
 * Entry points other modules use to open the scanner and a card's QR code page; openScan also
 * takes a request code for its result.
 */
package com.syvero.toon.business.qrcode.contract;

import android.app.Activity;
import android.content.Context;

/**
 * 二维码模块对外提供的接口：扫一扫和名片二维码展示
 */
public interface IScannerProvider {

    void openScan(Activity activity, String backTitle, String helpBtnName, int handleResult, int requestcode);

    void openQRCodeActivity(Context context, String feedId, String currentId);
}
