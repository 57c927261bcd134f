/*
 * Serializable bag of strings for a web app share: the link, images, and a separate title and text
 * for each channel. Every field starts as null, and TNBSetShareData passes the chosen values to
 * the share SDK unchanged.
 */
package com.syvero.toon.hybrid.mwap.utils.sharewebview;

import java.io.Serializable;

/**
 * 网页应用的分享内容：地址、图片和各渠道的标题与文字（动态的分享还带其 rssId）
 */
public class TNBShareContent implements Serializable {

    /**
     * Serializable, so a whole share can be put into an Intent extra or a Bundle.
     */
    private String appId;

    /**
     * Holds the id only for shares of a feed post; it stays null for other shares.
     */
    private String rssId;

    /**
     * Text for sending the share as a message.
     */
    private String shareMessageText;

    /**
     * The Toon circle fields form a set of their own (image, title and link) and are separate from
     * shareUrl and shareImageUrl.
     */
    private String shareToonCircleImageUrl;

    private String shareToonCircleTitle;

    private String shareToonCircleUrl;

    /**
     * Target link that TNBSetShareData attaches for every platform, whichever title and text it
     * chose.
     */
    private String shareUrl;

    /**
     * Its accessors keep the m prefix, as getmMyFeedId and setmMyFeedId.
     */
    private String mMyFeedId;

    private String shareImageUrl;

    /**
     * This pair serves QZone and any platform that performShare does not list.
     */
    private String shareQQSpaceText;

    private String shareQQSpaceTitle;

    private String shareQQText;

    /**
     * Used only for the QQ platform, together with shareQQText.
     */
    private String shareQQTitle;

    /**
     * Title and text for sharing inside Toon.
     */
    private String shareToonText;

    private String shareToonTitle;

    /**
     * Title for WeChat Moments; the text for Moments comes from shareWeChatText.
     */
    private String shareWeChatCircleTitle;

    /**
     * Shared by WeChat chat and WeChat Moments.
     */
    private String shareWeChatText;

    private String shareWeChatTitle;

    /**
     * The only field read for Weibo, which gets no title.
     */
    private String shareWeiBoText;

    public String getRssId() {
        return rssId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getShareMessageText() {
        return shareMessageText;
    }

    public void setShareMessageText(String shareMessageText) {
        this.shareMessageText = shareMessageText;
    }

    public String getShareToonCircleImageUrl() {
        return shareToonCircleImageUrl;
    }

    public void setShareToonCircleImageUrl(String shareToonCircleImageUrl) {
        this.shareToonCircleImageUrl = shareToonCircleImageUrl;
    }

    public String getShareToonCircleTitle() {
        return shareToonCircleTitle;
    }

    public void setShareToonCircleTitle(String shareToonCircleTitle) {
        this.shareToonCircleTitle = shareToonCircleTitle;
    }

    public String getShareToonCircleUrl() {
        return shareToonCircleUrl;
    }

    public void setShareToonCircleUrl(String shareToonCircleUrl) {
        this.shareToonCircleUrl = shareToonCircleUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getmMyFeedId() {
        return mMyFeedId;
    }

    public void setmMyFeedId(String mMyFeedId) {
        this.mMyFeedId = mMyFeedId;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareQQSpaceText() {
        return shareQQSpaceText;
    }

    public void setShareQQSpaceText(String shareQQSpaceText) {
        this.shareQQSpaceText = shareQQSpaceText;
    }

    public String getShareQQSpaceTitle() {
        return shareQQSpaceTitle;
    }

    public void setShareQQSpaceTitle(String shareQQSpaceTitle) {
        this.shareQQSpaceTitle = shareQQSpaceTitle;
    }

    public String getShareQQText() {
        return shareQQText;
    }

    public void setShareQQText(String shareQQText) {
        this.shareQQText = shareQQText;
    }

    public String getShareQQTitle() {
        return shareQQTitle;
    }

    public void setShareQQTitle(String shareQQTitle) {
        this.shareQQTitle = shareQQTitle;
    }

    public String getShareToonText() {
        return shareToonText;
    }

    public void setShareToonText(String shareToonText) {
        this.shareToonText = shareToonText;
    }

    public String getShareToonTitle() {
        return shareToonTitle;
    }

    public void setShareToonTitle(String shareToonTitle) {
        this.shareToonTitle = shareToonTitle;
    }

    public String getShareWeChatCircleTitle() {
        return shareWeChatCircleTitle;
    }

    public void setShareWeChatCircleTitle(String shareWeChatCircleTitle) {
        this.shareWeChatCircleTitle = shareWeChatCircleTitle;
    }

    public String getShareWeChatText() {
        return shareWeChatText;
    }

    public void setShareWeChatText(String shareWeChatText) {
        this.shareWeChatText = shareWeChatText;
    }

    public String getShareWeChatTitle() {
        return shareWeChatTitle;
    }

    public void setShareWeChatTitle(String shareWeChatTitle) {
        this.shareWeChatTitle = shareWeChatTitle;
    }

    public String getShareWeiBoText() {
        return shareWeiBoText;
    }

    public void setShareWeiBoText(String shareWeiBoText) {
        this.shareWeiBoText = shareWeiBoText;
    }
}
