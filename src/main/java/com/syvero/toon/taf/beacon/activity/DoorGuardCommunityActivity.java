package com.syvero.toon.taf.beacon.activity;

import android.app.Activity;

/**
 * 只被名字引用的页面，项目中没有它的内容
 */
public class DoorGuardCommunityActivity extends Activity {
}
