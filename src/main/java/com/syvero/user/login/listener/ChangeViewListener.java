/*
 * Callback a login screen implements so that the current login form can ask it to switch to the
 * other form, handing over the number already entered.
 */
package com.syvero.user.login.listener;

import android.os.Bundle;

/**
 * 登录页切换登录方式：type 为 "1" 时显示验证码登录，为 "2" 时显示密码登录；bundle 带着手机号
 * （"phone"）与显示的区号（"code"）
 */
public interface ChangeViewListener {

    void showChangeView(String type, Bundle bundle);
}
