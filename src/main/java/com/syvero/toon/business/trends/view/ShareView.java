/*
 * Fetches share info for an rss id on an IO thread and, back on the main thread, shows a grid
 * popup of share targets. A tap sends the stored content to an in-app chat picker, to the trends
 * share screen through ITrendsProvider, or to an external platform through TNBSetShareData. The
 * two public show overloads differ only in error handling and listener callbacks. Both return the
 * Subscription so the caller can unsubscribe. The fetched content is kept in tnbShareContent, and
 * the click handler and sendSMS read it from there. The context must be an Activity, because it is
 * cast to one when sharing.
 */
package com.syvero.toon.business.trends.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.trends.bean.GetShareInfoInput;
import com.syvero.toon.business.trends.listener.OnShareViewShowListener;
import com.syvero.toon.business.trends.model.LikeShareModel;
import com.syvero.toon.business.trends.provider.ITrendsProvider;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.hybrid.mwap.net.TNBNetWork;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;
import com.syvero.toon.hybrid.mwap.utils.sharewebview.TNBSetShareData;
import com.syvero.toon.hybrid.mwap.utils.sharewebview.TNBShareContent;
import com.syvero.toon.hybrid.mwap.utils.sharewebview.TNBShowShareView;
import com.syvero.toon.hybrid.mwap.view.TNBNavigationBarViewNew;
import com.syvero.toon.message.chat.view.ChattingShareChooseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareView {
    /**
     * Cast to Activity when creating shareData, opening the trends screen and sending SMS.
     */
    private Context mContext;
    private TNBShowShareView popupWindow;
    private TNBSetShareData shareData;
    /**
     * One list reused by every getShareListItems call; it is cleared and refilled each time.
     */
    private List<Map<String, Object>> shareListItems = new ArrayList<>();
    /**
     * Keys of the targets to show. It is null until show(TNBShareContent) assigns
     * defaultShareList1.
     */
    private String[] bottomSharePartNeedItems;
    private String[] defaultShareList1 = {"shareToon", "shareToonCircle", "shareWeChat", "shareWeChatCircle", "shareWeiBo", "shareQQ", "shareQQSpace"};
    private String[] defaultShareList2 = {"shareToon", "shareToonCircle", "shareWeChat", "shareWeChatCircle", "shareWeiBo", "shareQQ", "shareQQSpace"};
    private String strPhoneNumber = "";
    private TNBShareContent tnbShareContent;
    public TNBNavigationBarViewNew.OnShareToonCircleClickListener mOnShareToonCircleClickListener;
    private String[] shareType = {
            "shareToon",
            "shareToonCircle",
            "shareWeChat",
            "shareWeChatCircle",
            "shareWeiBo",
            "shareQQ",
            "shareQQSpace",
    };

    /**
     * Indexed in the same order as the keys in defaultShareList1: 0 is "shareToon" and 6 is
     * "shareQQSpace".
     */
    private int[] shareIcons = {
            R.drawable.icon_toon_share_toon,
            R.drawable.icon_toon_share_toon_circle,
            R.drawable.icon_toon_share_wechat,
            R.drawable.icon_toon_share_wechat_circle,
            R.drawable.icon_toon_share_sina,
            R.drawable.icon_toon_share_qq,
            R.drawable.icon_toon_share_qqqzone,

    };

    public ShareView(Context context){
        this.mContext = context;
    }

    /**
     * onError is empty, so with this overload a failed fetch shows nothing. A null result is
     * skipped, and visitFeedId is stored in the content as the caller's own feed id.
     */
    public Subscription show(String rssId, final String visitFeedId){
        GetShareInfoInput input = new GetShareInfoInput();
        input.setRssId(rssId);
        Subscription sub = new LikeShareModel().getShareInfo(input)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNBShareContent>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) { }

            @Override
            public void onNext(TNBShareContent tnbShareContent) {
                if(tnbShareContent != null){
                    tnbShareContent.setmMyFeedId(visitFeedId);
                    show(tnbShareContent);
                }
            }
        });
        return sub;
    }

    /**
     * On failure, an RxError produces a warning toast with the user message for its error code,
     * and every error reaches listener.onShowErr. onShow fires only after the popup is shown. A
     * null result triggers neither callback.
     */
    public Subscription show(String rssId, final String visitFeedId, final OnShareViewShowListener listener){
        GetShareInfoInput input = new GetShareInfoInput();
        input.setRssId(rssId);
        Subscription sub = new LikeShareModel().getShareInfo(input)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNBShareContent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof RxError){
                            ToastUtil.showWarnToast(ErrorCodeUtil.getMessage(((RxError)e).errorCode).userMessage);
                        }
                        if(listener != null) {
                            listener.onShowErr(e);
                        }
                    }

                    @Override
                    public void onNext(TNBShareContent tnbShareContent) {
                        if(tnbShareContent != null){
                            tnbShareContent.setmMyFeedId(visitFeedId);
                            show(tnbShareContent);
                            if(listener != null) {
                                listener.onShow();
                            }
                        }
                    }
                });
        return sub;
    }

    /**
     * Sets the target list and stores the content before building the popup, because
     * getShareListItems and the click handler read both fields.
     */
    private void show(TNBShareContent shareContent){
        bottomSharePartNeedItems = defaultShareList1;
        tnbShareContent = shareContent;
        showGongGeDialog();
        // Created after the popup is shown; the platform branches use it when an item is tapped.
        shareData = new TNBSetShareData((Activity) mContext, tnbShareContent);
    }

    private void showGongGeDialog() {
        // Each call builds a new popup with the item maps from getShareListItems.
        popupWindow = new TNBShowShareView(mContext);
        popupWindow.builder(mContext, getShareListItems(), new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The list is rebuilt on every tap with the same items, so position still
                // indexes the shown entry.
                String shareGongGeType = getShareListItems().get(position).get("shareType").toString();
                // Each known key starts its share and then dismisses the popup. A key with no case
                // does nothing and leaves the popup open.
                switch (shareGongGeType) {
                    case "shareToon":
                        // The intent is built from the current activity but started from mContext,
                        // and it carries the whole content as "share_object".
                        Intent intent = new Intent(AppContextUtils.getCurrentActivity(), ChattingShareChooseActivity.class);
                        intent.putExtra("share_object", tnbShareContent);
                        mContext.startActivity(intent);
                        popupWindow.dismiss();
                        break;
                    case "shareToonCircle":
                        // If no provider is registered, nothing opens but the popup is still
                        // dismissed. The call passes the circle image URL, the title, the caller's
                        // feed id and the rss id.
                        ITrendsProvider trendsProvider = PublicProviderUtils.getProvider(ITrendsProvider.class);
                        if(trendsProvider != null){
                            trendsProvider.openShareToTrendsActivity_rss((Activity) mContext, tnbShareContent.getShareToonCircleImageUrl(), tnbShareContent.getShareToonCircleTitle(), tnbShareContent.getmMyFeedId(), tnbShareContent.getRssId(), 2);
                        }
                        popupWindow.dismiss();
                        break;
                    case "shareWeChat":
                        // The external-platform branches differ only in which SHARE_MEDIA constant
                        // is passed to performShare.
                        shareData.performShare(SHARE_MEDIA.WEIXIN);
                        popupWindow.dismiss();
                        break;
                    case "shareWeChatCircle":
                        shareData.performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                        popupWindow.dismiss();
                        break;
                    case "shareWeiBo":
                        shareData.performShare(SHARE_MEDIA.SINA);
                        popupWindow.dismiss();
                        break;
                    case "shareQQ":
                        shareData.performShare(SHARE_MEDIA.QQ);
                        popupWindow.dismiss();
                        break;
                    case "shareQQSpace":
                        shareData.performShare(SHARE_MEDIA.QZONE);
                        popupWindow.dismiss();
                        break;
                    case "shareMessage":
                        // The short-link request runs on a new thread because it is a network
                        // call. Its result is only logged, and then sendSMS runs with
                        // strPhoneNumber.
                        new Thread() {
                            @Override
                            public void run() {
                                String httpStr = "http://links.example/short/create";
                                String shareShortLink = TNBNetWork.getInstance().getShareShortLink(mContext, httpStr, tnbShareContent.getShareUrl());
                                TNBLogUtil.info("shareShortLink=" + shareShortLink);
                                sendSMS((Activity) mContext, strPhoneNumber);
                            }
                        }.start();
                        popupWindow.dismiss();
                        break;
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        }, "");


        // The popup can be closed with back or by touching outside it.
        popupWindow.setCancelable(true).setCanceledOnTouchOutside(true);
        popupWindow.show();
    }

    /**
     * Clears the shared field, fills it with one map per item and returns it, so each call
     * yields the same number of items.
     */
    private List<Map<String, Object>> getShareListItems() {
        // Reads bottomSharePartNeedItems, so show(TNBShareContent) must have set it first. For
        // example, "shareWeiBo" gives a map with that key, shareIcons[4] and its label. A key with
        // no matching case gets only "shareType".
        Map<String, Object> map;
        String[] shareStrings;
        shareStrings = bottomSharePartNeedItems;
        shareListItems.clear();
        for (int i = 0; i < shareStrings.length; i++) {
            String bottomShare = shareStrings[i];
            map = new HashMap<String, Object>();
            map.put("shareType", bottomSharePartNeedItems[i]);
            switch (bottomShare) {
                case "shareToon":
                    map.put("shareIcon", mContext.getResources().getDrawable(shareIcons[0]));
                    map.put("shareIconStr", "好友");
                    break;
                case "shareToonCircle":
                    map.put("shareIcon", mContext.getResources().getDrawable(shareIcons[1]));
                    map.put("shareIconStr", "动态");
                    break;
                case "shareWeChat":
                    map.put("shareIcon", mContext.getResources().getDrawable(shareIcons[2]));
                    map.put("shareIconStr", "微信好友");
                    break;
                case "shareWeChatCircle":
                    map.put("shareIcon", mContext.getResources().getDrawable(shareIcons[3]));
                    map.put("shareIconStr", "微信朋友圈");
                    break;
                case "shareWeiBo":
                    map.put("shareIcon", mContext.getResources().getDrawable(shareIcons[4]));
                    map.put("shareIconStr", "新浪微博");
                    break;
                case "shareQQ":
                    map.put("shareIcon", mContext.getResources().getDrawable(shareIcons[5]));
                    map.put("shareIconStr", "QQ好友");
                    break;
                case "shareQQSpace":
                    map.put("shareIcon", mContext.getResources().getDrawable(shareIcons[6]));
                    map.put("shareIconStr", "QQ空间");
                    break;
                case "shareMessage":
                    map.put("shareIcon", mContext.getResources().getDrawable(shareIcons[7]));
                    map.put("shareIconStr", "短信");
                    break;
            }
            shareListItems.add(map);
        }
        return shareListItems;
    }

    private void sendSMS(Activity activity, String shareMobileFromFront) {
        // An "smsto:" URI with the number opens the messaging app's composer through ACTION_VIEW,
        // with the content's message text as the body.
        Uri smsToUri = Uri.parse("smsto:" + shareMobileFromFront);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("sms_body", tnbShareContent.getShareMessageText());
        activity.startActivity(intent);
    }
}
