package com.syvero.user.login.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 打开登录页
 */
public class OpenLoginAssist {

    private static final String LOGIN_ACTIVITY = "com.syvero.user.login.view.LoginActivity";

    /**
     * @param prompt    登录页打开时提示的话，为空时不提示
     * @param phone     预填的手机号
     * @param code      预填的区号
     * @param themeType 登录页的主题
     * @param bundle    另外交给登录页的数据，可以为 null
     * @param flags     另外加给 Intent 的 flag，可以为 null
     */
    public void openLoginActivity(Context context, String prompt, String phone, String code, int themeType,
                                  Bundle bundle, Integer flags) {
        Intent intent = new Intent().setClassName(context, LOGIN_ACTIVITY);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("prompt", prompt);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        if (flags != null) {
            intent.addFlags(flags);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
