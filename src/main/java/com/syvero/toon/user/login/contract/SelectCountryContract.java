/*
 * Declares the presenter for the country or region code picker: the full list, a list filtered by
 * name, and handing the chosen code back.
 */
package com.syvero.toon.user.login.contract;

import android.app.Activity;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.user.TNPUserSelectCountryBean;

import java.util.List;

/**
 * 选择国家或地区的区号
 */
public interface SelectCountryContract {

    interface Presenter extends IBasePresenter {

        List<TNPUserSelectCountryBean> getSelectCountryData();

        //按名称搜索
        List<TNPUserSelectCountryBean> getSearchData(String filterStr);

        //选中后把区号交回打开这个页面的页面
        void onItmeClickSelectCountry(Activity activity, String code);
    }
}
