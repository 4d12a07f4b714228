/*
 * Shows a full-width action sheet pinned to the bottom of the screen, with items that differ for a
 * doctor and a patient, and turns each tap into an EventBus event or a follow-up dialog.
 * showDialog keeps at most one instance in a static field and replaces any earlier one. The
 * BaseDialog hooks size the window, inflate and look up the views in initalize, then attach this
 * class as the click listener; the listener step needs the views from initView. Callers then
 * choose a role with setDoctorAction and may grey out items with setCancelEnable and
 * setAppealEnable. Every tap dismisses the sheet before onClick dispatches on the view id.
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
import com.dj.health.constants.Event;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.base.BaseDialog;

import org.greenrobot.eventbus.EventBus;

public class TitleActionDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Holds the single current instance: showDialog replaces it, and onDetachedFromWindow clears
     * it.
     */
    private static TitleActionDialog dialog;
    private Context context;

    private boolean isDoctorAction;

    private RelativeLayout layoutRoot;
    //医生
    private LinearLayout layoutSaveAdvise;
    private LinearLayout layoutFinish;
    //患者
    private LinearLayout layoutCancel;
    //医生、患者
    private LinearLayout layoutAppeal;
    private TextView btnCancel;

    public TitleActionDialog(@NonNull Context context) {
        super(context);
    }

    public TitleActionDialog(@NonNull Context context, int themeResId) {
        super(context,themeResId);
    }

    /**
     * Any previous instance is dismissed and dropped first, so the second null check always
     * passes. A fresh dialog with the style_doctor_dialog theme is built, made cancelable by the
     * back key and by outside touch, then shown and returned.
     */
    public static TitleActionDialog showDialog(Context context) {
        if(dialog != null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            dialog = null;
        }
        if(dialog == null){
            dialog = new TitleActionDialog(context, R.style.style_doctor_dialog);
            allowCancelOutside();
        }
        dialog.show();
        return dialog;
    }

    private static void allowCancelOutside() {
        if(dialog != null){
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();

        // The attributes are read, edited and written back because the window applies a width
        // change only through setAttributes; the result is a full-width window at the bottom of
        // the screen.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setGravity(Gravity.BOTTOM);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void initView() {
        super.initView();
        initalize();
    }

    @Override
    public void initListener() {
        super.initListener();

        // These views are assigned in initView, so that hook must run first. The root and
        // btnCancel are registered only so a tap on them still dismisses through onClick, which
        // has no branch for their ids.
        layoutRoot.setOnClickListener(this);
        layoutSaveAdvise.setOnClickListener(this);
        layoutFinish.setOnClickListener(this);
        layoutCancel.setOnClickListener(this);
        layoutAppeal.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }


    private void initalize(){
        // context is assigned here, so setData and the public setters that read it need initView
        // to have run.
        context = getContext();

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_action, null);
        this.setContentView(view);

        layoutRoot = (RelativeLayout) view.findViewById(R.id.layout_root);
        layoutSaveAdvise = (LinearLayout) view.findViewById(R.id.layout_save_advise);
        layoutFinish = (LinearLayout) view.findViewById(R.id.layout_finish);
        layoutCancel = (LinearLayout) view.findViewById(R.id.layout_cancel);
        layoutAppeal = (LinearLayout) view.findViewById(R.id.layout_appeal);
        btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        setData();
    }

    private void setData(){
        if(layoutSaveAdvise != null){
            // All three items use the same inner tv_action id, so each label is looked up inside
            // its own item layout and not from the dialog root.
            TextView tvSaveAdvise = (TextView) layoutSaveAdvise.findViewById(R.id.tv_action);
            tvSaveAdvise.setText(context.getString(R.string.txt_save_advise));
        }
        if(layoutCancel != null){
            TextView tvCancel = (TextView) layoutCancel.findViewById(R.id.tv_action);
            tvCancel.setText(context.getString(R.string.txt_cancel_reservation));
        }
        if(layoutAppeal != null){
            TextView tvAppeal = (TextView) layoutAppeal.findViewById(R.id.tv_action);
            tvAppeal.setText(context.getString(R.string.txt_appeal));
        }
        // The appeal item starts out allowed; setAppeal may still hide it, depending on the Util
        // checks.
        setAppeal(true);
    }

    private void setAppeal(boolean isShow){
        // Under Util.isJyfy the appeal item is always hidden; under Util.isZsy it follows isShow;
        // when neither holds, its visibility is left as the layout or an earlier call set it.
        if(Util.isJyfy(getContext())){
            //始终不显示投诉按钮
            layoutAppeal.setVisibility(View.GONE);
        }else if(Util.isZsy(getContext())){
            //按参数决定是否显示投诉按钮
            layoutAppeal.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * 设置是否显示取消、投诉按钮
     */
    public void setDoctorAction(boolean isDoctorAction){
        this.isDoctorAction = isDoctorAction;
        // Doctor mode shows save-advise except under Util.isZsy, shows finish, and hides both
        // patient items. Patient mode hides the doctor items, shows cancel, and lets
        // setAppeal(true) decide the appeal item.
        if(isDoctorAction){
            if(Util.isZsy(context)){
                layoutSaveAdvise.setVisibility(View.GONE);
            }else{
                layoutSaveAdvise.setVisibility(View.VISIBLE);
            }
            layoutFinish.setVisibility(View.VISIBLE);

            layoutCancel.setVisibility(View.GONE);
            layoutAppeal.setVisibility(View.GONE);
        }else{
            layoutSaveAdvise.setVisibility(View.GONE);
            layoutFinish.setVisibility(View.GONE);

            layoutCancel.setVisibility(View.VISIBLE);
            setAppeal(true);

        }
    }

    public void setCancelEnable(boolean isEnable){
        // Disabling blocks taps and also removes the cancel item from the layout (GONE), so the
        // grey colour is not seen until the item is shown again; enabling restores it in red.
        layoutCancel.setEnabled(isEnable);
        layoutCancel.setClickable(isEnable);
        TextView tvCancel = (TextView) layoutCancel.findViewById(R.id.tv_action);
        if(isEnable){
            layoutCancel.setVisibility(View.VISIBLE);
            tvCancel.setTextColor(context.getResources().getColor(R.color.color_home_red));
        }else{
            layoutCancel.setVisibility(View.GONE);
            tvCancel.setTextColor(context.getResources().getColor(R.color.color_gray_79));
        }
    }

    public void setAppealEnable(boolean isEnable){
        // Unlike cancel, a disabled appeal item stays visible: only clicks are blocked, and its
        // label turns from red to grey.
        layoutAppeal.setEnabled(isEnable);
        layoutAppeal.setClickable(isEnable);
        TextView tvAppeal = (TextView) layoutAppeal.findViewById(R.id.tv_action);
        if(isEnable){
            tvAppeal.setTextColor(context.getResources().getColor(R.color.color_home_red));
        }else{
            tvAppeal.setTextColor(context.getResources().getColor(R.color.color_gray_79));
        }
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismissed first for every id, so taps on the root or on btnCancel close the sheet and do
        // nothing else.
        dismiss();
        if(id == R.id.layout_save_advise){
            EventBus.getDefault().post(new Event.WriteAdviseEvent());
        }else if(id == R.id.layout_finish){
            //结束诊疗
            EventBus.getDefault().post(new Event.FinishClinicEvent(3));
        }else if(id == R.id.layout_cancel){
            //取消预约，弹出提示框
            CancelReservationDialog.showDialog(context);
        }else if(id == R.id.layout_appeal){
            //投诉
            EventBus.getDefault().post(new Event.AppealEvent());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The static slot is cleared only if it still points to this dialog, so a newer instance
        // made by showDialog is not lost when an older one detaches.
        if (dialog == this) {
            dialog = null;
        }
    }
}
