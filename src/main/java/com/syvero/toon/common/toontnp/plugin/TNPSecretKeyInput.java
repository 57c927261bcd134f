/*
 * Serializable pair of an app id and a plain text string. Both are held exactly as given, with no
 * encoding or trimming here.
 */
package com.syvero.toon.common.toontnp.plugin;

import java.io.Serializable;

/**
 * 让应用服务为一个应用加密一段明文（如访问者、被访问者和视角）的入参
 */
public class TNPSecretKeyInput implements Serializable {

    private String appId;

    private String plainText;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPlainText() {
        return plainText;
    }

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }
}
