package com.syvero.toon.business.frame.contract;

import android.app.Activity;

import com.syvero.toon.business.frame.bean.FrameOperateBean;

/**
 * 名片框架页的 provider（frameProvider）
 */
public interface IFrameProvider {

    /**
     * @param visitFeedId   当前登录用户的feedid
     * @param beVisitFeedId 被访问的feedid：个人、员工或组织名片
     */
    void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle);

    /**
     * 名片的操作页（通讯录长按一张名片的"编辑"）
     */
    void openFrameOperator(Activity activity, FrameOperateBean operateBean, int requestCode);
}
