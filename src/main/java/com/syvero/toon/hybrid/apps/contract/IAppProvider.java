/*
 * Contract that the apps module exposes to other modules: app lists come back as rx Observables,
 * and the cypher text comes back through a callback listener. Callers get nothing until they
 * subscribe to an Observable.
 */
package com.syvero.toon.hybrid.apps.contract;

import android.app.Activity;
import android.content.Context;

import com.syvero.toon.common.toontnp.plugin.TNPGetListToonAppInput;
import com.syvero.toon.common.toontnp.plugin.TNPListStaffRegisterAppInput;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;

import java.util.List;

import rx.Observable;
import com.syvero.toon.common.toontnp.plugin.TNPRemoveRecommendByFeedIdInput;
import com.syvero.toon.common.toontnp.plugin.TNPRemoveToonAppByFeedIdInput;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.plugin.TNPSecretKeyInput;

/**
 * 应用模块对外的方法
 */
public interface IAppProvider {

    /**
     * Emits the registered apps for the given feed and organisation feed, filtered by type and
     * appId.
     */
    Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId, String orgFeedId, int type, String appId);

    /**
     * Same output type as getRegisteredAppList, but every filter comes from one input object
     * describing a company staff member.
     */
    Observable<List<TNPGetListRegisterAppOutput>> getListCompanyStaffRegisteredApp(TNPListStaffRegisterAppInput input);

    /**
     * Needs a Context, unlike the other lookups, and emits one list output object rather than a
     * list.
     */
    Observable<TNPToonAppListOutput> getListToonApp(Context context, TNPGetListToonAppInput input);

    /**
     * 给新建的名片（群组）加上默认的应用
     */
    Observable<Integer> addDefaultApp(String feedId);

    /**
     * 删除以这个 feed 为对象的推荐
     */
    Observable<Object> deleteRecommendByFeedId(TNPRemoveRecommendByFeedIdInput input);

    /**
     * 删除这个 feed 下的应用
     */
    Observable<Object> deleteToonAppByFeedId(TNPRemoveToonAppByFeedIdInput input);

    /**
     * 应用服务为这个应用加密的明文（打开应用时带上的 code）
     */
    void generateCypherText(TNPSecretKeyInput input, ToonModelListener<String> listener);

    /**
     * 打开应用（网页）
     */
    void openAppDisplay(Activity activity, OpenAppInfo info);
}
