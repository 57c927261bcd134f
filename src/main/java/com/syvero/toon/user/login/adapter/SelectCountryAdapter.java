/*
 * Fills each country row with a bean's name and dialing code, on top of a classify-style base
 * adapter. The list is given at construction and swapped later through setData. The section
 * indexer is built from two fixed arrays held by the adapter.
 */
package com.syvero.toon.user.login.adapter;

import android.content.Context;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.base.ClassifyBaseAdapter;
import com.syvero.toon.common.toontnp.user.TNPUserSelectCountryBean;

import java.util.List;

/**
 * 国际区号适配器
 */
public class SelectCountryAdapter extends ClassifyBaseAdapter<TNPUserSelectCountryBean> {

    //条数
    private int[] count = {1, 1};
    //排序字母
    private String[] letter = {"Z", "特殊"};

    public SelectCountryAdapter(Context context, List<TNPUserSelectCountryBean> selectCountryBeanList) {
        super(context, selectCountryBeanList);
    }

    @Override
    public int onCreateViewLayoutID(int type) {
        return R.layout.select_country_listview_item;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder vh, int index) {
        TNPUserSelectCountryBean bean = getItem(index);
        TextView tvCountryName = ((TextView) vh.get(R.id.tv_country_name));
        tvCountryName.setText(bean.getName());
        TextView tvCountryCode = ((TextView) vh.get(R.id.tv_country_code));
        tvCountryCode.setText(bean.getCode());
        // The name and code views are filled before the base adapter's own binding runs for the
        // same position.
        super.onBindViewHolder(vh, index);
    }

    @Override
    public ContactsSectionIndexer getSectionIndexer() {
        // The indexer gets the fixed "Z" and "特殊" letters with one row each, not anything taken
        // from the current list, so a new list leaves the sections unchanged.
        return new ContactsSectionIndexer(letter, count, 0);
    }

    public void setData(List<TNPUserSelectCountryBean> selectCountryBeanList) {
        replaceList(selectCountryBeanList);
    }
}
