/*
 * A debug list adapter that shows each Trends row as one plain TextView line: its trendsId, its
 * rssId, then the like count after "赞" and the comment count after "评论".
 */
package com.syvero.toon.business.trends.model.test;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.common.dao.entity.Trends;

import java.util.List;

/**
 * 动态表的测试页的列表：每行一条动态的 trendsId、rssId 与赞、评论数
 */
public class TrendsTestAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<Trends> mList;

    public TrendsTestAdapter(Context context, List<Trends> list) {
        mContext = context;
        mList = list;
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
        // A recycled row is reused only when it is already a TextView; otherwise a new one is
        // made. For trendsId 5, rssId "r", 2 likes and 3 comments, the text reads "5 r 赞2 评论3".
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        Trends trends = mList.get(position);
        view.setText(trends.getTrendsId() + " " + trends.getRssId() + " 赞" + trends.getLikeCount() + " 评论" + trends.getCommentCount());
        return view;
    }
}
