package com.syvero.toon.business.basicmodule.group.view;

import android.app.Activity;

/**
 * 只被打开的页面（见 README 的 named-only）：OpenGroupAssist 打开它，这个页面的其余部分不在代码里
 */
public class GroupMoreInfoActivity extends Activity {
}
