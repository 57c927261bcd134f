/*
 * Builds the DesktopResBean for the default skin of the given resource type: a fixed id and name,
 * an empty local path and status 1, as a new object on every call.
 */
package com.syvero.user.skin.model;

import com.syvero.user.common.tnp.DesktopResBean;

/**
 * 皮肤
 */
public class SkinModel {

    /**
     * 默认皮肤：应用自带的资源，没有皮肤文件，一开始就在用
     */
    public DesktopResBean getDefaultResBean(String resType) {
        DesktopResBean bean = new DesktopResBean();
        bean.setResId("default");
        bean.setResType(resType);
        bean.setResName("默认");
        bean.setLocalPath("");
        bean.setStatus(1);
        return bean;
    }
}
