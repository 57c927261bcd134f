/*
 * A two-button popup for saving a card to the phone's contacts. The first button hands an insert
 * intent straight to AddressBookSaveUtil. The second starts the system contact picker, and the
 * host activity must catch request code 10006 and pass the picked contact on.
 */
package com.syvero.toon.business.addressbook.view;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.util.AddressBookSaveUtil;
import com.syvero.toon.common.ui.view.CCardPopupWindow;

/**
 * 把名片存进手机通讯录的底部弹窗：新建联系人，或添加到现有联系人（先在通讯录里选一个，选中的结果以
 * 10006 回到页面，页面再交给 openSystemContact）
 */
public class AddressBookSavePopupWindow extends CCardPopupWindow implements View.OnClickListener {

    private final Activity mActivity;
    private final byte[] mData;
    private final String mFeedId;

    public AddressBookSavePopupWindow(Activity activity, byte[] data, String feedId) {
        super(activity, null);
        mActivity = activity;
        mData = data;
        mFeedId = feedId;
        getButton1().setText(R.string.save_phone_new_contact);
        getButton2().setText(R.string.save_phone_exist_contact);
        getButton1().setOnClickListener(this);
        getButton2().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before either action, so it is already gone when the contacts
        // screen or the picker opens.
        dismiss();
        if (v == getButton1()) {
            new AddressBookSaveUtil().parseSpecIntent(mActivity, new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI), mFeedId, mData);
        } else {
            // The picked contact comes back only to the host activity's onActivityResult; this
            // popup never sees it.
            mActivity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 10006);
        }
    }
}
