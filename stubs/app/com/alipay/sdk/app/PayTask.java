// Stand-in for Alipay's PayTask (a billing service): keeps the order it is handed and answers
// unpaid (resultStatus 4000). Only a test's own call to setPaid makes it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile String lastOrder;
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /**
     * showLoading is ignored and no payment screen opens, unlike Alipay's pay.
     */
    public String pay(String orderInfo, boolean showLoading) {
        lastOrder = orderInfo;
        return "resultStatus={" + (paid ? "9000" : "4000") + "};memo={};result={}";
    }

    public static String getLastOrder() {
        return lastOrder;
    }

    public static void setPaid(boolean paid) {
        PayTask.paid = paid;
    }
}
