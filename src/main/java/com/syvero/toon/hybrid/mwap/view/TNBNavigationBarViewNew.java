/*
 * Stacks a TNBNavigation bar above a TNBWebView, which takes all of the remaining height. The
 * bar's left label finishes the hosting Activity. The right label starts a share through
 * TNBToonShareUtil, passing the web view and the two share callbacks held here. Title text arrives
 * through setTitleContent and is gated by the mTitleVisible flag that setTitleVisibility controls.
 * hideClosed and hideShare blank a side label and drop its click handler.
 */
package com.syvero.toon.hybrid.mwap.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.toon.R;
import com.syvero.toon.hybrid.mwap.browserhttpserver.config.TNBCustomResources;
import com.syvero.toon.hybrid.mwap.utils.sharewebview.TNBToonShareUtil;

/**
 * 网页应用的导航条与其下的 TNBWebView：左边"关闭"关掉页面，中间是标题，右边"分享"打开分享面板
 * （页面给出的分享内容）；分享给好友、分享到动态交给两个回调（内容为 TNBShareContent）
 */
public class TNBNavigationBarViewNew extends LinearLayout {

    public interface OnShareToonClickListener {
        void onShareToonClick(View view, Object content);
    }

    public interface OnShareToonCircleClickListener {
        void onShareToonCircleClick(View view, Object content);
    }

    private final TNBNavigation mNavigation;

    private final TNBWebView mTnbWebView;

    private boolean mTitleVisible = true;

    private OnShareToonClickListener mOnShareToonClickListener;

    private OnShareToonCircleClickListener mOnShareToonCircleClickListener;

    public TNBNavigationBarViewNew(final Context context) {
        super(context);
        setOrientation(VERTICAL);
        mNavigation = new TNBNavigation(context);
        mNavigation.setBackgroundColor(Color.parseColor(TNBCustomResources.NAVIGATION_COLOR));
        mNavigation.setLeftText(context.getString(R.string.close));
        // The context given to the constructor must be an Activity; otherwise the cast throws
        // ClassCastException when the label is clicked.
        mNavigation.setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
        mNavigation.setRightText(context.getString(R.string.share));
        mNavigation.setRightClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback fields are read at click time, not when this listener is built, so
                // setOn...Listener calls made after construction still take effect. A callback
                // that was never set is passed on as null.
                new TNBToonShareUtil(context).onClickToonShare(mTnbWebView, null, TNBNavigationBarViewNew.this, true,
                        mOnShareToonClickListener, mOnShareToonCircleClickListener);
            }
        });
        addView(mNavigation, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mTnbWebView = new TNBWebView(context);
        // Height 0 with weight 1 makes the web view fill whatever vertical space the wrap-content
        // bar leaves.
        addView(mTnbWebView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public TNBWebView getTnbWebView() {
        return mTnbWebView;
    }

    public void setOnShareToonClickListener(OnShareToonClickListener listener) {
        mOnShareToonClickListener = listener;
    }

    public void setOnShareToonCircleClickListener(OnShareToonCircleClickListener listener) {
        mOnShareToonCircleClickListener = listener;
    }

    public void setTitleVisibility(boolean visible) {
        mTitleVisible = visible;
        // Hiding clears the title at once. Showing it again does not restore the old text; a title
        // appears again only on the next setTitleContent.
        if (!visible) {
            mNavigation.setTitleText("");
        }
    }

    public void setTitleContent(String title) {
        // While the flag is false, incoming titles are dropped, not stored for later.
        if (mTitleVisible) {
            mNavigation.setTitleText(title);
        }
    }

    public void hideClosed() {
        // The label stays in the layout with empty text and its padding, so it still takes up
        // space.
        mNavigation.setLeftText("");
        mNavigation.setLeftClickListener(null);
    }

    public void hideShare() {
        mNavigation.setRightText("");
        mNavigation.setRightClickListener(null);
    }
}
