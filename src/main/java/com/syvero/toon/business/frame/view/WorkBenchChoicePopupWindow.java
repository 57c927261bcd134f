/*
 * Shows one shared, full-screen popup that lays out a grid of feeds for the user to pick from.
 * getInstance creates the window once, and init must run before any other call, because it builds
 * the grid, the scroll container, both animations and the callbacks. showPopupWindow either opens
 * the window with an unfolding animation or closes it. DismissPop plays the reverse animation, and
 * dismiss() runs only when that animation ends. A grid click hands the chosen feed to
 * workBenchCallBack and then starts the close animation.
 */
package com.syvero.toon.business.frame.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.syvero.toon.business.basicmodule.card.contract.ICardProvider;
import com.syvero.toon.business.frame.adapter.WorkChoiceViewAdapter;
import com.syvero.toon.business.frame.interfaces.WorkBenchCallBack;
import com.syvero.toon.business.frame.interfaces.WorkBenchChoiceCallBack;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.utils.ScreenUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class WorkBenchChoicePopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private NoScrollGridView mCardGridView;
    private WeakReference<Activity> mContext;
    private String currentFeedId = null;
    private WorkBenchChoiceCallBack dismissCallBack;
    private ScrollView scrollview;
    /**
     * Column counts used by setViewScreen, picked by screen width.
     */
    public static int NUM_COLUMN_4 = 4;
    public static int NUM_COLUMN_5 = 5;
    private WorkBenchCallBack workBenchCallBack;
    private static volatile WorkBenchChoicePopupWindow mInstance = null;
    private AnimationSet showAnimation;
    private AnimationSet cancelAnimation;
    /**
     * Duration in milliseconds for both the show and the close animation.
     */
    private long executeTime = 600;

    private WorkBenchChoicePopupWindow(Activity activity) {
        super(activity.getApplicationContext());
        // The constructor is private and reached only through getInstance, so this guard stops a
        // second window from being built.
        if (mInstance != null) {
            throw new IllegalStateException("Already initialized.");
        }

    }

    /**
     * Double-checked locking on the volatile field. The activity passed on later calls is ignored,
     * because the window itself keeps only the application context of the activity that created it.
     */
    public static WorkBenchChoicePopupWindow getInstance(
            Activity activity) {
        WorkBenchChoicePopupWindow result = mInstance;
        if (result == null) {
            synchronized (WorkBenchChoicePopupWindow.class) {
                result = mInstance;
                if (result == null) {
                    result = new WorkBenchChoicePopupWindow(activity);
                    mInstance = result;
                }
            }
        }
        return result;

    }

    /**
     * The activity is held only weakly, so the single instance does not keep it alive;
     * mContext.get() returns null once the activity is collected.
     */
    public void init(Activity context, WorkBenchCallBack callBack, WorkBenchChoiceCallBack dismiss) {
        mContext = new WeakReference<>(context);
        workBenchCallBack = callBack;
        dismissCallBack = dismiss;
        View workBenchChoiceView = initView(context, this);
        setContentView(workBenchChoiceView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the full-screen window take key input while it is shown; the background
        // is color 0, which is fully transparent.
        setFocusable(true);
        setOutsideTouchable(false);
        update();
        setBackgroundDrawable(new ColorDrawable(0));
        // A touch anywhere on the content starts the close animation and notifies dismissCallBack;
        // returning false lets the touch still reach the grid. setDismiss is also called by the
        // dismiss listener once the animation ends and dismiss() runs.
        workBenchChoiceView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (isShowing()) {
                    DismissPop();
                    dismissCallBack.setDismiss();
                }
                return false;
            }
        });

        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissCallBack.setDismiss();
            }
        });
    }

    /**
     * The popup passes itself as the listener, so grid clicks arrive in onItemClick.
     */
    public View initView(Context context, AdapterView.OnItemClickListener listeners) {
        View view = View.inflate(context, R.layout.workchoiceframeview, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        view.setLayoutParams(params);
        mCardGridView = (NoScrollGridView) view.findViewById(R.id.gv_myChoice_card);
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);
        scrollview.setVisibility(View.GONE);
        showAnimation = new AnimationSet(true);
        cancelAnimation = new AnimationSet(true);
        showAnimation.addAnimation(new AlphaAnimation(0.0f, 1.0f));
        // The y scale runs from -1 to 1 about the top edge, the default pivot of this constructor,
        // so the height passes through zero at 300 of the 600 ms and the content unfolds downward.
        showAnimation.addAnimation(new ScaleAnimation(1.0f, 1.0f, -1.0f, 1.0f));
        showAnimation.setDuration(executeTime);
        // The container is GONE when the show animation starts and VISIBLE when it ends, so it
        // stays visible while the window is open.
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
        cancelAnimation.addAnimation(new AlphaAnimation(1.0f, 0.0f));
        cancelAnimation.addAnimation(new ScaleAnimation(1.0f, 1.0f, 1.0f, -1.0f));
        cancelAnimation.setDuration(executeTime);
        cancelAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                scrollview.setVisibility(View.VISIBLE);
            }

            // Closing the window here, and not in DismissPop, lets the 600 ms fold-up play before
            // the window goes and the dismiss listener fires.
            @Override
            public void onAnimationEnd(Animation animation) {
                scrollview.setVisibility(View.GONE);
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

    public void setListeners(AdapterView.OnItemClickListener listeners) {
        mCardGridView.setOnItemClickListener(listeners);
    }

    /**
     * For example, a width of 720 px gives 4 columns and 1080 px gives 5.
     */
    private void setViewScreen() {
        if (ScreenUtil.widthPixels >= 768) {
            mCardGridView.setNumColumns(NUM_COLUMN_5);
        } else {
            mCardGridView.setNumColumns(NUM_COLUMN_4);
        }
    }

    /**
     * Works as a toggle: a window that is already showing, or a null parent, starts the close
     * animation instead. WRAP_CONTENT is -2, so the older drop-down path gets offsets of -1 and -2
     * px.
     */
    public void showPopupWindow(Activity activity, View parent) {
        if (!this.isShowing() && parent != null) {
            scrollview.setAnimation(showAnimation);
            showAnimation.startNow();
            showAsDown(activity, parent, -1, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            DismissPop();
        }
    }

    /**
     * Above API 23 the offsets are ignored and the window is placed at the anchor's bottom edge in
     * window coordinates, for example y = 200 + 96 = 296 for an anchor at y 200 that is 96 px
     * tall. The context must be an Activity because of the cast.
     */
    public void showAsDown(Context context, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT > 23) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);

            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
        } else {
            this.showAsDropDown(anchor, xoff, yoff);
        }
    }

    /**
     * With an empty id and more than one card, the stored id becomes the first feed's id.
     * setChoiceCard receives the argument as given in both branches.
     */
    public void setInitData(List<TNPFeed> allCards,String currentFeedId) {
        this.currentFeedId = currentFeedId;
        if (TextUtils.isEmpty(currentFeedId)) {
            if (allCards.size() > 1) {
                this.currentFeedId = allCards.get(0).getFeedId();
            }
            setChoiceCard(allCards,currentFeedId);
        }else {
            setChoiceCard(allCards,currentFeedId);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // An item that is not a TNPFeed leaves tnpFeed null, and that null is passed on to the
        // callback.
        Object obj = parent.getAdapter().getItem(position);
        TNPFeed tnpFeed = null;
        if (obj instanceof TNPFeed) {
            tnpFeed = (TNPFeed) obj;
        }

                    switch (parent.getId()) {
                        case R.id.gv_myChoice_card:
                            // A feed id of "-3" first opens the card-creation flow through the
                            // provider, when one is registered, and then still reports the item.
                            if (TextUtils.equals("-3", null!=tnpFeed?tnpFeed.getFeedId():null)) {
                                ICardProvider cardProvider = PublicProviderUtils.getProvider(ICardProvider.class);
                                if (cardProvider != null) {
                                    cardProvider.openAgainCreateCard(mContext.get());
                                }
                                workBenchCallBack.callBack(tnpFeed);
                            } else {
                                workBenchCallBack.callBack(tnpFeed != null ? tnpFeed : null);
                            }
                            DismissPop();
                            break;
                    }
        NBSEventTraceEngine.onItemClickExit();
    }


    /**
     * A null list leaves the current adapter in place. Each call builds a new adapter that marks
     * currentFeedId.
     */
    public void setChoiceCard(List<TNPFeed> allCards,String currentFeedId) {
        if (allCards != null) {
            WorkChoiceViewAdapter mChoiceAdapter = new WorkChoiceViewAdapter(mContext.get(), allCards, currentFeedId,"card");
            mCardGridView.setAdapter(mChoiceAdapter);
        }
    }

    public void DismissPop() {
        // Clearing first stops a show animation that is still running, so its end listener cannot
        // make the container visible again after the close starts.
        scrollview.clearAnimation();
        scrollview.setAnimation(cancelAnimation);
        cancelAnimation.startNow();
    }


}
