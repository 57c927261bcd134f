/*
 * Fetches the discovery channel's page data. A GET string request for the find-page path goes to a
 * domain group through the shared Rx wrapper. The raw response is then mapped into a
 * DiscoveryResultBean, and the meta half of the pair is kept as it was.
 */
package com.syvero.toon.business;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.discovery.bean.DiscoveryHomeInput;
import com.syvero.discovery.bean.DiscoveryResultBean;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.Observable;
import rx.functions.Func1;

public class TNPService {
    private static final String URL_USER_DISCOVERY_HOME = "/user/findPage";

    /**
     * 获取发现频道接口数据
     */
    public static Observable<Pair<MetaBean, DiscoveryResultBean>> getFindPage(DiscoveryHomeInput discoveryHomeInput) {
        return ToonServiceRxWrapper.getInstance()
                .addGetStringRequest(IPGroupMgr.DOMAIN_V3_API_SOCIALAROUND_SYVERO_COM, URL_USER_DISCOVERY_HOME, discoveryHomeInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, DiscoveryResultBean>>() {
                    @Override
                    public Pair<MetaBean, DiscoveryResultBean> call(Pair<MetaBean, Object> pair) {
                        DiscoveryResultBean discoveryBean;
                        Gson gson = new Gson();
                        // The raw payload is turned back into text with toString and parsed by
                        // Gson, and the anonymous TypeToken subclass captures the target type. A
                        // parse error or a null payload throws inside map, and RxJava passes the
                        // exception to the subscriber's onError.
                        discoveryBean = gson.fromJson(pair.second.toString(), new TypeToken<DiscoveryResultBean>() {
                        }.getType());
                        return new Pair<>(pair.first, discoveryBean);
                    }
                });
    }
}
