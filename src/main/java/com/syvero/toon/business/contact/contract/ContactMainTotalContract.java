/*
 * Declares the presenter and view pair for the contact tab's summary page. The presenter loads
 * counts, registers receivers, and opens sub-lists, search and the phone address book. The view
 * exposes a ContactInterface and displays each count.
 */
package com.syvero.toon.business.contact.contract;

import android.widget.AdapterView;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

public interface ContactMainTotalContract {
    interface Presenter extends IBasePresenter {
        //获取启动页的相关数量
        void loadGeneral();

        //注册刷新广播
        void registerFrameReceiver();

        //换肤接口
        void changePanelAvatar(android.view.View view);

        //打开手机通讯录
        void openMobileAddressBook();

        void openCommSearch();

        void registerStaffReceiver();

        void openNotChange();

        //获取好友数量
        void getFriendData();

        void getStaffData();

        //获取地址簿数量
        void getAddressBookData();

        void openContactList(int type);

        /**
         * Takes the same four parameters as AdapterView.OnItemClickListener.onItemClick, so a list
         * click can be forwarded to the presenter unchanged.
         */
        void showGeneralContact(AdapterView<?> parent, android.view.View v, int position, long id);
    }

    interface View extends IBaseView<Presenter> {
        ContactInterface getInterface();

        void setColleagueNum(String num);

        void setFriendNum(String num);

        void setServiceNum(String num);

        void setCustomerNum(String num);

        void setGroupNum(String num);

        /**
         * Of the count setters, only this one takes an int; the others take ready-formatted
         * strings.
         */
        void setNoExchangeNum(int n);
        void setChatNum(String num);
        void setAddressBookNum(String num);
        void freshColleagueItem(int freshItem);
        void setIconTipsVisibility(int visibility);
    }
}
