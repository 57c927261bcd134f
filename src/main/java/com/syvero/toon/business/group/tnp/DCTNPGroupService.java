/*
 * Fetches the interest-group numbers as an Rx Observable. It posts a JSON request with no body to
 * the listInterestGroup path through ToonServiceRxWrapper. It then turns the untyped payload of
 * each response into a typed list and keeps the MetaBean beside it in a Pair.
 */
package com.syvero.toon.business.group.tnp;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.forum.service.TNPForumService;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.business.group.vo.InterestGroupVo;
import com.syvero.toon.common.toontnp.common.MetaBean;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class DCTNPGroupService extends TNPForumService {

    private static final String url_listInterestGroup = "/dcdyHome/listInterestGroup";

    public static Observable<Pair<MetaBean, List<InterestGroupVo>>> getListInterestGroupNum() {
        return ToonServiceRxWrapper.getInstance()
                .addPostJsonRequest("https://education-app.example", url_listInterestGroup, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<InterestGroupVo>>>() {
                    @Override
                    public Pair<MetaBean, List<InterestGroupVo>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        // The payload is turned into a string and parsed again as a JSON array of
                        // InterestGroupVo, so its toString must produce JSON. A null payload
                        // throws here and reaches the subscriber as an error.
                        List<InterestGroupVo> result = new Gson().fromJson(metaBeanObjectPair.second.toString(),new TypeToken<List<InterestGroupVo>>(){}.getType());
                        // The meta is passed through unchanged, so callers can check the response
                        // status next to the parsed list.
                        return new Pair<>(metaBeanObjectPair.first, result);
                    }
                });
    }
}
