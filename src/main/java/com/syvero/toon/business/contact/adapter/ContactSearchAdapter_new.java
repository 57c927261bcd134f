/*
 * Shows a mixed list in a RecyclerView, reusing the letter adapter's row layout and Holder. Any
 * item that is not a TNPFeed is a section title and is drawn in the letter view with the card row
 * hidden. TNPFeed items show their avatar, title and, for groups with a member count, a formatted
 * count. Clicks on card rows go to an AdapterView listener.
 */
package com.syvero.toon.business.contact.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.AvatarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分段的名片（群组）列表：字符串是一段的标题，TNPFeed 是一行（头像、名字，群组有成员数时显示人数）；
 * 点击交给 AdapterView 的监听，位置是列表中的位置
 */
public class ContactSearchAdapter_new extends RecyclerView.Adapter<ContactLetterAdapter.Holder> {

    private final Context mContext;
    private List<Object> mList;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    /**
     * searchKey 与 myFeedId 给搜索时用，群组列表传 null
     */
    public ContactSearchAdapter_new(Context context, List<Object> list, String searchKey, String myFeedId) {
        mContext = context;
        setData(list, searchKey, myFeedId);
    }

    public void setData(List<Object> list, String searchKey, String myFeedId) {
        // A null list becomes an empty one, so getItemCount returns 0.
        mList = list == null ? new ArrayList<Object>() : list;
        notifyDataSetChanged();
    }

    public List<Object> getList() {
        return mList;
    }

    public void setChangeBackground(boolean changeBackground) {
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ContactLetterAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactLetterAdapter.Holder(View.inflate(mContext, R.layout.item_contact_letter, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final ContactLetterAdapter.Holder holder, int position) {
        Object item = mList.get(position);
        // Anything that is not a TNPFeed, including null, counts as a title. String.valueOf shows
        // a null item as "null".
        boolean header = !(item instanceof TNPFeed);
        holder.letter.setVisibility(header ? View.VISIBLE : View.GONE);
        holder.row.setVisibility(header ? View.GONE : View.VISIBLE);
        if (header) {
            holder.letter.setText(String.valueOf(item));
            // Clears the click listener, because this holder may earlier have been bound as a card
            // row. Without this, tapping a title would fire a card click.
            holder.itemView.setOnClickListener(null);
            return;
        }
        TNPFeed feed = (TNPFeed) item;
        holder.name.setText(feed.getTitle());
        // A null count leaves the subtitle empty. Otherwise the count is formatted into the
        // member-count string resource.
        holder.subtitle.setText(feed.getCount() == null ? ""
                : mContext.getString(R.string.contact_group_member_count, feed.getCount()));
        AvatarUtils.showAvatar(mContext, FeedUtils.getCardType(feed.getFeedId()), feed.getAvatarId(), holder.avatar);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position counts title rows too, so the listener must index into
                    // getList(), not into a list of cards only.
                    mOnItemClickListener.onItemClick(null, v, holder.getAdapterPosition(), holder.getItemId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
