/*
 * Shows groups in a pull-to-refresh list and can switch to recommended groups with paging turned
 * off. A FindGroupPresenter created in initDataFromFront owns the data, and every rebind of the
 * list shows its getBeanList. Pull gestures, item taps and taps on the search bar are all passed
 * to the presenter, which calls back into the view methods that toggle the empty prompt, hide the
 * list or rebind the adapter.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.adapter.FindGroupActivityAdapter;
import com.syvero.toon.business.basicmodule.group.contract.FindGroupContract;
import com.syvero.toon.business.basicmodule.group.presenter.FindGroupPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.relation.TNPSearchSnapshot;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class FindGroupActivity extends BaseTitleActivity implements FindGroupContract.View {

    private RelativeLayout rlSearchLayout;
    private View mMatchBelow;
    private PullToRefreshListView ptfListView;
    private ListView listView;
    private TextView tvEmptyView;
    private View mEmptyBelowLine;
    private TextView tvRecommendView;
    private FindGroupActivityAdapter mAdapter;
    private FindGroupContract.Presenter mPresenter;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // setPresenter is empty, so this is the only place mPresenter is assigned.
        mPresenter = new FindGroupPresenter(this);
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(R.string.find_group);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onBackPressed();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    private View initView() {
        View mView = View.inflate(getContext(), R.layout.acticity_find_group, null);
        rlSearchLayout = (RelativeLayout) mView.findViewById(R.id.event_find_evnet_search);
        mMatchBelow = mView.findViewById(R.id.match_below_line);
        ptfListView = (PullToRefreshListView) mView.findViewById(R.id.listview_nearby);
        // Starts in pull-up paging mode only, so the pull-down callback below does not fire while
        // this mode holds.
        ptfListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = ptfListView.getRefreshableView();
        tvEmptyView = (TextView) mView.findViewById(R.id.empty_view);
        mEmptyBelowLine = mView.findViewById(R.id.empty_below_line);
        tvRecommendView = (TextView) mView.findViewById(R.id.recommend_view);
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        ptfListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.onPullDownToRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.onPullUpToRefresh(refreshView);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Taps go to the presenter with the raw adapter arguments, without any position
                // adjustment here.
                mPresenter.onItemClick(parent, view, position, id);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        rlSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.onSearchViewClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    @Override
    public void setNoDataView(boolean visibility) {
        // True shows the empty text, its divider and the recommend label together, and false hides
        // all three.
        if (visibility) {
            tvEmptyView.setVisibility(View.VISIBLE);
            mEmptyBelowLine.setVisibility(View.VISIBLE);
            tvRecommendView.setVisibility(View.VISIBLE);
        } else {
            tvEmptyView.setVisibility(View.GONE);
            mEmptyBelowLine.setVisibility(View.GONE);
            tvRecommendView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNoRecommendView() {
        // Hides the divider under the search bar, the empty text, the recommend label and the
        // inner list. mEmptyBelowLine is left as it is.
        mMatchBelow.setVisibility(View.GONE);
        tvEmptyView.setVisibility(View.GONE);
        tvRecommendView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void isShowPullToRefreshListView(boolean isShow) {
        ptfListView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFindGroupView(List<TNPSearchSnapshot> item) {
        // A new adapter over the presenter's whole list is built on every call. The item argument
        // is only used to work out the scroll position.
        mAdapter = new FindGroupActivityAdapter(FindGroupActivity.this, mPresenter.getBeanList());
        mAdapter.notifyDataSetChanged();
        ptfListView.setAdapter(mAdapter);
        // After a later page is appended, the list jumps to its first new row: with 30 beans and
        // 10 new items the selection is 20. On the first page (equal sizes) or an empty page the
        // position does not change.
        if (mPresenter.getBeanList().size() > item.size() && item.size() > 0) {
            ptfListView.setSelection(mPresenter.getBeanList().size() - item.size());
        }
    }

    @Override
    public void setRecommendGroupView(List<TNPFeed> item) {
        // Rebinds the same way as setFindGroupView, again from the presenter's list rather than
        // from item.
        mAdapter = new FindGroupActivityAdapter(FindGroupActivity.this, mPresenter.getBeanList());
        mAdapter.notifyDataSetChanged();
        ptfListView.setAdapter(mAdapter);
        // Paging is turned off once recommendations are shown, so neither pull callback fires
        // after this.
        ptfListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void setPresenter(FindGroupContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is always created in initDataFromFront, so it is told to clean up here
        // without a null check.
        mPresenter.onDestroyPresenter();
    }
}
