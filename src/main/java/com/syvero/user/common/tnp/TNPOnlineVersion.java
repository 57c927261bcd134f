/*
 * Serializable server reply describing an app update: whether a newer build exists, whether it is
 * forced, its build number, the download link, and the texts and images for the prompt dialog.
 * VersionUpdateUtils reads newest, force, version, popup and parameter to decide whether and how
 * to prompt, and reads the three status flags to choose the dialog layout. It holds no logic;
 * every field is set through its setter, and int fields default to 0.
 */
package com.syvero.user.common.tnp;

import java.io.Serializable;

public class TNPOnlineVersion implements Serializable {
    /**
     * Fixed serial version so serialized instances stay readable while the field set is unchanged;
     * both static getters below return it.
     */
    private static final long serialVersionUID = 1L;

    private String chNO;
    private String chName;
    /**
     * Build number as text; VersionUpdateUtils parses it with Long.valueOf and compares it with
     * the last prompted build, so a non-numeric value throws NumberFormatException there.
     */
    private String version;
    private String platform;
    /**
     * "0" means the installed build is current; an empty value makes VersionUpdateUtils ignore the
     * whole reply, and any other value means an update exists.
     */
    private String newest;
    /**
     * "0" marks an optional update that is prompted once per build; any other value takes the
     * forced path, which prompts on every check while popup is 1.
     */
    private String force;
    /**
     * Download link opened by VersionUpdateUtils.downNewVersion; it is used only when it starts
     * with http and contains ://.
     */
    private String parameter;
    /**
     * Copied unchanged into shared preferences by dealVersion on every handled reply.
     */
    private int checkVersion;
    //后台显隐字段（1显示0隐藏），版本名称
    private int vsnNameStatus;
    //外部版本，有值就显示了，没有就隐藏
    private String vsnOutside;
    //后台显隐字段（1显示0隐藏），外部版本
    private int vsnOutsideStatus;
    //后台显隐字段（1显示0隐藏）版本描述
    private int showDescStatus;
    //版本描述
    private String versionDes;
    //版本名称
    private String versionName;
    //背景图片描述 图片url
    private String vsnBackgroundDesc;
    //背景图片 图片Url
    private String vsnBackgroundTitle;
    //全面屏背景 标题图Url
    private String vsnBackgroundAllTitle;
    //全面屏背景 描述图Url
    private String vsnBackgroundAllDesc;
    /**
     * A value of 1 lets the update dialog appear; any other value, including the default 0,
     * suppresses it, though the value is still saved to preferences.
     */
    private int popup;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getChNO() {
        return chNO;
    }

    public void setChNO(String chNO) {
        this.chNO = chNO;
    }

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getNewest() {
        return newest;
    }

    public void setNewest(String newest) {
        this.newest = newest;
    }

    public String getForce() {
        return force;
    }

    public void setForce(String force) {
        this.force = force;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public int getShowDescStatus() {
        return showDescStatus;
    }

    public void setShowDescStatus(int showDescStatus) {
        this.showDescStatus = showDescStatus;
    }

    public String getVersionDes() {
        return versionDes;
    }

    public void setVersionDes(String versionDes) {
        this.versionDes = versionDes;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVsnNameStatus() {
        return vsnNameStatus;
    }

    public void setVsnNameStatus(int vsnNameStatus) {
        this.vsnNameStatus = vsnNameStatus;
    }

    public String getVsnOutside() {
        return vsnOutside;
    }

    public void setVsnOutside(String vsnOutside) {
        this.vsnOutside = vsnOutside;
    }

    public int getVsnOutsideStatus() {
        return vsnOutsideStatus;
    }

    public void setVsnOutsideStatus(int vsnOutsideStatus) {
        this.vsnOutsideStatus = vsnOutsideStatus;
    }

    public String getVsnBackgroundDesc() {
        return vsnBackgroundDesc;
    }

    public void setVsnBackgroundDesc(String vsnBackgroundDesc) {
        this.vsnBackgroundDesc = vsnBackgroundDesc;
    }

    public String getVsnBackgroundTitle() {
        return vsnBackgroundTitle;
    }

    public void setVsnBackgroundTitle(String vsnBackgroundTitle) {
        this.vsnBackgroundTitle = vsnBackgroundTitle;
    }

    public String getVsnBackgroundAllTitle() {
        return vsnBackgroundAllTitle;
    }

    public void setVsnBackgroundAllTitle(String vsnBackgroundAllTitle) {
        this.vsnBackgroundAllTitle = vsnBackgroundAllTitle;
    }

    public String getVsnBackgroundAllDesc() {
        return vsnBackgroundAllDesc;
    }

    public void setVsnBackgroundAllDesc(String vsnBackgroundAllDesc) {
        this.vsnBackgroundAllDesc = vsnBackgroundAllDesc;
    }

    public int getCheckVersion() {
        return checkVersion;
    }

    public void setCheckVersion(int checkVersion) {
        this.checkVersion = checkVersion;
    }

    public int getPopup() {
        return popup;
    }

    public void setPopup(int popup) {
        this.popup = popup;
    }
}
