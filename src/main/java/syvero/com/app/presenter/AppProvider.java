package syvero.com.app.presenter;

import android.app.Activity;

import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPDeleteRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPGetRegisteredAppsOutput;

import java.util.List;

import rx.Observable;

/**
 * 路由 appProvider：名片上的应用
 */
public class AppProvider {

    private static UnsupportedOperationException notBuilt() {
        return new UnsupportedOperationException("webapps-forum-other area not built yet");
    }

    public Observable<List<TNPGetRegisteredAppsOutput>> getRegisteredApps(String feedId, int faceType, int sceneId) {
        throw notBuilt();
    }

    public void deleteApp(TNPDeleteRegisterAppInput inputForm, ToonModelListener<Object> modelListener) {
        throw notBuilt();
    }

    public void openPluginAppLibraryActivity(Activity activity, String feedId, String cardFeedId, String source, int requestCode) {
        throw notBuilt();
    }

    public void openAppDisplay(Activity activity, OpenAppInfo info) {
        throw notBuilt();
    }
}
