/*
 * Backs an expandable list of trades grouped under month strings. mGroupList sets the group order,
 * and each month string is the key into mChildList for that month's trades, so every child lookup
 * goes through getGroup. setNotifyDataSetChanged swaps in new collections and refreshes the list.
 */
package com.syvero.toon.business.toonpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.bean.WalletTradingBean;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 交易记录：按月分组，每组是这个月的交易
 */
public class WalletTradingAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<String> mGroupList;
    private HashMap<String, List<WalletTradingBean>> mChildList;

    public WalletTradingAdapter(Context context, List<String> groupList, HashMap<String, List<WalletTradingBean>> childList) {
        mContext = context;
        mGroupList = groupList;
        mChildList = childList;
    }

    public void setNotifyDataSetChanged(List<String> groupList, HashMap<String, List<WalletTradingBean>> childList) {
        // Both collections are kept by reference, so later changes the caller makes show up on the
        // next refresh.
        mGroupList = groupList;
        mChildList = childList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<WalletTradingBean> children = mChildList.get(getGroup(groupPosition));
        // A month with no entry in the map reports zero children instead of failing.
        return children == null ? 0 : children.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public WalletTradingBean getChild(int groupPosition, int childPosition) {
        // Precondition: the month must have a list in mChildList. Every position that
        // getChildrenCount reported for that group meets this.
        return mChildList.get(getGroup(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, and child ids repeat across groups, which matches hasStableIds
        // returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_wallet_trading_group, null);
        }
        ((TextView) ViewHolder.get(convertView, R.id.tv_trading_month)).setText(getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_wallet_trading, null);
        }
        // All four TextViews are rewritten on each call, so a recycled row shows only this trade's
        // values.
        WalletTradingBean bean = getChild(groupPosition, childPosition);
        ((TextView) ViewHolder.get(convertView, R.id.tv_trading_name)).setText(bean.getTradingName());
        ((TextView) ViewHolder.get(convertView, R.id.tv_trading_money)).setText(bean.getTradingMoney());
        ((TextView) ViewHolder.get(convertView, R.id.tv_trading_time)).setText(bean.getTradingTime());
        ((TextView) ViewHolder.get(convertView, R.id.tv_trading_status)).setText(bean.getTradingStatus());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
