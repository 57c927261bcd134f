/*
 * Wraps one inflated title-bar view and exposes its parts. Builder only collects texts, icons and
 * listeners. build then empties the container, inflates a fresh bar, makes visible just the parts
 * that were configured and applies theme colors through invalidate. Any part the builder leaves
 * unset keeps whatever visibility the layout gives it. Colors are read from ThemeUtil only when
 * invalidate runs, so call it again after a theme change.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

/**
 * 页面标题栏：左边返回或文字按钮，中间标题，右边文字按钮、图标按钮或头像图标；颜色取自当前主题。
 * 用 Header.Builder 在标题栏容器里建出，每次 build 都替换容器里原有的标题栏。
 */
public class Header {

    /**
     * Kept so that hideHeader can hide the whole container, not just this bar.
     */
    private final RelativeLayout mContainer;

    private final View mView;

    private final TextView mTitleView;

    private final TextView mBackButton;

    private final TextView mLeftButton;

    private final TextView mRightButton;

    private final ImageView mNormalView;

    private final ShapeImageView mIconView;

    /**
     * Private, so instances come only from Builder.build, which has already added the view to the
     * container.
     */
    private Header(RelativeLayout container, View view) {
        mContainer = container;
        mView = view;
        mTitleView = (TextView) view.findViewById(R.id.header_title);
        mBackButton = (TextView) view.findViewById(R.id.header_back);
        mLeftButton = (TextView) view.findViewById(R.id.header_left);
        mRightButton = (TextView) view.findViewById(R.id.header_right);
        mNormalView = (ImageView) view.findViewById(R.id.header_normal);
        mIconView = (ShapeImageView) view.findViewById(R.id.header_icon);
    }

    public View getView() {
        return mView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getBackButton() {
        return mBackButton;
    }

    public TextView getRightButton() {
        return mRightButton;
    }

    public View getNormalView() {
        return mNormalView;
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setRightBtnEnable(boolean enable) {
        mRightButton.setEnabled(enable);
    }

    public void setRightButtonVisibility(int visibility) {
        mRightButton.setVisibility(visibility);
    }

    /**
     * Every setIcon variant forces the icon visible, even if the builder never configured one. The
     * shape stays whatever build or the view's default set.
     */
    public void setIcon(int resId) {
        mIconView.setImageResource(resId);
        mIconView.setVisibility(View.VISIBLE);
    }

    /**
     * 头像图标显示网络或本地图片
     */
    public void setIcon(String url) {
        ToonImageLoader.getInstance().displayImage(url, mIconView);
        mIconView.setVisibility(View.VISIBLE);
    }

    public void setIconDrawable(Drawable drawable) {
        mIconView.setImageDrawable(drawable);
        mIconView.setVisibility(View.VISIBLE);
    }

    /**
     * 整个标题栏容器都不再显示
     */
    public void hideHeader() {
        mContainer.setVisibility(View.GONE);
    }

    /**
     * 换肤后重新取主题的颜色
     */
    public void invalidate() {
        int textColor = ThemeUtil.getTitleTxtColor();
        mView.setBackgroundColor(ThemeUtil.getTitleBgColor());
        mTitleView.setTextColor(textColor);
        // The list has two states. Disabled buttons get the text color at half alpha, and every
        // other state gets the full color. The empty state set matches anything, so it must come
        // last. Example: 0xFF333333 becomes 0x80333333 when disabled, because the mask keeps the
        // RGB bytes and replaces the alpha byte with 0x80.
        ColorStateList buttonColor = new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
                new int[]{(textColor & 0x00FFFFFF) | 0x80000000, textColor});
        mBackButton.setTextColor(buttonColor);
        mLeftButton.setTextColor(buttonColor);
        mRightButton.setTextColor(buttonColor);
        // The arrow is tinted through ThemeUtil and placed to the left of the back text at its
        // intrinsic size.
        Drawable back = ThemeUtil.getDrawableWithColor("header_back_arrow", "title_bar_left_icon_color");
        mBackButton.setCompoundDrawablesWithIntrinsicBounds(back, null, null, null);
    }

    /**
     * Touches no views until build. The same builder can build more than once, and each build
     * replaces the container's previous bar.
     */
    public static class Builder {

        private final Context mContext;

        private final RelativeLayout mContainer;

        private String mTitle;

        private String mBackText;

        private View.OnClickListener mBackListener;

        private String mLeftText;

        private View.OnClickListener mLeftListener;

        private String mRightText;

        private View.OnClickListener mRightListener;

        /**
         * 0 means no icon, because build tests the resource id against 0. The same holds for
         * mIcon.
         */
        private int mNormalIcon;

        private View.OnClickListener mNormalListener;

        private int mIcon;

        private boolean mIconRound;

        private View.OnClickListener mIconListener;

        public Builder(Context context, RelativeLayout container) {
            mContext = context;
            mContainer = container;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setTitle(int titleRes) {
            return setTitle(mContext.getString(titleRes));
        }

        /**
         * 标题居中显示，与 setTitle 相同
         */
        public Builder setMiddleTitle(String title) {
            return setTitle(title);
        }

        /**
         * 左边的返回箭头
         */
        public Builder setBackButton(View.OnClickListener listener) {
            // An empty text makes build fall back to the default back string.
            return setBackButton("", listener);
        }

        /**
         * 左边的返回箭头，后面跟 text
         */
        public Builder setBackButton(String text, View.OnClickListener listener) {
            mBackText = text;
            mBackListener = listener;
            return this;
        }

        /**
         * 左边的文字按钮，代替返回箭头
         */
        public Builder setLeftButton(int textRes, View.OnClickListener listener) {
            // Resolved at once with the builder's context. A left button is shown only when this
            // text is non-empty.
            mLeftText = mContext.getString(textRes);
            mLeftListener = listener;
            return this;
        }

        public Builder setRightButton(String text, View.OnClickListener listener) {
            mRightText = text;
            mRightListener = listener;
            return this;
        }

        public Builder setRightButton(int textRes, View.OnClickListener listener) {
            return setRightButton(mContext.getString(textRes), listener);
        }

        /**
         * 右边的图标按钮
         */
        public Builder setNormalIcon(int iconRes, View.OnClickListener listener) {
            mNormalIcon = iconRes;
            mNormalListener = listener;
            return this;
        }

        /**
         * 右边的头像图标，之后可用 Header.setIcon 换图
         *
         * @param round true 为圆形，false 为圆角方形
         */
        public Builder setIcon(int iconRes, boolean round, View.OnClickListener listener) {
            mIcon = iconRes;
            mIconRound = round;
            mIconListener = listener;
            return this;
        }

        public Header build() {
            // Clearing first keeps exactly one bar in the container, however often build is
            // called.
            mContainer.removeAllViews();
            // attachToRoot is false, so the container's layout params are applied while the view
            // is added explicitly on the next line.
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_header, mContainer, false);
            mContainer.addView(view);
            Header header = new Header(mContainer, view);
            header.mTitleView.setText(mTitle);
            // The back button depends on the listener, not the text. With no listener it stays as
            // the layout left it, even if text was set.
            if (mBackListener != null) {
                header.mBackButton.setText(TextUtils.isEmpty(mBackText) ? mContext.getString(R.string.header_back) : mBackText);
                show(header.mBackButton, mBackListener);
            }
            // The left and right buttons depend on the text instead. A listener with empty text
            // shows nothing, and text with a null listener is shown with that null passed to
            // setOnClickListener.
            if (!TextUtils.isEmpty(mLeftText)) {
                header.mLeftButton.setText(mLeftText);
                show(header.mLeftButton, mLeftListener);
            }
            if (!TextUtils.isEmpty(mRightText)) {
                header.mRightButton.setText(mRightText);
                show(header.mRightButton, mRightListener);
            }
            if (mNormalIcon != 0) {
                header.mNormalView.setImageResource(mNormalIcon);
                show(header.mNormalView, mNormalListener);
            }
            if (mIcon != 0) {
                // round selects a circle; otherwise the shape is a rounded rectangle with the
                // default radius.
                header.mIconView.changeShapeType(mIconRound ? ShapeImageView.SHAPE_CIRCLE : ShapeImageView.SHAPE_ROUND_RECT);
                header.mIconView.setImageResource(mIcon);
                show(header.mIconView, mIconListener);
            }
            // Colors are applied last, so every part that was shown, including the back arrow,
            // gets the current theme.
            header.invalidate();
            return header;
        }

        /**
         * Used for every part: makes it visible and attaches its listener in one step.
         */
        private static void show(View view, View.OnClickListener listener) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(listener);
        }
    }
}
