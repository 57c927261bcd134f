/*
 * List adapter that shows either search results (TNPSearchSnapshot) or recommended groups
 * (TNPFeed) in one row layout. Each row shows a title and a subtitle, plus a distance that only
 * search results carry. Callers swap data with setData and toggle the distance with
 * isShowDistance.
 */
package com.syvero.toon.business.basicmodule.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.relation.TNPSearchSnapshot;

import java.util.ArrayList;
import java.util.List;

/**
 * 找到的群组（TNPSearchSnapshot）或推荐的群组（TNPFeed）：名称、副标题，找到的群组带距离
 */
public class FindGroupActivityAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Untyped on purpose: rows are told apart by instanceof in getView.
     */
    private List<?> mList;
    private boolean mShowDistance = true;

    public FindGroupActivityAdapter(Context context, List<?> list) {
        mContext = context;
        setData(list);
    }

    public void setData(List<?> list) {
        // Null becomes an empty list, so getCount and getItem never see null. setData does not
        // notify, so callers must refresh the view themselves.
        mList = list == null ? new ArrayList<>() : list;
    }

    public void isShowDistance(boolean show) {
        mShowDistance = show;
        // Redraws right away, so the toggle applies to rows already shown.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row, and every field is set again below so no old text carries over.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_find_group, null);
        }
        Object item = getItem(position);
        String title = null;
        String subtitle = null;
        String distance = null;
        // Items of any other type leave title, subtitle and distance null, so the row shows blank
        // text.
        if (item instanceof TNPSearchSnapshot) {
            TNPSearchSnapshot group = (TNPSearchSnapshot) item;
            title = group.getTitle();
            subtitle = group.getSubtitle();
            distance = group.getDistance();
        } else if (item instanceof TNPFeed) {
            title = ((TNPFeed) item).getTitle();
            subtitle = ((TNPFeed) item).getSubtitle();
        }
        ((TextView) convertView.findViewById(R.id.tv_find_group_title)).setText(title);
        ((TextView) convertView.findViewById(R.id.tv_find_group_subtitle)).setText(subtitle);
        TextView distanceView = (TextView) convertView.findViewById(R.id.tv_find_group_distance);
        distanceView.setText(distance);
        // Shown only when the flag is on and a distance exists. TNPFeed rows have no distance, so
        // it is always hidden for them.
        distanceView.setVisibility(mShowDistance && !TextUtils.isEmpty(distance) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
