/*
 * Binds the header row at the top of the home page list: two entry tiles for activities and
 * groups, and a new-message banner with the latest sender's avatar. Tile clicks are wired once in
 * the constructor. After the base class stores the item, bindHolder sets tile visibility from
 * AppConfig.APP_NUMBER and sizes the banner from the item's message count. The banner is hidden by
 * shrinking layout params to zero height rather than by visibility, so the showing path must
 * restore those sizes. Under APP_NUMBER_DONGCHENG the whole header row is collapsed instead of
 * just the banner.
 */
package com.syvero.toon.business.trends.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.bean.TrendsHomePageListItem;
import com.syvero.toon.business.trends.bean.TrendsMessageCountBean;
import com.syvero.toon.business.trends.config.AppConfig;
import com.syvero.toon.business.trends.listener.OnTrendsItemClickListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

/**
 * 首页-头部
 */
public class TrendsHomePageHeadHolder extends TrendsHomePageHolder {
    //活动
    private RelativeLayout mActivityView;
    //小组
    private RelativeLayout mGroupView;
    //活动小组父节点
    private LinearLayout mAcGroupParent;
    //消息父节点
    private RelativeLayout mMessageParent;
    //消息
    private ShapeImageView mMessageIcon;
    //消息
    private TextView mMessageCount;

    public TrendsHomePageHeadHolder(View itemView, Context context,
                                    String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        mAcGroupParent = (LinearLayout) mView.findViewById(R.id.trends_home_page_ac_group_parent);
        mActivityView = (RelativeLayout) mView.findViewById(R.id.trends_home_page_activity_rel);
        mGroupView = (RelativeLayout) mView.findViewById(R.id.trends_home_page_troup_rel);
        mMessageParent = (RelativeLayout) mView.findViewById(R.id.trends_home_page_ac_group_message_parent);
        mMessageIcon = (ShapeImageView) mView.findViewById(R.id.trends_home_page_ac_group_message_icon);
        mMessageCount = (TextView) mView.findViewById(R.id.trends_home_page_ac_group_message_content);
        // Tile clicks do not depend on the bound item, so they are registered once here rather
        // than on each bind; the handlers check mListener at click time.
        clickEvent();
    }


    /**
     * Hides the activity and group tile container under APP_NUMBER_DONGCHENG and shows it
     * otherwise; runs on every bind.
     */
    private void isShow() {
        TNBLogUtil.info("AppConfig.APP_NUMBER ==AppConfig.APP_NUMBER_DONGCHENG?"+(AppConfig.APP_NUMBER ==AppConfig.APP_NUMBER_DONGCHENG?true:false));
        if (AppConfig.APP_NUMBER == AppConfig.APP_NUMBER_DONGCHENG){
            mAcGroupParent.setVisibility(View.GONE);
        }else {
            mAcGroupParent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);

        isShow();

        //展示消息
        showMessage();
    }

    /**
     *展示消息
     */
    private void showMessage() {
        // Final so the click handler below captures the message from this bind.
        final TrendsMessageCountBean message = mBean.getMessage();
        TNBLogUtil.info("message==null?" + (message == null));
        // The ternary keeps the log from calling getMsgCount on a null message.
        TNBLogUtil.info("message.count=" + (message == null ? "message==null" : message.getMsgCount()));
        // Only a positive count shows the banner; a null message or a count of zero or less takes
        // the collapse path.
        if(message != null && message.getMsgCount() > 0){
            //消息展示
            mMessageParent.setVisibility(View.VISIBLE);
            // 高度，宽度
            ViewGroup.LayoutParams paramsParent = mView.getLayoutParams();
            // The row is reset to wrap content and full width because the collapse path or a
            // banner click may have left its height at 0 on this recycled view.
            paramsParent.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            paramsParent.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mView.setLayoutParams(paramsParent);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMessageParent.getLayoutParams();
            // Restores the banner to 40dp by 180dp with a 20dp top margin, undoing the zero height
            // and margin set when it was collapsed.
            params.height = ScreenUtil.dp2px(40);
            params.width = ScreenUtil.dp2px(180);
            params.topMargin = ScreenUtil.dp2px(20);
            mMessageParent.setLayoutParams(params);
            // For a count of 3 the text reads "3条新消息".
            mMessageCount.setText(message.getMsgCount() + "条新消息");
            //头像
            TNPFeed feed = message.getFeed();
            TNBLogUtil.info("feed==null?" + (feed == null ? true : false));
            // Without a feed the icon keeps whatever avatar an earlier bind loaded.
            if(feed!=null){
                String url = feed.getAvatarId();
                // The card type comes from the last sender's feed id, while the avatar id comes
                // from the feed object.
                AvatarUtils.showAvatar(mContext, FeedUtils.getCardType(message.getLastSendFeedId()), url, mMessageIcon);
            }
            //消息点击事件
            mMessageParent.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if(mListener != null){
                        mListener.toMessageList(message);
                        if (AppConfig.APP_NUMBER == AppConfig.APP_NUMBER_DONGCHENG){
                            ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) mView.getLayoutParams();
                            params.height = 0;
                            mView.setLayoutParams(params);
                        }else {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMessageParent.getLayoutParams();
                            params.height = 0;
                            params.topMargin = 0;
                            mMessageParent.setLayoutParams(params);
                        }
                    }
                }
            });
        }else{
            //消息不展示
            if (AppConfig.APP_NUMBER == AppConfig.APP_NUMBER_DONGCHENG){
                // Under APP_NUMBER_DONGCHENG, where isShow has already hidden the tiles, the whole
                // row is collapsed to height 0.
                ViewGroup.LayoutParams params = (ViewGroup.LayoutParams) mView.getLayoutParams();
                params.height = 0;
                mView.setLayoutParams(params);
            }else {
                // Otherwise only the banner is collapsed, so the tiles keep their space.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMessageParent.getLayoutParams();
                // Zero height plus zero top margin removes the banner's space entirely, while its
                // visibility is left as it was.
                params.height = 0;
                params.topMargin = 0;
                mMessageParent.setLayoutParams(params);
            }
        }
    }

    /**
     * Registers the two tile handlers; each forwards to the listener with no arguments and does
     * nothing when no listener was given.
     */
    private void clickEvent(){
        mActivityView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if(mListener!=null){
                    mListener.toActivity();
                }
            }
        });

        mGroupView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if(mListener!=null){
                    mListener.toGroup();
                }
            }
        });
    }

}
