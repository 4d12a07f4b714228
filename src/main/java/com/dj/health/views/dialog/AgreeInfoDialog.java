/*
 * A non-cancelable agreement dialog that shows a web page with OK and cancel buttons, and keeps at
 * most one instance in a static field. showDialog discards any earlier instance, builds a new one,
 * shows it and returns it. bindData loads the URL and needs initView to have set webView first.
 * Cancel dismisses and posts an EventBus event; OK only dismisses. onDetachedFromWindow clears the
 * static field when this instance is the one stored.
 */
package com.dj.health.views.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.constants.Event;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.ui.widget.MTWebView;
import com.ha.cjy.common.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

public class AgreeInfoDialog extends BaseDialog {
    /**
     * The instance created by the latest showDialog call. It is reset to null when that instance
     * is detached.
     */
    private static AgreeInfoDialog dialog;

    private TextView tvTitle;
    private MTWebView webView;
    private Button btnOk;
    private Button btnCancel;

    public AgreeInfoDialog(@NonNull Context context) {
        super(context);
    }

    public AgreeInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 显示Dialog
     */
    public static AgreeInfoDialog showDialog(Context context) {
        // Any earlier dialog is closed and dropped. The null check below then always passes, so
        // each call builds a fresh dialog.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new AgreeInfoDialog(context, R.style.style_agree_dialog);
            // Despite its name, this turns off both back-press and outside-touch cancelling. The
            // dialog closes only through its buttons or dismissDialog.
            allowCancelOutside();
        }
        dialog.show();
        return dialog;
    }

    /**
     * 禁止点击外部区域取消对话框
     */
    private static void allowCancelOutside() {
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        // Width is 90% of the screen with the fraction truncated. For example, a 1080 px screen
        // gives 972 px.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(getContext())*0.9);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_agree_info, null));
        tvTitle = (TextView) findViewById(R.id.tv_title);

        webView = findViewById(R.id.webView);
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
    }

    private void showWebView(String url) {
        // Passing true clears disk files as well as the memory cache, so the page is fetched again
        // each time.
        webView.clearCache(true);
        webView.loadUrl(url);
        //取得焦点
        webView.requestFocus();
        // Links followed inside the page load in this WebView rather than being handed to another
        // app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismissal happens before the post, so subscribers see the dialog already closed.
                // OK posts nothing.
                EventBus.getDefault().post(new Event.ClickAgreeDialogEvent(true));
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void bindData(String url) {
        showWebView(url);
    }


    /**
     * 关闭对话框
     */
    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The field is cleared only if it still points at this dialog. A newer dialog from
        // showDialog may already have replaced it, and must not be cleared when the old one
        // detaches.
        if (dialog == this) {
            dialog = null;
        }
    }
}
