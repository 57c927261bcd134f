/*
 * Lists location entries with their detail text and shows a check mark only on the row at the
 * selected index. setData and setPosition both change that index and refresh the list at once. The
 * index is not checked against the list size, so an index outside it marks no row.
 */
package com.syvero.toon.business.basicmodule.group.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.toontnp.user.TNPUserCommonPosition;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 指定的地址的Adapter
 */
public class SpecLocationAdapter extends BaseAdapter {

    private Activity mContext;
    /**
     * Index of the marked row; it starts at 0, so the first entry is marked until another index is
     * set.
     */
    private int mPosition = 0;
    private List<TNPUserCommonPosition> mLocationList = new ArrayList<>();

    public SpecLocationAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    public void setData(List<TNPUserCommonPosition> list, int position) {
        mLocationList = list;
        mPosition = position;
        notifyDataSetChanged();
    }

    public void setPosition(int position){
        mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows.
        return mLocationList != null && !mLocationList.isEmpty() ? mLocationList.size() : 0;
    }

    @Override
    public TNPUserCommonPosition getItem(int position) {
        return mLocationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.activity_spec_location_item, null);
        }

        TextView locationName = (TextView) ViewHolder.get(convertView, R.id.location_name);
        ImageView selectLocationImage = (ImageView) ViewHolder.get(convertView, R.id.location_select);
        TNPUserCommonPosition locationItem = getItem(position);
        locationName.setText(locationItem.getLocationDetail());
        locationName.setTextColor(mContext.getResources().getColor(R.color.c12));
        selectLocationImage.setImageDrawable(ThemeUtil.getDrawableWithColor("common_selected_blue", "inner_element_color"));
        // INVISIBLE rather than GONE keeps the space of the check mark, so unmarked rows have the
        // same layout as the marked one.
        if (position == mPosition){
            selectLocationImage.setVisibility(View.VISIBLE);
        }else {
            selectLocationImage.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

}
