/*
 * Static helpers that open trend screens from a caller's Activity: each builds an explicit Intent,
 * attaches string or int extras under fixed keys, and starts the target. The requestCode variants
 * use startActivityForResult, so results return to the caller's onActivityResult under that code.
 * The input and comment screens also switch to a bottom-in enter animation.
 */
package com.syvero.toon.business.trends.mutual;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.R;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.business.myfocusandshare.view.AddCommentActivity;
import com.syvero.toon.business.trends.view.RichDetailActivity;
import com.syvero.toon.business.trends.view.RichEditActivity;
import com.syvero.toon.business.trends.view.RichInputTextActivity;

import java.util.ArrayList;

public class TrendsAssist {

    /***
     * 信任授权页面入口(当前不执行任何操作)
     */
    public static void openAuthorizeActivity(Activity activity, String recommendFeedId,
                                             int viewType, ArrayList<ContactHeadBean> currentTrustAccess, int requestCode) {
    }

    /***
     * 打开原创编辑页面
     */
    public static void openRichInputTextActivity(Activity activity, String text, int requestCode) {
        Intent intent = new Intent(activity, RichInputTextActivity.class);
        // Extras are looked up by key, so the opened screen must read this text under exactly the
        // same key name.
        intent.putExtra("param_text", text);
        activity.startActivityForResult(intent, requestCode);
        // Called right after starting the activity so the custom animation applies to this launch.
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.flat_out);
    }

    /***
     * 打开分享编辑页面
     */
    public static void openRichEditActivity(final Activity activity, String fromFeedId, int requestCode) {
        Intent intent = new Intent(activity, RichEditActivity.class);
        intent.putExtra("feedId", fromFeedId);
        activity.startActivityForResult(intent, requestCode);
    }

    /***
     * 打开分享单个详情
     */
    public static void openRichDetailActivity(final Activity activity, String rssId, String myFeedId, int visitType, int requestCode) {
        Intent intent = new Intent(activity, RichDetailActivity.class);
        intent.putExtra("rssId", rssId);
        intent.putExtra("visit_feedId", myFeedId);
        // visitType goes in as an int extra, so the receiver has to read it with getIntExtra,
        // unlike the two string ids before it.
        intent.putExtra("visit_type", visitType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开评论界面(带返回值)
     */
    public static void toAddCommentActivity(final Activity activity, String rssId, String myFeedId, int requestCode) {
        Intent intent = new Intent(activity, AddCommentActivity.class);
        intent.putExtra("rssId", rssId);
        intent.putExtra("feedId", myFeedId);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.flat_out);
    }

    /**
     * 打开评论界面
     */
    public static void toAddCommentActivity(final Activity activity, String rssId, String myFeedId) {
        // Same extras as the overload above, but started with startActivity, so nothing is
        // returned to the caller.
        Intent intent = new Intent(activity, AddCommentActivity.class);
        intent.putExtra("rssId", rssId);
        intent.putExtra("feedId", myFeedId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.flat_out);
    }
}
