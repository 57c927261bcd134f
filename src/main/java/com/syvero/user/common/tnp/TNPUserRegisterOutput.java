/*
 * Session result of registration or a code check. It holds only userId and token, with no status
 * field to branch on.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 注册或验证码校验的结果：用户 id 与 token
 */
public class TNPUserRegisterOutput implements Serializable {

    private String userId;
    private String token;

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
}
