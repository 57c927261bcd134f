/*
 * Plain holder for one desktop resource row; DesktopResService fills it from the database and
 * writes it back in addOrUpdateReses.
 */
package com.syvero.user.common.tnp;

/**
 * 桌面资源（如皮肤）：resType "3" 为皮肤；status 为 1 的是正在用的
 */
public class DesktopResBean {

    private String resId;

    private String resType;

    private String resName;

    private String localPath;

    /**
     * A primitive int, so an unset status reads 0, the same value DesktopResService uses for a
     * null database status; 1 marks the resource in use.
     */
    private int status;

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
