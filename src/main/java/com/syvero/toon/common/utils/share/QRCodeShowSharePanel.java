/*
 * Shares an add-friend invitation through the Umeng share SDK to one chosen platform, using the
 * same string resource for title and text. It can also check whether QQ or QZone is installed.
 */
package com.syvero.toon.common.utils.share;

import android.app.Activity;
import android.content.Context;

import com.syvero.toon.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 把我的名片分享到一个平台（添加好友时邀请对方），经分享 SDK；平台没有安装时 SDK 什么也不发
 */
public class QRCodeShowSharePanel {

    private final Activity mActivity;

    public QRCodeShowSharePanel(Context context) {
        // The context is cast here, so it must be an Activity; anything else throws
        // ClassCastException at construction.
        mActivity = (Activity) context;
    }

    public void singleMediaShare(SHARE_MEDIA media) {
        new ShareAction(mActivity).setPlatform(media)
                .withTitle(mActivity.getString(R.string.contact_add_friend))
                .withText(mActivity.getString(R.string.contact_add_friend))
                .share();
    }

    public boolean isInstallQQ() {
        return UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.QQ);
    }

    public boolean isInstallQZone() {
        return UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.QZONE);
    }
}
