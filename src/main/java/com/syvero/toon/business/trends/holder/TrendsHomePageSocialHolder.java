/*
 * Binds a rich post row on the trends home list. After the base bind and the two managers, it
 * parses rssContent into segments and counts the image segments. It remembers the first image,
 * gives all segments to the span text view, and shows only that first image. The count goes back
 * to the header manager, which needs it after the loop. mImageCount is reset on each bind because
 * the holder is reused.
 */
package com.syvero.toon.business.trends.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.syvero.toon.R;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.bean.TrendsHomePageSocialContent;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.business.trends.util.UrlUtils;
import com.syvero.toon.business.trends.view.SocialTextView.MediaBean;
import com.syvero.toon.business.trends.view.SocialTextView.SpanTextView;
import com.syvero.toon.business.trends.view.TrendsFeedManager;
import com.syvero.toon.business.trends.view.TrendsLikeCommentManager;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.List;

/**
 * 首页展示-图文（圈子）类型：发布人、文字（位置等为可点的一段）、第一张图片与图片数、赞评论分享
 */
public class TrendsHomePageSocialHolder extends TrendsHomePageHolder {
    private final SpanTextView mTextView;
    private final ImageView mImageView;

    public TrendsHomePageSocialHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        mTextView = (SpanTextView) itemView.findViewById(R.id.trends_showtype_circle_text);
        mImageView = (ImageView) itemView.findViewById(R.id.trends_showtype_circle_image);
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);
        // Kept in a local so the image count, known only after the loop, can be passed to it at
        // the end.
        TrendsFeedManager feedManager = new TrendsFeedManager(mView, mContext, bean, mIsShowFeedInfo, mVisitFeedId, mListener);
        new TrendsLikeCommentManager(mView, mContext, bean, position, true, mVisitFeedId, mListener);
        TrendsHomePageSocialContent content = new Gson().fromJson(bean.getTrends().getRssContent(), TrendsHomePageSocialContent.class);
        // A failed or empty parse and a post without segments both lead to null, so the loop is
        // skipped.
        List<MediaBean> list = content == null ? null : content.getList();
        // Reset because the field belongs to a recycled holder. Without this, counts would add up
        // across binds.
        mImageCount = 0;
        String firstImage = null;
        if (list != null) {
            // Type 1 segments count as images. For [text, image A, location, image B], mImageCount
            // ends at 2 and firstImage is A.
            for (MediaBean media : list) {
                if (media.getType() == 1) {
                    mImageCount++;
                    // Only the first image address is kept; later images add to the count only.
                    if (firstImage == null) {
                        firstImage = media.getImageUrl();
                    }
                }
            }
        }
        // Lays the text out for the screen width minus 30dp. On a 1080px screen where 30dp is
        // 90px, that gives 990px. A null list is passed on as is.
        mTextView.setList(mContext.getResources().getDisplayMetrics().widthPixels - ScreenUtil.dp2px(30), list);
        // Hidden when no segment is an image, so a recycled row does not keep an old picture.
        mImageView.setVisibility(firstImage == null ? View.GONE : View.VISIBLE);
        if (firstImage != null) {
            ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(firstImage), mImageView);
        }
        // The second value is 1 only when there are several images. For example, 2 gives (2, 1), 1
        // gives (1, 0) and 0 gives (0, 0).
        feedManager.setImageCountStatus(mImageCount, mImageCount > 1 ? 1 : 0);
    }
}
