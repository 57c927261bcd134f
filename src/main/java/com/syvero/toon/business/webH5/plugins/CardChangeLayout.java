/*
 * A horizontal bar with 12dp padding, a 32dp avatar and a title text. getAllCardList loads the
 * card list through the router and makes the first card current. A click on the avatar then steps
 * through that list, reloads the avatar and reports the new card to the callback. The caller sets
 * the title text through getTitleView.
 */
package com.syvero.toon.business.webH5.plugins;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网页上方的名片条：标题和当前名片的头像；点头像换到我的下一张名片，并通知 OnCardSelectedCallback
 */
public class CardChangeLayout extends LinearLayout {

    /**
     * 当前名片（getAllCardList 后为第一张）
     */
    public TNPFeed mFeed;

    /**
     * This is null when the router result is not a List, and then a click on the avatar does
     * nothing.
     */
    private List<TNPFeed> mCards;

    private final TextView mTitleView;

    private final ShapeImageView mAvatarView;

    private OnCardSelectedCallback mCallback;

    public CardChangeLayout(Activity activity) {
        super(activity);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ScreenUtil.dp2px(12);
        setPadding(padding, padding, padding, padding);
        mAvatarView = new ShapeImageView(activity);
        addView(mAvatarView, new LayoutParams(ScreenUtil.dp2px(32), ScreenUtil.dp2px(32)));
        mTitleView = new TextView(activity);
        mTitleView.setPadding(padding, 0, 0, 0);
        addView(mTitleView);
        mAvatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list cycles only when there are two or more cards. With three cards and the
                // current one at index 2, (2 + 1) % 3 = 0 wraps to the first card. A current card
                // that is not in the list gives indexOf -1, so the next card is index 0.
                if (mCards != null && mCards.size() > 1) {
                    mFeed = mCards.get((mCards.indexOf(mFeed) + 1) % mCards.size());
                    // Only the avatar is refreshed; the title stays as the caller set it.
                    setHeadInfo(mFeed);
                    if (mCallback != null) {
                        mCallback.onFeedCardItemSelected(mFeed);
                    }
                }
            }
        });
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    /**
     * 取我的所有名片（basicProvider /getAllMyCards），当前名片为第一张
     */
    @SuppressWarnings("unchecked")
    public void getAllCardList(boolean isSort) {
        Map<String, Object> params = new HashMap<>();
        params.put("isSort", isSort);
        Object cards = AndroidRouter.open("toon", "basicProvider", "/getAllMyCards", params).getValue();
        mCards = cards instanceof List ? (List<TNPFeed>) cards : null;
        // getAllCardList neither calls setHeadInfo nor fires the callback, so callers show the
        // first avatar themselves.
        mFeed = mCards != null && !mCards.isEmpty() ? mCards.get(0) : null;
    }

    public void setHeadInfo(TNPFeed feed) {
        ToonImageLoader.getInstance().displayImage(feed.getAvatarId(), mAvatarView);
    }

    public void setOnCardSelectedCallback(OnCardSelectedCallback callback) {
        mCallback = callback;
    }

    public interface OnCardSelectedCallback {
        void onFeedCardItemSelected(TNPFeed feed);
    }
}
