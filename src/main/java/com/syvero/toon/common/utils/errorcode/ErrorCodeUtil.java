/*
 * Turns a request error code into a message string for the user, built from app resources through
 * the application context.
 */
package com.syvero.toon.common.utils.errorcode;

import com.syvero.toon.R;
import com.syvero.toon.core.utils.AppContextUtils;

/**
 * 错误码对应给用户看的提示
 */
public class ErrorCodeUtil {

    /**
     * Holds only the text to show; only code in this package can construct it.
     */
    public static class ErrorMessage {
        public final String userMessage;

        ErrorMessage(String userMessage) {
            this.userMessage = userMessage;
        }
    }

    /**
     * -1（请求没有响应）提示检查网络，其他码提示稍后重试并带上码
     */
    public static ErrorMessage getMessage(int code) {
        if (code == -1) {
            return new ErrorMessage(AppContextUtils.getAppContext().getString(R.string.net_error_no_response));
        }
        // Any code other than -1, including 0, is formatted into net_error_code as its argument,
        // so 500 fills the placeholder with 500.
        return new ErrorMessage(AppContextUtils.getAppContext().getString(R.string.net_error_code, code));
    }
}
