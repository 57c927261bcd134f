/*
 * Binds ContactAddFrendBean entries into item_add_friend rows of a RecyclerView, showing each
 * entry's icon and name. Each bean's isShow flag toggles the title markers around its row, and the
 * dividers depend on the row's position and on whether the following bean's isShow is set.
 */
package com.syvero.toon.business.contact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.contact.bean.ContactAddFrendBean;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;

import java.util.List;

/**
 * 添加朋友
 */

public class ContactAddFriendAdapter extends BaseRecyclerAdapter<ContactAddFrendBean> {

    public ContactAddFriendAdapter(Context mConext, List<ContactAddFrendBean> datas){
        super(mConext,datas);
    }

    public void notifyData(List<ContactAddFrendBean> datas){
        super.replaceList(datas);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_add_friend;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView mIcon = holder.get(R.id.iv_icon);
        TextView mName = holder.get(R.id.tv_name);
        View start = holder.get(R.id.v_title_start);
        View end = holder.get(R.id.v_title_end);
        View mShort = holder.get(R.id.v_short);
        View mLong = holder.get(R.id.v_long);
        ContactAddFrendBean bean = getItem(position);
        if(null != bean) {
            mIcon.setBackgroundResource(bean.getIcon());
            mName.setText(bean.getName());
            // isShowLine sets the default dividers first, and the next-item check below then
            // overrides the short one, so these two steps must stay in this order.
            isShowLine(mShort, mLong, position);
            if (bean.isShow()) {
                start.setVisibility(View.VISIBLE);
                end.setVisibility(View.VISIBLE);
            } else {
                start.setVisibility(View.GONE);
                end.setVisibility(View.GONE);
            }

            // A row directly above an item whose isShow is true loses its short divider, because
            // that next row shows its title markers. Example: for [A, B, C(show)], B hides its
            // short line while A keeps it.
            if(position != getItemCount() - 1){
                if(getItem(position + 1).isShow()){
                    mShort.setVisibility(View.GONE);
                }else{
                    mShort.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void isShowLine(View mShort, View mLong,int position) {
        // The last row gets the long divider and no short one; every other row starts with the
        // short divider.
        if(position == getItemCount() - 1){
            mShort.setVisibility(View.GONE);
            mLong.setVisibility(View.VISIBLE);
        }else{
            mShort.setVisibility(View.VISIBLE);
            mLong.setVisibility(View.GONE);
        }

    }
}
