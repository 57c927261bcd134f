/*
 * Shows a selectable list of feed cards for switching cards. Rows are typed the same way as in the
 * card list: enter type 4 gives an organisation row, 5 gives a staff row, and anything else gives
 * a personal row. Each type inflates its own layout, fills in title, subtitle and avatar, and
 * shows a select icon only on the row whose feed id equals the selected one. The selected id is
 * held in the feedId field. setSelectFeedId sets it and triggers a redraw.
 */
package com.syvero.toon.business.basicmodule.card.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.card.router.FeedModuleRouter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

public class ChangeCardAdapter extends BaseAdapter {
    private Context mContext;

    private static final int PERSONAL = 1;
    private static final int STAFF = 2;
    private static final int ORG = 3;
    private List<TNPFeed> mTNPFeeds;
    /**
     * The selected feed id that showSelectIcon compares rows against. It is null until
     * setSelectFeedId is called.
     */
    private String feedId;

    public ChangeCardAdapter(Context context, List<TNPFeed> tnpFeeds) {
        mTNPFeeds = tnpFeeds;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return mTNPFeeds != null ? mTNPFeeds.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (mTNPFeeds != null && mTNPFeeds.get(position) != null) {
            return mTNPFeeds.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay greater than the largest type constant, ORG (3), because ListView needs each
        // view type to be below this count.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // A null feed or an empty feed id falls through to PERSONAL.
        TNPFeed tnpFeed = mTNPFeeds.get(position);
        if (tnpFeed != null && !TextUtils.isEmpty(tnpFeed.getFeedId())) {
            String feedId = tnpFeed.getFeedId();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // The entry is read with no null check, so each feed passed here must be non-null.
        TNPFeed tnpFeed = mTNPFeeds.get(position);
        // This local shadows the selection field. showSelectIcon receives it as the row's id and
        // reads the field through this.feedId.
        String feedId = tnpFeed.getFeedId();
        String avatarId = tnpFeed.getAvatarId();
        switch (getItemViewType(position)) {
            case PERSONAL:
                // A reused convertView always belongs to the same view type, so it already has
                // this layout.
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_change_card_card, null);
                }
                TextView name = (TextView) ViewHolder.get(convertView, R.id.setting_name);
                TextView subTitle = (TextView) ViewHolder.get(convertView, R.id.setting_service_subtitle);
                ShapeImageView avatarImage = (ShapeImageView) ViewHolder.get(convertView, R.id.setting_avatar);
                RelativeLayout rlRank = (RelativeLayout) ViewHolder.get(convertView, R.id.setting_rank_value_rl);
                ImageView ivCardSelect = (ImageView) ViewHolder.get(convertView, R.id.iv_card_select);

                name.setText(tnpFeed.getTitle());
                subTitle.setText(tnpFeed.getSubtitle());
                new FeedModuleRouter().showAvatar(feedId, null, avatarId, avatarImage);
                // The rank block is always hidden in this list.
                rlRank.setVisibility(View.GONE);
                showSelectIcon(ivCardSelect, feedId);
                break;
            case STAFF:
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_change_card_staff, null);
                }
                TextView tvStaffName = (TextView) ViewHolder.get(convertView, R.id.tv_staff_title);
                TextView tvStaffSubtitle = (TextView) ViewHolder.get(convertView, R.id.tv_staff_subtitle);
                ShapeImageView staffImageView = (ShapeImageView) ViewHolder.get(convertView, R.id.iv_staff_avatar);
                ImageView ivStaffSelect = (ImageView) ViewHolder.get(convertView, R.id.iv_staff_select);

                tvStaffName.setText(tnpFeed.getTitle());
                tvStaffSubtitle.setText(tnpFeed.getSubtitle());
                new FeedModuleRouter().showAvatar(feedId, null, avatarId, staffImageView);
                showSelectIcon(ivStaffSelect, feedId);
                break;
            case ORG:
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_change_card_enterprise, null);
                }
                TextView tvOrgName = (TextView) ViewHolder.get(convertView, R.id.tv_company_title);
                TextView tvOrgSubtitle = (TextView) ViewHolder.get(convertView, R.id.tv_company_subtitle);
                ShapeImageView orgAvatar = (ShapeImageView) ViewHolder.get(convertView, R.id.iv_company_avatar);
                ImageView ivOrgSelect = (ImageView) ViewHolder.get(convertView, R.id.iv_com_select);

                tvOrgName.setText(tnpFeed.getTitle());
                tvOrgSubtitle.setText(tnpFeed.getSubtitle());
                new FeedModuleRouter().showAvatar(feedId, null, avatarId, orgAvatar);
                showSelectIcon(ivOrgSelect, feedId);
                break;
        }
        return convertView;
    }

    private void showSelectIcon(ImageView imageView, String feedId) {
        // When no selection is set (null or empty), the icon's visibility is left alone, so it
        // keeps the layout default or the state of a recycled row.
        if (!TextUtils.isEmpty(this.feedId)) {
            // TextUtils.equals is null-safe, so a row with a null feed id never matches a
            // non-empty selection.
            if (TextUtils.equals(feedId, this.feedId)) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * notifyDataSetChanged makes every visible row run showSelectIcon again with the new id.
     */
    public void setSelectFeedId(String feedId){
        this.feedId = feedId;
        notifyDataSetChanged();
    }
}
