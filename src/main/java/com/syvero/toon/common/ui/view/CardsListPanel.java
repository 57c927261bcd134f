/*
 * Shows a full-screen popup with a grid of cards and reports the card the user taps to a listener
 * supplied by the caller. showAsDropDown loads the list off the main thread, plays an opening
 * animation on the scroll view and places the window below an anchor view. dismissPop plays the
 * reverse animation, and its end handler closes the window. The card list is fetched once and kept
 * in mFeedList, which both the loader and the item click handler index by position.
 */
package com.syvero.toon.common.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.contact.adapter.ContactSelectCardRecyclerAdapter;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.utils.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CardsListPanel extends PopupWindow {
    private View view;

    private ScrollView mScrollView;
    private RecyclerView mRecyclerView;
    private List<TNPFeed> mFeedList;
    private ContactSelectCardRecyclerAdapter mAdapter;

    /**
     * The activity is held through a weak reference, and every use of it goes through get().
     */
    private WeakReference<Activity> activityWeakReference;

    private AnimationSet showAnimation;
    private AnimationSet cancelAnimation;
    /**
     * The duration in milliseconds for both the show and the cancel animation.
     */
    private long executeTime = 600;

    private OnClickListener listener;

    /**
     * The listener may be null, because onItemClick checks it before calling it.
     */
    public CardsListPanel(final Activity activity, OnClickListener listener) {
        super(activity);
        this.listener = listener;
        this.activityWeakReference = new WeakReference<>(activity);
        init();
    }

    private void init() {
        initView();
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // This must run after initView, which is where view is inflated.
        setContentView(view);
    }

    private void initView() {
        view = View.inflate(activityWeakReference.get(), R.layout.panel_card_list, null);
        view.findViewById(R.id.v_parent).setOnTouchListener(mTouchListener);
        mScrollView = (ScrollView) view.findViewById(R.id.sv_select_card);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcv_my_card);
        // Sets the number of grid columns: 4 by default and 5 when the screen is at least 720
        // pixels wide. For example, a 1080-pixel screen gets 5 columns and a 480-pixel screen gets
        // 4.
        int lineNum = 4;
        if (ScreenUtil.widthPixels >= 720) {
            lineNum = 5;
        }
        mRecyclerView.setLayoutManager(new GridLayoutManager(activityWeakReference.get(), lineNum));

        showAnimation = new AnimationSet(true);
        cancelAnimation = new AnimationSet(true);

        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        // X stays at 1 while Y goes from -1 (mirrored) to 1 around the default top-left pivot, so
        // the content unfolds downward from its top edge as it fades in.
        ScaleAnimation scale = new ScaleAnimation(1.0f, 1.0f, -1.0f, 1.0f);
        showAnimation.addAnimation(alpha);
        showAnimation.addAnimation(scale);
        showAnimation.setDuration(executeTime);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mScrollView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mScrollView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        AlphaAnimation alpha2 = new AlphaAnimation(1.0f, 0f);
        // This is the exact reverse of the show animation: it fades out while Y folds from 1 to
        // -1.
        ScaleAnimation scale2 = new ScaleAnimation(1.0f, 1.0f, 1.0f, -1.0f);
        cancelAnimation.addAnimation(alpha2);
        cancelAnimation.addAnimation(scale2);
        cancelAnimation.setDuration(executeTime);
        cancelAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mScrollView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mScrollView.setVisibility(View.GONE);
                // The window closes only when this animation ends, so dismissPop closes the popup
                // after 600 ms rather than at once.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Fetches the cards on an io thread and binds them on the main thread. The adapter is built
     * only on the first call, so a feedId passed to a later call does not change the selection.
     */
    public void initData(final String feedId) {
        Observable.create(new Observable.OnSubscribe<List<TNPFeed>>() {
            @Override
            public void call(Subscriber<? super List<TNPFeed>> subscriber) {
                // The value is captured before the fetch below overwrites mFeedList, because it
                // decides whether to prepend the "-1" entry.
                boolean firstLoad = mFeedList == null;
                if (mFeedList == null) {
                    mFeedList = BasicProvider.getInstance().getAllMyCards(true);
                }
                // A null result from the provider becomes an empty list. The grid then holds only
                // the "-1" entry.
                if (mFeedList == null) {
                    mFeedList = new ArrayList<>();
                }

                //全部名片
                TNPFeed feed_all = new TNPFeed();
                feed_all.setFeedId("-1");
                feed_all.setTitle("全部名片");
                // The synthetic "-1" entry is inserted at position 0 only when mFeedList is first
                // fetched, so later calls to initData reuse the list as it is.
                if (firstLoad) {
                    mFeedList.add(0, feed_all);
                }

                subscriber.onNext(mFeedList);
                // The subscriber emits a single list and then unsubscribes, without calling
                // onCompleted.
                subscriber.unsubscribe();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TNPFeed>>() {
                    @Override
                    public void call(List<TNPFeed> feedList) {
                        if (mAdapter == null) {
                            // An empty or null feedId marks the "-1" entry as selected.
                            mAdapter = new ContactSelectCardRecyclerAdapter(activityWeakReference.get(), feedList, TextUtils.isEmpty(feedId) ? "-1" : feedId);
                            mAdapter.setOnItemClickListener(onItemClickListener);
                        }
                        // The same adapter is set again on each call, and it shares mFeedList with
                        // the click handler.
                        mRecyclerView.setAdapter(mAdapter);
                    }
                }, new Action1<Throwable>() {
                    // A failure in the loader is consumed here, so the grid keeps whatever adapter
                    // it already had.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    public void showAsDropDown(View anchor, String feedId) {
        initData(feedId);
        mScrollView.setAnimation(showAnimation);
        showAnimation.startNow();
        // On API 24 and above, the window is placed at x 0 and at the anchor's window y plus its
        // height. For example, an anchor at y 200 that is 96 pixels tall puts the panel's top at
        // 296.
        if (Build.VERSION.SDK_INT > 23) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            showAtLocation(activityWeakReference.get().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
        } else {
            super.showAsDropDown(anchor);
        }
    }

    public void dismissPop() {
        // Clears any animation that is still running before the cancel animation starts.
        mScrollView.clearAnimation();
        mScrollView.setAnimation(cancelAnimation);
        cancelAnimation.startNow();
    }

    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A press below the bottom of the grid starts the animated dismissal. Returning
                // false lets the event continue to other handlers.
                if (event.getY() > mRecyclerView.getBottom()) {
                    dismissPop();
                }
            }
            return false;
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            // Position indexes mFeedList directly, with the "-1" entry at 0. An id of "-3" opens
            // card creation instead of notifying the listener.
            if (mFeedList.get(position).getFeedId().equals("-3")) {
                PublicProviderUtils.getProvider(ICardProvider.class).openAgainCreateCard(activityWeakReference.get());
            } else {
                if (listener != null) {
                    listener.onClick(mFeedList.get(position));
                }
            }
            // Closes the window at once, without the cancel animation.
            dismiss();
            NBSEventTraceEngine.onItemClickExit();
        }
    };

    public interface OnClickListener {
        void onClick(TNPFeed feed);
    }
}
