/*
 * Gets one page of likes by posting a FavourInput to GET_LIKE_LIST through TrendsModelUtil.post;
 * no feed-filling step follows here.
 */
package com.syvero.toon.business.myfocusandshare.model;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.myfocusandshare.bean.FavourResultBean;
import com.syvero.toon.business.myfocusandshare.contract.MyShareContract;
import com.syvero.toon.business.myfocusandshare.input.FavourInput;
import com.syvero.toon.business.trends.util.TrendsModelUtil;

import java.util.List;

import rx.Observable;

/**
 * 一条动态的点赞列表（动态服务 /user/getLikeList）
 */
public class MyShareModel implements MyShareContract.Model {

    public static final String GET_LIKE_LIST = "/user/getLikeList";

    @Override
    public Observable<List<FavourResultBean>> getFavourList(FavourInput input) {
        // The TypeToken carries the generic element type, so each entry is parsed as a
        // FavourResultBean.
        return TrendsModelUtil.post(GET_LIKE_LIST, input, new TypeToken<List<FavourResultBean>>() {
        }.getType());
    }
}
