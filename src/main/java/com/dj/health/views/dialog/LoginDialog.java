/*
 * Shows a centered, cancelable prompt with a title and a message, offering to go to the login
 * screen. showDialog dismisses any earlier instance tracked in the static field and shows a new
 * one; bindData then sets the texts on views that initView located. Cancel, the back key and
 * outside touches only close the prompt. OK closes it and then starts login through IntentUtil.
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
import com.dj.health.tools.IntentUtil;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.ScreenUtil;

public class LoginDialog extends BaseDialog {
    private static LoginDialog dialog;

    private TextView tvTitle, tvContent;
    private Button btnCancel, btnOk;

    public LoginDialog(@NonNull Context context) {
        super(context);
    }

    public LoginDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each call dismisses and forgets the previous instance, so at most one prompt is tracked and
     * a new dialog is always created.
     */
    public static LoginDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        if (dialog == null) {
            dialog = new LoginDialog(context, R.style.style_doctor_dialog);
            allowCancelOutside();
        }

        dialog.show();

        return dialog;
    }

    private static void allowCancelOutside() {
        if (dialog == null) {
            return;
        }

        // Both true, so the back key and taps outside the window dismiss the prompt the same way
        // Cancel does.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        // The width is 75% of the screen width, truncated; a 1080 px wide screen gives 810 px.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.75);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_login, null));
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
                // The dialog closes before login is started; the login call uses this dialog's
                // context.
                dismiss();
                IntentUtil.startLogin(getContext());
            }
        });
    }

    /**
     * No null checks: the views come from initView, so this must run after it. The values are
     * passed straight to setText.
     */
    public void bindData(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This clears the shared reference only when it still points at this instance, so a newer
        // prompt stays tracked.
        if (dialog == this) {
            dialog = null;
        }
    }
}
