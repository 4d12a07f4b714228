/*
 * Shows a centred dialog with a title, a text body and a close control, and reports no result
 * back. showDialog dismisses and replaces the shared static instance. Back press or an outside
 * touch can also close it. Text is set through bindData once the views have been found.
 */
package com.dj.health.views.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.ScreenUtil;

public class DoctorGoodatDialog extends BaseDialog {
    private static DoctorGoodatDialog dialog = null;

    public DoctorGoodatDialog(@NonNull Context context) {
        super(context);
    }

    public DoctorGoodatDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static DoctorGoodatDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new DoctorGoodatDialog(context, R.style.style_doctor_dialog);
            allowCancelOutside();
        }
        dialog.show();
        return dialog;
    }

    private static void allowCancelOutside() {
        if (dialog != null) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    private TextView tvTitle, tvContent;
    private LinearLayout btnClose;

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        // Width is three quarters of the screen width; the height stays as the window attributes
        // already have it.
        params.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.75);
        getWindow().setAttributes(params);
    }

    @Override
    public void initView() {
        super.initView();
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_doctor_detail, null);
        setContentView(contentView);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(
                R.id.tv_content);

        // The close control is a LinearLayout, so the layout must declare btn_close with that type
        // or the cast fails.
        btnClose = (LinearLayout) findViewById(R.id.btn_close);

    }

    @Override
    public void initListener() {
        super.initListener();
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; nothing is posted or called back.
                dismiss();
            }
        });
    }

    /**
     * Relies on initView having assigned both text views.
     */
    public void bindData(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);
    }

}
