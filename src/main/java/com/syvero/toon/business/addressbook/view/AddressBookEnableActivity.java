package com.syvero.toon.business.addressbook.view;

import android.app.Activity;

/**
 * Named only: the tree opens this address-book screen and holds no more of it.
 */
public class AddressBookEnableActivity extends Activity {
}
