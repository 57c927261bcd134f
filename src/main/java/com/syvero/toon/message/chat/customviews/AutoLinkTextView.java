/*
 * A TextView whose matchUrl turns web addresses and phone numbers in a SpannableString into
 * clickable spans that this class controls. Web links start an ACTION_VIEW intent, and tel: links
 * go to the registered phone listener. Underlining follows mIsUnderLine. The constructor installs
 * LinkMovementMethod, which lets the spans receive clicks.
 */
package com.syvero.toon.message.chat.customviews;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 消息文字：网址与电话号码成为可点的链接；网址在浏览器中打开，电话号码交给 OnTelPhoneLinkClickListener
 */
public class AutoLinkTextView extends TextView {

    public interface OnTelPhoneLinkClickListener {
        void onTelLinkClick(String url);
    }

    private OnTelPhoneLinkClickListener mTelListener;
    private boolean mIsUnderLine = true;

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnTelPhoneLinkClickListener(OnTelPhoneLinkClickListener listener) {
        mTelListener = listener;
    }

    public void setIsUnderLine(boolean isUnderLine) {
        mIsUnderLine = isUnderLine;
    }

    /**
     * 给文字中的网址与电话号码加上链接（文字中已有的表情等不动）
     */
    public SpannableString matchUrl(SpannableString text) {
        // Linkify marks matches with URLSpan on the given text itself, and phone matches get a
        // tel: URL. Each URLSpan is then swapped for a ClickableSpan over the same range, so
        // clicks go through this class instead of URLSpan's default handling.
        Linkify.addLinks(text, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            final String url = span.getURL();
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (url.startsWith("tel:")) {
                        // Without a listener, a click on a phone link does nothing.
                        if (mTelListener != null) {
                            mTelListener.onTelLinkClick(url);
                        }
                    } else {
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The flag is read at draw time, so setIsUnderLine also changes existing spans
                    // on their next redraw.
                    ds.setUnderlineText(mIsUnderLine);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Returns the same object that was passed in, changed in place.
        return text;
    }
}
