/*
 * Shows name cards in a RecyclerView grouped by letter. Each row shows an avatar, a title, a
 * subtitle and, when the row starts a group, the group's letter. Grouping is worked out at bind
 * time by comparing each item's letter with the previous item's, so the list must already be
 * ordered by letter. Otherwise one letter would head several groups. Optional search highlighting
 * colours the key inside the title. Every setter rebinds all rows through notifyDataSetChanged.
 */
package com.syvero.toon.business.contact.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.contact.util.ContactToolUtil;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.AvatarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按首字母分组的名片列表：每组第一行上方显示它的字母；点击与长按交给 AdapterView 的监听，位置是
 * 列表（含头部）中的位置
 */
public class ContactLetterAdapter extends RecyclerView.Adapter<ContactLetterAdapter.Holder> {

    private final Context mContext;
    /**
     * Never null: both the constructor and replaceList turn a null list into an empty one, so
     * getItemCount and binding can dereference it freely.
     */
    private List<TNPFeed> mList;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;
    /**
     * Letters show by default; FeedStyleAdapter turns them off at construction.
     */
    private boolean mHeaderVisible = true;
    private boolean mHighLight;
    private String mSearchKey;

    public ContactLetterAdapter(Context context, List<TNPFeed> list) {
        mContext = context;
        mList = list == null ? new ArrayList<TNPFeed>() : list;
    }

    public void replaceList(List<TNPFeed> list) {
        mList = list == null ? new ArrayList<TNPFeed>() : list;
        notifyDataSetChanged();
    }

    /**
     * Returns the held list itself, so changes made through it only appear after a notify call on
     * this adapter.
     */
    public List<TNPFeed> getList() {
        return mList;
    }

    public TNPFeed getItem(int position) {
        return mList.get(position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    /**
     * Whether the letter above each group shows.
     */
    public void setHeaderVisible(boolean visible) {
        mHeaderVisible = visible;
        notifyDataSetChanged();
    }

    public void setChangeBackground(boolean changeBackground) {
    }

    public void setSearchHighLight(boolean highLight) {
        mHighLight = highLight;
        notifyDataSetChanged();
    }

    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
        notifyDataSetChanged();
    }

    /**
     * With highLight, the search key is marked in each name.
     */
    public void setSearchOption(boolean highLight, String searchKey) {
        mHighLight = highLight;
        mSearchKey = searchKey;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(View.inflate(mContext, R.layout.item_contact_letter, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        TNPFeed feed = mList.get(position);
        String letter = ContactToolUtil.getLetter(feed);
        // A row starts a group when it is row 0 or its letter differs from the row above. With
        // letters A, A, B, rows 0 and 2 show their letter and row 1 does not. The letter text is
        // still set when hidden.
        boolean first = position == 0 || !letter.equals(ContactToolUtil.getLetter(mList.get(position - 1)));
        holder.letter.setVisibility(mHeaderVisible && first ? View.VISIBLE : View.GONE);
        holder.letter.setText(letter);
        // A contact's non-empty remark name wins over the feed title. Other feeds always use their
        // title.
        String title = feed instanceof ContactFeed && !TextUtils.isEmpty(((ContactFeed) feed).getRemarkName())
                ? ((ContactFeed) feed).getRemarkName() : feed.getTitle();
        // A null title becomes empty, so indexOf and setText always receive a string.
        title = title == null ? "" : title;
        // Only the first match is marked, and the match is case-sensitive because indexOf is used.
        // With title "Anna" and key "n", start is 1 and the span covers characters 1 to 2. With
        // highlighting off or an empty key, start stays -1 and the plain title is shown.
        int start = mHighLight && !TextUtils.isEmpty(mSearchKey) ? title.indexOf(mSearchKey) : -1;
        if (start >= 0) {
            SpannableStringBuilder marked = new SpannableStringBuilder(title);
            marked.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.guide_blue)), start,
                    start + mSearchKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.name.setText(marked);
        } else {
            holder.name.setText(title);
        }
        // A null subtitle is shown as empty text so a reused row never keeps an older row's
        // subtitle.
        holder.subtitle.setText(feed.getSubtitle() == null ? "" : feed.getSubtitle());
        AvatarUtils.showAvatar(mContext, FeedUtils.getCardType(feed.getFeedId()), feed.getAvatarId(), holder.avatar);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Reports the holder's current adapter position, not the position it was bound
                    // at, so a row that has moved since binding still reports where it is now. The
                    // parent argument is always null, and the id is the holder's item id.
                    mOnItemClickListener.onItemClick(null, v, holder.getAdapterPosition(), holder.getItemId());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener set, the long click is not consumed and false is returned.
                return mOnItemLongClickListener != null
                        && mOnItemLongClickListener.onItemLongClick(null, v, holder.getAdapterPosition(), holder.getItemId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Also used by ContactSearchAdapter_new, which switches between the letter view and the row
     * view to draw section titles.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView letter;
        final View row;
        final ImageView avatar;
        final TextView name;
        final TextView subtitle;

        Holder(View view) {
            super(view);
            // The view is inflated without a parent, so it has no layout params of its own.
            // Setting match-parent width here keeps every row full width.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            letter = (TextView) view.findViewById(R.id.tv_letter);
            row = view.findViewById(R.id.ll_contact_row);
            avatar = (ImageView) view.findViewById(R.id.avatar_image);
            name = (TextView) view.findViewById(R.id.name);
            subtitle = (TextView) view.findViewById(R.id.subtitle);
        }
    }
}
