/*
 * Thin wrappers over four group-domain GET endpoints. Each public method picks a path and an
 * input, and request sends it through ToonServiceRxWrapper and turns the raw body into a typed
 * object with Gson. The MetaBean is passed through untouched and no result code is checked here.
 * Every subscriber must therefore inspect pair.first itself and cope with a null pair.second when
 * the body was missing.
 */
package com.syvero.forum.service;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.forum.bean.ForumRegisteredInfoListBean;
import com.syvero.forum.bean.TNPGetMaxChatGroupInput;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.common.toontnp.group.TNPGetSearchGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupListOutput;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 群组（论坛）的网络接口（群组域名）
 */
public class TNPForumService {

    private static final String URL_SEARCH_GROUP = "/user/searchGroup";
    private static final String URL_GET_GROUP_MEMBER_COUNT = "/user/getGroupMemberCount";
    private static final String URL_GET_FORUM_LEVEL = "/user/getForumLevel";
    private static final String URL_GET_MAX_CHAT_GROUP = "/user/getMaxChatGroup";

    public static Observable<Pair<MetaBean, TNPGroupListOutput>> searchGroup(TNPGetSearchGroupInputForm input) {
        return request(URL_SEARCH_GROUP, input, TNPGroupListOutput.class);
    }

    public static Observable<Pair<MetaBean, TNPGetGroupMemberCountOutput>> getGroupMemberCount(TNPGetGroupMemberCountInput input) {
        return request(URL_GET_GROUP_MEMBER_COUNT, input, TNPGetGroupMemberCountOutput.class);
    }

    /**
     * 几个群组（逗号分隔的 feedId）的等级：feedId 到等级
     */
    public static Observable<Pair<MetaBean, Map<String, String>>> getForumLevel(String feedIds) {
        // All ids travel as one feedIds value. For example, "a,b" goes out as a single parameter
        // and comes back as a map keyed by a and b.
        Map<String, String> input = new HashMap<>();
        input.put("feedIds", feedIds);
        // Map<String, String>.class cannot be written, so an anonymous TypeToken subclass keeps
        // the type arguments for Gson at runtime.
        return request(URL_GET_FORUM_LEVEL, input, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    public static Observable<Pair<MetaBean, ForumRegisteredInfoListBean>> getMaxChatGroup(TNPGetMaxChatGroupInput input) {
        return request(URL_GET_MAX_CHAT_GROUP, input, ForumRegisteredInfoListBean.class);
    }

    /**
     * Taking a Type rather than a Class lets one helper serve both plain bean classes and the
     * generic map.
     */
    private static <T> Observable<Pair<MetaBean, T>> request(String url, Object input, final Type type) {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(IPGroupMgr.DOMAIN_GROUP_API, url, input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, T>>() {
                    @Override
                    public Pair<MetaBean, T> call(Pair<MetaBean, Object> pair) {
                        // The body is stringified and parsed with a fresh Gson for each response.
                        // A null body gives null data instead of an error, but malformed JSON
                        // throws inside map and ends the Observable with onError.
                        T data = pair.second == null ? null : new Gson().<T>fromJson(pair.second.toString(), type);
                        return new Pair<>(pair.first, data);
                    }
                });
    }
}
