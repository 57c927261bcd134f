/*
 * Binds the shared header of a trends list item: it finds the header views in the item view, fills
 * the avatar, title and subtitle from the item's feed, and wires taps to the listener. All binding
 * happens once, in the constructor, from the bean passed in, so showing another item takes a new
 * instance. Avatar and title taps open the author's frame, while a tap on the frame area is
 * dispatched on the trends show type. setImageCountStatus can be called afterwards to show or hide
 * the image-count badge.
 */
package com.syvero.toon.business.trends.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;

//说说首页共有的信息，比如头像、标题、昵称等。
public class TrendsFeedManager {

    /**
     * Every tap handler in this class goes through this listener and checks it for null first, so
     * with no listener the taps have no effect.
     */
    protected OnTrendsItemClickListener mListener;
    private RelativeLayout mFeedView;
    private ShapeImageView mFeedViewHeaderIcon;
    private TextView mFeedViewTitle;
    private TextView mFeedViewOccupation;
    private TextView mFeedViewSubTitle;

    private LinearLayout mNumParent;
    private TextView mNumText;
    private RelativeLayout mFrameView;
    private Context mContext;
    private TrendsHomePageListItem mBean;
    /**
     * Controls only the visibility of the head block; the avatar, texts and tap handlers are bound
     * whether it is shown or not.
     */
    private boolean mIsShowFeedInfo;
    /**
     * Passed through unchanged to the rich-detail and link-body callbacks.
     */
    private String mVisitFeedId;

    /**
     * All view lookups finish before setFeed runs, so the layout must contain every one of these
     * ids; the bean must be non-null because setFeed calls getFeed on it straight away.
     */
    public TrendsFeedManager(View itemView, Context context, TrendsHomePageListItem bean, boolean isShowFeedInfo, String visitFeedId, OnTrendsItemClickListener listener) {
        mFeedView = (RelativeLayout) itemView.findViewById(R.id.trends_feed_view_head);
        mFrameView = (RelativeLayout) itemView.findViewById(R.id.trends_feed_frame);
        mFeedViewHeaderIcon = (ShapeImageView) itemView.findViewById(R.id.trends_feed_head);
        mFeedViewTitle = (TextView) itemView.findViewById(R.id.trends_feed_title);
        mFeedViewOccupation = (TextView) itemView.findViewById(R.id.trends_feed_title_occupation);
        mFeedViewSubTitle = (TextView) itemView.findViewById(R.id.trends_feed_subtitle);

        mNumParent = (LinearLayout) itemView.findViewById(R.id.trends_feed_image_num_parent);
        mNumText = (TextView) itemView.findViewById(R.id.trends_feed_image_num);

        mContext = context;
        mBean = bean;
        mIsShowFeedInfo = isShowFeedInfo;
        mListener = listener;
        mVisitFeedId = visitFeedId;

        setFeed();
    }

    private void setFeed() {
        if (mIsShowFeedInfo) {
            mFeedView.setVisibility(View.VISIBLE);
        } else {
            mFeedView.setVisibility(View.GONE);
        }
        // With a feed, the avatar is loaded from its avatar id, and the card type given to
        // AvatarUtils is derived from the trends' from value. Without a feed, the drawable is
        // cleared first and the default person head is set. Both branches force shape type 1 and
        // make the icon visible.
        if (mBean.getFeed() != null) {
            mFeedViewHeaderIcon.setVisibility(View.VISIBLE);
            mFeedViewHeaderIcon.changeShapeType(1);
            String url = mBean.getFeed().getAvatarId();
            AvatarUtils.showAvatar(mContext, FeedUtils.getCardType(mBean.getTrends().getFrom()), url, mFeedViewHeaderIcon);
        } else {
            mFeedViewHeaderIcon.changeShapeType(1);
            mFeedViewHeaderIcon.setImageDrawable(null);
            mFeedViewHeaderIcon.setImageResource(R.drawable.default_head_person132);
            mFeedViewHeaderIcon.setVisibility(View.VISIBLE);
        }
        // When there is no feed, the title and subtitle are set to empty text, which clears
        // anything set on these views earlier.
        if (mBean != null && mBean.getFeed() != null) {
            mFeedViewTitle.setText(mBean.getFeed().getTitle());
        } else {
            mFeedViewTitle.setText("");
        }
        mFeedViewOccupation.setVisibility(View.VISIBLE);
        if (mBean != null && mBean.getFeed() != null) {
            mFeedViewSubTitle.setText(mBean.getFeed().getSubtitle());
        } else {
            mFeedViewSubTitle.setText("");
        }

        //设置监听事件
        mFeedViewHeaderIcon.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                if (mListener != null) {
                    mListener.toPersonalFrame(mBean.getTrends().getFrom());
                }
            }
        });
        mFeedViewTitle.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                if (mListener != null) {
                    mListener.toPersonalFrame(mBean.getTrends().getFrom());
                }
            }
        });
        // Show type 1 opens rich detail and 3 or 4 open the link body; 2 or any other value does
        // nothing. The two callbacks take different arguments: toRichDetail gets from and app id
        // before the trends id, while openLinkBody gets the trends id, the feed object and then
        // the app id.
        mFrameView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                switch (mBean.getTrends().getShowType()) {
                    case 1:
                        if (mListener != null) {
                            mListener.toRichDetail(mBean.getTrends().getRssId(), mVisitFeedId,
                                    mBean.getTrends().getFrom(), mBean.getTrends().getAppId(),mBean.getTrends().getTrendsId());
                        }
                        break;
                    case 2:
                        break;
                    case 3:
                    case 4:
                        if (mListener != null) {
                            mListener.openLinkBody(mBean.getTrends().getRssId(), mVisitFeedId,
                                    mBean.getTrends().getTrendsId(), mBean.getFeed(), mBean.getTrends().getAppId());
                        }
                        break;
                }
            }
        });
    }

    /**
     * A nonzero currentCount with a positive count shows the badge only when currentCount is 1.
     * For example, (5, 1) shows "5", while (5, 0) and (0, 1) hide it. With (5, 2) the visibility
     * and text are left as they were.
     */
    public void setImageCountStatus(int count, int currentCount) {
        if (mNumParent != null && mNumText != null) {
            if (currentCount != 0 && count > 0) {
                if (currentCount == 1) {
                    mNumParent.setVisibility(View.VISIBLE);
                    mNumText.setText(count + "");
                }
            } else {
                mNumParent.setVisibility(View.GONE);
            }
        }
    }
}
