/*
 * A search bar built in code: a single-line EditText that takes the remaining width, with a hidden
 * ProgressBar beside it. Pressing the keyboard's search action hands the current text to the
 * registered OnSearchListener. The owner shows and hides the progress bar and the keyboard around
 * the search. The class is its own click listener, so setting it on a clear button wipes the text.
 */
package com.syvero.toon.business.discovery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 搜索框：键盘的"搜索"把输入交给 OnSearchListener；搜索中显示进度；点击（清除按钮转来的）清空输入
 */
public class DiscoverySearchEditText extends LinearLayout implements View.OnClickListener {

    public interface OnSearchListener {
        void onSearch(String key);
    }

    private final EditText mEditText;
    private final ProgressBar mProgressBar;
    private OnSearchListener mOnSearchListener;

    public DiscoverySearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        mEditText.setSingleLine();
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Without a listener the action is not consumed, and returning false lets the
                // keyboard fall back to its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && mOnSearchListener != null) {
                    // The text is passed as typed, without trimming, and may be empty.
                    mOnSearchListener.onSearch(mEditText.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // A width of 0 with weight 1 lets the field fill whatever space the progress bar leaves.
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSearchListener(OnSearchListener listener) {
        mOnSearchListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Ignores which view was clicked, so any view using this listener clears the field.
        mEditText.setText("");
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    public void showProgressBar() {
        mProgressBar.setVisibility(VISIBLE);
    }

    public void hideProgressBar() {
        mProgressBar.setVisibility(GONE);
    }
}
