/*
 * Backs the search-history list, showing each tag's title in the shared round-item row. setList
 * replaces the whole list and refreshes the view. It starts empty, so the count is zero until
 * then.
 */
package com.syvero.toon.business.homepageround.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.homepage.business.homepage.widget.Tag;
import com.syvero.toon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页周边的搜索历史：每行一个地点名
 */
public class HistoryHomePageRoundListAdapter extends BaseAdapter {

    private final Context context;
    private List<Tag> list = new ArrayList<>();

    public HistoryHomePageRoundListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The caller's list is kept by reference. Later changes to it appear only after another
     * notifyDataSetChanged.
     */
    public void setList(ArrayList<Tag> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<Tag> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Tag getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated against the parent without attaching. A recycled row is reused and only its
            // title is rewritten.
            view = LayoutInflater.from(context).inflate(R.layout.item_homepageround_round, parent, false);
        }
        ((TextView) view.findViewById(R.id.tv_round_name)).setText(getItem(position).getTitle());
        return view;
    }
}
