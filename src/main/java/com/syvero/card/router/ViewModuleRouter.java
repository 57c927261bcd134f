/*
 * Shows dialogs through the router: every public method ends in dialogUtils. dialogUtils packs the
 * context and dialog options into a map and opens the toon scheme, viewProvider host, /dialogUtils
 * path with it. It then maps the Integer that comes back onto a DialogViewListener. The
 * convenience methods differ only in which arguments they fill and which they leave null, false or
 * -1. The class holds no state besides its constants, so calls do not affect each other.
 */
package com.syvero.card.router;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.toon.common.interfaces.DialogViewListener;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.Map;

public class ViewModuleRouter extends BaseModuleRouter {

    private static final String HOST = "viewProvider";
    private static final String SCHEME = "toon";

    //对话框右边确定按钮点击
    private static final int RightBtnClick = 1;
    //对话框左边取消按钮点击
    private static final int leftBtnClick = 2;


    /**
     * 默认无行头，two Btn
     *
     * @param context
     * @param message
     * @param btnLeftContent
     * @param btnRightContent
     * @param listener
     */
    public void dialogNoTitletTwoBtnHaveCallBack(final Context context, String message, String btnLeftContent,
                                                 String btnRightContent, final DialogViewListener listener) {
        // Passes a null title and hint, -1 for both colours and isNotCancel false, so only the
        // message and whichever button texts are non-empty reach the map.
        dialogUtils(context, null, message, btnLeftContent, btnRightContent, false, null, -1, -1, listener);
    }

    /**
     * 默认无行头,two Btn  不可以取消显示
     *
     * @param context
     * @param message
     * @param btnLeftContent
     * @param btnRightContent
     * @param listener
     */
    public void dialogNoTitletTwoBtnHaveCallBackNoCancle(final Context context, String message, String btnLeftContent,
                                                         String btnRightContent, final DialogViewListener listener) {
        // Identical to the cancellable variant except that isNotCancel is true; that flag is put
        // into the map unconditionally.
        dialogUtils(context, null, message, btnLeftContent, btnRightContent, true, null, -1, -1, listener);
    }

    /***
     * 默认行头，One Btn（只需要点击确定回调的时候请用此接口）
     *
     * @param context
     * @param title
     * @param message
     * @param leftButtn
     * @param listener
     */
    public void dialogExistTitleOneBtn(final Context context, String title, String message,
                                       String leftButtn, final DialogViewListener listener) {
        // The single button text goes into the left-button slot; the right text is null, so no
        // btnRightContent key is sent.
        dialogUtils(context, title, message, leftButtn, null, false, null, -1, -1, listener);
    }

    /***
     * 默认行头,one Btn
     * @param context
     * @param title
     * @param message
     * @param listener
     */
    public void dialogExistTitleOneBtnHaveCallBack(Context context, String title, String message, final DialogViewListener listener) {
        // Both button texts are null, so neither button-content key is sent; only context,
        // isNotCancel, and a non-empty title and message can be present.
        dialogUtils(context, title, message, null, null, false, null, -1, -1, listener);
    }

    /**
     * @param context
     * @param title
     * @param message
     * @param btnLeftCon
     * @param btnRightCon
     * @param isNotCancel     默认为false
     * @param hintCon         默认为null
     * @param btnRightTextCol 默认为-1
     * @param btnLeftTextCol  默认为-1
     * @param listener
     */
    public void dialogUtils(Context context, String title, String message, String btnLeftCon, String btnRightCon,
                            boolean isNotCancel, String hintCon, int btnRightTextCol,
                            int btnLeftTextCol, final DialogViewListener listener) {

        // context and isNotCancel are always put. Every other entry is added only when it carries
        // a value, so the route sees an absent key rather than null or an empty string.
        Map<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("isNotCancel", isNotCancel);
        if (!TextUtils.isEmpty(title)) {
            map.put("title", title);
        }
        if (!TextUtils.isEmpty(message)) {
            map.put("message", message);
        }
        if (!TextUtils.isEmpty(btnLeftCon)) {
            map.put("btnLeftContent", btnLeftCon);
        }
        if (!TextUtils.isEmpty(btnRightCon)) {
            map.put("btnRightContent", btnRightCon);
        }
        if (!TextUtils.isEmpty(hintCon)) {
            map.put("hintContent", hintCon);
        }
        // -1 is the unset marker, so a colour int equal to -1 is never forwarded.
        if (btnRightTextCol != -1) {
            map.put("btnRightTextColor", btnRightTextCol);
        }
        if (btnLeftTextCol != -1) {
            map.put("btnLeftTextColor", btnLeftTextCol);
        }
        AndroidRouter.open(SCHEME, HOST, "/dialogUtils", map).call(new Resolve<Integer>() {
            @Override
            public void call(Integer o) {
                // The Integer result picks the callback: 1 calls btnRightConfirm, 2 calls
                // btnLeftCancel, and any other value does nothing. A null listener drops both.
                switch (o) {
                    case RightBtnClick:
                        if (listener != null) {
                            listener.btnRightConfirm();
                        }
                        break;
                    case leftBtnClick:
                        if (listener != null) {
                            listener.btnLeftCancel();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
