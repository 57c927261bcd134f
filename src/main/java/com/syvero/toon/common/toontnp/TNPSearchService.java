package com.syvero.toon.common.toontnp;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.search.TNPSearchInput;

import java.util.List;

import rx.functions.Func1;

/**
 * 名片搜索的网络接口（搜索域名）
 */
public class TNPSearchService {

    private static final String URL_SEARCH = "/search/searchFeed";

    public static void search(TNPSearchInput inputForm, ToonCallback<List<TNPFeed>> callback) {
        TNPFeedService.callBack(ToonServiceRxWrapper.getInstance().addGetStringRequest(IPGroupMgr.DOMAIN_SEARCH, URL_SEARCH, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<TNPFeed>>>() {
                    @Override
                    public Pair<MetaBean, List<TNPFeed>> call(Pair<MetaBean, Object> pair) {
                        List<TNPFeed> data = pair.second == null ? null : new Gson().<List<TNPFeed>>fromJson(pair.second.toString(),
                                new TypeToken<List<TNPFeed>>() {
                                }.getType());
                        return new Pair<>(pair.first, data);
                    }
                }), callback);
    }
}
