/*
 * Holds one mobile phone number, which is exposed only through a getter; nothing in the class
 * assigns it.
 */
package com.syvero.toon.common.toontnp.user;

/**
 * 按手机号查到的用户
 */
public class TNPUserGetUserIdByMobileOutput {

    private String mobilePhone;

    public String getMobilePhone() {
        return mobilePhone;
    }
}
