/*
 * Hosts a pager of the user's cards under a custom title bar and serves as the
 * WorkBenchContract.View, delegating the logic to a WorkBenchPresenter created in
 * onCreateContentView. Card pages come from BasicProvider.getAllMyCards(true) and are rebuilt
 * through setViewPagerInit, which onReFresh calls. Page selections, clicks, Handler messages and
 * activity results are all forwarded to the presenter. Updates to the background, avatar and
 * refresh go to whichever page the adapter reports as primary. Most fields are assigned in
 * onCreateContentView, so other methods assume it has already run, and onDestroy nulls the
 * presenter and views again.
 */
package com.syvero.toon.business.frame.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.frame.adapter.WorkBenchViewPageAdapter;
import com.syvero.toon.business.frame.config.WorkBenchSettingConfig;
import com.syvero.toon.business.frame.contract.WorkBenchContract;
import com.syvero.toon.business.frame.interfaces.WorkBenchCallBack;
import com.syvero.toon.business.frame.interfaces.WorkBenchChoiceCallBack;
import com.syvero.toon.business.frame.presenter.WorkBenchPresenter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.AvatarUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.log.TNLLogger;
import com.syvero.toon.third.sensors.SensorsDataUtils;
import com.syvero.toon.user.setting.interfaces.ISettingProvider;

import java.util.List;

/**
 * Listens to its own pager, Handler, clicks and contract callbacks, so each of these events ends
 * up in this one object.
 */
public class WorkBenchControllerFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        Handler.Callback, View.OnClickListener, WorkBenchContract.View {

    private RelativeLayout mView;
    private ViewPager mViewPager;
    /**
     * Created once by the first setViewPagerInit and reused by later calls through setData.
     */
    private WorkBenchViewPageAdapter mAdapter;
    //顶部View
    private ImageView connectImg;
    private TextView workbenchPersonalCenter;
    private TextView connectTv;
    private RelativeLayout headerTitleView;
    /**
     * rlHead starts fully transparent; the same resized layout params are shared by rlHead and
     * headShadow on API 19 and later.
     */
    private View rlHead, headShadow;
    private View viewAdd, viewAdd_right;

    /**
     * Null after onDestroy, which is why several callbacks check it before use.
     */
    private WorkBenchContract.Presenter mWorkBenchPresenter;
    private ShapeImageView sivHeadSmall;
    /**
     * Built with this fragment as its callback, so every message it receives reaches handleMessage
     * and then the presenter.
     */
    private Handler mHandler;
    /**
     * Set to true at the end of onReFresh, and only when a presenter exists.
     */
    public boolean isClick = false;
    public boolean isLoadDataFinish = false;
    /**
     * Holds the shared instance returned by getInstance; it stays null until showChoiceMenu runs,
     * and the popup methods depend on it being set.
     */
    private WorkBenchChoicePopupWindow workBenchChoiceView;

    @Override
    public View getHeaderView() {
        return rlHead;
    }

    @Override
    public TextView getHeadLeftTextView() {
        return connectTv;
    }

    @Override
    public TextView getHeadRightTextView() {
        return workbenchPersonalCenter;
    }

    public ImageView getHeadLeftImageView() {
        return connectImg;
    }

    @Override
    public ShapeImageView getSmallHeadImageView() {
        return sivHeadSmall;
    }

    @Override
    public void setSmallImage(String cardId, String iconUrl) {
        AvatarUtils.showAvatar(getActivity(), AvatarUtils.getCardType(cardId)
                , iconUrl, sivHeadSmall);
    }

    @Override
    public void setCurrentPage(int index) {
        mViewPager.setCurrentItem(index);
    }

    /**
     * Switches to the page for skey only when the call comes from the main fragment and a
     * presenter exists; otherwise it does nothing.
     */
    public void handler(String skey, boolean isMainFragment){
        if (isMainFragment && mWorkBenchPresenter != null) {
            mWorkBenchPresenter.setCurrentPage(skey);
        }
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder hb = new Header.Builder(getActivity(), container);
        return hb.build();
    }

    /**
     * Synchronized so that overlapping refreshes cannot rebuild the pager at the same time.
     */
    @Override
    public synchronized void onReFresh() {
        super.onReFresh();

        if(mWorkBenchPresenter != null){
            mWorkBenchPresenter.setChoiceData();

            // With no saved feed id, the pager is built at the presenter's current index straight
            // away.
            if(TextUtils.isEmpty(mWorkBenchPresenter.getSaveFeedId())) {
                setViewPagerInit(mWorkBenchPresenter.getIndexForCurrent());
            }else{
                // The static flag is cleared first, so a true left by an earlier check cannot be
                // read as the answer for this feed id. If cardListHaveTheFeed leaves it false, the
                // pager falls back to the current index.
                WorkBenchSettingConfig.IS_HAVE_SAVE = false;
                mWorkBenchPresenter.cardListHaveTheFeed(mWorkBenchPresenter.getSaveFeedId());
                if(!WorkBenchSettingConfig.IS_HAVE_SAVE){
                    setViewPagerInit(mWorkBenchPresenter.getIndexForCurrent());
                }
            }

            isClick = true;
        }
    }

    @Override
    protected View onCreateContentView() {
        // The base header is hidden because the inflated layout supplies its own title bar.
        mHeader.getView().setVisibility(View.GONE);
        mHandler = new Handler(this);
        mView = (RelativeLayout) View.inflate(getActivity(),
                R.layout.view_work_bench_controller, null);
        //控件初始化
        headerTitleView = (RelativeLayout) mView.findViewById(R.id.workbench_title);
        rlHead = mView.findViewById(R.id.rl_head);
        headShadow = mView.findViewById(R.id.workbench_com_shadow);
        viewAdd = mView.findViewById(R.id.viewAdd);
        viewAdd_right = mView.findViewById(R.id.viewAdd_right);
        connectTv = (TextView) headerTitleView.findViewById(R.id.work_bench_title_value);
        sivHeadSmall = (ShapeImageView) headerTitleView.findViewById(R.id.workbench_siv_head_small);
        workbenchPersonalCenter = (TextView) headerTitleView.findViewById(R.id.work_bench_personal_center);
        connectImg = (ImageView) headerTitleView.findViewById(R.id.work_bench_title_down);

        mViewPager = (ViewPager) mView.findViewById(R.id.mViewPager);

        // Status-bar translucency only exists from API 19. Content then draws under the status
        // bar, so the title views are pushed down by its height.
        if (Build.VERSION.SDK_INT >= 19) {
            getActivity().getWindow()
                    .addFlags(
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            InvalidateHeadLayout(connectTv,rlHead,workbenchPersonalCenter,headerTitleView,
                    headShadow,sivHeadSmall);
        }


        // The header starts invisible with the small avatar hidden; showHeadView and hideHeadView
        // toggle the title bar later.
        rlHead.setAlpha(0f);
        sivHeadSmall.setVisibility(View.GONE);

        // The presenter has to exist before the click listeners are attached, because onClick
        // calls it without a null check.
        mWorkBenchPresenter = new WorkBenchPresenter(this);
        mWorkBenchPresenter.registerRefreshReceiver();

        //设置点击事件
        workbenchPersonalCenter.setOnClickListener(this);
        connectTv.setOnClickListener(this);
        connectImg.setOnClickListener(this);
        viewAdd.setOnClickListener(this);
        viewAdd_right.setOnClickListener(this);
        // Loading state is shown until data arrives. onShow checks isShowLoading() to decide
        // whether to trigger the first refresh.
        showLoadingNoData(true);
        return mView;
    }


    /**
     * 处理顶部Head座位
     * @param ivBack
     * @param vHeadBg
     * @param ivMore
     */
    private void InvalidateHeadLayout(TextView ivBack, View vHeadBg, TextView ivMore,
                                      RelativeLayout head, View headShadow, ImageView sivHeadSmall) {
        //获取状态栏的高度
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        //重置返回按钮的状态
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
        // Left margin is dp2px(10) and top margin is the status bar height plus dp2px(10). For
        // example, a 60 px status bar with dp2px(10) of 30 gives a top margin of 90 px.
        params.setMargins(ScreenUtil.dp2px(10), statusBarHeight
                + ScreenUtil.dp2px(10), 0, 0);
        ivBack.setLayoutParams(params);

        //重置背景的高度
        RelativeLayout.LayoutParams params1 =
                (RelativeLayout.LayoutParams) vHeadBg.getLayoutParams();
        // A fresh params object replaces the old one, keeping only its height increased by the
        // status bar height. For example, 150 + 60 gives 210. Any layout rules set on the old
        // params are dropped.
        params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                params1.height + statusBarHeight);
        // One params instance is shared by the background, the head view and the shadow, so all
        // three get the same size.
        vHeadBg.setLayoutParams(params1);
        head.setLayoutParams(params1);
        headShadow.setLayoutParams(params1);

        //重置更多按钮的状态
        params = (RelativeLayout.LayoutParams) ivMore.getLayoutParams();
        // The right-hand text keeps an 8 dp right margin with the same status-bar-shifted top
        // margin.
        params.setMargins(0, statusBarHeight + ScreenUtil.dp2px(10), ScreenUtil.dp2px(8), 0);
        ivMore.setLayoutParams(params);

        // The small avatar is moved down by the same top offset so it lines up with the title
        // texts.
        params = (RelativeLayout.LayoutParams) sivHeadSmall.getLayoutParams();
        params.setMargins(0, statusBarHeight + ScreenUtil.dp2px(10), 0, 0);
        sivHeadSmall.setLayoutParams(params);
    }

    /**
     * Rebuilds the pages from the current card list. On later calls the existing adapter receives
     * the new list and the same title views through setData.
     */
    @Override
    public void setViewPagerInit(int index) {
        // 所有名片的数据源
        mViewPager.removeAllViewsInLayout();
        List<TNPFeed> cards = BasicProvider.getInstance().getAllMyCards(true);

        if (mAdapter == null)
            mAdapter = new WorkBenchViewPageAdapter(getActivity(),
                    cards, connectTv, workbenchPersonalCenter, connectImg,
                    rlHead, sivHeadSmall);
        else
            mAdapter.setData(getActivity(),
                    cards, connectTv, workbenchPersonalCenter, connectImg,
                    rlHead, sivHeadSmall);

        // The presenter sets the title image for the target index before the adapter is attached.
        mWorkBenchPresenter.setTitleImageView(index);

        // Setting the adapter again makes the pager recreate its pages. setCurrentItem then moves
        // to index, and the page listener is registered again.
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(index);
        mViewPager.setOnPageChangeListener(this);

    }

    @Override
    public void showHeadView() {
        // Makes the title bar opaque with theme-driven colours for the text and the pull-down
        // icon.
        workbenchPersonalCenter.setTextColor(ThemeUtil.getColorPressedSelector
                ("contact_right_icon", "title_bar_right_icon_color"));
        connectTv.setTextColor(ThemeUtil.getColorPressedSelector
                ("contact_right_icon", "title_bar_right_icon_color"));
        connectImg.setImageDrawable(ThemeUtil.getDrawableWithColor
                ("workbench_pull_icon", "title_bar_left_icon_color"));
        headerTitleView.setAlpha(1f);
        if (sivHeadSmall != null) {
            sivHeadSmall.setVisibility(View.VISIBLE);
        }
        connectImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHeadView() {
        // Makes the title bar transparent and returns the texts and icon to their fixed colours.
        headerTitleView.setAlpha(0f);
        if (sivHeadSmall != null) {
            sivHeadSmall.setVisibility(View.GONE);
        }
        workbenchPersonalCenter.setTextColor(getActivity().getResources().getColor(R.color.c20));
        connectTv.setTextColor(getActivity().getResources().getColor(R.color.c20));
        connectImg.setImageDrawable(ThemeUtil.getDrawableWithColor
                ("workbench_pull_icon", "control_choose_card_bg"));
    }

    @Override
    public void refreshView(Intent intent) {
        // Forwards the intent only to the page currently shown; it does nothing if the pager has
        // not been built or no page is primary.
        if (mAdapter != null) {
            WorkBenchChildBaseView childView = mAdapter.getPrimaryItem();
            if (childView != null) {
                childView.refresh(intent);
            }
        }
    }

    @Override
    public void updatePageView() {
        // Has no null check on the adapter, so setViewPagerInit must have run first.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadingView() {
        // Turns off the loading state that onCreateContentView turned on.
        showLoadingNoData(false);
    }

    @Override
    public void showViewBackground(String localPath) {
        if (mAdapter != null) {
            WorkBenchChildBaseView childView = mAdapter.getPrimaryItem();
            if (childView != null) {
                childView.showBackground(localPath);
            }
        }
    }

    @Override
    public void showViewHead(String localPath) {
        if (mAdapter != null) {
            WorkBenchChildBaseView childView = mAdapter.getPrimaryItem();
            // Pairs the current page's feed id with the image path so the avatar type can be
            // chosen for that card.
            String cardId = mAdapter.getCurrentFeedId();
            if (childView != null) {
                childView.showAvatar(cardId, localPath);
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int position) {
        // The presenter call is wrapped in matching enter and exit trace calls.
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // The selected position goes to the presenter's onPageScrolled; scroll offsets and state
        // changes are ignored.
        mWorkBenchPresenter.onPageScrolled(position);
        NBSEventTraceEngine.onPageSelectedExit();
    }

    /**
     * Left empty because the presenter is built in onCreateContentView rather than injected.
     */
    @Override
    public void setPresenter(WorkBenchContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The title text, the arrow and viewAdd all hand the title view to the presenter. The
        // personal-center text and viewAdd_right open the personal center instead, and are skipped
        // when no setting provider is registered.
        switch (v.getId()) {
            case R.id.work_bench_title_value:
            case R.id.work_bench_title_down:
            case R.id.viewAdd://名片夹
                mWorkBenchPresenter.setOnClick(headerTitleView);
                break;
            case R.id.work_bench_personal_center:
            case R.id.viewAdd_right://展示个人中心
                ISettingProvider setting = PublicProviderUtils.getProvider(ISettingProvider.class);
                if(setting != null) {
                    setting.openPersonalCenter(getActivity(), true, "");
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onShow() {
        super.onShow();
        // While the loading state is still showing, a refresh runs only if at least one card
        // exists, which builds the pager on first display.
        if (isShowLoading()) {
            List<TNPFeed> cards = BasicProvider.getInstance().getAllMyCards(true);
            if (cards != null && cards.size() > 0) {
                onReFresh();
            }
        }

        if (rlHead != null) {
            rlHead.setBackgroundColor(ThemeUtil.getTitleBgColor());
        }
        // Each time the fragment is shown it reapplies the theme title colour, notifies the
        // presenter, records tracking and log events, and saves the current feed id.
        mWorkBenchPresenter.workBenchShow();
        SensorsDataUtils.track("HomeMy");

        TNLLogger.OptInfoSubmit(AppContextUtils.getAppContext(), null, "1",
                "FW0000", null, null, "4");
        mWorkBenchPresenter.saveFeedId();
    }

    @Override
    public boolean handleMessage(Message message) {
        // Returning false lets the Handler fall through to its own handleMessage, which does
        // nothing on a plain Handler.
        mWorkBenchPresenter.WorkBenchHandleMessage(message);
        return false;
    }

    @Override
    public Header getHeader() {
        return mHeader;
    }

    @Override
    public void showChoiceMenu() {

        workBenchChoiceView = WorkBenchChoicePopupWindow.getInstance(getActivity());

        // The popup is initialised with the activity taken from the root view's context, so the
        // view must already be inflated.
        workBenchChoiceView.init((Activity) mView.getContext(), new WorkBenchCallBack() {
            @Override
            public void callBack(TNPFeed object) {
                // A choice is applied only when it is non-null, a presenter exists and the feed id
                // is not "-3". It then switches the page, stores the feed and updates the small
                // avatar.
                if (object != null && mWorkBenchPresenter != null && !"-3".equals(object.getFeedId())) {
                    mWorkBenchPresenter.setCurrentPage(object.getFeedId());
                    mWorkBenchPresenter.setCurrentTNPFeed(object);
                    setSmallImage(object.getFeedId(), object.getAvatarId());
                }
            }
        }, new WorkBenchChoiceCallBack() {
            @Override
            public void setDismiss() {
                if (mWorkBenchPresenter != null) {
                }
            }
        });
    }

    /**
     * 显示引导页
     */
    @Override
    public void showGuidePage() {
        GuidePageDialog guidePageDialog = new GuidePageDialog(mView.getContext(), 0);
        guidePageDialog.show();
    }

    @Override
    public void showWorkBenchChoicePopupWindow(List<TNPFeed> allCards, String currentTitle) {
        // Shows the popup only after showChoiceMenu has created it, anchoring it to the title text
        // while the activity is alive and not finishing.
        if (workBenchChoiceView != null) {
            workBenchChoiceView.setInitData(allCards, currentTitle);
            if (getActivity() != null && !getActivity().isFinishing()) {
                workBenchChoiceView.showPopupWindow(getActivity(), connectTv);
            }
        }
    }

    @Override
    public void dismissWorkBenchChoicePopupWindow() {
        // Needs showChoiceMenu to have run first, because workBenchChoiceView is not null-checked
        // here.
        workBenchChoiceView.DismissPop();
    }

    @Override
    public boolean isWorkBenchChoicePopupWindow() {
        if(workBenchChoiceView == null){
            return false;
        }
        return workBenchChoiceView.isShowing();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code goes to its own presenter method. Code 99 passes the code itself,
        // while 9993 and 9992 pass the result intent.
        if (requestCode == 99 && mWorkBenchPresenter != null) {
            mWorkBenchPresenter.setActivityForResult(requestCode);
        }

        if (requestCode == 9993 && mWorkBenchPresenter != null) {
            mWorkBenchPresenter.setActivityForResultSetBackView(data);
        }

        if (requestCode == 9992 && mWorkBenchPresenter != null) {
            mWorkBenchPresenter.setActivityForResultSetHeadView(data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on pause as well as in onShow keeps the stored feed id current when the fragment
        // leaves the screen.
        mWorkBenchPresenter.saveFeedId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released and nulled first so that callbacks which check for null skip
        // it. The popup is then dismissed and the view references are cleared.
        if (mWorkBenchPresenter != null) {
            mWorkBenchPresenter.onDestroyPresenter();
            mWorkBenchPresenter = null;
        }

        if(workBenchChoiceView != null){
            workBenchChoiceView.DismissPop();
        }
        workBenchChoiceView = null;

        headerTitleView = null;
        isLoadDataFinish = false;
        mViewPager = null;
        mAdapter = null;
        mView = null;
    }

}
