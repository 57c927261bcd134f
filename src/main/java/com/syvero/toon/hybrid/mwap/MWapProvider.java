/*
 * Keeps a local copy of the web-app namespace blacklist in step with the app service, and opens
 * plain web pages in the app display screen. getBlacklist sends the last sync time it stored, so
 * the server returns only what changed. Each change is merged into tab_namespace, and then the new
 * sync time replaces the old one. On a first run, or after the info table is emptied, the request
 * goes out with a null lastDate.
 */
package com.syvero.toon.hybrid.mwap;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.hybrid.mwap.database.TNBSQLiteHelper;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import syvero.com.app.view.AppDisplayActivity;

/**
 * 路由 mwapProvider：网页应用。黑名单是应用服务给出的、上次取过之后有变化的网页应用命名空间（发布状态、是否删除），
 * 存在 toonwebinfo 的 tab_namespace，取到的时间存在 tab_namespace_info
 */
public class MWapProvider {

    private static final String URL_GET_BLACKLIST = "/user/getBlacklist";

    public void getBlacklist() {
        // One helper is used both to read lastDate before the request and to write inside the
        // async callback, so it is final for the callback.
        final TNBSQLiteHelper helper = TNBSQLiteHelper.getInstance(AppContextUtils.getAppContext());
        Map<String, Object> input = new HashMap<>();
        input.put("lastDate", getLastDate(helper));
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<Blacklist>addPostJsonRequest(
                IPGroupMgr.DOMAIN_PLUGIN, URL_GET_BLACKLIST, input, Blacklist.class), new ToonCallback<Blacklist>() {
            @Override
            public void onSuccess(MetaBean meta, Blacklist data) {
                // A non-zero code or missing data stores nothing, so the next call sends the same
                // lastDate again and asks for the same changes.
                if (meta == null || meta.getCode() != 0 || data == null) {
                    return;
                }
                if (data.list != null) {
                    for (Namespace namespace : data.list) {
                        // Deleting before inserting makes each namespace an upsert keyed by
                        // nameSpace, so a repeated entry leaves one row holding the latest values.
                        helper.delete("tab_namespace", "nameSpace = ?", new String[]{namespace.nameSpace});
                        ContentValues values = new ContentValues();
                        values.put("nameSpace", namespace.nameSpace);
                        values.put("publishStatus", namespace.publishStatus);
                        values.put("isDelete", namespace.isDelete);
                        helper.insert("tab_namespace", values);
                    }
                }
                // Runs even when list is null, so the sync time still moves forward. Clearing
                // before insert keeps at most one row, which is the row getLastDate reads.
                helper.delete("tab_namespace_info", null, null);
                ContentValues info = new ContentValues();
                info.put("lastDate", data.lastDate);
                helper.insert("tab_namespace_info", info);
            }
        });
    }

    /**
     * Returns the first row's lastDate, or null when the table is empty. The cursor is closed in
     * finally even if reading throws.
     */
    private static String getLastDate(TNBSQLiteHelper helper) {
        Cursor cursor = helper.query("tab_namespace_info", new String[]{"lastDate"}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 在应用页面中打开网页
     */
    public void openCommonWeb(Activity activity, String url, String cardFeedId, String title, String backLeft, int requestCode) {
        // Only the url and the card feed id reach the display screen.
        OpenAppInfo info = new OpenAppInfo();
        info.url = url;
        info.feedId = cardFeedId;
        Intent intent = new Intent(activity, AppDisplayActivity.class);
        intent.putExtra(AppDisplayActivity.EXTRA_APP_INFO, info);
        // The result comes back to the caller's onActivityResult under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Shape of the response data, handed to the request as Blacklist.class.
     */
    private static class Blacklist {
        List<Namespace> list;
        String lastDate;
    }

    private static class Namespace {
        String nameSpace;
        String publishStatus;
        String isDelete;
    }
}
