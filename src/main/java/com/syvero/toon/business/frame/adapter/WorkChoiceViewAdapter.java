/*
 * Grid adapter for picking a workbench card. It reads the caller's list directly, without copying
 * it. It checks the card whose feedId equals the current id given at construction. The special
 * "-3" entry is drawn as a create tile and is never checked.
 */
package com.syvero.toon.business.frame.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.List;

/**
 * 工作台选择名片的表格：每格一张名片的头像和标题，当前名片打勾；feedId 为 "-3" 的一格是“创建名片”
 */
public class WorkChoiceViewAdapter extends BaseAdapter {

    private Context mContext;

    private List<TNPFeed> mCards;

    private String mCurrentFeedId;

    private String mType;

    public WorkChoiceViewAdapter(Context context, List<TNPFeed> cards, String currentFeedId, String type) {
        mContext = context;
        mCards = cards;
        mCurrentFeedId = currentFeedId;
        mType = type;
    }

    @Override
    public int getCount() {
        return mCards == null ? 0 : mCards.size();
    }

    @Override
    public Object getItem(int position) {
        return mCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_work_choice_card, null);
        }
        ShapeImageView avatar = ViewHolder.get(convertView, R.id.siv_choice_avatar);
        TextView title = ViewHolder.get(convertView, R.id.tv_choice_title);
        ImageView checked = ViewHolder.get(convertView, R.id.iv_choice_checked);
        TNPFeed card = mCards.get(position);
        // TextUtils.equals handles null, so a card with a null feedId simply takes the normal
        // branch.
        if (TextUtils.equals("-3", card.getFeedId())) {
            avatar.setImageResource(R.drawable.workbench_create_card);
            title.setText(R.string.workbench_create_card);
            checked.setVisibility(View.GONE);
        } else {
            // The avatar style follows the card type that AvatarUtils derives from the feedId.
            AvatarUtils.showAvatar(mContext, AvatarUtils.getCardType(card.getFeedId()), card.getAvatarId(), avatar);
            title.setText(card.getTitle());
            // Visibility is set in both branches because rows are recycled; otherwise a reused
            // row's check mark could show on the wrong card.
            checked.setVisibility(TextUtils.equals(mCurrentFeedId, card.getFeedId()) ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }
}
