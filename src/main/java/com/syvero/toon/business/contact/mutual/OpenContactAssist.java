/*
 * Starts the contact screens by class name. Each public method fills a Bundle of extras and hands
 * it to open(), which chooses between a start that returns a result and a plain one. list() builds
 * the extras shared by the group list and the catalog list.
 */
package com.syvero.toon.business.contact.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.toon.business.contact.config.ContactConfig;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.ArrayList;

/**
 * 打开通讯录的各个页面
 */
public class OpenContactAssist {

    /**
     * Package prefix joined with a screen's simple name to form the full class name.
     */
    private static final String VIEW = "com.syvero.toon.business.contact.view.";

    private static void open(Context context, String screen, Bundle extras, int requestCode) {
        Intent intent = new Intent().setClassName(context, VIEW + screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // A result is requested only from an Activity with a requestCode of 0 or more; -1 starts
        // the screen plainly.
        if (context instanceof Activity && requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            // An Activity with a negative code starts it in its own task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    private static Bundle list(String feedId, int source, int enterType, String title) {
        // Extras shared by openCardHolderGroup and openContactCatalog. Only the enter type uses a
        // ContactConfig key; the others are literal strings.
        Bundle extras = new Bundle();
        extras.putString("feedId", feedId);
        extras.putInt("source", source);
        extras.putInt(ContactConfig.ENTER_TYPE, enterType);
        extras.putString("title", title);
        return extras;
    }

    /**
     * 添加好友
     */
    public void openAddFriendForResult(Activity activity, int requestCode) {
        open(activity, "ContactAddFriendActivity", null, requestCode);
    }

    /**
     * 搜索名片、群组、门户来添加好友
     */
    public void openAddFriendSearchForResult(Activity activity, int requestCode) {
        open(activity, "ContactAddFriendSearchActivity", null, requestCode);
    }

    /**
     * 通讯录的设置菜单
     */
    public void openContactRightMenu(Activity activity, String title, String backTitle, int source, String feedId, int requestCode) {
        Bundle extras = new Bundle();
        extras.putString("title", title);
        extras.putString("backTitle", backTitle);
        extras.putInt("source", source);
        extras.putString("feedId", feedId);
        open(activity, "ContactRightMenuActivity", extras, requestCode);
    }

    /**
     * 搜索全部联系人
     */
    public void openCommContactSearch(Activity activity, int source) {
        // Passes "-1" as the card id, the same value ContactColleagueDBModel treats as all my
        // cards.
        openContactListSearchActivity(activity, "-1", source);
    }

    /**
     * 群组列表
     */
    public void openCardHolderGroup(Activity activity, String feedId, int source, int enterType, String title, int requestCode) {
        open(activity, "ContactGroupActivity", list(feedId, source, enterType, title), requestCode);
    }

    /**
     * 同事：公司、部门、同事
     */
    public void openColleagueList(Context context) {
        // Request code -1, so no result comes back; a non-Activity context gets a new task.
        open(context, "ContactListColleagueActivity", null, -1);
    }

    /**
     * 好友等一类联系人的列表
     */
    public void openContactCatalog(Activity activity, String feedId, int source, int enterType, String title, int requestCode) {
        open(activity, "ContactListActivity", list(feedId, source, enterType, title), requestCode);
    }

    /**
     * 在一类联系人里搜
     */
    public void openContactListSearchActivity(Activity activity, String feedId, int source) {
        Bundle extras = new Bundle();
        extras.putInt("source", source);
        extras.putString("feedId", feedId);
        // Request code -1: the screen starts without a result even from an Activity.
        open(activity, "ContactListSearchActivity", extras, -1);
    }

    /**
     * 在同事中搜
     */
    public void openColleagueSearch(Context context, String feedId) {
        Bundle extras = new Bundle();
        extras.putString("feedId", feedId);
        open(context, "ContactColleagueSearchActivity", extras, -1);
    }

    /**
     * 分组标签的管理页不在代码中：只记日志
     */
    public void openManagerLabel(Activity activity, String feedId) {
        // Opens nothing; it only writes a log line with the card id.
        ToonLog.log_i("OpenContactAssist", "no label page for " + feedId);
    }

    /**
     * 选人：这张名片的好友和同事，selectedFeedIds 为已选的人，最多选 maxCount 人
     */
    public void openChoosePeople(Activity activity, String feedId, int operateType, ArrayList<String> selectedFeedIds, int maxCount, int requestCode) {
        Bundle extras = new Bundle();
        // Unlike the other screens, the card id goes under ContactConfig.FEED_ID rather than the
        // literal "feedId", while maxCount keeps a literal key.
        extras.putString(ContactConfig.FEED_ID, feedId);
        extras.putInt(ContactConfig.OPERATION, operateType);
        extras.putStringArrayList(ContactConfig.EXTRA_NORMAL_AL_SELECT_CARDIDS, selectedFeedIds);
        extras.putInt("maxCount", maxCount);
        open(activity, "ContactChoosePeopleActivity", extras, requestCode);
    }

    /**
     * 按群号找群组
     */
    public void openSearchGroup(Activity activity) {
        open(activity, "SearchGroupByGroupNumActivity", null, -1);
    }
}
