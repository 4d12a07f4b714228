/*
 * Shows a centred confirm dialog with two title lines and reports the choice as an EventBus
 * CommonEvent: true for OK, false for the close icon or the cancel button. A static field holds
 * the single current instance; showDialog replaces any earlier one and sets whether the back key
 * and outside taps can cancel it. The views are looked up in initView and then used by
 * initListener and bindData, so both need that hook to have run.
 */
package com.dj.health.views.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.constants.Event;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证dialog，点击取消关闭dialog
 */

public class VerifyDialog extends BaseDialog {
    private static VerifyDialog dialog;

    private TextView tvTitle1;
    private TextView tvTitle2;
    private ImageView btnClose;
    private Button btnCancel;
    private Button btnOk;

    public VerifyDialog(@NonNull Context context) {
        super(context);
    }

    public VerifyDialog(@NonNull Context context, int themeResId) {
        super(context,themeResId);
    }

    /**
     * The previous instance is dismissed and dropped first, so a new dialog is always built here.
     * isCancelable controls both back-key cancel and outside-touch cancel.
     */
    public static VerifyDialog showDialog(Context context,boolean isCancelable) {
        if(dialog != null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            dialog = null;
        }
        if(dialog == null){
            dialog = new VerifyDialog(context, R.style.style_doctor_dialog);
            allowCancelOutside(isCancelable);
        }
        dialog.show();
        return dialog;
    }

    /**
     * 设置是否可通过返回键和触摸外部关闭对话框
     */
    private static void allowCancelOutside(boolean isCancelable) {
        if(dialog != null){
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelable);
        }
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();

        // Centres the window and sets its width to 75% of the screen width: a 1080-pixel screen
        // gives (int) 810.0 = 810 pixels.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        layoutParams.width = (int)(ScreenUtil.getScreenWidth(getContext()) * 0.75);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void initView() {
        super.initView();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_verify, null);
        this.setContentView(view);

        // Looked up through the dialog after setContentView, which searches the content view just
        // set.
        tvTitle1 = (TextView) findViewById(R.id.tv_title);
        tvTitle2 = (TextView) findViewById(R.id.tv_title2);

        btnClose = (ImageView) findViewById(R.id.btn_close);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnOk = (Button) findViewById(R.id.btn_ok);
    }

    @Override
    public void initListener() {
        super.initListener();
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close and cancel both post false, so subscribers cannot tell the two apart; each
                // handler dismisses before posting.
                dismiss();
                EventBus.getDefault().post(new Event.CommonEvent(false));
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(new Event.CommonEvent(false));
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(new Event.CommonEvent(true));
            }
        });
    }

    /**
     * Overwrites both title lines; the fields are null until initView has run.
     */
    public void bindData(String title1,String title2){
        tvTitle1.setText(title1);
        tvTitle2.setText(title2);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the static slot only if it still points to this dialog, so a replacement created
        // by showDialog is kept.
        if (dialog == this) {
            dialog = null;
        }
    }
}
