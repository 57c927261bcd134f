/*
 * Shows the user's cards in a grid of item_choose_my_card_gridview cells and marks the one whose
 * feed id equals mFeedId with a corner frame. A card with feed id "-3" gets the theme's add-card
 * icon instead of an avatar. setSelectIndex moves the mark by changing mFeedId and rebinding every
 * cell, while setNotifyData swaps the list that the count and binding read.
 */
package com.syvero.toon.business.contact.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ThemeUtil;

import java.util.List;

public class ContactChooseMyCardAdapter extends BaseRecyclerAdapter<TNPFeed> {
    /**
     * Row count and binding read this field rather than the base class's data, so it is the list
     * that decides what the grid shows.
     */
    private List<TNPFeed> myCardList;
    private Context mContext;
    private String mFeedId;
    /**
     * Holds the position of the row that matched mFeedId in the latest bind; it stays -1 until
     * such a row has been bound.
     */
    private  int last_position=-1;

    public ContactChooseMyCardAdapter(Context context, List<TNPFeed> myCardList, String feedId){
        super(context, myCardList);
        mContext = context;
        this.myCardList = myCardList;
        mFeedId = feedId;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_choose_my_card_gridview;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TNPFeed card = myCardList.get(position);
        ShapeImageView headerImageView = holder.get(R.id.header_shape_image_view);
        TextView nameTextView = holder.get(R.id.tv_name);
        View frCorner = holder.get(R.id.fr_corner);
        View mIvItemShowChoose = holder.get(R.id.iv_item_show_choose);
        // Both corner drawables and the transparent avatar background are reset on every bind, so
        // recycled holders start from the same look.
        frCorner.setBackgroundDrawable(mContext.getResources().getDrawable(
                R.drawable.select_background));
        mIvItemShowChoose.setBackgroundDrawable(mContext.getResources()
                .getDrawable(R.drawable.icon_bottom_right_corner_select));
        headerImageView.setBackgroundResource(R.color.transparent);
        if(card != null){
            // "-3" 表示添加名片的占位项
            if ("-3".equals(card.getFeedId())) {
                Drawable cardAddIcon = ThemeUtil.getCardAddIconDrawable();
                headerImageView.setImageDrawable(cardAddIcon);
            } else {
                AvatarUtils.showAvatar(mContext, card.getFeedId(), FeedUtils.getCardType(card.getFeedId()), card.getAvatarId(), headerImageView);
            }
            // Selection is decided only by comparing feed ids. TextUtils.equals treats two nulls
            // as equal, so with a null mFeedId a card with a null id would show as selected.
            if (TextUtils.equals(card.getFeedId(), mFeedId)) {
                frCorner.setVisibility(View.VISIBLE);
                last_position = position;
            } else {
                frCorner.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(card.getTitle())){
                nameTextView.setText(card.getTitle());
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows its position and not its card when the data changes.
        return position;
    }

    @Override
    public int getItemCount() {
        return myCardList == null ? 0 : myCardList.size();
    }

    public void setSelectIndex(String feedId, int postion) {
        // Only the feed id is stored. The full rebind checks every row again, which clears the old
        // corner and shows the new one.
        mFeedId = feedId;
        notifyDataSetChanged();
    }

    public void setNotifyData(List<TNPFeed> data){
        // Replaces the displayed list by reference; a null list yields zero items.
        myCardList = data;
        notifyDataSetChanged();
    }
}
