package com.syvero.toon.user.login.interfaces;

import android.app.Activity;
import android.content.Context;

/**
 * 登录模块给验证页面的方法：回到输入手机号的页面、打开用户协议；UserProvider 实现
 */
public interface ILoginProvider {

    /**
     * @param phone  预填的手机号，为空时用上次登录的手机号
     * @param fromId 打开的页面
     */
    void openPhoneNum(Context context, String phone, String fromId);

    void openAgreement(Activity activity);
}
