package com.syvero.toon.common.utils.location.interfaces;

import com.syvero.toon.common.utils.location.beans.GpsBean;

/**
 * 定位结果，在主线程回调
 */
public interface LocationChangeListener {

    /**
     * @param code 0 定位成功；其他为失败（没有定位权限或没有可用的定位方式），gpsBean 的经纬度为 0
     */
    void mapLocation(GpsBean gpsBean, int code);
}
