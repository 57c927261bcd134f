/*
 * Records a click on a trend in the main list as one info log line made of the feedId, trendsId
 * and appId.
 */
package com.syvero.toon.business.trends.util;

import com.syvero.toon.hybrid.mwap.utils.TNBLogUtil;

/**
 * 动态的点击统计（埋点）：记进日志
 */
public class BuriedPointUtil {

    public static void trendsMainFragment(String feedId, String trendsId, String appId) {
        TNBLogUtil.info("trends click feedId=" + feedId + " trendsId=" + trendsId + " appId=" + appId);
    }
}
