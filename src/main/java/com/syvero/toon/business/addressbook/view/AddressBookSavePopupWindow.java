package com.syvero.toon.business.addressbook.view;

import android.app.Activity;
import android.widget.PopupWindow;

/**
 * Named only: the popup that saves a card into the phone's contacts is not in the code; it is empty.
 */
public class AddressBookSavePopupWindow extends PopupWindow {

    public AddressBookSavePopupWindow(Activity activity, byte[] data, String feedId) {
        super(activity);
    }
}
