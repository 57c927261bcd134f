/*
 * Hosts the discovery home screen. It builds a content view around a scrolling
 * DiscoveryHomeFragmentView, wires a DiscoveryHomePresenter to it, and forwards each presenter
 * update call straight to that view. A search bar sits over the content, and the scroll callback
 * switches it between a transparent style near the top and a themed, fading style further down,
 * also choosing the status bar color mode reported to the base fragment. The flag field links
 * lifecycle steps: it is set once the view is built, or in onStop when the app has left the
 * foreground, and the next onResume then calls setTimerStatus(false) and the presenter's init. One
 * shared click listener routes taps on list items, banners, search and voice search to presenter
 * navigation and analytics calls.
 */
package com.syvero.discovery.view;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.discovery.R;
import com.syvero.discovery.contract.DiscoveryHomeContract;
import com.syvero.discovery.presenter.DiscoveryHomePresenter;
import com.syvero.discovery.util.DiscoveryBasicOnClickListener;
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
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.third.sensors.SensorsDataUtils;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryHomeFragment extends BaseFragment implements DiscoveryHomeContract.View {

    private DiscoveryHomeFragmentView mDiscoveryView;

    private DiscoveryHomeContract.Presenter mPresenter;

    /**
     * True when the next onResume must call mPresenter.init(). It is set after the content view is
     * built and when onStop finds the app in the background, and cleared once init has run.
     */
    private boolean flag = false;

    private RelativeLayout searchBar;

    private View voiceSearchDivision;

    private View fakeStatusBar;

    private ImageView voiceSearchIcon;

    private ImageView searchIcon;

    private TextView searchText;

    private FrameLayout searchNodeOut;

    /**
     * Returned to the base class by statusBarColorMode. It starts at 3; the scroll callback sets 1
     * once the search bar takes the themed style and 3 when it returns to the top.
     */
    private int statusBarMode = 3;

    /**
     * Mirrors the last style passed to changeSearchBar (true for the transparent style), so
     * onResume can reapply the matching search bar background.
     */
    private boolean mIsTop = true;

    @Override
    protected Header onCreateHeader(final RelativeLayout container) {
        // The header built here is kept out of sight, because the search bar inside the content
        // layout occupies the top of the screen.
        container.setVisibility(View.GONE);
        Header.Builder builder = new Header.Builder(getActivity(), container);
        builder.setTitle(R.string.main_app_social);
        hideDivideLine();
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        // mHeader can still be null at this point, so the visibility call is guarded.
        if (mHeader != null) {
            setHeaderVisibility(View.GONE);
        }
        // The presenter exists before inflation and is handed to mDiscoveryView once initView has
        // found it. initView must run before initListener, fitSysWindowIfNecessary and
        // changeSearchBar, because all three dereference the fields it sets.
        mPresenter = new DiscoveryHomePresenter(this);
        View view = View.inflate(getContext(), R.layout.fragment_home_discovery_view_new_new, null);
        initView(view);
        initListener();
        mDiscoveryView.setPresenter(mPresenter);
        mDiscoveryView.setFocusable(true);
        mDiscoveryView.setFocusableInTouchMode(true);
        mDiscoveryView.requestFocus();
        // Defers the presenter's init to onResume, which clears the flag after calling it.
        flag = true;
        fitSysWindowIfNecessary();
        // Starts in the transparent style, which matches a scroll offset of 0 and sets mIsTop to
        // true.
        changeSearchBar(false);
        setTopPlaceholderVisibility(View.GONE);
        return view;
    }

    @Override
    protected void fontRefresh() {
        super.fontRefresh();
        // Passes font changes on to the list view, which rescales its own menus and text.
        mDiscoveryView.changeSize();
    }

    @Override
    protected int statusBarColorMode() {
        return statusBarMode;
    }

    /**
     * From API 21 on, the search bar's top margin grows by the status bar height and fakeStatusBar
     * takes exactly that height. For example, a 24px status bar and a 10px layout margin give a
     * 34px margin. Below API 21 nothing changes.
     */
    private void fitSysWindowIfNecessary() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = ScreenUtil.getStatusBarHeight();
            // The searchBar view is looked up inside searchNodeOut, and the cast to
            // FrameLayout.LayoutParams depends on its parent being a FrameLayout.
            View outContent = searchNodeOut.findViewById(R.id.searchBar);
            FrameLayout.LayoutParams outParams = (FrameLayout.LayoutParams) outContent.getLayoutParams();
            // Adds to the margin taken from the layout instead of replacing it.
            outParams.topMargin = outParams.topMargin + statusBarHeight;
            outContent.setLayoutParams(outParams);

            ViewGroup.LayoutParams inParams = fakeStatusBar.getLayoutParams();
            inParams.height = statusBarHeight;
            fakeStatusBar.setLayoutParams(inParams);
        }
    }

    /**
     * Looks up every view field from the inflated layout; the rest of the fragment assumes each of
     * these ids is present.
     */
    public void initView(View view) {
        mDiscoveryView = view.findViewById(R.id.discovery_home_fragment);
        searchBar = view.findViewById(R.id.searchBar);
        voiceSearchDivision = view.findViewById(R.id.voiceSearchDivision);
        fakeStatusBar = view.findViewById(R.id.fakeStatusBar);
        voiceSearchIcon = view.findViewById(R.id.voiceSearchIcon);
        searchIcon = view.findViewById(R.id.searchIcon);
        searchText = view.findViewById(R.id.searchText);
        searchNodeOut = view.findViewById(R.id.searchNodeOut);
    }

    public void initListener() {
        // All three views share onClickListener, which tells them apart by view id.
        mDiscoveryView.setOnClickListener(onClickListener);
        voiceSearchIcon.setOnClickListener(onClickListener);
        searchNodeOut.setOnClickListener(onClickListener);

        // t is the vertical scroll offset. With a bar height of 100: t < 10 gives the transparent
        // style and mode 3; t = 40 gives the themed style at alpha 0.4; t >= 100 gives full alpha.
        // The themed style and mode 1 are applied at that point too.
        mDiscoveryView.setOnScrollChangedListener(new DiscoveryHomeFragmentView.ScrollChangedCallBack() {
            @Override
            public void onChange(int l, int t, int oldl, int oldt) {

                // The overlay's measured height is read on every scroll event, so it reflects the
                // current layout. If that height is 0, any t of 0 or more takes the first branch.
                int outSearchHeight = searchNodeOut.getMeasuredHeight();
                if (t >= outSearchHeight) {
                    changeSearchBar(true);
                    searchNodeOut.setAlpha(1f);
                    statusBarMode = 1;
                    refreshStatusBar();
                } else if (t >= 10) {
                    changeSearchBar(true);
                    // Alpha rises linearly across the fade range; for example, a height of 120 and
                    // t of 30 give 0.25.
                    searchNodeOut.setAlpha((float) t / (float) outSearchHeight);
                    statusBarMode = 1;
                    refreshStatusBar();
                } else {
                    changeSearchBar(false);
                    // Alpha is reset to full here, so after a partial fade the transparent style
                    // is not left semi-transparent.
                    searchNodeOut.setAlpha(1f);
                    statusBarMode = 3;
                    refreshStatusBar();
                }
            }
        });
    }

    @Override
    public void changeSearchBar(Boolean style) {
        if (style) {
            searchNodeOut.setBackgroundColor(ThemeUtil.getTitleBgColor());
            searchBar.setBackgroundResource(R.drawable.shape_round_reck_gray_bg);
            voiceSearchDivision.setBackgroundResource(R.color.color_B0B0B0);
            voiceSearchIcon.setImageResource(R.drawable.common_search_voice);
            searchIcon.setImageResource(R.drawable.icon_discovery_main_search_bg_deep);
            searchText.setTextColor(getResources().getColor(R.color.c8));
            mIsTop = false;
        } else {
            searchNodeOut.setBackgroundColor(getResources().getColor(R.color.transparent));
            searchBar.setBackgroundResource(R.drawable.shape_round_reck_trans_bg);
            voiceSearchDivision.setBackgroundResource(R.color.c20);
            voiceSearchIcon.setImageResource(R.drawable.voice_search_icon);
            searchIcon.setImageResource(R.drawable.icon_discovery_main_search_bg_white);
            searchText.setTextColor(getResources().getColor(R.color.c20));
            mIsTop = true;
        }
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after creation and after each return from the background, then clears the flag so
        // that ordinary resumes skip setTimerStatus(false) and init.
        if (flag) {
            mDiscoveryView.setTimerStatus(false);
            mPresenter.init();
            flag = false;
        }

        // Reapplies the background for the current style on every resume, reading
        // ThemeUtil.getTitleBgColor again rather than reusing an earlier color.
        if (!mIsTop) {
            searchNodeOut.setBackgroundColor(ThemeUtil.getTitleBgColor());
        } else {
            searchNodeOut.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only when the whole app has left the foreground does the timer status become true and
        // flag get set, so the next resume runs init again.
        if (!isAppOnForeground()) {
            mDiscoveryView.setTimerStatus(true);
            flag = true;
        }
    }

    @Override
    public boolean isAppOnForeground() {
        return AppContextUtils.isAppOnForeground();
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down first, then the list view's timer, and then the view
        // references are dropped before the base class runs.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        if (mDiscoveryView != null) {
            mDiscoveryView.destroyTimer();
            mDiscoveryView = null;
        }
        if (searchBar != null) {
            searchBar = null;
        }
        if (voiceSearchDivision != null) {
            voiceSearchDivision = null;
        }
        if (fakeStatusBar != null) {
            fakeStatusBar = null;
        }
        if (voiceSearchIcon != null) {
            voiceSearchIcon = null;
        }
        if (searchIcon != null) {
            searchIcon = null;
        }
        if (searchText != null) {
            searchText = null;
        }
        if (searchNodeOut != null) {
            searchNodeOut = null;
        }
        super.onDestroy();
    }

    /**
     * Each branch matches the clicked view's id and reads the bound bean from its tag. Item clicks
     * open the target through jumpHtml and record it through behaviorRecord with the code "20";
     * exceptions in the item branches are logged rather than thrown.
     */
    private final DiscoveryBasicOnClickListener onClickListener = new DiscoveryBasicOnClickListener() {
        @Override
        public void onViewClick(View v) {
            // Teacher nodes carry their bean in the plain tag; any other tag type makes the click
            // do nothing.
            if (v.getId() == R.id.socialVicinityNode) {
                try {
                    Object tag = v.getTag();
                    if (tag instanceof DiscoveryTeacherBean) {
                        DiscoveryTeacherBean beanTeacher = (DiscoveryTeacherBean) tag;
                        mPresenter.jumpHtml(beanTeacher.getRedirectTarget(), beanTeacher.getAppId(), null, beanTeacher);
                        mPresenter.behaviorRecord(beanTeacher.getRedirectTarget(), beanTeacher.getAppId(), "20");
                    }
                } catch (Exception e) {
                    ToonLog.log_e("error", e.toString());
                }
            } else if (v.getId() == R.id.hotActivityNode) {
                try {
                    // Hot activity nodes keep their bean under the keyed tag circle_rss_tag1_id,
                    // not in the plain tag.
                    Object tag = v.getTag(R.id.circle_rss_tag1_id);
                    if (tag instanceof DiscoveryHotActivityBean) {
                        DiscoveryHotActivityBean beanHot = (DiscoveryHotActivityBean) tag;
                        mPresenter.jumpHtml(beanHot.getRedirectTarget(), beanHot.getAppId(), null, beanHot);
                        mPresenter.behaviorRecord(beanHot.getRedirectTarget(), beanHot.getAppId(), "20");
                        try {
                            // Sends an FActivitySee event with the activity's id, title and url. A
                            // JSON failure only prints the trace, and by then the navigation has
                            // already been started.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("activity_id", beanHot.getAppId());
                            jsonObject.put("activity_title", beanHot.getName());
                            jsonObject.put("activity_url", beanHot.getRedirectTarget());
                            SensorsDataUtils.track("FActivitySee", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    ToonLog.log_e("error", e.toString());
                }
            } else if (v.getId() == R.id.moreView) {
                try {
                    mPresenter.moreViewClick(v);
                } catch (Exception e) {
                    ToonLog.log_e("error", e.toString());
                }
            } else if (v.getId() == R.id.searchNodeOut) {
                // This branch and the voice search branch have no try block, so exceptions from
                // them propagate.
                mPresenter.openSearchActivity();
            } else if (v.getId() == R.id.agency_home_banner_view_id) {
                Object tagBanner = v.getTag();
                if (tagBanner instanceof DiscoveryHomeBannerBean) {
                    DiscoveryHomeBannerBean bean = (DiscoveryHomeBannerBean) tagBanner;
                    // Banners without a redirect target are not opened, but the Fbanner event is
                    // still tracked for them.
                    if (bean != null && !TextUtils.isEmpty(bean.getRedirectTarget())) {
                        mPresenter.jumpHtml(bean.getRedirectTarget(), bean.getAppId(), null, bean);
                        mPresenter.behaviorRecord(bean.getRedirectTarget(), bean.getAppId(), "20");
                    }
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("bannerUrl", bean.getRedirectTarget());
                        SensorsDataUtils.track("Fbanner", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (v.getId() == R.id.voiceSearchIcon) {
                if (mPresenter != null) {
                    mPresenter.voiceSearch();
                }
            }
        }
    };

    @Override
    public void setPresenter(DiscoveryHomeContract.Presenter presenter) {
        // Replaces the presenter created in onCreateContentView; mDiscoveryView keeps the
        // presenter it was given there.
        this.mPresenter = presenter;
    }

    @Override
    public void updateAppMenuView(List<DiscoveryColumnBean> menus) {
        // The update methods forward unchanged to mDiscoveryView, which is null after onDestroy.
        mDiscoveryView.updateAppMenuView(menus);
    }

    @Override
    public void updateBannerView(List<DiscoveryHomeBannerBean> ms) {
        mDiscoveryView.updateBannerView(ms);
    }

    @Override
    public void updateHotView(List<DiscoveryHomeHotBeans> ms) {
        mDiscoveryView.updateHotView(ms);
    }

    @Override
    public void updateListView(List<DiscoveryHomeConfigsBean> configsBeen,
                               List<DiscoveryHotActivityBean> beanList,
                               List<DiscoveryServiceBean> serviceList,
                               List<DiscoveryTeacherBean> teacherList,
                               List<DiscoveryMasterBean> masterList,
                               List<DiscoveryHomeAboutFastBeans> fastBeen,
                               List<DiscoveryRecommendedGroupBean> recommendBeans) {
        mDiscoveryView.updateListView(configsBeen, beanList, serviceList, teacherList, masterList, fastBeen, recommendBeans);
    }

    @Override
    public void updateGroupView(List<DiscoveryRecommendedGroupBean> groupList, String title) {
        mDiscoveryView.updateGroupView(groupList, title);
    }

    @Override
    public void setDiscoveryHomeModel(List<DiscoveryHomeConfigsBean> data) {
        mDiscoveryView.setDiscoveryHomeModel(data);
    }

    @Override
    public Activity getCurrentActivity() {
        // Returns null once the fragment is detached from its activity.
        return getActivity();
    }

    @Override
    public void setViewState(boolean viewState) {
        mDiscoveryView.showViewByState(viewState);
    }
}
