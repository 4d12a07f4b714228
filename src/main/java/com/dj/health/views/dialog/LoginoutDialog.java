/*
 * Shows a centered, cancelable confirmation with a title and a message; confirming signs the user
 * out. showDialog replaces any earlier instance held in the static field and shows a new one.
 * bindData fills the text views that initView located. Cancel, the back key and outside touches
 * only close it. OK closes it and then calls logout on the LoginManager singleton.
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
import com.dj.health.tools.login.LoginManager;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.ScreenUtil;

public class LoginoutDialog extends BaseDialog {

    private static LoginoutDialog dialog;

    private TextView tvTitle, tvContent;
    private Button btnCancel, btnOk;

    public LoginoutDialog(@NonNull Context context) {
        super(context);
    }

    public LoginoutDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Any tracked instance is dismissed and dropped first, so the null check below always succeeds
     * and a new dialog is built with the caller's context.
     */
    public static LoginoutDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        if (dialog == null) {
            dialog = new LoginoutDialog(context, R.style.style_doctor_dialog);
            allowCancelOutside();
        }

        dialog.show();

        return dialog;
    }

    private static void allowCancelOutside() {
        if (dialog == null) {
            return;
        }

        // The back key and outside taps both count as declining: the dialog closes and no logout
        // happens.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        // The width is 75% of the screen width, cast to int; for example, 720 px gives 540 px.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.75);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_loginout, null));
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
                // The dialog is dismissed before logout, so the dialog has already started to
                // close when logout runs.
                dismiss();
                LoginManager.getInstance().logout();
            }
        });
    }

    /**
     * This writes directly into views assigned in initView, without null checks, so it must be
     * called after initView.
     */
    public void bindData(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This comparison keeps a stale instance that detaches late from wiping the reference to a
        // newer one.
        if (dialog == this) {
            dialog = null;
        }
    }
}
