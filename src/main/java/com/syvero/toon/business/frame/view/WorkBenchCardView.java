/*
 * Shows one card on a workbench page, with a header (avatar, title, subtitle, background, level
 * rows), three action buttons and a grid of plugin entries, and passes user actions to a
 * presenter. The constructor inflates and wires every view before it creates the presenter. The
 * presenter then fills the page through the show methods. updatePageData starts a load for a given
 * feed, and onClick sends each tap to one presenter open method chosen by view id. finishPage
 * clears the presenter's data and then drops the references this view holds.
 */
package com.syvero.toon.business.frame.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.frame.contract.WorkBenchCardContract;
import com.syvero.toon.business.frame.interfaces.WorkbenchDismissCallBack;
import com.syvero.toon.business.frame.presenter.WorkBenchCardViewPresenter;
import com.syvero.toon.business.frame.utils.ViewUtils;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ConvertImageUrlUtil;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

import java.util.List;

/**
 * Acts as the single click listener for the three buttons, the background image and the avatar.
 * onClick tells them apart by view id.
 */
public class WorkBenchCardView extends WorkBenchChildBaseView implements View.OnClickListener {
    private RelativeLayout layoutHead;
    private CustomScrollView rootView;
    private TextView setting_title;
    private TextView tvSubtitle;
    private TextView rankValue;
    private TextView tvServiceLevel;
    private ShapeImageView sImageView;
    private View mView;
    private NoScrollGridView billInfo2;
    private String mFeedId;
    private Context mContext;
    private LinearLayout llButtonView;//功能框
    private LinearLayout ll_credit;//信用等级
    private LinearLayout rlServiceLevel;//信用等级
    private TextView friendsTv;//我的亲脉
    private TextView cardData;//卡片档案
    private TextView cardSetting;//编辑卡片
    private RelativeLayout rank_Rl;
    private ImageView ivLoading;    //加载动画
    private ImageView backgroundView;//修改背景图
    private View backgroundViewForShadow;//背景图上的阴影
    /**
     * Created in the constructor and set to null in finishPage. Only showAvatar and showBackground
     * check it for null; the other callers expect it to be set.
     */
    private WorkBenchCardContract.Presenter mWorkBenchCardViewPresenter;//p层

    public WorkBenchCardView(Context context, String feedId, TextView headLeftTv, TextView headRightTv, ImageView leftImageView, View mHeadView, ImageView mMaskIv) {
        super(context, headLeftTv, headRightTv, leftImageView, mHeadView, mMaskIv);
        this.mContext = context;
        mFeedId = feedId;
        // initView has to run first because it fills every view field and attaches the listeners.
        // The presenter is built afterwards with this view already complete.
        initView();
        mWorkBenchCardViewPresenter = new WorkBenchCardViewPresenter(this);
    }

    @Override
    public void initView() {
        // The layout is inflated with no parent, so it is not attached here. The caller places the
        // result of getView into its own hierarchy.
        mView = View.inflate(mContext, R.layout.fragment_workbeanch_view, null);

        rootView = (CustomScrollView) mView.findViewById(R.id.sv_root);
        layoutHead = (RelativeLayout) mView.findViewById(R.id.head_view);
        layoutHead.setFocusable(true);
        layoutHead.setFocusableInTouchMode(true);
        // Focus is put on the header layout as soon as it is inflated.
        layoutHead.requestFocus();

        // Header widgets are looked up inside layoutHead. The buttons and the plugin grid below
        // are looked up in the whole inflated view.
        sImageView = (ShapeImageView) layoutHead.findViewById(R.id.siv_head);
        setting_title = (TextView) layoutHead.findViewById(R.id.tv_title);
        tvSubtitle = (TextView) layoutHead.findViewById(R.id.tv_subtitle);
        rankValue = (TextView) layoutHead.findViewById(R.id.tv_level);
        rank_Rl = (RelativeLayout) layoutHead.findViewById(R.id.rl_rank);
        backgroundView = (ImageView) layoutHead.findViewById(R.id.iv_background);
        backgroundViewForShadow = layoutHead.findViewById(R.id.workbench_background_view);
        ivLoading = (ImageView) layoutHead.findViewById(R.id.iv_workbench_loading);
        ll_credit = (LinearLayout) layoutHead.findViewById(R.id.ll_credit);
        tvServiceLevel = (TextView) layoutHead.findViewById(R.id.tv_credit_title);
        rlServiceLevel = (LinearLayout) layoutHead.findViewById(R.id.ll_credit_level);

        llButtonView = (LinearLayout) mView.findViewById(R.id.head_button_view);
        friendsTv = (TextView) mView.findViewById(R.id.work_bench_friend);
        cardData = (TextView) mView.findViewById(R.id.work_bench_card_data);
        cardSetting = (TextView) mView.findViewById(R.id.work_bench_card_setting);
        billInfo2 = (NoScrollGridView) mView.findViewById(R.id.lv_apps_bill_info2);


        // The background is set up before the listeners are attached. The touch listener below
        // receives metric along with the background view.
        getScreenInit(backgroundView);
        setOnClickListener();
        setInitView();
    }

    private void setInitView(){
        sImageView.setFrameStrokeWidth(ScreenUtil.dp2px(2));
        sImageView.setBorderColor(mContext.getResources().getColor(R.color.c20));
        friendsTv.setText(mContext.getResources().getString(R.string.workbench_card_friend));
        cardData.setText(mContext.getResources().getString(R.string.workbench_card_data));
        cardSetting.setText(mContext.getResources().getString(R.string.workbench_card_setting));
    }


    private void setOnClickListener() {
        friendsTv.setOnClickListener(this);
        cardData.setOnClickListener(this);
        cardSetting.setOnClickListener(this);
        backgroundView.setOnClickListener(this);
        sImageView.setOnClickListener(this);
        // Scroll events get the header views that the constructor passed to the base class, so
        // scrolling this page can act on the shared header.
        rootView.setScrollViewListener(new vScrollViewFlingContract(getContext(), mHeadView, mLeftImageView, mHeadRightTv, mHeadLeftTv, null, null));
        // The touch listener receives the feed id as it stands now. Java passes the string
        // reference by value, so a later updatePageData that changes mFeedId does not change the
        // id this listener already holds.
        rootView.setOnTouchListener(new ViewOnTouchListener(getContext(), mFeedId, 1, ivLoading,backgroundView, metric, rootView, null, null,mHeadRightTv, mHeadLeftTv, sImageView, mHeadView, mLeftImageView));
    }

    @Override
    public void updatePageData(String mFeedId, int feedReal, WorkbenchDismissCallBack isRefresh) {
        this.mFeedId = mFeedId;
        mWorkBenchCardViewPresenter.initCardData(mFeedId);
        mWorkBenchCardViewPresenter.updateCardData(mFeedId, feedReal, isRefresh);
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public ShapeImageView getHeadView() {
        return sImageView;
    }

    @Override
    public void showBubble(boolean show) {

    }

    @Override
    public void showAvatar(String feedId, String avatarId) {
        if(mWorkBenchCardViewPresenter != null) {
            // The presenter is told the new avatar id before the image is shown. This step is
            // skipped once finishPage has cleared the presenter.
            mWorkBenchCardViewPresenter.updateCardHeadInfo(avatarId);
        }
        AvatarUtils.showAvatar(mContext, "1", avatarId, sImageView, null, "_600_600_90_0");
    }

    @Override
    public void showTitle(String title) {
        setting_title.setText(title);
    }

    @Override
    public void showSubtitle(String subTitle) {
        tvSubtitle.setText(subTitle);
    }

    /**
     * One default drawable is used while loading, for an empty uri and on failure, so the
     * background never stays blank. RGB_565 uses two bytes per pixel instead of four and has no
     * alpha. Images are cached in memory and on disk.
     */
    private ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.bg_basic_info_default_background)
            .showImageForEmptyUri(R.drawable.bg_basic_info_default_background)
            .imageScaleType(ToonImageScaleType.EXACTLY) // 设置图片以如何的编码方式显示
            .showImageOnFail(R.drawable.bg_basic_info_default_background) // 设置图片加载/解码过程中错误时候显示的图片
            .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .build();

    @Override
    public void showBackground(String imageId) {
        if(mWorkBenchCardViewPresenter != null) {
            mWorkBenchCardViewPresenter.updateCardBackgroundInfo(imageId);
        }
        // The image id is turned into a load url with a size suffix, then loaded into the
        // background with the options above.
        ToonImageLoader.getInstance().displayImage(ConvertImageUrlUtil.convertUrlByExpress(imageId, "_700_700_90_0"), backgroundView, options);
    }

    @Override
    public void setAnimationStatus() {
        // Hides the loading image and cancels any animation still attached to it. Both steps are
        // skipped if the view is missing.
        if(ivLoading != null) {
            ivLoading.setVisibility(View.GONE);
            if(ivLoading.getAnimation() != null){
                ivLoading.getAnimation().cancel();
            }
        }
    }
    @Override
    public void showSocialLevel(String level, boolean showEmptyView) {
        // When showEmptyView is true, the rank row keeps its visibility and shows the card level
        // label joined to level. When it is false, the rank row is hidden. The credit block is
        // hidden in both cases.
        if (showEmptyView) {
            ll_credit.setVisibility(View.GONE);
            rankValue.setText(mView.getResources().getString(R.string.card_level) + level);
        } else {
            ll_credit.setVisibility(View.GONE);
            rank_Rl.setVisibility(View.GONE);
        }
    }

    @Override
    public void showServiceLevel(String title, String serviceLevel) {
        // The credit block and the rank row take turns: this shows credit and hides rank.
        // ViewUtils then fills the title and level inside the credit block.
        ll_credit.setVisibility(View.VISIBLE);
        rank_Rl.setVisibility(View.GONE);
        ViewUtils.showServiceLevel(mView.getContext(), ll_credit, tvServiceLevel, rlServiceLevel, title, serviceLevel);
    }

    @Override
    public void showCompanyICON(String url) {

    }

    @Override
    public void showAppPluginData(List<?> views,  AdapterView.OnItemClickListener onItemClickListener) {
        // The presenter turns the plugin list into the grid's adapter, and item taps go to the
        // listener the caller supplied. Once the grid is filled, setAnimationStatus removes the
        // loading indicator.
        billInfo2.setAdapter(mWorkBenchCardViewPresenter.showAppPluginData(views));
        billInfo2.setOnItemClickListener(onItemClickListener);
        setAnimationStatus();
    }

    @Override
    public void showAppOrgPluginData(List<?> views, AdapterView.OnItemClickListener onItemClickListener) {

    }

    @Override
    public void setPresenter(WorkBenchCardContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void refresh(Intent intent) {
        mWorkBenchCardViewPresenter.refresh(intent);
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls to the trace engine wrap the whole switch. This records every
        // click, including one whose id matches no case.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.work_bench_friend://我的亲脉
                mWorkBenchCardViewPresenter.openShareForMe();
                break;
            case R.id.work_bench_card_data://卡片档案
                mWorkBenchCardViewPresenter.openCardBrief();
                break;
            case R.id.work_bench_card_setting://编辑卡片
                // Opens card settings with the argument 1, the same number this view passes to its
                // touch listener.
                mWorkBenchCardViewPresenter.openCardSetting(1);
                break;
            case R.id.iv_background://修改背景图片
                mWorkBenchCardViewPresenter.openImageBackground();
                break;
            case R.id.siv_head://头像
                mWorkBenchCardViewPresenter.openImageHead();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void finishPage() {
        // The presenter clears its data before it is dropped. After this the view holds no
        // context, root view or header widgets.
        mWorkBenchCardViewPresenter.clearData();
        mWorkBenchCardViewPresenter = null;
        mContext = null;
        mView = null;
        layoutHead = null;
        setting_title = null;
        tvSubtitle = null;
        tvServiceLevel = null;
        rankValue = null;
        sImageView = null;
        rank_Rl = null;
        rank_Rl = null;
        billInfo2 = null;
        mFeedId = null;
        mFeedId = null;
        llButtonView = null;
        ll_credit = null;
        rlServiceLevel = null;
    }
}
