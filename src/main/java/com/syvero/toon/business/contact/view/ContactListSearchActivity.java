/*
 * Searches inside one contact list, for the source type and feed id passed by the caller, through
 * a presenter backed by a database model and a network model. Each non-blank, trimmed edit asks
 * the presenter to load, and results return through showSearchListViewData. That method builds the
 * adapter on the first non-empty result and only replaces its list afterwards. A long press opens
 * a save-phone/edit dialog, while granted permissions and activity results are forwarded to the
 * presenter to finish those actions.
 */
package com.syvero.toon.business.contact.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.contact.adapter.FeedStyleAdapter;
import com.syvero.toon.business.contact.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.business.contact.contract.ContactListSearchContract;
import com.syvero.toon.business.contact.contract.ContactSearchContract;
import com.syvero.toon.business.contact.model.ContactFriendDBModel;
import com.syvero.toon.business.contact.model.ContactNetworkModel;
import com.syvero.toon.business.contact.presenter.ContactListSearchPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.ui.ClearEditText;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.dialog.ListMessageDialog;
import com.syvero.toon.core.utils.SysUtils;

import java.util.List;

/**
 * 说明 :列表内搜索
 **/
public class ContactListSearchActivity extends BaseTitleActivity implements ContactListSearchContract.View {

    private ClearEditText mEtSearch;
    private TextView mCancelBtn;
    private TextView mTvNotice;
    private LinearLayout mEmptyView;
    private RecyclerView recyclerView;
    private FeedStyleAdapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter adapterWrapper;

    private ContactListSearchContract.Presenter mPresenter;

    private ListMessageDialog mItemLongDialog;
    private View mView;

    /**
     * Stays null until the first edit, so the load in the first onResume passes a null key.
     */
    private String searchKey;
    private String myFeedId;  //标识（-1为总的）
    private int mType;

    //接收传递过来的信息
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The source type defaults to 1 when the extra is missing but other extras exist.
            mType = getIntent().getIntExtra("source", 1);
            myFeedId = getIntent().getStringExtra("feedId");
        }
        mPresenter = new ContactListSearchPresenter(this, new ContactFriendDBModel(), new ContactNetworkModel());
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSoft();
        // Every resume shows the keyboard and reruns the last search, so results are current after
        // returning from another screen.
        mPresenter.loadData(mType, myFeedId, searchKey);
    }

    //获取Header
    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        // Hides the shared title bar because the layout has its own search field and cancel
        // button.
        container.setVisibility(View.GONE);
        return builder.build();
    }

    //创建view
    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.activity_contact_main_search, null);
        mEtSearch = (ClearEditText) mView.findViewById(R.id.et_contact_main_search);
        mCancelBtn = (TextView) mView.findViewById(R.id.tv_contact_main_search_cancel);
        mTvNotice = (TextView) mView.findViewById(R.id.tv_contact_main_search_notice);
        mTvNotice.setText(R.string.relation_no_date_search);
        mEmptyView = (LinearLayout) mView.findViewById(R.id.ll_contact_main_search_empty_view);
        recyclerView = (RecyclerView) mView.findViewById(R.id.rcv_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only closes the keyboard, since the query already runs from the
                // text watcher. Returning false leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                    hideSoft();
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchKey = s.toString().trim();
                // Blank input shows the empty view without a query. For example, "  " trims to ""
                // and shows the empty state.
                if (!TextUtils.isEmpty(searchKey)) {
                    mPresenter.loadData(mType, myFeedId, searchKey);
                } else {
                    showEmpty(true);
                }
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoft();
                finish();
            }
        });
    }

    //保存联系人时进行权限获取结果处理
    @Override
    public void onPermissionGranted(List<String> permissions) {
        super.onPermissionGranted(permissions);
        mPresenter.savePhone();
    }

    /**
     * Ignores its argument, so the presenter stays the one created in initDataFromFront.
     */
    @Override
    public void setPresenter(ContactSearchContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * if data not empty, and load date finish,show
     *
     * @param feedDataList
     * @param searchKey
     */
    @Override
    public void showSearchListViewData(List<TNPFeed> feedDataList, String searchKey) {
        // On the first non-empty result, this builds the adapter from the list, wraps it and
        // registers the click listeners. Later results reuse the adapter, update the highlight key
        // and replace its contents.
        if (feedDataList != null && feedDataList.size() > 0) {
            showEmpty(false);
            if (mAdapter != null && adapterWrapper != null) {
                mAdapter.setSearchOption(true, searchKey);
                mAdapter.setChangeBackground(true);
                mAdapter.replaceList(feedDataList);
            } else {
                mAdapter = new FeedStyleAdapter(this, feedDataList);
                adapterWrapper = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
                mAdapter.setOnItemClickListener(onItemClickListener);
                mAdapter.setOnItemLongClickListener(onItemLongClickListener);
                mAdapter.setSearchOption(true, searchKey);
                mAdapter.setChangeBackground(true);
                recyclerView.setAdapter(adapterWrapper);
            }
        } else {
            showEmpty(true);
        }
    }

    //dismissLongDialog
    @Override
    public void dismissItemLongDialog() {
        if (mItemLongDialog != null) {
            mItemLongDialog.dismiss();
            mItemLongDialog = null;
        }
    }

    //show empty
    private void showEmpty(boolean show) {
        // Keeps the list and the empty view mutually exclusive.
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    //显示操作时item长按时的自定义的弹窗
    @Override
    public void showItemLongDialog(final ListMessageDialog.ListMessageListener listener) {
        // Closes any open dialog first so that only one item dialog exists at a time.
        dismissItemLongDialog();
        mItemLongDialog = new ListMessageDialog(this, listener
                , getResources().getString(R.string.save_phone), getResources().getString(R.string.edit));
        mItemLongDialog.show();
    }

    // 页面间返回结果处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    //显示软键盘
    private void showSoft() {
        SysUtils.showKeyBoard(this);
    }

    //隐藏软键盘
    private void hideSoft() {
        SysUtils.dismissKeyBoard(this);
    }

    //列表的点击事件
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mAdapter != null) {
                mPresenter.openFeed(mAdapter.getItem(position));
            }
        }
    };

    //列表的长按事件
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
            if (mAdapter != null) {
                // Passes the same item as both of the first two arguments, together with the
                // pressed view for placement.
                mPresenter.longPressItem(mAdapter.getItem(position), mAdapter.getItem(position), itemView);
            }
            // Returns true, the AdapterView convention for a long press that has been consumed.
            return true;
        }
    };

    /**
     * 下面代码的生命周期
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shuts the presenter down and clears the reference so later callbacks cannot reach it.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
