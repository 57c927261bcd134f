/*
 * Lists trend notification messages in a RecyclerView inside a pull-to-refresh container, with
 * only pull-up loading enabled. The content view builds the list and an adapter whose callbacks
 * forward "more", rich-detail and link clicks to the presenter. The presenter is created from the
 * launch intent and pushes data back through updateList, showMoreView and showToast. The adapter
 * callbacks read mPresenter only when clicked, so the presenter only needs to exist by the time
 * the user interacts.
 */
package com.syvero.toon.business.trends.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.trends.adapter.TrendsMessageAdapter;
import com.syvero.toon.business.trends.bean.TrendsMessageUnreadListItem;
import com.syvero.toon.business.trends.contract.TrendsMessageContract;
import com.syvero.toon.business.trends.presenter.TrendsMessagePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.AppContextUtils;

import java.util.List;

public class TrendsMessageActivity extends BaseTitleActivity implements TrendsMessageContract.View {

    private PullToRefreshRecyclerView mPtrfListView;
    private TrendsMessageAdapter mAdapter;
    private TrendsMessageContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle("动态通知");
        // The back button simply finishes the activity, inside the NBS click-trace enter/exit
        // pair.
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        View mParentView = LayoutInflater.from(this).inflate(R.layout.activity_trends_message_list, null);
        mPtrfListView = (PullToRefreshRecyclerView) mParentView.findViewById(R.id.trends_message_list_listview);
        // Pull-down refresh is disabled here and nothing in this class turns it back on.
        mPtrfListView.setPullLoadEnabled(true);
        mPtrfListView.setPullRefreshEnabled(false);
        mPtrfListView.setScrollLoadEnabled(false);

        RecyclerView listview = mPtrfListView.getRefreshableView();
        listview.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        listview.setLayoutManager(manager);

        // The listener fields read mPresenter when invoked, not when the adapter is built, so
        // creating the presenter later in initDataForActivity still works.
        mAdapter = new TrendsMessageAdapter(this, new TrendsMessageAdapter.ClickMoreListener() {
            @Override
            public void clickMore() {
                mPresenter.getHistoryList();
            }

            @Override
            public void toRichDetail(TrendsMessageUnreadListItem bean) {
                mPresenter.toRichDetail(bean);
            }

            @Override
            public void openLinkBody(TrendsMessageUnreadListItem bean) {
                mPresenter.openLinkBody(bean);
            }
        });
        listview.setAdapter(mAdapter);
        return mParentView;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The presenter receives the launch intent together with this view.
        mPresenter = new TrendsMessagePresenter(this, getIntent());
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mPtrfListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The pull-down callback only resets the pull-up indicator, because pull-down
                // refresh is disabled.
                mPtrfListView.onPullUpRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mPresenter.getPullUpList();
                // The indicator is reset right after the load request, without waiting for the
                // presenter's updateList.
                mPtrfListView.onPullUpRefreshComplete();
            }
        });
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setPresenter(TrendsMessageContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showToast(String string) {
        // The toast uses the application context instead of this activity.
        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), string);
    }

    @Override
    public void updateList(List<TrendsMessageUnreadListItem> mDataList) {
        mAdapter.update(mDataList);
    }

    @Override
    public void showMoreView() {
        // Asks the adapter to show its footer; the footer's clickMore callback then requests
        // history through the presenter.
        mAdapter.showFooter();
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down and nulled, and the adapter and list references are dropped.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mAdapter = null;
        mPtrfListView = null;
    }
}
