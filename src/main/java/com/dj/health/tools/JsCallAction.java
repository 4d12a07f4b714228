/*
 * Lets scripts in a WebView page call two @JavascriptInterface methods that show the passed value
 * as a toast on the stored Context. Also holds URL string constants: a scheme prefix chosen by
 * Util.isZsy at class load, joined with action names into fixed action URLs.
 */
package com.dj.health.tools;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.dj.health.DJHealthApplication;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;

public class JsCallAction {
    private Context mContext;
    public static String JFY_JS_CALL_ACTION_PREFIX = "jfy://jscallaction/";
    public static String ZSY_JS_CALL_ACTION_PREFIX = "zsfy://jscallaction/";
    /**
     * The prefix is picked here once when the class loads, before the action constants below
     * are built; the static block below sets the same value again.
     */
    public static String JS_CALL_ACTION_PREFIX = Util.isZsy(DJHealthApplication.getApp()) ? ZSY_JS_CALL_ACTION_PREFIX : JFY_JS_CALL_ACTION_PREFIX;
    public static String JS_CALL_ACTION_SKIP_RESERVATION = JS_CALL_ACTION_PREFIX + "skip_reservation";
    public static String JS_CALL_ACTION_SUBMIT_APPEAL = JS_CALL_ACTION_PREFIX + "submitAppeal";
    public static String JS_CALL_ACTION_SUBMIT_SURVEY = JS_CALL_ACTION_PREFIX + "submitSurvey";
    public static String JS_CALL_ACTION_SUBMIT_FEEDBACK = JS_CALL_ACTION_PREFIX + "submitFeedback";
    public static String JS_CALL_ACTION_UPDATE_APPRAISE = JS_CALL_ACTION_PREFIX + "updateAppraise";
    public static String JS_CALL_ACTION_SKIP_MEDICAL_RECORD = JS_CALL_ACTION_PREFIX + "skip_medical_record";
    public static String JS_CALL_ACTION_UPDATE_COLLECT = JS_CALL_ACTION_PREFIX + "update_collect";
    public static String JS_CALL_ACTION_NAME = "JsCallAction";

    static {
        if (Util.isZsy(DJHealthApplication.getApp())) {
            JS_CALL_ACTION_PREFIX = ZSY_JS_CALL_ACTION_PREFIX;
        } else {
            JS_CALL_ACTION_PREFIX = JFY_JS_CALL_ACTION_PREFIX;
        }
    }

    public JsCallAction(Context context) {
        this.mContext = context;
    }

    @JavascriptInterface
    public void skipToReservationId(String reservationInfo) {
        ToastUtil.showToast(mContext, reservationInfo);
    }

    @JavascriptInterface
    public void submitAppeal(boolean same_doctor) {
        // The boolean becomes text through string concatenation, so the toast reads true or false.
        ToastUtil.showToast(mContext, same_doctor + "");
    }
}
