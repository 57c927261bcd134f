/*
 * Shows the user's cards as a grid of avatar and title, marking the card whose feedId equals the
 * checked id. setData is the only way to change what is shown. It swaps the list and the checked
 * id together and redraws, so moving the check mark alone means calling it with a null list.
 */
package com.syvero.toon.business.basicmodule.card.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.AvatarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选名片的网格：头像和名字，选中的名片（feedId 为 checkedFeedId）右下角有选中标记
 */
public class ChooseMyCardAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Starts as an empty list so getCount works before any data is given.
     */
    private List<TNPFeed> mList = new ArrayList<>();
    private String mCheckedFeedId;

    public ChooseMyCardAdapter(Context context, List<TNPFeed> list, String checkedFeedId) {
        mContext = context;
        setData(list, checkedFeedId);
    }

    /**
     * list 为 null 时只换选中的名片
     */
    public void setData(List<TNPFeed> list, String checkedFeedId) {
        if (list != null) {
            // The caller's list is kept by reference, not copied, so editing it later changes the
            // grid on the next redraw even without setData.
            mList = list;
        }
        mCheckedFeedId = checkedFeedId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public TNPFeed getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_choose_my_card_gridview, null);
        }
        TNPFeed card = getItem(position);
        // The avatar style comes from the card type derived from the feedId.
        AvatarUtils.showAvatar(mContext, FeedUtils.getCardType(card.getFeedId()), card.getAvatarId(),
                (ImageView) convertView.findViewById(R.id.header_shape_image_view));
        ImageView checked = (ImageView) convertView.findViewById(R.id.iv_item_show_choose);
        checked.setImageResource(R.drawable.icon_select_right_corner_blue);
        // Visibility is set both ways because rows are recycled. Otherwise a reused row would keep
        // the mark of the card it showed before.
        checked.setVisibility(TextUtils.equals(card.getFeedId(), mCheckedFeedId) ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(card.getTitle());
        return convertView;
    }
}
