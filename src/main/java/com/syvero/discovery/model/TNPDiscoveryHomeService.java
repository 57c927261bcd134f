/*
 * Fetches the discovery home page from the server with a GET request and parses the response into
 * a DiscoveryResultBean, keeping the server's meta beside it for DiscoveryHomeModel to check.
 */
package com.syvero.discovery.model;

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

/**
 * 首页
 */
public class TNPDiscoveryHomeService {

    private static final String URL_USER_DISCOVERY_HOME = "/user/findPage";

    public static Observable<Pair<MetaBean, DiscoveryResultBean>> getFindPage(DiscoveryHomeInput findRequest) {
        // The request goes to the social-around API domain constant plus the findPage path and
        // passes findRequest along. The wrapper answers with the meta and an untyped payload.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(IPGroupMgr.DOMAIN_V3_API_SOCIALAROUND_SYVERO_COM,
                URL_USER_DISCOVERY_HOME, findRequest).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean,
                DiscoveryResultBean>>() {
            @Override
            public Pair<MetaBean, DiscoveryResultBean> call(Pair<MetaBean, Object> objectPair) {
                // The payload is turned back into text with toString and parsed by Gson; the meta
                // passes on unchanged so its code can be checked later.
                DiscoveryResultBean bean = new Gson().fromJson(objectPair.second.toString(),
                        new TypeToken<DiscoveryResultBean>() {
                        }.getType());
                return new Pair<>(objectPair.first, bean);
            }
        });
    }

}
