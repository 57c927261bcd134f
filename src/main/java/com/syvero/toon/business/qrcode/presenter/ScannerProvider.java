/*
 * Routes the qrcode module's annotated paths to the scanner and QR code display screens, and holds
 * the content of the app's share page in static fields. The ToonPathAnnotation code and path
 * values and the ToonParamsAnnotation names bind incoming requests to these methods.
 * openQrCodeByCardNo, openQrCodeByGroupNo and openQRCodeOfSelf all go through openQRCodeActivity
 * and differ only in which ids they pass. The static getters return null or 0 until
 * appQRCodeShowContent has stored the share-page values.
 */
package com.syvero.toon.business.qrcode.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.toon.business.qrcode.contract.IScannerProvider;
import com.syvero.toon.business.qrcode.view.ScannerActivity;
import com.syvero.toon.business.qrcode.view.ShowQRCodeActivity;
import com.syvero.toon.common.jump.ToonModuleAnnotation;
import com.syvero.toon.common.jump.ToonParamsAnnotation;
import com.syvero.toon.common.jump.ToonPathAnnotation;
import com.syvero.toon.third.sensors.SensorsDataUtils;

/**
 * 二维码接口提供类
 */
@ToonModuleAnnotation(module = "qrcode")
public class ScannerProvider implements IScannerProvider {

    /**
     * Static, so a value set through any instance is shared by all of them and read through the
     * static getter; null until appQRCodeShowContent runs.
     */
    private static String sAppQRCodeUrl;

    private static String sAppName;

    /**
     * Stays 0 until appQRCodeShowContent sets it.
     */
    private static int sAppLogoResId;

    private static String sDownUrl;

    @Override
    @ToonPathAnnotation(code = 1, path = "/scan")
    public void openScan(Activity activity,
            @ToonParamsAnnotation(paramsName = "backTitle") String backTitle,
            @ToonParamsAnnotation(paramsName = "message") String helpBtnName,
            @ToonParamsAnnotation(paramsName = "handleResult") int handleResult,
            @ToonParamsAnnotation(paramsName = "requestcode") int requestcode) {
        // Records a "Scanner" analytics event before the scanner page opens.
        SensorsDataUtils.track("Scanner");
        Intent intent = new Intent();
        intent.setClass(activity, ScannerActivity.class);
        intent.putExtra("backTitle", backTitle);
        // helpBtnName travels under the "message" key, the same name its annotation gives it.
        intent.putExtra("message", helpBtnName);
        intent.putExtra("handleResult", handleResult);
        // The scanner's result comes back to the caller's onActivityResult tagged with
        // requestcode.
        activity.startActivityForResult(intent, requestcode);
    }

    /**
     * 打开二维码展示页面
     * @param activity
     * @param feedId 名片Id
     * @param userFeedId 用户Id
     */
    @Override
    @ToonPathAnnotation(code = 2, path = "/show")
    public void openQRCodeActivity(Context context,
            @ToonParamsAnnotation(cardType = -1, paramsName = "feedId") String feedId,
            @ToonParamsAnnotation(paramsName = "") String currentId) {
        Intent intent = new Intent(context, ShowQRCodeActivity.class);
        // feedId is the id being shown and currentId the viewer's id; the by-number methods pass
        // null for the viewer.
        intent.putExtra("beVisitFeedId", feedId);
        intent.putExtra("visitFeedId", currentId);
        context.startActivity(intent);
    }

    /**
     * 打开二维码展示页面
     * @param activity
     * @param cardNo 名片Id
     */
    @ToonPathAnnotation(code = 3, path = "/show")
    public void openQrCodeByCardNo(Context activity,
            @ToonParamsAnnotation(cardType = -1, paramsName = "cardNo") String cardNo) {
        // Passing null as the viewer id opens the page with no visitor.
        openQRCodeActivity(activity, cardNo, null);
    }

    /**
     * 打开圈子二维码
     * @param activity
     * @param groupNo
     */
    @ToonPathAnnotation(code = 4, path = "/show")
    public void openQrCodeByGroupNo(Context activity,
            @ToonParamsAnnotation(cardType = -1, paramsName = "groupNo") String groupNo) {
        // A group number is sent under the same "beVisitFeedId" extra as a card id.
        openQRCodeActivity(activity, groupNo, null);
    }

    /**
     * 打开自己名片的二维码展示页面
     * @param isFinish 为 true 时打开后关闭当前页面
     */
    public void openQRCodeOfSelf(Context activity, String feedId, boolean isFinish) {
        // Passing the same feedId as both the viewed id and the viewer id marks the card as the
        // user's own.
        openQRCodeActivity(activity, feedId, feedId);
        // Finishes only when the context really is an Activity; a plain Context is left untouched
        // even if isFinish is true.
        if (isFinish && activity instanceof Activity) {
            ((Activity) activity).finish();
        }
    }

    /**
     * 设置分享本应用的二维码页面展示的内容：二维码地址、应用名称、应用图标和下载地址
     */
    public void appQRCodeShowContent(String appQRCodeUrl, String appName, int appLogoResId, String downUrl) {
        // All four values are overwritten together, so a later call replaces every earlier one.
        sAppQRCodeUrl = appQRCodeUrl;
        sAppName = appName;
        sAppLogoResId = appLogoResId;
        sDownUrl = downUrl;
    }

    public static String getAppQRCodeUrl() {
        return sAppQRCodeUrl;
    }

    public static String getAppName() {
        return sAppName;
    }

    public static int getAppLogoResId() {
        return sAppLogoResId;
    }

    public static String getDownUrl() {
        return sDownUrl;
    }

}
