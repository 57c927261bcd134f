/*
 * Supplies the country code list for the country picker, filters it by name for search, and
 * returns the picked code to the screen that opened the picker. getSelectCountryData builds the
 * list, so it must run before getSearchData scans it.
 */
package com.syvero.toon.user.login.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.R;
import com.syvero.toon.common.toontnp.user.TNPUserSelectCountryBean;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.user.login.contract.SelectCountryContract;

import java.util.ArrayList;
import java.util.List;

public class SelectCountryPresenter implements SelectCountryContract.Presenter {

    public static final String SELCET_COUNTRY_CODE = "select_country_code";
    private List<TNPUserSelectCountryBean> selectCountryBeanList;
    /**
     * Reused by every search: callers get this same list, and the next search clears and refills
     * it.
     */
    private List<TNPUserSelectCountryBean> countryBeans = new ArrayList<>();

    @Override
    public List<TNPUserSelectCountryBean> getSelectCountryData() {
        TNPUserSelectCountryBean selectCountryBean = new TNPUserSelectCountryBean();
        // Rebuilt on each call, so each call returns a new two-entry list and replaces the list
        // that getSearchData scans.
        selectCountryBeanList = new ArrayList<>();

        selectCountryBean.setName("中国");
        selectCountryBean.setCode("+86");
        selectCountryBeanList.add(selectCountryBean);

        TNPUserSelectCountryBean tnpUserSelectCountryBean = new TNPUserSelectCountryBean();
        tnpUserSelectCountryBean.setName(AppContextUtils.getAppContext().getString(R.string.common_title));
        tnpUserSelectCountryBean.setCode("+00");
        selectCountryBeanList.add(tnpUserSelectCountryBean);
        return selectCountryBeanList;
    }

    @Override
    public List<TNPUserSelectCountryBean> getSearchData(String filterStr) {
        countryBeans.clear();
        for (TNPUserSelectCountryBean selectCountry : selectCountryBeanList) {
            // Substring match on the name: an empty filter matches both entries, and "中" matches
            // the first.
            if (selectCountry.getName().contains(filterStr)) {
                countryBeans.add(selectCountry);
            }
        }
        return countryBeans;
    }

    @Override
    public void onItmeClickSelectCountry(Activity activity, String code) {
        Intent intent = new Intent();
        intent.putExtra(SELCET_COUNTRY_CODE, code);
        // Result code 100 with the code in the extra. The opener, started with request code 0,
        // reads the code in its result callback.
        activity.setResult(100, intent);
        activity.finish();
    }

    @Override
    public void onDestroyPresenter() {
        if (selectCountryBeanList != null) {
            selectCountryBeanList = null;
        }
        if (countryBeans != null) {
            // Cleared before it is dropped, so a caller still holding the last search result sees
            // it empty.
            countryBeans.clear();
            countryBeans = null;
        }
    }
}
