/*
 * Extends the shared login navigation helper and adds a way to open the login screen. All values
 * reach LoginActivity as Intent extras.
 */
package com.syvero.user.login.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.user.login.view.LoginActivity;

/**
 * 用户模块的页面跳转：登录流程的跳转沿用 com.syvero.toon.user.login.mutual.OpenLoginAssist，
 * 另有打开登录页
 */
public class OpenLoginAssist extends com.syvero.toon.user.login.mutual.OpenLoginAssist {

    /**
     * 打开登录页
     *
     * @param prompt    登录页打开时提示的话（如被迫下线的原因），为空时不提示
     * @param phone     预填的手机号，为空时用上次登录的手机号
     * @param code      预填的区号（如 +86），为空时为 +86
     * @param themeType 登录页的主题；现在只有一种，不区分
     * @param bundle    另外交给登录页的数据，可以为 null
     * @param flags     另外加给 Intent 的 flag，可以为 null
     */
    public void openLoginActivity(Context context, String prompt, String phone, String code, int themeType,
                                  Bundle bundle, Integer flags) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The bundle goes in first, so the prompt, phone and code written below overwrite any keys
        // with the same name in it.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("prompt", prompt);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        if (flags != null) {
            intent.addFlags(flags);
        }
        // Starting an activity from a non-Activity context (such as an application context) needs
        // FLAG_ACTIVITY_NEW_TASK, so it is added there and nowhere else.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
