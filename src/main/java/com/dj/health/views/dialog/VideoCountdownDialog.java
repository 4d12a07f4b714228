/*
 * Asks in a centred modal dialog whether to continue the consultation, and posts
 * VideoCountdownEvent(true) for the continue button or false for cancel. showDialog keeps one
 * instance in a static field and makes it non-cancelable, so the two buttons are the only way to
 * close it. initView reuses the dialog_confirm_back layout, recolours its buttons, sets the
 * continue label and clears the content; callers fill in the text afterwards through bindData.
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
import com.dj.health.constants.Event;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 询问是否继续看诊
 */

public class VideoCountdownDialog extends BaseDialog {
    private static VideoCountdownDialog dialog;

    private TextView tvTitle;
    private TextView tvContent;
    private Button btnCancel;
    private Button btnOk;

    public VideoCountdownDialog(@NonNull Context context) {
        super(context);
    }

    public VideoCountdownDialog(@NonNull Context context, int themeResId) {
        super(context,themeResId);
    }

    /**
     * Replaces any previous instance, so at most one is held. Cancelling by the back key and by
     * outside touch are both turned off.
     */
    public static VideoCountdownDialog showDialog(Context context) {
        if(dialog != null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            dialog = null;
        }
        if(dialog == null){
            dialog = new VideoCountdownDialog(context, R.style.style_doctor_dialog);
            allowCancelOutside();
        }
        dialog.show();
        return dialog;
    }

    private static void allowCancelOutside() {
        if(dialog != null){
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();

        // Centred, with a width of 75% of the screen width.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        layoutParams.width = (int)(ScreenUtil.getScreenWidth(getContext()) * 0.75);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void initView() {
        super.initView();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_confirm_back, null);
        this.setContentView(view);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnOk = (Button) findViewById(R.id.btn_ok);

        // Cancel is grey and OK is red; the OK label is set in code, whatever text the layout
        // holds.
        btnCancel.setTextColor(getContext().getResources().getColor(R.color.color_gray));
        btnOk.setTextColor(getContext().getResources().getColor(R.color.color_home_red));
        btnOk.setText("继续看诊");

        // Sets only the content to an empty string; the title keeps the layout's text until the
        // two-argument bindData changes it.
        bindData("");
    }

    @Override
    public void initListener() {
        super.initListener();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses before posting: false here for cancel, true below for
                // continue.
                dismiss();
                EventBus.getDefault().post(new Event.VideoCountdownEvent(false));
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(new Event.VideoCountdownEvent(true));
            }
        });
    }

    public void bindData(String title,String content){
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    /**
     * Updates only the content text and leaves the title as it is.
     */
    public void bindData(String content){

        tvContent.setText(content);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the static slot only if it still points to this dialog, so a newer instance is
        // not lost.
        if (dialog == this) {
            dialog = null;
        }
    }
}
