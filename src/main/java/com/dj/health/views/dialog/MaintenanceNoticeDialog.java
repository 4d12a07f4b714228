/*
 * Shows a centered maintenance notice whose closability is chosen on each showDialog call. The
 * flag is stored in a static field before the new dialog is built. The cancel settings follow it,
 * and initView reads it to show the "don't show again" checkbox only when closing is allowed.
 * Toggling that checkbox writes its state to shared preferences under "sp_notice_no_show". Static
 * helpers let other code read the flag, ask whether the tracked notice is showing, and dismiss it.
 */
package com.dj.health.views.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.utils.SharedPreUtil;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.ScreenUtil;
import com.ha.cjy.common.util.StringUtil;

/**
 * Description:系统维护公告
 */
public class MaintenanceNoticeDialog extends BaseDialog {

    private static MaintenanceNoticeDialog dialog;
    /**
     * Shared by all instances; it holds the value from the latest showDialog call and keeps it
     * after the dialog is dismissed or detached.
     */
    private static boolean mIsAllowClose;
    private TextView tvTitle, tvContent;
    private CheckBox btnSelect;

    public MaintenanceNoticeDialog(@NonNull Context context) {
        super(context);
    }

    public MaintenanceNoticeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static MaintenanceNoticeDialog showDialog(Context context, boolean isAllowClose) {
        // This is stored before any instance is created, so the checkbox visibility chosen in
        // initView matches this call.
        mIsAllowClose = isAllowClose;

        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        if (dialog == null) {
            dialog = new MaintenanceNoticeDialog(context, R.style.style_doctor_dialog);
            // With false, the back key and outside touches are ignored, and the notice stays up
            // until code calls dismissDialog.
            allowCancelOutside(isAllowClose);
        }

        dialog.show();

        return dialog;
    }

    private static void allowCancelOutside(boolean isAllowClose) {
        if (null != dialog) {
            dialog.setCancelable(isAllowClose);
            dialog.setCanceledOnTouchOutside(isAllowClose);
        }
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.75);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_maintenance_notice, null));
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        btnSelect = (CheckBox) findViewById(R.id.btn_select);

        // When closing is not allowed, the checkbox is removed from layout, so this dialog cannot
        // change the preference.
        if (mIsAllowClose) {
            btnSelect.setVisibility(View.VISIBLE);
        } else {
            btnSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        super.initListener();

        btnSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle overwrites the stored value, so unchecking writes false rather than
                // removing the key.
                SharedPreUtil.put(getContext(), "sp_notice_no_show", isChecked);
            }
        });
    }

    /**
     * A null or empty title or content leaves the text that the layout already shows.
     */
    public void bindData(String title, String content) {
        if (!StringUtil.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (!StringUtil.isEmpty(content)) {
            tvContent.setText(content);
        }
    }

    /**
     * Returns the flag from the latest showDialog call, even if that notice has since closed.
     */
    public static boolean isAllowClose() {
        return mIsAllowClose;
    }

    /**
     * Returns false when no instance is tracked, including after onDetachedFromWindow has cleared
     * it.
     */
    public static boolean isShow() {
        if (dialog != null) {
            return dialog.isShowing();
        }

        return false;
    }

    public static void dismissDialog() {
        // This does nothing when nothing is tracked or the notice is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The reference is cleared only when it is still this instance, so a notice that replaced
        // this one stays reachable through isShow and dismissDialog.
        if (dialog == this) {
            dialog = null;
        }
    }
}
