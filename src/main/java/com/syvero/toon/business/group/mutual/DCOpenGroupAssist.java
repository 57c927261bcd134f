/*
 * Opens the interest group screen from the given activity for a result, which returns under the
 * caller's request code through that activity's onActivityResult.
 */
package com.syvero.toon.business.group.mutual;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.group.view.InterestGroupActivity;

/**
 * 打开群组页 帮助类
 */
public class DCOpenGroupAssist {


    /**
     * 打开所有群组页面
     * @param activity
     */
    public void openInterestGroup(Activity activity, int requestCade) {
        Intent intent = new Intent(activity, InterestGroupActivity.class);
        activity.startActivityForResult(intent, requestCade);
    }
}
