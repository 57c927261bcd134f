/*
 * Binds the footer of a trends list item: the creation time, like state and count, comment count,
 * and tap handlers for like, comment, share and the footer body. As with the header binder, all
 * work happens in the constructor from a single bean. The like, comment and share handlers read
 * the trends object captured at bind time, while the footer-body handler fetches it from the bean
 * again on each tap. The handlers hand data to the listener and never change the bean themselves.
 */
package com.syvero.toon.business.trends.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.utils.DateUtil;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.common.dao.entity.Trends;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

public class TrendsLikeCommentManager {

	/**
	 * May be null; each handler checks it, so without a listener a tap does nothing except the
	 * like button's lockout.
	 */
	private OnTrendsItemClickListener mListener;
	private RelativeLayout mLikeCommentView;
	private TextView mTimeView;

	private LinearLayout mPraiseView;
	private ImageView mPraiseIcon;
	private TextView mPraiseNum;

	private LinearLayout mCommentView;
	private TextView mCommentNum;

	private LinearLayout mShareView;
	private TextView mShareNum;

    private Context mContext;
    private TrendsHomePageListItem mBean;
    /**
     * Used only in the log line written when the like area is tapped.
     */
    private int mPosition;
    private boolean mIsShowLikeComment;
    private String mVisitFeedId;


	/**
	 * The footer's visibility is set before the info is bound, and binding runs even when the
	 * footer is hidden, so the tap handlers are attached either way. The bean and its trends must
	 * be non-null.
	 */
	public TrendsLikeCommentManager(View itemView, Context context, TrendsHomePageListItem bean, int position, boolean isShowLikeComment, String visitFeedId, OnTrendsItemClickListener listener){
		mLikeCommentView = (RelativeLayout) itemView.findViewById(R.id.trends_feed_view_footer);
		mTimeView = (TextView) itemView.findViewById(R.id.trends_footer_time);

		mPraiseView = (LinearLayout) itemView.findViewById(R.id.trends_footer_praise);
		mPraiseIcon = (ImageView) itemView.findViewById(R.id.trends_footer_praise_img);
		mPraiseNum = (TextView) itemView.findViewById(R.id.trends_footer_praise_num);

		mCommentView = (LinearLayout) itemView.findViewById(R.id.trends_footer_comment);
		mCommentNum = (TextView) itemView.findViewById(R.id.trends_footer_comment_num);

		mShareView = (LinearLayout) itemView.findViewById(R.id.trends_footer_share);
		mShareNum = (TextView) itemView.findViewById(R.id.trends_footer_share_num);

		mContext = context;
		mBean = bean;
		mIsShowLikeComment = isShowLikeComment;
		mVisitFeedId = visitFeedId;
		mListener = listener;
		mPosition = position;

		mLikeCommentView.setVisibility(mIsShowLikeComment ? View.VISIBLE : View.GONE);
		setLikeCommentInfo();
	}

    private void setLikeCommentInfo() {
        // Captured once as a reference; the like, comment and share handlers read this same object
        // when tapped, so values later changed on it are what those taps see.
        final Trends trends = mBean.getTrends();

        mTimeView.setText(DateUtil.getTime_Circle(trends.getCreateTime()));

        // A like status of 0 selects the undone icon, and any other value selects the done icon.
        // This class sets the icon only here and does not refresh it after a tap.
        if (trends.getLikeStatus() == 0) {
            mPraiseIcon.setBackgroundResource(R.drawable.icon_circle_zan_undone);
        } else {
            mPraiseIcon.setBackgroundResource(R.drawable.icon_circle_zan_done);
        }

        // Counts are formatted through DateUtil helpers rather than shown as raw numbers.
        mPraiseNum.setText(DateUtil.getLikeNum(trends.getLikeCount()));

        mCommentNum.setText(DateUtil.getCommentNum(trends.getCommentCount()));

        /**
         * 点赞区域
         */
        mPraiseView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                TNBLogUtil.info("点击的position= " + mPosition);
                if (mListener != null) {
                    // Passes the like status as it is at the moment of the tap, read from the
                    // captured trends object.
                    mListener.doLikeAndCancel(trends.getRssId(), mVisitFeedId, trends.getLikeStatus());
                }
                //加一个判断，防止连点，三秒不可点
                mPraiseView.setClickable(false);
                // The view is re-enabled 3000 ms later on its own message queue. For a tap at time
                // t, further taps are ignored by the view until t + 3000 ms.
                mPraiseView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPraiseView.setClickable(true);
                    }
                }, 3000);
            }
        });

        /**
         * 评论区域
         */
        mCommentView.setOnClickListener(new OnClickListenerThrottle() {

            @Override
            public void onClickBack(View view) {
                if (mListener != null) {
                    // Hands the like and comment count views to the callback, together with the
                    // rss id, comment count, show type, trends id, feed and app id.
                    mListener.toComment(mPraiseNum, mCommentNum, trends.getRssId(), trends.getCommentCount(),
                            mVisitFeedId, mBean.getTrends().getShowType(), mBean.getTrends().getTrendsId(), mBean.getFeed(), mBean.getTrends().getAppId());
                }
            }
        });

        /**
         * 分享区域
         */
        mShareView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                if (mListener != null) {
                    // The share view itself is passed to the callback along with the rss id and
                    // visit feed id.
                    mListener.share(trends.getRssId(), mVisitFeedId, mShareView);
                }
            }
        });


        // Uses the same show-type dispatch as the header frame. Here, though, the third
        // toRichDetail argument is the feed id, where the header passes the trends' from value in
        // that position.
        mLikeCommentView.setOnClickListener(new OnClickListenerThrottle() {

            @Override
            public void onClickBack(View view) {
                switch (mBean.getTrends().getShowType()) {
                    case 1:
                        if (mListener != null) {
                            // A showType 1 item without a feed passes a null feed id. The header's
                            // matching handler does not touch the feed.
                            mListener.toRichDetail(mBean.getTrends().getRssId(), mVisitFeedId,
                                    mBean.getFeed() == null ? null : mBean.getFeed().getFeedId(), mBean.getTrends().getAppId(), mBean.getTrends().getTrendsId());
                        }
                        break;
                    case 2:
                    	break;
                    case 3:
                    case 4:
                        if (mListener != null)
                            mListener.openLinkBody(mBean.getTrends().getRssId(), mVisitFeedId, mBean.getTrends().getTrendsId(),
                                    mBean.getFeed(), mBean.getTrends().getAppId());
                        break;
                }
            }
        });
    }
}
