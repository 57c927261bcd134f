/*
 * Group chat list adapter that reuses GroupChatListUnAddedAdapter, built with null as the second
 * argument. setData passes the whole list to refreshListData with false.
 */
package com.syvero.toon.message.chat.adapter;

import android.content.Context;

import com.syvero.toon.business.basicmodule.group.adapter.GroupChatListUnAddedAdapter;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;

import java.util.List;

/**
 * 群聊的列表：每行群聊名称和人数（同群组的群聊列表）
 */
public class TotalChatGroupAdapter extends GroupChatListUnAddedAdapter {

    public TotalChatGroupAdapter(Context context) {
        super(context, null);
    }

    public void setData(List<TNPFeedGroupChat> list) {
        refreshListData(list, false);
    }
}
