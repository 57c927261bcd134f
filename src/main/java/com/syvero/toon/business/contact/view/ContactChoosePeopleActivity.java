/*
 * A people picker acting as the contract's view, with all selection state kept in
 * ContactChoosePeoplePresenter. It builds the header, the search box, a horizontal strip of chosen
 * heads and the letter-sorted list. The intent extras are passed to the presenter's getData. Taps
 * on either list, search edits and the OK button are forwarded to the presenter. The presenter
 * calls back to fill the lists, toggle OK, show the empty view, toast or finish. The presenter is
 * created in initDataForActivity and released in onDestroy.
 */
package com.syvero.toon.business.contact.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.adapter.ContactChooseHeadAdapter;
import com.syvero.toon.business.contact.adapter.ContactLetterAdapter;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.business.contact.config.ContactConfig;
import com.syvero.toon.business.contact.contract.ContactChoosePeopleContract;
import com.syvero.toon.business.contact.presenter.ContactChoosePeoplePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选人页（ContactProvider 的 CreateGroupAddMember、openInviteNewMember、/openContactChoosePeople 打开）：
 * 搜索框、顶部已选的人、按字母排的可选的人，没有找到时空页面；右上角确定交回选的人
 */
public class ContactChoosePeopleActivity extends BaseTitleActivity implements ContactChoosePeopleContract.View {

    private ContactChoosePeopleContract.Presenter mPresenter;
    private EditText mSearch;
    private RecyclerView mList;
    private View mEmptyView;
    private ContactLetterAdapter mAdapter;
    private ContactChooseHeadAdapter mHeadAdapter;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header header = new Header.Builder(this, container)
                .setTitle(R.string.contact_choose_people)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        finish();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                })
                .setRightButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        mPresenter.getChoseContacts();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                }).build();
        // OK starts disabled. The presenter enables it through changeRightButtonStatus once the
        // selection allows.
        header.setRightBtnEnable(false);
        return header;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_contact_choose_people, null);
        mSearch = (EditText) view.findViewById(R.id.et_choose_people_search);
        mEmptyView = view.findViewById(R.id.tv_choose_people_empty);
        mList = (RecyclerView) view.findViewById(R.id.rv_choose_people);
        mList.setLayoutManager(new LinearLayoutManager(this));
        // The list starts empty, and showContactFriendList fills it after the presenter loads.
        mAdapter = new ContactLetterAdapter(this, null);
        mList.setAdapter(mAdapter);
        RecyclerView heads = (RecyclerView) view.findViewById(R.id.rv_choose_people_head);
        heads.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mHeadAdapter = new ContactChooseHeadAdapter(this);
        heads.setAdapter(mHeadAdapter);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The presenter is created here. setPresenter only replaces it.
        mPresenter = new ContactChoosePeoplePresenter(this);
        // Defaults: the operation is CHOOSE_PEOPLE_OPERATR when the extra is absent, and there is
        // no limit when "maxCount" is missing. Pre-selected ids come from
        // EXTRA_NORMAL_AL_SELECT_CARDIDS. Every other argument is 0 or null.
        mPresenter.getData(getIntent().getIntExtra(ContactConfig.OPERATION, ContactConfig.CHOOSE_PEOPLE_OPERATR),
                getIntent().getIntExtra("maxCount", Integer.MAX_VALUE), 0, getIntent().getStringExtra(ContactConfig.FEED_ID),
                null, null, null, null, null, getIntent().getStringArrayListExtra(ContactConfig.EXTRA_NORMAL_AL_SELECT_CARDIDS), null, null);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Uses mAdapter and mHeadAdapter, so it must run after onCreateContentView has created
        // them.
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onItemClickMainList(mAdapter, position);
            }
        });
        mHeadAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onItemClickSelectList(mHeadAdapter, position);
            }
        });
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit filters again: the trimmed text, which may be empty, goes to the
                // presenter, and its result is shown at once.
                mPresenter.setListViewData(mPresenter.getContactsByKeyWords(s.toString().trim()));
            }
        });
    }

    @Override
    public void showAlSelectFriend(ArrayList<ContactHeadBean> listData) {
        mHeadAdapter.replaceList(listData);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showContactFriendList(List<ContactFeed> contactFeedList) {
        // Copied into a new list typed as TNPFeed, which is what the letter adapter accepts.
        mAdapter.replaceList(new ArrayList<TNPFeed>(contactFeedList));
    }

    @Override
    public void showSearchLayout() {
        mSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeRightButtonStatus(boolean result, ArrayList<ContactHeadBean> listData) {
        // The head strip is replaced together with the button state, so both show the same
        // selection.
        getHeader().setRightBtnEnable(result);
        mHeadAdapter.replaceList(listData);
    }

    /**
     * 从群或组织架构里选：没有打开选人页的调用者要
     */
    @Override
    public void showChooseOp(ArrayList<ContactHeadBean> listData) {
    }

    /**
     * 群聊的话题命名：没有打开选人页的调用者要
     */
    @Override
    public void showGroupChatDialog() {
    }

    @Override
    public void setNoContent(List<?> list, boolean isHidden) {
        // Example: with isHidden false and an empty list, the empty view shows and the list hides.
        // With isHidden true, the list always shows.
        boolean empty = !isHidden && (list == null || list.isEmpty());
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showTextViewPrompt(msg);
    }

    @Override
    public void setPresenter(ContactChoosePeopleContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the activity's own teardown.
        mPresenter.onDestroyPresenter();
    }
}
