/*
 * Builds and opens the share panel for inviting others to the app. It first saves a screenshot of
 * the given view. It then builds one map per share channel (WeChat, WeChat moments, Weibo, QQ, QQ
 * space) with title, description and download URL, mostly read from the view's resources. The maps
 * go into a ShareBean with source 7, which ScanRouter opens from the view's Activity.
 */
package com.syvero.toon.business.qrcode.presenter;

import android.app.Activity;
import android.view.View;

import com.syvero.toon.R;
import com.syvero.toon.business.qrcode.bean.ShareBean;
import com.syvero.toon.business.qrcode.router.ScanRouter;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.common.base.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AppQRCodePresenter分享APP页面
 */

public class DCAppQRCodePresenter extends AppQRCodePresenter {
    /**
     * Own copy of the view given to the superclass; its context supplies the string resources and
     * the Activity for the share panel.
     */
    private IBaseView mView;

    public DCAppQRCodePresenter(IBaseView view) {
        super(view);
        mView = view;
    }

    @Override
    public void dealShare(View shareView) {
        // With no view, nothing happens: no screenshot and no panel.
        if (mView != null) {
            //截屏
            new QRCodeShowUtils().saveScreenShotBitmap(shareView,"screenshotapp");
            // Entries are added in this order: WeChat, WeChat moments, Weibo, QQ, QQ space.
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> map1 = new HashMap<>();
            map1.put("shareChannel", "shareWeChat");
            map1.put("shareContentTitle", "我正在用东城德育通，邀请你加入~");
            map1.put("shareContentDescribe", mView.getContext().getResources().getString(R.string.qrcode_share_content_of_app));
            // Only the WeChat and Weibo entries set shareContentDealType; the other maps leave the
            // key absent.
            map1.put("shareContentDealType", 0);
            map1.put("shareContentUrl", mView.getContext().getResources().getString(R.string.app_qrcode_download_url));
            list.add(map1);

            HashMap<String, Object> map2 = new HashMap<>();
            map2.put("shareChannel", "shareWeChatCircle");
            map2.put("shareContentTitle", "我正在用东城德育通，邀请你加入~");
            map2.put("shareContentDescribe", mView.getContext().getResources().getString(R.string.qrcode_share_content_of_app));
            map2.put("shareContentUrl", mView.getContext().getResources().getString(R.string.app_qrcode_download_url));
            list.add(map2);

            HashMap<String, Object> map7 = new HashMap<>();
            map7.put("shareChannel", "shareWeiBo");
            // The Weibo entry has no title or URL keys; its link is embedded in the fixed
            // description text.
            map7.put("shareContentDescribe", "丰富多彩的德育线上活动让学生在参与过程中树立了正确的价值观，欢迎加入！https://share.example/app");
            map7.put("shareContentDealType", 0);
            list.add(map7);

            HashMap<String, Object> map3 = new HashMap<>();
            map3.put("shareContentTitle", "我正在用东城德育通，邀请你加入~");
            map3.put("shareContentDescribe", mView.getContext().getResources().getString(R.string.qrcode_share_content_of_app));
            map3.put("shareContentUrl", mView.getContext().getResources().getString(R.string.app_qrcode_download_url));
            map3.put("shareChannel", "shareQQ");
            list.add(map3);

            HashMap<String, Object> map4 = new HashMap<>();
            map4.put("shareContentTitle", "我正在用东城德育通，邀请你加入~");
            map4.put("shareContentDescribe", mView.getContext().getResources().getString(R.string.qrcode_share_content_of_app));
            map4.put("shareContentUrl", mView.getContext().getResources().getString(R.string.app_qrcode_download_url));
            map4.put("shareChannel", "shareQQSpace");
            list.add(map4);

            ShareBean bean = new ShareBean();
            bean.setShareSource(7);
            bean.setList(list);
            // The cast requires the view's context to be an Activity; any other context throws
            // ClassCastException.
            new ScanRouter().openSharaPanel((Activity) mView.getContext(), bean);
        }
    }
}
