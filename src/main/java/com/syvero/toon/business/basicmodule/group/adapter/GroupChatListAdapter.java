/*
 * Feeds a ListView with the chats linked to a group, one GroupChatListBean per row, showing only
 * the chat name in the contact-list row layout. The list given to the constructor or to setData is
 * kept itself, not copied. A null list becomes an empty one, so getCount returns 0 instead of
 * failing.
 */
package com.syvero.toon.business.basicmodule.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.bean.GroupChatListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组关联的群聊：每行群聊名称
 */
public class GroupChatListAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Never null after construction, because both the constructor and setData swap a null argument
     * for an empty list.
     */
    private List<GroupChatListBean> mList;

    public GroupChatListAdapter(Context context, List<GroupChatListBean> list) {
        mContext = context;
        mList = list == null ? new ArrayList<GroupChatListBean>() : list;
    }

    public void setData(List<GroupChatListBean> list) {
        mList = list == null ? new ArrayList<GroupChatListBean>() : list;
        // Without this call the ListView keeps drawing rows of the old list and may ask for
        // positions the new list lacks.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public GroupChatListBean getItem(int position) {
        // A position outside the list makes List.get throw IndexOutOfBoundsException.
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
        }
        ((TextView) convertView.findViewById(R.id.tv_contact_title)).setText(getItem(position).getGroupChatName());
        // Hidden on every bind because this adapter has no subtitle value for the layout, and a
        // recycled row must be hidden again each time.
        convertView.findViewById(R.id.tv_contact_subtitle).setVisibility(View.GONE);
        return convertView;
    }
}
