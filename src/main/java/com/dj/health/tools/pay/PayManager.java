package com.dj.health.tools.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.dj.health.DJHealthApplication;
import com.dj.health.constants.Event;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Hands a payment to Alipay's or WeChat's SDK and posts the outcome as a PayResultEvent. A WeChat
 * request that can't be sent (no WeChat app) is a failed payment.
 */
public class PayManager {

    private static PayManager mInstance;

    public static PayManager getInstance() {
        if (mInstance == null) {
            mInstance = new PayManager();
        }
        return mInstance;
    }

    /** Alipay's pay task blocks, so it runs off the main thread; 9000 is paid, 6001 cancelled. */
    public void aliPay(final Activity activity, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                String status = result.get("resultStatus");
                post("9000".equals(status) ? Event.PayResultEvent.PAY_RESULT_SUCCESS
                        : "6001".equals(status) ? Event.PayResultEvent.PAY_RESULT_CANCEL : Event.PayResultEvent.PAY_RESULT_FAILED);
            }
        }).start();
    }

    public void wxPay(PayModel.ReturnDataBean payData) {
        IWXAPI api = WXAPIFactory.createWXAPI(DJHealthApplication.getInstance(), payData.appid);
        api.registerApp(payData.appid);
        PayReq req = new PayReq();
        req.appId = payData.appid;
        req.partnerId = payData.partnerid;
        req.prepayId = payData.prepayid;
        req.packageValue = payData.packageValue;
        req.nonceStr = payData.noncestr;
        req.timeStamp = payData.timestamp;
        req.sign = payData.sign;
        if (!api.sendReq(req)) {
            post(Event.PayResultEvent.PAY_RESULT_FAILED);
        }
    }

    private void post(int result) {
        EventBus.getDefault().post(new Event.PayResultEvent(result));
    }
}
