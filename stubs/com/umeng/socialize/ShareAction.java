/*
 * Stand-in for the share SDK's share request (stubs/, see README): no platform is installed, so
 * share() sends nothing.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA media) {
        return this;
    }

    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        return this;
    }

    public void share() {
    }
}
