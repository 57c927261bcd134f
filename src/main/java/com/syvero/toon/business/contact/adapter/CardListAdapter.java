/*
 * Feeds a ListView with TNPFeed cards, choosing one of three row layouts for each item from the
 * enter type that FeedUtils derives from the feed id. getItemViewType picks the type, and getView
 * inflates the matching layout only when no recycled view is passed in, then fills in title,
 * subtitle and avatar through AvatarUtils. Personal rows also show or hide a credit block based on
 * the feed tag. Every row then goes through dealWithDivider, which insets the bottom divider on
 * all but the last item. The list reference is held as given and is swapped as a whole through
 * setNotifyData.
 */
package com.syvero.toon.business.contact.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.frame.utils.ViewUtils;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.ScreenUtil;

import java.util.List;

public class CardListAdapter extends BaseAdapter {

    private List<TNPFeed> mTNPFeeds;
    private Context mContext;
    /**
     * View type constants. ListView needs getItemViewType to return values from 0 to
     * getViewTypeCount()-1, and the values 1 to 3 fit inside the 0..3 range that a SHOWTYPE of 4
     * allows.
     */
    private final int PERSONAL = 1;
    private final int STAFF = 2;
    private final int ORG = 3;
    private final int SHOWTYPE = 4;

    public CardListAdapter(Context context, List<TNPFeed> tnpFeeds) {
        mTNPFeeds = tnpFeeds;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives and be
        // filled later through setNotifyData.
        return mTNPFeeds != null ? mTNPFeeds.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mTNPFeeds != null && mTNPFeeds.get(position) != null ? mTNPFeeds.get(position) != null
                ? mTNPFeeds.get(position) : null : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return SHOWTYPE;
    }

    @Override
    public int getItemViewType(int position) {
        // Enter type 4 from the feed id selects ORG and 5 selects STAFF. A null feed, an empty id
        // or any other enter type falls back to PERSONAL; for example, an id whose enter type is 5
        // returns 2.
        TNPFeed tnpFeed = mTNPFeeds.get(position);
        if(tnpFeed != null && !TextUtils.isEmpty(tnpFeed.getFeedId())){
            String feedId = tnpFeed.getFeedId();
            if (FeedUtils.getEnterType(feedId) == 4){
                return ORG;
            }else if(FeedUtils.getEnterType(feedId) == 5){
                return STAFF;
            }
        }
        return PERSONAL;
    }

    @SuppressLint("InflateParams") @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TNPFeed tnpFeed = mTNPFeeds.get(position);
        // ListView only passes back a recycled convertView of the same view type, so the view can
        // be reused here without checking which layout it holds.
        switch (getItemViewType(position)) {
            case PERSONAL: {
                // 个人名片
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_feed_card_service_view, null);
                }
                View qrCode = ViewHolder.get(convertView, R.id.setting_qrcode);
                qrCode.setVisibility(View.GONE);
                TextView personName = (TextView) ViewHolder.get(convertView, R.id.setting_name);
                TextView subTitle = (TextView) ViewHolder.get(convertView, R.id.setting_service_subtitle);
                ShapeImageView personIcon = (ShapeImageView) ViewHolder.get(convertView,
                        R.id.setting_avatar);

                RelativeLayout rl_rank = ViewHolder.get(convertView, R.id.setting_rank_value_rl);
                TextView rankValue = ViewHolder.get(convertView, R.id.setting_rank_value);

                LinearLayout ll_credit = ViewHolder.get(convertView, R.id.ll_credit);
                TextView tv_title = ViewHolder.get(convertView, R.id.tv_credit_title);
                LinearLayout ll_level = ViewHolder.get(convertView, R.id.ll_credit_level);

                View bottomDividerLong = ViewHolder.get(convertView, R.id.v_divider_bottom);
                // Visibility is set on every bind because the row may be recycled from another
                // position.
                bottomDividerLong.setVisibility(View.VISIBLE);
                personName.setText(tnpFeed.getTitle());
                subTitle.setText(tnpFeed.getSubtitle());

                AvatarUtils.showAvatar(mContext, tnpFeed.getFeedId(), "", tnpFeed.getAvatarId(), personIcon);
                //附近服务类卡片显示信用等级，排名序号始终隐藏
                if (!TextUtils.isEmpty(tnpFeed.getTag()) && tnpFeed.getTag().contains(mContext.getString(R.string.near_service))) {
                    // The tag matches by substring against the localized near_service string, so a
                    // tag with extra text around that string still counts.
                    rl_rank.setVisibility(View.GONE);
                    ll_credit.setVisibility(View.VISIBLE);
                    // The credit container is made visible before the level is drawn into it,
                    // labelled with credit_points and fed the feed's service level.
                    ViewUtils.showServiceLevel(mContext,ll_credit, tv_title, ll_level,
                            mContext.getResources().getString(R.string.credit_points),tnpFeed.getServiceLevel());
                } else {
                    rl_rank.setVisibility(View.GONE);
                    ll_credit.setVisibility(View.GONE);
                }

                // Divider geometry is applied after the content so each recycled row gets params
                // for its current position.
                dealWithDivider(position,bottomDividerLong);
                break;
            }
            case STAFF: {
                // 职员名片
                if(convertView == null){
                    convertView = View.inflate(mContext, R.layout.item_employee_feed, null);
                }
                TextView staffName = (TextView) ViewHolder.get(convertView, R.id.name);
                TextView staffSubtitle = (TextView) ViewHolder.get(convertView, R.id.subtitle);
                ShapeImageView avatarIcon = (ShapeImageView) ViewHolder.get(convertView, R.id.avatar_image);

                TextView positionName = (TextView) ViewHolder.get(convertView, R.id.position);

                View divider = ViewHolder.get(convertView, R.id.divider_long_bottom);
                divider.setVisibility(View.VISIBLE);
                staffName.setText(tnpFeed.getTitle());
                staffSubtitle.setText(tnpFeed.getSubtitle());
                AvatarUtils.showAvatar(mContext, tnpFeed.getFeedId(), "", tnpFeed.getAvatarId(), avatarIcon);

                dealWithDivider(position,divider);
                break;
            }
            case ORG: {
                // 企业名片
                if(convertView == null){
                    convertView = View.inflate(mContext, R.layout.item_enterprise_feed, null);
                }

                TextView orgName = (TextView) ViewHolder.get(convertView, R.id.name);
                TextView orgSubtitle = (TextView) ViewHolder.get(convertView, R.id.subtitle);
                ShapeImageView orgAvatar = (ShapeImageView) ViewHolder.get(convertView, R.id.avatar_image);

                View divider = ViewHolder.get(convertView, R.id.divider_long_bottom);
                divider.setVisibility(View.VISIBLE);

                orgName.setText(tnpFeed.getTitle());
                orgSubtitle.setText(tnpFeed.getSubtitle());
                AvatarUtils.showAvatar(mContext, tnpFeed.getFeedId(), "", tnpFeed.getAvatarId(), orgAvatar);

                dealWithDivider(position,divider);
                break;
            }
            default:
                break;
        }
        return convertView;
    }

    /**
     * 处理分割线的位置
     * @param position 当前条目的位置
     * @param divider 分割线
     */
    private void dealWithDivider(int position,View divider){
        // New RelativeLayout params replace whatever the layout defined, so the divider's parent
        // must be a RelativeLayout. The height is 0.5 dp converted to pixels, and the line is
        // pinned to the parent's bottom.
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                ScreenUtil.dp2px(0.5f));
        relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // With 5 feeds, position 4 gets a full-width divider (left margin 0) and positions 0 to 3
        // are inset by 15 dp.
        if(position == mTNPFeeds.size()-1){
            relParams.leftMargin = 0;
        }else{
            relParams.leftMargin = ScreenUtil.dp2px(15);
        }
        divider.setLayoutParams(relParams);
    }

    public void setNotifyData(List<TNPFeed> tnpFeeds){
        // The given list is stored by reference, and notifyDataSetChanged makes the ListView query
        // getCount and getView again. Passing null shows an empty list.
        mTNPFeeds = tnpFeeds;
        notifyDataSetChanged();
    }
}
