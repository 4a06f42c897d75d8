// Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask), which no public registry
// serves. No payment is made here: pay() always answers unpaid (resultStatus 6001, cancelled by
// the user) unless a test sets `answer` to another result string.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** The unpaid answer: the user cancelled. */
    public static final String UNPAID = "resultStatus={6001};memo={用户取消};result={}";

    /** The result string pay() returns. Only test code may change it. */
    public static String answer = UNPAID;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return answer;
    }
}
