/*
 * Fills a bottom sheet 80% of the screen tall with a three-level list built by hand: one block per
 * FairUseDrugDataInfo, one group per model bean in its body, and one row per order bean in each
 * model's order list. Cancel closes the dialog. The confirm button closes it and opens
 * FairUseDrugSubmitDialog with the same context. showDialog swaps in a new static instance, and
 * detaching clears the reference when it still points here.
 */
package com.dj.drawbill.views.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.drawbill.R;
import com.dj.drawbill.bean.FairUseDrugDataInfo;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.ScreenUtil;
import com.ha.cjy.common.util.Util;

import java.util.List;

/**
 * 合理用药提示
 */
public class FairUseDrugHintDialog extends BaseDialog implements View.OnClickListener {

    private Context context;

    private static FairUseDrugHintDialog dialog;

    private TextView btnSure;
    private TextView btnCancel;
    private LinearLayout layoutList;

    public FairUseDrugHintDialog(@NonNull Context context) {
        super(context);
    }

    public FairUseDrugHintDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static FairUseDrugHintDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new FairUseDrugHintDialog(context, R.style.style_dialog);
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

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();//获得窗口属性
        getWindow().setGravity(Gravity.BOTTOM);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is 0.8 of the full screen height, truncated; a 2000-pixel screen gives 1600.
        double distance = ScreenUtil.getScreenHeight(getContext());
        layoutParams.height = (int) (distance * 0.8);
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
        // Both buttons are assigned in initalize, so initView must run first.
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void initalize() {
        context = getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_fair_user_drug_list, null);
        setContentView(view);

        btnSure = view.findViewById(R.id.btn_ok);
        btnCancel = view.findViewById(R.id.btn_cancel);
        layoutList = view.findViewById(R.id.layout_list);

    }

    public void bindData(List<FairUseDrugDataInfo> list){
        // A null or empty list keeps the views already built. Otherwise all views are removed and
        // rebuilt, so repeated calls do not stack.
        if (!Util.isEmpty(list)){
            layoutList.removeAllViews();
            int size = list.size();
            for (int i = 0;i<size;i++){
                // Inflating with a null parent drops the item layout's own root layout parameters,
                // so layoutList applies its defaults when adding the view.
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_fair_user_drug_list_item, null);
                layoutList.addView(view);

                TextView tvTitle = view.findViewById(R.id.tv_title);
                TextView tvResult = view.findViewById(R.id.tv_result);
                LinearLayout layout_top_bg = view.findViewById(R.id.layout_top_bg);
                LinearLayout layout_group = view.findViewById(R.id.layout_group);
                FairUseDrugDataInfo fairUseDrugDataInfo = list.get(i);
                List<FairUseDrugDataInfo.MODELBean> modelBeanList = fairUseDrugDataInfo.body;
                // The block's result line shows the info's title; its header is filled from the
                // model beans below.
                tvResult.setText(fairUseDrugDataInfo.title);
                if (!Util.isEmpty(modelBeanList)){
                    layout_group.removeAllViews();
                    int size1 = modelBeanList.size();
                    for (int j = 0;j<size1;j++){
                        View view1 = LayoutInflater.from(context).inflate(R.layout.diglog_fair_use_drug_group, null);
                        layout_group.addView(view1);
                        TextView tv_question_desc = view1.findViewById(R.id.tv_question_desc);
                        TextView tv_refer = view1.findViewById(R.id.tv_refer);
                        LinearLayout layout_drugs = view1.findViewById(R.id.layout_drugs);

                        FairUseDrugDataInfo.MODELBean modelBean = modelBeanList.get(j);
                        FairUseDrugDataInfo.MODELBean.ActionBean actionBean = modelBean.action;
                        List<FairUseDrugDataInfo.MODELBean.OrderBean> orderBeans = modelBean.order;

                        // Each model must carry a non-null action, or these reads throw
                        // NullPointerException.
                        tv_question_desc.setText(actionBean.desc);
                        tv_refer.setText(actionBean.ref);
                        // The title and header background belong to the outer block, so each model
                        // overwrites them and the last model's level wins. With models at two
                        // levels, the block shows the second model's text and background.
                        tvTitle.setText(actionBean.getLevelText());
                        layout_top_bg.setBackgroundResource(actionBean.getLevelTopBg());

                        // A model with no orders gets a group with its description and reference
                        // but no drug rows.
                        if (!Util.isEmpty(orderBeans)){
                            layout_drugs.removeAllViews();
                            int size2 = orderBeans.size();
                            for (int k = 0;k<size2;k++){
                                View itemView = LayoutInflater.from(context).inflate(R.layout.dialog_fair_use_drug_item, null);
                                layout_drugs.addView(itemView);
                                TextView tvT = itemView.findViewById(R.id.tv_title);
                                TextView tvR = itemView.findViewById(R.id.tv_remark);
                                FairUseDrugDataInfo.MODELBean.OrderBean orderBean = orderBeans.get(k);
                                tvT.setText(orderBean.name);
                                // Each row pairs the order's name with its route.
                                tvR.setText(orderBean.route);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_ok) {
            // continueNext dismisses first, then shows the submit dialog using this dialog's
            // context.
            continueNext();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void continueNext(){
        dismiss();
        FairUseDrugSubmitDialog.showDialog(context);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the current instance clears the static field, so a replaced dialog that detaches
        // later leaves the newer one in place.
        if (dialog == this) {
            dialog = null;
        }
    }
}
