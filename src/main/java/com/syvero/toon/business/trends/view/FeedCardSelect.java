/*
 * Shows the user's cards as a grid in a full-screen transparent popup. The selected card gets a
 * tick, and cards with new messages get a dot. The constructor builds the view and adapter and
 * subscribes to new-message events on RxBus. showPopupWindow refreshes the list, places the popup
 * under a parent view and plays an unfolding animation. A tap on an item, or a touch that reaches
 * the root view, plays the folding animation; when it ends, the window is dismissed and onDismiss
 * is called. An item tap first reports the chosen card. destroy ends the subscription and clears
 * the held references.
 */
package com.syvero.toon.business.trends.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedUtils;
import com.syvero.toon.business.trends.model.TrendsDBAPIModel;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.rxevent.TrendsReceiveNewMsg;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.log.ToonLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FeedCardSelect extends PopupWindow implements AdapterView.OnItemClickListener {
    private FeedCardSelectCallBack feedCardSelectCallBack;
    /**
     * Held weakly. The adapter receives mContext.get(), which is null if the activity has already
     * been collected.
     */
    private WeakReference<Activity> mContext;
    /**
     * Created in the constructor and reused on later shows. Its list is a copy of the caller's
     * list.
     */
    private Adapter mChoiceAdapter;

    private NoScrollGridView mCardGridView;
    private ScrollView scrollview;

    /**
     * one line has 4 lineNum
     */
    private static int NUM_COLUMN_4 = 4;
    /**
     * one line has 5 lineNum
     */
    private static int NUM_COLUMN_5 = 5;

    /**
     * Both animations run on the scrollview. The show animation reveals the scrollview when it
     * ends; the cancel animation hides it and dismisses the window when it ends.
     */
    private AnimationSet showAnimation;
    private AnimationSet cancelAnimation;
    private Subscription subscription;
    /**
     * Duration in milliseconds, shared by both animations.
     */
    private long executeTime = 600;

    private TrendsDBAPIModel model;

    public FeedCardSelect(final Activity context, List<TNPFeed> allCards, String currentFeedId, FeedCardSelectCallBack callBack) {
        // Callers must pass a non-null list. On null, the constructor only logs and returns,
        // before the view, adapter and subscription exist.
        if (allCards == null) {
            ToonLog.log_e("FeedCardSelect", " allCards is null ");
            return;
        }
        mContext = new WeakReference<Activity>(context);
        feedCardSelectCallBack = callBack;
        model = new TrendsDBAPIModel();
        View workBenchChoiceView = initView(context, this);
        setContentView(workBenchChoiceView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.update();
        // Alpha 0, so whatever lies beneath shows through the full-screen window.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // While the popup is showing, a touch reaching the root view's own listener starts the
        // folding animation. Returning false leaves the event unconsumed.
        workBenchChoiceView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (FeedCardSelect.this.isShowing()) {
                    dismissPop();
                }
                return false;
            }
        });

        // Runs when the window actually closes, which for the folding path is at the end of the
        // cancel animation.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                feedCardSelectCallBack.onDismiss();
            }
        });
        // Fills the grid before the RxBus subscription starts, so event handling finds an adapter
        // in place.
        setInitData(allCards, currentFeedId);
        receiveRxBus();
    }

    private View initView(Context context, OnItemClickListener listeners) {
        View view = View.inflate(context, R.layout.pop_feedcardselect, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        mCardGridView = (NoScrollGridView) view.findViewById(R.id.gv_myChoice_card);
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);
        // Kept hidden until the show animation ends.
        scrollview.setVisibility(View.GONE);
        showAnimation = new AnimationSet(true);
        cancelAnimation = new AnimationSet(true);
        showAnimation.addAnimation(new AlphaAnimation(0f, 1f));
        // The x scale stays 1 while y goes from -1 to 1 around the default top-left pivot. The
        // grid flips from mirrored above its top edge to full height, unfolding downward.
        showAnimation.addAnimation(new ScaleAnimation(1.0f, 1.0f, -1.0f, 1.0f));
        showAnimation.setDuration(executeTime);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                scrollview.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scrollview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        cancelAnimation.addAnimation(new AlphaAnimation(1f, 0f));
        // The reverse of the show scale: y goes from 1 to -1, folding the grid back up past its
        // top edge.
        cancelAnimation.addAnimation(new ScaleAnimation(1.0f, 1.0f, 1.0f, -1.0f));
        cancelAnimation.setDuration(executeTime);
        cancelAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                scrollview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                scrollview.setVisibility(View.GONE);
                // The window is dismissed only here, so onDismiss fires about executeTime (600 ms)
                // after a dismiss request.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        setListeners(listeners);
        setViewScreen();
        return view;
    }

    /**
     * <p>
     * description：set listeners
     * </p>
     *
     * @params listeners is passed in value
     */
    private void setListeners(OnItemClickListener listeners) {
        mCardGridView.setOnItemClickListener(listeners);
    }

    /**
     * <p>
     * description：set viewScreen
     * </p>
     */
    private void setViewScreen() {
        // Compares screen width in pixels: a 720 px wide screen gets 4 columns, and a 1080 px one
        // gets 5.
        if (ScreenUtil.widthPixels >= 768) {
            mCardGridView.setNumColumns(NUM_COLUMN_5);
        } else {
            mCardGridView.setNumColumns(NUM_COLUMN_4);
        }

    }

    /**
     * @deprecated 建议使用 showPopupWindow(final Activity activity,final View parent, List<TNPFeed> allCards, String currentFeedId)
     */
    @Deprecated
    public void showPopupWindow(Activity activity, final View parent) {
        // Works like the four-argument overload, except that it keeps whatever list and selection
        // the adapter already holds.
        if (!isShowing() && parent != null) {
            scrollview.setAnimation(showAnimation);
            showAnimation.startNow();
            // On API 24 and above, the popup's top edge is placed at the parent's bottom in window
            // coordinates, at x 0. For example, a parent at y 200 with height 96 gives y 296.
            // Older versions use showAsDropDown with offsets -1 and -2.
            if (Build.VERSION.SDK_INT > 23) {
                int[] location = new int[2];
                parent.getLocationInWindow(location);
                showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + parent.getHeight());
            } else {
                showAsDropDown(parent, -1, -2);
            }
        } else {
            dismissPop();
        }
    }

    public void showPopupWindow(final Activity activity, final View parent, List<TNPFeed> allCards, String currentFeedId) {
        if (!isShowing() && parent != null) {
            // Reloads before animating, so the grid shows the current cards and selection when it
            // appears.
            updateFeedCardListData(allCards, currentFeedId);
            scrollview.setAnimation(showAnimation);
            showAnimation.startNow();
            if (Build.VERSION.SDK_INT > 23) {
                int[] location = new int[2];
                parent.getLocationInWindow(location);
                showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + parent.getHeight());
            } else {
                showAsDropDown(parent, -1, -2);
            }
        } else {
            // Calling this while the popup is showing, or with a null parent, folds the popup away
            // instead of showing it.
            dismissPop();
        }
    }


    private void setInitData(List<TNPFeed> allCards, String currentFeedId) {
        String tempFeedId = currentFeedId;
        // With no current id and more than one card, the first card is preselected. With exactly
        // one card nothing is ticked, because the size must exceed 1.
        if (TextUtils.isEmpty(tempFeedId) && allCards.size() > 1) {
            tempFeedId = allCards.get(0).getFeedId();
        }
        mChoiceAdapter = new Adapter(mContext.get(), allCards, tempFeedId);
        mCardGridView.setAdapter(mChoiceAdapter);
    }

    private void updateFeedCardListData(List<TNPFeed> allCards, String currentFeedId) {
        String tempFeedId = currentFeedId;
        if (TextUtils.isEmpty(tempFeedId) && allCards.size() > 1) {
            tempFeedId = allCards.get(0).getFeedId();
        }
        if (mChoiceAdapter == null) {
            mChoiceAdapter = new Adapter(mContext.get(), allCards, tempFeedId);
            mCardGridView.setAdapter(mChoiceAdapter);
        } else {
            mChoiceAdapter.updateFeedCardListData(allCards, tempFeedId);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Marks the tapped card as selected and redraws the grid before reporting the card, then
        // folds the popup.
        TNPFeed tnpFeed = mChoiceAdapter.getItem(position);
        mChoiceAdapter.setmFeedId(tnpFeed.getFeedId());
        mChoiceAdapter.notifyDataSetChanged();
        feedCardSelectCallBack.onFeedCardItemSelected(tnpFeed);
        dismissPop();
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * dismiss PopupWindow
     */
    private void dismissPop() {
        // Clears any animation still attached to the container before starting the folding one, so
        // the show and cancel animations are not attached at the same time.
        scrollview.clearAnimation();
        scrollview.setAnimation(cancelAnimation);
        cancelAnimation.startNow();
    }

    class Adapter extends BaseAdapter {
        /**
         * A private copy: changes to the caller's list appear only after updateFeedCardListData.
         */
        private List<TNPFeed> mAllCards = new ArrayList<>();
        private Context mContext;
        private String mFeedId;

        public Adapter(Context context, List<TNPFeed> cards, String mFeedId) {
            mContext = context;
            if (cards != null) {
                mAllCards.addAll(cards);
            }
            this.mFeedId = mFeedId;
        }

        public void setmFeedId(String mFeedId) {
            this.mFeedId = mFeedId;
        }

        public void updateFeedCardListData(List<TNPFeed> allCards, String currentFeedId) {
            if (mAllCards != null) {
                mAllCards.clear();
            }
            // allCards must be non-null here, unlike in the constructor.
            mAllCards.addAll(allCards);
            mFeedId = currentFeedId;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (mAllCards == null) {
                return 0;
            }
            return mAllCards.size();
        }

        @Override
        public TNPFeed getItem(int position) {
            return mAllCards.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated without a parent and recycled across cards, so each indicator
            // below is set in both branches.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_feedcard_select, null);
            }
            ShapeImageView ivAvatar = ViewHolder.get(convertView, R.id.header);
            TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
            View notice_state = ViewHolder.get(convertView, R.id.notice_state);
            View select_state = ViewHolder.get(convertView, R.id.select_state);
            TNPFeed feed = mAllCards.get(position);
            tvName.setText(feed.getTitle());
            // The card type passed to the avatar loader is derived from the feed id.
            AvatarUtils.showAvatar(mContext, feed.getFeedId(), FeedUtils.getCardType(feed.getFeedId()), feed.getAvatarId(), ivAvatar);

            if (TextUtils.equals(feed.getFeedId(), mFeedId)) {
                select_state.setVisibility(View.VISIBLE);
            } else {
                select_state.setVisibility(View.GONE);
            }

            // Tagging the dot with the feed id lets updateNewsState find it later with
            // findViewWithTag.
            notice_state.setTag(feed.getFeedId());
            if (hasNotice(feed.getFeedId())) {
                notice_state.setVisibility(View.VISIBLE);
            } else {
                notice_state.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * 是否有新消息
         */
        private boolean hasNotice(String feedID) {
            // Read on every bind, so a row bound later reflects the model's state even if
            // updateNewsState could not reach it.
            return model.getFeedHasNewMsgState(feedID);
        }

        /**
         * <p>
         * description：destroy
         * </p>
         */
        public void destroy() {
            // Clears the context and the list; FeedCardSelect.destroy drops its reference to this
            // adapter right after.
            mContext = null;
            if (mAllCards != null) {
                mAllCards.clear();
                mAllCards = null;
            }
            mFeedId = null;
        }
    }

    private void updateNewsState(List<String> feedIds) {
        // Only turns dots on, and hiding is left to getView. A card whose row is not currently in
        // the grid is not found and is skipped.
        for (String feed : feedIds) {
            View noticeView = mCardGridView.findViewWithTag(feed);
            if (noticeView != null && noticeView.getVisibility() != View.VISIBLE) {
                noticeView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void receiveRxBus() {
        // New-message events are delivered on the main thread, where the grid's views may be
        // changed. Completion does nothing.
        subscription = RxBus.getInstance().toObservable(TrendsReceiveNewMsg.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TrendsReceiveNewMsg>() {
                    @Override
                    public void call(TrendsReceiveNewMsg event) {
                        updateNewsState(event.getFeedIds());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToonLog.log_i("Trends", " IM 接收逻辑异常 " + throwable.getMessage() + " ,再次注册");
                        // An error ends the old subscription, so a new one is made and stored in
                        // subscription, which destroy later unsubscribes.
                        receiveRxBus();
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });
    }

    public interface FeedCardSelectCallBack {
        /**
         * Called with the tapped card before the popup folds away.
         */
        void onFeedCardItemSelected(TNPFeed item);

        void onDismiss();
    }

    /**
     * Call this only once the popup is gone for good, because the show, dismiss and touch paths
     * use the callback, views and animations cleared here. It also ends the RxBus subscription, so
     * events stop reaching this object.
     */
    public void destroy() {
        feedCardSelectCallBack = null;
        mContext = null;
        if (mChoiceAdapter != null) {
            mChoiceAdapter.destroy();
            mChoiceAdapter = null;
        }
        mCardGridView = null;
        scrollview = null;
        showAnimation = null;
        cancelAnimation = null;
        model = null;
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
