/*
 * Backs one list that shows either a feed's comments or the people who liked it, chosen by
 * mCurrentDisplay. Both lists are held at once, so switchMode flips between them without
 * reloading. The setters copy the given list and refresh, while getCount, getItem and getView read
 * whichever list the mode selects. Each row's tap passes that row's feedId to the IOpenFrame
 * presenter.
 */
package com.syvero.toon.business.myfocusandshare.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.bean.CommentItemBean;
import com.syvero.toon.business.myfocusandshare.bean.FavourResultBean;
import com.syvero.toon.business.myfocusandshare.contract.IOpenFrame;
import com.syvero.toon.business.myfocusandshare.utils.DateUtil;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情下方的列表：评论（mode 1）或点赞的人（mode 0）。点一行打开那张名片
 */
public class DetailContentAdapter extends BaseAdapter {

    /**
     * 列表不满一屏时要在末尾留出的高度
     */
    public interface IExtendSpace {
        int getSpace();
    }

    private final Context mContext;
    private IOpenFrame mPresenter;
    /**
     * Starts in comment mode; any value other than 1 is treated as the like list.
     */
    private int mCurrentDisplay = 1;
    private List<CommentItemBean> mCommentData;
    private List<FavourResultBean> mFavourData;
    private String mFeedId;

    public DetailContentAdapter(Context context) {
        mContext = context;
    }

    public void setPresenter(IOpenFrame presenter) {
        mPresenter = presenter;
    }

    public void setCommentData(List<CommentItemBean> data, String feedId) {
        // Copied so later changes to the caller's list do not reach the adapter.
        mCommentData = data == null ? null : new ArrayList<>(data);
        mFeedId = feedId;
        notifyDataSetChanged();
    }

    public void setFavourData(List<FavourResultBean> data) {
        mFavourData = data == null ? null : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<CommentItemBean> getCommentData() {
        return mCommentData;
    }

    public List<FavourResultBean> getFavourData() {
        return mFavourData;
    }

    /**
     * 1 评论，0 点赞
     */
    public void switchMode(int mode) {
        mCurrentDisplay = mode;
        notifyDataSetChanged();
    }

    public int getCurrentDisplay() {
        return mCurrentDisplay;
    }

    @Override
    public int getCount() {
        List<?> data = mCurrentDisplay == 1 ? mCommentData : mFavourData;
        // A list that was never set counts as empty, so no row is requested for it.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Valid only for positions below getCount; a null list gives a count of 0, so no position
        // reaches it.
        return mCurrentDisplay == 1 ? mCommentData.get(position) : mFavourData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows keep their old text and visibility until set below, which is why both
            // branches set the content visibility.
            convertView = View.inflate(mContext, R.layout.item_trends_detail_content, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_detail_content_title);
        TextView content = (TextView) convertView.findViewById(R.id.tv_detail_content_text);
        final String feedId;
        TNPFeed feed;
        if (mCurrentDisplay == 1) {
            CommentItemBean comment = mCommentData.get(position);
            feedId = comment.getFeedId();
            feed = comment.getFeed();
            content.setVisibility(View.VISIBLE);
            content.setText(comment.getContent());
            if (comment.getCreateTime() != null) {
                // The time is appended after two spaces to the same text. Example: content "nice"
                // becomes "nice" plus two spaces plus the formatted time.
                content.append("  " + DateUtil.getTime_Circle(comment.getCreateTime()));
            }
        } else {
            FavourResultBean favour = mFavourData.get(position);
            feedId = favour.getFeedId();
            feed = favour.getFeed();
            content.setVisibility(View.GONE);
        }
        // Falls back to the raw feedId when the row has no feed attached.
        title.setText(feed != null ? feed.getTitle() : feedId);
        // A new listener is set on every bind, so a recycled row opens the feed of its current
        // position, not the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.openFrame(feedId);
                }
            }
        });
        return convertView;
    }
}
