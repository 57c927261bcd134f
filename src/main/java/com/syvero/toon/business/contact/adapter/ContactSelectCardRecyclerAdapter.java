/*
 * Shows the cards in the card-picking panel. Each row has a title, an avatar and a check mark on
 * the card whose feedId equals the selected id fixed at construction. Taps go to an AdapterView
 * listener with a null parent and the holder's current position.
 */
package com.syvero.toon.business.contact.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.AvatarUtils;

import java.util.List;

/**
 * 选名片面板的各张名片（第一张是"全部名片"）；当前选中的一张带选中标记
 */
public class ContactSelectCardRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final List<TNPFeed> mList;
    private final String mSelectedFeedId;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public ContactSelectCardRecyclerAdapter(Context context, List<TNPFeed> list, String selectedFeedId) {
        mContext = context;
        // The list is stored as given and may be null. getItemCount then returns 0, so binding
        // never runs.
        mList = list;
        mSelectedFeedId = selectedFeedId;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(View.inflate(mContext, R.layout.item_select_card, null)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        TNPFeed feed = mList.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_select_card_title)).setText(feed.getTitle());
        ImageView avatar = (ImageView) view.findViewById(R.id.iv_select_card_avatar);
        // The entry with feedId "-1" is the all-cards entry. It gets a fixed drawable instead of a
        // fetched avatar.
        if ("-1".equals(feed.getFeedId())) {
            avatar.setImageResource(R.drawable.iv_all_search);
        } else {
            AvatarUtils.showAvatar(mContext, FeedUtils.getCardType(feed.getFeedId()), feed.getAvatarId(), avatar);
        }
        // TextUtils.equals treats two nulls as equal, so a null selected id checks any card whose
        // feedId is also null.
        view.findViewById(R.id.iv_select_card_checked).setVisibility(
                TextUtils.equals(mSelectedFeedId, feed.getFeedId()) ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position comes from the holder at tap time, so it matches the list even
                    // after rows have moved.
                    mOnItemClickListener.onItemClick(null, v, holder.getAdapterPosition(), holder.getItemId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
