/*
 * List adapter for the user's interest groups. Each row shows the avatar, name, member count, an
 * optional level badge, a role icon and dividers that depend on the row position. The list is held
 * by reference and can be swapped with setData. Every visible part is set in both directions on
 * each bind because rows are recycled.
 */
package com.syvero.toon.business.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.card.router.bean.MyForumBean;
import com.syvero.card.router.FeedModuleRouter;
import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.CardLevelView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

public class InterestGroupAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MyForumBean> beanList;
    private boolean mShowDistance = true;//是否需要展示距离

    /**
     * Used in getView to pick the card type for a group feed id and to load its avatar.
     */
    protected FeedModuleRouter mFeedRouter = new FeedModuleRouter();

    public InterestGroupAdapter(Context context, List<MyForumBean> beanList) {
        this.mContext = context;
        this.beanList = beanList;
        mInflater = LayoutInflater.from(context);

    }

    public void isShowDistance(boolean isShowDistance) {
        this.mShowDistance = isShowDistance;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem is never asked for a row then.
        return beanList != null ? beanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent only when no recycled row is given; recycled rows keep the
            // views and settings of their last bind.
            convertView = mInflater.inflate(R.layout.item_interest_group, null);
        }


        ShapeImageView iv_item_feed_forum_avatar = ViewHolder.get(convertView, R.id.iv_item_feed_forum_avatar);
        TextView tv_item_feed_forum_title = ViewHolder.get(convertView, R.id.tv_item_feed_forum_title);
        TextView tv_item_feed_forum_member = ViewHolder.get(convertView, R.id.tv_item_feed_forum_member);
        CardLevelView v_item_feed_forum_level = ViewHolder.get(convertView, R.id.v_item_feed_forum_level);
        ImageView iv_item_feed_forum_position = ViewHolder.get(convertView, R.id.iv_item_feed_forum_position);
        View divider_bottom = ViewHolder.get(convertView, R.id.divider_bottom);
        View divider_long_bottom = ViewHolder.get(convertView, R.id.divider_long_bottom);
        View divider_long_top = ViewHolder.get(convertView, R.id.divider_long_top);


        MyForumBean bean = (MyForumBean) getItem(position);
        if (bean != null) {
            // The card type is looked up from the group feed id with a null second argument, then
            // used with the logo to draw the avatar.
            mFeedRouter.showAvatar(bean.getGroupFeedId(), mFeedRouter.getCardType(bean.getGroupFeedId(), (String) null), bean.getGroupLogo(), iv_item_feed_forum_avatar);

            tv_item_feed_forum_title.setText(bean.getGroupName());

            // The count is shown with the suffix "成员" appended directly, for example 12 gives
            // "12成员".
            tv_item_feed_forum_member.setText(bean.getGroupMemberCount() + "成员");
            // An empty or null level hides the badge so a recycled row doesn't keep an old level.
            if (!TextUtils.isEmpty(bean.getLevel())) {
                v_item_feed_forum_level.setLevelText(bean.getLevel());
                v_item_feed_forum_level.setVisibility(View.VISIBLE);
            } else {
                v_item_feed_forum_level.setVisibility(View.GONE);
            }

            //1:版主，2:管理员
            if (TextUtils.equals("1", bean.getPermissionType() + "")) {
                iv_item_feed_forum_position.setVisibility(View.VISIBLE);
                iv_item_feed_forum_position.setImageResource(R.drawable.forum_moderator);
            } else if (TextUtils.equals("2", bean.getPermissionType() + "")) {
                iv_item_feed_forum_position.setVisibility(View.VISIBLE);
                iv_item_feed_forum_position.setImageResource(R.drawable.forum_manager);
            } else {
                iv_item_feed_forum_position.setVisibility(View.GONE);
            }

            // The long top divider appears only above the first row.
            if (position == 0) {
                divider_long_top.setVisibility(View.VISIBLE);
            } else {
                divider_long_top.setVisibility(View.GONE);
            }

            // The last row swaps the short divider for the long one. With three groups, rows 0 and
            // 1 show the short divider and row 2 the long one. A single group shows both long
            // dividers.
            if (position == getCount() - 1) {
                divider_long_bottom.setVisibility(View.VISIBLE);
                divider_bottom.setVisibility(View.GONE);
            } else {
                divider_long_bottom.setVisibility(View.GONE);
                divider_bottom.setVisibility(View.VISIBLE);
            }

        }

        return convertView;
    }

    /**
     * Replaces the list reference only; the caller must call notifyDataSetChanged for the rows to
     * refresh.
     */
    public void setData(List<MyForumBean> result) {
        this.beanList = result;
    }
}
