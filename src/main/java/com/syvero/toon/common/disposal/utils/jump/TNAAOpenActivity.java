/*
 * Opens organisation and staff pages from one shared instance. Staff more-info starts
 * NewStaffMoreInfoActivity through SpecialStartActivitiesUtil, with the feedId and enterType in a
 * Bundle. Opening an app goes through the router. The company-card, map and staff-authorisation
 * calls only log their arguments.
 */
package com.syvero.toon.common.disposal.utils.jump;

import android.app.Activity;
import android.os.Bundle;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.business.company.view.NewStaffMoreInfoActivity;
import com.syvero.toon.common.toontnp.company.OrgAdminEntity;
import com.syvero.toon.common.utils.SpecialStartActivitiesUtil;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 打开组织、员工相关的页面。组织资料、组织名片设置与授权员工的页面不在本程序中，打开它们只记一条日志
 */
public class TNAAOpenActivity {

    private static final String TAG = TNAAOpenActivity.class.getSimpleName();

    private static final TNAAOpenActivity sInstance = new TNAAOpenActivity();

    public static TNAAOpenActivity getInstance() {
        return sInstance;
    }

    /**
     * 员工名片的更多信息
     */
    public void openStaffMoreInfoActivity(Activity activity, String feedId, int enterType) {
        Bundle bundle = new Bundle();
        bundle.putString("feedId", feedId);
        bundle.putInt("enterType", enterType);
        SpecialStartActivitiesUtil.getInstance().startActivity(activity, bundle, NewStaffMoreInfoActivity.class);
    }

    /**
     * 开通名片的应用页
     */
    public void openCreateAccountActivity(Activity activity, OpenAppInfo info, int requestCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("info", info);
        // Sends the activity and the app info as router parameters to the appProvider's
        // /openAppDisplay path under toon.
        AndroidRouter.open("toon", "appProvider", "/openAppDisplay", params).call();
    }

    public void openCompanyCardMoreInfoActivity(Activity activity, String feedId, int enterType) {
        // Logs the feedId at info level under this class's TAG and opens nothing.
        ToonLog.log_i(TAG, "company card more info is not part of this program: " + feedId);
    }

    public void openMapShow(Activity activity, double latitude, double longitude) {
        // Logs the coordinates as latitude,longitude and opens nothing.
        ToonLog.log_i(TAG, "the map is not part of this program: " + latitude + "," + longitude);
    }

    public void openCompanyCardSetting(Activity activity, String feedId) {
        ToonLog.log_i(TAG, "company card setting is not part of this program: " + feedId);
    }

    public void openEditAuthStaff(Activity activity, String title, String feedId, String orgId, ArrayList<String> selStaffIds, OrgAdminEntity entity, int requestCode) {
        ToonLog.log_i(TAG, "authorised staff editing is not part of this program: " + feedId);
    }
}
