/*
 * Sends group-domain requests as JSON posts through ToonServiceRxWrapper. getGroupCardByUser
 * subscribes at once and parses data into TNPGroupCardByUserMapOutput, while post returns an
 * unsubscribed Observable for any other group endpoint.
 */
package com.syvero.toon.common.toontnp;

import android.support.v4.util.Pair;

import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.group.TNPGetGroupByUserInput;
import com.syvero.toon.common.toontnp.group.TNPGroupCardByUserMapOutput;

import java.lang.reflect.Type;

import rx.Observable;

/**
 * 群组服务接口
 */
public class TNPGroupService {

    private static final String URL_GET_GROUP_CARD_BY_USER = "/user/getGroupCardByUser";

    /**
     * 增量取我创建的和我加入的群组；meta 原样带回
     */
    public static void getGroupCardByUser(TNPGetGroupByUserInput input, ToonCallback<TNPGroupCardByUserMapOutput> callback) {
        // The request goes out on this call; a failed request reaches the callback's onFail with
        // its code.
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<TNPGroupCardByUserMapOutput>addPostJsonRequest(
                IPGroupMgr.DOMAIN_GROUP_API, URL_GET_GROUP_CARD_BY_USER, input, TNPGroupCardByUserMapOutput.class), callback);
    }

    /**
     * 群组服务上的一个接口：(meta, data)，data 解析成给出的类型
     */
    public static <T> Observable<Pair<MetaBean, T>> post(String url, Object input, Type type) {
        // As in TNPFeedService, T is inferred at the call site and is not checked against type.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(IPGroupMgr.DOMAIN_GROUP_API, url, input, type);
    }
}
