package com.syvero.toon.business.qrcode.view;

import android.app.Activity;

/**
 * Named only: ScannerProvider opens this screen, and nothing else of it stands in the tree.
 */
public class ScannerActivity extends Activity {
}
