/*
 * Declares the view and presenter pair for enabling the address book. The presenter reads the
 * launching Intent and opens the list, and the view shows the invitation, install, list or
 * previous page.
 */
package com.syvero.toon.business.addressbook.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

public interface AddressBookEnableContract {

    interface View extends IBaseView<Presenter> {

        void showInvitationPage(int type);

        void showInstallPage();

        void showListPage(int type);

        void showPreviousPage();
    }

    interface Presenter extends IBasePresenter {

        void getIntentData(Intent intent);//获取传递过来的数据

        void openList();//跳转list页面
    }
}
