/*
 * The data side of city selection: one Observable delivers the complete, already sorted city list.
 */
package com.syvero.homepage.business.homepage.contract;

import com.syvero.toon.common.dao.entity.SelectCity;

import java.util.List;

import rx.Observable;

/**
 * 选择城市
 */
public interface HomePageSelectCityContract {

    interface Model {
        /**
         * 城市列表：按首字母排好，首项是只带首字母 "A" 的标记
         */
        Observable<List<SelectCity>> getCityList();
    }
}
