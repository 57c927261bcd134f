/*
 * Stand-in for the share SDK's sign-in handler (stubs/, see README); SocializeConfig hands out
 * none, so nothing calls it.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
