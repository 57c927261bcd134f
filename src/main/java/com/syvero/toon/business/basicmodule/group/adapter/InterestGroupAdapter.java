/*
 * Binds group entries to list rows that show a logo, name, spread title, member count and up to
 * three category labels. Row views are reused, so getView first hides the corner mark and all
 * labels and then shows only what the entry supplies. Dividers depend on position: the first row
 * gets a top divider, and the last row gets a full-width bottom divider instead of the short one.
 * setData swaps the list without notifying the view.
 */
package com.syvero.toon.business.basicmodule.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.common.toontnp.group.TNPGroupListOutput;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

public class InterestGroupAdapter extends BaseAdapter {
    private Context mContext;
    private List<TNPGroupListOutput.TNPGroupOutput> beanList;
    private boolean mShowDistance = true;
    private LayoutInflater mInflater;

    public InterestGroupAdapter(Context context, List<TNPGroupListOutput.TNPGroupOutput> list) {
        mContext = context;
        beanList = list;
        mInflater = LayoutInflater.from(context);
    }

    public void isShowDistance(boolean isShow) {
        this.mShowDistance = isShow;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, while getItem and getView still index the list
        // directly.
        return beanList != null ? beanList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return beanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // A view is inflated only when none is offered for reuse; otherwise the recycled view
            // is rebound in full below.
            convertView = mInflater.inflate(R.layout.item_interest_group, null);
        }
        ShapeImageView logo = (ShapeImageView) ViewHolder.get(convertView, R.id.iv_avatar);
        TextView cornerMark = (TextView) ViewHolder.get(convertView, R.id.tv_corner_mark);
        cornerMark.setVisibility(View.GONE);
        TextView groupName = (TextView) ViewHolder.get(convertView, R.id.tv_group_name);
        TextView describe = (TextView) ViewHolder.get(convertView, R.id.tv_describe);
        TextView distance = (TextView) ViewHolder.get(convertView, R.id.tv_group_rank);
        TextView[] classLabels = {(TextView) ViewHolder.get(convertView, R.id.classLabel),
                (TextView) ViewHolder.get(convertView, R.id.classLabelb),
                (TextView) ViewHolder.get(convertView, R.id.classLabelc)};
        // Reset because a recycled row may still show labels from an earlier entry.
        classLabels[0].setVisibility(View.GONE);
        classLabels[1].setVisibility(View.GONE);
        classLabels[2].setVisibility(View.GONE);
        View mDivider = ViewHolder.get(convertView, R.id.divider_bottom);
        View mLongDivider = ViewHolder.get(convertView, R.id.divider_long_bottom);
        View mDividerTop = ViewHolder.get(convertView, R.id.divider_long_top);

        TNPGroupListOutput.TNPGroupOutput bean = beanList.get(position);
        if (bean != null) {
            logo.changeShapeType(5);

            AvatarUtils.showAvatar(mContext, FeedUtils.getCardType(bean.getFeedId()), bean.getGroupLogo(), logo);
            groupName.setText(bean.getName());
            describe.setText(bean.getSpreadTitle());
            // The member count goes into the view looked up by the rank id, followed by the
            // character "人".
            distance.setText(bean.getGroupMemberCount() + "人");
            // broadcastCategory is a comma-separated list of "id@name" pairs. For example,
            // "3@Music,8@Art" shows "Music" and "Art" and leaves the third label hidden.
            String[] classLabeArray = bean.getBroadcastCategory().split(",");
            if (classLabeArray != null && classLabeArray.length > 0) {
                for (int i = 0; i < classLabeArray.length; i++) {
                    // Only three label views exist, so entries beyond the third are ignored.
                    if (i == 3) {
                        break;
                    }
                    String[] classLabelBean = classLabeArray[i].split("@");
                    // An entry with no "@", or with an empty name part, leaves its label hidden.
                    if (classLabelBean != null && classLabelBean.length > 1) {
                        if (!TextUtils.isEmpty(classLabelBean[1])) {
                            classLabels[i].setText(classLabelBean[1]);
                            classLabels[i].setVisibility(View.VISIBLE);
                        } else {
                            classLabels[i].setVisibility(View.GONE);
                        }
                    } else {
                        classLabels[i].setVisibility(View.GONE);
                    }
                }
            }
            distance.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_contact_bg_blue));
            distance.setTextColor(mContext.getResources().getColor(R.color.c23));

        }
        if (position == 0) {
            mDividerTop.setVisibility(View.VISIBLE);
        } else {
            mDividerTop.setVisibility(View.GONE);
        }
        // Compared with getCount so that the last row's bottom divider spans the full width, while
        // other rows use the shorter one.
        if (position == getCount() - 1) {
            mLongDivider.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.GONE);
        } else {
            mLongDivider.setVisibility(View.GONE);
            mDivider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Replaces the list reference only; the caller must call notifyDataSetChanged for the rows to
     * update.
     */
    public void setData(List<TNPGroupListOutput.TNPGroupOutput> tnpGroupListOutputs) {
        this.beanList = tnpGroupListOutputs;
    }
}
