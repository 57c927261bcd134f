/*
 * Lists the chats not yet linked to a group, each row giving the chat name and a current/max
 * member count in the contact-list row layout. All data goes through refreshListData, which either
 * replaces the rows or appends a page to them and then redraws. The items are copied into the
 * adapter's own list, so later changes to the caller's list are not seen.
 */
package com.syvero.toon.business.basicmodule.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;

import java.util.ArrayList;
import java.util.List;

/**
 * 还没关联到群组的群聊：每行群聊名称和人数
 */
public class GroupChatListUnAddedAdapter extends BaseAdapter {

    private final Context mContext;
    private List<TNPFeedGroupChat> mList = new ArrayList<>();

    public GroupChatListUnAddedAdapter(Context context, List<TNPFeedGroupChat> list) {
        mContext = context;
        // Takes the same path as a later replace, so a null list here leaves the adapter empty.
        refreshListData(list, false);
    }

    /**
     * @param append true 时加在现有各行之后，否则替换
     */
    public void refreshListData(List<TNPFeedGroupChat> list, boolean append) {
        if (!append) {
            // When replacing, the earlier rows are dropped; with append true they stay and the new
            // ones follow, so 20 rows plus a page of 20 gives 40.
            mList = new ArrayList<>();
        }
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TNPFeedGroupChat getItem(int position) {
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
        // The subtitle is currNum, a slash and maxNum, so a chat with 12 members of 500 shows
        // 12/500.
        TNPFeedGroupChat chat = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_contact_title)).setText(chat.getGroupChatName());
        ((TextView) convertView.findViewById(R.id.tv_contact_subtitle)).setText(chat.getCurrNum() + "/" + chat.getMaxNum());
        return convertView;
    }
}
