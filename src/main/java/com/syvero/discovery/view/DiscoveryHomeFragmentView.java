/*
 * Builds and refreshes a scrolling discovery home screen with a banner pager and dot indicators,
 * an app menu grid, a rotating one-line hot list and up to six configurable content modules. A
 * presenter pushes data in through the public update methods. Each module init method inflates its
 * view once, then rebinds data on later calls and hides the view when its list is null or empty.
 * updateListView builds or refreshes the module views by config code, and setDiscoveryHomeModel
 * then attaches them in sorted config order, with the hot view first. Item clicks send a tracking
 * event and pass navigation to the presenter, while a Timer posts ticks to the UI thread to rotate
 * the hot list every three seconds.
 */
package com.syvero.discovery.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.syvero.discovery.R;
import com.syvero.discovery.adapter.DiscoveryBannerAdapter;
import com.syvero.discovery.adapter.DiscoveryHomeCommendGroupAdapter;
import com.syvero.discovery.adapter.DiscoveryHomeDRModuleAdapter;
import com.syvero.discovery.adapter.DiscoveryHomeRecommendGroupModuleAdapter;
import com.syvero.discovery.adapter.DiscoveryViewHolderHotActivity;
import com.syvero.discovery.adapter.DiscoveryViewHolderTeacher;
import com.syvero.discovery.config.SocialCategoryConfig;
import com.syvero.discovery.contract.DiscoveryHomeContract;
import com.syvero.discovery.contract.RecycleDrItemClick;
import com.syvero.discovery.contract.RecycleRecommendGroupItemClick;
import com.syvero.discovery.router.CardModuleRouter;
import com.syvero.discovery.util.DiscoveryMeasureHelper;
import com.syvero.discovery.util.DiscoveryViewVisibilityController;
import com.syvero.toon.bean.DiscoveryColumnBean;
import com.syvero.toon.bean.DiscoveryHomeAboutFastBeans;
import com.syvero.toon.bean.DiscoveryHomeBannerBean;
import com.syvero.toon.bean.DiscoveryHomeConfigsBean;
import com.syvero.toon.bean.DiscoveryHomeHotBeans;
import com.syvero.toon.bean.DiscoveryHotActivityBean;
import com.syvero.toon.bean.DiscoveryMasterBean;
import com.syvero.toon.bean.DiscoveryRecommendedGroupBean;
import com.syvero.toon.bean.DiscoveryServiceBean;
import com.syvero.toon.bean.DiscoveryTeacherBean;
import com.syvero.toon.business.xmlparse.FontConvertUtil;
import com.syvero.toon.common.ui.view.HorizontalListView;
import com.syvero.toon.common.ui.view.NoScrollGridView;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.syvero.toon.third.sensors.SensorsDataUtils;

import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scroll container for the home screen. It listens to its own banner pager so the dot indicators
 * follow the selected page, and it reports scroll changes to one optional callback.
 */
public class DiscoveryHomeFragmentView extends ScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Menu grid at the top, configured in onFinishInflate with 24dp icons and at most LINE_NUM
     * items per row.
     */
    private DiscoveryMenuNodeView mAppMenuView;
    private ImageView mNoNetIcon;
    private TextView mNoNetHint;
    private LinearLayout mDataView;
    /**
     * Shared listener for banner pages, title 'more' buttons and activity and teacher rows. Each
     * module captures it when it is built, so it must be set before data arrives for those views
     * to respond.
     */
    private View.OnClickListener mOnclickListener;
    /**
     * Container that setDiscoveryHomeModel fills in display order; it is cleared in
     * onFinishInflate and again on each reorder.
     */
    private LinearLayout rootModelView;
    /**
     * The module views from here down are inflated lazily by their init methods with no parent.
     * They stay null until first built and are reused on every refresh.
     */
    private View communityView;
    private View recommendedGroupView;
    private View hotActivityView;
    private View hotView;
    private View masterView;
    private View teacherView;
    private View aboutFast;
    /**
     * Context used for inflating module views and creating indicator dots.
     */
    private Context mContext;
    private DiscoveryBannerAdapter mMenuAdapter;
    /**
     * One dot per banner page, rebuilt by setImageViewPoints; stays null until a banner list with
     * more than one entry arrives.
     */
    private ImageView[] indicators;
    /**
     * Optional scroll callback, invoked from onScrollChanged.
     */
    private ScrollChangedCallBack onScrollChangedListener;
    /**
     * Receives navigation requests and behavior records from the click handlers, which call it
     * without a null check, so it must be set before the user can click.
     */
    private DiscoveryHomeContract.Presenter mPresenter;
    /**
     * Current rotation timer for the hot list. It is replaced on each hot refresh, so ticks queued
     * by an older timer can detect that they are stale.
     */
    private HotTimer hotTimer;
    //每行最多显示的item个数
    private static final int LINE_NUM = 5;

    /**
     * Every constructor keeps the context for later inflation and dot creation.
     */
    public DiscoveryHomeFragmentView(Context context) {
        super(context);
        mContext = context;
    }

    public DiscoveryHomeFragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public DiscoveryHomeFragmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Overridden to store the listener for child views instead of making this scroll view itself
     * clickable; it is handed on to banner pages, 'more' buttons and list rows as they are built.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnclickListener = onClickListener;
    }

    /**
     * Binds the views declared in the inflated layout. This runs before any update method, so
     * those methods rely on these fields being set.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mAppMenuView = (DiscoveryMenuNodeView) findViewById(R.id.appMenuView);
        //设置item图标大小
        mAppMenuView.setMenuImageSize(ScreenUtil.dp2px(24), ScreenUtil.dp2px(24));
        //设置单行的item最大个数
        mAppMenuView.setMaxSingleRowMenuSize(LINE_NUM);
        //设置分割线属性
        mAppMenuView.setDividerTheme(ScreenUtil.dp2px(15), 0xFFFFFFFF);

        mNoNetIcon = (ImageView) this.findViewById(R.id.discovery_home_no_net_icon);
        mNoNetHint = (TextView) this.findViewById(R.id.discovery_home_no_net_hint);
        mDataView = (LinearLayout) this.findViewById(R.id.discovery_home_data);

        rootModelView = (LinearLayout) findViewById(R.id.recommend_data);
        //先清除所有缓存
        rootModelView.removeAllViews();
        // Builds the recommended group view up front with no data, so it exists, hidden, before
        // any config arrives and can be attached by setDiscoveryHomeModel at any time.
        updateGroupView(null, null);
    }

    public void setPresenter(DiscoveryHomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * true shows the data area and hides the no-network icon and hint; false does the reverse.
     */
    public void showViewByState(boolean viewState) {
        if (viewState) {
            mDataView.setVisibility(View.VISIBLE);
            mNoNetIcon.setVisibility(View.GONE);
            mNoNetHint.setVisibility(View.GONE);
        } else {
            mDataView.setVisibility(View.GONE);
            mNoNetIcon.setVisibility(View.VISIBLE);
            mNoNetHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新顶部的应用图标数据
     */
    public void updateAppMenuView(List<DiscoveryColumnBean> columns) {
        // A null or empty list hides the whole menu; otherwise the menu is rebuilt from the list.
        if (columns == null || columns.size() == 0) {
            mAppMenuView.setVisibility(View.GONE);
        } else {
            mAppMenuView.setVisibility(View.VISIBLE);
            // Passes the same per-row count as LINE_NUM together with the total number of columns.
            mAppMenuView.setLineCountStyle(5, columns.size());
            mAppMenuView.createHomeMenu(columns, new DiscoveryMenuNodeView.OnMenuClickListener() {
                @Override
                public void onMenuClick(Object item) {
                    // Only column beans are handled; any other item type from the menu is ignored.
                    if (item instanceof DiscoveryColumnBean) {
                        DiscoveryColumnBean bean = (DiscoveryColumnBean) item;
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("app_id", bean.getAppId());
                            jsonObject.put("app_name", bean.getName());
                            jsonObject.put("app_url", bean.getRedirectTarget());
                            SensorsDataUtils.track("Fcolumn", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Navigation runs after the try/catch, so a failure while building the
                        // tracking payload still opens the target. Behavior records for menu
                        // clicks pass empty strings where other handlers pass the target and app
                        // id.
                        mPresenter.jumpHtml(bean.getRedirectTarget(), bean.getAppId(), null, bean);
                        mPresenter.behaviorRecord("", "", "20");
                    }
                }
            });
        }
    }

    /**
     * 更新多个moudule
     *
     * @param configsBeen 配置信息
     * @param beanList    热门活动数据部分
     * @param serviceList 社区服务
     * @param teacherList 老师数据
     * @param masterList  达人数据
     * @param fastBeen    陪伴模块数据
     * @param recommendBeans 推荐群组数据
     */
    public void updateListView(List<DiscoveryHomeConfigsBean> configsBeen, List<DiscoveryHotActivityBean> beanList,
                               List<DiscoveryServiceBean> serviceList, List<DiscoveryTeacherBean> teacherList,
                               List<DiscoveryMasterBean> masterList, List<DiscoveryHomeAboutFastBeans> fastBeen,
                               List<DiscoveryRecommendedGroupBean> recommendBeans) {
        //install config
        if (configsBeen == null) {
            // A null config list leaves every module view as it was.
            return;
        }
        // Each config entry rebuilds its module with its own list and title, and unknown codes are
        // skipped. The loop order does not decide display order; setDiscoveryHomeModel does that.
        // Three codes also pass the config bean, which becomes the tag of their 'more' button.
        for (DiscoveryHomeConfigsBean bean : configsBeen) {
            switch (bean.getCode()) {
                case "fxfw":
                    initCommunityModule(serviceList, bean.getName(), bean);
                    break;
                case "fxdr":
                    initMasterModule(masterList, bean.getName());
                    break;
                case "fxqz":
                    initRecommendedGroupModule(recommendBeans, bean.getName());
                    break;
                case "fxhd":
                    initHotActivityModule(beanList, bean.getName(), bean);
                    break;
                case "fxky":
                    initAboutFastModule(fastBeen, bean.getName(), bean);
                    break;
                case "fxms":
                    initTeacherModule(teacherList, bean.getName());
                    break;
            }
        }
    }

    /**
     * 加载推荐群组数据
     * @param groupList 推荐群组列表数据
     * @param title 标题
     */
    public void updateGroupView(List<DiscoveryRecommendedGroupBean> groupList, String title) {
        // Refreshes only the recommended group module's data and title; it does not re-add the
        // view to the container.
        initRecommendedGroupModule(groupList, title);
    }

    /**
     * 这里主要做一个动态布局配置化
     */
    public void setDiscoveryHomeModel(List<DiscoveryHomeConfigsBean> data) {
        // A null or empty config list keeps the current layout untouched.
        if (data == null || data.size() == 0) return;

        // Detaches all current module views first, because a view can have only one parent and
        // each one is added again below.
        if (rootModelView != null) {
            int cnt = rootModelView.getChildCount();
            if (cnt > 0) {
                rootModelView.removeAllViews();
            }
        }
        // The hot list, once built, is always placed as the first child.
        if (hotView != null) {
            rootModelView.addView(hotView);
        }

        //sort
        Collections.sort(data);
        // The sort above runs in place on the caller's list, using the config bean's own ordering.
        // The loop then appends the module view for each known code. Each view must already have
        // been built by updateListView, except the recommended group view, which exists from
        // inflation. Each code should appear once, because adding a view that already has a parent
        // throws IllegalStateException.
        for (DiscoveryHomeConfigsBean bean : data) {
            switch (bean.getCode()) {
                case "fxfw":
                    rootModelView.addView(communityView);
                    break;
                case "fxdr":
                    rootModelView.addView(masterView);
                    break;
                case "fxqz":
                    rootModelView.addView(recommendedGroupView);
                    break;
                case "fxhd":
                    rootModelView.addView(hotActivityView);
                    break;
                case "fxky":
                    rootModelView.addView(aboutFast);
                    break;
                case "fxms":
                    rootModelView.addView(teacherView);
                    break;
            }
        }
    }

    /**
     * 更新Banner部分，主要处理这部分的高宽比
     *
     * @param banner banner数据
     */
    public void updateBannerView(List<DiscoveryHomeBannerBean> banner) {
        // Looks up the pager and the dot row on every call instead of caching them.
        DiscoveryBannerViewPager bannerViewPager = (DiscoveryBannerViewPager) findViewById(R.id.bannerViewPager);
        LinearLayout indicatorLayout = (LinearLayout) findViewById(R.id.discovery_home_point);

        // The pager is forced to full screen width and 200dp height, even when it ends up hidden.
        // The adapter below is given an image height of 170dp, which is 30dp less than the pager.
        DiscoveryMeasureHelper.resetSize(bannerViewPager, ScreenUtil.widthPixels, ScreenUtil.dp2px(200));
        if (banner == null || banner.size() == 0) {
            bannerViewPager.setVisibility(View.GONE);
        } else {
            bannerViewPager.setVisibility(View.VISIBLE);
            // The first banner bean is tagged on the pager itself.
            bannerViewPager.setTag(R.id.circle_rss_tag1_id, banner.get(0));
            // A new adapter is created on each call and replaces the previous one.
            mMenuAdapter = new DiscoveryBannerAdapter(getContext(), banner, mOnclickListener);
            mMenuAdapter.setImageSize(ScreenUtil.widthPixels, ScreenUtil.dp2px(170));
            bannerViewPager.setAdapter(mMenuAdapter);
            // This view receives page changes and moves the highlighted dot in onPageSelected.
            bannerViewPager.setOnPageChangeListener(this);
            // A single banner gets no dots. For example, 3 banners create 3 dots with the first
            // one highlighted.
            if (banner.size() > 1) {
                setImageViewPoints(indicatorLayout, banner.size());
            }
        }
    }

    /**
     * 更多热门数据的更新
     *
     * @param hots 数据列表
     */
    public void updateHotView(List<DiscoveryHomeHotBeans> hots) {
        initHotModule(hots);
    }

    /**
     * Rebuilds the dot row. It clears the old dots, creates size wrap-content image views with a
     * 7dp gap before every dot except the first, then highlights page 0.
     */
    private void setImageViewPoints(LinearLayout indicatorLayout, int size) {
        indicators = new ImageView[size];
        indicatorLayout.removeAllViews();

        int leftMargin = ScreenUtil.dp2px(7);
        for (int i = 0; i < indicators.length; i++) {
            indicators[i] = new ImageView(mContext);
            indicators[i].setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            if (i == 0) {
                params.setMargins(0, 0, 0, 0);
            } else {
                params.setMargins(leftMargin, 0, 0, 0);
            }
            indicators[i].setLayoutParams(params);
            indicatorLayout.addView(indicators[i]);
        }
        setIndicator(0);
    }

    /**
     * Resets every dot to the plain drawable, then gives the selected one the blue point. The
     * position is taken modulo the dot count, so with 3 dots position 4 highlights dot 1.
     */
    private void setIndicator(int selectedPosition) {
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setBackgroundResource(R.drawable.icon_circle_point_checked);
        }
        if (indicators.length > (selectedPosition % indicators.length)) {
            indicators[selectedPosition % indicators.length].setBackgroundResource(R.drawable.wallet_point_blue);
        }
    }

    /**
     * Horizontal service list whose title shows a 'more' button tagged with the config bean.
     */
    private void initCommunityModule(List<DiscoveryServiceBean> data, String title, DiscoveryHomeConfigsBean moreUrl) {
        if (communityView == null) {
            communityView = LayoutInflater.from(mContext).inflate(R.layout.home_discovery_service_view, null);
        }

        // The view was inflated without a parent, so its layout params are set in code: full
        // width, wrapped height and a 10dp bottom gap. Every module init repeats this pattern.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, ScreenUtil.dp2px(10));
        communityView.setLayoutParams(params);
        //数据内容部分
        HorizontalListView listNode = (HorizontalListView) communityView.findViewById(R.id.listNode);
        // Empty data hides the module but leaves the list's previous adapter and click handler in
        // place.
        if (data == null || data.size() == 0) {
            communityView.setVisibility(GONE);
            DiscoveryViewVisibilityController.setVisibility(communityView, GONE, 0);
        } else {
            DiscoveryViewVisibilityController.setVisibility(communityView, VISIBLE, 280);
            //标题部分
            buildTitleView(communityView, title, moreUrl, true);
            // No column cap is applied to this horizontal list.
            int maxColumns = Integer.MAX_VALUE;
            listNode.setAdapter(new DiscoveryHomeCommendGroupAdapter(mContext, data, maxColumns));
            listNode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The click reads the list captured when the module was last built. Tracking,
                    // navigation and the behavior record all sit inside the try, so a
                    // JSONException skips navigation as well.
                    try {
                        DiscoveryServiceBean bean = data.get(position);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("service_id", bean.getAppId());
                        jsonObject.put("service_title", bean.getName());
                        jsonObject.put("service_url", bean.getRedirectTarget());
                        SensorsDataUtils.track("FServiceSee", jsonObject);
                        mPresenter.jumpHtml(bean.getRedirectTarget(), bean.getAppId(), null, bean);
                        mPresenter.behaviorRecord(bean.getRedirectTarget(), bean.getAppId(), "20");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void setAnimForViewSwitcher(ViewSwitcher viewSwitcher) {
        // Upward slide. The incoming view starts one own height below and moves to 0, while the
        // outgoing view moves from 0 to one height above. Both take 500ms, and fillAfter keeps
        // each view at its end position.
        TranslateAnimation animationTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, +1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animationTop.setFillAfter(true);
        animationTop.setDuration(500);

        TranslateAnimation animationBottom = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        animationBottom.setFillAfter(true);
        animationBottom.setDuration(500);

        viewSwitcher.setInAnimation(animationTop);//进入动画
        viewSwitcher.setOutAnimation(animationBottom);//退出动画
    }

    //轮播控制
    public boolean isStopTimer;
    /**
     * Timer that also carries the index of the hot item currently shown. The index is read and
     * written only by UI-thread runnables posted from its task.
     */
    public static class HotTimer extends Timer {
        int cur = 0;
    }

    /**
     * 开启计时器
     */
    public void createTimer() {
        // Clears the pause flag and creates a timer only if none exists. No task is scheduled
        // here; initHotModule does that.
        isStopTimer = false;
        if (hotTimer == null) {
            hotTimer = new HotTimer();
        }
    }
    /**
     * 销毁计时器
     */
    public void destroyTimer() {
        // Cancelling stops future runs. Clearing the field makes any tick already posted by this
        // timer see a mismatch and do nothing.
        if (hotTimer != null) {
            hotTimer.cancel();
            hotTimer = null;
        }
    }

    /**
     * 设置计时器的状态（暂停/继续）
     *
     * @param status true:暂停轮播；false:继续轮播；
     */
    public void setTimerStatus(boolean status) {
        // The timer task reads this flag on each tick. true skips the tick without advancing the
        // index, so rotation resumes from the same item.
        isStopTimer = status;
    }

    /**
     * Builds the one-line hot list as a ViewSwitcher with at most two children, and starts
     * rotation when there is more than one item.
     */
    private void initHotModule(final List<DiscoveryHomeHotBeans> data) {
        if (hotView == null) {
            hotView = LayoutInflater.from(mContext).inflate(R.layout.item_discovery_home_hot_view, null);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtil.dp2px(38));
        // Fixed 38dp height, a negative 10dp left margin that pulls the row left, and a 10dp gap
        // below.
        params.setMargins(-ScreenUtil.dp2px(10), 0, 0, ScreenUtil.dp2px(10));
        hotView.setLayoutParams(params);
        // Empty data hides the row and returns before the switcher or the timer is touched.
        if (data == null || data.isEmpty()) {
            DiscoveryViewVisibilityController.setVisibility(hotView, GONE);
            return;
        }
        final ViewSwitcher viewSwitcher = (ViewSwitcher) hotView.findViewById(R.id.hotViewSwitcher);
        // Old children are removed so that repeated refreshes don't pile up item views.
        if (viewSwitcher.getChildCount() > 0) {
            viewSwitcher.removeAllViews();
        }
        final int len = data.size();
        //ViewSwitcher中最多放2个子View，轮播时复用并切换数据
        final int size = len < 2 ? len : 2;
        for (int i = 0; i < size; i++) {
            DiscoveryHomeHotItem item = new DiscoveryHomeHotItem(mContext);
            item.setData(data.get(i));
            viewSwitcher.addView(item);
        }

        setAnimForViewSwitcher(viewSwitcher);

        //实现轮播的功能
        destroyTimer();
        if (size > 1) {
            // createTimer resets the pause flag, so the current value is saved and restored. This
            // keeps a pause set by setTimerStatus in effect across refreshes.
            boolean stopped = isStopTimer;
            createTimer();
            isStopTimer = stopped;
            // Captures this timer so that posted ticks can tell whether it is still the current
            // one.
            final HotTimer timer = hotTimer;
            // First tick after 3 seconds, then one every 3 seconds.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer's background thread, so it only checks the pause flag and
                    // posts the view work to the UI thread.
                    if (isStopTimer) {
                        return;
                    }
                    DiscoveryHomeFragmentView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            // Drops ticks that were queued before this timer was destroyed or
                            // replaced.
                            if (hotTimer != timer) {
                                return;
                            }
                            // Advances cyclically from the 0 shown first. With len 3 the index
                            // goes 1, 2, 0, 1, and so on.
                            if (timer.cur >= len - 1) {
                                timer.cur = 0;
                            } else {
                                timer.cur++;
                            }
                            ((DiscoveryHomeHotItem) viewSwitcher.getNextView()).setData(data.get(timer.cur));
                            // The hidden child has just been given the next item's data, so
                            // showNext slides it in with the animations set above.
                            viewSwitcher.showNext();
                        }
                    });
                }
            }, 3000, 3000);
        }
    }

    /**
     * Horizontal master list. The adapter and click handler are installed before the empty check,
     * so an empty list still gets a fresh adapter.
     */
    private void initMasterModule(List<DiscoveryMasterBean> data, String title) {
        if (masterView == null) {
            masterView = LayoutInflater.from(mContext).inflate(R.layout.item_discovery_home_master_view, null);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, ScreenUtil.dp2px(10));
        masterView.setLayoutParams(params);

        final RecyclerView recycleViewDR = (RecyclerView) masterView.findViewById(R.id.recycleViewDR);
        //去除边界滚动效果（水波）
        recycleViewDR.setOverScrollMode(OVER_SCROLL_NEVER);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleViewDR.setLayoutManager(layoutManager);
        // A new adapter is created on every refresh instead of updating the old one.
        DiscoveryHomeDRModuleAdapter drAdapter = new DiscoveryHomeDRModuleAdapter(mContext);
        drAdapter.setList(data);
        recycleViewDR.setAdapter(drAdapter);
        drAdapter.setOnItemClickRecycleView(new RecycleDrItemClick() {
            @Override
            public void onItemClickRecycleView(DiscoveryMasterBean bean) {
                // Null beans are ignored. The tracking payload uses the feed id as the card id,
                // and navigation runs after the try/catch.
                if (bean != null) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("card_id", bean.getFeedId());
                        jsonObject.put("card_nick_name", bean.getName());
                        SensorsDataUtils.track("FCardSee", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mPresenter.jumpHtml(bean.getRedirectTarget(), bean.getAppId(), null, bean);
                    mPresenter.behaviorRecord(bean.getRedirectTarget(), bean.getAppId(), "20");
                }
            }
        });
        // Not focusable, so the nested list doesn't take focus and make the enclosing scroll view
        // jump to it.
        recycleViewDR.setFocusable(false);
        if (data == null || data.size() == 0) {
            DiscoveryViewVisibilityController.setVisibility(masterView, GONE, 0);
            return;
        }
        // With isVisMore false, the 'more' button is made invisible and the category argument goes
        // unused.
        DiscoveryViewVisibilityController.setVisibility(masterView, VISIBLE, 280);
        //标题部分
        buildTitleView(masterView, title, SocialCategoryConfig.CATEGORY32.getCategory(), false);
    }

    /**
     * Vertical list of activity rows, one view holder per item. The row container is cleared on
     * each call, so rows are always rebuilt from scratch.
     */
    private void initHotActivityModule(List<DiscoveryHotActivityBean> data, String title, DiscoveryHomeConfigsBean moreUrl) {
        if (hotActivityView == null) {
            hotActivityView = LayoutInflater.from(mContext).inflate(R.layout.home_discovery_item_view, null);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, ScreenUtil.dp2px(10));
        hotActivityView.setLayoutParams(params);

        LinearLayout listNode = (LinearLayout) hotActivityView.findViewById(R.id.listNode);
        listNode.removeAllViews();
        if (data == null || data.size() == 0) {
            DiscoveryViewVisibilityController.setVisibility(hotActivityView, GONE, 0);
            return;
        }
        DiscoveryViewVisibilityController.setVisibility(hotActivityView, VISIBLE, 280);
        //标题部分
        buildTitleView(hotActivityView, title, moreUrl, true);
        for (int i = 0; i < data.size(); i++) {
            DiscoveryHotActivityBean bean = data.get(i);
            // The view's context must be an Activity, since it is cast for each holder.
            DiscoveryViewHolderHotActivity holder = new DiscoveryViewHolderHotActivity((Activity) getContext(), mOnclickListener);
            View view = holder.buildView(i, bean, listNode, null);
            // Tags the bean on the row's hotActivityNode child, where the shared click listener
            // can read it.
            buildListView(view, bean);
            // 设置第一个item 的position
            if (i == 0) {
                // The first row gets new params with a negative 10dp top margin, pulling it up
                // toward the title; other rows keep the params their holder gave them.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                param.setMargins(0, ScreenUtil.dp2px(-10), 0, 0);
                view.setLayoutParams(param);
            }
            // 设置分隔线是否可见。
            if (i == data.size() - 1) {
                if (holder.getBottomLine() != null) {
                    holder.getBottomLine().setVisibility(INVISIBLE);
                }
            } else {
                if (holder.getBottomLine() != null) {
                    holder.getBottomLine().setVisibility(VISIBLE);
                }
            }
            listNode.addView(view);
        }
    }

    /**
     * Horizontal list of recommended groups. onFinishInflate also calls this with null data to
     * create the view early.
     */
    private void initRecommendedGroupModule(List<DiscoveryRecommendedGroupBean> data, String title) {
        if (recommendedGroupView == null) {
            recommendedGroupView = LayoutInflater.from(mContext).inflate(R.layout.home_discovery_recommend_group_view_only, null);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, ScreenUtil.dp2px(10));
        recommendedGroupView.setLayoutParams(params);
        final RecyclerView listNode = (RecyclerView) recommendedGroupView.findViewById(R.id.listNode);
        //去除边界滚动效果（水波）
        listNode.setOverScrollMode(OVER_SCROLL_NEVER);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listNode.setLayoutManager(layoutManager);
        DiscoveryHomeRecommendGroupModuleAdapter groupAdapter = new DiscoveryHomeRecommendGroupModuleAdapter(mContext);
        groupAdapter.setList(data);
        listNode.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickRecycleView(new RecycleRecommendGroupItemClick() {
            @Override
            public void onItemClickRecycleView(DiscoveryRecommendedGroupBean bean, final int type) {
                if (bean != null) {
                    // Type 1 opens the group's target through the presenter. Type 2 opens the card
                    // relation screen for the feed id with request code 0, passing the enroll type
                    // as text. Any other type does nothing.
                    if (type == 1) {
                        mPresenter.jumpHtml(bean.getRedirectTarget(), bean.getAppId(), null, bean);
                        mPresenter.behaviorRecord(bean.getRedirectTarget(), bean.getAppId(), "20");
                    } else if (type == 2) {
                        RelationOfCardBean relationOfCardBean = new RelationOfCardBean("", bean.getFeedId(), 2, "5", "");
                        relationOfCardBean.setJoinMethod(bean.getEnrollType() + "");
                        // mContext must be an Activity for this cast.
                        CardModuleRouter.openRelationOfCardWithRequestCode((Activity) mContext, relationOfCardBean, 0);
                    }
                }
            }
        });
        listNode.setFocusable(false);
        if (data == null || data.size() == 0) {
            DiscoveryViewVisibilityController.setVisibility(recommendedGroupView, GONE, 0);
            return;
        }
        DiscoveryViewVisibilityController.setVisibility(recommendedGroupView, VISIBLE, 280);
        //配置的标题为"推荐群组"时，显示为"推荐小组"
        String groupTitle = title;
        if (TextUtils.equals(groupTitle,"推荐群组")){
            groupTitle = "推荐小组";
        }
        buildTitleView(recommendedGroupView, groupTitle, SocialCategoryConfig.CATEGORY32.getCategory(), false);
    }

    /**
     * Uses the same row container layout as the activity module, filled with teacher rows. Every
     * holder is built with position 0, and the bean is tagged on the whole row.
     */
    private void initTeacherModule(List<DiscoveryTeacherBean> data, String title) {
        if (teacherView == null) {
            teacherView = LayoutInflater.from(mContext).inflate(R.layout.home_discovery_item_view, null);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, ScreenUtil.dp2px(10));
        teacherView.setLayoutParams(params);
        ViewGroup listNode = (ViewGroup) teacherView.findViewById(R.id.listNode);
        listNode.removeAllViews();
        if (data == null || data.size() == 0) {
            DiscoveryViewVisibilityController.setVisibility(teacherView, GONE, 0);
            return;
        }
        DiscoveryViewVisibilityController.setVisibility(teacherView, VISIBLE, 280);
        //标题部分
        buildTitleView(teacherView, title, SocialCategoryConfig.CATEGORY32.getCategory(), false);
        for (DiscoveryTeacherBean bean : data) {
            DiscoveryViewHolderTeacher holder = new DiscoveryViewHolderTeacher((Activity) getContext(), mOnclickListener);
            View view = holder.buildView(0, bean, listNode, null);
            buildListView(view, bean);
            listNode.addView(view);
        }
    }

    /**
     * Four-column grid; the same column count goes to both the grid and the adapter.
     */
    private void initAboutFastModule(final List<DiscoveryHomeAboutFastBeans> fastBeen, String title, DiscoveryHomeConfigsBean moreUrl) {
        if (aboutFast == null) {
            aboutFast = LayoutInflater.from(mContext).inflate(R.layout.home_discovery_fast_group_view, null);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, ScreenUtil.dp2px(10));
        aboutFast.setLayoutParams(params);
        NoScrollGridView listNode = (NoScrollGridView) aboutFast.findViewById(R.id.listNode);
        if (fastBeen == null || fastBeen.size() == 0) {
            DiscoveryViewVisibilityController.setVisibility(aboutFast, GONE, 0);
        } else {
            DiscoveryViewVisibilityController.setVisibility(aboutFast, VISIBLE, 280);
            //标题部分
            buildTitleView(aboutFast, title, moreUrl, true);
            int maxColumns = 4;
            listNode.setNumColumns(maxColumns);
            listNode.setAdapter(new DiscoveryHomeCommendGroupAdapter(mContext, fastBeen, maxColumns));
            listNode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    try {
                        // Navigation and the behavior record run before the tracking payload is
                        // built, so a JSONException loses only the event.
                        DiscoveryHomeAboutFastBeans bean = fastBeen.get(position);
                        mPresenter.jumpHtml(bean.getRedirectTarget(), bean.getAppId(), null, bean);
                        mPresenter.behaviorRecord(bean.getRedirectTarget(), bean.getAppId(), "20");
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("accompany_id", bean.getAppId());
                        jsonObject.put("accompany_nick_name", bean.getName());
                        jsonObject.put("accompany_url", bean.getRedirectTarget());
                        SensorsDataUtils.track("FAccompanySee", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            listNode.setFocusable(false);
        }
    }

    /**
     * The two overloads differ in where the bean is tagged: activity rows on their hotActivityNode
     * child, teacher rows on the row itself.
     */
    private void buildListView(View moduleView, DiscoveryHotActivityBean bean) {
        View socialVicinityNode = moduleView.findViewById(R.id.hotActivityNode);
        socialVicinityNode.setTag(R.id.circle_rss_tag1_id, bean);
    }

    private void buildListView(View moduleView, DiscoveryTeacherBean bean) {
        moduleView.setTag(R.id.circle_rss_tag1_id, bean);
    }

    /**
     * Sets the module title and its 'more' button. When shown, the button uses the shared listener
     * and carries type as its tag. When hidden, it is INVISIBLE so the title row keeps its layout.
     */
    private void buildTitleView(View titleView, String title, Object type, boolean isVisMore) {
        View moreView = titleView.findViewById(R.id.moreView);
        if (isVisMore) {
            moreView.setVisibility(VISIBLE);
            moreView.setOnClickListener(mOnclickListener);
            moreView.setTag(type);
        } else {
            moreView.setVisibility(View.INVISIBLE);
        }
        TextView titleText = (TextView) titleView.findViewById(R.id.titleText);
        titleText.setText(title);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the dots in step with the banner, using the array built by setImageViewPoints.
     */
    @Override
    public void onPageSelected(int position) {
        setIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Receives the new and old scroll offsets each time this view scrolls.
     */
    public interface ScrollChangedCallBack {
        void onChange(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public void setOnScrollChangedListener(ScrollChangedCallBack onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        // Forwards only after the superclass has handled the change; nothing is sent when no
        // callback is set.
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (null != onScrollChangedListener)
            onScrollChangedListener.onChange(left, top, oldLeft, oldTop);
    }

    /**
     * 调整字体大小
     */
    public void changeSize() {
        // Reapplies the title size (base 16) and the 'more' size (base 14) through the font
        // converter, only for modules already inflated; modules built later keep their layout
        // sizes. Each 'more' view is cast to TextView, so every module layout must declare one.
        if (null != communityView) {
            TextView communityTitle = (TextView) communityView.findViewById(R.id.titleText);
            communityTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX1", 16));
            TextView moreText = (TextView) communityView.findViewById(R.id.moreView);
            moreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX1", 14));
        }
        if (null != masterView) {
            TextView masterTitle = (TextView) masterView.findViewById(R.id.titleText);
            masterTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX1", 16));
            TextView moreText = (TextView) masterView.findViewById(R.id.moreView);
            moreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX1", 14));
        }
        if (null != hotActivityView) {
            TextView hotActivityTitle = (TextView) hotActivityView.findViewById(R.id.titleText);
            hotActivityTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX1", 16));
            TextView moreText = (TextView) hotActivityView.findViewById(R.id.moreView);
            moreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX1", 14));
        }
        if (null != recommendedGroupView) {
            TextView recommendeGroupTitle = (TextView) recommendedGroupView.findViewById(R.id.titleText);
            recommendeGroupTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX1", 16));
            TextView moreText = (TextView) recommendedGroupView.findViewById(R.id.moreView);
            moreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX1", 14));
        }
        if (null != teacherView) {
            TextView teacherTitle = (TextView) teacherView.findViewById(R.id.titleText);
            teacherTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX1", 16));
            TextView moreText = (TextView) teacherView.findViewById(R.id.moreView);
            moreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX1", 14));
        }
        if (null != aboutFast) {
            TextView aboutFastTitle = (TextView) aboutFast.findViewById(R.id.titleText);
            aboutFastTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX1", 16));
            TextView moreText = (TextView) aboutFast.findViewById(R.id.moreView);
            moreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX1", 14));
        }
        if (null != mAppMenuView) {
            // The menu grid applies its own size change.
            mAppMenuView.changeSize();
        }
    }
}
