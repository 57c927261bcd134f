package com.syvero.toon.business.myfocusandshare.view;

import android.app.Activity;

/**
 * 只被打开的页面（见 README 的 named-only）：点动态里的图片打开它，图片预览页不在代码里
 */
public class CirclePhotoPreviewActivity extends Activity {
}
