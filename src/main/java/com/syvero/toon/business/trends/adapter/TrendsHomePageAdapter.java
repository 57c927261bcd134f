/*
 * Feed adapter for the trends home page. Each row's view type is its trend's show type, which
 * picks the holder class and layout in onCreateViewHolder. Holders get the context, visit feed id
 * and click listener when created. onBindViewHolder then pushes the current visit feed id and
 * image count status before binding the item. update replaces the list and redraws everything,
 * while updateLikeCommentList and the setters only store values that take effect on the next bind.
 */
package com.syvero.toon.business.trends.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syvero.toon.R;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.holder.TrendsHomePageActivityHolder;
import com.syvero.toon.business.trends.holder.TrendsHomePageEmptyHolder;
import com.syvero.toon.business.trends.holder.TrendsHomePageHeadHolder;
import com.syvero.toon.business.trends.holder.TrendsHomePageHolder;
import com.syvero.toon.business.trends.holder.TrendsHomePageRecommendHolder;
import com.syvero.toon.business.trends.holder.TrendsHomePageShareHolder;
import com.syvero.toon.business.trends.holder.TrendsHomePageSocialHolder;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态首页的列表：行的种类为动态的展示类型（头、推荐、空、图文、活动、分享）
 */
public class TrendsHomePageAdapter extends RecyclerView.Adapter<TrendsHomePageHolder> {

    private final Context mContext;
    private final OnTrendsItemClickListener mListener;
    /**
     * update swaps null for an empty list, but updateLikeCommentList stores its argument as given,
     * so callers must pass a non-null list there.
     */
    private List<TrendsHomePageListItem> mList = new ArrayList<>();
    private String mVisitFeedId;
    /**
     * Reaches holders only when they bind; changing it does not redraw anything by itself.
     */
    private int mImageCountStatus;

    public TrendsHomePageAdapter(Context context, OnTrendsItemClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setVisitFeedId(String visitFeedId) {
        mVisitFeedId = visitFeedId;
    }

    public void update(List<TrendsHomePageListItem> list) {
        mList = list == null ? new ArrayList<TrendsHomePageListItem>() : list;
        notifyDataSetChanged();
    }

    /**
     * 只换数据，由调用者刷新要变的行
     */
    public void updateLikeCommentList(List<TrendsHomePageListItem> list) {
        mList = list;
    }

    public void updateShowCountStatus(int imageCountStatus) {
        mImageCountStatus = imageCountStatus;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item must have a trend. Its show type drives both the holder choice and view
        // recycling, so a row reuses only holders of its own type.
        return mList.get(position).getTrends().getShowType();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public TrendsHomePageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case TrendsConfig.TYPE_HEAD_FEED:
                return new TrendsHomePageHeadHolder(inflater.inflate(R.layout.trends_home_page_head, parent, false), mContext, mVisitFeedId, mListener);
            case TrendsConfig.TYPE_RECOMMEND_FEED:
                return new TrendsHomePageRecommendHolder(inflater.inflate(R.layout.trends_home_page_recommend, parent, false), mContext, mVisitFeedId, mListener);
            case TrendsConfig.TYPE_EMPTY_FEED:
                return new TrendsHomePageEmptyHolder(inflater.inflate(R.layout.trends_home_page_empty, parent, false), mContext, mVisitFeedId, mListener);
            case TrendsConfig.TYPE_ACTIVITY_FEED:
                return new TrendsHomePageActivityHolder(inflater.inflate(R.layout.trends_showtype_activity, parent, false), mContext, mVisitFeedId, mListener);
            case TrendsConfig.TYPE_SHARE_RSS_FEED:
            case TrendsConfig.TYPE_SHARE_HTML_FEED:
                // Both share show types use the same holder and layout.
                return new TrendsHomePageShareHolder(inflater.inflate(R.layout.trends_showtype_share, parent, false), mContext, mVisitFeedId, mListener);
            default:
                // Any show type not listed above falls back to the social holder.
                return new TrendsHomePageSocialHolder(inflater.inflate(R.layout.trends_showtype_circle, parent, false), mContext, mVisitFeedId, mListener);
        }
    }

    @Override
    public void onBindViewHolder(TrendsHomePageHolder holder, int position) {
        // Holders got mVisitFeedId when they were created. Pushing it again on every bind keeps
        // reused holders current after setVisitFeedId changes it.
        holder.setVisitFeedId(mVisitFeedId);
        holder.setImageCountStatus(mImageCountStatus);
        holder.bindHolder(mList.get(position), position);
    }
}
