/*
 * Holds a form for choosing one Chinese-medicine drug, with its spec, executing department, dose,
 * dose unit, price and remark. Taps on the drug row, remark row, dose unit and Add button are
 * handed to the presenter. Picked beans come back through addSelectedData and are shown by
 * refreshUI. drugInfo is the drug being edited: it is created lazily, replaced by setValue or a
 * catalog pick, and cleared by resetUI. The listeners call the presenter directly, so
 * bindPresenter must run before the user can interact.
 */
package com.dj.drawbill.views.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.drawbill.R;
import com.dj.drawbill.bean.DrugBean;
import com.dj.drawbill.bean.OrderTypeInfo;
import com.dj.drawbill.constants.Constants;
import com.dj.drawbill.operation.inf.IDrugContract;
import com.ha.cjy.common.ui.base.BaseView;
import com.ha.cjy.common.util.AnimUtil;
import com.ha.cjy.common.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class NewDrugChineseProjectView extends BaseView implements View.OnClickListener {

    /**
     * Only addDrug calls this, passing its three arguments through unchanged.
     */
    public interface AddDrugCallback {
        void callback(DrugBean checkedDrugBean, DrugBean checkedRemarkBean, boolean isRemind);
    }

    /**
     * Set by setType and handed to the presenter in bindPresenter, so setType has to come first or
     * the presenter receives the default 0.
     */
    private int type;
    private OrderTypeInfo orderTypeInfo;
    private AddDrugCallback callback;
    private Button btnAdd;
    private RelativeLayout layoutSearchMdicine;
    private TextView tvSMTag;
    public ImageView ivSMArrow;
    private View viewMSLine;
    private View viewMELine;
    public ImageView ivMSArrow;
    public ImageView ivMEArrow;
    private LinearLayout layoutMdicineDescription;
    private TextView tvMSTag;
    private TextView tvMETag;
    private IDrugContract.IPresenter presenter;

    private RelativeLayout layoutMedicineSize;
    private RelativeLayout layoutMedicineExecDept;
    private RelativeLayout layoutMedicineDose;
    private RelativeLayout layoutMedicinePrice;
    private RelativeLayout layoutMedicineRemark;
    private TextView tvDoseTag, tvDoseUnit, tvPriceTag, tvPriceUnit, tvRemarkTag;
    private EditText etDose, etPrice;
    /**
     * Null until createDrug, setValue or a catalog refresh fills it; resetUI sets it back to null.
     */
    private DrugBean drugInfo;
    /**
     * Keeps only the most recent arrow rotation so that onDetachedFromWindow can cancel it.
     */
    private ObjectAnimator animation;

    //点击选择药品/备注后选回来的数据包装
    private Map<Integer, DrugBean> selectedData = new HashMap<>();


    public NewDrugChineseProjectView(Context context) {
        super(context);
    }

    public NewDrugChineseProjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The presenter gets this view's current type before it is bound to the given view.
     */
    public void bindPresenter(IDrugContract.IPresenter p, BaseView view) {
        presenter = p;
        presenter.setType(type);
        presenter.bindView(view);
    }

    @Override
    public void initView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.new_view_chinese_medicine_project, this);
        //选择药品
        layoutSearchMdicine = v.findViewById(R.id.layout_search_medicine);
        // Every row reuses a layout with the same tv_tag, iv_arrow and view_line ids, so each
        // lookup is scoped to its own row rather than to the whole view.
        tvSMTag = layoutSearchMdicine.findViewById(R.id.tv_tag);
        tvSMTag.setHint(mContext.getString(R.string.txt_search_medicine));
        ivSMArrow = layoutSearchMdicine.findViewById(R.id.iv_arrow);
        //规格项目
        layoutMedicineSize = v.findViewById(R.id.layout_medicine_size);
        tvMSTag = layoutMedicineSize.findViewById(R.id.tv_tag);
        tvMSTag.setHint(mContext.getString(R.string.txt_medicine_size_title));
        ivMSArrow = layoutMedicineSize.findViewById(R.id.iv_arrow);
        // The spec and executing-department rows hide their arrows and get no click listener, so
        // they only display values from the chosen drug.
        ivMSArrow.setVisibility(GONE);
        viewMSLine = layoutMedicineSize.findViewById(R.id.view_line);
        viewMSLine.setVisibility(VISIBLE);
        //执行科室
        layoutMedicineExecDept = v.findViewById(R.id.layout_medicine_execdept);
        tvMETag = layoutMedicineExecDept.findViewById(R.id.tv_tag);
        tvMETag.setHint(mContext.getString(R.string.txt_project_run_dept_title));
        ivMEArrow = layoutMedicineExecDept.findViewById(R.id.iv_arrow);
        ivMEArrow.setVisibility(GONE);
        viewMELine = layoutMedicineExecDept.findViewById(R.id.view_line);
        viewMELine.setVisibility(GONE);

        //选中药品以后，掩藏出来的详情
        layoutMdicineDescription = v.findViewById(R.id.layout_medicine_description);
        //剂量
        layoutMedicineDose = layoutMdicineDescription.findViewById(R.id.layout_medicine_dose);
        tvDoseTag = layoutMedicineDose.findViewById(R.id.tv_tag);
        tvDoseTag.setText(mContext.getString(R.string.txt_medicine_dose));
        etDose = layoutMedicineDose.findViewById(R.id.et_content);
        // Passing false allows decimal dose values such as 1.5.
        setInputNumberic(etDose, false);
        tvDoseUnit = layoutMedicineDose.findViewById(R.id.tv_unit);
        tvDoseUnit.setText(mContext.getString(R.string.txt_dose_unit));
        tvDoseUnit.setHint(mContext.getString(R.string.txt_dose_unit));
        //单价
        layoutMedicinePrice = layoutMdicineDescription.findViewById(R.id.layout_medicine_price);
        tvPriceTag = layoutMedicinePrice.findViewById(R.id.tv_tag);
        tvPriceTag.setText(mContext.getString(R.string.txt_medicine_price));
        etPrice = layoutMedicinePrice.findViewById(R.id.et_content);
        // The price field can still be clicked, but it takes no focus or cursor, so it only shows
        // the drug's price.
        setEditTextNoInput(etPrice);
        tvPriceUnit = layoutMedicinePrice.findViewById(R.id.tv_unit);
        //备注
        layoutMedicineRemark = layoutMdicineDescription.findViewById(R.id.layout_medicine_remark);
        tvRemarkTag = layoutMedicineRemark.findViewById(R.id.tv_tag);
        tvRemarkTag.setHint(mContext.getString(R.string.txt_select_remark));
        ivRemarkArrow = layoutMedicineRemark.findViewById(R.id.iv_arrow);

        btnAdd = findViewById(R.id.btn_add);
    }

    @Override
    public void initData() {
        // At start the drug name is empty, so this leaves Add disabled.
        setAddButtonEnable();
    }

    private void initValue() {

    }

    @Override
    public void initListener() {
        layoutSearchMdicine.setOnClickListener(this);
        layoutMedicineRemark.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        tvDoseUnit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides what a tap on the unit does; the result returns through
                // setDoseUnitText.
                presenter.clickDoseUnit();
            }
        });

        etDose.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // This fires on every dose change, including the setText calls in setValue,
                    // refreshUI and resetUI. Any exception from the presenter is printed and
                    // ignored, so typing is never interrupted.
                    presenter.updateData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Returns null when nothing has been picked for this key.
     */
    public DrugBean getSelectedData(int key) {
        return selectedData.get(key);

    }

    public void addSelectedData(int key, DrugBean data) {
        // Makes sure drugInfo exists before storing. A second put with the same key replaces the
        // earlier pick.
        createDrug();
        selectedData.put(key, data);
    }

    @Override
    public void onClick(View v) {
        // Only the three views registered with this listener in initListener are matched; any
        // other id is ignored.
        int id = v.getId();
        if (id == R.id.layout_search_medicine) {
            presenter.clickSelectDrug();
        } else if (id == R.id.layout_medicine_remark) {
            presenter.clickRemark();
        } else if (id == R.id.btn_add) {
            presenter.clickAdd();
        }
    }

    /**
     * 添加选中的药品
     * <p>
     * DrugBean selectDrugBean, 选中项目信息
     * DrugBean selectRemarkBean, 选中备注信息
     * boolean isSave 是否保存
     */
    public void addDrug(DrugBean selecBean, DrugBean remarkBean, boolean isSave) {
        // With no callback set, nothing is reported and the form keeps its contents.
        if (callback != null) {
            callback.callback(selecBean, remarkBean, isSave);
            //清空UI
            resetUI();
        }
    }

    /**
     * 设置添加按钮的可点击状态
     */
    public void setAddButtonEnable() {
        boolean enable = false;
        // Only the drug name decides the state. For example, after resetUI the name is "", so Add
        // is disabled and shown with the disabled background.
        if (StringUtil.isEmpty(tvSMTag.getText().toString())) {
            enable = false;
            btnAdd.setEnabled(enable);
            btnAdd.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button_disable));
        } else {
            enable = true;
            btnAdd.setEnabled(enable);
            btnAdd.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button));
        }
    }

    public void setGroupText(String groupText) {
        // Creates drugInfo first if no drug has been chosen, so the group number is never lost.
        createDrug().setGroupNo(groupText);
    }

    public void setDoseUnitText(String text) {
        createDrug().setDosageUnit(text);
        tvDoseUnit.setText(text);
    }

    public ImageView ivRemarkArrow;

    public void setArrow(ImageView ivArrow, boolean isShow) {
        // When isShow is true the arrow turns from 0 to 180 degrees; when false it turns from 180
        // back to 0. Either way the turn takes 300 ms.
        int from = 180 - (isShow ? 180 : 0);
        int to = 0 + (isShow ? 180 : 0);
        animation = AnimUtil.rotate(ivArrow, 300, from, to);
        animation.start();
    }

    private DrugBean createDrug() {
        if (drugInfo == null) {
            drugInfo = new DrugBean();
        }
        return drugInfo;
    }

    /**
     * A null bean is ignored. Otherwise the given bean itself becomes drugInfo, so later edits
     * through getDrugInfo are written into it.
     */
    public void setValue(DrugBean drugBean) {
        if (drugBean != null) {
            drugInfo = drugBean;
            tvSMTag.setText(drugBean.getName());
            tvMSTag.setText(drugBean.getSpec());
            tvMETag.setText(drugBean.getExecDept());
            etDose.setText("" + drugBean.getDosage());
            tvDoseUnit.setText(drugBean.getDosageUnit());
            etPrice.setText("" + drugBean.getPrice());
            tvRemarkTag.setText(drugBean.getRemark());
        }
    }

    public void setButtonState(boolean isAdd) {
        // isAdd selects the save-template label; otherwise the add-template label is used. The
        // enabled state is then re-checked against the drug name.
        String name = isAdd ? getContext().getString(R.string.txt_save_template) : getContext().getString(R.string.txt_add_template);
        btnAdd.setText(name);
        setAddButtonEnable();
    }

    /**
     * 获取底部按钮名称
     */
    public String getButtonText() {
        return btnAdd.getText().toString();
    }

    public void resetUI() {
        // Clearing selectedData as well stops a later refreshUI from showing a previous pick
        // again.
        drugInfo = null;
        selectedData.clear();
        tvSMTag.setText("");
        tvMSTag.setText("");
        tvMETag.setText("");
        etDose.setText("");
        etPrice.setText("");
        tvRemarkTag.setText("");
        // Every field is now empty, so this disables Add.
        setAddButtonEnable();
    }

    public DrugBean getDrugInfo() {
        // Copies the form's dose, the fixed quantity and the remark text into drugInfo. It returns
        // null when no drug exists.
        try {
            if (null != drugInfo) {
                // If the dose text is empty or not a number, Float.valueOf throws here, so the
                // quantity and remark steps below are skipped and null is returned.
                drugInfo.setDosage(Float.valueOf(getDose()));
                // getNumber always returns "1", so the quantity is always 1.
                drugInfo.setQuantity(Integer.valueOf(getNumber()));
                drugInfo.setRemark(getDesc());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return drugInfo;
    }

    public String getNumber() {
        // The quantity field is fixed at one.
        return "1";
    }

    public String getDose() {
        return etDose.getText().toString();
    }

    public String getDoseUnit() {
        return tvDoseUnit.getText().toString();
    }

    /**
     * This form has no frequency, usage or day fields, so these three getters return empty
     * strings.
     */
    public String getFrequency() {
        return "";
    }

    public String getGiveStyle() {
        return "";
    }

    public String getDay() {
        return "";
    }

    public String getDesc() {
        return tvRemarkTag.getText().toString();
    }

    /**
     * type is the same key that was used in addSelectedData. Only the catalog and remark keys
     * change the display.
     */
    public void refreshUI(int type) {
        if (selectedData == null) {
            return;
        }
        DrugBean data = selectedData.get(type);
        if (data == null) {
            return;
        }
        if (type == Constants.MEDICINE_PROJECT_FROM_CATALOG) {
            // A catalog pick replaces drugInfo with the picked bean and fills every field except
            // the remark.
            drugInfo = data;
            tvSMTag.setText(data.getName());
            tvMSTag.setText(data.getSpec());
            tvMETag.setText(data.getExecDept());
            etDose.setText("" + data.getDosage());
            tvDoseUnit.setText(data.getDosageUnit());
            etPrice.setText("" + data.getPrice());
        } else if (type == Constants.MEDICINE_PROJECT_FROM_REMARK) {
            // For a remark pick, the bean's name is shown as the remark text that getDesc later
            // returns.
            tvRemarkTag.setText(data.getName());
        }

    }

    public void setCallback(AddDrugCallback callback) {
        this.callback = callback;
    }


    /**
     * 设置输入框类型
     */
    private void setInputNumberic(EditText et, boolean isInt) {
        if (et == null) return;
        // true allows only whole numbers; false also accepts a decimal point.
        if (isInt) {
            et.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            et.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        }

    }

    /**
     * 设置editext不能输入文字
     */
    private void setEditTextNoInput(EditText editText) {
        if (editText != null) {
            // Without focus the soft keyboard never opens for this field, so its text changes only
            // through code.
            editText.setCursorVisible(false);
            editText.setFocusable(false);
            editText.setClickable(true);
        }
    }

    public void setType(int type, OrderTypeInfo orderTypeInfo) {
        this.type = type;
        this.orderTypeInfo = orderTypeInfo;
        // Runs after both fields are stored, so initValue sees the new type and order info.
        initValue();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels a running arrow rotation so it does not keep animating a view that is no longer
        // attached.
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        super.onDetachedFromWindow();
    }
}
