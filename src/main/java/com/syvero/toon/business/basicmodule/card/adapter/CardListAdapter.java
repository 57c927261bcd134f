/*
 * Shows a list of feed cards in three row layouts. Each row's type comes from the FeedModuleRouter
 * enter type of its feed id: 4 gives an organisation row, 5 gives a staff row, and anything else
 * gives a personal row. getView inflates or reuses the layout for that type and fills in title,
 * subtitle and avatar. It then resizes the row's divider so that the last row's divider runs full
 * width and the other rows' dividers are inset.
 */
package com.syvero.toon.business.basicmodule.card.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.card.router.FeedModuleRouter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

public class CardListAdapter extends BaseAdapter {
    /**
     * These constants are also the values returned as view types. ListView needs each view type to
     * be below getViewTypeCount, so 1 to 3 fit under 4 and 0 is never used.
     */
    private static final int PERSONAL = 1;
    private static final int STAFF = 2;
    private static final int ORG = 3;
    private List<TNPFeed> mTNPFeeds;
    private Context mContext;

    public CardListAdapter(Context context, List<TNPFeed> tnpFeeds) {
        this.mTNPFeeds = tnpFeeds;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return mTNPFeeds != null ? mTNPFeeds.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or a null entry. A position past the end still throws from
        // get.
        if (mTNPFeeds != null && mTNPFeeds.get(position) != null) {
            return mTNPFeeds.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must stay greater than the largest type constant, ORG (3).
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // A null feed or an empty feed id falls through to PERSONAL. A new router is created on
        // each call.
        TNPFeed tnpFeed = mTNPFeeds.get(position);
        if (tnpFeed != null && !TextUtils.isEmpty(tnpFeed.getFeedId())) {
            String feedId = tnpFeed.getFeedId();
            // For example, an enter type of 4 returns ORG (3), and an enter type of 1 returns
            // PERSONAL.
            int enterType = new FeedModuleRouter().getEnterType(feedId);
            if (enterType == 4) {
                return ORG;
            }
            if (enterType == 5) {
                return STAFF;
            }
        }
        return PERSONAL;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The entry is used without a null check, so a null feed throws in the setText calls
        // below, although getItemViewType accepts one.
        TNPFeed tnpFeed = mTNPFeeds.get(position);
        // The type is computed again here, so the router is consulted again. The switch needs no
        // default because the type is always 1, 2 or 3.
        switch (getItemViewType(position)) {
            case PERSONAL:
                // ListView only hands back a convertView of the same view type, so a reused view
                // always has this branch's layout.
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_feed_card_service_view, null);
                }
                View qrImage = ViewHolder.get(convertView, R.id.setting_qrcode);
                TextView name = (TextView) ViewHolder.get(convertView, R.id.setting_name);
                TextView subTitle = (TextView) ViewHolder.get(convertView, R.id.setting_service_subtitle);
                ShapeImageView avatarImage = (ShapeImageView) ViewHolder.get(convertView, R.id.setting_avatar);
                RelativeLayout rlRank = (RelativeLayout) ViewHolder.get(convertView, R.id.setting_rank_value_rl);
                LinearLayout llCredit = (LinearLayout) ViewHolder.get(convertView, R.id.ll_credit);
                View divider = ViewHolder.get(convertView, R.id.v_divider_bottom);
                // Set visible every time because the view may be recycled.
                divider.setVisibility(View.VISIBLE);
                qrImage.setVisibility(View.GONE);
                name.setText(tnpFeed.getTitle());
                subTitle.setText(tnpFeed.getSubtitle());
                new FeedModuleRouter().showAvatar(tnpFeed.getFeedId(), null, tnpFeed.getAvatarId(), avatarImage);
                // Only a tag containing the near_service string shows the credit block. The rank
                // block is hidden in both branches.
                if (!TextUtils.isEmpty(tnpFeed.getTag()) && tnpFeed.getTag().contains(mContext.getString(R.string.near_service))) {
                    rlRank.setVisibility(View.GONE);
                    llCredit.setVisibility(View.VISIBLE);
                } else {
                    rlRank.setVisibility(View.GONE);
                    llCredit.setVisibility(View.GONE);
                }
                dealWithDivider(position, divider);
                break;
            case STAFF:
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_employee_feed, null);
                }
                TextView tvStaffName = (TextView) ViewHolder.get(convertView, R.id.name);
                TextView tvStaffSubtitle = (TextView) ViewHolder.get(convertView, R.id.subtitle);
                ShapeImageView staffImageView = (ShapeImageView) ViewHolder.get(convertView, R.id.avatar_image);
                View staffDivider = ViewHolder.get(convertView, R.id.divider_long_bottom);
                staffDivider.setVisibility(View.VISIBLE);
                tvStaffName.setText(tnpFeed.getTitle());
                tvStaffSubtitle.setText(tnpFeed.getSubtitle());
                new FeedModuleRouter().showAvatar(tnpFeed.getFeedId(), null, tnpFeed.getAvatarId(), staffImageView);
                dealWithDivider(position, staffDivider);
                break;
            case ORG:
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_enterprise_feed, null);
                }
                TextView tvOrgName = (TextView) ViewHolder.get(convertView, R.id.name);
                TextView tvOrgSubtitle = (TextView) ViewHolder.get(convertView, R.id.subtitle);
                ShapeImageView orgAvatar = (ShapeImageView) ViewHolder.get(convertView, R.id.avatar_image);
                View orgDivider = ViewHolder.get(convertView, R.id.divider_long_bottom);
                orgDivider.setVisibility(View.VISIBLE);
                tvOrgName.setText(tnpFeed.getTitle());
                tvOrgSubtitle.setText(tnpFeed.getSubtitle());
                new FeedModuleRouter().showAvatar(tnpFeed.getFeedId(), null, tnpFeed.getAvatarId(), orgAvatar);
                dealWithDivider(position, orgDivider);
                break;
        }
        return convertView;
    }

    /**
     * Builds new bottom-aligned layout params, 0.5dp high, on every call. The divider's parent
     * must be a RelativeLayout for these params to apply.
     */
    private void dealWithDivider(int position, View divider) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                ScreenUtil.dp2px(0.5f));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // With 3 feeds, position 2 gets a left margin of 0, and positions 0 and 1 are inset by
        // 15dp.
        if (position == (mTNPFeeds.size() - 1)) {
            params.leftMargin = 0;
        } else {
            params.leftMargin = ScreenUtil.dp2px(15f);
        }
        divider.setLayoutParams(params);
    }
}
