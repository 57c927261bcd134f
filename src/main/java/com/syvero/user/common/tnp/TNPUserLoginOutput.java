/*
 * Result of a login. LoginByCodePresenter reads only status: "1" means success, after which the
 * whole object goes to LoginRequest.loginSuccess. On success, userId, token, ticket and the nested
 * userInfo carry the session.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 登录结果：status 为 "1" 时登录成功，带回用户 id、token 与 ticket
 */
public class TNPUserLoginOutput implements Serializable {

    /**
     * In LoginByCodePresenter, "4" shows the closed-account prompt, and any value other than "1"
     * or "4" is treated as a wrong or expired code.
     */
    private String status;
    /**
     * 还能输错密码的次数
     */
    private String loginErrorTimes;
    private String userId;
    private String token;
    private String ticket;
    private UserInfo userInfo;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLoginErrorTimes() {
        return loginErrorTimes;
    }

    public void setLoginErrorTimes(String loginErrorTimes) {
        this.loginErrorTimes = loginErrorTimes;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * This class is serializable like its outer class, so the whole result can be serialized
     * together.
     */
    public static class UserInfo implements Serializable {

        private String email;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
