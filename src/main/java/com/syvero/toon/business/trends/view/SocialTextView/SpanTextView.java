/*
 * A TextView that lays out a bean list itself, with the same flow as SpanTextManager but
 * synchronous and on the caller's thread. setList filters and numbers the beans, hides the view
 * when none remain, and measures through OperateList.getNewListString using this view's Paint and
 * padding. setNewText then adds icon, click and marker-colour spans and shows the result. The
 * fields carry layout output from setList to setNewText, which must run after it.
 */
package com.syvero.toon.business.trends.view.SocialTextView;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.trends.listener.OnListCutListener;
import com.syvero.toon.common.disposal.utils.jump.TNAAOpenActivity;
import com.syvero.toon.hybrid.mwap.utils.TNBDpPxUtils;

import java.util.ArrayList;
import java.util.List;

public class SpanTextView extends TextView {
    private SpannableString mSpannableString;

    /**
     * Filtered beans, later replaced by the beans that fit the layout.
     */
    private List<MediaBean> mList = new ArrayList<>();
    private String mResult;
    /**
     * Set by the layout callback when the text was cut.
     */
    private boolean mIsCut = false;

    public SpanTextView(Context context) {
        super(context);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SpanTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Must run where view calls are allowed, since it changes visibility and text directly.
     * maxWidth is the full width, before this view's padding is taken off.
     */
    public void setList(final int maxWidth, List<MediaBean> list) {
        mList.clear();
        int i = 0;
        if (list != null) {
            for (MediaBean bean : list) {
                // Type 1 beans are skipped; the rest are numbered from 0 in order, and media types
                // get their icon.
                if (bean.getType() != 1) {
                    bean.setSign(i++);
                    switch ((int) bean.getType()) {
                        case 2:
                            bean.setIconId(R.drawable.icon_trends_spannable_map);
                            break;
                        case 3:
                            bean.setIconId(R.drawable.icon_trends_spannable_video);
                            break;
                        case 4:
                            bean.setIconId(R.drawable.icon_trends_spannable_audio);
                            break;
                    }
                    mList.add(bean);
                }
            }
        }

        if (mList.size() == 0) {
            // With nothing to show, the view is removed from layout instead of showing empty text.
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            // The callback fires synchronously during layout, so mIsCut is set before setNewText.
            Pair<String, List<MediaBean>> pair = OperateList.getNewListString(maxWidth, this, mList, new OnListCutListener() {
                @Override
                public void isCut(boolean isCut) {
                    mIsCut = isCut;
                }
            });

            mResult = pair.first;
            mSpannableString = new SpannableString(pair.first);
            // From here on, span offsets are computed over the kept beans only.
            mList = pair.second;

            setNewText();
        }
    }

    /**
     * Relies on mSpannableString, mList and mResult from setList; called alone before that,
     * mSpannableString is null.
     */
    public void setNewText() {
        // Hidden while the spans are added, and shown again at the end.
        setVisibility(INVISIBLE);

        int length = 0;
        for (final MediaBean bean : mList) {
            switch ((int) bean.getType()) {
                case 2: {
                    // The icon covers the placeholder character at the bean's start; the click
                    // span covers the whole bean.
                    mSpannableString.setSpan(getImageSpan(bean.getIconId()), length, length + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    TrendsClickableSpan clickMap = new TrendsClickableSpan(this.getContext()) {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            // The map click needs an Activity context and numeric coordinates.
                            toMap(bean);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    };
                    mSpannableString.setSpan(clickMap, length, length + bean.getLength(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                }
                case 3: {
                    mSpannableString.setSpan(getImageSpan(bean.getIconId()), length, length + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // The video and audio spans only record the click.
                    TrendsClickableSpan clickVideo = new TrendsClickableSpan(this.getContext()) {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    };
                    mSpannableString.setSpan(clickVideo, length, length + bean.getLength(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                }
                case 4: {
                    mSpannableString.setSpan(getImageSpan(bean.getIconId()), length, length + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    TrendsClickableSpan clickAudio = new TrendsClickableSpan(this.getContext()) {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    };
                    mSpannableString.setSpan(clickAudio, length, length + bean.getLength(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
            // The running offset assumes each bean's getLength() equals the characters it added to
            // the string.
            length += bean.getLength();
        }

        // The marker is coloured only when the layout reported a cut and the string ends with it.
        if (mIsCut) {
            String key = "...全文";
            if (mResult.endsWith(key)) {
                int start = mResult.lastIndexOf(key);
                int end = start + key.length();
                ForegroundColorSpan colorSpans = new ForegroundColorSpan(getResources().getColor(R.color.circle_title_color));
                mSpannableString.setSpan(colorSpans, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // LinkMovementMethod is what lets the clickable spans receive taps.
        setText(mSpannableString);
        setMovementMethod(LinkMovementMethod.getInstance());

        setVisibility(VISIBLE);
    }

    /**
     * Builds a centred icon span from this view's context, passing 6 dp in pixels.
     */
    public CenterImageSpan getImageSpan(int iconId) {
        return new CenterImageSpan(SpanTextView.this.getContext(), iconId, TNBDpPxUtils.dp2px(SpanTextView.this.getContext(), 6));
    }

    /**
     * Casts the view's context to Activity and parses the coordinates; either step throws if its
     * input doesn't fit.
     */
    private void toMap(MediaBean media) {
        TNAAOpenActivity.getInstance().openMapShow((Activity) SpanTextView.this.getContext(),
                Double.parseDouble(media.getLatitude()),
                Double.parseDouble(media.getLongitude()));
    }

}
