/*
 * Request bean for the online version check. All three values travel as strings, so the local
 * version code is sent as text and not as a number, and any field left unset is null.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

/**
 * 版本检查：本地 versionCode、渠道号与平台
 */
public class TNPOnlineVersionInputForm implements Serializable {

    private String version;
    private String chNO;
    private String platform;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getChNO() {
        return chNO;
    }

    public void setChNO(String chNO) {
        this.chNO = chNO;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
