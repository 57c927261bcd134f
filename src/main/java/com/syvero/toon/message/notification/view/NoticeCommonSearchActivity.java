package com.syvero.toon.message.notification.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ViewHolder;
import com.syvero.toon.message.chat.provider.IChatProvider;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;
import com.syvero.toon.message.notification.contract.NoticeCommonSearchContract;
import com.syvero.toon.message.notification.presenter.NoticeCommonSearchPresenter;
import com.syvero.toon.message.notification.provider.INotificationProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知搜索：输入关键字即搜索会话、群组、通知、好友与群聊；Intent 的 "feedId" 限定名片，没有时为我的所有名片
 */
public class NoticeCommonSearchActivity extends BaseTitleActivity implements NoticeCommonSearchContract.View {

    private NoticeCommonSearchContract.Presenter mPresenter;

    private EditText mSearchView;

    private ListView mListView;

    private TextView mEmptyView;

    private ResultAdapter mAdapter;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.notice_search)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_notice_common_search, null);
        mSearchView = (EditText) view.findViewById(R.id.et_notice_search);
        mListView = (ListView) view.findViewById(R.id.lv_notice_search);
        mEmptyView = (TextView) view.findViewById(R.id.tv_notice_search_empty);
        mAdapter = new ResultAdapter();
        mListView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void initDataForActivity() {
        mPresenter = new NoticeCommonSearchPresenter(this);
        mPresenter.setCurFeedId(getIntent().getStringExtra("feedId"));
        mPresenter.start("");
    }

    @Override
    public void setViewListener() {
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.start(s.toString().trim());
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideInputKeyboard();
                mPresenter.gotoNextPage(position);
            }
        });
    }

    @Override
    public void updateUI(List<NoticeCommonSearchBean> searchList) {
        mAdapter.setData(searchList);
        mListView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * isEmpty：同一个关键字，再显示上次的结果；否则列表换成空页：清空输入时结果留着（不说“没有结果”），
     * 没有结果时清掉
     */
    @Override
    public void showEmptyView(boolean isEmpty, boolean isSearching) {
        boolean typed = !TextUtils.isEmpty(mSearchView.getText().toString().trim());
        if (!isEmpty && typed) {
            mAdapter.setData(new ArrayList<NoticeCommonSearchBean>());
        }
        boolean showList = isEmpty && mAdapter.getCount() > 0;
        mListView.setVisibility(showList ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(showList ? View.GONE : View.VISIBLE);
        mEmptyView.setText(typed ? R.string.notice_search_empty : R.string.notice_search_hint);
    }

    @Override
    public void hideInputKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
    }

    @Override
    public void openCatalogShellDetail(INotificationProvider notificationProvider, String sessionId, String title, String myFeedId) {
        notificationProvider.openCatalogShellBySessionId(this, sessionId, title, myFeedId);
    }

    @Override
    public void openGroupDynamicsDetail(IChatProvider chatProvider, String groupId, String myFeedId) {
        chatProvider.openGroupDynamics(this, groupId, myFeedId);
    }

    @Override
    public void openChatSingleDetail(IChatProvider chatProvider, String feedID, String conId) {
        chatProvider.openChatSingle(this, conId, feedID);
    }

    @Override
    public void openChatGroupDetail(IChatProvider chatProvider, String chatGroupId) {
        chatProvider.openChatGroup(this, chatGroupId, null);
    }

    @Override
    public void setPresenter(NoticeCommonSearchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    /**
     * 搜索结果：标题，以及它所在的名片
     */
    private class ResultAdapter extends BaseAdapter {

        private List<NoticeCommonSearchBean> mResults = new ArrayList<>();

        void setData(List<NoticeCommonSearchBean> results) {
            mResults = new ArrayList<>(results);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mResults.size();
        }

        @Override
        public NoticeCommonSearchBean getItem(int position) {
            return mResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(NoticeCommonSearchActivity.this, R.layout.item_notice_search, null);
            }
            TextView title = ViewHolder.get(convertView, R.id.tv_search_title);
            TextView myTitle = ViewHolder.get(convertView, R.id.tv_search_my_title);
            NoticeCommonSearchBean bean = getItem(position);
            title.setText(bean.getTitle());
            myTitle.setText(bean.getMyTitle());
            return convertView;
        }
    }
}
