// Stand-in for Alipay's app pay SDK (com.alipay.sdk.app, not served by any registry here): there is no
// Alipay app or server, so every payment answers resultStatus 6001 (cancelled by the user): unpaid.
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
        return result;
    }
}
