/*
 * Reaches the user module through AndroidRouter by scheme, host and path instead of direct calls.
 * Every call shares one Reject that only logs the exception message, so a routing failure never
 * reaches the caller.
 */
package com.syvero.network.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.HashMap;

/**
 * 网络层对用户模块的调用
 */
public class UserModuleRouterNetwork {

    private static final String SCHEME = "toon";
    private static final String HOST = "userProvider";

    private final Reject mReject = new Reject() {
        @Override
        public void call(Exception e) {
            // String.valueOf keeps a null message from reaching the log call.
            ToonLog.log_e("UserModuleRouterNetwork", String.valueOf(e.getMessage()));
        }
    };

    /**
     * 退出登录
     */
    public void userQuit() {
        AndroidRouter.open(SCHEME, HOST, "/userQuit").call(mReject);
    }

    /**
     * 打开登录页，prompt 为提示语，phone 为预填的手机号
     */
    public void openLoginActivity(Activity activity, String prompt, String phone) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("prompt", prompt);
        map.put("phone", phone);
        AndroidRouter.open(SCHEME, HOST, "/openLoginActivity", map).call(mReject);
    }
}
