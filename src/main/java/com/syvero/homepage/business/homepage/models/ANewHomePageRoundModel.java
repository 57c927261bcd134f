/*
 * Fetches nearby-search types and runs open searches through the Toon RX network wrapper, turning
 * each raw response into a typed value. Each public call goes through two stages. A get-prefixed
 * method sends the request and parses the JSON payload with Gson into a pair of metadata and
 * result. toObservable then checks the metadata and either emits the result or fails the stream
 * with an RxError. No state is shared between calls, and a new Gson instance is created for each
 * response.
 */
package com.syvero.homepage.business.homepage.models;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.homepage.business.homepage.bean.OpenSearchResponse;
import com.syvero.homepage.business.homepage.bean.SearchOfAmbitusResponse;
import com.syvero.homepage.business.homepage.contract.ANewHomePageRoundContract;
import com.syvero.toon.common.utils.SignatureUtils;
import com.syvero.toon.common.toontnp.common.ToonNetUtils;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.network.common.bean.OpenSearchInput;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ANewHomePageRoundModel implements ANewHomePageRoundContract.Model {
    // 接口地址
    private static final String domain = "v3.api.nearby.example";
    private static final String url = "/user/searchType";// 周边搜索类型

    private static final String open_search = "/search";// 开放搜索接口

    @Override
    public Observable<List<SearchOfAmbitusResponse>> onSearchRound() {
        // Flattens the parsed pair into a plain result stream, so subscribers see either the type
        // list or an RxError, never the metadata.
        return getonSearchRound().flatMap(new Func1<Pair<MetaBean, List<SearchOfAmbitusResponse>>, Observable<List<SearchOfAmbitusResponse>>>() {
            @Override
            public Observable<List<SearchOfAmbitusResponse>> call(Pair<MetaBean, List<SearchOfAmbitusResponse>> metaBeanSearchOfAmbitusResponsePair) {
                return toObservable(metaBeanSearchOfAmbitusResponsePair);
            }
        });
    }
    public Observable<Pair<MetaBean,List<SearchOfAmbitusResponse>>> getonSearchRound() {
        // Sends a GET with no query parameters. The payload object is turned back into a string
        // with toString and parsed as a JSON array of search types.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain,url,null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<SearchOfAmbitusResponse>>>() {
                    @Override
                    public Pair<MetaBean, List<SearchOfAmbitusResponse>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken keeps the generic element type, so Gson builds
                        // SearchOfAmbitusResponse items rather than untyped maps.
                        List<SearchOfAmbitusResponse> result = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<List<SearchOfAmbitusResponse>>() {
                        }.getType());
                        return new Pair<MetaBean, List<SearchOfAmbitusResponse>>(metaBeanObjectPair.first, result);
                    }
                });
    }
    @Override
    public Observable<OpenSearchResponse> openSearch(OpenSearchInput osInput) {
        Observable<OpenSearchResponse> retObservable = null;
        // With null input no request is built and the method returns null, so callers must check
        // the result before subscribing.
        if (osInput != null) {
            if (TextUtils.isEmpty(osInput.getAppKey())) {
                osInput.setAppKey(SignatureUtils.getAppId());
            }
            // A missing timestamp is filled with the current time in milliseconds since the epoch.
            if (TextUtils.isEmpty(osInput.getTimestamp())) {
                osInput.setTimestamp(String.valueOf(System.currentTimeMillis()));
            }
            // The signature is filled last, after appKey and timestamp, so the sorted parameter
            // string it signs comes from the completed input. It is an HMAC-MD5 of that string
            // keyed with SignatureUtils.getSignature(). Any of these three values the caller
            // already set is kept as is.
            if (TextUtils.isEmpty(osInput.getSignature())) {
                osInput.setSignature(ToonNetUtils.doHmacMD5(SignatureUtils.getSignature(), ToonNetUtils.getSortParams(osInput)));
            }

            retObservable = getopenSearch(osInput)
                    .flatMap(new Func1<Pair<MetaBean, OpenSearchResponse>, Observable<OpenSearchResponse>>() {

                        @Override
                        public Observable<OpenSearchResponse> call(Pair<MetaBean, OpenSearchResponse> metaBeanOpenSearchResponsePair) {
                            return toObservable(metaBeanOpenSearchResponsePair);
                        }
                    });
        }
        return retObservable;
    }

    public Observable<Pair<MetaBean, OpenSearchResponse>> getopenSearch(OpenSearchInput inputForm) {

        // Posts the input object as the request body and parses the payload string as a single
        // OpenSearchResponse object rather than a list.
        return ToonServiceRxWrapper.getInstance().addPostStringRequest("search.open.example",
                open_search, inputForm).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, OpenSearchResponse>>() {
            @Override
            public Pair<MetaBean, OpenSearchResponse> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                Pair<MetaBean, OpenSearchResponse> pair = null;
                String strJson = metaBeanObjectPair.second.toString();
                OpenSearchResponse result = new Gson().fromJson(strJson, new TypeToken<OpenSearchResponse>() {
                }.getType());
                pair = new Pair<MetaBean, OpenSearchResponse>(metaBeanObjectPair.first, result);
                return pair;
            }
        });
    }
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {

        // Maps the response metadata to the stream outcome. Missing metadata gives
        // RxError.create(-1, -1). A non-zero code, say 5, gives RxError.create(1, 5, message).
        // Only code 0 emits the parsed payload.
        if (pair.first == null) {
            //serviceException
            return Observable.error(RxError.create(-1, -1));
        }
        // rpCode 不为0时
        if (pair.first.getCode() != 0) {
            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
        return Observable.just(pair.second);
    }
}
