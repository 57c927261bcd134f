/*
 * Builds an education home page as one pull-to-refresh list whose header holds a banner carousel,
 * a paged app grid, a horizontal group strip and a news title, with news items as the list rows. A
 * presenter created in onCreateContentView fetches data and calls back through the contract's
 * getNewsList, getBannerList, getAppList and getNewGroupList, each filling or updating its own
 * section. Each header section stays hidden until its callback delivers a non-empty list. Pulling
 * down disables list clicks and the "more" view until onRefreshComplete re-enables them. Taps on
 * news, apps, groups, banners and "more" are all handed back to the presenter.
 */
package com.syvero.toon.business.homepageround.view;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.homepageround.adapter.EducationAppAdapter;
import com.syvero.toon.business.homepageround.adapter.EducationHomePageRoundListAdapter;
import com.syvero.toon.business.homepageround.adapter.EducationNewGroupAdapter;
import com.syvero.toon.business.homepageround.adapter.ViewFlowAdapter;
import com.syvero.toon.business.homepageround.bean.EducationAppResponse;
import com.syvero.toon.business.homepageround.bean.EducationBannerBean;
import com.syvero.toon.business.homepageround.bean.EducationNewGroupResponse;
import com.syvero.toon.business.homepageround.bean.EducationNewsBean;
import com.syvero.toon.business.homepageround.contract.EducationHomePageRoundContract;
import com.syvero.toon.business.homepageround.presenter.EducationHomePageRoundPresenter;
import com.syvero.toon.business.homepageround.widget.CircleFlowIndicator;
import com.syvero.toon.business.homepageround.widget.MyPageIndicator;
import com.syvero.toon.business.homepageround.widget.PageGridView;
import com.syvero.toon.business.homepageround.widget.ViewFlow;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

public class EducationHomePageRoundFragment extends BaseFragment implements EducationHomePageRoundContract.View, View.OnClickListener {

    private View framelayout;
    private View viewtitle;
    private CircleFlowIndicator indic;
    private LinearLayout lunbo;
    private ViewFlow viewflow;
    private EducationHomePageRoundContract.Presenter mPresenter;
    private EducationHomePageRoundListAdapter eduAdapter;
    private PageGridView gridview;
    private RecyclerView ht_recyclerview;
    private View ht_viewtitle;
    int screenWidth;
    int width;
    private TextView hotnews;
    private View remove_view;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private View headView;
    private ViewFlowAdapter viewflomAdapter;
    private EducationAppAdapter eduAppAdapter;
    private EducationNewGroupAdapter eduNewGroupAdapter;
    /**
     * Starts true so an onResume arriving before the content view exists does not ask the
     * presenter to show; onCreateContentView clears it and onHiddenChanged keeps it in step with
     * the fragment's hidden state.
     */
    private boolean isHideFragment = true;
    MyPageIndicator pageIndicator;
    private String[] urls = {"http://att.x2.hiapk.com/forum/month_1011/101115163272b86420add2dd5d.jpg",
            "http://imgsrc.baidu.com/forum/pic/item/55e736d12f2eb93825b08a40d5628535e4dd6fa7.jpg",
            "http://imgsrc.baidu.com/forum/w%3D580/sign=d906052f6e81800a6ee58906813433d6/d43f8794a4c27d1eda45c76419d5ad6eddc4382a.jpg",
            "http://img.265g.com/userup/1204/201204171422212228.jpg"};


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getActivity(), container);
        builder.setMiddleTitle("东城区数字德育网");
        return builder.build();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected View onCreateContentView() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        // The built header is hidden here, so the fixed title is not shown in this layout.
        setHeaderVisibility(View.GONE);
        setTopPlaceholderVisibility(View.VISIBLE);
        setTopOverlayVisibility(View.VISIBLE);
        // The presenter must exist before the refresh and click listeners below can fire, since
        // each of them calls it.
        mPresenter = new EducationHomePageRoundPresenter(this);
        View view = View.inflate(getContext(), R.layout.fragment_educationhomepage, null);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
        // Only pull-down refresh is enabled; pulling up and loading on scroll stay off, so
        // onPullUpToRefresh is never expected to run.
        pullToRefreshListView.setPullLoadEnabled(false);
        pullToRefreshListView.setPullRefreshEnabled(true);
        pullToRefreshListView.setScrollLoadEnabled(false);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                ToonLog.log_d("DCEducationHomePageRoundFragment", "onPullDownToRefresh ");
                // List and "more" clicks stay disabled for the whole refresh and are re-enabled in
                // onRefreshComplete.
                listView.setEnabled(false);
                remove_view.setClickable(false);
                mPresenter.refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        listView = pullToRefreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setBackgroundColor(getResources().getColor(R.color.c5));
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Starts disabled, so rows cannot be tapped until the first onRefreshComplete.
        listView.setEnabled(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header view occupies list position 0, so the adapter index is one less than
                // the list position; tapping the first news row gives position 1, which maps to
                // item 0.
                if (eduAdapter.getItem(position - 1) != null) {
                    mPresenter.EducationNewsItemClick(eduAdapter.getItem(position - 1));
                }
            }
        });
        headView = View.inflate(getContext(), R.layout.fragment_educationhomepageround_listview_header, null);
        framelayout = headView.findViewById(R.id.framelayout);
        // The banner area stays hidden until initViewFlow receives at least one banner.
        framelayout.setVisibility(View.GONE);
        viewtitle = headView.findViewById(R.id.viewtitle);
        indic = (CircleFlowIndicator) headView.findViewById(R.id.viewflowindic);
        lunbo = (LinearLayout) headView.findViewById(R.id.lunbo);
        viewflow = (ViewFlow) headView.findViewById(R.id.viewflow);
        hotnews = (TextView) headView.findViewById(R.id.hotnews);
        remove_view = headView.findViewById(R.id.remove_view);
        // This view is the only one in the shown code registered with this fragment as its click
        // listener, so onClick always means "more".
        remove_view.setOnClickListener(this);
        gridview = (PageGridView) headView.findViewById(R.id.gridview);
        ht_recyclerview = (RecyclerView) headView.findViewById(R.id.ht_recyclerview);
        ht_viewtitle = headView.findViewById(R.id.ht_viewtitle);
        pageIndicator = (MyPageIndicator) headView.findViewById(R.id.pageindicator);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        ht_recyclerview.setVisibility(View.GONE);
        ht_viewtitle.setVisibility(View.GONE);
        lunbo.setVisibility(View.GONE);
        // List header views need AbsListView layout params; matching the width and wrapping the
        // height lets the header grow as its sections become visible.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(lp);
        listView.addHeaderView(headView);
        isHideFragment = false;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden or before the presenter exists, so a hidden fragment does not
        // trigger reloads.
        if (!isHideFragment && mPresenter != null)
            mPresenter.onShow();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        isHideFragment = hidden;
    }

    private void setjData() {

        List<EducationBannerBean> urlStr = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            EducationBannerBean banner = new EducationBannerBean();
            banner.setPicUrl(urls[i]);
            urlStr.add(banner);
        }
        initViewFlow(urlStr);
        onRefreshComplete();
    }

    private void initViewFlow(List<EducationBannerBean> urlStr) {
        // A null or empty banner list leaves the current carousel and its visibility untouched.
        if (viewflow != null && urlStr != null && urlStr.size() > 0) {
            // The running timer is stopped before the adapter is swapped, then restarted once the
            // new adapter is set.
            viewflow.stopAutoFlowTimer();
            viewflomAdapter = new ViewFlowAdapter(getContext(), mPresenter);
            viewflomAdapter.setList((ArrayList) urlStr);
            // Side buffer and indicator dot count both equal the banner count, so four banners
            // give four dots and a buffer of four.
            viewflow.setmSideBuffer(urlStr.size());
            indic.setCount(urlStr.size());
            indic.requestLayout();
            indic.invalidate();
            viewflow.setFlowIndicator(indic);
            // The carousel advances on its own every 7000 ms, that is every seven seconds.
            viewflow.setTimeSpan(7000L);
            viewflow.setSelection(0);
            viewflow.setAdapter(viewflomAdapter);
            viewflow.startAutoFlowTimer();
            viewflow.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:

                            break;
                    }
                    // Returning false leaves the event unconsumed, so the ViewFlow still handles
                    // swiping itself.
                    return false;
                }
            });
            framelayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onShow() {
        super.onShow();
        ToonLog.log_d("skun", " onShow ");
    }

    @Override
    public void onClick(View v) {
        mPresenter.moreClick();
    }

    @Override
    public void onRefreshComplete() {
        // Re-enables the list rows and the "more" view disabled during pull-down, then ends both
        // pull states; it is safe to call when no refresh is running.
        if (eduAdapter != null && eduAdapter.getCount() > 0) {
            int type = eduAdapter.getItemViewType(0);
            if (type == 1) {
            } else {
            }
        }
        listView.setEnabled(true);
        remove_view.setClickable(true);
        pullToRefreshListView.onPullUpRefreshComplete();
        pullToRefreshListView.onPullDownRefreshComplete();
    }

    @Override
    public void getNewsList(List<EducationNewsBean> newslist) {
        // A null or empty list keeps the rows already shown.
        if (newslist != null && newslist.size() > 0) {
            // The news title is shown only when the first item has view type 0 and hidden for any
            // other type.
            if (newslist.get(0).getViewType() != 0) {
                viewtitle.setVisibility(View.GONE);
            } else {
                viewtitle.setVisibility(View.VISIBLE);
            }
            // The adapter is created and attached on the first non-empty list; later lists replace
            // its contents through setList.
            if (eduAdapter == null) {
                eduAdapter = new EducationHomePageRoundListAdapter(getContext(), newslist);
                listView.setAdapter(eduAdapter);
            } else {
                eduAdapter.setList(newslist);
            }

        }
    }

    @Override
    public void getBannerList(List<EducationBannerBean> bannerlist) {
        if (bannerlist != null && bannerlist.size() > 0) {
            initViewFlow(bannerlist);
        }
    }

    @Override
    public void getAppList(List<EducationAppResponse.DataBean> data) {
        if (data != null && data.size() > 0) {
            // Eight apps fill exactly one grid page, so the page indicator is hidden; any other
            // count attaches the indicator and shows it.
            if (data.size() == 8) {
                lunbo.setVisibility(View.GONE);

            } else {
                gridview.setPageIndicator(pageIndicator);
                lunbo.setVisibility(View.VISIBLE);
            }
            gridview.setVisibility(View.VISIBLE);
            // The first delivery is handed to a new adapter in its given order; only later
            // deliveries go through the reordering below.
            if (eduAppAdapter == null) {
                eduAppAdapter = new EducationAppAdapter(getContext(), data);
                gridview.setHasFixedSize(true);
                eduAppAdapter.setHasStableIds(true);
                gridview.setAdapter(eduAppAdapter);
            } else {
                // reorder items column by column (4 columns x 2 rows per page), padding the last page with empty items
                List formatData = new ArrayList<>();
                int mOnePageSize = 8;
                // Page count is rounded up: ten apps give 10 / 8 = 1 with remainder 2, so two
                // pages.
                int mPageSize = data.size() / mOnePageSize;
                if (data.size() % mOnePageSize != 0) {
                    mPageSize++;
                }
                for (int p = 0; p < mPageSize; p++) {
                    for (int c = 0; c < 4; c++) {
                        for (int r = 0; r < 2; r++) {
                            // With ten apps, page 0 yields indexes 0,4,1,5,2,6,3,7 and page 1
                            // yields 8,12,9,13,10,14,11,15, where every index above 9 becomes an
                            // empty placeholder, giving sixteen entries in all.
                            int index = r * 4 + c + p * mOnePageSize;
                            if (index > data.size() - 1) {
                                formatData.add(eduAppAdapter.getEmpty());
                            } else {
                                formatData.add(data.get(index));
                            }
                        }
                    }
                }
                // The caller's list is overwritten in place with the reordered entries,
                // placeholders included, and that same list is given to the adapter.
                data.clear();
                data.addAll(formatData);
                eduAppAdapter.setData((ArrayList) data);
                eduAppAdapter.notifyItemRangeChanged(0, data.size());
            }
        }
        // Registered on every call, including one with a null or empty list; each registration
        // replaces the previous listener.
        gridview.setOnItemClickListener(new PageGridView.OnItemClickListener() {
            @Override
            public void onItemClick(PageGridView pageGridView, int position) {
                // The list is read from the adapter at tap time, so the position indexes the
                // current, possibly reordered, entries, including placeholder entries.
                List<EducationAppResponse.DataBean> list = eduAppAdapter.getList();
                if (list != null && list.size() > 0) {
                    EducationAppResponse.DataBean data = list.get(position);
                    if (data != null) {
                        // Items whose aim name equals the fixed group name open a group through
                        // jumpGroup; all other non-null items go to EducationAppsItemClick.
                        if (!TextUtils.isEmpty(data.getAimName()) && data.getAimName().equals("兴趣群组")) {

                            mPresenter.jumpGroup(data);
                        } else {
                            mPresenter.EducationAppsItemClick(data);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void getNewGroupList(List<EducationNewGroupResponse.DataBean> data) {
        // A null or empty list leaves the group strip and its title as they were.
        if (data != null && data.size() > 0) {
            ht_recyclerview.setVisibility(View.VISIBLE);
            ht_viewtitle.setVisibility(View.VISIBLE);
            if (eduNewGroupAdapter == null) {
                // The horizontal layout manager, adapter and click callback are set up once, on
                // the first non-empty list.
                ht_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                eduNewGroupAdapter = new EducationNewGroupAdapter(getContext(), data);
                eduNewGroupAdapter.setonclick(new EducationNewGroupAdapter
                        .SetOnClick() {
                    @Override
                    public void onclick(int i) {
                        // The list is read from the adapter when the tap happens, so data given
                        // later through setData is what the index refers to.
                        List<EducationNewGroupResponse.DataBean> list = eduNewGroupAdapter.getList();
                        if (list != null && list.size() > 0) {
                            EducationNewGroupResponse.DataBean data = list.get(i);
                            if (data != null) {
                                mPresenter.EducationNewGroupItemClick(data);
                            }
                        }
                    }
                });
                ht_recyclerview.setAdapter(eduNewGroupAdapter);
            } else {
                ht_recyclerview.setVisibility(View.VISIBLE);
                ht_viewtitle.setVisibility(View.VISIBLE);
                eduNewGroupAdapter.setData(data);
            }
        }
    }

    @Override
    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    @Override
    public void setPresenter(EducationHomePageRoundContract.Presenter presenter) {
        dismissLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release whatever it holds once the fragment is destroyed.
        if (mPresenter != null)
            mPresenter.onDestroyPresenter();
    }
}
