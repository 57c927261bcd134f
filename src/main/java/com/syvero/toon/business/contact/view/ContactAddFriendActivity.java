/*
 * The add-friend screen: a search row on top and a RecyclerView listing the ways to add a friend,
 * such as scanning, phone contacts, WeChat, Weibo, QQ and nearby people. The presenter is created
 * with the content view; on every resume the header colour is reapplied and the rows are reloaded
 * from the presenter. Each row is identified by its icon resource id, and a tap on it is
 * dispatched to the matching presenter call. WeChat and QQ first open a two-option popup at the
 * bottom, whose option tag chooses the call. Search-row taps and activity results are also handed
 * to the presenter.
 */
package com.syvero.toon.business.contact.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.adapter.ContactAddFriendAdapter;
import com.syvero.toon.business.contact.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.toon.business.contact.bean.ContactAddFrendBean;
import com.syvero.toon.business.contact.contract.ContactAddFriendContract;
import com.syvero.toon.business.contact.presenter.ContactAddFriendPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThemeUtil;
import com.syvero.toon.common.utils.share.QRCodeShowSharePanel;

import java.util.List;

public class ContactAddFriendActivity extends BaseTitleActivity implements ContactAddFriendContract.View, View.OnClickListener, AdapterView.OnItemClickListener {

    //顶部View
    private ContactAddFriendHeaderView contactAddFriendHeaderView;

    //RecyclerView
    private RecyclerView mListView;

    //Adapter
    private HeaderAndFooterRecyclerViewAdapter mAdapter;
    /**
     * The inner adapter holds the rows and is used to look up the tapped item, while mAdapter is
     * the wrapper actually set on the RecyclerView.
     */
    private ContactAddFriendAdapter contactAddFriendAdapter;

    //mPresenter
    private ContactAddFriendContract.Presenter mPresenter;

    //Popup
    private ContactFriendPopupView mAddFriendPopup;
    /**
     * A new share panel is made on every item click and is passed to the Weibo and QQ presenter
     * calls.
     */
    private QRCodeShowSharePanel mQRCodeShowSharePanel;

    @Override
    public Header onCreateHeader(RelativeLayout mHeaderView) {
        Header.Builder builder = new Header.Builder(this, mHeaderView);
        builder.setTitle(R.string.contact_add_friend);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }


    @Override
    public View onCreateContentView() {
        // The presenter must exist before onResume, because setListAdapter asks it for the rows.
        mPresenter = new ContactAddFriendPresenter(this);

        View mView = View.inflate(this, R.layout.activity_contact_add_friend, null);
        // The header view (its search row) stands above the list.
        contactAddFriendHeaderView = new ContactAddFriendHeaderView(this);
        ((ViewGroup) mView).addView(contactAddFriendHeaderView, 0);
        mListView = (RecyclerView) mView.findViewById(R.id.contact_add_friend_list);
        // ContactAddFriendHeaderView forwards this listener to its search row, so onClick receives
        // the rl_search_item view.
        contactAddFriendHeaderView.setOnClickListener(this);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        return mView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Header colour is refreshed before the list on every resume.
        updateApplySkin();
        setListAdapter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.umCallBack(requestCode, resultCode, data);
    }

    private void updateApplySkin() {
        if (mHeader != null) {
            mHeader.invalidate();
            // The theme title colour is applied only when a user id is stored; otherwise the
            // header keeps its current background.
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getUserId()))
                mHeader.getView().setBackgroundColor(ThemeUtil.getTitleBgColor());

        }
    }


    private void setListAdapter() {
        // On the first resume the adapter is created and given this activity as item listener; on
        // later resumes the fresh rows are only pushed into it.
        List<ContactAddFrendBean> dataList = mPresenter.getListItemView();
        if (contactAddFriendAdapter == null) {
            contactAddFriendAdapter = new ContactAddFriendAdapter(this, dataList);
            contactAddFriendAdapter.setOnItemClickListener(this);
            setListAdapter(contactAddFriendAdapter);
        } else {
            contactAddFriendAdapter.notifyData(dataList);
        }
    }

    /**
     * The wrapper is built only once, so the argument matters only on the first call; later calls
     * set the same wrapper again.
     */
    private void setListAdapter(RecyclerView.Adapter mAdapter) {
        if (this.mAdapter == null) {
            this.mAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        }
        mListView.setAdapter(this.mAdapter);
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPresenter(ContactAddFriendContract.Presenter presenter) {
        // Replaces the presenter created in onCreateContentView.
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // rl_search_item is the search row inside ContactAddFriendHeaderView; tapping it opens
            // search through the presenter.
            case R.id.rl_search_item:
                mPresenter.onSearchListener();
                break;
            default:

                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // The row's icon resource id decides the action, so each case below is keyed by drawable
        // rather than by position.
        ContactAddFrendBean data = contactAddFriendAdapter.getItem(position);
        mQRCodeShowSharePanel = new QRCodeShowSharePanel(this);
        // A position with no item does nothing apart from the trace calls.
        if (data != null)
            switch (data.getIcon()) {
                case R.drawable.icon_add_friend_scan://扫码
                    mPresenter.addScanFriend();
                    break;
                case R.drawable.icon_add_friend_phone://手机联系人
                    mPresenter.addPhoneFriend();
                    break;
                case R.drawable.icon_add_friend_wechat://微信
                    mAddFriendPopup = new ContactFriendPopupView(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            // Tag 0 calls addWeChat and tag 1 calls addWeChatCircle; any other tag
                            // only dismisses the popup.
                            switch ((int) v.getTag()) {
                                case 0:
                                    mPresenter.addWeChat();
                                    break;
                                case 1:
                                    mPresenter.addWeChatCircle();
                                    break;
                                default:

                                    break;
                            }
                            // The popup is dismissed and cleared after any option, so the next
                            // WeChat or QQ tap builds a new one.
                            if (mAddFriendPopup != null) {
                                mAddFriendPopup.dismiss();
                                mAddFriendPopup = null;
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    }, getResources().getString(R.string.share_wechat), getResources().getString(R.string.share_wechat_circle));
                    // The popup is anchored to the list, at the bottom and centred horizontally.
                    mAddFriendPopup.showAtLocation(mListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case R.drawable.icon_add_friend_weibo://微博
                    // Weibo goes straight to the presenter with the share panel, without a popup.
                    mPresenter.addWeiBoFriend(mQRCodeShowSharePanel);
                    break;
                case R.drawable.icon_add_friend_qq://QQ
                    mAddFriendPopup = new ContactFriendPopupView(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            // Tag 0 calls addQQFriend and tag 1 calls addQQZoneFriend, both with
                            // the share panel made for this click.
                            switch ((int) v.getTag()) {
                                case 0:
                                    mPresenter.addQQFriend(mQRCodeShowSharePanel);
                                    break;
                                case 1:
                                    mPresenter.addQQZoneFriend(mQRCodeShowSharePanel);
                                    break;
                                default:

                                    break;
                            }

                            if (mAddFriendPopup != null) {
                                mAddFriendPopup.dismiss();
                                mAddFriendPopup = null;
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    }, getResources().getString(R.string.share_qq), getResources().getString(R.string.share_qq_zone));
                    mAddFriendPopup.showAtLocation(mListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                case R.drawable.icon_add_friend_round://附近的人
                    mPresenter.addRoundFriend();
                    break;
                default:

                    break;
            }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released and cleared only if it was created.
        super.onDestroy();
        mListView = null;
        mAdapter = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
