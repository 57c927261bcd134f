/*
 * Sends one platform's share through the share SDK. It picks the title and text for that platform
 * from TNBShareContent, and the target URL is the same for every platform.
 */
package com.syvero.toon.hybrid.mwap.utils.sharewebview;

import android.app.Activity;

import com.syvero.toon.common.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 把分享内容交给分享 SDK 的一个平台；平台的应用没有安装时提示
 */
public class TNBSetShareData {

    private final Activity mActivity;

    private final TNBShareContent mContent;

    public TNBSetShareData(Activity activity, TNBShareContent content) {
        mActivity = activity;
        mContent = content;
    }

    public void performShare(SHARE_MEDIA media) {
        // Checked first, so nothing is built or sent for a platform whose app is missing; the user
        // only sees a prompt.
        if (!UMShareAPI.get(mActivity).isInstall(mActivity, media)) {
            ToastUtil.showTextViewPrompt(mActivity, "未安装该应用");
            return;
        }
        String title;
        String text;
        switch (media) {
            case WEIXIN:
                title = mContent.getShareWeChatTitle();
                text = mContent.getShareWeChatText();
                break;
            // Moments uses its own title but the same text as a WeChat chat.
            case WEIXIN_CIRCLE:
                title = mContent.getShareWeChatCircleTitle();
                text = mContent.getShareWeChatText();
                break;
            case SINA:
                // Weibo gets no title, only its text.
                title = null;
                text = mContent.getShareWeiBoText();
                break;
            case QQ:
                title = mContent.getShareQQTitle();
                text = mContent.getShareQQText();
                break;
            // Every platform not listed, QZone included, uses the QQ space title and text.
            default:
                title = mContent.getShareQQSpaceTitle();
                text = mContent.getShareQQSpaceText();
                break;
        }
        new ShareAction(mActivity).setPlatform(media).withTitle(title).withText(text)
                .withTargetUrl(mContent.getShareUrl()).share();
    }
}
