/*
 * Declares the view and presenter pair for the install list. The presenter selects, syncs and
 * loads the local address book, and opens a contact from an AdapterView position. The view shows
 * the list, the detail or invitation page, requests runtime permissions and dismisses its loading
 * dialog.
 */
package com.syvero.toon.business.addressbook.contract;

import android.widget.AdapterView;

import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import java.util.List;

public interface AddressBookInstallContract {

    interface View extends IBaseView<Presenter> {

        void showInstallData(List<AddressBookBean> list);

        void showDetailPage(AddressBookBean itemContent);

        void showInvitationPage();

        void requestPermissions(String... permissions);

        void dismissLoadingDialog();
    }

    interface Presenter extends IBasePresenter {

        void selectAddressBook();//选择本地通讯录

        void openDetailPage(AdapterView<?> parent, int position);//跳转到联系人信息页面

        void syncAddressBook();//同步通讯录

        void loadData();//加载通讯录列表数据
    }
}
