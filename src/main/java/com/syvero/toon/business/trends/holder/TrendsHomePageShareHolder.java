/*
 * Binds a shared-link row on the trends home list. After the base class binds, it builds the
 * sharer header and the like-comment bar through their managers, then shows the sharer's text.
 * Next it parses rssContent into an icon and a title, and finally wires the link area to open
 * through the listener. Each bind sets every view, so a recycled holder shows nothing from its
 * previous post.
 */
package com.syvero.toon.business.trends.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvero.toon.R;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.bean.TrendsHomePageShareContent;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.business.trends.util.UrlUtils;
import com.syvero.toon.business.trends.view.TrendsFeedManager;
import com.syvero.toon.business.trends.view.TrendsLikeCommentManager;
import com.syvero.toon.common.dao.entity.Trends;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

/**
 * 首页展示-分享类型（本平台分享、H5 分享）：分享人、分享时写的话、链接（图标与标题）、赞评论分享
 */
public class TrendsHomePageShareHolder extends TrendsHomePageHolder {
    private final TextView mCommentView;
    private final ImageView mIconView;
    private final TextView mTitleView;

    public TrendsHomePageShareHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        mCommentView = (TextView) itemView.findViewById(R.id.trends_showtype_share_comment);
        mIconView = (ImageView) itemView.findViewById(R.id.trends_showtype_share_icon);
        mTitleView = (TextView) itemView.findViewById(R.id.trends_showtype_share_title);
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        // The base bind must run first: mView, mIsShowFeedInfo, mVisitFeedId, mListener and mBean,
        // used below, all come from TrendsHomePageHolder.
        super.bindHolder(bean, position);
        new TrendsFeedManager(mView, mContext, bean, mIsShowFeedInfo, mVisitFeedId, mListener);
        new TrendsLikeCommentManager(mView, mContext, bean, position, true, mVisitFeedId, mListener);
        // Final so the click listener can capture it. The listener keeps this post's trends even
        // if the holder is rebound later, because the next bind replaces the listener.
        final Trends trends = bean.getTrends();
        mCommentView.setText(trends.getCommentContent());
        // An empty or null text hides the view, so no blank gap stays above the link.
        mCommentView.setVisibility(TextUtils.isEmpty(trends.getCommentContent()) ? View.GONE : View.VISIBLE);
        // Gson returns null for a null or empty string, which the checks below handle. A malformed
        // string throws JsonSyntaxException out of bindHolder, because nothing here catches it.
        TrendsHomePageShareContent content = new Gson().fromJson(trends.getRssContent(), TrendsHomePageShareContent.class);
        // Set even when content is null, so a recycled view never keeps the previous row's title.
        mTitleView.setText(content == null ? "" : content.getTitle());
        // A missing icon address and a failed parse both fall back to the same placeholder
        // drawable.
        if (content != null && !TextUtils.isEmpty(content.getIcon())) {
            ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(content.getIcon()), mIconView);
        } else {
            mIconView.setImageResource(R.drawable.icon_mycircle_empty_h5);
        }
        // Set on every bind, replacing the old listener. Without this, a recycled row would open
        // the link of the post it showed before.
        itemView.findViewById(R.id.trends_showtype_share_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // mBean.getFeed() is read when the user clicks, not when the row is bound. It
                    // reflects whatever mBean holds at that moment.
                    mListener.openLinkBody(trends.getRssId(), mVisitFeedId, trends.getTrendsId(), mBean.getFeed(), trends.getAppId());
                }
            }
        });
    }
}
