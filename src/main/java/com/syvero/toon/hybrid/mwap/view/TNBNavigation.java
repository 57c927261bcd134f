/*
 * A horizontal bar holding three text labels: one pinned left, one centred, one pinned right, all
 * vertically centred. The constructor builds each label through addText, which also adds it to
 * this layout. The setters only change the text or the click handling of a label that already
 * exists, so they can be used right after construction.
 */
package com.syvero.toon.hybrid.mwap.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.hybrid.mwap.browserhttpserver.config.TNBCustomResources;

/**
 * 网页应用原生页面的导航条：左侧文字、标题、右侧文字
 */
public class TNBNavigation extends RelativeLayout {

    private final TextView mLeft;

    private final TextView mTitle;

    private final TextView mRight;

    public TNBNavigation(Context context) {
        super(context);
        mLeft = addText(context, RelativeLayout.ALIGN_PARENT_LEFT, 16);
        // The title is centred on the whole bar, not between the side labels, so it stays in the
        // middle whatever width the side texts take. Only the title takes its size from
        // TNBCustomResources; the side labels use 16 sp.
        mTitle = addText(context, RelativeLayout.CENTER_IN_PARENT, TNBCustomResources.DEFAULTSIZE);
        mRight = addText(context, RelativeLayout.ALIGN_PARENT_RIGHT, 16);
    }

    private TextView addText(Context context, int rule, float size) {
        TextView text = new TextView(context);
        text.setTextColor(Color.parseColor(TNBCustomResources.TEXTCOLOR));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        text.setGravity(Gravity.CENTER);
        // The padding is half of PADDINGLEFT, read as dp and converted to pixels with this view's
        // display metrics. The same value is applied on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TNBCustomResources.PADDINGLEFT / 2f, getResources().getDisplayMetrics());
        text.setPadding(padding, padding, padding, padding);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(rule);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Each label is added to the layout here, so the constructor only keeps the returned
        // reference.
        addView(text, params);
        return text;
    }

    public void setLeftText(CharSequence text) {
        mLeft.setText(text);
    }

    public void setTitleText(CharSequence text) {
        mTitle.setText(text);
    }

    public void setRightText(CharSequence text) {
        mRight.setText(text);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        mLeft.setOnClickListener(listener);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        mRight.setOnClickListener(listener);
    }
}
