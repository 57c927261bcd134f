/*
 * A base adapter that keeps its own copy of the items and answers count, item and id from that
 * copy; subclasses supply the rows through getView.
 */
package com.syvero.toon.business.workbench.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.syvero.toon.business.workbench.bean.WorkBenchUserFunctionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台个人功能列表；行的样子由版本类（DCWorkBenchUserFunctionAdapter）决定
 */
public abstract class WorkBenchUserFunctionAdapter extends BaseAdapter {

    protected Context mContext;

    protected List<WorkBenchUserFunctionItem> mStringList = new ArrayList<>();

    public void setData(Context context, List<WorkBenchUserFunctionItem> list) {
        mContext = context;
        // Copies the list instead of keeping it, so later changes to the caller's list are not
        // seen; a null list leaves the adapter empty.
        mStringList.clear();
        if (list != null) {
            mStringList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mStringList.size();
    }

    @Override
    public Object getItem(int position) {
        return mStringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
