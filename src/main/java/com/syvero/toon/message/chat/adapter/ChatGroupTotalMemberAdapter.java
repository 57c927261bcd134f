/*
 * Binds member feeds to rows with an avatar, a title and a subtitle. Optional search highlighting
 * colours the matched text in the title and subtitle. When highlighting is on, getView first sets
 * the plain text and then lets changeTextColor replace it with a coloured SpannableString. A
 * one-letter search that equals a member's reserved letter also colours the title's first
 * character. removeData drops members by feed id and redraws.
 */
package com.syvero.toon.message.chat.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChatGroupTotalMemberAdapter extends BaseAdapter {
    private Context mContext;
    private List<TNPFeed> mMemberList;
    private boolean mIsHighLight = false;
    private String mSearchContent;


    public ChatGroupTotalMemberAdapter(Context context) {
        mContext = context;
        mMemberList = new ArrayList<>();
    }

    /**
     * Highlighting stays on for every later bind once this is called. Passing an empty string
     * turns colouring off, because changeTextColor returns early, and the plain title and subtitle
     * text set in getView stay shown.
     */
    public void setSearchColor(String search) {
        mIsHighLight = true;
        this.mSearchContent = search;
    }

    public void setData(List<TNPFeed> memberList) {
        this.mMemberList = memberList;
        notifyDataSetChanged();
    }

    /**
     * Matches on feed id and removes every entry with that id, so duplicates all go. It walks with
     * an Iterator so removal during the loop is allowed, which needs a list that supports removal.
     * Nothing is refreshed when either argument is null.
     */
    public void removeData(TNPFeed tnpFeed) {
        if (tnpFeed != null && mMemberList != null) {
            Iterator<TNPFeed> iterator = mMemberList.iterator();
            while (iterator.hasNext()) {
                TNPFeed member = iterator.next();
                if (TextUtils.equals(member.getFeedId(), tnpFeed.getFeedId())) {
                    iterator.remove();
                }
            }
            notifyDataSetChanged();
        }
    }


    public List<TNPFeed> getData() {
        return mMemberList;
    }

    @Override
    public int getCount() {
        return mMemberList == null ? 0 : mMemberList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMemberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_toon_communication_total_chatgroup, null);
        }
        ShapeImageView msgIcon = ViewHolder.get(convertView, R.id.im_head_icon);
        TextView msgName = ViewHolder.get(convertView, R.id.tv_name);
        TextView msgSubtitle = ViewHolder.get(convertView, R.id.tv_subtitle);
        // Set visible on every bind so a recycled row always shows its subtitle.
        msgSubtitle.setVisibility(View.VISIBLE);
        TNPFeed tnpFeed = mMemberList.get(position);
        if (tnpFeed != null) {
            // Plain text is set first so it remains when highlighting returns early, for example
            // on an empty search string.
            msgName.setText(tnpFeed.getTitle());
            if (!TextUtils.isEmpty(tnpFeed.getTitle())) {
                if (mIsHighLight) {
                    // Passing null for the subtitle makes changeTextColor take only its title
                    // branch, and the later call passes a null title to reach the subtitle branch.
                    changeTextColor(tnpFeed, msgName, null);
                } else {
                    msgName.setText(tnpFeed.getTitle());
                }
            }
            msgSubtitle.setText(tnpFeed.getSubtitle());
            if (!TextUtils.isEmpty(tnpFeed.getSubtitle())) {
                if (mIsHighLight) {
                    changeTextColor(tnpFeed, null, msgSubtitle);
                } else {
                    msgSubtitle.setText(tnpFeed.getSubtitle());
                }
            }
            String cardType = FeedUtils.getCardType(tnpFeed.getFeedId());
            AvatarUtils.showAvatar(mContext,
                    cardType,
                    tnpFeed.getAvatarId(),
                    msgIcon);
        }
        return convertView;
    }


    /**
     * Colours at most one of the two views per call, and the title wins when both are given and it
     * has text.
     */
    protected void changeTextColor(TNPFeed tnpFeed, TextView titleText, TextView subTitleText) {
        if (tnpFeed == null || TextUtils.isEmpty(mSearchContent)) {
            return;
        }
        // The same span object serves both setSpan calls below. Spannable moves an already
        // attached object instead of adding a second one, so when both matches apply only the
        // range 0 to 1 stays coloured.
        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.guide_blue));
        //标题
        if (titleText != null && !TextUtils.isEmpty(tnpFeed.getTitle())) {
            SpannableString spannableString = new SpannableString(tnpFeed.getTitle());
            // indexOf is case-sensitive and finds only the first occurrence; for the title "Anna
            // Lee" and the search "Lee" it returns 5, and characters 5 to 8 are coloured.
            int changeTextColor = tnpFeed.getTitle().indexOf(mSearchContent);
            if (changeTextColor != -1) {
                spannableString.setSpan(span, changeTextColor, changeTextColor + mSearchContent.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // matches requires the whole upper-cased search to be a single letter A to Z, so the
            // search "a" becomes "A" and colours the first character only when getReserved returns
            // "A".
            if (mSearchContent.toUpperCase().matches("[A-Z]") && TextUtils.equals(mSearchContent.toUpperCase(), tnpFeed.getReserved())) {
                spannableString.setSpan(span, 0, 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            titleText.setText(spannableString);
        } else if (subTitleText != null && !TextUtils.isEmpty(tnpFeed.getSubtitle())) {
            SpannableString spannableString = new SpannableString(tnpFeed.getSubtitle());
            int changeTextColor = tnpFeed.getSubtitle().indexOf(mSearchContent);
            if (changeTextColor != -1) {
                spannableString.setSpan(span, changeTextColor, changeTextColor + mSearchContent.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            subTitleText.setText(spannableString);
        }
    }
}
