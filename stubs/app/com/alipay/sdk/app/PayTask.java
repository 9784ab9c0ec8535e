// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (the SDK is not served). The payment
// service cannot be reached, so a payment is never taken: payV2 always answers as if the user had
// cancelled (resultStatus "6001"), i.e. unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
