/*
 * Searches groups by a typed group number and opens a chosen result. A TextWatcher normalizes the
 * input into searchContent, and the keyboard's search key hands it to the presenter's
 * setSearchGroup. showSearchGroup then reads the presenter's list, keeps the feeds that have an id
 * and shows them, or shows the empty page when there are none. Tapping a row passes its TNPFeed to
 * the presenter's openFrame. The cancel text hides the keyboard and closes the activity.
 */
package com.syvero.toon.business.contact.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.adapter.ContactListAdapter;
import com.syvero.toon.business.contact.contract.SearchGroupByGroupNumContract;
import com.syvero.toon.business.contact.presenter.SearchGroupByGroupNumPresenter;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.ClearEditText;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.StringsUtils;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchGroupByGroupNumActivity extends BaseTitleActivity implements SearchGroupByGroupNumContract.View, AdapterView.OnItemClickListener, View.OnClickListener {

    private SearchGroupByGroupNumContract.Presenter mPresenter;
    private ClearEditText mSearch;
    private TextView mCancelBtn;
    private ListView groupList;
    private LinearLayout emptyView;
    private TextView tvEmpty;
    private ImageView ivEmpty;
    private ContactListAdapter mAdapter;
    private List<TNPFeed> mDataList;
    private InputMethodManager imm;

    /**
     * Holds the normalized query kept by SearchGroupTextWatcher and sent on the search key. It
     * starts empty, so a search before any typing sends "".
     */
    private String searchContent = "";

    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only IME_ACTION_SEARCH starts a search, but true is returned for every action, so
            // the editor's default handling of each action is consumed.
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH: //搜索,        右下角按钮为搜索
                    mPresenter.setSearchGroup(searchContent);
                    break;
            }
            return true;
        }
    };

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        // The base header is hidden and no Header is returned; the layout below holds its own
        // search bar and cancel text.
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        return null;
    }

    @Override
    public View onCreateContentView() {
        setHeaderVisibility(View.GONE);
        // The presenter is created before the views, because the editor listener calls it on the
        // search key.
        mPresenter = new SearchGroupByGroupNumPresenter(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View mView = View.inflate(this, R.layout.activity_search_group_by_group_num, null);
        mSearch = (ClearEditText) mView.findViewById(R.id.et_search_group);
        mCancelBtn = (TextView) mView.findViewById(R.id.tv_search_group_cancel);
        groupList = (ListView) mView.findViewById(R.id.group_list);
        emptyView = (LinearLayout) mView.findViewById(R.id.ll_search_group_empty_view);
        mCancelBtn = (TextView) mView.findViewById(R.id.tv_search_group_cancel);
        ivEmpty = (ImageView) mView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) mView.findViewById(R.id.tv_empty);
        mCancelBtn.setOnClickListener(this);
        // Input is normalized on every change, but a search starts only on the search key.
        mSearch.addTextChangedListener(new SearchGroupTextWatcher());
        mSearch.setOnEditorActionListener(onEditorActionListener);
        return mView;
    }

    /**
     * 显示查找到的群信息
     */
    @Override
    public void showSearchGroup() {
        // Rows whose bean has no feed or an empty feed id are dropped, so 3 beans with one missing
        // feed give 2 rows. The adapter and its item click listener are created on the first
        // non-empty result only; later results replace its data.
        if (mPresenter.getList() != null && mPresenter.getList().size() > 0) {
            showEmptyView(false);
            mDataList = new ArrayList<>();
            for (DiscoveryListBean discoveryData : mPresenter.getList()) {
                if (discoveryData.getFeed() != null && !TextUtils.isEmpty(discoveryData.getFeed().getFeedId())) {
                    mDataList.add(discoveryData.getFeed());
                }
            }
            if (mAdapter == null) {
                mAdapter = new ContactListAdapter(this, mDataList);
                groupList.setAdapter(mAdapter);
                groupList.setOnItemClickListener(this);
            } else {
                mAdapter.setData(mDataList);
            }
        } else {
            // A null or empty list shows the empty view with the search icon and the
            // search-group-empty text.
            showEmptyView(true);
            setViewData(R.drawable.icon_empty_search, getString(R.string.search_group_empty));
        }
    }

    @Override
    public void showOrHideSoft(boolean isShow) {
        if (imm != null) {
            if (isShow) {
                // The keyboard is requested 500 ms later from a Timer thread, not right away;
                // hiding happens at once.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        imm.showSoftInput(mSearch, 0);
                    }
                }, 500);
            } else {
                imm.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void setViewData(int icon, String hint) {
        if (icon != 0) {
            String url= "drawable://" + icon;
            ToonImageLoader.getInstance().displayImage(url, ivEmpty);
            tvEmpty.setText(hint);
        }
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    @Override
    public void showEmptyView(boolean isShow) {
        if (isShow) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(SearchGroupByGroupNumContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears and drops the result list, then the presenter reference.
        if (mDataList != null) {
            mDataList.clear();
            mDataList = null;
        }
        if (mPresenter != null) {
            mPresenter = null;
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_search_group_cancel:
                // Hides the keyboard, then closes the activity.
                showOrHideSoft(false);
                finish();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The position indexes the adapter built from mDataList, so the opened feed is the
        // filtered row that was tapped.
        TNPFeed feed = mAdapter.getItem(position);
        mPresenter.openFrame(feed);
        NBSEventTraceEngine.onItemClickExit();
    }

    class SearchGroupTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text of digits only gets a "g" prefix. Text containing an uppercase "G" is
            // lowercased as a whole, for example "G123" becomes "g123". Empty text is stored
            // unchanged.
            searchContent = mSearch.getText().toString();
            // The "g" prefix depends only on StringsUtils.isContainNum returning false. The added
            // prefix is lowercase, so the following G check reacts only to typed text and then
            // lowercases the whole string.
            if (searchContent.length() > 0) {
                if (!StringsUtils.isContainNum(searchContent)) {
                    searchContent = "g" + searchContent;
                }
                if (searchContent.contains("G")) {
                    searchContent = searchContent.toLowerCase();
                }
            }
        }
    }
}
