/*
 * Summary contact page. It inflates rows for each contact category with counts, sends every click
 * to a presenter and lets that presenter push counts and row visibility back through the setters.
 * onCreateContentView creates the presenter before it registers the two receivers. refresh comes
 * from the host through ContactMainDetailInterface, or from onResume when the page sits in
 * ContactMainActivity at index 0. onDestroy releases the presenter and drops the host callback.
 */
package com.syvero.toon.business.contact.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.contract.ContactInterface;
import com.syvero.toon.business.contact.contract.ContactMainDetailInterface;
import com.syvero.toon.business.contact.contract.ContactMainTotalContract;
import com.syvero.toon.business.contact.presenter.ContactMainTotalPresenter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoScrollGridView;

public class ContactMainTotalFragment extends BaseFragment implements View.OnClickListener,
        ContactMainDetailInterface, ContactMainTotalContract.View {

    private View mView;
    private TextView mExchangeNum;
    private RelativeLayout mRlChangeNum;
    private View mSearch;
    private ImageView mIconChange;
    private NoScrollGridView mGridView;
    private RelativeLayout mFriend;
    private RelativeLayout mColleague;
    private RelativeLayout mCustomer;
    private RelativeLayout mService;
    private RelativeLayout mGroup;
    private RelativeLayout mChat;
    private TextView mFriendNum;
    private TextView mColleagueNum;
    private TextView mCustomerNum;
    private TextView mServiceNum;
    private TextView mGroupNum;
    private TextView mChatNum;

    private RelativeLayout mFooterItem;
    private ImageView mIconTips;
    private TextView mFooterNum;

    /**
     * Null before onCreateContentView and after onDestroy. setPresenter can replace it.
     */
    private ContactMainTotalContract.Presenter mPresenter;

    /**
     * The host sets this through setOnCallBack before the page is attached. Code holding this view
     * can reach it through getInterface.
     */
    private ContactInterface mInterface;

    @Override
    protected Header onCreateHeader(RelativeLayout headerLayout) {
        // This page has no header of its own. The hosting ContactMainFragment builds the shared
        // header.
        return null;
    }

    @Override
    protected View onCreateContentView() {
        // The presenter is created first because the receiver registrations below go through it.
        mPresenter = new ContactMainTotalPresenter(this);
        hideTitleView();
        // Views must be found before registerListener attaches listeners to them.
        initContentView();
        registerListener();
        mPresenter.registerStaffReceiver();
        mPresenter.registerFrameReceiver();
        return mView;
    }

    private void initContentView() {
        mView = View.inflate(getActivity(), R.layout.fragment_first_contact_view, null);
        mExchangeNum = (TextView) mView.findViewById(R.id.tv_contact_main_not_exchange);
        mRlChangeNum = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_not_exchange);
        mSearch = mView.findViewById(R.id.search_input_et);
        mIconChange = (ImageView) mView.findViewById(R.id.iv_change_feed);
        mGridView = (NoScrollGridView) mView.findViewById(R.id.gv_contact_main_friend);
        mFriend = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_friend_item);
        mColleague = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_colleague_item);
        mCustomer = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_customer_item);
        mService = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_service_item);
        mGroup = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_group_item);
        mChat = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_chat_item);
        mFriendNum = (TextView) mView.findViewById(R.id.tv_contact_main_friend_num);
        mColleagueNum = (TextView) mView.findViewById(R.id.tv_contact_main_colleague_num);
        mCustomerNum = (TextView) mView.findViewById(R.id.tv_contact_main_customer_num);
        mServiceNum = (TextView) mView.findViewById(R.id.tv_contact_main_service_num);
        mGroupNum = (TextView) mView.findViewById(R.id.tv_contact_main_group_num);
        mChatNum = (TextView) mView.findViewById(R.id.tv_contact_main_chat_num);
        mFooterItem = (RelativeLayout) mView.findViewById(R.id.rl_contact_main_item);
        mIconTips = (ImageView) mView.findViewById(R.id.iv_contact_main_tips);
        mFooterNum = (TextView) mView.findViewById(R.id.tv_contact_main_num);
    }

    private void registerListener() {
        mIconChange.setOnClickListener(this);
        mRlChangeNum.setOnClickListener(this);
        mFooterItem.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                mPresenter.showGeneralContact(parent, view, position, id);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        // All six category rows share one listener, which tells them apart by view id.
        mFriend.setOnClickListener(onClickListener);
        mColleague.setOnClickListener(onClickListener);
        mCustomer.setOnClickListener(onClickListener);
        mService.setOnClickListener(onClickListener);
        mGroup.setOnClickListener(onClickListener);
        mChat.setOnClickListener(onClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh runs on resume only when the host activity is ContactMainActivity showing index
        // 0. Inside ContactMainFragment, refresh arrives through switchFragment instead.
        if (getActivity() instanceof ContactMainActivity &&
                ((ContactMainActivity) getActivity()).getCurrentIndex() == 0) {
            refresh("");
        }
    }

    @Override
    public void refresh(String feedId) {
        // feedId is not read here. If the has_employee resource is false, staff data is skipped
        // and the colleague and customer rows are hidden. Friend and address-book data are
        // requested either way.
        boolean hasEmployee = getResources().getBoolean(R.bool.has_employee);
        if (hasEmployee) {
            mPresenter.getStaffData();
        } else {
            mColleague.setVisibility(View.GONE);
            mCustomer.setVisibility(View.GONE);
        }
        mPresenter.getFriendData();
        mPresenter.getAddressBookData();
    }

    //////////////////////////////////点击事件处理//////////////////////////////////
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Stays 0 if the clicked id matches none of the six rows.
            int source = 0;
            // Friend maps to 1, colleague to 4, customer to 6, service to 2, group to 3 and chat
            // to 10. The presenter receives the number.
            switch (v.getId()) {
                case R.id.rl_contact_main_friend_item:
                    source = 1;
                    break;
                case R.id.rl_contact_main_colleague_item:
                    source = 4;
                    break;
                case R.id.rl_contact_main_customer_item:
                    source = 6;
                    break;
                case R.id.rl_contact_main_service_item:
                    source = 2;
                    break;
                case R.id.rl_contact_main_group_item:
                    source = 3;
                    break;
                case R.id.rl_contact_main_chat_item:
                    source = 10;
                    break;
            }
            mPresenter.openContactList(source);
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Only these four ids do anything. The trace enter and exit calls stay paired for every
        // id.
        switch (view.getId()) {
            case R.id.iv_change_feed:
                mPresenter.changePanelAvatar(view);
                break;
            case R.id.search_input_et:
                mPresenter.openCommSearch();
                break;
            case R.id.rl_contact_main_not_exchange:
                mPresenter.openNotChange();
                break;
            case R.id.rl_contact_main_item:
                mPresenter.openMobileAddressBook();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    //////////////////////////////////在其他地方直接调用的方法//////////////////////////////////
    @Override
    public void setNoExchangeNum(int num) {
        // Zero shows blank text instead of "0". For example, 5 shows "5".
        mExchangeNum.setText((num == 0) ? "" : (num + ""));
    }

    @Override
    public void setAddressBookNum(String num) {
        mFooterNum.setText(num);
    }

    @Override
    public void setFriendNum(String num) {
        mFriendNum.setText(num);
    }

    @Override
    public void setColleagueNum(String num) {
        mColleagueNum.setText(num);
    }

    @Override
    public void setCustomerNum(String num) {
        mCustomerNum.setText(num);
    }

    @Override
    public void setServiceNum(String num) {
        mServiceNum.setText(num);
        boolean hasEmployee = getResources().getBoolean(R.bool.has_employee);
        // The service row is hidden only when has_employee is false and the count is exactly "0".
        // Nothing in this class makes it visible again.
        if(!hasEmployee && "0".equals(num)) {
            mService.setVisibility(View.GONE);
        }
    }

    @Override
    public void setGroupNum(String num) {
        mGroupNum.setText(num);
    }

    @Override
    public void setChatNum(String num) {
        mChatNum.setText(num);
    }

    @Override
    public void setIconTipsVisibility(int visibility) {
        mIconTips.setVisibility(visibility);
    }

    @Override
    public void setPresenter(ContactMainTotalContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void setOnCallBack(ContactInterface anInterface) {
        mInterface = anInterface;
    }

    @Override
    public ContactInterface getInterface() {
        return mInterface;
    }

    @Override
    public void freshColleagueItem(int isShow) {
        // isShow is a View visibility constant applied to both the colleague row and the customer
        // row.
        mColleague.setVisibility(isShow);
        mCustomer.setVisibility(isShow);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mInterface = null;
        mView = null;
        // onDestroyPresenter is called before the field is cleared, so the presenter can tear down
        // whatever it set up.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

}
