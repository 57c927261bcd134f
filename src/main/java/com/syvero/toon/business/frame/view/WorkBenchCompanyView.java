/*
 * Builds the company workbench page from an inflated layout: a header with avatar, title, subtitle
 * and background, three text actions, and a grid of app plugins. A WorkBenchCardViewPresenter does
 * the loading and the actions. It calls the show* methods to fill the views and receives the click
 * events. updatePageData starts loading for a feed. finishPage releases the presenter and the
 * views, so it must be the last call.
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
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.ConvertImageUrlUtil;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.syvero.toon.core.utils.toonimageloader.ToonImageScaleType;

import java.util.List;

public class WorkBenchCompanyView extends WorkBenchChildBaseView implements View.OnClickListener {

    private RelativeLayout relativeLayout;
    private NoScrollGridView billInfo1;
    private NoScrollGridView billInfo2;
    private TextView friendsTv;
    private TextView cardData;
    private TextView cardSetting;
    private ShapeImageView sImageView;
    private TextView setting_title;
    private TextView tvSubtitle;
    private WorkBenchCardContract.Presenter mWorkBenchCardViewPresenter;
    private String mFeedId;
    private RelativeLayout layoutHead;
    private Context mContext;
    private ImageView sfIconImageView;
    private ToonImageLoader mImageLoader;
    private LinearLayout ll_credit;
    private View line_middle;
    private CustomScrollView rootView;
    private TextView tvServiceLevel;
    private TextView rankValue;
    private LinearLayout rlServiceLevel;
    private ImageView backgroundView;
    private View pullView;
    private ImageView ivLoading;
    /**
     * Loading, empty-URI and failed images all fall back to the default background drawable.
     * Results are cached in memory and on disk, and RGB_565 uses 2 bytes per pixel instead of the
     * 4 of ARGB_8888.
     */
    private ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.bg_basic_info_default_background)// 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.drawable.bg_basic_info_default_background)// 设置图片Uri为空或是错误的时候显示的图片
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .showImageOnFail(R.drawable.bg_basic_info_default_background) // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .imageScaleType(ToonImageScaleType.EXACTLY)// 设置图片以如何的编码方式显示
            .build();

    public WorkBenchCompanyView(Context context, String feedId, TextView headLeftTV, TextView headRightTV, ImageView leftImageView, View headView, ImageView smallImage) {
        super(context, headLeftTV, headRightTV, leftImageView, headView, smallImage);
        this.mContext = context;
        this.mFeedId = feedId;
        // Views are created before the presenter, so the fields are set before the presenter
        // receives this view.
        initView();
        mWorkBenchCardViewPresenter = new WorkBenchCardViewPresenter(this);

    }

    @Override
    public void initView() {
        mImageLoader = ToonImageLoader.getInstance();
        pullView = View.inflate(mContext, R.layout.fragment_workbech_staff_view, null);
        rootView = (CustomScrollView) pullView.findViewById(R.id.sv_root);
        layoutHead = (RelativeLayout) pullView.findViewById(R.id.head_view);
        // Making the header focusable in touch mode and requesting focus starts focus on the
        // header.
        layoutHead.setFocusable(true);
        layoutHead.setFocusableInTouchMode(true);
        layoutHead.requestFocus();
        sImageView = (ShapeImageView) layoutHead.findViewById(R.id.siv_head);
        setting_title = (TextView) layoutHead.findViewById(R.id.tv_title);
        tvSubtitle = (TextView) layoutHead.findViewById(R.id.tv_subtitle);
        rankValue = (TextView) layoutHead.findViewById(R.id.tv_level);
        backgroundView = (ImageView) layoutHead.findViewById(R.id.iv_background);
        ivLoading = (ImageView) layoutHead.findViewById(R.id.iv_workbench_loading);

        ll_credit = (LinearLayout) layoutHead.findViewById(R.id.ll_credit);
        tvServiceLevel = (TextView) layoutHead.findViewById(R.id.tv_credit_title);
        rlServiceLevel = (LinearLayout) layoutHead.findViewById(R.id.ll_credit_level);

        friendsTv = (TextView) pullView.findViewById(R.id.work_bench_friend);
        cardData = (TextView) pullView.findViewById(R.id.work_bench_card_data);
        cardSetting = (TextView) pullView.findViewById(R.id.work_bench_card_setting);
        billInfo1 = (NoScrollGridView) pullView.findViewById(R.id.lv_apps_bill_info);
        billInfo2 = (NoScrollGridView) pullView.findViewById(R.id.lv_apps_bill_info2);
        // Only the first plugin grid and no divider are shown; showAppPluginData fills billInfo1
        // alone.
        billInfo1.setVisibility(View.VISIBLE);
        billInfo2.setVisibility(View.GONE);
        RelativeLayout rl_view = (RelativeLayout) pullView.findViewById(R.id.rl_view);

        relativeLayout = (RelativeLayout) pullView.findViewById(R.id.rl_workbench_staff);
        line_middle = pullView.findViewById(R.id.line_middle);
        line_middle.setVisibility(View.GONE);

        getScreenInit(backgroundView);
        setListener();
        setInitView();
    }


    private void setInitView() {
        friendsTv.setText(mContext.getResources().getString(R.string.workbench_company_friend));
        cardData.setText(mContext.getResources().getString(R.string.workbench_company_data));
        cardSetting.setText(mContext.getResources().getString(R.string.workbench_card_setting));
        sImageView.setFrameStrokeWidth(ScreenUtil.dp2px(2));
        sImageView.setBorderColor(mContext.getResources().getColor(R.color.c20));
        // The scroll listener and the touch handler both receive the shared header views, the
        // loading image and the background, so scrolling and pulling can change them.
        rootView.setScrollViewListener(new vScrollViewFlingContract(getContext(), mHeadView, mLeftImageView, mHeadRightTv, mHeadLeftTv, null, null));
        rootView.setOnTouchListener(new ViewOnTouchListener(getContext(), mFeedId, 3, ivLoading, backgroundView, metric, rootView, null, null, mHeadRightTv, mHeadLeftTv, sImageView,mHeadView,mLeftImageView));
        billInfo2.setNumColumns(4);
    }

    private void setListener() {
        friendsTv.setOnClickListener(this);
        cardData.setOnClickListener(this);
        cardSetting.setOnClickListener(this);
        backgroundView.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return pullView;
    }

    @Override
    public ShapeImageView getHeadView() {
        return sImageView;
    }

    @Override
    public void showBubble(boolean isShow) {
    }

    /**
     * The feedId argument is not used; the avatar is loaded by avatarId alone into the round head
     * image.
     */
    @Override
    public void showAvatar(String feedId, String avatarId) {
        AvatarUtils.showAvatar(mContext, "2", avatarId,
                sImageView,  null, "_600_600_90_0");
    }


    @Override
    public void showTitle(String title) {
        // Null becomes an empty string, so a missing title clears the old text and does not leave
        // it in place.
        if (title == null)
            title = "";
        setting_title.setText(title);
    }

    @Override
    public void showSubtitle(String subTitle) {
        if (subTitle == null)
            subTitle = "";
        tvSubtitle.setText(subTitle);
    }

    @Override
    public void showBackground(String background) {
        // The URL gets a size suffix and then loads with the shared options, so a failure shows
        // the default background.
        ToonImageLoader.getInstance().displayImage(ConvertImageUrlUtil.
                convertUrlByExpress(background,"_700_700_90_0"), backgroundView, options);
    }

    @Override
    public void setAnimationStatus() {
        // Hides the loading indicator; showAppPluginData calls this only when the list is not
        // empty.
        if (ivLoading != null) {
            ivLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSocialLevel(String level, boolean business) {

    }

    @Override
    public void showServiceLevel(String serviceUrl, String graphics) {

    }

    @Override
    public void showCompanyICON(String iconURL) {
        // Acts only when the icon view has been set; otherwise the URL is ignored.
        if (sfIconImageView != null) {
            sfIconImageView.setVisibility(View.VISIBLE);
            mImageLoader.displayImage(iconURL, sfIconImageView);
        }
    }


    @Override
    public void showAppPluginData(List<?> objList, AdapterView.OnItemClickListener listener) {
        // A null or empty list hides the plugin section and the divider and leaves the loading
        // indicator unchanged.
        if (objList == null || objList.size() == 0) {
            relativeLayout.setVisibility(View.GONE);
            line_middle.setVisibility(View.GONE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            // Each call gets a new adapter from the presenter, built from the given list.
            billInfo1.setAdapter(mWorkBenchCardViewPresenter.showAppPluginData(objList));
            billInfo1.setOnItemClickListener(listener);
            setAnimationStatus();
        }
    }

    @Override
    public void showAppOrgPluginData(List<?> objList, AdapterView.OnItemClickListener listener) {


    }

    @Override
    public void updatePageData(String feedId,int viewVisibility, WorkbenchDismissCallBack isRef) {
        // The feed id is stored first, then the presenter initializes the card data before
        // updating it with the visibility flag and the callback.
        this.mFeedId = feedId;
        mWorkBenchCardViewPresenter.initCardData(feedId);
        mWorkBenchCardViewPresenter.updateCardData(feedId,viewVisibility,isRef);
    }

    @Override
    public void refresh(Intent intent) {
        mWorkBenchCardViewPresenter.refresh(intent);
    }

    @Override
    public void setPresenter(WorkBenchCardContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The background view is also registered, but its id matches no case, so its clicks are
        // only traced.
        switch (v.getId()) {
            case R.id.work_bench_friend:
                mWorkBenchCardViewPresenter.openShareForMe();
                break;
            case R.id.work_bench_card_data:
                mWorkBenchCardViewPresenter.openCardBrief();
                break;
            case R.id.work_bench_card_setting:
                mWorkBenchCardViewPresenter.openCardSetting(3);
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void finishPage() {
        // Once the presenter is set to null, onClick, updatePageData and refresh would throw, so
        // this must be the last call on the view.
        mWorkBenchCardViewPresenter.clearData();
        mWorkBenchCardViewPresenter = null;
        sImageView = null;
        setting_title = null;
        billInfo2 = null;
        mFeedId = null;
        layoutHead = null;
        pullView = null;
        sfIconImageView = null;
        mImageLoader = null;

    }
}
