/*
 * Backs a ListView of cards or groups. Each row shows the feed's title and, when the adapter was
 * built with showSubtitle, its subtitle too. Rows are reused through convertView, and their views
 * are looked up by id on every call.
 */
package com.syvero.toon.business.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * 名片（或群组）的列表：每行标题和副标题
 */
public class ContactListAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The constructor's setData call always replaces this initial list.
     */
    private List<? extends TNPFeed> mList = new ArrayList<>();
    private final boolean mShowSubtitle;

    public ContactListAdapter(Context context, List<? extends TNPFeed> list) {
        this(context, list, false);
    }

    public ContactListAdapter(Context context, List<? extends TNPFeed> list, boolean showSubtitle) {
        mContext = context;
        mShowSubtitle = showSubtitle;
        setData(list);
    }

    public void setData(List<? extends TNPFeed> list) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        mList = list == null ? new ArrayList<TNPFeed>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TNPFeed getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not follow an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_contact_list, null);
        }
        TNPFeed feed = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_contact_title)).setText(feed.getTitle());
        TextView subtitle = (TextView) convertView.findViewById(R.id.tv_contact_subtitle);
        subtitle.setText(feed.getSubtitle());
        // Visibility is set on every bind, so a reused row always follows the adapter's flag.
        subtitle.setVisibility(mShowSubtitle ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
