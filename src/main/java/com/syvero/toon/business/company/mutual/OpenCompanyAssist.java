/*
 * Entry points for opening organisation screens, such as creating or editing a company or viewing
 * external contacts. Each call only writes one info log line under the class's simple name and
 * opens nothing. The only argument it uses is comId, which goes into the log text.
 */
package com.syvero.toon.business.company.mutual;

import android.app.Activity;
import android.content.Context;

import com.syvero.toon.common.toontnp.company.OrgAdminEntity;
import com.syvero.toon.core.utils.log.ToonLog;

/**
 * 打开组织页面的帮助类。创建组织、修改组织资料与外部联系人的页面不在本程序中，打开它们只记一条日志
 */
public class OpenCompanyAssist {

    private static final String TAG = OpenCompanyAssist.class.getSimpleName();

    public void openCreateCompanyActivity(Activity activity, OrgAdminEntity entity, int requestCode) {
        ToonLog.log_i(TAG, "company creation is not part of this program");
    }

    public void openModifyCompanyInfo(Activity activity, OrgAdminEntity entity) {
        ToonLog.log_i(TAG, "company info editing is not part of this program");
    }

    public void openExternalContact(Context context, OrgAdminEntity entity, String visiterId, long comId) {
        ToonLog.log_i(TAG, "external contacts are not part of this program: " + comId);
    }
}
