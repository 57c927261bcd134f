/*
 * Stand-in for the share SDK's WeChat callback screen (stubs/, see README): WeChat is not
 * installed, so it is never called back; it closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
