// Stand-in for the Alipay SDK's PayTask: the payment service is not rebuilt, every payment ends unpaid (6001, cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /**
     * The result string pay() answers: a cancelled, unpaid payment. Main and stub code never
     * change it; a test may replace it by its own means (reflection on this package-private
     * static field "answer", or test code in package com.alipay.sdk.app).
     */
    static String answer = "resultStatus={6001};memo={用户中途取消};result={}";

    public PayTask(Activity activity) {
    }

    /** Runs the payment of orderInfo and returns Alipay's result string. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return answer;
    }
}
