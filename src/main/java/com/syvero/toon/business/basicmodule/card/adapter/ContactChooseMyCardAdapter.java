/*
 * Fills a grid of the user's own cards for choosing one. Each cell shows an avatar, or an add icon
 * for the feed id "-3", plus the card title. A select mark appears when the cell's feed id equals
 * mFeedId. Text size, text colour and the select drawable come from ToonConfigs, with built-in
 * fallbacks. setSelectIndex and setNotifyData change that state and refresh the grid.
 */
package com.syvero.toon.business.basicmodule.card.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.card.router.FeedModuleRouter;
import com.syvero.customization.ToonConfigs;
import com.syvero.toon.common.base.BaseRecyclerAdapter;
import com.syvero.toon.common.base.BaseViewHolder;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

public class ContactChooseMyCardAdapter extends BaseRecyclerAdapter<TNPFeed>{
    /**
     * The list that onBindViewHolder reads. setNotifyData replaces it.
     */
    private List<TNPFeed> myCardList;
    private Context mContext;
    private String mFeedId;
    private final FeedModuleRouter feedModuleRouter;

    public ContactChooseMyCardAdapter(Context context, List<TNPFeed> myCardList,String feedId) {
        super(context, myCardList);
        mContext = context;
        this.myCardList = myCardList;
        mFeedId = feedId;
        // A single router instance is created here and reused for every bind.
        feedModuleRouter = new FeedModuleRouter();
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_choose_my_card_gridview;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TNPFeed myCard = myCardList.get(position);
        ShapeImageView ivHeader = (ShapeImageView) holder.get(R.id.header_shape_image_view);
        TextView tVName = (TextView) holder.get(R.id.tv_name);
        ImageView ivSelect = (ImageView) holder.get(R.id.iv_item_show_choose);

        // The text size is read from configuration under the text_11_size key, with 13 dip as the
        // fallback.
        tVName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,ToonConfigs.getInstance().
                getFloat(mContext.getString(R.string.text_11_size),13f));
        tVName.setTextColor(ToonConfigs.getInstance().getColor(mContext.getString(R.string.text_11_color),
                R.color.c12));
        ivSelect.setImageDrawable(ToonConfigs.getInstance().getDrawable(mContext.getString(R.string.image_m9_select),
                R.drawable.icon_select_right_corner_blue));
        // Clears any background before the avatar or the add icon is drawn.
        ivHeader.setBackgroundResource(R.color.transparent);
        if (myCard != null) {
            // The literal id "-3" gets the add drawable instead of an avatar.
            if ("-3".equals(myCard.getFeedId())) {
                ivHeader.setImageDrawable(mContext.getResources().getDrawable(R.drawable.contact_right_icon_add));
            }else {
                // The card type is derived from the feed id and passed in place of a feed id,
                // which is null here.
                feedModuleRouter.showAvatar(null, feedModuleRouter.getCardType(myCard.getFeedId(), null), myCard.getAvatarId(), ivHeader);
            }
            // The comparison is null-safe, so a card with a null id is marked when mFeedId is also
            // null.
            if (TextUtils.equals(myCard.getFeedId(),mFeedId)) {
                ivSelect.setVisibility(View.VISIBLE);
            }else {
                ivSelect.setVisibility(View.GONE);
            }
            // An empty title leaves the text as it was, so a reused holder keeps the previous
            // cell's name.
            if (!TextUtils.isEmpty(myCard.getTitle())) {
                tVName.setText(myCard.getTitle());
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Despite the name, this takes a feed id, not a position, and redraws all cells so only the
     * matching one shows the mark.
     */
    public void setSelectIndex(String feedId){
        mFeedId = feedId;
        notifyDataSetChanged();
    }
    public void setNotifyData(List<TNPFeed> data){
        myCardList = data;
        notifyDataSetChanged();
    }
}
