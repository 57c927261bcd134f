/*
 * Binds a list of feeds to rows for picking a member, with an avatar, a title, a subtitle and an
 * optional letter header on each row. A row whose feed id is "-1" is drawn as a fixed all-members
 * entry with the adapter's fallback icon. Any other row shows its reserved letter only when that
 * letter differs from the row above, so equal letters form one group. A tap hands the row's feed
 * to the listener given through setListener, and setData swaps the whole list and redraws.
 */
package com.syvero.toon.message.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChatAtMemberAdapter extends BaseAdapter {
    private Context mContext;
    private List<TNPFeed> mMemberList;
    private ToonDisplayImageConfig option;
    private OnChooseMemberListener mListener;

    public ChatAtMemberAdapter(Context context) {
        mContext = context;
        mMemberList = new ArrayList<>();
        // Uses the same drawable for an empty URI, for loading and for failure, so the empty URI
        // passed for the all-members row always ends on that drawable.
        option = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.communication_at_all)
                .showImageOnLoading(R.drawable.communication_at_all)
                .showImageOnFail(R.drawable.communication_at_all)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    public void setListener(OnChooseMemberListener listener) {
        mListener = listener;
    }

    public void setData(List<TNPFeed> memberList) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // up only after another notifyDataSetChanged.
        this.mMemberList = memberList;
        notifyDataSetChanged();
    }

    public List<TNPFeed> getData() {
        return mMemberList;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view never asks getView or getItem for an
        // entry.
        return mMemberList == null ? 0 : mMemberList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMemberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever setData reorders or replaces the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_at_choose_group_member, null);
        }
        RelativeLayout rlMember = ViewHolder.get(convertView, R.id.rl_member_info);
        TextView letter = ViewHolder.get(convertView, R.id.at_member_letter);
        ShapeImageView msgIcon = ViewHolder.get(convertView, R.id.im_head_icon);
        TextView msgName = ViewHolder.get(convertView, R.id.tv_name);
        TextView msgSubtitle = ViewHolder.get(convertView, R.id.tv_subtitle);
        final TNPFeed tnpFeed = mMemberList.get(position);
        if (tnpFeed != null) {
            // TextUtils.equals accepts a null feed id and simply returns false, sending that feed
            // down the normal member branch.
            if (TextUtils.equals(tnpFeed.getFeedId(), "-1")) {
                msgSubtitle.setVisibility(View.GONE);
                letter.setVisibility(View.GONE);
                msgName.setText(mContext.getString(R.string.chat_all_member));
                msgIcon.changeShapeType(1);
                ToonImageLoader.getInstance().displayImage("", msgIcon, option);
            } else {
                // The first row has no row above it to compare with, so its letter header is
                // always shown.
                if (position == 0) {
                    letter.setText(tnpFeed.getReserved());
                    letter.setVisibility(View.VISIBLE);
                } else {
                    // Compares with the previous row's letter, so for letters "A", "A", "B" the
                    // header shows at rows 0 and 2 and is hidden at row 1.
                    showItemView(position, tnpFeed.getReserved(), mMemberList.get(position - 1).getReserved(), letter);
                }
                msgSubtitle.setVisibility(View.VISIBLE);
                // The name and subtitle are only set when the values are non-empty.
                if (!TextUtils.isEmpty(tnpFeed.getTitle())) {
                    msgName.setText(tnpFeed.getTitle());
                }
                if (!TextUtils.isEmpty(tnpFeed.getSubtitle())) {
                    msgSubtitle.setText(tnpFeed.getSubtitle());
                }
                String cardType = FeedUtils.getCardType(tnpFeed.getFeedId());
                AvatarUtils.showAvatar(mContext,
                        cardType,
                        tnpFeed.getAvatarId(),
                        msgIcon);
            }
            // Re-attached on every bind so the captured feed matches this position even when the
            // view is recycled, and mListener is read at click time, so a listener set later still
            // receives taps.
            rlMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (mListener != null) {
                        mListener.onChooseMember(tnpFeed);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        return convertView;
    }


    public interface OnChooseMemberListener {
        void onChooseMember(TNPFeed tnpFeed);
    }

    private void showItemView(int position, String curLetter, String preLetter, TextView letter) {
        if (letter == null) {
            return;
        }
        // An empty current letter leaves the header exactly as it was, and matching letters hide
        // it.
        if (position > 0 && !TextUtils.isEmpty(curLetter)) {
            letter.setText(curLetter);
            letter.setVisibility(TextUtils.equals(curLetter, preLetter) ? View.GONE : View.VISIBLE);
        }
    }

}
