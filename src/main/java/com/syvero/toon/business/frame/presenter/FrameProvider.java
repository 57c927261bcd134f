/*
 * Routes a card frame request by the card type that FeedUtils derives from the visited feed id.
 * Types 1, 2 and 3 start the personal, organization or staff frame activity by class name. Type 4
 * hands off to the group module, and any other type is only logged. The visiting id, the visited
 * id and the back title travel as intent extras under the constants below.
 */
package com.syvero.toon.business.frame.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.basicmodule.group.contract.IGroupProvider;
import com.syvero.toon.business.frame.bean.FrameOperateBean;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.utils.log.ToonLog;

/**
 * 路由 frameProvider：名片的框架页，按被访问的 feedId 打开个人、员工或组织名片的页面
 */
public class FrameProvider implements IFrameProvider {

    public static final String VISIT_FEED_ID = "visitFeedId";
    public static final String BE_VISIT_FEED_ID = "beVisitFeedId";
    public static final String BACK_TITLE = "backTitle";

    /**
     * The package prefix is joined with the screen name, so "CompanyFrameActivity" becomes
     * com.syvero.toon.business.frame.view.CompanyFrameActivity. Renaming or moving a frame
     * activity therefore breaks routing without any compile error.
     */
    private static final String FRAME_VIEW = "com.syvero.toon.business.frame.view.";

    @Override
    public void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle) {
        String screen;
        switch (FeedUtils.getCardType(beVisitFeedId)) {
            case "1":
                screen = "CardFrameActivity";
                break;
            case "2":
                screen = "CompanyFrameActivity";
                break;
            case "3":
                screen = "StaffFrameActivity";
                break;
            case "4":
                // 群组的框架页是群组的页面（IGroupProvider.openGroupMoreInfo），访问的名片与群组的关系由它查
                IGroupProvider groupProvider = PublicProviderUtils.getProvider(IGroupProvider.class);
                if (activity != null && groupProvider != null) {
                    groupProvider.openGroupMoreInfo(activity, visitFeedId, beVisitFeedId, null);
                }
                return;
            default:
                ToonLog.log_e("FrameProvider", "no frame page for " + beVisitFeedId);
                return;
        }
        // This check runs only after the switch, so the group and unknown-type paths return before
        // reaching it. A null activity or an empty visited id here starts nothing.
        if (activity == null || TextUtils.isEmpty(beVisitFeedId)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, FRAME_VIEW + screen);
        intent.putExtra(VISIT_FEED_ID, visitFeedId);
        intent.putExtra(BE_VISIT_FEED_ID, beVisitFeedId);
        intent.putExtra(BACK_TITLE, backTitle);
        activity.startActivity(intent);
    }

    /**
     * The operation page of a card is neither in the code nor named by a class: the request is
     * logged and nothing opens.
     */
    @Override
    public void openFrameOperator(Activity activity, FrameOperateBean operateBean, int requestCode) {
        ToonLog.log_i("FrameProvider", "no frame operator page for " + operateBean.getFeedId());
    }
}
