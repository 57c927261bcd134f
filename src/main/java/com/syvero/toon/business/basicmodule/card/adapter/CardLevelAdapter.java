/*
 * Shows a list of integral records. Each row shows the operation type, the update date with its
 * last colon part removed, and the integral with a plus sign in front. The divider under the last
 * row is hidden. The adapter displays the list it is given and has no method to change it.
 */
package com.syvero.toon.business.basicmodule.card.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.bean.net.TNPIntegralListBean;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

public class CardLevelAdapter extends BaseAdapter{
    private Context mContext;
    private List<TNPIntegralListBean> list;

    public CardLevelAdapter(Context context, List<TNPIntegralListBean> list){
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows and does not throw.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads the list with no null check, so it relies on being called only for positions below
        // getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = View.inflate(mContext, R.layout.item_card_level_view, null);
        }
        TextView tv_content = (TextView) ViewHolder.get(convertView, R.id.tv_card_level_content);
        TextView tv_time = (TextView) ViewHolder.get(convertView, R.id.tv_card_level_time);
        TextView tv_level = (TextView) ViewHolder.get(convertView, R.id.tv_card_level_level);
        View bottom_line = ViewHolder.get(convertView, R.id.divider_item);
        // Visibility is set in both branches because a recycled row may have been the last row
        // before.
        if (position == getCount() - 1){
            bottom_line.setVisibility(View.GONE);
        }else {
            bottom_line.setVisibility(View.VISIBLE);
        }
        TNPIntegralListBean tnpIntegralListBean = list.get(position);
        // An integral of 10 is shown as "+10".
        tv_level.setText(String.format("+%s",tnpIntegralListBean.getIntegral()));
        tv_time.setText(getMonthAndDate(tnpIntegralListBean.getUpdateDate()));
        tv_content.setText(tnpIntegralListBean.getOperationType());
        return convertView;
    }

    private String getMonthAndDate(String date){
        if (!TextUtils.isEmpty(date)){
            // Removes everything from the last colon onward, so "2019-05-03 12:30:45" becomes
            // "2019-05-03 12:30". A non-empty date needs at least one colon, since lastIndexOf
            // returns -1 without one and substring(0,-1) throws.
            return date.substring(0,date.lastIndexOf(":"));
        }else {
            return "";
        }
    }
}
