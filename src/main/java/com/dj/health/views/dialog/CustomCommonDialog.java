/*
 * Shows a centred two-button dialog whose title, message and button actions come from the caller,
 * rather than being posted as events. showDialog dismisses and replaces the static instance. The
 * setters and bindData overloads return that instance, so calls can be chained on its result. Each
 * button closes the dialog first and then runs its listener, if one was set.
 */
package com.dj.health.views.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dj.health.R;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.ScreenUtil;

public class CustomCommonDialog extends BaseDialog {
    private static CustomCommonDialog dialog = null;

    public CustomCommonDialog(@NonNull Context context) {
        super(context);
    }

    public CustomCommonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * isAllowCancel decides whether back press and outside touches may close the dialog; closing
     * that way runs neither listener.
     */
    public static CustomCommonDialog showDialog(Context context, boolean isAllowCancel) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new CustomCommonDialog(context, R.style.style_doctor_dialog);
            allowCancelOutside(isAllowCancel);
        }
        dialog.show();
        return dialog;
    }

    private static void allowCancelOutside(boolean isAllowcel) {
        if (dialog != null) {
            dialog.setCancelable(isAllowcel);
            dialog.setCanceledOnTouchOutside(isAllowcel);
        }
    }

    private TextView tvTitle, tvContent;
    private android.widget.Button btnCancel, btnOk;

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        // Width is three quarters of the screen; for example, 720 px gives 540 px. Height wraps
        // the content.
        params.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.75);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void initView() {
        super.initView();
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_common2, null);
        setContentView(contentView);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        btnCancel = (android.widget.Button) findViewById(R.id.btn_cancel);
        btnOk = (android.widget.Button) findViewById(R.id.btn_ok);
    }

    @Override
    public void initListener() {
        super.initListener();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs; if no listener is set, it simply
                // stays closed.
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
    }

    /**
     * Both listeners are optional and read at click time, so they may be set after the click
     * handlers are wired.
     */
    private View.OnClickListener okListener, cancelListener;

    /**
     * Returns the static instance for chaining; it is the same object as this when obtained from
     * showDialog.
     */
    public CustomCommonDialog setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
        return dialog;
    }

    public CustomCommonDialog setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return dialog;
    }

    /**
     * Expects initView to have assigned both text views.
     */
    public CustomCommonDialog bindData(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);
        return dialog;
    }

    public CustomCommonDialog bindData(String content) {
        tvContent.setText(content);
        return dialog;
    }
}
