package com.syvero.toon.business.addressbook.util;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.core.utils.log.ToonLog;

/**
 * Named only: saving a card into the system contacts app is not in the code; it logs.
 */
public class AddressBookSaveUtil {

    public void parseSpecIntent(Activity activity, Intent intent, String feedId, byte[] data) {
        ToonLog.log_d("AddressBookSaveUtil", "save to system contacts not built: " + feedId);
    }
}
