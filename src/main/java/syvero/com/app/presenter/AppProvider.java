package syvero.com.app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.company.TNPFeedIdInputForm;
import com.syvero.toon.common.toontnp.plugin.TNPGetListToonAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPListStaffRegisterAppInput;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPDeleteRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetRegisteredAppsOutput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;

import java.util.List;

import rx.Observable;
import syvero.com.app.view.AppDisplayActivity;
import rx.functions.Func1;

/**
 * 路由 appProvider：名片上的应用；也是注册的 IAppProvider。应用模块的列表与页面还没有在构建中，
 * 返回 Observable 的方法以错误结束
 */
public class AppProvider implements IAppProvider {

    private static final String URL_ADD_DEFAULT_APP = "/user/addDefaultApp";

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

    /**
     * 打开应用页面（网页应用的地址，如协议页面）
     */
    public void openAppDisplay(Activity activity, OpenAppInfo info) {
        Intent intent = new Intent(activity, AppDisplayActivity.class);
        intent.putExtra(AppDisplayActivity.EXTRA_APP_INFO, info);
        activity.startActivity(intent);
    }

    /**
     * 发出服务端 meta 的 code（0）；meta 不为 0 时以 RxError 结束
     */
    @Override
    public Observable<Integer> addDefaultApp(String feedId) {
        TNPFeedIdInputForm input = new TNPFeedIdInputForm();
        input.setFeedId(feedId);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(IPGroupMgr.DOMAIN_PLUGIN, URL_ADD_DEFAULT_APP, input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(Pair<MetaBean, Object> pair) {
                        if (pair.first == null || pair.first.getCode() != 0) {
                            return Observable.error(RxError.create(1, pair.first == null ? -1 : pair.first.getCode()));
                        }
                        return Observable.just(pair.first.getCode());
                    }
                });
    }

    @Override
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId, String orgFeedId, int type, String appId) {
        return Observable.error(notBuilt());
    }

    @Override
    public Observable<List<TNPGetListRegisterAppOutput>> getListCompanyStaffRegisteredApp(TNPListStaffRegisterAppInput input) {
        return Observable.error(notBuilt());
    }

    @Override
    public Observable<TNPToonAppListOutput> getListToonApp(Context context, TNPGetListToonAppInput input) {
        return Observable.error(notBuilt());
    }
}
