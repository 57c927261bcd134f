package syvero.com.app.presenter;

import android.app.Activity;

import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

/**
 * 路由 linkProvider：名片上的链接
 */
public class LinkProvider {

    private static UnsupportedOperationException notBuilt() {
        return new UnsupportedOperationException("webapps-forum-other area not built yet");
    }

    public void openLinkManage(Activity activity, String cardFeedId, int useScope, TNPGetListRegisterAppOutput tnpPluginInstance, int resultCode, String backTitle) {
        throw notBuilt();
    }

    public void openNewLink(Activity activity, String feedId, String source, int useScope, int requestCode) {
        throw notBuilt();
    }

    public void openEditLink(Activity activity, String feedId, int requestCode, int userScope, boolean isAdd, TNPGetListRegisterAppOutput pi) {
        throw notBuilt();
    }
}
