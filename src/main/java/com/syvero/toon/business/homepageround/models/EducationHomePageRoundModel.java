/*
 * Fetches the education home page's groups, apps and news by posting to three paths on one domain
 * through ToonServiceRxWrapper.getInstance(), passing null as the last argument. Each request
 * emits a Pair of MetaBean and raw payload; a map step turns the payload's toString() text into
 * the target type with Gson, keeping the MetaBean. The contract methods then flatMap that pair
 * through toObservable, which emits the payload only when the MetaBean code is 0 and otherwise
 * signals an RxError.
 */
package com.syvero.toon.business.homepageround.models;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.business.homepageround.bean.EducationAppResponse;
import com.syvero.toon.business.homepageround.bean.EducationNewGroupResponse;
import com.syvero.toon.business.homepageround.bean.EducationNewsResponse;
import com.syvero.toon.business.homepageround.contract.EducationHomePageRoundContract;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class EducationHomePageRoundModel implements EducationHomePageRoundContract.Model {
    /**
     * Request paths, each passed together with dcdytoon_domain to addPostJsonRequest.
     */
    private static final String newgroupurl = "/dcdyHome/newGroupList";
    private static final String appurl = "/dcdyHome/listApps";
    private static final String newsurl = "/dcdyHome/listNews";
    public static final String dcdytoon_domain = "https://edu-home.example";

    public EducationHomePageRoundModel() {
    }

    @Override
    public Observable<List<EducationNewGroupResponse.DataBean>> getEduactionNewGroup() {
        return getNewGroupData()
                .flatMap(new Func1<Pair<MetaBean, List<EducationNewGroupResponse.DataBean>>, Observable<List<EducationNewGroupResponse.DataBean>>>() {
                    @Override
                    public Observable<List<EducationNewGroupResponse.DataBean>> call(Pair<MetaBean, List<EducationNewGroupResponse.DataBean>> metaBeanEducationNewGroupResponsePair) {
                        return toObservable(metaBeanEducationNewGroupResponsePair);
                    }
                });
    }

    /**
     * Public and unchecked: it emits the pair even when the MetaBean code is non-zero, so callers
     * that use it directly must check the code themselves; getEduactionNewGroup adds that check.
     */
    public Observable<Pair<MetaBean, List<EducationNewGroupResponse.DataBean>>> getNewGroupData() {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(dcdytoon_domain, newgroupurl, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<EducationNewGroupResponse.DataBean>>>() {
                    @Override
                    public Pair<MetaBean, List<EducationNewGroupResponse.DataBean>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The payload is turned back into JSON text with toString() and re-parsed;
                        // the anonymous TypeToken subclass keeps the List<DataBean> element type
                        // that erasure would otherwise lose. A null payload throws here, which
                        // RxJava's map reports as onError.
                        List<EducationNewGroupResponse.DataBean> result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<List<EducationNewGroupResponse.DataBean>>() {
                        }.getType());
                        // The MetaBean is passed on unchanged so toObservable can read its code
                        // and message.
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    @Override
    public Observable<List<EducationAppResponse.DataBean>> getEduactionApp() {
        // flatMap rather than map lets toObservable swap the value for an error stream when the
        // server code is not 0.
        return getAppData()
                .flatMap(new Func1<Pair<MetaBean, List<EducationAppResponse.DataBean>>, Observable<List<EducationAppResponse.DataBean>>>() {
                    @Override
                    public Observable<List<EducationAppResponse.DataBean>> call(Pair<MetaBean, List<EducationAppResponse.DataBean>> metaBeanEducationAppResponsePair) {
                        return toObservable(metaBeanEducationAppResponsePair);
                    }
                });
    }

    public Observable<Pair<MetaBean, List<EducationAppResponse.DataBean>>> getAppData() {
        // Same request-and-parse steps as getNewGroupData, for the app list path.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(dcdytoon_domain, appurl, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<EducationAppResponse.DataBean>>>() {
                    @Override
                    public Pair<MetaBean, List<EducationAppResponse.DataBean>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        List<EducationAppResponse.DataBean> result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<List<EducationAppResponse.DataBean>>() {
                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    @Override
    public Observable<EducationNewsResponse> getEduactionNews() {
        return getNewsData()
                .flatMap(new Func1<Pair<MetaBean, EducationNewsResponse>, Observable<EducationNewsResponse>>() {
                    @Override
                    public Observable<EducationNewsResponse> call(Pair<MetaBean, EducationNewsResponse> metaBeanEducationNewsResponsePair) {
                        return toObservable(metaBeanEducationNewsResponsePair);
                    }
                });
    }

    public Observable<Pair<MetaBean, EducationNewsResponse>> getNewsData() {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(dcdytoon_domain, newsurl, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, EducationNewsResponse>>() {
                    @Override
                    public Pair<MetaBean, EducationNewsResponse> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // Unlike the other two paths, the payload is parsed as one
                        // EducationNewsResponse object, not a list.
                        EducationNewsResponse result = new Gson().fromJson(metaBeanObjectPair.second.toString(), new TypeToken<EducationNewsResponse>() {
                        }.getType());
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }

    /**
     * Example: code 0 with payload P emits P once; code 5 with message m fails with
     * RxError.create(1, 5, m); a null MetaBean fails with RxError.create(-1, -1).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else {
            // Only a code of exactly 0 counts as success; any other value, negative included,
            // becomes an error carrying the code and message.
            if (pair.first.getCode() == 0) {
                return Observable.just(pair.second);
            } else {
                return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
            }
        }
    }

}
