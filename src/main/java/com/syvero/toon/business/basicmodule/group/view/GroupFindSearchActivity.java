/*
 * Searches for groups from a screen whose standard header is hidden; the layout supplies its own
 * search field and cancel button. Each text change with non-blank trimmed text asks the presenter
 * to load results, passing a "lat,lng" string, the query and the entry type. The presenter answers
 * through showRecommendGroupView, showFindGroupView and the two visibility toggles. Both result
 * kinds share one adapter, and pull-up paging plus item clicks are forwarded back to the
 * presenter.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.adapter.FindGroupActivityAdapter;
import com.syvero.toon.business.basicmodule.group.contract.GroupFindSearchContract;
import com.syvero.toon.business.basicmodule.group.presenter.GroupFindSearchPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.ClearEditText;
import com.syvero.toon.common.toontnp.relation.TNPSearchSnapshot;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class GroupFindSearchActivity extends BaseTitleActivity implements GroupFindSearchContract.View
        , PullToRefreshBase.OnRefreshListener2<ListView>
        , AdapterView.OnItemClickListener {

    private PullToRefreshListView ptfListView;
    private ClearEditText mCetSearch;
    private Button btnCancel;
    private TextView mTvTitle;
    private ListView mListView;
    private FindGroupActivityAdapter mAdapter;
    private TextView tvEmpty;
    private TextView mTvRecommend;
    private View mEmptyBelowLine;
    private GroupFindSearchContract.Presenter mPresenter;
    private String enterType;
    private String mLatLng;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // Builds an empty header, which onCreateContentView then hides.
        Header.Builder builder = new Header.Builder(this, container);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        setHeaderVisibility(View.GONE);
        mPresenter = new GroupFindSearchPresenter(this);
        return initView();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Joins the two extras with a comma, so "39.9" and "116.4" give "39.9,116.4". A
            // missing extra appears as the text "null".
            mLatLng = getIntent().getStringExtra("latitude") + "," + getIntent().getStringExtra("longitude");
            enterType = getIntent().getStringExtra("findGroupType");
        }
    }

    private View initView() {
        View view = View.inflate(this, R.layout.activity_group_search, null);
        mCetSearch = (ClearEditText) view.findViewById(R.id.search_et);
        btnCancel = (Button) view.findViewById(R.id.cancel);
        mTvTitle = (TextView) view.findViewById(R.id.match_title);
        ptfListView = (PullToRefreshListView) view.findViewById(R.id.listview_nearby);
        // Only pulling from the end is enabled here, meaning load-more rather than refresh.
        ptfListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView = ptfListView.getRefreshableView();
        tvEmpty = (TextView) view.findViewById(R.id.empty_view);
        mEmptyBelowLine = view.findViewById(R.id.empty_below_line);
        mTvRecommend = (TextView) view.findViewById(R.id.recommend_view);
        return view;
    }


    @Override
    public void setViewListener() {
        super.setViewListener();
        mCetSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change with non-blank text starts a load; clearing the field or typing
                // only spaces sends nothing, and the earlier results stay.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    String searchContent = s.toString().trim();
                    mPresenter.loadData(mLatLng, searchContent, enterType);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                GroupFindSearchActivity.this.finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        //listview的item点击事件
        mListView.setOnItemClickListener(this);
        //搜索列表页，具有上拉刷新事件
        ptfListView.setOnRefreshListener(this);
    }

    @Override
    public void setPresenter(GroupFindSearchContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 推荐群聊和搜索列表visit的都是详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        mPresenter.openGroupFrame(position);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPresenter.onPullDownToRefresh(refreshView);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPresenter.onPullUpToRefresh(refreshView);
    }

    @Override
    public void isShowSearchNoDataView(boolean boo) {
        // The title is always shown; the flag toggles the empty-result text and the divider under
        // it together.
        mTvTitle.setVisibility(View.VISIBLE);
        //页面中间提示“没有找到相关群”
        if (boo) {
            tvEmpty.setVisibility(View.VISIBLE);
            //页面最下侧分割线
            mEmptyBelowLine.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            mEmptyBelowLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void isShowPullToRefreshListView(boolean isShow) {
        ptfListView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRecommendGroupView(List<Object> list) {
        // The recommend label is shown only for a non-empty list and is never hidden here;
        // showFindGroupView hides it.
        if (list != null) {
            if(list.size() > 0){
                mTvRecommend.setVisibility(View.VISIBLE);
            }
        }
        // An existing adapter is reused without touching the pull mode; only on first creation is
        // paging turned off for the recommendation list.
        if (mAdapter != null) {
            mAdapter.setData(list);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new FindGroupActivityAdapter(this, list);
            ptfListView.setAdapter(mAdapter);
            //群发现页，搜索到之后在显示加载更多
            ptfListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override
    public void showFindGroupView(List<TNPSearchSnapshot> response, List<Object> list) {
        mTvRecommend.setVisibility(View.GONE);
        if (mAdapter != null) {
            mAdapter.setData(list);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new FindGroupActivityAdapter(this, list);
            ptfListView.setAdapter(mAdapter);
        }
        // Search results hide distance, and paging is turned back on so more pages can be pulled.
        mAdapter.isShowDistance(false);
        ptfListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        //点击最后一页搜索更多时，保证刷新位置
        if(list.size() > response.size() && response.size() > 0) {
            ptfListView.setSelection(list.size() - response.size());
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the base class's onDestroy runs.
        mPresenter.onDestroyPresenter();
        setNull(mPresenter);
        super.onDestroy();
    }

}
