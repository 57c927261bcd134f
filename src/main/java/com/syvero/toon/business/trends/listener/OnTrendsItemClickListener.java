package com.syvero.toon.business.trends.listener;

import android.view.View;
import android.widget.TextView;

import com.syvero.toon.business.trends.bean.TrendsMessageCountBean;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

/**
 * Click actions for items in the trends list; implementers route each to the matching screen or
 * request.
 */
public interface OnTrendsItemClickListener {

    /**
     * 打开富文本详情
     *
     * @param feedId
     * @param rssId
     * @param type
     * @param content
     * @param time
     */
    void toRichDetail(String feedId, String rssId, String type, String content, long time);

    /**
     * 打开链接
     *
     * @param feedId
     * @param rssId
     * @param showType
     * @param tnpFeed
     * @param content
     */
    void openLinkBody(String feedId, String rssId, long showType, TNPFeed tnpFeed, String content);

    /**
     * 打开html
     *
     * @param feedId
     * @param rssId
     * @param url
     * @param shareContent
     */
    void openHtml(String feedId, String rssId, String url, String shareContent);

    /**
     * 进入个人frame
     * @param feedId
     */
    void toFrame(String feedId);

    /**
     * 进入公众号frame
     */
    void toPersonalFrame(String feedId);

    /**
     * 点赞/取消赞
     *
     * @param rssId
     * @param feedId
     * @param likeStatus
     */
    void doLikeAndCancel(String rssId, String feedId, int likeStatus);

    /**
     * 评论
     *
     * @param commentCount
     * @param likeCount
     * @param rssId
     * @param likeStatus
     * @param feedId
     * @param type
     * @param createTime
     * @param attachId
     * @param attachTitle
     */
    void toComment(TextView commentCount, TextView likeCount,
                   String rssId, int likeStatus, String feedId, int type, Long createTime, TNPFeed attachId,
                   String attachTitle);

    /**
     * 切换好友
     *
     * @param tnpFeed
     * @param listener
     */
    void changeFriend(TNPFeed tnpFeed, OnRecommendUpdateListener listener);

    /**
     * 隐藏推荐模块
     */
    void hideRecommend();

    /**
     * 点击世界
     */
    void toActivity();

    /**
     * 点击分享
     */
    void share(String rssId, String feedId, View view);

    /**
     * 点击群
     */
    void toGroup();

    /**
     * 点击消息数量
     */
    void toMessageList(TrendsMessageCountBean bean);


}
