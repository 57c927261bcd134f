/*
 * Answer to the pre-login number check. A string state comes first, then the account's mobile and
 * email, then five yes/no flags about security setup and device change. LoginByCodePresenter
 * passes the whole object to LoginUtils.putUserData with the teleCode before it acts on the state.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 登录前检查手机号的结果：账号状态（"0" 未注册、"1" 已注册、"2" 已禁用）、手机、邮箱与各项安全设置
 */
public class TNPUserCheckRegisterBeforeLoginOutput implements Serializable {

    /**
     * Compared as text. In LoginByCodePresenter, "2" stops the flow with an account-exception
     * prompt, and any other value goes on to the code login.
     */
    private String accountState;
    private String mobile;
    private String email;
    /**
     * The flags are primitive booleans, so an unset one reads as false and never as null.
     */
    private boolean loginProtectStatus;
    private boolean setPassword;
    private boolean setEmail;
    private boolean setSafeQuestion;
    private boolean changeDevice;

    public String getAccountState() {
        return accountState;
    }

    public void setAccountState(String accountState) {
        this.accountState = accountState;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isLoginProtectStatus() {
        return loginProtectStatus;
    }

    public void setLoginProtectStatus(boolean loginProtectStatus) {
        this.loginProtectStatus = loginProtectStatus;
    }

    public boolean isSetPassword() {
        return setPassword;
    }

    public void setSetPassword(boolean setPassword) {
        this.setPassword = setPassword;
    }

    public boolean isSetEmail() {
        return setEmail;
    }

    public void setSetEmail(boolean setEmail) {
        this.setEmail = setEmail;
    }

    public boolean isSetSafeQuestion() {
        return setSafeQuestion;
    }

    public void setSetSafeQuestion(boolean setSafeQuestion) {
        this.setSafeQuestion = setSafeQuestion;
    }

    public boolean isChangeDevice() {
        return changeDevice;
    }

    public void setChangeDevice(boolean changeDevice) {
        this.changeDevice = changeDevice;
    }
}
