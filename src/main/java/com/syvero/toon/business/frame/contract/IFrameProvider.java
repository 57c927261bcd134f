package com.syvero.toon.business.frame.contract;

import android.app.Activity;

/**
 * 名片框架页的 provider（frameProvider）
 */
public interface IFrameProvider {

    /**
     * @param visitFeedId   当前登录用户的feedid
     * @param beVisitFeedId 被访问的feedid：个人、员工或组织名片
     */
    void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle);
}
