/*
 * Shows a centered, cancelable network notice with a title and a message; both of its buttons only
 * close it. showDialog replaces any earlier instance held in the static field and shows a new one,
 * and dismissDialog lets static code close the tracked one. bindData sets the texts on views
 * located in initView. onDetachedFromWindow forgets the instance so that later dismissDialog calls
 * do nothing.
 */
package com.dj.health.views.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dj.health.R;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.ScreenUtil;

public class NetworkHintDialog extends BaseDialog {

    private static NetworkHintDialog dialog;

    private TextView tvTitle, tvContent;
    private Button btnCancel, btnOk;

    public NetworkHintDialog(@NonNull Context context) {
        super(context);
    }

    public NetworkHintDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Any previously tracked notice is dismissed and dropped, so each call builds and shows a new
     * one with the given context.
     */
    public static NetworkHintDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        if (dialog == null) {
            dialog = new NetworkHintDialog(context, R.style.style_doctor_dialog);
            allowCancelOutside();
        }

        dialog.show();

        return dialog;
    }

    /**
     * 结束dialog
     */
    public static void dismissDialog() {
        // This does nothing when no notice is tracked or the tracked one is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 设置可点击外部取消
     */
    private static void allowCancelOutside() {
        if (null != dialog) {
            // Both true, so the back key and taps outside close the notice just like its buttons.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        // The width is 75% of the screen width, cast down to an int; for example, 1440 px gives
        // 1080 px.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.75);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_network_hint, null));
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnOk = (Button) findViewById(R.id.btn_ok);
    }

    @Override
    public void initListener() {
        super.initListener();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK behaves exactly like Cancel: it closes the notice and takes no further
                // action.
                dismiss();
            }
        });
    }

    /**
     * No null checks: the views come from initView, so this must run after it.
     */
    public void bindData(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The reference is cleared only when it still points to this instance, so a newer notice
        // stays reachable through dismissDialog.
        if (dialog == this) {
            dialog = null;
        }
    }
}
