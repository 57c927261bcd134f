package com.syvero.toon.business.myfocusandshare.view;

import android.app.Activity;

/**
 * 只被打开的页面（见 README 的 named-only）：动态的"评论"打开它，写评论的页面不在代码里
 */
public class AddCommentActivity extends Activity {
}
