/*
 * Provides a single entry point for the address-book feature: it opens the list, invitation,
 * detail, enable and install screens, and forwards data work to AddressBookModel and
 * AddressBookOperationUtil. Each navigation method that reads
 * SharedPreferencesUtil.isOpenPhoneStatus uses that flag to choose between the real screen and
 * AddressBookEnableActivity. AddressBookOperationUtil.insertLocalData sets that flag to true. Each
 * call builds a fresh model or util, so the provider itself holds no state between calls.
 */
package com.syvero.toon.business.addressbook.provider;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.bean.AddressBookBean;
import com.syvero.toon.business.addressbook.contract.IAddressBookModel;
import com.syvero.toon.business.addressbook.model.AddressBookModel;
import com.syvero.toon.business.addressbook.mutual.OpenAddressBookAssistant;
import com.syvero.toon.business.addressbook.util.AddressBookOperationUtil;
import com.syvero.toon.business.addressbook.util.AddressBookSaveUtil;
import com.syvero.toon.business.addressbook.util.AddressBookToolUtil;
import com.syvero.toon.business.addressbook.view.AddressBookDetailActivity;
import com.syvero.toon.business.addressbook.view.AddressBookEnableActivity;
import com.syvero.toon.business.addressbook.view.AddressBookInviteActivity;
import com.syvero.toon.business.addressbook.view.AddressBookListActivity;
import com.syvero.toon.business.addressbook.view.AddressBookSavePopupWindow;
import com.syvero.toon.common.dao.entity.PhoneFriend;
import com.syvero.toon.common.toontnp.user.TNPUserGetUserIdByMobileOutput;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.permissions.PermissionsMgr;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless, so any caller may construct its own instance; nothing needs to be initialised first.
 */
public class AddressBookProvider implements IAddressBookProvider {

    @Override
    public void openAddressBookList(Activity activity, String title, int type, int defaultTab, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("back_title", title);
        intent.putExtra("type", type);
        intent.putExtra("default_select_tab", defaultTab);
        // This flag becomes true once insertLocalData has run, so a first-time user is routed to
        // the enable screen instead of an empty list.
        boolean isRead = SharedPreferencesUtil.getInstance().isOpenPhoneStatus();
        if (isRead) {// 打开通讯录
            intent.setClass(activity, AddressBookListActivity.class);
        } else {// 引导开启通讯录
            intent.setClass(activity, AddressBookEnableActivity.class);
        }
        // Both branches start for a result with the same requestCode, so the caller receives a
        // result from whichever screen was opened.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openAddressBookInvitation(Activity activity, int type, String backTitle, String inviteContent) {
        // When the flag is false, the enable screen is opened with type 2 and the invite type
        // passed as default_select_tab, and backTitle and inviteContent are not forwarded.
        boolean isRead = SharedPreferencesUtil.getInstance().isOpenPhoneStatus();
        if (isRead) {// 打开通讯录
            Intent intent = new Intent(activity, AddressBookInviteActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("back_title", backTitle);
            intent.putExtra("invite_content", inviteContent);
            activity.startActivity(intent);
        } else {// 引导开启通讯录
            Intent intent = new Intent(activity, AddressBookEnableActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("default_select_tab", type);
            activity.startActivity(intent);
        }
    }

    @Override
    public void openAddressBookDetail(Activity activity, AddressBookBean bean, String backTitle) {
        Intent intent = new Intent();
        intent.setClass(activity, AddressBookDetailActivity.class);
        intent.putExtra("address_book_detail_data", bean);
        intent.putExtra("back_title", backTitle);
        activity.startActivity(intent);
    }

    @Override
    public List<String> insertAddressBookData() {
        AddressBookOperationUtil util = new AddressBookOperationUtil();
        return util.insertLocalData();
    }

    @Override
    public void updateAddressBookData() {
        AddressBookOperationUtil util = new AddressBookOperationUtil();
        util.syncIncrementData();
    }

    @Override
    public void updateInstallStatus(List<TNPUserGetUserIdByMobileOutput> beanList) {
        AddressBookOperationUtil util = new AddressBookOperationUtil();
        util.updateInstallState(beanList);
    }

    @Override
    public void updateStatusByPhones(final List<String> phoneList) {
        // Entries in phoneList use the "phone,status,feedId" form, as built by setExchangeStatus
        // and updateInstallState.
        IAddressBookModel model = new AddressBookModel();
        model.updateStatusByPhones(phoneList);
    }

    @Override
    public void setExchangeStatus(String phone, String feedId) {// 有交换名片之后设置交换状态
        IAddressBookModel model = new AddressBookModel();
        // An empty or non-phone value does nothing: no status is written and no website is added.
        if (!TextUtils.isEmpty(phone)&&AddressBookToolUtil.isPhoneNumber(phone)) {
            List<String> tempList = new ArrayList<>();
            // For example, phone p and feed "abc" give "p,2,abc", which marks every local entry
            // for p as status 2 with that feed id.
            tempList.add(phone+","+2+","+feedId);
            model.updateStatusByPhones(tempList);//更新状态
            // Each friend row for the phone points to a system contact; the same contact may be
            // reached more than once if several rows share it.
            List<PhoneFriend> phones = model.getPhoneFriendByPhone(phone);
            if (phones != null && phones.size() > 0) {
                for (PhoneFriend phoneFriend : phones) {
                    AddressBookBean book = model.getAndroidAddressBook(
                            phoneFriend.getContactId());
                    if (book != null) {
                        String value = "toon://" + feedId;
                        if (book.getWebsiteList() != null) {
                            book.getWebsiteList().add(value);
                        } else {
                            List<String> values = new ArrayList<>();
                            values.add(value);
                            book.setWebsiteList(values);
                        }
                        // This appends to the existing website list or creates a one-item list
                        // when none exists, then writes it back to the system contact.
                        model.updateWebsite(book);
                    }
                }
            }
        }
    }

    @Override
    public List<AddressBookBean> getDataByStatus(String status) {
        IAddressBookModel model = new AddressBookModel();
        return model.getListByStatus(status);
    }

    @Override
    public List<AddressBookBean> getDataBySearch(String searchContent) {
        IAddressBookModel model = new AddressBookModel();
        return model.search(searchContent);
    }

    @Override
    public Bitmap getAvatar(String contactId) {
        IAddressBookModel model = new AddressBookModel();
        return model.getPhoto(contactId);
    }

    @Override
    public void saveAddressBook(final Activity activity, View view, byte[] data, String feedId) {//点击名片二维码后添加到手机通讯录的交互
        PermissionsMgr.getInstance().hasPermission(activity, Manifest.permission.READ_CONTACTS);
        boolean isExist = false;
        IAddressBookModel model = new AddressBookModel();
        // If the lookup throws, which the log message attributes to a missing permission, isExist
        // stays false and the save popup is shown.
        try {
            isExist = model.isWebSiteExist("toon://" + feedId);
        } catch (Exception e) {
            ToonLog.log_e("contact", "no permission to get website");
        }
        // A contact that already has this toon website gets a "repeat" prompt instead of a second
        // save.
        if (isExist) {
            ToastUtil.showTextViewPrompt(activity, activity.getString(R.string.save_phone_repeat));
        } else {
            AddressBookSavePopupWindow popWindow = new AddressBookSavePopupWindow(activity, data, feedId);
            // The popup is anchored to the given view at the bottom centre of the window with no
            // offset.
            popWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }

    @Override
    public void openSystemContact(final Activity activity, Intent intent, byte[] data, String feedId) {
        // The save util receives the returned intent together with the avatar bytes and feed id.
        AddressBookSaveUtil util = new AddressBookSaveUtil();
        util.parseSpecIntent(activity, intent, feedId, data);
    }

    @Override
    public boolean isExistAddressBook() {
        IAddressBookModel model = new AddressBookModel();
        return model.isExist();
    }

    @Override
    public void openAddressBookInstall(final Context context) {
        boolean isRead = SharedPreferencesUtil.getInstance().isOpenPhoneStatus();
        if (isRead) {
            OpenAddressBookAssistant assistant = new OpenAddressBookAssistant();
            assistant.openAddressBookInstall(context);
        } else {
            Intent intent = new Intent();
            intent.setClass(context, AddressBookEnableActivity.class);
            // Type 3 tells the enable screen it was reached from the install path; the other entry
            // points pass 2 or the caller's own type.
            intent.putExtra("type", 3);//跳转到开启可读通讯录页面
            context.startActivity(intent);
        }
    }
}
