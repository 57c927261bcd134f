/*
 * Builds the staff-type workbench card page and acts as the view half of WorkBenchCardContract.
 * The constructor inflates the layout, caches its child views and wires the click, scroll and
 * touch listeners. It then creates a WorkBenchCardViewPresenter bound to this view. updatePageData
 * asks the presenter to load card data, and the presenter pushes the title, subtitle, avatar,
 * background and plugin grids back through the show* callbacks. finishPage clears the presenter's
 * data and drops the references, so presenter-backed methods must not be called after it.
 */
package com.syvero.toon.business.frame.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.frame.contract.WorkBenchCardContract;
import com.syvero.toon.business.frame.interfaces.WorkbenchDismissCallBack;
import com.syvero.toon.business.frame.presenter.WorkBenchCardViewPresenter;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ConvertImageUrlUtil;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

import java.util.List;

public class WorkBenchStaffView extends WorkBenchChildBaseView implements View.OnClickListener {

    private View pullView;
    private RelativeLayout layoutHead;
    private TextView friendsTv, cardData, cardSetting, setting_title, tvSubtitle, rankValue;
    private ShapeImageView sImageView;
    private ImageView ivLoading, backgroundView;
    private RelativeLayout relativeLayout;
    private View line_middle;
    private NoScrollGridView billInfo1, billInfo2;
    private CustomScrollView rootView;

    private String mFeedId;
    private Context mContext;
    private WorkBenchCardContract.Presenter mWorkBenchCardViewPresenter;

    /**
     * Image options for the header background: the same default background drawable is shown while
     * loading, for an empty URI and on failure, and the decoded bitmap uses RGB_565 with memory
     * and disk caching.
     */
    private ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.bg_basic_info_default_background)
            .showImageForEmptyUri(R.drawable.bg_basic_info_default_background)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .showImageOnFail(R.drawable.bg_basic_info_default_background)
            .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
            .cacheOnDisk(true).considerExifParams(true)
            .imageScaleType(ToonImageScaleType.EXACTLY).build();

    /**
     * The order matters: mContext and mFeedId must be set before initView, because inflation uses
     * mContext and setListener hands mFeedId to the touch listener. The presenter is created last,
     * so it receives a view whose fields are already initialised.
     */
    public WorkBenchStaffView(Context context, String mCurrentFeedId,
                              TextView mHeadLeftTv, TextView mHeadRightTv,
                              ImageView mIvArrow, View mHeadView,
                              ImageView mLeftImageView) {
        super(context, mHeadLeftTv, mHeadRightTv, mIvArrow, mHeadView, mLeftImageView);
        mContext = context;
        mFeedId = mCurrentFeedId;
        initView();
        this.mWorkBenchCardViewPresenter = new WorkBenchCardViewPresenter(this);
    }

    @Override
    public void initView() {
        // Inflated without a parent; getView returns this root so the caller can attach it.
        pullView = View.inflate(mContext, R.layout.fragment_workbech_staff_view, null);
        rootView = (CustomScrollView) pullView.findViewById(R.id.sv_root);
        layoutHead = (RelativeLayout) pullView.findViewById(R.id.head_view);
        // Making the header focusable in touch mode and requesting focus gives the header the
        // initial focus when the page is built.
        layoutHead.setFocusable(true);
        layoutHead.setFocusableInTouchMode(true);
        layoutHead.requestFocus();
        sImageView = (ShapeImageView) layoutHead.findViewById(R.id.siv_head);
        setting_title = (TextView) layoutHead.findViewById(R.id.tv_title);
        tvSubtitle = (TextView) layoutHead.findViewById(R.id.tv_subtitle);
        rankValue = (TextView) layoutHead.findViewById(R.id.tv_level);
        backgroundView = (ImageView) layoutHead.findViewById(R.id.iv_background);
        ivLoading = (ImageView) layoutHead.findViewById(R.id.iv_workbench_loading);
        friendsTv = (TextView) pullView.findViewById(R.id.work_bench_friend);
        cardData = (TextView) pullView.findViewById(R.id.work_bench_card_data);
        cardSetting = (TextView) pullView.findViewById(R.id.work_bench_card_setting);
        billInfo1 = (NoScrollGridView) pullView.findViewById(R.id.lv_apps_bill_info);
        // The first plugin grid and rl_view are always visible; the second grid's container is
        // shown or hidden later by showAppPluginData.
        billInfo1.setVisibility(View.VISIBLE);
        billInfo2 = (NoScrollGridView) pullView.findViewById(R.id.lv_apps_bill_info2);
        relativeLayout = (RelativeLayout) pullView.findViewById(R.id.rl_workbench_staff);
        line_middle = pullView.findViewById(R.id.line_middle);
        RelativeLayout rlView = (RelativeLayout) pullView.findViewById(R.id.rl_view);
        rlView.setVisibility(View.VISIBLE);
        getScreenInit(backgroundView);
        setListener();
        setInitView();
    }


    private void setInitView() {
        friendsTv.setText(mContext.getResources().getString(R.string.workbench_card_friend));
        cardData.setText(mContext.getResources().getString(R.string.workbench_card_data));
        cardSetting.setText(mContext.getResources().getString(R.string.workbench_card_setting));
        sImageView.setFrameStrokeWidth(ScreenUtil.dp2px(2));
        sImageView.setBorderColor(mContext.getResources().getColor(R.color.c20));
    }

    private void setListener() {
        friendsTv.setOnClickListener(this);
        cardData.setOnClickListener(this);
        cardSetting.setOnClickListener(this);
        backgroundView.setOnClickListener(this);
        // The scroll and touch listeners receive the shared header views from the base class. The
        // touch listener also receives the loading indicator and background that this class later
        // updates; both listeners are passed null for two of their arguments.
        rootView.setScrollViewListener(new vScrollViewFlingContract(getContext(), mHeadView,
                mLeftImageView, mHeadRightTv, mHeadLeftTv, null, null));
        // 5: staff workbench type
        rootView.setOnTouchListener(new ViewOnTouchListener(getContext(), mFeedId,
                5, ivLoading, backgroundView,
                metric, rootView, null, null, mHeadRightTv, mHeadLeftTv, sImageView, mHeadView, mLeftImageView));
    }

    @Override
    public void updatePageData(String currentFeedId, int contractTypeAdded, WorkbenchDismissCallBack isRef) {
        // The new feed id is stored, and the presenter is asked to initialise the card before
        // updating it with the same id; isRef is passed through unchanged.
        mFeedId = currentFeedId;
        mWorkBenchCardViewPresenter.initCardData(currentFeedId);
        mWorkBenchCardViewPresenter.updateCardData(currentFeedId, contractTypeAdded, isRef);
    }

    @Override
    public View getView() {
        return pullView;
    }

    @Override
    public ShapeImageView getHeadView() {
        return this.sImageView;
    }

    @Override
    public void showBubble(boolean isShow) {
    }

    @Override
    public void showAvatar(String cardTitle, String avatarId) {
        // cardTitle is not used; AvatarUtils loads avatarId into the round header image using
        // fixed type and size arguments.
        AvatarUtils.showAvatar(mContext, "3", avatarId, this.sImageView, null, "_600_600_90_0");
    }

    @Override
    public void showTitle(String cardTitle) {
        // A null title is shown as empty text.
        this.setting_title.setText(cardTitle == null ? "" : cardTitle);
    }

    @Override
    public void showSubtitle(String subtitle) {
        this.tvSubtitle.setText(subtitle == null ? "" : subtitle);
    }

    @Override
    public void showSocialLevel(String level, boolean isShow) {
    }

    @Override
    public void showServiceLevel(String level, String serviceLevelUrl) {
    }

    @Override
    public void showCompanyICON(String thumbIconUrl) {
    }

    /**
     * Hides the loading indicator; called from both plugin callbacks once a grid has an adapter.
     */
    @Override
    public void setAnimationStatus() {
        if (ivLoading != null) {
            ivLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBackground(String imagePath) {
        // The path is first converted to a sized image URL, then loaded asynchronously into the
        // background with the options above.
        ToonImageLoader.getInstance().displayImage(ConvertImageUrlUtil.convertUrlByExpress(imagePath, "_700_700_90_0"), backgroundView, options);
    }

    /**
     * A non-empty list shows the divider and the second grid's container, binds an adapter built
     * by the presenter, and hides the loader. A null or empty list (size 0) hides both the
     * container and the divider, and leaves the loader as it is.
     */
    @Override
    public void showAppPluginData(List<?> cardPlugin, AdapterView.OnItemClickListener onItemClickListene) {
        if (cardPlugin != null && cardPlugin.size() != 0) {
            line_middle.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.VISIBLE);
            billInfo2.setAdapter(mWorkBenchCardViewPresenter.showAppPluginData(cardPlugin));
            billInfo2.setOnItemClickListener(onItemClickListene);
            this.setAnimationStatus();
        } else {
            relativeLayout.setVisibility(View.GONE);
            line_middle.setVisibility(View.GONE);
        }
    }

    /**
     * Binds organisation plugins to the first grid without an empty check, so the list is passed
     * to the presenter as received.
     */
    @Override
    public void showAppOrgPluginData(List<?> cardPlugin, AdapterView.OnItemClickListener onItemClickListene) {
        billInfo1.setAdapter(mWorkBenchCardViewPresenter.showAppPluginData(cardPlugin));
        billInfo1.setOnItemClickListener(onItemClickListene);
        this.setAnimationStatus();
    }

    @Override
    public void refresh(Intent data) {
        mWorkBenchCardViewPresenter.refresh(data);
    }

    /**
     * The presenter is created in the constructor; this method does not replace it.
     */
    @Override
    public void setPresenter(WorkBenchCardContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this.mContext;
    }

    @Override
    public void onClick(View view) {
        // The trace engine enter and exit calls bracket the dispatch. The background view is
        // registered for clicks but falls through to the default case here. The 5 passed to
        // openCardSetting matches the staff type used for the touch listener.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.work_bench_friend://微名片朋友展示
                mWorkBenchCardViewPresenter.openShareForMe();
                break;
            case R.id.work_bench_card_data:
                mWorkBenchCardViewPresenter.openCardBrief();
                break;
            case R.id.work_bench_card_setting:
                mWorkBenchCardViewPresenter.openCardSetting(5);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void finishPage() {
        // clearData must run before the presenter reference is nulled. After this, any method that
        // uses mWorkBenchCardViewPresenter, such as updatePageData or the click handler, would
        // throw a NullPointerException.
        mWorkBenchCardViewPresenter.clearData();
        mWorkBenchCardViewPresenter = null;
        sImageView = null;
        billInfo1 = null;
        billInfo2 = null;
        setting_title = null;
        billInfo2 = null;
        billInfo1 = null;
        layoutHead = null;
        mFeedId = null;
        pullView = null;
    }

}
