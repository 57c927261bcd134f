/*
 * Sends the app-service requests for cards as JSON POSTs to the plugin domain through
 * ToonServiceRxWrapper, and opens the app display screen. Every call goes through one of two
 * private request helpers. The Observable helper unwraps the server's meta and data and fails with
 * an RxError when the meta code is not 0. The listener helper subscribes to that Observable and
 * turns its outcome into onSuccess or onFail. addDefaultApp is the one call that emits the meta
 * code instead of the data.
 */
package syvero.com.app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;

import com.syvero.forum.bean.TNPAddRegisteredAppList;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.company.TNPFeedIdInputForm;
import com.syvero.toon.common.toontnp.plugin.TNPGetListToonAppInput;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.common.toontnp.plugin.TNPListStaffRegisterAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPSecretKeyInput;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPAddRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPDeleteRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetRegisteredAppsOutput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.common.toontnp.plugin.TNPRemoveRecommendByFeedIdInput;
import com.syvero.toon.common.toontnp.plugin.TNPRemoveToonAppByFeedIdInput;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import syvero.com.app.view.AppDisplayActivity;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 路由 appProvider：名片上的应用（应用服务 api.plugin 上的列表）；也是注册的 IAppProvider。
 * 应用库页面不在项目中，打开它只记日志
 */
public class AppProvider implements IAppProvider {

    /**
     * These paths are relative; every request passes them together with IPGroupMgr.DOMAIN_PLUGIN.
     */
    private static final String URL_ADD_DEFAULT_APP = "/user/addDefaultApp";
    private static final String URL_GET_LIST_REGISTER_APP = "/user/getListRegisterApp";
    private static final String URL_GET_LIST_STAFF_REGISTER_APP = "/user/getListCompanyStaffRegisteredApp";
    private static final String URL_GET_LIST_TOON_APP = "/user/getListToonApp";
    private static final String URL_GET_REGISTERED_APPS = "/user/getRegisteredApps";
    private static final String URL_DELETE_REGISTER_APP = "/user/deleteRegisterApp";
    private static final String URL_ADD_REGISTERED_APP_LIST = "/user/addRegisteredAppList";
    private static final String URL_GENERATE_CYPHER_TEXT = "/user/generateCypherText";
    private static final String URL_REMOVE_RECOMMEND_BY_FEED_ID = "/user/removeRecommendByFeedId";
    private static final String URL_REMOVE_TOON_APP_BY_FEED_ID = "/user/removeToonAppByFeedId";

    private static final String TAG = "AppProvider";

    public Observable<List<TNPGetRegisteredAppsOutput>> getRegisteredApps(String feedId, int faceType, int sceneId) {
        Map<String, Object> input = new HashMap<>();
        input.put("feedId", feedId);
        input.put("faceType", faceType);
        input.put("sceneId", sceneId);
        // The anonymous TypeToken subclass keeps the full generic type
        // List<TNPGetRegisteredAppsOutput>, which a class literal would lose to erasure, so the
        // response can be parsed into that typed list.
        return request(URL_GET_REGISTERED_APPS, input, new TypeToken<List<TNPGetRegisteredAppsOutput>>() {
        }.getType());
    }

    /**
     * 一次注册多个应用（如把群聊链接到论坛）
     */
    public Observable<List<TNPAddRegisterAppOutput>> addRegisteredAppList(TNPAddRegisteredAppList appList) {
        return request(URL_ADD_REGISTERED_APP_LIST, appList, new TypeToken<List<TNPAddRegisterAppOutput>>() {
        }.getType());
    }

    public void deleteApp(TNPDeleteRegisterAppInput inputForm, final ToonModelListener<Object> modelListener) {
        // Object.class leaves the response data untyped; the listener learns only success or an
        // error code.
        request(URL_DELETE_REGISTER_APP, inputForm, Object.class, modelListener);
    }

    @Override
    public void generateCypherText(TNPSecretKeyInput input, ToonModelListener<String> listener) {
        request(URL_GENERATE_CYPHER_TEXT, input, String.class, listener);
    }

    /**
     * 应用服务的请求，结果交给 listener：失败时给 RxError 的 errorCode（其他错误为 -1）
     */
    private <T> void request(String url, Object input, Type type, final ToonModelListener<T> listener) {
        // The explicit type witness ties the Observable to the listener's T, since none of the
        // arguments lets the compiler infer it.
        this.<T>request(url, input, type).subscribe(new Action1<T>() {
            @Override
            public void call(T data) {
                // The first argument of onSuccess is always null here; only the data is passed on.
                listener.onSuccess(null, data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // An RxError passes its errorCode through. Any other Throwable, for example one
                // raised before a response arrives, becomes -1.
                listener.onFail(e instanceof RxError ? ((RxError) e).errorCode : -1);
            }
        });
    }

    public void openPluginAppLibraryActivity(Activity activity, String feedId, String cardFeedId, String source, int requestCode) {
        // Only logs a warning with the feed id; no screen is started and nothing comes back to the
        // caller.
        ToonLog.log_w(TAG, "app library screen is not in the project: " + feedId);
    }

    /**
     * 打开应用页面（网页应用的地址，如协议页面）
     */
    public void openAppDisplay(Activity activity, OpenAppInfo info) {
        Intent intent = new Intent(activity, AppDisplayActivity.class);
        // AppDisplayActivity reads this extra back with getSerializableExtra and a cast, so
        // OpenAppInfo must travel as a Serializable.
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
                        // A missing meta also counts as failure, with -1 in place of the code, so
                        // the chain never dereferences a null MetaBean.
                        if (pair.first == null || pair.first.getCode() != 0) {
                            return Observable.error(RxError.create(1, pair.first == null ? -1 : pair.first.getCode()));
                        }
                        return Observable.just(pair.first.getCode());
                    }
                });
    }

    /**
     * 名片（或组织下名片）注册的应用
     */
    @Override
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId, String orgFeedId, int type, String appId) {
        // Each argument becomes an entry of the same name; a null orgFeedId or appId is still
        // stored, since HashMap accepts null values.
        Map<String, Object> input = new HashMap<>();
        input.put("feedId", feedId);
        input.put("orgFeedId", orgFeedId);
        input.put("type", type);
        input.put("appId", appId);
        return request(URL_GET_LIST_REGISTER_APP, input, new TypeToken<List<TNPGetListRegisterAppOutput>>() {
        }.getType());
    }

    @Override
    public Observable<List<TNPGetListRegisterAppOutput>> getListCompanyStaffRegisteredApp(TNPListStaffRegisterAppInput input) {
        return request(URL_GET_LIST_STAFF_REGISTER_APP, input, new TypeToken<List<TNPGetListRegisterAppOutput>>() {
        }.getType());
    }

    @Override
    public Observable<TNPToonAppListOutput> getListToonApp(Context context, TNPGetListToonAppInput input) {
        // A plain class is enough here, because the response is a single object rather than a
        // generic list.
        return request(URL_GET_LIST_TOON_APP, input, TNPToonAppListOutput.class);
    }

    /**
     * 应用服务的请求：发出返回的 data；meta 不为 0 时以 RxError 结束
     */
    private <T> Observable<T> request(String url, Object input, Type type) {
        return ToonServiceRxWrapper.getInstance().<T>addPostJsonRequest(IPGroupMgr.DOMAIN_PLUGIN, url, input, type)
                .flatMap(new Func1<Pair<MetaBean, T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(Pair<MetaBean, T> pair) {
                        // A meta with code 0 lets the data through, even when the data itself is
                        // null. Any other code, or no meta at all, ends the stream with an error
                        // and the data is dropped.
                        if (pair.first == null || pair.first.getCode() != 0) {
                            return Observable.error(RxError.create(1, pair.first == null ? -1 : pair.first.getCode()));
                        }
                        return Observable.just(pair.second);
                    }
                });
    }

    @Override
    public Observable<Object> deleteRecommendByFeedId(TNPRemoveRecommendByFeedIdInput input) {
        // With Object.class the data is emitted untyped; both remove calls only signal success or
        // an error.
        return request(URL_REMOVE_RECOMMEND_BY_FEED_ID, input, Object.class);
    }

    @Override
    public Observable<Object> deleteToonAppByFeedId(TNPRemoveToonAppByFeedIdInput input) {
        return request(URL_REMOVE_TOON_APP_BY_FEED_ID, input, Object.class);
    }
}
