// Stand-in for the Alipay SDK's PayTask. Alipay is a billing service: a payment answers
// "cancelled" (6001) unless a test has called setAnswerPaid(true), which makes it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether payments answer paid instead of cancelled. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /** The result in Alipay's form: resultStatus={…};memo={…};result={…}. */
    public String pay(String orderInfo, boolean showPayLoading) {
        if (answerPaid) {
            return "resultStatus={9000};memo={};result={}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
