/*
 * ViewGroup that turns a comma-separated string into tag TextViews and flows them left to right,
 * starting a new row when the next tag would overflow. Measuring and layout share placeChildren,
 * so the height reported in onMeasure matches where onLayout places the children. setChangeColor
 * and setBackground affect only tags created later, so call them before showText.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.toon.core.utils.ScreenUtil;

/**
 * 把一串词（逗号分开）显示成一个个标签，一行放不下时换行
 */
public class MarkWordWrapView extends ViewGroup {

    private boolean mChangeColor = true;

    private int mBackgroundRes;

    public MarkWordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param changeColor true 时各标签的文字换颜色，false 时同一颜色
     */
    public void setChangeColor(boolean changeColor) {
        mChangeColor = changeColor;
    }

    /**
     * 每个标签的背景
     */
    public void setBackground(int resId) {
        mBackgroundRes = resId;
    }

    /**
     * Replaces all existing tags. text must not be null, because split is called on it.
     */
    public void showText(String text) {
        removeAllViews();
        int padding = ScreenUtil.dp2px(8);
        int[] colors = {0xFF1A73C8, 0xFFF08A24, 0xFF3AAA5C};
        int index = 0;
        // Splits on both ASCII and full-width commas. Blank pieces are skipped and do not advance
        // the color index. Example: "a, ,b" gives the tags "a" and "b" in the first two colors.
        for (String word : text.split("[,，]")) {
            if (word.trim().length() == 0) {
                continue;
            }
            TextView tag = new TextView(getContext());
            tag.setText(word.trim());
            tag.setTextSize(13);
            // Colors cycle by index, so the fourth tag uses the first color again.
            tag.setTextColor(mChangeColor ? colors[index % colors.length] : Color.parseColor("#1A73C8"));
            tag.setPadding(padding, padding / 2, padding, padding / 2);
            if (mBackgroundRes != 0) {
                tag.setBackgroundResource(mBackgroundRes);
            }
            addView(tag);
            index++;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        // Width is taken from the spec as is, so the view fills the width it is offered. Height
        // comes from a dry run of the placement.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, placeChildren(width, false));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places the children using the final width, which equals the measured width when the
        // parent honours it.
        placeChildren(r - l, true);
    }

    /**
     * 按宽度逐行摆放标签，返回占用的高度；layout 为 true 时同时摆放
     */
    private int placeChildren(int width, boolean layout) {
        int gap = ScreenUtil.dp2px(8);
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The x > 0 test puts a tag wider than the whole row on a row of its own. Without it,
            // such a tag would trigger a break even at the start of an empty row.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                // Example: with an 8 px gap and rows 30 px tall, the second row starts at y 38.
                y += lineHeight + gap;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
            // The gap is added after every tag, including the last one in a row. Only the next
            // tag's width is checked against the edge, so a trailing gap never forces a wrap.
            x += child.getMeasuredWidth() + gap;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Total height is the last row's top plus its tallest tag. With no tags, the height is 0.
        return y + lineHeight;
    }
}
