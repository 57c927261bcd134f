/*
 * Lists the contact menu's items in a ListView. It reuses the contact list row layout with only
 * the title showing, and each item is a Map from an action code to its text.
 */
package com.syvero.toon.business.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通讯录右上角菜单的各项：每一项是操作编号到文字的 Map，行里显示文字
 */
public class ContactRightListViewAdapter extends BaseAdapter {

    private final Context mContext;
    private List<Map<Integer, String>> mList;

    public ContactRightListViewAdapter(Context context, List<Map<Integer, String>> list) {
        mContext = context;
        setNotifyData(list);
    }

    public void setNotifyData(List<Map<Integer, String>> list) {
        // A null list becomes an empty one, so getCount returns 0.
        mList = list == null ? new ArrayList<Map<Integer, String>>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Map<Integer, String> getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_contact_list, null);
            // The subtitle is hidden only when a view is created; reused views were already hidden
            // then.
            convertView.findViewById(R.id.tv_contact_subtitle).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tv_contact_title)).setText(getItem(position).values().iterator().next());
        return convertView;
    }
}
