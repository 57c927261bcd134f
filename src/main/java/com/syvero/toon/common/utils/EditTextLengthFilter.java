/*
 * An InputFilter that caps the text at mMaxLength chars. On every edit it computes the length
 * after the edit and cuts the inserted text when it would overflow, showing mPrompt if one is set.
 * It then reports the resulting length to the optional counter TextView as "length/max" and to the
 * optional listener. Deletions pass through the filter too, so the counter also drops when text is
 * removed.
 */
package com.syvero.toon.common.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 限制输入框的字数：超出的部分不输入并提示 prompt；给了字数 TextView 时显示“当前字数/最大字数”，
 * 给了监听时回调当前字数
 */
public class EditTextLengthFilter implements InputFilter {

    public interface EditTextLengthChangeListener {
        void currentLength(int currentLength);
    }

    private final Context mContext;

    private final int mMaxLength;

    private final String mPrompt;

    private final TextView mLengthView;

    private final EditTextLengthChangeListener mListener;

    public EditTextLengthFilter(Context context, int maxLength, String prompt) {
        this(context, maxLength, prompt, null, null);
    }

    public EditTextLengthFilter(Context context, int maxLength, String prompt, EditTextLengthChangeListener listener) {
        this(context, maxLength, prompt, null, listener);
    }

    public EditTextLengthFilter(Context context, int maxLength, TextView lengthView, String prompt) {
        this(context, maxLength, prompt, lengthView, null);
    }

    public EditTextLengthFilter(Context context, int maxLength, String prompt, TextView lengthView,
                                EditTextLengthChangeListener listener) {
        mContext = context;
        mMaxLength = maxLength;
        mPrompt = prompt;
        mLengthView = lengthView;
        mListener = listener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // rest is the length that remains after removing the replaced range. For example, in a
        // 10-char limit with 8 chars present and nothing selected, rest is 8 and keep is 2.
        int rest = dest.length() - (dend - dstart);
        int keep = mMaxLength - rest;
        CharSequence result = null;
        int added = end - start;
        // Continuing the example, typing "abcd" adds 4 but only 2 fit, so "ab" is kept, added
        // becomes 2 and the counter reads 10/10.
        if (keep < added) {
            // keep goes negative when the existing text is already over the limit; clamping to 0
            // then rejects the whole insertion.
            keep = Math.max(keep, 0);
            // If the last kept char is the first half of a surrogate pair, it is dropped so an
            // emoji is never split in half.
            if (keep > 0 && Character.isHighSurrogate(source.charAt(start + keep - 1))) {
                keep--;
            }
            result = source.subSequence(start, start + keep);
            added = keep;
            if (!TextUtils.isEmpty(mPrompt)) {
                ToastUtil.showTextViewPrompt(mContext, mPrompt);
            }
        }
        int length = rest + added;
        if (mLengthView != null) {
            mLengthView.setText(length + "/" + mMaxLength);
        }
        if (mListener != null) {
            mListener.currentLength(length);
        }
        // null tells the framework to accept the source unchanged; a non-null result replaces it.
        return result;
    }
}
