/*
 * Defines the like list's data source: getFavourList returns an Observable that emits one page of
 * likes for a FavourInput.
 */
package com.syvero.toon.business.myfocusandshare.contract;

import com.syvero.toon.business.myfocusandshare.bean.FavourResultBean;
import com.syvero.toon.business.myfocusandshare.input.FavourInput;

import java.util.List;

import rx.Observable;

/**
 * 点赞列表
 */
public interface MyShareContract {

    interface Model {
        Observable<List<FavourResultBean>> getFavourList(FavourInput input);
    }
}
