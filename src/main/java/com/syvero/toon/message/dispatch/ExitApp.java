/*
 * Tears down the signed-in session in a fixed sequence: it logs out of analytics, cancels pending
 * network requests, closes both databases and unregisters the activity listener. It then clears
 * the stored user id and login flag, stops the TMTP service, clears the selected feed, and logs
 * whether the exit was a kick or a normal logout.
 */
package com.syvero.toon.message.dispatch;

import com.syvero.toon.business.circlesocial.config.CircleConfig;
import com.syvero.toon.common.dao.ToonDB;
import com.syvero.toon.common.dao.ToonEncryDB;
import com.syvero.toon.common.toontnp.common.ToonService;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.third.sensors.SensorsDataUtils;
import com.solvotec.im.utils.log.IMLog;

public class ExitApp {

    public void userQuit(boolean isKicked) {
        SensorsDataUtils.logout();
        ToonService.getInstance().cancelAllRequest();
        ToonDB.close();
        ToonEncryDB.close();

        //取消注册
        MsgServiceManager.getInstance().unregisterActivityListener();

        //SharedPreferences 中数据清空
        SharedPreferencesUtil.getInstance().removeUserid();
        SharedPreferencesUtil.getInstance().putIsLoginSuccess(false);

        //停止TMTP服务
        MsgServiceManager.getInstance().stopTMTP();

        // 清除选中的FeedId
        CircleConfig.clearCurrentSelectedFeedId();

        // isKicked changes only the log line; the teardown above runs the same way on both paths.
        if (isKicked == true) {
            IMLog.log_i("ExitApp", " kick out ");
        } else {
            IMLog.log_i("ExitApp", "user logout!");
        }
    }
}
