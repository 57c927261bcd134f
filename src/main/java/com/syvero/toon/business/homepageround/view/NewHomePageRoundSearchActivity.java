/*
 * Full-screen nearby-place search page. The title bar is hidden, and the content view and
 * presenter are built by hand. Submitting a key requests the first page with offset "0" and size
 * "10". Pulling up requests the next page, using the adapter's item count as the offset. The
 * presenter owns the result list, which the adapter shows directly. The presenter calls back to
 * refresh the list, end loading, toggle the header or show network and no-more-data prompts. Item
 * taps are forwarded to the presenter.
 */
package com.syvero.toon.business.homepageround.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.discovery.view.DiscoverySearchEditText;
import com.syvero.toon.business.homepageround.adapter.NewHomePageRoundListAdapter;
import com.syvero.toon.business.homepageround.bean.DetailInputFrom;
import com.syvero.toon.business.homepageround.contract.NewHomePageRoundSearchContract;
import com.syvero.toon.business.homepageround.presenter.NewHomePageRoundSearchPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.log.ToonLog;

public class NewHomePageRoundSearchActivity extends BaseTitleActivity implements NewHomePageRoundSearchContract.View, ViewTreeObserver.OnGlobalLayoutListener {

    private NewHomePageRoundSearchContract.Presenter presenter;

    private DiscoverySearchEditText mSearchNode;

    private ListView mListView;
    private PullToRefreshListView pullToRefreshListView;
    private NewHomePageRoundListAdapter adapter;
    private View headView;
    private String searchKey = "";
    /**
     * Shows the progress bar and keeps the trimmed key for later pull-up paging. It then asks for
     * the first page; the last argument is false here and true when paging.
     */
    private DiscoverySearchEditText.OnSearchListener onSearchListener =new DiscoverySearchEditText.OnSearchListener() {
        @Override
        public void onSearch(String key) {
            enterSearchState();
            searchKey = key.trim();
            presenter.refresh(searchKey,"0","10",false);
        }
    };
    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        // Hides the title area; returning null means there is no Header object.
        headerLayout.setVisibility(View.GONE);
        return null;
    }

    @Override
    public View onCreateContentView() {
        // Created before the adapter because the adapter below is built on
        // presenter.getRoundData().
        presenter = new NewHomePageRoundSearchPresenter(this);
        View view = View.inflate(getContext(), R.layout.activity_homepageround_search, null);
        mSearchNode = (DiscoverySearchEditText)view.findViewById(R.id.searchNode);
        mSearchNode.setOnSearchListener(onSearchListener);
        view.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {

            /**
             * 关闭活动
             * @param view
             */
            @Override
            public void onClick(View view) {
                // The enter/exit calls bracket each handler for event tracing. Every return path
                // needs the exit call, as the item handler shows on its early return.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                mSearchNode.hideSoftInput();
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        view.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            /**
             * 清除搜索内容
             * @param view
             */
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Lets the search box clear itself, then empties the results and hides the header.
                // Here the header uses GONE, while showOrHideHeader uses INVISIBLE.
                mSearchNode.onClick(view);
                if(adapter!=null){
                    if(adapter.getCount()>0){
                        adapter.clearList();
                        headView.setVisibility(View.GONE);
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
        // Only pull-up loading is on; the pull-down handler below is empty.
        pullToRefreshListView.setPullRefreshEnabled(false);
        pullToRefreshListView.setPullLoadEnabled(true);
        pullToRefreshListView.setScrollLoadEnabled(false);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ToonLog.log_d("HomePageRoundSearchActivity","onPullUpToRefresh ");
                if (adapter != null) {
                    // The offset is the number of loaded items. For example, after two pages of 10
                    // the count is 20, so the next request asks for offset "20" and size "10". The
                    // header is not counted because it belongs to the ListView, not the adapter.
                    presenter.refresh(searchKey,""+adapter.getCount(),"10",true);
                } else {
                    presenter.refresh(searchKey,"0","10",false);
                }
            }
        });
        mListView = pullToRefreshListView.getRefreshableView();
        mListView.setDividerHeight(0);
        mListView.setBackgroundColor(getResources().getColor(R.color.c20));
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The header starts INVISIBLE, keeping its space, until the presenter calls
        // showOrHideHeader. It is added as non-selectable.
        headView = getLayoutInflater().inflate(R.layout.social_vicinity_search_head_view, null, false);
        headView.setVisibility(View.INVISIBLE);
        mListView.addHeaderView(headView, null, false);
        // The adapter shares the presenter's list, so updateRoundListView only needs
        // notifyDataSetChanged.
        adapter = new NewHomePageRoundListAdapter(getContext(), presenter.getRoundData(), 3);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The header takes position 0, so position - 1 is the adapter index; tapping the
                // first result gives position 1 and item 0. The presenter still receives the raw
                // position.
                if(adapter.getItem(position - 1)==null){
                    NBSEventTraceEngine.onItemClickExit();
                    return ;
                }
                presenter.roundListViewItemClick(position,adapter.getItem(position - 1));
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        return view;
    }

    private void enterSearchState() {
        //顶部进度条 需要在搜索返回时 resetSearchState
        mSearchNode.showProgressBar();
    }

    private void resetSearchState() {
        // 顶部进度条需要在搜索返回时 resetSearchState
        mSearchNode.hideProgressBar();
    }

    /**
     * Reports the keyboard as open whenever the visible frame's bottom differs from the root view
     * height.
     */
    private boolean isSoftInputOpen() {
        Rect r = new Rect();
        View rootView = getWindow().getDecorView();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getRootView().getHeight();
        return screenHeight != r.bottom;
    }

    private void onSoftInputState(int visibility) {
    }

    @Override
    public void onGlobalLayout() {
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Hands the launching intent to the presenter.
        presenter.init(getIntent());
    }

    @Override
    public Context getContext() {
        return NewHomePageRoundSearchActivity.this;
    }

    //---------必须实现------
    @Override
    public void setPresenter(NewHomePageRoundSearchContract.Presenter presenter) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its resources after the activity is torn down.
        presenter.onDestroyPresenter();
    }

    @Override
    public void updateRoundListView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshComplete() {
        // Ends both the top progress bar from enterSearchState and the pull-up footer, so every
        // search or page load relies on this callback.
        resetSearchState();
        pullToRefreshListView.onPullUpRefreshComplete();

    }

    @Override
    public void showOrHideHeader(boolean show) {
        if (show) {
            // Only changes visibility when it differs. INVISIBLE keeps the header's space in the
            // list.
            if (headView.getVisibility() != View.VISIBLE) {
                headView.setVisibility(View.VISIBLE);
            }
        } else {
            if (headView.getVisibility() != View.INVISIBLE) {
                headView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void NetworkAnomaly() {
        // Shows a network error prompt.
        ToastUtil.showTextViewPrompt(R.string.network_anomaly);
    }

    @Override
    public void LoadCompleted() {
        // Shows a prompt that there is no more data to load.
        ToastUtil.showTextViewPrompt(R.string.no_more_data);
    }

    @Override
    public void setResultToActivity(DetailInputFrom value) {

    }
}
