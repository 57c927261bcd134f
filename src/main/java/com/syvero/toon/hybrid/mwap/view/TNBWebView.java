/*
 * A WebView that carries two pieces of per-page state for its owners: a ShareFromHTML holder with
 * the share content, and a feed id string with plain accessors. setTitleChangeListener forwards
 * page title changes to a TNBOnTitleChangeListener.
 */
package com.syvero.toon.hybrid.mwap.view;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.syvero.toon.hybrid.mwap.utils.sharewebview.TNBShareContent;
import com.syvero.toon.hybrid.mwap.view.listener.TNBOnTitleChangeListener;

/**
 * 网页应用的 WebView：带着页面给出的分享内容和当前名片
 */
public class TNBWebView extends WebView {

    /**
     * Final and created eagerly, so getShareFromHTML never returns null. Its content starts as a
     * new TNBShareContent.
     */
    private final ShareFromHTML mShareFromHTML = new ShareFromHTML();

    private String mMyFeedId;

    public TNBWebView(Context context) {
        super(context);
    }

    public ShareFromHTML getShareFromHTML() {
        return mShareFromHTML;
    }

    public String getmMyFeedId() {
        return mMyFeedId;
    }

    public void setmMyFeedId(String myFeedId) {
        mMyFeedId = myFeedId;
    }

    /**
     * 页面设置的分享内容
     */
    public static class ShareFromHTML {

        private TNBShareContent content = new TNBShareContent();

        public TNBShareContent getContent() {
            return content;
        }

        public void setContent(TNBShareContent content) {
            this.content = content;
        }
    }

    /**
     * 网页的标题变了时告诉 listener
     */
    public void setTitleChangeListener(final TNBOnTitleChangeListener listener) {
        // Installing this client replaces any WebChromeClient set earlier on this view. A null
        // listener throws NullPointerException once a title arrives.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                listener.onTitleChange(title);
            }
        });
    }
}
