/*
 * Shows a centered input dialog for a custom tag, with OK and Cancel buttons that close it and
 * then call the listeners the caller set. The instance lives in a static field: each showDialog
 * call dismisses any earlier dialog and builds a new one, and onDetachedFromWindow clears the
 * field for the instance that detaches. One showDialog overload lets the caller decide whether the
 * back key and outside touches cancel the dialog; the other always allows both.
 */
package com.dj.health.views.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dj.health.R;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.ScreenUtil;

/**
 * @ClassName SpecialTagInputDialog
 * @Description 专病标签自定义输入弹框
 */

public class SpecialTagInputDialog extends BaseDialog{

    private static SpecialTagInputDialog dialog;
    private TextView tvTitle;
    private EditText etContent;
    private Button btnCancel,btnOk;

    /**
     * Optional callbacks run after the dialog is dismissed; while one is null, its button only
     * closes the dialog.
     */
    private View.OnClickListener okListener,cancelListener;

    public SpecialTagInputDialog(@NonNull Context context) {
        super(context);
    }

    public SpecialTagInputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * clickOutDismiss sets both the cancelable flag and canceled-on-touch-outside, so passing
     * false blocks the back key as well as outside taps.
     */
    public static SpecialTagInputDialog showDialog(Context context,boolean clickOutDismiss){
        if(dialog!=null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            dialog=null;
        }
        if(dialog==null){
            dialog = new SpecialTagInputDialog(context, R.style.style_doctor_dialog);
            allowCancelOutside(clickOutDismiss);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Behaves like showDialog(context, true).
     */
    public static SpecialTagInputDialog showDialog(Context context){
        if(dialog!=null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            dialog=null;
        }
        if(dialog==null){
            dialog = new SpecialTagInputDialog(context, R.style.style_doctor_dialog);
            allowCancelOutside(true);
        }
        dialog.show();
        return dialog;
    }

    private static void allowCancelOutside(boolean clickOutDismiss){
        if(dialog!=null){
            dialog.setCancelable(clickOutDismiss);
            dialog.setCanceledOnTouchOutside(clickOutDismiss);
        }
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        // Height follows the content; width is 75% of the screen, e.g. 720 px gives 540 px.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        double screenWidth = ScreenUtil.getScreenWidth(getContext());
        params.width = (int) (screenWidth*0.75); //屏幕宽度的0.75，各个弹框统一屏幕宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

    }

    @Override
    public void initView() {
        super.initView();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_special_tag, null);
        setContentView(view);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        etContent = (EditText) findViewById(R.id.et_content);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnOk = (Button) findViewById(R.id.btn_ok);

    }

    /**
     * Assumes initView has already assigned btnCancel and btnOk.
     */
    @Override
    public void initListener() {
        super.initListener();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs before the callback, so the listener receives the clicked button as
                // v with the dialog already closed.
                dismiss();
                if(cancelListener!=null){
                    cancelListener.onClick(v);
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(okListener!=null){
                    okListener.onClick(v);
                }
            }
        });
    }

    /**
     * Returns the static instance, which is this object right after showDialog, so setup calls can
     * be chained.
     */
    public SpecialTagInputDialog setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
        return dialog;
    }

    public SpecialTagInputDialog setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return dialog;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the field only while it still refers to this instance, so a replacement created
        // by showDialog survives the old dialog's detach.
        if (dialog == this) {
            dialog = null;
        }
    }
}
