/*
 * Turns a bean list into a clickable SpannableString for a given TextView, doing the measuring and
 * span building on a background AsyncTask. setList filters and numbers the beans and runs
 * OperateList.getNewListString. setNewText then walks the resulting beans to place icon and click
 * spans and to colour a trailing "...全文" marker. mList, mResult, mSpannableString and mIsCut carry
 * state from the first step to the second, so setNewText is only valid after setList has filled
 * them.
 */
package com.syvero.toon.business.trends.view.SocialTextView;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.trends.listener.OnListCutListener;
import com.syvero.toon.common.disposal.utils.jump.TNAAOpenActivity;
import com.syvero.toon.hybrid.mwap.utils.TNBDpPxUtils;

import java.util.ArrayList;
import java.util.List;

public class SpanTextManager {
    SpannableString mSpannableString;

    /**
     * Holds the filtered beans; after layout it is replaced by the list of beans that fit.
     */
    private List<MediaBean> mList = new ArrayList<>();
    private String mResult;
    /**
     * Set through the layout callback when the text was cut.
     */
    private boolean mIsCut = false;

    /**
     * Measures with textView's Paint and padding off the main thread, then sets the text and a
     * LinkMovementMethod so that the clickable spans respond to taps.
     */
    public void handleData(final int maxWidth, final List<MediaBean> list, final Context context, final TextView textView) {
        AsyncTask<Void, Void, SpannableString> task = new AsyncTask<Void, Void, SpannableString>() {

            @Override
            protected SpannableString doInBackground(Void... params) {
                // Returns null when no displayable bean remains; onPostExecute passes that null on
                // to setText.
                return setList(maxWidth, list, context, textView);
            }

            @Override
            protected void onPostExecute(SpannableString spannableString) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(spannableString);
            }
        };
        Void[] params = new Void[0];
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute(task, params);
        }
    }

    /**
     * Drops type 1 beans, numbers the rest from 0 in order with setSign, and gives the place,
     * video and audio beans their icon drawable. The beans passed in are changed, not copied.
     */
    final SpannableString setList(final int maxWidth, List<MediaBean> list, final Context context, final TextView textView) {
        mList.clear();
        int i = 0;
        if (list != null) {
            for (MediaBean bean : list) {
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
            return null;
        } else {
            // The callback runs synchronously during getNewListString, so mIsCut is settled before
            // setNewText reads it.
            Pair<String, List<MediaBean>> pair = OperateList.getNewListString(maxWidth, textView, mList, new OnListCutListener() {
                @Override
                public void isCut(boolean isCut) {
                    mIsCut = isCut;
                }
            });

            mResult = pair.first;
            mSpannableString = new SpannableString(pair.first);
            // From here on, span offsets follow only the beans that fit the layout.
            mList = pair.second;

            return setNewText(context);
        }
    }

    /**
     * Walks mList with a running offset built from each bean's getLength(). The spans line up with
     * the string only if these lengths match the text each bean contributed.
     */
    public SpannableString setNewText(final Context context) {
        int length = 0;
        for (final MediaBean bean : mList) {
            switch ((int) bean.getType()) {
                case 2: {
                    // The icon span covers just the first character, the placeholder added during
                    // layout.
                    mSpannableString.setSpan(getImageSpan(bean.getIconId(), context), length, length + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    TrendsClickableSpan clickMap = new TrendsClickableSpan(context) {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            // context must be an Activity for the cast in toMap, and the bean's
                            // coordinates must parse as doubles.
                            toMap(bean, context);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    };
                    mSpannableString.setSpan(clickMap, length, length + bean.getLength(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                }
                case 3: {
                    // Video and audio spans only record the click; they open nothing.
                    mSpannableString.setSpan(getImageSpan(bean.getIconId(), context), length, length + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    TrendsClickableSpan clickVideo = new TrendsClickableSpan(context) {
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
                    mSpannableString.setSpan(getImageSpan(bean.getIconId(), context), length, length + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    TrendsClickableSpan clickAudio = new TrendsClickableSpan(context) {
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
            length += bean.getLength();
        }

        // Colours only the last "...全文", and only when a cut happened and the result really ends
        // with it.
        if (mIsCut) {
            String key = "...全文";
            if (mResult.endsWith(key)) {
                int start = mResult.lastIndexOf(key);
                int end = start + key.length();
                ForegroundColorSpan colorSpans = new ForegroundColorSpan(context.getResources().getColor(R.color.circle_title_color));
                mSpannableString.setSpan(colorSpans, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return mSpannableString;
    }

    /**
     * Builds a centred image span for the drawable, passing 6 dp converted to pixels.
     */
    public CenterImageSpan getImageSpan(int iconId, Context context) {
        return new CenterImageSpan(context, iconId, TNBDpPxUtils.dp2px(context, 6));
    }

    /**
     * Opens the map screen at the bean's latitude and longitude; parseDouble throws on text that
     * isn't a number.
     */
    private void toMap(MediaBean media, Context context) {
        TNAAOpenActivity.getInstance().openMapShow((Activity) context,
                Double.parseDouble(media.getLatitude()),
                Double.parseDouble(media.getLongitude()));
    }

}
