/*
 * Answers the three card-link routes by logging a warning with the card or feed id under the
 * LinkProvider tag. None of these methods starts an activity or sets a result, and the other
 * arguments do not affect what happens.
 */
package syvero.com.app.presenter;

import android.app.Activity;

import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

/**
 * 路由 linkProvider：名片上的链接。链接管理、新建和编辑页面不在项目中，打开它们只记日志
 */
public class LinkProvider {

    private static final String TAG = "LinkProvider";

    public void openLinkManage(Activity activity, String cardFeedId, int useScope, TNPGetListRegisterAppOutput tnpPluginInstance, int resultCode, String backTitle) {
        ToonLog.log_w(TAG, "link manage screen is not in the project: " + cardFeedId);
    }

    public void openNewLink(Activity activity, String feedId, String source, int useScope, int requestCode) {
        ToonLog.log_w(TAG, "new link screen is not in the project: " + feedId);
    }

    public void openEditLink(Activity activity, String feedId, int requestCode, int userScope, boolean isAdd, TNPGetListRegisterAppOutput pi) {
        ToonLog.log_w(TAG, "edit link screen is not in the project: " + feedId);
    }
}
