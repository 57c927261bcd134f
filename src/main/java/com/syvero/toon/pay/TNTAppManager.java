package com.syvero.toon.pay;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包页面的栈：打开时加入，关闭时移出；AppExit 关闭栈中所有页面
 */
public class TNTAppManager {

    private static final TNTAppManager sInstance = new TNTAppManager();

    private final List<Activity> mActivities = new ArrayList<>();

    public static TNTAppManager getAppManager() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    /**
     * 移出并关闭这个页面
     */
    public void finishActivity(Activity activity) {
        if (activity != null && mActivities.remove(activity) && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void AppExit(Context context) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            finishActivity(activity);
        }
    }
}
