/*
 * Shows a list of icon-and-name rows with an optional right-hand hint, using separator and
 * title-spacer views to group the rows. The constructor and notifyData copy the given items into
 * the adapter's own list, so later changes to the caller's list do not appear until notifyData is
 * called again. getView picks each row's separator from its position and from the next item's
 * isShow flag, and setEmptyTitle shows or hides the spacer views.
 */
package com.syvero.toon.common.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.disposal.ui.ComListItemView;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ComListItemAdapter extends BaseAdapter {
    /**
     * Always non-null, because it is created here and only ever cleared and refilled, never
     * reassigned.
     */
    private List<ComListItemView.ComListItem> datas = new ArrayList<>();
    private Context mConext;
    public ComListItemAdapter(Context mConext, List<ComListItemView.ComListItem> datas) {
        this.mConext = mConext;
        if(datas != null) {
            this.datas.addAll(datas);
        }
    }
    /**
     * Replaces the contents instead of the reference, so a null argument simply leaves the list
     * empty and the grid shows no rows.
     */
    public void  notifyData(List<ComListItemView.ComListItem> datas) {
        this.datas.clear();
        if(datas != null) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();

    }
    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when there is no recycled view; ViewHolder.get then finds the child
        // views on the recycled or new view.
        if(convertView == null) {
            convertView = View.inflate(mConext, R.layout.item_personal_center,null);
        }
        ImageView mIcon = ViewHolder.get(convertView,R.id.iv_icon);
        TextView mName = ViewHolder.get(convertView,R.id.tv_name);
        View start = ViewHolder.get(convertView,R.id.v_title_start);
        View end = ViewHolder.get(convertView,R.id.v_title_end);
        View mShort = ViewHolder.get(convertView,R.id.v_short);
        View mLong = ViewHolder.get(convertView,R.id.v_long);
        TextView tvRightHint = ViewHolder.get(convertView,R.id.tv_right_hint);

        // A null item skips all the binding below, so a recycled view keeps whatever the earlier
        // row left in it.
        ComListItemView.ComListItem bean = datas.get(position);

        if(bean != null) {
            if(TextUtils.isEmpty(bean.getRightHint())) {
                tvRightHint.setVisibility(View.GONE);
            } else {
                tvRightHint.setVisibility(View.VISIBLE);
                tvRightHint.setText(bean.getRightHint());
            }
            mIcon.setBackgroundResource(bean.getIcon());
            mName.setText(bean.getName());
            // The last row shows the long separator and every other row the short one; the block
            // further down may then hide the short one.
            if(position == getCount() -1) {
                mShort.setVisibility(View.GONE);
                mLong.setVisibility(View.VISIBLE);
            } else {
                mShort.setVisibility(View.VISIBLE);
                mLong.setVisibility(View.GONE);
            }
            // isShow controls both spacer views before and after the title, so that item begins a
            // new group.
            if(bean.isShow()) {
                setEmptyTitle(true,start,end);
            } else {
                setEmptyTitle(false,start,end);
            }

            // When the next item starts a group, this row's short separator is hidden as well. For
            // items A(isShow false) and B(isShow true), row A is not last, so B.isShow() hides A's
            // short separator, and its long one was already set to GONE above.
            if(position != getCount() - 1) {
                if(datas.get(position +1).isShow()) {
                    mShort.setVisibility(View.GONE);
                } else {
                    mShort.setVisibility(View.VISIBLE);
                }
            }

        }
        return convertView;
    }

    /**
     * Sets every passed view to VISIBLE or GONE; with no views it does nothing.
     */
    private void setEmptyTitle(boolean visible, View... views) {
        if(views.length >= 1) {
            if(visible) {
                for(View v : views) {
                    v.setVisibility(View.VISIBLE);
                }
            } else {
                for(View v : views) {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }
}
