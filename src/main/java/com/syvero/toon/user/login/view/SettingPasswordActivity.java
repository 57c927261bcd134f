package com.syvero.toon.user.login.view;

import android.app.Activity;

/**
 * 只被打开的页面（见 README 的 named-only）：OpenLoginAssist 打开它，这个页面的其余部分不在代码里
 */
public class SettingPasswordActivity extends Activity {
}
