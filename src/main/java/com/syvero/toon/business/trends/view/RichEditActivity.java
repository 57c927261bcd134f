/*
 * Builds a post as an ordered list of text, image and location rows kept in a
 * RichEditRecyclerAdapter, and hands that list to a RichEditContract presenter when the header's
 * right button is pressed. The screen opens with a pop-up chooser of three animated buttons over a
 * transparent background, and the list, toolbar and splitter are hidden. A result from the text,
 * photo or map screen appends a row, hides the chooser and shows the opaque editing view. Clicking
 * a row reopens its editor. A long click marks the row for the move and delete actions, which use
 * the shared focusPosition. Rows, focus, visibility and publish state survive recreation through
 * the saved instance state.
 */
package com.syvero.toon.business.trends.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.adapter.RichEditRecyclerAdapter;
import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.contract.RichEditContract;
import com.syvero.toon.business.trends.presenter.RichEditPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.models.bean.ImageUrlBean;
import com.syvero.toon.common.disposal.models.bean.ImageUrlListBean;
import com.syvero.toon.common.disposal.models.bean.PluginMapLocationBean;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One activity serves as click, item-click and long-click listener, as the adapter's move and
 * region callbacks, and as the presenter's view; all of these read or write the same adapter rows.
 */
public class RichEditActivity extends BaseTitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener
        , AdapterView.OnItemLongClickListener, RichEditRecyclerAdapter.ILocationChangedListener, RichEditContract.View, RichEditRecyclerAdapter.IRequestContentRect {

    public static final String TAG = "RichEditActivity";
    /**
     * Requests whose code contains ITEM edit the row at focusPosition in place, while
     * REQUEST_LOCATION and REQUEST_ADD_TEXT append a new row.
     */
    public static final int REQUEST_ITEM_TEXT = 100;
    public static final int REQUEST_LOCATION = 101;
    public static final int REQUEST_ADD_TEXT = 102;
    public static final int REQUEST_ITEM_LOCATION = 103;
    /**
     * Caps the number of image rows: with 7 images already in the list, the picker is opened for
     * 20 - 7 = 13 more, and at 20 only a toast is shown.
     */
    private static final int PICTURE_NUM_LIMIT = 20;
    private RichEditRecyclerAdapter recyclerAdapter;

    private RichEditContract.Presenter presenter;
    /**
     * Index of the row last clicked or long-clicked. The ITEM cases in onActivityResult and the
     * move methods read it, and moveUp and moveDown shift it so it keeps pointing at the row being
     * moved.
     */
    private int focusPosition;

    private View v_rich_parent;
    private PublishFirstTipView tipView;
    private MaxHeightRecyclerView recyclerView;
    private View view;

    /**
     * Views of the pop-up chooser layer; they are set in initPopView, which must run before
     * showAnimaView or performAnima touch them.
     */
    private View v_pop_container;
    private View fr_publich_bg;
    private View v_publish_text;
    private View v_publish_image;
    private View v_publish_location;
    private View v_publish_close;
    private View bottomTool;
    private View v_splid;
    private View v_line_bottom;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.rich_edit_title);
        builder.setLeftButton(R.string.cancel, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                cancel();
            }
        });
        // Publishing passes the adapter's current rows, in display order, to the presenter's
        // stepExec.
        builder.setRightButton(R.string.rich_edit_publite, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                //避免重新加载图片
                ImageLoader.getInstance().clearMemoryCache();
                presenter.stepExec(recyclerAdapter.getData());
            }
        });
        mHeader = builder.build();
        // The header starts disabled for publishing; adding a row enables it, and editing or
        // deleting recomputes it from whether any rows remain.
        setPublishEnable(false);

        return mHeader;
    }

    /**
     * Asks for confirmation only when there is at least one row; a null or empty list finishes at
     * once, and the dialog finishes only on its right button.
     */
    private void cancel() {
        if (recyclerAdapter.getData() != null && recyclerAdapter.getData().size() > 0) {
            //给提示
            DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(this, "提示", getResources().getString(R.string.trends_exit_prompt), "取消", "确定", new DialogViewListener() {
                @Override
                public void btnRightConfirm() {
                    finish();
                }

                @Override
                public void btnLeftCancel() {
                }
            });
        } else {
            finish();
        }

    }

    @Override
    protected void setTheme() {
        setTheme(R.style.ThranslucentActivity);
    }

    @Override
    public View onCreateContentView() {
        view = View.inflate(this, R.layout.activity_rich_edit, null);
        view.findViewById(R.id.btn_text).setOnClickListener(this);
        view.findViewById(R.id.btn_image).setOnClickListener(this);
        view.findViewById(R.id.btn_video).setOnClickListener(this);
        view.findViewById(R.id.btn_voice).setOnClickListener(this);
        view.findViewById(R.id.btn_map).setOnClickListener(this);
        v_rich_parent = view.findViewById(R.id.rich_parent);
        v_splid = view.findViewById(R.id.v_splid);
        bottomTool = view.findViewById(R.id.ll_tool_bar);
        v_line_bottom = view.findViewById(R.id.v_line_bottom);
        recyclerView = (MaxHeightRecyclerView) view.findViewById(R.id.lsv_content);
        // Reserves 56 dp at the bottom of the list; onStart subtracts the same 56 dp when it
        // computes the content height for the adapter.
        recyclerView.setBottomSpaceHeight(ScreenUtil.dp2px(56));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerAdapter = new RichEditRecyclerAdapter(this);
        recyclerAdapter.setLocationChangedListener(this);
        recyclerAdapter.setOnItemClickListener(this);
        recyclerAdapter.setOnItemLongClickListener(this);
        recyclerView.setAdapter(recyclerAdapter);

        // The presenter is created before initData so it can read the launching intent; it is also
        // replaced if setPresenter is called later.
        presenter = new RichEditPresenter(this);
        presenter.initData(getIntent());

        // Order matters here: initPopView assigns v_pop_container before showAnimaView uses it.
        // showReal(false) and showAnimaView(true) both make the parent transparent, so the first
        // state is the chooser alone over a see-through screen.
        initPopView(view);
        //默认不展示按钮
        showReal(false);
        showAnimaView(true);

        return view;
    }

    private void initPopView(View view) {
        v_pop_container = view.findViewById(R.id.ll_pop_container);
        fr_publich_bg = view.findViewById(R.id.fr_publich_bg);
        v_publish_text = view.findViewById(R.id.btn_publish_text);
        v_publish_image = view.findViewById(R.id.btn_publish_image);
        v_publish_location = view.findViewById(R.id.btn_publish_location);
        v_publish_close = view.findViewById(R.id.img_publish_close);

        v_publish_text.setOnClickListener(this);
        v_publish_image.setOnClickListener(this);
        v_publish_location.setOnClickListener(this);
        v_publish_close.setOnClickListener(this);

        //动画表现
        v_pop_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                performAnima(v_publish_text.getY() + ScreenUtil.dp2px(300), v_publish_text.getY(), 1, true)
                        .addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                v_pop_container.invalidate();
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                v_pop_container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Applies the same fromY and toY to all three buttons, fades each one to the target alpha, and
     * staggers them by 0, 50 and 100 ms. The background and close button fade only when alpha is
     * 0, which is the closing case. The set has already started when it is returned, so callers
     * attach listeners to an animation that is already running.
     */
    private AnimatorSet performAnima(float fromY, float toY, int alpha, boolean isInterpolator) {
        ObjectAnimator text = ObjectAnimator.ofFloat(v_publish_text, "y", fromY, toY);
        ObjectAnimator text_alpha = ObjectAnimator.ofFloat(v_publish_text, "alpha", alpha);
        AnimatorSet text_set = new AnimatorSet();
        // The overshoot is applied only to the movement, never to the fade; the entry passes true
        // and the close passes false.
        if (isInterpolator) {
            text.setInterpolator(new OvershootInterpolator());
        }
        text_set.playTogether(text, text_alpha);

        ObjectAnimator image = ObjectAnimator.ofFloat(v_publish_image, "y", fromY, toY);
        ObjectAnimator image_alpha = ObjectAnimator.ofFloat(v_publish_image, "alpha", alpha);
        AnimatorSet image_set = new AnimatorSet();
        if (isInterpolator) {
            image.setInterpolator(new OvershootInterpolator());
        }
        image_set.playTogether(image, image_alpha);

        ObjectAnimator location = ObjectAnimator.ofFloat(v_publish_location, "y", fromY, toY);
        ObjectAnimator location_alpha = ObjectAnimator.ofFloat(v_publish_location, "alpha", alpha);
        AnimatorSet location_set = new AnimatorSet();
        if (isInterpolator) {
            location.setInterpolator(new OvershootInterpolator());
        }

        //背景和右上角关闭动画独立出来
        ObjectAnimator bg = ObjectAnimator.ofFloat(fr_publich_bg, "alpha", alpha);
        ObjectAnimator close = ObjectAnimator.ofFloat(v_publish_close, "alpha", alpha);

        location_set.playTogether(location, location_alpha);
        image_set.setStartDelay(50);
        location_set.setStartDelay(100);

        AnimatorSet animator = new AnimatorSet();
        if (alpha == 0) {
            animator.playTogether(text_set, image_set, location_set, bg, close);
        } else {
            animator.playTogether(text_set, image_set, location_set);
        }
        animator.start();

        return animator;
    }

    /**
     * @param isTransparent 该函数主要解决在按钮弹出和点击处理过程中的父区域透明问题
     */
    private void setParentContainerTransparent(boolean isTransparent) {
        if (isTransparent) {
            findViewById(R.id.main_layout_container).setBackgroundResource(R.color.transparent);
            findViewById(R.id.main_layout_divider).setVisibility(View.GONE);
            v_rich_parent.setBackgroundResource(R.color.transparent);
            mHeader.getView().setVisibility(View.GONE);
            v_line_bottom.setVisibility(View.GONE);

        } else {
            findViewById(R.id.main_layout_container).setBackgroundResource(R.color.c5);
            findViewById(R.id.main_layout_divider).setVisibility(View.VISIBLE);
            v_rich_parent.setBackgroundResource(R.color.c20);
            mHeader.getView().setVisibility(View.VISIBLE);
            v_line_bottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on every onStart and removed after its first callback, so the adapter's
        // region is recomputed from the real layout each time the activity starts.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // For example, a 1080 px container with 30 px padding on each side gives a content
                // width of 1020 px.
                recyclerAdapter.setContentRegionWidth(container.getWidth() - recyclerView.getPaddingRight() - recyclerView.getPaddingLeft());
                // Height is the container minus the header and the 56 dp bottom space set in
                // onCreateContentView.
                recyclerAdapter.setContentRegionHeight(container.getHeight() - mHeader.getView().getHeight() - ScreenUtil.dp2px(56));
                container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Each toolbar button and its pop-up twin share one case, so the flow is the same from the
        // chooser and from the editing view.
        switch (view.getId()) {
            case R.id.btn_text:
            case R.id.btn_publish_text:
                //跳转到其他页面
                presenter.openInputTextActivity("", REQUEST_ADD_TEXT);
                break;
            case R.id.btn_image:
            case R.id.btn_publish_image:
                int pic_num = getPictureNum();
                if (PICTURE_NUM_LIMIT <= pic_num) {
                    ToastUtil.showTextViewPrompt(String.format(getResources().getString(R.string.trends_edit_picture_num_limit), PICTURE_NUM_LIMIT));
                    break;
                }
                presenter.openPhotoSelect(PICTURE_NUM_LIMIT - pic_num);
                break;
            case R.id.btn_map:
            case R.id.btn_publish_location:
                //跳转到其他页面
                presenter.openMapLocation(REQUEST_LOCATION);
                break;
            case R.id.btn_video:

                break;
            case R.id.btn_voice:

                break;
            case R.id.img_publish_close:
                // Slides the buttons 300 dp down without overshoot and fades everything including
                // the background, then finishes with no exit transition once the animation ends.
                performAnima(v_publish_text.getY(), v_publish_text.getY() + ScreenUtil.dp2px(300), 0, false).addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        finish();
                        //去掉退出动画
                        overridePendingTransition(0, 0);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void followScroll() {
        // The target is getItemCount(), just past the last row index, so the scroll goes to the
        // end of the list after an append.
        followScroll(recyclerAdapter.getItemCount());
    }

    private void followScroll(int position) {
        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, position);
    }

    /**
     * @param show false 为全屏显示 true为正常显示
     */
    private void showReal(boolean show) {
        recyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
        bottomTool.setVisibility(show ? View.VISIBLE : View.GONE);
        v_splid.setVisibility(show ? View.VISIBLE : View.GONE);

        setParentContainerTransparent(!show);
    }

    /**
     * @param show true 显示弹出按钮层 false 隐藏弹出按钮层
     */
    private void showAnimaView(boolean show) {
        v_pop_container.setVisibility(show ? View.VISIBLE : View.GONE);
        setParentContainerTransparent(show);
    }

    private boolean isAnimaViewVisible() {
        return v_pop_container.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImageLoader.getInstance().clearMemoryCache();
        switch (requestCode) {
            // Needs RESULT_OK as well as data. Each path in the PHOTOS list becomes an image row,
            // and an empty or missing list still switches to the editing view.
            case 1:
                if (data != null && RESULT_OK == resultCode) {
                    setPublishEnable(true);
                    showAnimaView(false);
                    showReal(true);
                    ArrayList<String> list = data.getStringArrayListExtra("PHOTOS");
                    if (list != null && list.size() > 0) {
                        for (String url : list) {
                            recyclerAdapter.addImage(url);
                        }
                    }
                    followScroll();
                }
                break;
            // Only data is checked here, not the result code; each bean's location URL is appended
            // as an image row.
            case 2:
                if (data != null) {
                    setPublishEnable(true);
                    showAnimaView(false);
                    showReal(true);
                    ImageUrlListBean listBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    if (listBean != null) {
                        for (ImageUrlBean url : listBean.getImageUrlBeans()) {
                            recyclerAdapter.addImage(url.getLocationUrl());
                        }
                    }
                    followScroll();
                }

                break;
            // Replaces the text of the row at focusPosition. The publish state is recomputed even
            // when data is null, for example when the editor returned nothing.
            case REQUEST_ITEM_TEXT:
                if (data != null) {
                    String content = data.getStringExtra("param_text");
                    ContentBean item = recyclerAdapter.getItem(focusPosition);
                    item.setText(content);
                    recyclerAdapter.notifyItemChanged(focusPosition);
                }

                if (recyclerAdapter.getData() != null && recyclerAdapter.getData().size() > 0) {
                    setPublishEnable(true);
                } else {
                    setPublishEnable(false);
                }

                break;
            // Appends the location only for result code 1500 with data; any other result leaves
            // both the list and the mode unchanged.
            case REQUEST_LOCATION:
                if (1500 == resultCode && data != null) {
                    setPublishEnable(true);
                    showAnimaView(false);
                    showReal(true);
                    PluginMapLocationBean locationBean = (PluginMapLocationBean) data.getSerializableExtra("mapLocationBean");
                    recyclerAdapter.addMap(locationBean);
                    followScroll();
                }
                break;
            // Empty or null text is ignored without switching modes, so returning from the
            // chooser's text button with nothing typed keeps the chooser on screen.
            case REQUEST_ADD_TEXT:
                if (data != null) {
                    String content = data.getStringExtra("param_text");
                    if (!TextUtils.isEmpty(content)) {
                        setPublishEnable(true);
                        showAnimaView(false);
                        showReal(true);
                        recyclerAdapter.addText(content);
                        followScroll();
                    }
                }
                break;

            // Unlike REQUEST_LOCATION, this replaces the row at focusPosition and does not scroll.
            case REQUEST_ITEM_LOCATION:
                if (1500 == resultCode && data != null) {
                    setPublishEnable(true);
                    showAnimaView(false);
                    showReal(true);
                    PluginMapLocationBean locationBean = (PluginMapLocationBean) data.getSerializableExtra("mapLocationBean");
                    recyclerAdapter.updateMap(locationBean, focusPosition);
                }
                break;

        }

        presenter.onActivityResult(requestCode, resultCode, data);

        if (!isAnimaViewVisible()) {
            showFirstStartTip();
        }
    }

    /**
     * Shows the tip only while the stored visited flag is unset, and sets the flag at once so
     * later results skip it. The tip is dismissed 5 s later, or in onDestroy if the activity goes
     * first.
     */
    private void showFirstStartTip() {
        if (!SharedPreferencesUtil.getInstance().isTrendPublishVisited()) {
            tipView = new PublishFirstTipView(this);
            tipView.showAtLocation(v_rich_parent, Gravity.LEFT | Gravity.TOP, ScreenUtil.dp2px(63), ScreenUtil.dp2px(94));
            SharedPreferencesUtil.getInstance().putTrendPublishVisit();

            v_rich_parent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipView.dismiss();
                }
            }, 5 * 1000);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        // Stored before the editor opens so the ITEM cases in onActivityResult know which row to
        // update.
        focusPosition = i;
        ContentBean item = recyclerAdapter.getItem(i);
        // 0 文本, 1 图片, 2 位置
        switch (item.getType()) {
            case 0:
                presenter.openInputTextActivity(item.getText(), REQUEST_ITEM_TEXT);
                break;
            case 1:
                // The preview gets the whole row list and the clicked index, not only the image
                // rows.
                presenter.openPhotoPreViewActivity(recyclerAdapter.getData(), focusPosition);
                break;
            case 2:
                presenter.openMapLocation(REQUEST_ITEM_LOCATION);
                break;
        }

        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        focusPosition = i;
        recyclerAdapter.setFloatViewPosition(i);
        recyclerAdapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public Rect getContentRect() {
        Rect rect = new Rect();
        rect.left = mContentView.getLeft();
        rect.right = mContentView.getRight();
        rect.top = mContentView.getTop();
        rect.bottom = mContentView.getBottom() - bottomTool.getHeight();
        return rect;
    }

    @Override
    public void moveUp() {
        //向上移动
        if (focusPosition <= 0 || focusPosition > recyclerAdapter.getItemCount()) {
            ToastUtil.showTextViewPrompt(getResources().getString(R.string.trends_edit_move_top_prompt));
            return;
        }

        moveItem(focusPosition, --focusPosition);
    }

    @Override
    public void moveDown() {
        if (focusPosition >= (recyclerAdapter.getItemCount() - 1)) {
            ToastUtil.showTextViewPrompt(getResources().getString(R.string.trends_edit_move_bottom_prompt));
            return;
        }
        moveItem(focusPosition, ++focusPosition);
    }

    @Override
    public void moveDelete() {
        recyclerAdapter.setFloatViewPosition(-1);
        recyclerAdapter.delete(focusPosition);
        recyclerAdapter.notifyDataSetChanged();
        List<ContentBean> data = recyclerAdapter.getData();

        if (recyclerAdapter.getData() != null && recyclerAdapter.getData().size() > 0) {
            setPublishEnable(true);
        } else {
            setPublishEnable(false);
        }
    }

    @Override
    public void moveFinish() {
        recyclerAdapter.setFloatViewPosition(-1);
        recyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the row before inserting it, so to is an index in the shortened list; this matches
     * the adjacent swaps that moveUp and moveDown pass in. The float marker and the scroll follow
     * the row to its new place.
     */
    private void moveItem(int from, int to) {
        ContentBean item = recyclerAdapter.getItem(from);
        recyclerAdapter.remove(from);
        recyclerAdapter.insert(item, to);

        recyclerAdapter.setFloatViewPosition(to);
        recyclerAdapter.notifyDataSetChanged();

        followScroll(to);

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The saved rows are restored at once and refreshed after the next layout, and visibility
        // and the publish state are restored as well. Nothing is restored when "list" is absent.
        Object data = savedInstanceState.get("list");
        if (data != null) {
            // Assumes "list" holds the ContentBean ArrayList written by onSaveInstanceState.
            final ArrayList<ContentBean> src = (ArrayList<ContentBean>) data;
            focusPosition = savedInstanceState.getInt("focus_position");
            recyclerAdapter.setData(src);

            // showReal runs after showAnimaView, so the restored background follows the saved list
            // visibility.
            showAnimaView(savedInstanceState.getBoolean("anima_top_visiable"));
            showReal(savedInstanceState.getBoolean("real_top_visiable"));
            setPublishEnable(savedInstanceState.getBoolean("btn_publish_enable"));

            mContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    recyclerAdapter.notifyDataSetChanged();
                    mContentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putParcelableArrayList requires the adapter's rows to be Parcelable ContentBean objects.
        outState.putParcelableArrayList("list", recyclerAdapter.getData());
        outState.putBoolean("anima_top_visiable", isAnimaViewVisible());
        outState.putBoolean("real_top_visiable", recyclerView.getVisibility() == View.VISIBLE);
        // The publish state is read back from the header button, not recomputed from the rows.
        outState.putBoolean("btn_publish_enable", mHeader.getRightButton().isEnabled());
        outState.putInt("focus_position", focusPosition);
    }

    @Override
    public void setPresenter(RichEditContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPublishEnable(boolean enable) {
        mHeader.setRightBtnEnable(enable);
    }

    @Override
    public int getPictureNum() {
        int num = 0;
        if (recyclerAdapter != null && recyclerAdapter.getData() != null && recyclerAdapter.getData().size() > 0) {
            List<ContentBean> list = recyclerAdapter.getData();
            int count = list.size();
            for (int i = 0; i < count; i++) {
                if (list.get(i).getType() == 1) {
                    ++num;
                }
            }
        }

        return num;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isAnimaViewVisible()) {
                v_publish_close.performClick();
            } else {
                cancel();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (tipView != null && tipView.isShowing()) {//避免窗口泄露
            tipView.dismiss();
        }
        super.onDestroy();
        // The presenter is released after super.onDestroy, once the tip window has been dismissed.
        presenter.onDestroyPresenter();
    }
}
