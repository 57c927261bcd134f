/*
 * Lists group chats the card has not yet added. initDataFromFront reads the group id, the card id
 * and a serialized list of already added chats from the extras. onCreateContentView then builds
 * the presenter from the two ids and inflates a pull-to-refresh list with pulling turned off.
 * initDataForActivity hands the added list to the presenter's loadData, and the result returns
 * through showData. Item clicks go back to the presenter by position, and the header back button
 * simply finishes.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.adapter.GroupChatListUnAddedAdapter;
import com.syvero.toon.business.basicmodule.group.bean.GroupChatListBean;
import com.syvero.toon.business.basicmodule.group.contract.GroupChatListUnAddedContract;
import com.syvero.toon.business.basicmodule.group.presenter.GroupChatListUnAddedPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * 未加入的群聊列表页面
 */

public class GroupChatListUnAddedActivity extends BaseTitleActivity implements
        GroupChatListUnAddedContract.View,
        AdapterView.OnItemClickListener {

    private GroupChatListUnAddedContract.Presenter mPresenter;
    /**
     * Read from the "beVisitFeedId" extra and handed to the presenter as its first id.
     */
    private String feedId;//传递过来的群聊id（群id)
    /**
     * Card id read from "visitFeedId"; it is the presenter's second id argument.
     */
    private String cardFeedId;
    /**
     * Chats already added, received as a Serializable extra and passed unchanged to loadData.
     */
    private List<GroupChatListBean> addChatList;
    private PullToRefreshListView mPlListView;
    private GroupChatListUnAddedAdapter mAdapter;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            //群id
            feedId = getIntent().getExtras().getString("beVisitFeedId");
            //名片id
            cardFeedId = getIntent().getExtras().getString("visitFeedId");
            //已添加群列表
            addChatList = (List<GroupChatListBean>) getIntent().getExtras().getSerializable("addGroupChatList");
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder build = new Header.Builder(this, container);
        build.setTitle(R.string.group_chat_list).
                setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Unlike the added-chat list screen, back closes this page directly
                        // without asking the presenter.
                        finish();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
        return build.build();
    }


    @Override
    public View onCreateContentView() {
        // Created here rather than in initDataFromFront, using the ids that method has already
        // stored.
        mPresenter = new GroupChatListUnAddedPresenter(GroupChatListUnAddedActivity.this, feedId, cardFeedId);
        return initView();
    }

    private View initView() {
        View view = View.inflate(GroupChatListUnAddedActivity.this, R.layout.common_listview, null);
        mPlListView = (PullToRefreshListView) view.findViewById(R.id.common_listview);
        // DISABLED turns off both pull directions, so the list shows one load with no refresh or
        // paging.
        mPlListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPlListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPlListView.setVerticalScrollBarEnabled(false);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // The activity itself handles item clicks; this runs after initView has assigned
        // mPlListView.
        mPlListView.setOnItemClickListener(this);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.loadData(addChatList);
    }

    @Override
    public void setPresenter(GroupChatListUnAddedContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The presenter receives the adapter view and position and looks up the clicked chat
        // itself.
        mPresenter.listItemClick(parent, position);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void showData(List<TNPFeedGroupChat> list) {
        // The first call creates the adapter and attaches it; later calls reuse it and pass false
        // to refreshListData.
        if (mAdapter == null) {
            mAdapter = new GroupChatListUnAddedAdapter(GroupChatListUnAddedActivity.this, list);
            mPlListView.setAdapter(mAdapter);
        } else {
            mAdapter.refreshListData(list, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is notified, then the ids, adapter and added list are cleared; mPresenter
        // itself is kept.
        mPresenter.onDestroyPresenter();
        feedId = null;
        mAdapter = null;
        cardFeedId = null;
        addChatList = null;
    }
}
