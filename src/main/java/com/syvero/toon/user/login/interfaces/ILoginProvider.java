/*
 * Lets other modules open the login page and the user agreement through an interface instead of
 * the login activities.
 */
package com.syvero.toon.user.login.interfaces;

import android.app.Activity;
import android.content.Context;

/**
 * 登录模块对其他模块的方法：回到登录页（输入手机号）、打开用户协议；UserProvider 实现
 */
public interface ILoginProvider {

    /**
     * 打开登录页（输入手机号）
     *
     * @param prompt 打开时提示的话，如被踢下线
     * @param fromId 从哪里打开
     */
    void openPhoneNum(Context context, String prompt, String fromId);

    /**
     * Opens the user agreement page from the given activity.
     */
    void openAgreement(Activity activity);
}
