/*
 * Keeps one eagerly created shared instance for requests to open the vicinity page. Both overloads
 * end in a single info log with the title and the category. No activity is started, and context,
 * backTitle and feedId are never used.
 */
package com.syvero.toon.common.disposal.utils.jump.around;

import android.content.Context;

import com.syvero.toon.core.utils.log.ToonLog;

/**
 * 打开"附近"（按发现的分类找名片、群组、小区）。附近的页面不在代码中，也没有类说明它，这里只记下
 * 请求，什么也不打开
 */
public class TNAAOpenAroundActivity {

    private static final TNAAOpenAroundActivity sInstance = new TNAAOpenAroundActivity();

    public static TNAAOpenAroundActivity getInstance() {
        return sInstance;
    }

    public void openVicinityActivity(Context context, String title, String backTitle, String feedId) {
        openVicinityActivity(context, title, backTitle, feedId, null);
    }

    public void openVicinityActivity(Context context, String title, String backTitle, String feedId, String category) {
        ToonLog.log_i("TNAAOpenAroundActivity", "vicinity not in the program: " + title + " " + category);
    }
}
