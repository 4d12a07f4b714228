/*
 * Builds a wrap-content popup menu that drops down under an anchor view. It offers finish to a
 * doctor and cancel or appeal to a patient, and passes each tap on as an EventBus event or as a
 * cancel-reservation dialog. The constructor inflates the menu, wires it, fills the labels and
 * configures the window. The context must be an Activity, because the window code casts it to dim
 * and later restore that Activity. Callers pick the role with setDoctorAction, may grey out items
 * with the enable setters, and show the popup with showAtBottom.
 */
package com.dj.health.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.constants.Event;

import org.greenrobot.eventbus.EventBus;

public class TitleActionPopWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private boolean isDoctorAction;

    private LinearLayout layoutFinish;
    //患者
    private LinearLayout layoutCancel;
    //医生、患者
    private LinearLayout layoutAppeal;

    public TitleActionPopWindow(Context context) {
        super(context);
        this.context = context;

        initalize();
    }

    private void initalize(){
        // Listeners and labels are attached to the inflated tree before it becomes the content
        // view. The items share the inner tv_action id, so initData looks each label up inside its
        // own item.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_action, null);

        layoutFinish = (LinearLayout) view.findViewById(R.id.layout_finish);
        layoutCancel = (LinearLayout) view.findViewById(R.id.layout_cancel);
        layoutAppeal = (LinearLayout) view.findViewById(R.id.layout_appeal);

        layoutFinish.setOnClickListener(this);
        layoutCancel.setOnClickListener(this);
        layoutAppeal.setOnClickListener(this);

        initData();

        this.setContentView(view);
        initWindow();
    }

    private void initData(){
        if(layoutCancel != null){
            TextView tvCancel = (TextView) layoutCancel.findViewById(R.id.tv_action);
            tvCancel.setText(context.getString(R.string.txt_cancel_reservation));
        }
        if(layoutAppeal != null){
            TextView tvAppeal = (TextView) layoutAppeal.findViewById(R.id.tv_action);
            tvAppeal.setText(context.getString(R.string.txt_appeal));
        }
    }

    private void initWindow(){
        context.getResources().getDisplayMetrics();

        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);//设置弹出窗体的宽
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置弹出窗体的高

        // Being focusable and outside-touchable, together with the background set below, lets an
        // outside tap close the popup; that closing fires the dismiss listener.
        this.setFocusable(true);// 设置弹出窗体可点击
        this.setOutsideTouchable(true);// 设置弹出窗体外部可点击

        this.update();

        // Colour 0 gives a fully transparent drawable, so only the content layout is drawn.
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);// 透明背景

        // The host Activity is dimmed to alpha 0.8 here, in the constructor and not in
        // showAtBottom; only the dismiss listener sets it back to 1.
        backgroundAlpha((Activity)context,0.8f);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha((Activity)context,1f);
            }
        });//添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度

    }

    /**
     * 设置添加屏幕的背景透明度
     * @param  activity 要操作的acitivity
     * @param bgAlpha 透明度0-1
     */
    public void backgroundAlpha(Activity activity, float bgAlpha){
        // Alpha is changed on the Activity's own window attributes, and FLAG_DIM_BEHIND is added;
        // restoring alpha to 1 does not clear that flag.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    public void showAtBottom(View anchor){
        // Offsets the popup by half the width difference. The width was set to WRAP_CONTENT, so
        // getWidth() returns that constant (-2): for a 300-pixel anchor, xoff = abs((300 + 2) / 2)
        // = 151. The y offset moves the popup 28 pixels up over the anchor.
        int xoff=Math.abs((anchor.getWidth()-this.getWidth())/2);
        int yoff= -28;
        this.showAsDropDown(anchor,xoff,yoff);
    }

    /**
     * 设置是否显示取消、投诉按钮
     */
    public void setDoctorAction(boolean isDoctorAction){
        this.isDoctorAction = isDoctorAction;
        // Doctor mode shows only finish. Patient mode shows cancel and appeal, and hides the
        // tv_line divider inside the appeal item.
        if(isDoctorAction){
            layoutFinish.setVisibility(View.VISIBLE);

            layoutCancel.setVisibility(View.GONE);
            layoutAppeal.setVisibility(View.GONE);
        }else{
            layoutFinish.setVisibility(View.GONE);

            layoutCancel.setVisibility(View.VISIBLE);
            layoutAppeal.setVisibility(View.VISIBLE);
            View tvLine = layoutAppeal.findViewById(R.id.tv_line);
            tvLine.setVisibility(View.GONE);
        }
    }

    public void setCancelEnable(boolean isEnable){
        // In this popup a disabled item stays visible: only clicks are blocked, and the label
        // changes from white to grey.
        layoutCancel.setEnabled(isEnable);
        layoutCancel.setClickable(isEnable);
        TextView tvCancel = (TextView) layoutCancel.findViewById(R.id.tv_action);
        if(isEnable){
            tvCancel.setTextColor(context.getResources().getColor(R.color.color_white));
        }else{
            tvCancel.setTextColor(context.getResources().getColor(R.color.color_gray));
        }
    }

    public void setAppealEnable(boolean isEnable){
        layoutAppeal.setEnabled(isEnable);
        layoutAppeal.setClickable(isEnable);
        TextView tvAppeal = (TextView) layoutAppeal.findViewById(R.id.tv_action);
        if(isEnable){
            tvAppeal.setTextColor(context.getResources().getColor(R.color.color_white));
        }else{
            tvAppeal.setTextColor(context.getResources().getColor(R.color.color_gray));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismissing first also runs the dismiss listener, which restores the Activity alpha
        // before any event is posted or a dialog opened.
        dismiss();
        if(id == R.id.layout_finish){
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


}
