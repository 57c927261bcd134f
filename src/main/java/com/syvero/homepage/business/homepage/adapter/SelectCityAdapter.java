/*
 * Backs a city picker with a header row at position 0, followed by SelectCity rows. The header
 * shows the located city passed in as cityName, the selected city saved under "savecityinfo" in
 * SharedPreferences and the initial of the item at position 1. A ContactsSectionIndexer of
 * initials and counts is built in the constructor and rebuilt on every replaceList. Tapping the
 * located city either closes the activity or returns a SelectCity to it through
 * ResultBackActivity.
 */
package com.syvero.homepage.business.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.common.dao.entity.SelectCity;
import com.syvero.homepage.R;
import com.syvero.homepage.business.homepage.models.SelectCityDB;
import com.syvero.homepage.business.homepage.view.HomePageSelectCityActivity;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.base.ClassifyBaseAdapter;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectCityAdapter extends ClassifyBaseAdapter<SelectCity> {
    /**
     * Position 0 alone uses the header type, and every other position is a content row;
     * onCreateViewLayoutID maps these two values to the two layouts.
     */
    private int ITEM_TYPE_HEADER = 0;
    private int ITEM_TYPE_CONTENT = 1;
    private String cityName;
    private HomePageSelectCityActivity activity;

    private ContactsSectionIndexer mSectionIndex;
    private TextView currentselectcity;
    private TextView currentlocatiioncity;

    public SelectCityAdapter(Context context,
                             List<SelectCity> dataList, String cityName, HomePageSelectCityActivity activity) {
        super(context, dataList);
        mSectionIndex = createContactsSectionIndexer(mList);
        this.cityName = cityName;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE_HEADER;
        } else {
            return ITEM_TYPE_CONTENT;
        }
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return viewType == ITEM_TYPE_HEADER ? R.layout.activity_homepage_selectcity_headview :
                R.layout.adapter_selectcity_item;
    }

    @Override
    public void replaceList(List<SelectCity> datas) {
        // Clears before copying, so a null argument leaves an empty list. The section index is
        // then rebuilt to match the new contents.
        this.mList.clear();
        if (datas != null) {
            this.mList.addAll(datas);
        }
        mSectionIndex = createContactsSectionIndexer(mList);
        notifyDataSetChanged();
    }

    /**
     * Counts items per distinct initial, in order of first appearance. For initials A, A, B, A
     * this gives sections [A, B] and counts [3, 1]. The counts match contiguous positions only
     * when the list is already grouped by initial.
     */
    private ContactsSectionIndexer createContactsSectionIndexer
            (List<SelectCity> list) {
        List<String> sections = new ArrayList<String>();
        List<Integer> countsForSection = new ArrayList<Integer>();

        for (SelectCity personal : list) {
            // A null initial is handled like any other value: indexOf finds it, so null becomes
            // its own section.
            int index = sections.indexOf(personal.getInitial());
            if (index == -1) {
                sections.add(personal.getInitial());
                countsForSection.add(1);
            } else {
                int count = countsForSection.get(index);
                countsForSection.set(index, ++count);
            }
        }

        String[] sectionsArray = new String[sections.size()];
        int[] countsForSectionArray = new int[countsForSection.size()];

        sections.toArray(sectionsArray);

        for (int j = 0; j < countsForSectionArray.length; j++) {
            countsForSectionArray[j] = countsForSection.get(j);
        }
        return new ContactsSectionIndexer(sectionsArray,
                countsForSectionArray);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Content rows show the city name, or an empty string when it is missing, before the base
        // class binding runs.
        if (position > 0) {
            TextView cityName = (TextView) holder.get(R.id.cityname);
            SelectCity city = getItem(position);
            if (cityName != null && city != null) {
                cityName.setText(!TextUtils.isEmpty(city.getName()) ? city.getName()
                        : "");
            }
            super.onBindViewHolder(holder, position);
        } else if (position == 0) {
            TextView head_name = (TextView) holder.getConvertView()
                    .findViewWithTag("header");
            View short_line = holder.getConvertView()
                    .findViewWithTag("shortLine");
            View normal_line = holder.getConvertView()
                    .findViewWithTag("normalLine");
            // In the header row, the views tagged header, shortLine and normalLine are hidden.
            head_name.setVisibility(View.GONE);
            short_line.setVisibility(View.GONE);
            normal_line.setVisibility(View.GONE);

            TextView initialtext = (TextView) holder.get(R.id.initialText);
            currentselectcity = (TextView) holder.get(R.id.currentselectcity);
            holder.get(R.id.locationview);
            ImageView locationImg = (ImageView) holder.get(R.id.locationImg);

            // The initial label takes the initial of the item at position 1, the first row after
            // the header.
            if (getItemCount() > 0 && getItem(1) != null) {
                SelectCity headcollect = getItem(1);
                if (!TextUtils.isEmpty(headcollect.getInitial())) {
                    initialtext.setText(headcollect.getInitial());
                }
            }


            currentlocatiioncity = (TextView) holder.get(R.id.currentlocatiioncity);

            // An empty cityName is treated as a failed location: the icon is hidden and the
            // location_failure string is shown. AddressBtn checks for that same string.
            if (!TextUtils.isEmpty(cityName)) {
                locationImg.setVisibility(View.VISIBLE);
                currentlocatiioncity.setText(cityName);
            } else {
                locationImg.setVisibility(View.GONE);
                currentlocatiioncity.setText(mContext.getString(R.string.location_failure));
            }

            // The selected-city label prefers the saved SelectCity, then the located city, then a
            // fixed placeholder text.
            SelectCity sc = SharedPreferencesUtil.getInstance().getObject("savecityinfo", SelectCity.class);
            if (sc != null && !TextUtils.isEmpty(sc.getName())) {
                currentselectcity.setText(sc.getName());
            } else {
                if (!TextUtils.isEmpty(cityName)) {
                    currentselectcity.setText(cityName);
                } else {
                    currentselectcity.setText("未选择");

                }
            }

            // A new listener is attached each time the header is bound. It reads the two header
            // text views stored in fields at that time.
            currentlocatiioncity.setOnClickListener(new AddressBtn(position));
        }
    }


    @Override
    public ContactsSectionIndexer getSectionIndexer() {
        return mSectionIndex;
    }

    /**
     * Refreshes only the header row, which reads the saved selection from SharedPreferences again.
     * Nothing happens when isupdata is false.
     */
    public void updataSelectedCity(String city, boolean isupdata) {
        if (isupdata) {
            notifyItemChanged(0);
        }
    }

    private class AddressBtn implements View.OnClickListener {
        private int pos;

        public AddressBtn(int position) {
            pos = position;
        }

        @Override
        public void onClick(View v) {
            // The decision rests on the header's displayed texts, not on stored data. Equal
            // located and selected texts just close the page.
            if (currentlocatiioncity.getText().equals(currentselectcity.getText())) {//当定位的城市和选择的城市相等,直接关闭页面
                activity.finish();
            } else {
                // If location failed, a SelectCity named with the failure text is returned, so the
                // activity receives a name but no other data.
                if (currentlocatiioncity.getText().toString().equals(mContext.getString(R.string.location_failure))) {
                    SelectCity sc = new SelectCity();
                    sc.setName(mContext.getString(R.string.location_failure));
                    activity.ResultBackActivity(sc);
                } else {
                    // Otherwise the city is looked up by its displayed name and the first match is
                    // returned. If nothing matches, the click does nothing.
                    List<SelectCity> list = SelectCityDB.getInstance().getCityListOfName(currentlocatiioncity.getText().toString());
                    if (list != null && list.size() > 0) {
                        SelectCity sc = list.get(0);
                        if (sc != null) {
                            activity.ResultBackActivity(sc);
                        }
                    }
                }
            }
        }
    }

}
