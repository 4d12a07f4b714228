package com.dj.health.tools.pay;

import android.app.Activity;

import com.dj.health.constants.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * Stands in for Alipay and WeChat Pay, which need their apps and the vendors' servers. Nothing is
 * ever paid: each request answers at once with a failed PayResultEvent, so the callers' failure
 * path runs (toast, "FAIL" reported to the server, the order stays unpaid).
 */
public class PayManager {

    private static PayManager mInstance;

    public static PayManager getInstance() {
        if (mInstance == null) {
            mInstance = new PayManager();
        }
        return mInstance;
    }

    public void aliPay(Activity activity, String orderInfo) {
        unpaid();
    }

    public void wxPay(PayModel.ReturnDataBean payData) {
        unpaid();
    }

    private void unpaid() {
        EventBus.getDefault().post(new Event.PayResultEvent(Event.PayResultEvent.PAY_RESULT_FAILED));
    }
}
