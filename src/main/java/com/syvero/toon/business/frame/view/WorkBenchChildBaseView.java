/*
 * Drives a workbench card's pull-to-refresh header image and its fading title bar from touch and
 * scroll events. The constructor stores the title-bar views and builds a presenter around this
 * view, and updatePageData passes a feed id and card type to that presenter. ViewOnTouchListener
 * stretches the background image while the scroll view is at the top and starts a spinner once the
 * stretch passes 100 px. On release it plays a finishing spin, requests fresh data and shrinks the
 * image back through replyImage. vScrollViewFlingContract and setAnimData fade and recolor the
 * title bar from the scroll offset or the card's window position, and the drag flags they use live
 * in this outer class.
 */
package com.syvero.toon.business.frame.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.frame.contract.ScrollViewFlingContract;
import com.syvero.toon.business.frame.contract.WorkBenchCardContract;
import com.syvero.toon.business.frame.interfaces.WorkbenchDismissCallBack;
import com.syvero.toon.business.frame.presenter.WorkBenchCardViewPresenter;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ThemeUtil;

/**
 * 工作台，个人名片，卡片基类
 * （显示方式，数据）
 */

public abstract class WorkBenchChildBaseView implements WorkBenchCardContract.View {

    public View mHeadView;
    public ImageView mLeftImageView;
    private RotateAnimation rotateAnim;
    private RotateAnimation clockwiseAnim;
    /**
     * Filled only by getScreenInit and null until that runs.
     */
    public DisplayMetrics metric;
    public TextView mHeadLeftTv;
    public TextView mHeadRightTv;
    private float downY;
    /**
     * Finger y where the current stretch begins. It moves with the finger on every move while not
     * scaling at scroll offset 0, so the stretch distance counts from the move that starts
     * scaling.
     */
    private float mFirstPosition;
    /**
     * Set when the scroll offset drops below 290 and cleared when it rises above 416. Between the
     * two marks neither branch fires, so the title bar only switches state when it crosses a mark.
     */
    private boolean isFling = false;
    /**
     * True from the first move that stretches the background until the finger lifts. While it is
     * set, the anchor stays fixed and the title bar stays transparent unless the finger goes above
     * the anchor.
     */
    private boolean mScaling = false;
    /**
     * Lets the spinner start only once per pull. It is cleared when the spinner starts and set
     * again on release or when the counter-clockwise spin ends.
     */
    private boolean isOnly = true;
    private ImageView mSmallImage;
    private Context mContext;
    private String mFeedId;
    private WorkBenchCardViewPresenter mWorkBenchCardViewPresenter;

    /**
     * mSmallImage may be null; the drag, scroll and dismiss paths check for that before touching
     * it.
     */
    public WorkBenchChildBaseView(Context context, TextView headLeftTv, TextView headRightTv, ImageView leftImageView,
                                  View headView, ImageView smallImage) {
        mContext = context;
        mHeadLeftTv = headLeftTv;
        mHeadRightTv = headRightTv;
        mLeftImageView = leftImageView;
        mHeadView = headView;
        mSmallImage = smallImage;
        mWorkBenchCardViewPresenter = new WorkBenchCardViewPresenter(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void showSmallImageView(String linkResource, String smallImage) {
        AvatarUtils.showAvatar(mContext, AvatarUtils.getCardType(linkResource), smallImage, mSmallImage);
        Log.i("LLL", "setSmallImageForWork: " + smallImage);
    }

    @Override
    public void updatePageData(final String feedId, final int typeCard, WorkbenchDismissCallBack dismissCallBack) {

        mFeedId = feedId;
        mWorkBenchCardViewPresenter.initCardData(feedId);

        mWorkBenchCardViewPresenter.updateCardData(feedId, typeCard, dismissCallBack);
    }

    @Override
    public void showBubble(boolean isShow) {

    }

    /**
     * Each instance holds its own copies of the feed id, card type and metric, but reads and
     * writes the outer class's drag flags. A second listener on the same outer instance therefore
     * shares one gesture state.
     */
    public class ViewOnTouchListener implements View.OnTouchListener {
        private ImageView ivBackground;
        private DisplayMetrics metric;
        private CustomScrollView svRoot;
        private ShapeImageView sivHeadSmallAvatar;
        private TextView ivMore;
        private TextView ivBack;
        private ShapeImageView sivCardImage;
        private View vHead;
        private ImageView v_link;
        private String mFeedId;
        private int mTypeCard;
        private boolean isUpdate = false;
        private ImageView ivLoadingView;
        private Context context;
        private ImageView isivHeadSmallAvatar;

        /**
         * metric must already hold the screen size, for example from getScreenInit, because
         * onTouch and replyImage size the background from its widthPixels.
         */
        public ViewOnTouchListener(Context context, String feedId, int typeCard, ImageView ivLoadingView, ImageView ivBackground, DisplayMetrics metric, CustomScrollView svRoot, ShapeImageView sivHeadSmallAvatar, ImageView isivHeadSmallAvatar, TextView ivMore, TextView ivBack, ShapeImageView sivCardImage, View vHead, ImageView v_link) {
            this.context = context;
            this.mFeedId = feedId;
            this.mTypeCard = typeCard;
            this.ivLoadingView = ivLoadingView;
            this.ivBackground = ivBackground;
            this.metric = metric;
            this.svRoot = svRoot;
            this.sivHeadSmallAvatar = sivHeadSmallAvatar;
            this.ivMore = ivMore;
            this.ivBack = ivBack;
            this.sivCardImage = sivCardImage;
            this.vHead = vHead;
            this.v_link = v_link;
            this.isivHeadSmallAvatar = isivHeadSmallAvatar;
        }

        @TargetApi(21)
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ViewGroup.LayoutParams lp = ivBackground.getLayoutParams();
            // Stops parent views from intercepting, so every move of the drag reaches this
            // listener while the image stretches.
            v.getParent().requestDisallowInterceptTouchEvent(true);

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!mScaling) {
                        // The title bar is cleared and the anchor reset only at scroll offset 0.
                        // Below the top the drag goes to the else branch further down, which hands
                        // it to setAnimData.
                        if (svRoot.getScrollY() == 0) {

                            vHead.setAlpha(0);
                            ivMore.setTextColor(mContext.getResources().getColor(R.color.c20));
                            ivBack.setTextColor(mContext.getResources().getColor(R.color.c20));
                            if (mSmallImage != null) {
                                mSmallImage.setVisibility(View.GONE);
                            }
                            v_link.setImageDrawable(ThemeUtil.getDrawableWithColor("workbench_pull_icon", "c20"));
                            mFirstPosition = event.getY();
                        }
                    }
                    // The 0.6 factor damps the pull. For example, a finger 200 px below the anchor
                    // gives distance 120.
                    int distance = (int) ((event.getY() - mFirstPosition) * 0.6);
                    int[] location = new int[2];
                    sivCardImage.getLocationInWindow(location);
                    // y of the card image in window coordinates, which setAnimData uses to choose
                    // the title-bar state.
                    final float y1 = location[1];

                    // A finger above the anchor, or scrolled content before scaling has begun,
                    // updates the title bar instead of stretching. Otherwise stretching begins; on
                    // the first such move distance is 0, so the size stays at screen width.
                    if (distance < 0 || (!mScaling && svRoot.getScrollY() != 0)) {
                        setAnimData(context, y1, sivHeadSmallAvatar, isivHeadSmallAvatar, ivMore, ivBack, vHead, v_link);
                    } else {
                        vHead.setAlpha(0);
                        if (mSmallImage != null) {
                            mSmallImage.setVisibility(View.GONE);
                        }
                        ivMore.setTextColor(mContext.getResources().getColor(R.color.c20));
                        ivBack.setTextColor(mContext.getResources().getColor(R.color.c20));
                        v_link.setImageDrawable(ThemeUtil.getDrawableWithColor("workbench_pull_icon", "c20"));
                        mScaling = true;
                        lp.width = metric.widthPixels + distance;
                        // Keeps the 16:11 ratio set in getScreenInit. With widthPixels 1080 and
                        // distance 120, the size becomes 1200 by 825.
                        lp.height = (metric.widthPixels + distance) * 11 / 16;
                        ivBackground.setLayoutParams(lp);
                        // The spinner starts only past 100 px and only once per pull, because
                        // isOnly is cleared here.
                        if (isOnly && distance > 100) {
                            isUpdate = true;
                            isOnly = false;
                            ivLoadingView.setVisibility(View.VISIBLE);
                            // Counter-clockwise turn of 500 ms, repeated without end until another
                            // animation replaces it.
                            ivLoadingView.startAnimation(showLoadingView(-359, 500, new LinearInterpolator()));
                        }
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    // The refresh only runs if this pull crossed the 100 px mark. isOnly is
                    // reopened so the next pull can start a spinner again.
                    if (isUpdate) {
                        isUpdate = false;
                        isOnly = true;
                        if (ivLoadingView != null) {
                            // Replaces the endless spin with a clockwise one of 200 ms per turn. A
                            // repeat count of 10 plays it 11 times, about 2.2 s, before the data
                            // request starts.
                            ivLoadingView.startAnimation(showLoadingViewClockwise(359, 10, 200, new LinearInterpolator(), new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    updatePageData(mFeedId, mTypeCard, new WorkbenchDismissCallBack() {
                                        @Override
                                        public void setDismissLoading() {
                                            if (ivLoadingView == null || ivLoadingView == null) {
                                                return;
                                            }
                                            ivLoadingView.setVisibility(View.GONE);
                                            ivLoadingView.clearAnimation();
                                            if (mSmallImage != null) {
                                                mSmallImage.setVisibility(View.GONE);
                                            }
                                            showHeadViewHide();
                                        }
                                    });
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            }));
                        }

                    }
                    // Runs on every release, refresh or not, so the stretched image always shrinks
                    // back and the next move can anchor again.
                    mScaling = false;
                    replyImage(ivBackground, metric);
                    break;
            }
            // Returning false leaves the event unconsumed, so the touched view still scrolls
            // normally.
            return false;
        }
    }

    /**
     * mContext must be an Activity, because of the cast. With widthPixels 1080 the image becomes
     * 1080 by 742, since integer division drops the .5.
     */
    public void getScreenInit(ImageView iv) {
        metric = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        lp.width = metric.widthPixels;                        // 宽度为屏幕宽度
        lp.height = metric.widthPixels * 11 / 16;             // 高度为宽度的 11／16
        iv.setLayoutParams(lp);
    }


    /**
     * Recolors the title bar from the scroll offset alone, using isFling so each transition
     * happens once per crossing.
     */
    public class vScrollViewFlingContract implements ScrollViewFlingContract {
        private Context context;
        private View vHead;
        private TextView ivMore;
        private TextView ivBack;
        private ImageView v_link;
        private ShapeImageView sivHeadSmallAvatar;
        private ImageView isivHeadSmallAvatar;

        public vScrollViewFlingContract(Context context, View vHead, ImageView v_link, TextView ivMore, TextView ivBack, ShapeImageView sivHeadSmallAvatar, ImageView isivHeadSmallAvatar) {
            this.context = context;
            this.vHead = vHead;
            this.ivMore = ivMore;
            this.ivBack = ivBack;
            this.v_link = v_link;
            this.sivHeadSmallAvatar = sivHeadSmallAvatar;
            this.isivHeadSmallAvatar = isivHeadSmallAvatar;
        }

        @TargetApi(21)
        @Override
        public void onScrollChanged(CustomScrollView mScrollView, int x, int y, int oldx, int oldy) {

            // Offset below 290: the header turns transparent, the text takes color c20 and the
            // small image hides.
            if (y < 290 && !isFling) {
                isFling = true;
                vHead.setAlpha(0);
                ivMore.setTextColor(mContext.getResources().getColor(R.color.c20));
                ivBack.setTextColor(mContext.getResources().getColor(R.color.c20));
                if (mSmallImage != null) {
                    mSmallImage.setVisibility(View.GONE);
                }
                v_link.setImageDrawable(ThemeUtil.getDrawableWithColor("workbench_pull_icon", "c20"));
            }

            // Offset above 416: the theme colors and the pull icon come back, and the header
            // becomes opaque.
            if (y > 416 && isFling) {
                isFling = false;
                ivMore.setTextColor(ThemeUtil.getColorPressedSelector("contact_right_icon",
                        "title_bar_right_icon_color"));
                ivBack.setTextColor(ThemeUtil.getTitleTxtColor());
                v_link.setImageDrawable(ThemeUtil.getDrawableWithColor("workbench_pull_icon",
                        "title_bar_left_icon_color"));
                vHead.setAlpha(1);
                v_link.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showHeadViewHide() {
        if (mSmallImage != null && mHeadView != null && mHeadRightTv != null && mHeadLeftTv != null && mLeftImageView != null && mContext != null) {
            mHeadView.setAlpha(0);
            mSmallImage.setVisibility(View.GONE);
            mHeadRightTv.setTextColor(mContext.getResources().getColor(R.color.c20));
            mHeadLeftTv.setTextColor(mContext.getResources().getColor(R.color.c20));
            mLeftImageView.setImageDrawable(ThemeUtil.getDrawableWithColor("workbench_pull_icon", "c20"));
        }
    }

    /**
     * The rotation angle only takes effect when rotateAnim is first built; later calls reuse that
     * instance and only reset the interpolator, repeat, fill, duration and listener.
     */
    private RotateAnimation showLoadingView(float rotate, long duration, Interpolator interpolator) {
        if (rotateAnim == null) {
            rotateAnim = new RotateAnimation(0, rotate, // 起始和结束的角度
                    Animation.RELATIVE_TO_SELF, 0.5f, // 指定中心
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnim.setInterpolator(interpolator); // 不停顿
        rotateAnim.setRepeatCount(Animation.INFINITE); // 设置重复次数
        rotateAnim.setFillAfter(true);   // 动画执行完后是否停留在执行完的状态
        rotateAnim.setDuration(duration);  // 设置动画时间
        rotateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reopens the once-per-pull guard when the spin ends.
                isOnly = true;
            }
        });

        return rotateAnim;
    }

    /**
     * Built once and reused like rotateAnim, so the angle applies only on the first call. The
     * caller's listener replaces any earlier one on each call.
     */
    private RotateAnimation showLoadingViewClockwise(float rotate, int repeat, long duration, Interpolator interpolator, Animation.AnimationListener animationListener) {
        if (clockwiseAnim == null) {
            clockwiseAnim = new RotateAnimation(0, rotate, // 起始和结束的角度
                    Animation.RELATIVE_TO_SELF, 0.5f, // 指定中心
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        clockwiseAnim.setInterpolator(interpolator); // 不停顿
        clockwiseAnim.setRepeatCount(repeat); // 设置重复次数
        clockwiseAnim.setFillAfter(true);   // 动画执行完后是否停留在执行完的状态
        clockwiseAnim.setDuration(duration);  // 设置动画时间
        clockwiseAnim.setAnimationListener(animationListener);
        return clockwiseAnim;
    }

    @TargetApi(21)
    private void setAnimData(Context context, float y1, ShapeImageView sivHeadSmallAvatar, ImageView isivHeadSmallAvatar, TextView ivMore, TextView ivBack, View vHead, ImageView v_link) {
        // At or above 79 px from the top, the header is fully opaque and uses theme colors.
        if (y1 <= 79) {
            ivMore.setTextColor(ThemeUtil.getColorPressedSelector("contact_right_icon", "title_bar_right_icon_color"));
            ivBack.setTextColor(ThemeUtil.getColorPressedSelector("contact_right_icon", "title_bar_right_icon_color"));

            v_link.setImageDrawable(ThemeUtil.getDrawableWithColor("workbench_pull_icon", "title_bar_left_icon_color"));
            vHead.setAlpha(1);
            if (mSmallImage != null) {
                mSmallImage.setVisibility(View.VISIBLE);
            }
            v_link.setVisibility(View.VISIBLE);
        } else if (200 >= y1 && y1 >= 80) {
            // Fades linearly across 120 px. For example, y1 = 140 gives 1 - 60/120 = 0.5 alpha.
            float r = 1 - (y1 - 80) / 120;
            vHead.setAlpha(r);
            if (mSmallImage != null) {
                mSmallImage.setVisibility(View.VISIBLE);
            }

        } else if (200 < y1) {

            vHead.setAlpha(0);
            if (mSmallImage != null) {
                mSmallImage.setVisibility(View.GONE);
            }
            ivMore.setTextColor(context.getResources().getColor(R.color.c20));
            ivBack.setTextColor(context.getResources().getColor(R.color.c20));
            v_link.setImageDrawable(ThemeUtil.getDrawableWithColor("workbench_pull_icon", "c20"));

        }
    }

    /**
     * Animates the background from its current layout size back to screen width by 11/16 of it
     * over 200 ms.
     */
    public void replyImage(final ImageView ivBackground, final DisplayMetrics metric) {
        ViewGroup.LayoutParams lp = ivBackground.getLayoutParams();
        final float w = ivBackground.getLayoutParams().width;
        final float h = ivBackground.getLayoutParams().height;
        final float newW = metric.widthPixels;
        // The product is divided as an int before widening to float, so 1080 gives 742, not 742.5.
        final float newH = metric.widthPixels * 11 / 16;
        ValueAnimator anim = ObjectAnimator.ofFloat(0.0F, 1.0F).setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                // Linear blend from the start size to the target size. For example, w 1200 and
                // newW 1080 at cVal 0.5 give 1140.
                lp.width = (int) (w - (w - newW) * cVal);
                lp.height = (int) (h - (h - newH) * cVal);
                ivBackground.setLayoutParams(lp);
            }
        });
        anim.start();
    }


}
