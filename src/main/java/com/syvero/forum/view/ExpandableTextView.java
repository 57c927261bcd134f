/*
 * A vertical LinearLayout whose inflated children are looked up in onFinishInflate. Clicking the
 * main text switches between COLLAPSED_LINES lines and no limit, then tells the optional listener
 * the new state.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.forum.R;

/**
 * 可展开的文字：收起时显示前几行，点一下展开或收起；下面可以再有一行文字（second_text）
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;

    private TextView mText;
    private TextView mSecondText;
    private boolean mExpanded;
    private OnExpandStateChangeListener mListener;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mText = (TextView) findViewById(R.id.expandable_text);
        mSecondText = (TextView) findViewById(R.id.second_text);
        // Starting collapsed matches mExpanded's default of false, so the first click expands.
        mText.setMaxLines(COLLAPSED_LINES);
        mText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mExpanded = !mExpanded;
        // Integer.MAX_VALUE stands for no line limit, and collapsing again truncates back to three
        // lines.
        mText.setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        if (mListener != null) {
            mListener.onExpandStateChanged(mText, mExpanded);
        }
    }

    /**
     * mText is null until onFinishInflate has run, so calling this earlier throws
     * NullPointerException.
     */
    public void setText(CharSequence text) {
        mText.setText(text);
    }

    public void setSecondText(CharSequence text) {
        mSecondText.setText(text);
        // The second line becomes visible the first time any text is set, even empty text, and
        // nothing here hides it again.
        mSecondText.setVisibility(VISIBLE);
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        mListener = listener;
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}
