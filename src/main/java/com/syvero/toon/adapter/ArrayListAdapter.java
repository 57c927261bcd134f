/*
 * BaseAdapter over an ArrayList that a subclass renders through getView; setList swaps the list by
 * reference and notifies observers.
 */
package com.syvero.toon.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 数据是一个 ArrayList 的列表适配器；子类只写 getView
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    protected Context mContext;

    private ArrayList<T> mList;

    public ArrayListAdapter(Context context) {
        mContext = context;
    }

    public ArrayList<T> getList() {
        return mList;
    }

    public void setList(ArrayList<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, the state before setList, counts as empty, so the adapter can be attached
        // before any data arrives.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
