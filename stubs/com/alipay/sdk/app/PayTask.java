/*
 * Stand-in for the Alipay SDK (com.alipay.sdk, no registry serves it). There is no Alipay here and it
 * never pays: pay answers at once with the SDK's result string for a payment the user cancelled
 * (resultStatus 6001). Only tests may switch it to paid (resultStatus 9000) with setTestPaid(true).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean testPaid;

    public PayTask(Activity activity) {
    }

    /** Test code only: true makes every later Alipay payment answer paid (9000). Default false. */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    public String pay(String orderInfo) {
        if (testPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
