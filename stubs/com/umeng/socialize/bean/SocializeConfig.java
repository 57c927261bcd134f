/*
 * Stand-in for the share SDK's configuration (stubs/, see README): no platform is installed, so
 * no sign-in handler is registered for any request code.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    private static final SocializeConfig INSTANCE = new SocializeConfig();

    public static SocializeConfig getSocializeConfig() {
        return INSTANCE;
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
