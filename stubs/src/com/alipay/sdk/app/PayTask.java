// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android; Alipay is an outside
// payment service that can't be reached here). No money can move, so every payment answers
// unpaid: resultStatus "4000" (the order was not paid), with the order string echoed back.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Runs the payment for the order string (blocking, off the main thread); the result map as Alipay gives it. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "订单支付失败");
        result.put("result", orderInfo == null ? "" : orderInfo);
        return result;
    }
}
