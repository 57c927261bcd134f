/*
 * Builds and shows a share sheet for a web page and sends each tapped item to a share channel.
 * onClickToonShare either takes the share content from the web view or parses a JSON description
 * into a TNBShareContent, and fills each per-channel title and text with shareContent when the
 * channel's own value is missing or empty. It then opens either a grid popup (showGongGeDialog) or
 * a two-row popup with operations above and share targets below (showOperateDialog). Both popups
 * build their rows from getShareListItems and getOperateListItems, which clear and refill shared
 * instance lists, and each click handler rebuilds the list and reads the tapped entry by position.
 * shareData is created after the popup is shown, and click handlers use it later for the
 * SHARE_MEDIA channels, while the SMS item fetches a short link on a background thread.
 */
package com.syvero.toon.hybrid.mwap.utils.sharewebview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.R;
import com.syvero.toon.business.trends.provider.ITrendsProvider;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.hybrid.mwap.net.TNBNetWork;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;
import com.syvero.toon.hybrid.mwap.utils.sharewebview.changefont.TNBShareFontPopupWindow;
import com.syvero.toon.hybrid.mwap.view.TNBNavigationBarViewNew;
import com.syvero.toon.hybrid.mwap.view.TNBWebView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds a share session's state between onClickToonShare and the later taps, so each
 * new call overwrites the fields that the earlier session's handlers read.
 */
public class TNBToonShareUtil {
    private Context mContext;

    /**
     * Grid popup built by showGongGeDialog; each grid handler branch dismisses it after acting.
     */
    private TNBShowShareView popupWindow;

    /**
     * "1" selects the grid popup; any other value from the JSON "shareStyle" key selects the
     * operate popup.
     */
    private String shareTypeToon = "1";
    /**
     * Raw tokens cut from the JSON array text, each still wrapped in its quotes;
     * getOperateListItems strips the quotes.
     */
    private String[] topSharePartNeedItems;
    /**
     * Both paths of onClickToonShare set this to defaultShareList; getShareListItems reads it when
     * isGongGeShare is false.
     */
    private String[] bottomSharePartNeedItems;

    //操作部分列表
    private List<Map<String, Object>> operateListItems = new ArrayList<>();
    //分享部分列表
    private List<Map<String, Object>> shareListItems = new ArrayList<>();

    //默认分享项（好友，动态，微信好友，朋友圈，微博，qq,qq空间）
    private String[] defaultShareList = {
            "shareToon", "shareToonCircle", "shareWeChat", "shareWeChatCircle",
            "shareWeiBo", "shareQQ", "shareQQSpace"
    };

    private String shareTitle = "";
    private String shareToonTitle = "";
    private String shareToonCircleTitle = "";
    private String shareWeChatTitle = "";
    private String shareWeChatCircleTitle = "";
    private String shareQQTitle = "";
    private String shareQQSpaceTitle = "";

    private String shareImageUrl = "";
    private String shareContent = "";
    private String shareToonText = "";
    private String shareToonCircleText = "";
    private String shareWeChatText = "";
    private String shareWeiBoText = "";
    private String shareQQText = "";
    private String shareQQSpaceText = "";

    private String shareMessageText = "";
    private String shareUrl = "";
    /**
     * Recipient number passed to sendSMS by both SMS handlers.
     */
    private String strPhoneNumber = "";

    /**
     * operateType, operateIcons and operateIconStr are parallel arrays of five entries;
     * getOperateListItems reads operateIcons by fixed positions 0 to 4, so the order must match
     * the names.
     */
    private String[] operateType = {"shareCopyLink", "shareAdjustFont", "shareComment", "shareCollection", "shareReport"};
    private int[] operateIcons = {R.drawable.operate_copy, R.drawable.operate_font, R.drawable.operate_comment,
            R.drawable.operate_store,R.drawable.operate_report};
    private String[] operateIconStr = {"复制链接", "调整字体", "评论", "收藏", "举报"};

    /**
     * shareType, shareIcons and shareStr are parallel arrays of seven entries, and
     * getShareListItems reads shareIcons by fixed positions that follow this order.
     */
    private String[] shareType = {"shareToon", "shareToonCircle", "shareWeChat", "shareWeChatCircle", "shareWeiBo", "shareQQ", "shareQQSpace"};
    private int[] shareIcons ={R.drawable.icon_toon_share_toon, R.drawable.icon_toon_share_toon_circle, R.drawable.icon_toon_share_wechat,
            R.drawable.icon_toon_share_wechat_circle, R.drawable.icon_toon_share_sina, R.drawable.icon_toon_share_qq, R.drawable.icon_toon_share_qqqzone};
    private String[] shareStr = {"好友", "动态", "微信好友", "微信朋友圈", "新浪微博", "QQ好友", "QQ空间"};

    /**
     * When true, getOperateListItems lists all five operations; otherwise it lists only those
     * named in topSharePartNeedItems.
     */
    private boolean isOperateShare;
    /**
     * When true, getShareListItems lists all seven share targets and ignores
     * bottomSharePartNeedItems.
     */
    private boolean isGongGeShare;
    private TNBShareHorizontalPopupWindow horizontalPopupWindow;

    private boolean isShareDefault;

    private TNBNavigationBarViewNew.OnShareToonClickListener mOnShareToonClickListener;
    private TNBNavigationBarViewNew.OnShareToonCircleClickListener mOnShareToonCircleClickListener;

    /**
     * Set to true only by the operate popup's SINA branch; the grid popup's SINA branch leaves it
     * unchanged.
     */
    private boolean isWeiBoShared;

    public boolean isWeiBoShared() {
        return isWeiBoShared;
    }

    public void setWeiBoShared(boolean weiBoShared) {
        isWeiBoShared = weiBoShared;
    }

    /**
     * Built at the end of onClickToonShare from the context, cast to Activity, and the current
     * content; the handlers call performShare on it.
     */
    private TNBSetShareData shareData;
    private TNBShareContent tnbShareContent;//分享数据对象

    /**
     * The context must be an Activity, because onClickToonShare, the SMS handlers and the feed
     * handler cast it, and any other Context throws ClassCastException there.
     */
    public TNBToonShareUtil(Context context) {
        mContext = context;
    }

    /**
     * Entry point for one share action: stores the flag and both listeners, fills tnbShareContent
     * by one of two paths, shows a popup, and only then creates shareData, which the handlers need
     * when an item is tapped.
     */
    public void onClickToonShare(TNBWebView tnbWebView,String jSonShare,View parent, boolean shareDefault,
                                 TNBNavigationBarViewNew.OnShareToonClickListener onShareToonClickListener,
                                 TNBNavigationBarViewNew.OnShareToonCircleClickListener onShareToonCircleClickListener) {
        isShareDefault = shareDefault;
        mOnShareToonClickListener = onShareToonClickListener;
        mOnShareToonCircleClickListener = onShareToonCircleClickListener;
        if (shareDefault) {
            //默认分享项（好友，动态，微信好友，朋友圈，微博，qq,qq空间）
            bottomSharePartNeedItems = defaultShareList;
            // The default path takes the content prepared by the web view and only adds the feed
            // id; the parsed fields such as shareUrl keep whatever they held before.
            tnbShareContent = tnbWebView.getShareFromHTML().getContent();
            tnbShareContent.setmMyFeedId(tnbWebView.getmMyFeedId());
            showGongGeDialog(parent);
        } else {
            try {
                //由传入的json定制分享
                tnbShareContent = new TNBShareContent();
                // Malformed JSON throws JSONException here, so no popup is shown, yet shareData is
                // still created after the catch with an empty content object.
                JSONObject shareJO = NBSJSONObjectInstrumentation.init(jSonShare);

                //1、分享项使用默认列表
                bottomSharePartNeedItems = defaultShareList;

                //2、分享样式
                shareTypeToon = shareJO.getString("shareStyle").toString();

                //3、设置分享的参数：shareImageUrl，shareContent，shareUrl
                shareImageUrl = shareJO.getString("imageUrl").toString();
                if (shareJO.has("shareText")) {
                    shareContent = shareJO.getString("shareText").toString();
                }
                if (shareJO.has("shareTitle")) {
                    shareTitle = shareJO.getString("shareTitle").toString();
                }
                shareUrl = shareJO.getString("shareUrl").toString();
                tnbShareContent.setShareImageUrl(shareImageUrl);
                tnbShareContent.setShareUrl(shareUrl);
                // The feed URL and image are the same values as the general URL and image.
                tnbShareContent.setShareToonCircleUrl(shareUrl);
                tnbShareContent.setShareToonCircleImageUrl(shareImageUrl);
                // These two calls must follow the shareContent assignment, because every title and
                // text without its own value falls back to shareContent.
                getShareText(shareJO);
                getShareTitle(shareJO);

                //1、样式1：宫格分享
                if (shareTypeToon.equals("1")) {
                    showGongGeDialog(parent);
                } else {
                    //2、上半部分是操作，下半部分是分享
                    String topItems = shareJO.getString("topSharePartNeedItems");
                    // getString returns an array value as its compact JSON text, so
                    // ["shareCopyLink","shareReport"] loses its brackets and splits into
                    // "\"shareCopyLink\"" and "\"shareReport\"", quotes kept. An empty array "[]"
                    // gives one empty token.
                    topSharePartNeedItems = topItems.substring(1, topItems.length() - 1).split(",");
                    showOperateDialog(parent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This runs after the popup is shown, which works because handlers reach shareData only
        // when a later tap arrives.
        shareData = new TNBSetShareData((Activity)mContext,tnbShareContent);
    }

    /**
     * Each channel text is reset to "", read from its own key when present, replaced by
     * shareContent when still empty, and stored on tnbShareContent. Each block has its own try, so
     * one failure is logged and the rest still run. Example: with shareText "A" and shareQQText
     * "", the QQ text becomes "A".
     */
    private void getShareText(JSONObject shareJO) {
        try {
            shareToonText = "";
            if (shareJO.has("shareToonText")) {
                shareToonText = shareJO.getString("shareToonText");
            }
            if (TextUtils.isEmpty(shareToonText)) {
                shareToonText = shareContent;
            }
            tnbShareContent.setShareToonText(shareToonText);
        } catch (JSONException e) {
            TNBLogUtil.error(e);
        }
        try {
            shareWeChatText = "";
            if(shareJO.has("shareWeChatText")) {
                shareWeChatText = shareJO.getString("shareWeChatText");
            }
            if(TextUtils.isEmpty(shareWeChatText)){
                shareWeChatText = shareContent;
            }
            tnbShareContent.setShareWeChatText(shareWeChatText);
        } catch (JSONException e) {
            TNBLogUtil.error(e);
        }
        try {
            shareWeiBoText = "";
            if(shareJO.has("shareWeiBoText")) {
                shareWeiBoText = shareJO.getString("shareWeiBoText");
            }
            if(TextUtils.isEmpty(shareWeiBoText)){
                shareWeiBoText = shareContent;
            }
            tnbShareContent.setShareWeiBoText(shareWeiBoText);
        } catch (JSONException e) {
            TNBLogUtil.error(e);
        }
        try {
            shareQQText = "";
            if(shareJO.has("shareQQText")) {
                shareQQText = shareJO.getString("shareQQText");
            }
            if(TextUtils.isEmpty(shareQQText)){
                shareQQText = shareContent;
            }
            tnbShareContent.setShareQQText(shareQQText);
        } catch (JSONException e) {
            TNBLogUtil.error(e);
        }
        try {
            shareQQSpaceText = "";
            if(shareJO.has("shareQQSpaceText")) {
                shareQQSpaceText = shareJO.getString("shareQQSpaceText");
            }
            if(TextUtils.isEmpty(shareQQSpaceText)){
                shareQQSpaceText = shareContent;
            }
            tnbShareContent.setShareQQSpaceText(shareQQSpaceText);
        } catch (JSONException e) {
            TNBLogUtil.error(e);
        }

        try {
            shareMessageText = "";
            if(shareJO.has("shareMessageText")) {
                shareMessageText = shareJO.getString("shareMessageText");
            }
            if(TextUtils.isEmpty(shareMessageText)){
                shareMessageText = shareContent;
            }
            tnbShareContent.setShareMessageText(shareMessageText);
        } catch (JSONException e) {
            TNBLogUtil.error(e);
        }
    }

    /**
     * Each channel title is read from its own key and falls back to shareContent, the shareText
     * value, when empty, then stored on tnbShareContent. Unlike getShareText, the fields are not
     * reset to "" before the read.
     */
    private void getShareTitle(JSONObject shareJO){
        try {
            if (shareJO.has("shareToonTitle")) {
                shareToonTitle = shareJO.getString("shareToonTitle");
            }
            if (TextUtils.isEmpty(shareToonTitle)) {
                shareToonTitle = shareContent;
            }
            tnbShareContent.setShareToonTitle(shareToonTitle);

        } catch (JSONException e) {
            TNBLogUtil.error(e);
        }
        try {
            if(shareJO.has("shareToonCircleTitle")) {
                shareToonCircleTitle = shareJO.getString("shareToonCircleTitle");
            }
            if(TextUtils.isEmpty(shareToonCircleTitle)){
                shareToonCircleTitle = shareContent;
            }
            tnbShareContent.setShareToonCircleTitle(shareToonCircleTitle);
        } catch (JSONException e) {
            TNBLogUtil.error(e);
        }
        try {
            if(shareJO.has("shareWeChatTitle")) {
                shareWeChatTitle = shareJO.getString("shareWeChatTitle");
            }
            if(TextUtils.isEmpty(shareWeChatTitle)){
                shareWeChatTitle = shareContent;
            }
            tnbShareContent.setShareWeChatTitle(shareWeChatTitle);
        } catch (JSONException e) {
            TNBLogUtil.error(e);
        }
        try {
            if(shareJO.has("shareWeChatCircleTitle")) {
                shareWeChatCircleTitle = shareJO.getString("shareWeChatCircleTitle");
            }
            if(TextUtils.isEmpty(shareWeChatCircleTitle)){
                shareWeChatCircleTitle = shareContent;
            }
            tnbShareContent.setShareWeChatCircleTitle(shareWeChatCircleTitle);
        } catch (JSONException e) {
            TNBLogUtil.error(e);
        }
        try {
            if(shareJO.has("shareQQTitle")) {
                shareQQTitle = shareJO.getString("shareQQTitle");
            }
            if(TextUtils.isEmpty(shareQQTitle)){
                shareQQTitle = shareContent;
            }
            tnbShareContent.setShareQQTitle(shareQQTitle);
        } catch (JSONException e) {
            TNBLogUtil.error(e);
        }
        try {
            if(shareJO.has("shareQQSpaceTitle")) {
                shareQQSpaceTitle = shareJO.getString("shareQQSpaceTitle");
            }
            if(TextUtils.isEmpty(shareQQSpaceTitle)){
                shareQQSpaceTitle = shareContent;
            }
            tnbShareContent.setShareQQSpaceTitle(shareQQSpaceTitle);
        } catch (JSONException e) {
            TNBLogUtil.error(e);
        }
    }

    /**
     * The grid builder receives the share list and one click handler; the last argument is an
     * empty string.
     */
    public void showGongGeDialog(View parent) {
        popupWindow = new TNBShowShareView(mContext);
        popupWindow.builder(mContext, getShareListItems(),
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
                        NBSEventTraceEngine.onItemClickEnter(view, position, this);
                        // The list is rebuilt from the same fields that built the grid, so the
                        // position selects the same entry the user saw.
                        String shareGongGeType = getShareListItems().get(position).get("shareType").toString();
                        TNBLogUtil.info("shareGongGeType=" + shareGongGeType);
                        switch (shareGongGeType) {
                            case "shareToon":
                                //好友
                                mOnShareToonClickListener.onShareToonClick(view,tnbShareContent);
                                popupWindow.dismiss();
                                break;
                            case "shareToonCircle":
                                //动态
                                ITrendsProvider trendsProvider = PublicProviderUtils.getProvider(ITrendsProvider.class);
                                if(trendsProvider != null) {
                                    trendsProvider.openShareToTrendsActivity_h5((Activity) mContext,
                                            tnbShareContent.getShareToonCircleUrl(), tnbShareContent.getShareToonCircleImageUrl(),
                                            tnbShareContent.getShareToonCircleTitle(), tnbShareContent.getmMyFeedId(),tnbShareContent.getAppId());
                                }
                                popupWindow.dismiss();
                                break;
                            case "shareWeChat":
                                //微信好友
                                shareData.performShare(SHARE_MEDIA.WEIXIN);
                                popupWindow.dismiss();
                                break;
                            case "shareWeChatCircle":
                                //微信朋友圈
                                shareData.performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                                popupWindow.dismiss();
                                break;
                            case "shareWeiBo":
                                //微博
                                shareData.performShare(SHARE_MEDIA.SINA);
                                popupWindow.dismiss();
                                break;
                            case "shareQQ":
                                //QQ好友
                                shareData.performShare(SHARE_MEDIA.QQ);
                                popupWindow.dismiss();
                                break;
                            case "shareQQSpace":
                                //QQ空间
                                shareData.performShare(SHARE_MEDIA.QZONE);
                                popupWindow.dismiss();
                                break;
                            case "shareMessage":
                                //短信
                                new Thread() {
                                    @Override
                                    public void run() {
                                        String httpStr = "http://t.syvero.com/short/create";
                                        String shareShortLink = TNBNetWork.getInstance().getShareShortLink(mContext, httpStr, tnbShareContent.getShareUrl());
                                        TNBLogUtil.info("shareShortLink=" + shareShortLink);
                                        // The link is built as the domain from toon_domain, with
                                        // "t.syvero.com/" and the short-link code appended. If
                                        // the domain is missing, the prefix is empty.
                                        String sendDestinationURL = "http://" + getToonDomain() + "t.syvero.com/" + shareShortLink;
                                        sendSMS((Activity) mContext, sendDestinationURL, strPhoneNumber);
                                    }
                                }.start();
                                popupWindow.dismiss();
                                break;
                            default:
                                break;
                        }
                        NBSEventTraceEngine.onItemClickExit();
                    }
                }, "");
        // The grid closes on a back press or a touch outside it.
        popupWindow.setCancelable(true).setCanceledOnTouchOutside(true);
        popupWindow.show();
    }

    /**
     * Reads the "toon_domain" meta-data string from the app's own manifest entry and returns ""
     * when it is empty or when the package lookup throws NameNotFoundException.
     */
    public String getToonDomain() {
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                String toonDomain = appInfo.metaData.getString("toon_domain");
                if(!TextUtils.isEmpty(toonDomain)) {
                    return toonDomain;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            TNBLogUtil.error(e);
        }
        return "";
    }

    /**
     * Clears and refills the shared operateListItems, so an earlier returned reference sees the
     * new content. Each map holds "operateType", and known names also get "operateIcon" and
     * "operateIconStr".
     */
    public List<Map<String, Object>> getOperateListItems() {
        operateListItems.clear();
        //1、需要全部操作项（复制链接等）
        if (isOperateShare) {

            for (int i = 0; i < operateType.length; i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("operateType", operateType[i]);
                map.put("operateIcon", mContext.getResources().getDrawable(operateIcons[i]));
                map.put("operateIconStr", operateIconStr[i]);
                operateListItems.add(map);
            }
        } else {
            //2、只返回指定的部分
            for (int i = 0; i < topSharePartNeedItems.length; i++) {
                String topShare = topSharePartNeedItems[i];
                // Tokens shorter than two characters cannot hold a quoted name and are skipped;
                // the empty token from "[]" is dropped here.
                if (topShare.length() < 2) {
                    continue;
                }
                Map<String, Object> map = new HashMap<>();
                // Each entry is a quoted item of the JSON array's text; the quotes are removed.
                map.put("operateType", topShare.substring(1, topShare.length() - 1));
                switch (topShare.substring(1, topShare.length() - 1)) {
                    case "shareCopyLink":
                        map.put("operateIcon", mContext.getResources().getDrawable(operateIcons[0]));
                        map.put("operateIconStr", "复制链接");
                        break;
                    case "shareAdjustFont":
                        map.put("operateIcon", mContext.getResources().getDrawable(operateIcons[1]));
                        map.put("operateIconStr", "调整字体");
                        break;
                    case "shareComment":
                        map.put("operateIcon", mContext.getResources().getDrawable(operateIcons[2]));
                        map.put("operateIconStr", "评论");
                        break;
                    case "shareCollection":
                        map.put("operateIcon", mContext.getResources().getDrawable(operateIcons[3]));
                        map.put("operateIconStr", "收藏");
                        break;
                    case "shareReport":
                        map.put("operateIcon", mContext.getResources().getDrawable(operateIcons[4]));
                        map.put("operateIconStr", "举报");
                        break;
                    // An unknown name still becomes a row, with only its "operateType" key.
                    default:
                        break;
                }
                operateListItems.add(map);
            }
        }
        return operateListItems;
    }

    /**
     * Clears and refills the shared shareListItems. Each map holds "shareType", and known names
     * also get "shareIcon" and "shareIconStr" from the parallel arrays.
     */
    public List<Map<String, Object>> getShareListItems() {
        shareListItems.clear();
        TNBLogUtil.info("isGonGeShare=" + isGongGeShare);
        if (isGongGeShare) {
            for (int i = 0; i < shareType.length; i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("shareType", shareType[i]);
                map.put("shareIcon", mContext.getResources().getDrawable(shareIcons[i]));
                map.put("shareIconStr", shareStr[i]);
                shareListItems.add(map);
            }
        } else {
            // Entries here are plain names without quotes, unlike topSharePartNeedItems, and are
            // matched as they are.
            for (int i = 0; i < bottomSharePartNeedItems.length; i++) {
                String bottomShare = bottomSharePartNeedItems[i];
                Map<String, Object> map = new HashMap<>();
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
                    // An unknown name still becomes a row, with only its "shareType" key.
                    default:
                        break;
                }
                shareListItems.add(map);
            }
        }
        return shareListItems;
    }

    /**
     * Opens the messaging app through an ACTION_VIEW intent on an smsto: URI built from
     * shareMobileFromFront, and sets the "sms_body" extra to the message text held in
     * tnbShareContent.
     */
    public void sendSMS(Activity activity, String shareTextContent, String shareMobileFromFront) {
        Uri smsToUri = Uri.parse("smsto:" + shareMobileFromFront);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("sms_body", tnbShareContent.getShareMessageText());
        activity.startActivity(intent);
    }

    /**
     * The popup takes the operation list, the share list and one click listener for each row; the
     * last argument is an empty string.
     */
    public void showOperateDialog(View parent) {
        horizontalPopupWindow = new TNBShareHorizontalPopupWindow(mContext, getOperateListItems(), getShareListItems(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions from the top row index the operation list, which is rebuilt from the
                // same fields as the one shown.
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                String shareOperateType = getOperateListItems().get(i).get("operateType").toString();
                switch (shareOperateType) {
                    case "shareCopyLink":
                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the shareUrl field, set from the JSON "shareUrl", as plain text
                        // with a null label.
                        cmb.setPrimaryClip(ClipData.newPlainText(null, shareUrl));
                        Toast.makeText(mContext, "链接已经复制到剪切板", Toast.LENGTH_SHORT).show();
                        horizontalPopupWindow.dismiss();
                        break;
                    case "shareAdjustFont":
                        TNBShareFontPopupWindow tNBShareFontPop = new TNBShareFontPopupWindow(mContext);
                        // Here parent is showOperateDialog's View parameter, because this listener
                        // names its own AdapterView parameter adapterView; the font popup opens at
                        // the bottom centre of that view.
                        tNBShareFontPop.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        horizontalPopupWindow.dismiss();
                        break;
                    // Comment, collection and report only close the popup.
                    case "shareComment":
                        horizontalPopupWindow.dismiss();
                        break;
                    case "shareCollection":
                        horizontalPopupWindow.dismiss();
                        break;
                    case "shareReport":
                        horizontalPopupWindow.dismiss();
                        break;
                    default:
                        break;
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                String shareOperateType = getShareListItems().get(position).get("shareType").toString();
                switch (shareOperateType) {
                    case "shareToon":
                        //好友
                        mOnShareToonClickListener.onShareToonClick(view,tnbShareContent);
                        horizontalPopupWindow.dismiss();
                        break;
                    case "shareToonCircle":
                        //动态
                        mOnShareToonCircleClickListener.onShareToonCircleClick(view,tnbShareContent);
                        horizontalPopupWindow.dismiss();
                        break;
                    case "shareWeChat":
                        shareData.performShare(SHARE_MEDIA.WEIXIN);
                        horizontalPopupWindow.dismiss();
                        break;
                    case "shareWeChatCircle":
                        shareData.performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                        horizontalPopupWindow.dismiss();
                        break;
                    case "shareWeiBo":
                        shareData.performShare(SHARE_MEDIA.SINA);
                        horizontalPopupWindow.dismiss();
                        // Records that a SINA share was started, for callers that read
                        // isWeiBoShared.
                        setWeiBoShared(true);
                        break;
                    case "shareQQ":
                        shareData.performShare(SHARE_MEDIA.QQ);
                        horizontalPopupWindow.dismiss();
                        break;
                    case "shareQQSpace":
                        shareData.performShare(SHARE_MEDIA.QZONE);
                        horizontalPopupWindow.dismiss();
                        break;
                    case "shareMessage":
                        //短信
                        new Thread() {
                            @Override
                            public void run() {
                                String httpStr = "http://t.toon.mobi/short/create";
                                // Uses the shareUrl field; the operate popup appears only on the
                                // JSON path, where this field and the content's share URL are set
                                // to the same value.
                                String shareShortLink = TNBNetWork.getInstance().getShareShortLink(mContext,httpStr,shareUrl);
                                String sendDestinationURL;
                                if(shareShortLink != null && shareShortLink != "") {
                                    sendDestinationURL = "http://t100.t.toon.mobi/"+shareShortLink;
                                    sendSMS((Activity) mContext, sendDestinationURL, strPhoneNumber);
                                }else{
                                    sendDestinationURL = "http://t100.t.toon.mobi/"+shareShortLink;
                                    sendSMS((Activity) mContext, sendDestinationURL, strPhoneNumber);
                                }
                            }

                        }.start();
                        horizontalPopupWindow.dismiss();
                        break;
                    default:
                        break;
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        },"");

        // Shows the two-row popup anchored at the bottom centre of the given parent view.
        horizontalPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

}
