/*
 * Stand-in for the Alipay payment SDK (stubs/, see README): billing is not rebuilt. No payment
 * passes: every pay answers the status 4000 (the order is not paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public static final String UNPAID = "resultStatus={4000};memo={unpaid};result={}";

    public PayTask(Activity activity) {
    }

    /**
     * Shows nothing; the real SDK opens a payment page.
     */
    public String pay(String orderInfo, boolean showPayLoading) {
        return UNPAID;
    }
}
