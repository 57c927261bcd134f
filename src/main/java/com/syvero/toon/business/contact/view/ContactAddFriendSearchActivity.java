/*
 * The search screen for adding friends, with its own input box and cancel button in place of the
 * standard header. Text edits and keyboard actions go to the presenter, which calls setSearchKey
 * to show the typed key in three rows: card, group and gateway. Tapping a row asks the presenter
 * to search that kind using the stored key. Results appear in a pull-to-refresh list that only
 * loads more on pull-up, and the presenter controls its adapter, the empty view, whether each row
 * is enabled, and when refreshing ends. The soft keyboard is opened after a delay on each resume
 * and hidden on cancel.
 */
package com.syvero.toon.business.contact.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.contract.ContactAddFriendSearchContract;
import com.syvero.toon.business.contact.presenter.ContactAddFriendSearchPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.disposal.ui.ClearEditText;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.tak.desktop.utils.ToonResourcesManager;

import java.util.Timer;
import java.util.TimerTask;

public class ContactAddFriendSearchActivity extends BaseTitleActivity implements ContactAddFriendSearchContract.View, View.OnClickListener {

    private  View mView;

    private ClearEditText mSearch;

    private TextView mCancelBtn;
    private InputMethodManager imm;

    //搜索结果
    private LinearLayout mSearchArea;//搜索区域
    private TextView mSearchCard;//搜索名片
    private TextView mSearchGroup;//搜索群
    private TextView mSearchGateway;//搜索传屏
    private RelativeLayout rlSearchCard;//搜索名片
    private RelativeLayout rlSearchGroup;//搜索群
    private RelativeLayout rlSearchGateway;//搜索传屏

    //listview
    private PullToRefreshListView mListView;
    private LinearLayout mEmptyView;
    private String mSearchKey;
    private ContactAddFriendSearchContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout mHeaderView) {
        // The standard header is hidden and no Header is returned.
        if (mHeaderView != null)
            mHeaderView.setVisibility(View.GONE);
        return null;
    }

    @Override
    public View onCreateContentView() {
        // The header is also hidden through the base class.
        setHeaderVisibility(View.GONE);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mView = View.inflate(this, R.layout.activity_add_friend_search, null);
        mSearch = (ClearEditText) mView.findViewById(R.id.et_add_friend_search);
        mCancelBtn = (TextView) mView.findViewById(R.id.tv_add_friend_cancel);
        mSearchArea = (LinearLayout) mView.findViewById(R.id.ll_search_area);
        mSearchCard = (TextView) mView.findViewById(R.id.tv_card);
        rlSearchCard = (RelativeLayout) mView.findViewById(R.id.rl_search_card);
        rlSearchGroup = (RelativeLayout) mView.findViewById(R.id.rl_search_group);
        rlSearchGateway = (RelativeLayout) mView.findViewById(R.id.rl_search_gateway);
        mSearchGroup = (TextView) mView.findViewById(R.id.tv_group);
        mSearchGateway = (TextView) mView.findViewById(R.id.tv_gateway);
        // All three rows share this activity as their listener; onClick tells them apart by view
        // id.
        mView.findViewById(R.id.rl_search_card).setOnClickListener(this);
        mView.findViewById(R.id.rl_search_group).setOnClickListener(this);
        mView.findViewById(R.id.rl_search_gateway).setOnClickListener(this);
        // The rows and the result list start hidden until setSearchKey gets a non-empty key and
        // the presenter calls showListView.
        mSearchArea.setVisibility(View.GONE);

        TextView mTvNotice = (TextView) mView.findViewById(R.id.tv_add_friend_notice);
        // The notice text is looked up by key through ToonResourcesManager rather than from
        // R.string.
        mTvNotice.setText(ToonResourcesManager.getInstance(ToonApplication.getInstance()).getString("communication_321_001"));

        mListView = (PullToRefreshListView) mView.findViewById(R.id.lv_add_friend_search_result_view);

        mEmptyView = (LinearLayout) mView.findViewById(R.id.ll_add_friend_empty_view);
        mListView.setVisibility(View.GONE);
        // The presenter is created after every view field is bound.
        mPresenter = new ContactAddFriendSearchPresenter(this);
        return mView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is requested on every resume, not only on first entry.
        showOrHideSoft(true);
    }

    @Override
    public void setViewListener() {
        // The listeners below use mSearch, mCancelBtn and mListView, so those must already be
        // bound by onCreateContentView.
        super.setViewListener();

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is forwarded; the presenter decides whether to call setSearchKey.
                mPresenter.afterTextChanged(s);

            }
        });
        //软键盘搜索
        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true tells the editor that the action, such as the keyboard search
                // key, was consumed.
                return mPresenter.onEditorActionListener(v, actionId, event);
            }
        });
        //取消按钮
        mCancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The keyboard is hidden before finishing, while mSearch still has its window
                // token.
                showOrHideSoft(false);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Only pull-up loading is enabled; pull-down refresh is turned off, so the pull-down
        // callback is not expected from the gesture.
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(false);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.onPullDownToRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.onPullUpToRefresh(refreshView);
            }
        });
        // The item listener goes on the inner ListView returned by getRefreshableView, not on the
        // pull-to-refresh wrapper.
        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                mPresenter.onSearchResultItem(parent, view, position, id);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    public void setPresenter(ContactAddFriendSearchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showOrHideSoft(boolean showOrHide) {
        // Does nothing once imm has been cleared in onDestroy.
        if (imm != null)
            if (showOrHide) {
                // Showing is delayed 500 ms on a new Timer's background thread; the task reads imm
                // again into a local, so a null set by onDestroy in the meantime skips the call.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        InputMethodManager manager = imm;
                        if (manager != null)
                            manager.showSoftInput(mSearch, 0);
                    }
                }, 500);
            } else imm.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);
    }

    @Override
    public void setSearchKey(String key) {
        // Any new key hides earlier results. For example, typing "abc" puts abc into all three
        // rows and stores it, while an empty key hides the rows and stores "" so the row taps
        // never pass null.
        mListView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(key)) {
            mSearchArea.setVisibility(View.VISIBLE);
            mSearchCard.setText(key);
            mSearchGroup.setText(key);
            mSearchGateway.setText(key);
            mSearchKey = key;
        } else {
            mSearchArea.setVisibility(View.GONE);
            mSearchKey = "";
        }

    }

    @Override
    public void showListView() {
        if (mListView != null)
            mListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String string) {

        ToastUtil.showTextViewPrompt(string);
    }

    @Override
    public void setCardViewIsClick(boolean b) {
        // A disabled row no longer sends its clicks to onClick.
        if (b) {
            rlSearchCard.setEnabled(true);
        } else
            rlSearchCard.setEnabled(false);
    }

    @Override
    public void setGroupViewIsClick(boolean b) {
        if (b) {
            rlSearchGroup.setEnabled(true);
        } else
            rlSearchGroup.setEnabled(false);
    }

    @Override
    public void setGatewayViewIsClick(boolean b) {
        if (b) {
            rlSearchGateway.setEnabled(true);
        } else
            rlSearchGateway.setEnabled(false);
    }

    @Override
    public void setListAdapter(ListAdapter mAdapter) {
        // Dividers are removed each time an adapter is set.
        mListView.getRefreshableView().setDivider(null);
        mListView.getRefreshableView().setAdapter(mAdapter);
    }

    @Override
    public void refreshListComplete() {
        // Both pull states are ended, so whichever loading indicator is showing is reset.
        mListView.onPullUpRefreshComplete();
        mListView.onPullDownRefreshComplete();
    }

    @Override
    public void setEmptyViewVisibility(int visibility) {
        mEmptyView.setVisibility(visibility);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing imm makes a still-pending keyboard task do nothing.
        imm = null;
        mView = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.rl_search_card:
                // Row taps use the key saved by setSearchKey, not a fresh read of mSearch.
                mPresenter.searchCard(mSearchKey);
                break;
            case R.id.rl_search_group:
                mPresenter.searchGroup(mSearchKey);
                break;
            case R.id.rl_search_gateway:
                mPresenter.searchGateway(mSearchKey);
                break;
            default:

                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
