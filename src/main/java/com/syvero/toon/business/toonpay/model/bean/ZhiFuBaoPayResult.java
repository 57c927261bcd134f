/*
 * With null or empty input nothing is parsed and getResultStatus returns null.
 */
package com.syvero.toon.business.toonpay.model.bean;

import android.text.TextUtils;

/**
 * 支付宝 PayTask.pay 的结果串：resultStatus={9000};memo={...};result={...}，取出其中的 resultStatus
 */
public class ZhiFuBaoPayResult {

    private static final String STATUS_PREFIX = "resultStatus={";

    private String resultStatus;

    public ZhiFuBaoPayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            int end = resultParam.lastIndexOf("}");
            // e.g. "resultStatus={9000}" has its last brace at 18, so substring(14, 18) gives
            // "9000". A part with no closing brace gets -1 and is skipped. A later matching part
            // overwrites an earlier one.
            if (resultParam.startsWith(STATUS_PREFIX) && end >= STATUS_PREFIX.length()) {
                resultStatus = resultParam.substring(STATUS_PREFIX.length(), end);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
