/*
 * Posts a search to the search domain and hands the callback the meta and the matches, parsed as a
 * list of TNPFeed; the request leaves as soon as search is called.
 */
package com.syvero.toon.common.toontnp;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.search.TNPSearchInput;

import java.util.List;

/**
 * 名片搜索服务接口
 */
public class TNPSearchService {

    private static final String URL_SEARCH = "/user/search";

    /**
     * 按签过名的搜索参数搜 feed；meta 原样带回
     */
    public static void search(TNPSearchInput input, ToonCallback<List<TNPFeed>> callback) {
        // A new TypeToken subclass is built on every call to carry the List of TNPFeed element
        // type to Gson.
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<List<TNPFeed>>addPostJsonRequest(
                IPGroupMgr.DOMAIN_SEARCH, URL_SEARCH, input, new TypeToken<List<TNPFeed>>() {
                }.getType()), callback);
    }}
