/*
 * A colleague search page with no title bar. It inflates the shared group-search layout, relabels
 * its hint and empty view, creates the presenter and starts loading colleagues for the "feedId"
 * extra. Each edit sends the trimmed text to the presenter. The presenter answers with
 * showEmptyView, or with showDataView and tree nodes. Tapping a row hands that node's staff card
 * back to the presenter, and cancel finishes the page.
 */
package com.syvero.toon.business.contact.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.contact.adapter.ContactColleagueTreeAdapter;
import com.syvero.toon.business.contact.bean.Node;
import com.syvero.toon.business.contact.contract.ContactColleagueSearchContract;
import com.syvero.toon.business.contact.presenter.ContactColleagueSearchPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;

import java.util.List;

/**
 * 在同事中搜（同事列表的搜索框打开）：输入即搜，找到的同事在列表中，搜索词高亮；没有找到时空页面
 */
public class ContactColleagueSearchActivity extends BaseTitleActivity implements ContactColleagueSearchContract.View {

    private ContactColleagueSearchContract.Presenter mPresenter;
    private ListView mListView;
    private View mEmptyView;
    private ContactColleagueTreeAdapter mAdapter;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // Hiding the container and returning null leaves the page without a header bar.
        container.setVisibility(View.GONE);
        return null;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_search_group_by_group_num, null);
        final EditText search = (EditText) view.findViewById(R.id.et_search_group);
        search.setHint(R.string.contact_search_hint);
        mListView = (ListView) view.findViewById(R.id.group_list);
        mEmptyView = view.findViewById(R.id.ll_search_group_empty_view);
        ((TextView) view.findViewById(R.id.tv_empty)).setText(R.string.relation_no_date_search);
        view.findViewById(R.id.iv_empty).setBackgroundResource(R.drawable.icon_empty_search);
        // The presenter is created and loading starts here, during content creation, before the
        // listeners below are attached.
        mPresenter = new ContactColleagueSearchPresenter(this);
        mPresenter.loadData(getIntent().getStringExtra("feedId"));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.setAddTextChangedListener(s.toString().trim());
            }
        });
        view.findViewById(R.id.tv_search_group_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes the adapter directly, because this ListView has no header
                // rows.
                mPresenter.setSelectedListItem(mAdapter.getItem(position).getStaff());
            }
        });
        return view;
    }

    @Override
    public void showEmptyView() {
        mListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDataView(List<Node> dataList, String traceID) {
        mEmptyView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        // The adapter is created on the first result, and later results refresh that same
        // instance.
        if (mAdapter == null) {
            mAdapter = new ContactColleagueTreeAdapter(this, dataList, 1);
            // The search key is set before every show or refresh, so rows highlight using the
            // traceID that came with this result.
            mAdapter.setSearchKey(true, traceID);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setSearchKey(true, traceID);
            mAdapter.refreshData(dataList, 1);
        }
    }

    @Override
    public void onItemLongClick(TNPFeed tnpFeed, int isShared, View view) {
    }

    @Override
    public void setPresenter(ContactColleagueSearchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in onCreateContentView, after the activity's own
        // teardown.
        mPresenter.onDestroyPresenter();
    }
}
