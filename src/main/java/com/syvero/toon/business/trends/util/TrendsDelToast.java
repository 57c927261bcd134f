/*
 * Checks whether a failure is an RxError with one specific code. If so, it shows that code's user
 * message as a warning toast and returns true; null or any other throwable yields false, so the
 * caller handles it.
 */
package com.syvero.toon.business.trends.util;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;

/**
 * 错误码为120006时弹出警告toast
 */
public class TrendsDelToast {

    public static boolean trendsDelToast(Throwable throwable) {
        if (throwable != null && throwable instanceof RxError) {
            RxError error = (RxError) throwable;
            int errorCode = error.errorCode;
            if (errorCode == 120006) {
                ToastUtil.showWarnToast(ErrorCodeUtil.getMessage(errorCode).userMessage);
                return true;
            }
        }
        return false;
    }
}
