/*
 * Wraps the app and link provider routes behind typed methods. Each method packs its arguments
 * into a HashMap, opens a path on appProvider or linkProvider, and then either fires the route
 * with call or reads a result with getValue. In every call here, the Reject callback only hands
 * scheme, host and a path to the inherited printLog. The three query methods return Observables
 * passed through filterNull. getRegisteredAppForScene also rebuilds each
 * TNPGetRegisteredAppsOutput record as the TNPGetListRegisterAppOutput type that
 * getRegisteredAppList returns directly, so both methods yield the same element type.
 */
package com.syvero.card.router;

import android.app.Activity;

import com.syvero.forum.bean.TNPAddRegisteredAppList;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPAddRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPDeleteRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetRegisteredAppsOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class AppModuleRouter extends BaseModuleRouter{
    /**
     * scheme is shared by both hosts; host_app serves the app routes and host_link serves the
     * three link routes below.
     */
    private static final String scheme = "toon";
    private static final String host_app = "appProvider";
    private static final String host_link = "linkProvider";

    /**
     * 根据场景界面类型查询自己或者关注人的安装列表
     * @param feedId
     * @param faceType
     * @param sceneId
     * @return
     */
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppForScene(String feedId, int faceType, int sceneId) {
        // The key strings are what the route receives, so renaming one changes the request;
        // faceType and sceneId are boxed to Integer in the Object map.
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("faceType", faceType);
        params.put("sceneId", sceneId);

        // The raw Observable cast is unchecked, so a route that emits another element type fails
        // only later, with ClassCastException, inside the loop in map.
        Observable<List<TNPGetRegisteredAppsOutput>> value = (Observable) AndroidRouter.open(scheme, host_app, "/getRegisteredApps_sync", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_app, "/getRegisteredAppList_2");
            }
        });

        // The conversion runs on each emitted list once the returned Observable is subscribed; the
        // route itself has already been opened above.
        return filterNull(value).map(new Func1<List<TNPGetRegisteredAppsOutput>, List<TNPGetListRegisterAppOutput>>() {
            @Override
            public List<TNPGetListRegisterAppOutput> call(List<TNPGetRegisteredAppsOutput> outputList) {
                // A null list is passed on as null, not as an empty list; an empty list yields an
                // empty list.
                List<TNPGetListRegisterAppOutput> appOutputList = null;
                if (outputList != null) {
                    TNPGetListRegisterAppOutput getListRegisterAppOutput;
                    appOutputList = new ArrayList<>();
                    for (TNPGetRegisteredAppsOutput output : outputList) {
                        // A new object is built for each record; reusing one object would put the
                        // same instance in the list many times.
                        getListRegisterAppOutput = new TNPGetListRegisterAppOutput();
                        getListRegisterAppOutput.setAppId(output.getAppId());
                        // The record's single icon, title and url are copied into all four Sf, Ff,
                        // Af and Console slots, so a record titled T ends up with sfTitle,
                        // ffTitle, afTitle and consoleTitle all equal to T.
                        getListRegisterAppOutput.setSfIcon(output.getIcon());
                        getListRegisterAppOutput.setSfTitle(output.getTitle());
                        getListRegisterAppOutput.setSfUrl(output.getUrl());
                        getListRegisterAppOutput.setFfIcon(output.getIcon());
                        getListRegisterAppOutput.setFfTitle(output.getTitle());
                        getListRegisterAppOutput.setFfUrl(output.getUrl());
                        getListRegisterAppOutput.setAfIcon(output.getIcon());
                        getListRegisterAppOutput.setAfTitle(output.getTitle());
                        getListRegisterAppOutput.setAfUrl(output.getUrl());
                        getListRegisterAppOutput.setConsoleIcon(output.getIcon());
                        getListRegisterAppOutput.setConsoleTitle(output.getTitle());
                        getListRegisterAppOutput.setConsoleUrl(output.getUrl());
                        // The remaining fields copy one to one by matching name.
                        getListRegisterAppOutput.setDeleteUrl(output.getDeleteUrl());
                        getListRegisterAppOutput.setUpdateUrl(output.getUpdateUrl());
                        getListRegisterAppOutput.setFeedId(output.getFeedId());
                        getListRegisterAppOutput.setLinkType(output.getLinkType());
                        getListRegisterAppOutput.setAppRegisterId(output.getAppRegisterId());
                        getListRegisterAppOutput.setRegisterType(output.getRegisterType());
                        getListRegisterAppOutput.setPubStatus(output.getPubStatus());
                        appOutputList.add(getListRegisterAppOutput);
                    }
                }
                return appOutputList;
            }
        });
    }

    /**
     * 删除已经安装的应用
     * @param inputForm
     * @param modelListener
     */
    public void deleteApp(TNPDeleteRegisterAppInput inputForm,
                          ToonModelListener<Object> modelListener){
        // This method returns nothing, so modelListener, placed in the map beside the input form,
        // is the only handle the caller gives the route for a reply.
        HashMap<String,Object> params = new HashMap<>();
        params.put("inputForm",inputForm);
        params.put("modelListener",modelListener);
        AndroidRouter.open(scheme, host_app, "/deleteApp", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_app, "/deleteApp");
                    }
                });
    }

    /**
     * @param activity
     * @param feedId
     * @param cardFeedId
     * @param source
     * @param requestCode
     */
    public void enterPluginAppLibraryActivity(Activity activity, String feedId, String cardFeedId,String source,int requestCode){
        // Keys match the parameter names one to one; requestCode is boxed to Integer.
        HashMap<String,Object> params = new HashMap<>();
        params.put("activity",activity);
        params.put("feedId",feedId);
        params.put("cardFeedId",cardFeedId);
        params.put("source",source);
        params.put("requestCode",requestCode);
        AndroidRouter.open(scheme, host_app, "/openPluginAppLibraryActivity", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_app, "/openPluginAppLibraryActivity");
                    }
                });
    }


    /**
     * 进入第三方业务页面
     * @param activity
     * @param info
     */
    public void openAppDisplay(Activity activity, OpenAppInfo info) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("activity",activity);
        // OpenAppInfo goes in as one object under info, not spread into separate keys.
        params.put("info",info);
        AndroidRouter.open(scheme, host_app, "/openAppDisplay", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_app, "/openAppDisplay");
                    }
                });
    }

    /**
     * 进入链接管理界面
     * @param activity
     * @param cardFeedId
     * @param useScope
     * @param tnpPluginInstance
     * @param requestCode
     */
    public void openLinkManage(Activity activity, String cardFeedId,int useScope,
                               TNPGetListRegisterAppOutput tnpPluginInstance, int requestCode,String backTitle){
        // cardFeedId, useScope, the selected TNPGetListRegisterAppOutput and backTitle go in under
        // their own names, while requestCode is stored under the key resultCode.
        HashMap<String,Object> params = new HashMap<>();
        params.put("activity",activity);
        params.put("cardFeedId",cardFeedId);
        params.put("useScope",useScope);
        params.put("tnpPluginInstance",tnpPluginInstance);
        params.put("resultCode",requestCode);
        params.put("backTitle",backTitle);
        AndroidRouter.open(scheme, host_link, "/openLinkManage", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_link, "/openLinkManage");
                    }
                });
    }

    /**
     * 进入新建链接页面
     * @param activity
     * @param cardFeedId
     * @param defaultUrl
     * @param useScope
     * @param requestCode
     */
    public void openNewLink(Activity activity, String cardFeedId,String defaultUrl,int useScope,int requestCode) {
        // Keys differ from the parameter names here: cardFeedId is sent as feedId and defaultUrl
        // as source.
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("feedId", cardFeedId);
        params.put("source", defaultUrl);
        params.put("useScope", useScope);
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host_link, "/openNewLink", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_link, "/openNewLink");
                    }
                });
    }

    /**
     * 进入编辑链接页
     * @param activity
     * @param cardFeedId
     * @param requestCode
     * @param userScope
     * @param isAdd
     * @param pi
     */
    public void openEditLink(Activity activity, String cardFeedId, int requestCode, int userScope,  boolean isAdd,TNPGetListRegisterAppOutput pi) {
        // This route's scope key is spelled userScope, unlike the useScope key sent by
        // openLinkManage and openNewLink; isAdd is boxed to Boolean.
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("feedId", cardFeedId);
        params.put("requestCode", requestCode);
        params.put("userScope", userScope);
        params.put("isAdd", isAdd);
        params.put("pi", pi);
        AndroidRouter.open(scheme, host_link, "/openEditLink", params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host_link, "/openEditLink");
                    }
                });
    }

    /**
     * 名片（或群组）注册的应用
     */
    @SuppressWarnings("unchecked")
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId, String orgFeedId, int type, String appId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("orgFeedId", orgFeedId);
        params.put("type", type);
        params.put("appId", appId);
        // Unlike getRegisteredAppForScene, the result is cast straight to the list type with no
        // conversion; @SuppressWarnings hides the unchecked cast, so a wrong element type shows up
        // only in the consumer.
        return filterNull((Observable<List<TNPGetListRegisterAppOutput>>) AndroidRouter.open(scheme, host_app, "/getRegisteredAppList", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_app, "/getRegisteredAppList");
            }
        }));
    }

    /**
     * 一次注册多个应用
     */
    @SuppressWarnings("unchecked")
    public Observable<List<TNPAddRegisterAppOutput>> addRegisteredAppList(TNPAddRegisteredAppList appList) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appList", appList);
        // The whole TNPAddRegisteredAppList goes under the single key appList, so the route
        // handles every app in one call.
        return filterNull((Observable<List<TNPAddRegisterAppOutput>>) AndroidRouter.open(scheme, host_app, "/addRegisteredAppList", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_app, "/addRegisteredAppList");
            }
        }));
    }
}
