/*
 * Shows a centred modal dialog that collects a free-text remark and, on confirm, posts it as a
 * SubmitFairUseDrugEvent on the default EventBus, then closes. showDialog keeps one instance in a
 * static field: it dismisses any open one, builds a fresh one with outside-touch cancel enabled,
 * and shows it. onDetachedFromWindow clears that field only when the detaching dialog is still the
 * current one. Views are found in initView and the buttons are wired in initListener, so the
 * listeners depend on the views already being found.
 */
package com.dj.drawbill.views.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dj.drawbill.R;
import com.dj.drawbill.constants.Event;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.ScreenUtil;
import com.ha.cjy.common.util.StringUtil;
import com.ha.cjy.common.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class FairUseDrugSubmitDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Current instance, shared by showDialog and onDetachedFromWindow; null when none has been
     * shown or the last one has detached.
     */
    private static FairUseDrugSubmitDialog dialog;

    private Context context;
    private TextView tvTitle;
    private Button btnSure,btnCancel;
    private EditText etContent;

    public FairUseDrugSubmitDialog(@NonNull Context context) {
        super(context);
    }

    public FairUseDrugSubmitDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Always ends with a freshly built dialog. An earlier one is dismissed if showing and then
     * dropped, so two calls in a row leave only the second referenced.
     */
    public static FairUseDrugSubmitDialog showDialog(Context act) {

        if (dialog != null) {
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new FairUseDrugSubmitDialog(act, R.style.style_dialog);
            // Runs after the field is assigned, because allowCancelOutside acts on the static
            // instance rather than on a parameter.
            allowCancelOutside();
        }
        dialog.show();
        return dialog;
    }


    /**
     * allow click outside to cancel
     */
    private static void allowCancelOutside() {
        if (dialog != null) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }


    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        // Width is 80 percent of the screen, truncated to int: a screen 1080 pixels wide gives
        // 864.
        attributes.width = (int) (ScreenUtil.getScreenWidth(getContext())*0.8);//宽度可设置全屏，此处用来设置dialog宽度
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度高度可设置全屏，此处用来设置dialog高度
        getWindow().setAttributes(attributes);
    }

    @Override
    public void initView()
    {
        super.initView();
        initalize();
    }

    @Override
    public void initListener() {
        super.initListener();
        // btnSure and btnCancel are only set in initalize, so this relies on initView having run
        // first.
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void initalize()
    {
        context = getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_fair_use_drug,	null);
        setContentView(view);

        tvTitle = view.findViewById(R.id.tv_title);
        btnSure = view.findViewById(R.id.btn_ok);
        btnCancel = view.findViewById(R.id.btn_cancel);
        etContent = view.findViewById(R.id.et_content);

        initEditText();
    }

    @Override
    public void onClick(View v)
    {
        if(v == null)
        {
            return;
        }
        int i = v.getId();
        if (i == R.id.btn_cancel) {
            dismiss();

        } else if (i == R.id.btn_ok) {
            submit();
        }
    }
    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void submit()
    {
        String content = etContent.getText().toString();
        // Empty input shows a toast and leaves the dialog open with the field untouched.
        if(StringUtil.isEmpty(content)) {
            ToastUtil.showToast(context, "请输入备注说明");
        }
        else {
            // Dismissal comes only after the post, so the dialog closes only when a non-empty
            // remark has been sent.
            EventBus.getDefault().post(new Event.SubmitFairUseDrugEvent(content));
            dismiss();
        }
    }

    /**
     * 初始化输入框信息,弹出键盘
     */
    private void initEditText() {
        if (etContent != null) {
            etContent.setFocusable(true);
            etContent.setFocusableInTouchMode(true);
            etContent.requestFocus();
            etContent.setSelection(etContent.getText().length());
            // The keyboard request is deferred 300 ms so that it runs after view setup rather than
            // while the dialog is still being built.
            etContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etContent, 0);
                }
            }, 300);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The comparison matters: showDialog may already have stored a newer instance, and that
        // one must stay referenced when the old one detaches.
        if (dialog == this) {
            dialog = null;
        }
    }
}
