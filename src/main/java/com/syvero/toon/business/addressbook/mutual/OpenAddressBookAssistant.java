/*
 * Starts the address-book install and enable screens. The enable screen is opened for a result, so
 * the calling activity gets the answer in its own onActivityResult under the requestCode it
 * passed.
 */
package com.syvero.toon.business.addressbook.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.toon.business.addressbook.view.AddressBookEnableActivity;
import com.syvero.toon.business.addressbook.view.AddressBookInstallActivity;

/**
 * 打开通讯录的页面
 */
public class OpenAddressBookAssistant {

    public void openAddressBookInstall(Context context) {
        context.startActivity(new Intent(context, AddressBookInstallActivity.class));
    }

    /**
     * 引导开启通讯录，参数同 IAddressBookProvider.openAddressBookList
     */
    public void openAddressBookEnable(Activity activity, String title, int type, int defaultTab, int requestCode) {
        Intent intent = new Intent(activity, AddressBookEnableActivity.class);
        // The keys "back_title" and "type" are the same ones AddressBookInviteActivity reads from
        // its intent.
        intent.putExtra("back_title", title);
        intent.putExtra("type", type);
        intent.putExtra("default_select_tab", defaultTab);
        activity.startActivityForResult(intent, requestCode);
    }
}
