/*
 * Shows either a remote page or a raw HTML snippet passed in `EXTRA_URL`, under the title in
 * `EXTRA_TITLE`. All in-page navigation is intercepted. URLs with the `JsCallAction` prefix become
 * in-app actions: opening chat history or a medical record, posting appraise events, or reporting
 * an appeal result. Any other URL is reloaded in the same view. Both the back key and `finish()`
 * step back through web history before the activity closes. An optional `reservationId` string
 * extra is parsed once and is used only in the appeal event.
 */
package com.dj.health.ui.web;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.constants.Event;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.JsCallAction;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.StringUtil;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.widget.MTWebView;

import org.greenrobot.eventbus.EventBus;

public class WebviewActivity extends BaseActivity {
    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";

    private MTWebView mWebView;
    private TextView btnBack, tvTitle;
    /**
     * Stays 0 when the `reservationId` extra is absent, empty or not numeric.
     */
    private int reservationId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
    }

    @Override
    public void initData() {
        // `Integer.valueOf` throws `NumberFormatException` for text such as "abc". The catch keeps
        // the id at 0 and still lets the page load below.
        try {
            String rid = getIntent().getStringExtra("reservationId");
            if (!StringUtil.isEmpty(rid)) {
                reservationId = Integer.valueOf(rid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showWebView();
    }

    @Override
    public void initView() {
        mWebView = (MTWebView) findViewById(R.id.webView);
        btnBack = (TextView) findViewById(R.id.btn_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Every caller of `finish()` goes through this override, including the back button and the
     * delayed call after an appeal. Each call first pops one web-history entry, and the activity
     * closes only when no history is left.
     */
    @Override
    public void finish() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.finish();
        }
    }

    private void showWebView() {
        try {
            String title = getIntent().getStringExtra(EXTRA_TITLE);
            tvTitle.setText(title == null ? "" : title);

            // If `EXTRA_URL` is missing, the `startsWith` call throws. The outer catch then leaves
            // the view blank, and no `WebViewClient` is installed.
            String weburl = getIntent().getStringExtra(EXTRA_URL);
            CLog.e("weburl", weburl);
            // The "http" test alone already covers "https". Any string starting with "http" is
            // loaded as a URL, and everything else is treated as HTML.
            if (weburl.startsWith("https") || weburl.startsWith("http")) {
                mWebView.loadUrl(weburl);
            } else {
                String content = weburl;
                // The check is an exact lowercase prefix match. For example, "<p>Hi</p>" becomes
                // the body of a page that declares UTF-8 and a fixed, non-zoomable mobile
                // viewport.
                if (!weburl.startsWith("<html>")) {
                    content = "<html>\n" +
                            "<head>\n" +
                            "    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>\n" +
                            "    <meta name=viewport content=\"width=device-width,initial-scale=1,maximum-scale=1,user-scalable=0\">\n" +
                            "</head>\n" +
                            "<body>" + weburl + "</body>\n" +
                            "</html>";
                }
                // A null base URL and a null history URL mean the snippet has no origin for
                // resolving relative links.
                mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            }
            mWebView.requestFocus();
            // The client is installed after the first load call, and it handles every navigation
            // that follows.
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        if (!StringUtil.isEmpty(url)) {
                            // An action-prefixed URL that matches none of the specific actions
                            // below is silently ignored.
                            if (url.startsWith(JsCallAction.JS_CALL_ACTION_PREFIX)) {
                                if (url.startsWith(JsCallAction.JS_CALL_ACTION_SKIP_RESERVATION)) {
                                    skipChatHistory(url);
                                } else if (url.startsWith(JsCallAction.JS_CALL_ACTION_SUBMIT_APPEAL)) {
                                    submitAppeal(url);
                                } else if (url.startsWith(JsCallAction.JS_CALL_ACTION_SUBMIT_SURVEY)) {
                                    // A survey submission and an appraise update post the same
                                    // event. `submitSurvey()` is not called from here.
                                    EventBus.getDefault().post(new Event.UpdateAppraiseEvent());
                                } else if (url.startsWith(JsCallAction.JS_CALL_ACTION_UPDATE_APPRAISE)) {
                                    EventBus.getDefault().post(new Event.UpdateAppraiseEvent());
                                } else if (url.startsWith(JsCallAction.JS_CALL_ACTION_SKIP_MEDICAL_RECORD)) {
                                    skipMedicalRecord(url);
                                }
                            } else {
                                view.loadUrl(url);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    String message = "SSL Certificate error.";
                    switch (error.getPrimaryError()) {
                        case SslError.SSL_UNTRUSTED:
                            message = "The certificate authority is not trusted.";
                            break;
                        case SslError.SSL_EXPIRED:
                            message = "The certificate has expired.";
                            break;
                        case SslError.SSL_IDMISMATCH:
                            message = "The certificate Hostname mismatch.";
                            break;
                        case SslError.SSL_NOTYETVALID:
                            message = "The certificate is not yet valid.";
                            break;
                    }
                    message += "\"SSL Certificate Error\" Do you want to continue anyway?.." + " YES";
                    CLog.e("WebViewActivity", message);
                    handler.cancel();
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    CLog.e("WebViewActivity", error.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到聊天记录
     */
    private void skipChatHistory(String url) {
        // Takes the text after the first '?', then the text after that part's first '='. For
        // example, "...?id=42" gives 42. With a second parameter, as in "?id=42&x=1", the result
        // is "42&x=1", and `Integer.valueOf` throws. If '?' or '=' is missing, nothing happens.
        int index = url.indexOf("?");
        if (index >= 0) {
            String param = url.substring(index + 1);
            int index1 = param.indexOf("=");
            if (index1 >= 0) {
                String reservationId = param.substring(index1 + 1);
                ReservationInfo reservation = new ReservationInfo();
                reservation.id = Integer.valueOf(reservationId);
                IntentUtil.startChatHistory(this, reservation);
            }
        }
    }

    /**
     * 跳转病历
     */
    private void skipMedicalRecord(String url) {
        // Uses the same single-parameter parsing as `skipChatHistory`, but opens the medical
        // record for that reservation id.
        int index = url.indexOf("?");
        if (index >= 0) {
            String param = url.substring(index + 1);
            int index1 = param.indexOf("=");
            if (index1 >= 0) {
                String reservationId = param.substring(index1 + 1);
                ReservationInfo reservation = new ReservationInfo();
                reservation.id = Integer.valueOf(reservationId);
                IntentUtil.startEmr(this, reservation);
            }
        }
    }

    /**
     * 跳转预约详情
     */
    private void skipReservationDetail(String url) {
        // Uses the same parsing as the other parsers. It opens the reservation detail screen,
        // passing `false` as the third argument.
        int index = url.indexOf("?");
        if (index >= 0) {
            String param = url.substring(index + 1);
            int index1 = param.indexOf("=");
            if (index1 >= 0) {
                String reservationId = param.substring(index1 + 1);
                ReservationInfo reservation = new ReservationInfo();
                reservation.id = Integer.valueOf(reservationId);
                IntentUtil.startNoActionReservationDetail(this, reservation, false);
            }
        }
    }

    /**
     * 提交申诉
     */
    private void submitAppeal(String url) {
        // The value after the first '=' is read with `Boolean.valueOf`, which is true only for
        // "true" in any letter case. With "1" or "yes", nothing is posted.
        int index = url.indexOf("?");
        if (index >= 0) {
            String param = url.substring(index + 1);
            int index1 = param.indexOf("=");
            if (index1 >= 0) {
                String strState = param.substring(index1 + 1);
                boolean submitResult = Boolean.valueOf(strState);
                if (submitResult) {
                    // Sends the appeal result along with the `reservationId` parsed from the
                    // intent, which is 0 when it was not supplied.
                    EventBus.getDefault().post(new Event.SubmitAppealEvent(submitResult, reservationId));
                    // The close is posted on the web view's handler and runs 1000 ms later through
                    // the overridden `finish()`.
                    mWebView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
            }
        }
    }

    /**
     * 提交预诊单
     */
    private void submitSurvey(String url) {
        // Same parsing as `submitAppeal`, but a true value only schedules the delayed close and
        // posts no event.
        int index = url.indexOf("?");
        if (index >= 0) {
            String param = url.substring(index + 1);
            int index1 = param.indexOf("=");
            if (index1 >= 0) {
                String strState = param.substring(index1 + 1);
                boolean state = Boolean.valueOf(strState);
                if (state) {
                    mWebView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history first. Otherwise the default handling runs, and when that
        // calls `finish()`, the override finds no history and closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
