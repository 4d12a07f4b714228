/*
 * Shows a bottom sheet of three choices, saves the picked one as an int under a shared-preference
 * key, and highlights the stored choice in red. The dialog itself handles every click. Option rows
 * write -1, 1 or 2 and keep the sheet open, while the root view and the cancel text close it.
 * After any click, setData re-reads the preference and repaints all three rows, so the highlight
 * follows the latest choice. showDialog dismisses and replaces a static instance on every call.
 */
package com.dj.health.views.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.SharedPreUtil;

public class ExamCallSettingDialog extends BaseDialog implements View.OnClickListener {
    private static ExamCallSettingDialog dialog = null;

    public ExamCallSettingDialog(@NonNull Context context) {
        super(context);
    }

    public ExamCallSettingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static ExamCallSettingDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new ExamCallSettingDialog(context, R.style.style_doctor_dialog);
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

    private LinearLayout layoutNone, layoutOne, layoutTwo;
    private TextView btnCancel;
    private RelativeLayout layoutRoot;
    /**
     * Set in initalize before setData uses it to load strings; it is the dialog's own context.
     */
    private Context context;

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Anchors the sheet to the bottom and stretches it to full screen width; the height stays
        // unchanged.
        getWindow().setGravity(Gravity.BOTTOM);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void initView() {
        super.initView();
        initalize();

    }

    @Override
    public void initListener() {
        super.initListener();
        // The root view is also a click target, so tapping it closes the sheet just like cancel.
        layoutRoot.setOnClickListener(this);
        layoutNone.setOnClickListener(this);
        layoutOne.setOnClickListener(this);
        layoutTwo.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

    }

    private void initalize() {
        context = getContext();
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_exam_call_action, null);
        setContentView(contentView);
        // Views are looked up directly on the inflated content view.
        layoutRoot = (RelativeLayout) contentView.findViewById(R.id.layout_root);
        btnCancel = (TextView) contentView.findViewById(R.id.btn_cancel);
        layoutOne = (LinearLayout) contentView.findViewById(R.id.layout_one);
        layoutTwo = (LinearLayout) contentView.findViewById(R.id.layout_two);
        layoutNone = (LinearLayout) contentView.findViewById(R.id.layout_none);
        // Runs after all rows are found, so the first highlight matches the stored setting.
        setData();
    }

    private void setData() {
        // onClick writes the same key. The three recognised values are -1, 1 and 2; any other
        // stored value leaves every row black.
        int action = SharedPreUtil.getInt(getContext(), "share_pre_exam_call_setting");
        if(layoutNone!=null){
            TextView textView = (TextView) layoutNone.findViewById(R.id.tv_action);
            // Each row is reset to black before the match check, so after a change only the newly
            // stored choice stays red.
            textView.setTextColor(getContext().getResources().getColor(R.color.color_black));
            textView.setText(context.getString(R.string.txt_call_before_none));
            // Value -1 marks this first row; 1 and 2 mark the other two.
            if(action==-1){
                textView.setTextColor(getContext().getResources().getColor(R.color.color_home_red));
            }
        }

        if(layoutOne != null){
            TextView textView = (TextView) layoutOne.findViewById(R.id.tv_action);
            textView.setTextColor(getContext().getResources().getColor(R.color.color_black));
            textView.setText(context.getString(R.string.txt_call_before_one));
            if(action==1){
                textView.setTextColor(getContext().getResources().getColor(R.color.color_home_red));
            }
        }

        if(layoutTwo!=null){
            TextView textView = (TextView) layoutTwo.findViewById(R.id.tv_action);
            textView.setTextColor(getContext().getResources().getColor(R.color.color_black));
            textView.setText(context.getString(R.string.txt_call_before_two));
            if(action==2){
                textView.setTextColor(getContext().getResources().getColor(R.color.color_home_red));
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.layout_root){
            dismiss();
        }else if (id ==R.id.btn_cancel){
            dismiss();
        }else if (id ==R.id.layout_none){
            // Option taps only save the value; the sheet stays open so the user sees the highlight
            // move.
            SharedPreUtil.put(getContext(), "share_pre_exam_call_setting", -1);
        }else if (id ==R.id.layout_one){
            SharedPreUtil.put(getContext(), "share_pre_exam_call_setting", 1);
        }else if (id ==R.id.layout_two){
            SharedPreUtil.put(getContext(), "share_pre_exam_call_setting", 2);
        }
        // Runs on every click, including the ones that close the sheet, and repaints from the
        // stored value.
        setData();
    }
}
