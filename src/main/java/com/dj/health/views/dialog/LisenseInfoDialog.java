/*
 * Shows a centered certificate card with a number, a date, an optional type and scope, and an
 * image. The back key and outside touches do not close it; only its OK button does. showDialog
 * drops any earlier instance held in the static field and shows a new one. The caller then fills
 * it through setTitle and one of the bindData overloads, which write into views located in
 * initView. onDetachedFromWindow clears the static field again, but only when the detaching dialog
 * is the one it still points to.
 */
package com.dj.health.views.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.LicenseInfo;
import com.dj.health.bean.QualificationInfo;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.GlideUtil;
import com.ha.cjy.common.util.ScreenUtil;

public class LisenseInfoDialog extends BaseDialog {
    /**
     * The instance most recently built by showDialog. setTitle and bindData return this field
     * rather than the receiver, so after detach they return null.
     */
    private static LisenseInfoDialog dialog;

    private TextView tvTitle;
    private TextView tvNumber;
    private TextView tvDate;
    private TextView tvType;
    private TextView tvScope;
    private TextView tvStatus;
    private ImageView ivImg;
    private TextView btnOk;

    public LisenseInfoDialog(@NonNull Context context) {
        super(context);
    }

    public LisenseInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * An existing instance is dismissed and the reference dropped first, so the null check below
     * always passes and every call builds a fresh dialog with the given context.
     */
    public static LisenseInfoDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        if (dialog == null) {
            dialog = new LisenseInfoDialog(context, R.style.style_doctor_dialog);
            allowCancelOutside();
        }

        dialog.show();

        return dialog;
    }

    private static void allowCancelOutside() {
        if (dialog == null) {
            return;
        }

        // Both false, so the card stays until btnOk is pressed or code dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        // The width is 75% of the screen width, truncated by the cast; for example, a 1081 px
        // screen gives 810.75, which becomes 810.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.75);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_lisense_info, null));
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvScope = (TextView) findViewById(R.id.tv_scope);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        ivImg = (ImageView) findViewById(R.id.iv_image);
        btnOk = (TextView) findViewById(R.id.btn_ok);
    }

    @Override
    public void initListener() {
        super.initListener();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public LisenseInfoDialog setTitle(String title) {
        // The guard lets this run before initView has assigned tvTitle, in which case the text is
        // silently skipped.
        if (null != tvTitle) {
            tvTitle.setText(title);
        }
        return dialog;
    }

    public LisenseInfoDialog bindData(QualificationInfo bean) {
        // A qualification has no type, scope or status, so those three rows are hidden first. With
        // a null bean they stay hidden and the number, date and image keep their previous content.
        // Each label is a string resource prefix followed by the bean value.
        tvType.setVisibility(View.GONE);
        tvScope.setVisibility(View.GONE);
        tvStatus.setVisibility(View.GONE);
        if (null != bean) {
            tvNumber.setText(getContext().getString(R.string.txt_cert_number) + bean.getQualificationNo());
            tvDate.setText(getContext().getString(R.string.txt_cert_date) + bean.getQualificationDate());
            GlideUtil.loadImage(getContext(), ivImg, bean.qualificationUrl);
        }
        return dialog;
    }

    public LisenseInfoDialog bindData(LicenseInfo bean) {
        // A license fills type and scope, so only the status row is hidden. Unlike setTitle, this
        // dereferences the views without a null check, so initView must already have run.
        tvStatus.setVisibility(View.GONE);
        if (null != bean) {
            tvNumber.setText(getContext().getString(R.string.txt_cert_number) + bean.getLicenseNo());
            tvDate.setText(getContext().getString(R.string.txt_cert_date) + bean.getLicenseDate());
            tvType.setText(getContext().getString(R.string.txt_cert_type) + bean.getLicenseTypeName());
            tvScope.setText(getContext().getString(R.string.txt_cert_scope) + bean.getLicenseScopeName());
            GlideUtil.loadImage(getContext(), ivImg, bean.licenseUrl);
        }
        return dialog;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This check stops an older dialog that detaches after a newer showDialog call from
        // clearing the newer reference.
        if (dialog == this) {
            dialog = null;
        }
    }
}
