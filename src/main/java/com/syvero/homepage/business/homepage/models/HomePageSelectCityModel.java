/*
 * Downloads the city list, enriches and caches it locally, and hands it on as a stream.
 * getcityList sends the request and parses the JSON array. It then fills each city's pinyin
 * fields, sorts the list, writes the rows through SelectCityDB, records the cache time and
 * prepends a header entry. getCityList passes that pair through toObservable, which turns bad
 * metadata into an RxError. All these side effects run inside the map step, so they happen each
 * time a subscription receives a response.
 */
package com.syvero.homepage.business.homepage.models;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.common.dao.entity.SelectCity;
import com.syvero.homepage.business.homepage.contract.HomePageSelectCityContract;
import com.syvero.homepage.business.homepage.util.PinYinFormatUtils;
import com.syvero.homepage.business.homepage.util.SortMovie;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class HomePageSelectCityModel implements HomePageSelectCityContract.Model {
    private static final String domain = IPGroupMgr.DOMAIN_V3_API_SOCIALAROUND_SYVERO_COM;
    private static final String url = "/user/searchCity";// 获取城市列表

    @Override
    public Observable<List<SelectCity>> getCityList() {
        return getcityList().flatMap(new Func1<Pair<MetaBean, List<SelectCity>>, Observable<List<SelectCity>>>() {
            @Override
            public Observable<List<SelectCity>> call(Pair<MetaBean, List<SelectCity>> metaBeanSelectCityResponsePair) {
                return toObservable(metaBeanSelectCityResponsePair);
            }
        });
    }

    public Observable<Pair<MetaBean, List<SelectCity>>> getcityList() {
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<SelectCity>>>() {
                    @Override
                    public Pair<MetaBean, List<SelectCity>> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        Gson gson = new Gson();
                        List<SelectCity> result = gson.fromJson(metaBeanObjectPair.second.toString(), new TypeToken<List<SelectCity>>() {
                        }.getType());
                        // Stays empty when the server returns no cities. In that case nothing is
                        // stored, the cache time is not saved, and the caller gets an empty list
                        // with no header entry.
                        List<SelectCity> lists = new ArrayList<>();
                        if (result != null && result.size() > 0) {
                            PinYinFormatUtils pinyinf = new PinYinFormatUtils();
                            for (int i = 0; i < result.size(); i++) {
                                // Cities without a name keep their initial and pinyin unset. The
                                // rest get both before the sort and before the database write, so
                                // the comparator and the stored rows can both use them.
                                if (!TextUtils.isEmpty(result.get(i).getName())) {
                                    result.get(i).setInitial(pinyinf.getFirstSpell(result.get(i).getName()));
                                    result.get(i).setTitlePinYin(pinyinf.cn2PinYin(result.get(i).getName()));
                                }
                            }
                            Collections.sort(result, new SortMovie());
                            // Inserts the sorted rows into the local table in one transaction.
                            // Existing rows are not deleted here.
                            SelectCityDB.getInstance().addCityMessageList(result);
                            SharedPreferencesUtil.getInstance().saveCityTime();//缓存时间
                            // A bare entry with initial A and no other fields is put in front of
                            // the sorted cities. Three downloaded cities therefore yield a
                            // four-item list whose first item is this placeholder. Only the
                            // returned list gets it, not the database.
                            SelectCity sc = new SelectCity();
                            sc.setInitial("A");
                            lists.add(sc);
                            lists.addAll(result);
                        }
                        return new Pair<MetaBean, List<SelectCity>>(metaBeanObjectPair.first, lists);
                    }
                });
    }

    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {

        // No metadata gives RxError.create(-1, -1), and a non-zero code gives RxError.create(1,
        // code, message). Code 0 emits the prepared list, header entry included.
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
