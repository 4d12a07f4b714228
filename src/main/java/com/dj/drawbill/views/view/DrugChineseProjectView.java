/*
 * A compound Android view for one medicine entry: rows for drug search, spec, executing
 * department, dose with unit, a read-only price and a remark, plus an add/save button. Clicks and
 * dose edits are forwarded to the bound presenter, which pushes choices back through
 * addSelectedData plus refreshUI, setValue or setDoseUnitText. These all fill one shared DrugBean,
 * drugInfo. getDrugInfo copies the dose, quantity and remark into that bean, and addDrug hands it
 * to the callback and clears the form. setType should run before bindPresenter, because
 * bindPresenter passes the stored type on to the presenter.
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

public class DrugChineseProjectView extends BaseView implements View.OnClickListener {

    /**
     * Kind of entry this view edits; it is handed to the presenter in bindPresenter.
     */
    private int type;
    private OrderTypeInfo orderTypeInfo;
    private IDrugContract.IPresenter presenter;
    /**
     * The one bean being edited. It is created lazily by createDrug, replaced by setValue or a
     * catalog pick in refreshUI, and set to null by resetUI.
     */
    private DrugBean drugInfo;

    /**
     * Receives the finished bean in addDrug. While it is null, addDrug neither reports nor clears
     * the form.
     */
    private AddDrugCallback callback;
    /**
     * The last arrow rotation is kept so onDetachedFromWindow can cancel it.
     */
    private ObjectAnimator animation;
    private RelativeLayout layoutSearchMdicine;
    private RelativeLayout layoutMedicineSize;
    private RelativeLayout layoutMedicineExecDept;
    private LinearLayout layoutMdicineDescription;
    private Button btnAdd;
    private RelativeLayout layoutMedicineDose;
    private RelativeLayout layoutMedicinePrice;
    private EditText etDose;
    private EditText etPrice;
    private RelativeLayout layoutMedicineRemark;
    private TextView tvSMTag;
    private TextView tvMSTag;
    private TextView tvMETag;
    public ImageView ivSMArrow;
    public ImageView ivMSArrow;
    public ImageView ivMEArrow;
    public ImageView ivRemarkArrow;
    private View viewMSLine;
    private View viewMELine;
    private TextView tvDoseTag;
    private TextView tvDoseUnit;
    private TextView tvPriceTag;
    private TextView tvPriceUnit;
    private TextView tvRemarkTag;

    /**
     * Latest pick per source type, such as catalog or remark. Only one bean is kept per type, and
     * a new pick replaces the old one.
     */
    private Map<Integer, DrugBean> selectedData = new HashMap<>();

    public DrugChineseProjectView(Context context) {
        super(context);
    }

    public DrugChineseProjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The type goes to the presenter before bindView, so the presenter already knows it once it is
     * attached to the view. With no prior setType call, type is still 0.
     */
    public void bindPresenter(IDrugContract.IPresenter presenter, BaseView baseView) {
        this.presenter = presenter;
        this.presenter.setType(type);
        this.presenter.bindView(baseView);
    }

    @Override
    public void initData() {
        setAddButtonEnable();
    }

    @Override
    public void initView() {
        // Every row uses the same child ids (tv_tag, iv_arrow, view_line, et_content, tv_unit).
        // Each lookup is therefore scoped to its row container rather than the root.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_chinese_medicine_project, this);
        layoutSearchMdicine = view.findViewById(R.id.layout_search_medicine);
        tvSMTag = layoutSearchMdicine.findViewById(R.id.tv_tag);
        tvSMTag.setHint(mContext.getString(R.string.txt_search_medicine));
        ivSMArrow = layoutSearchMdicine.findViewById(R.id.iv_arrow);

        layoutMedicineSize = view.findViewById(R.id.layout_medicine_size);
        tvMSTag = layoutMedicineSize.findViewById(R.id.tv_tag);
        tvMSTag.setHint(mContext.getString(R.string.txt_medicine_size_title));
        ivMSArrow = layoutMedicineSize.findViewById(R.id.iv_arrow);
        // Spec and department are display-only rows and get no arrow. Only the spec row keeps its
        // divider line.
        ivMSArrow.setVisibility(GONE);
        viewMSLine = layoutMedicineSize.findViewById(R.id.view_line);
        viewMSLine.setVisibility(VISIBLE);

        layoutMedicineExecDept = view.findViewById(R.id.layout_medicine_execdept);
        tvMETag = layoutMedicineExecDept.findViewById(R.id.tv_tag);
        tvMETag.setHint(mContext.getString(R.string.txt_project_run_dept_title));
        ivMEArrow = layoutMedicineExecDept.findViewById(R.id.iv_arrow);
        ivMEArrow.setVisibility(GONE);
        viewMELine = layoutMedicineExecDept.findViewById(R.id.view_line);
        viewMELine.setVisibility(GONE);

        layoutMdicineDescription = view.findViewById(R.id.layout_medicine_description);
        layoutMedicineDose = layoutMdicineDescription.findViewById(R.id.layout_medicine_dose);
        tvDoseTag = layoutMedicineDose.findViewById(R.id.tv_tag);
        tvDoseTag.setText(mContext.getString(R.string.txt_medicine_dose));
        etDose = layoutMedicineDose.findViewById(R.id.et_content);
        // The dose accepts decimals, for example 2.5. getDrugInfo later parses this text with
        // Float.valueOf.
        setInputNumberic(etDose, false);
        tvDoseUnit = layoutMedicineDose.findViewById(R.id.tv_unit);
        tvDoseUnit.setText(mContext.getString(R.string.txt_dose_unit));
        tvDoseUnit.setHint(mContext.getString(R.string.txt_dose_unit));
        layoutMedicinePrice = layoutMdicineDescription.findViewById(R.id.layout_medicine_price);
        tvPriceTag = layoutMedicinePrice.findViewById(R.id.tv_tag);
        tvPriceTag.setText(mContext.getString(R.string.txt_medicine_price));
        etPrice = layoutMedicinePrice.findViewById(R.id.et_content);
        // The price is shown but cannot be typed into: it cannot take focus and has no cursor.
        setEditTextNoInput(etPrice);
        tvPriceUnit = layoutMedicinePrice.findViewById(R.id.tv_unit);

        layoutMedicineRemark = layoutMdicineDescription.findViewById(R.id.layout_medicine_remark);
        tvRemarkTag = layoutMedicineRemark.findViewById(R.id.tv_tag);
        tvRemarkTag.setHint(mContext.getString(R.string.txt_select_remark));
        ivRemarkArrow = layoutMedicineRemark.findViewById(R.id.iv_arrow);
        btnAdd = findViewById(R.id.btn_add);
    }

    @Override
    public void initListener() {
        layoutSearchMdicine.setOnClickListener(this);
        layoutMedicineRemark.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        tvDoseUnit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.clickDoseUnit();
            }
        });
        // setText calls in setValue, refreshUI and resetUI also fire this watcher, so the
        // presenter sees form fills and clears too. A failure in updateData, including a presenter
        // that is not bound yet, is only printed.
        etDose.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    presenter.updateData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_search_medicine) {
            presenter.clickSelectDrug();
        } else if (id == R.id.layout_medicine_remark) {
            presenter.clickRemark();
        } else if (id == R.id.btn_add) {
            presenter.clickAdd();
        }
    }

    /**
     * Forwards the bean pair to the callback, then clears the form and the stored picks for the
     * next entry.
     */
    public void addDrug(DrugBean drug, DrugBean t, boolean isRefresh) {
        if (callback != null) {
            callback.callback(drug, t, isRefresh);
            resetUI();
        }
    }

    public DrugBean getSelectedData(int type) {
        return selectedData.get(type);
    }

    /**
     * createDrug runs first so that drugInfo exists before refreshUI reads the stored pick.
     */
    public void addSelectedData(int type, DrugBean data) {
        createDrug();
        selectedData.put(type, data);
    }

    /**
     * 设置添加按钮的状态
     */
    public void setAddButtonEnable() {
        if (StringUtil.isEmpty(tvSMTag.getText().toString())) {
            btnAdd.setEnabled(false);
            btnAdd.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button_disable));

        } else {
            btnAdd.setEnabled(true);
            btnAdd.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button));
        }
    }

    public void setGroupText(String group) {
        createDrug().setGroupNo(group);
    }

    public void setDoseUnitText(String name) {
        createDrug().setDosageUnit(name);
        tvDoseUnit.setText(name);
    }

    /**
     * With flag true the arrow turns from 0 to 180 degrees, otherwise from 180 back to 0, with 300
     * passed as the AnimUtil duration argument. Each call replaces the stored animation.
     */
    public void setArrow(ImageView iv, boolean flag) {
        int startFrom = 180;
        int endTo = 0;
        if (flag) {
            startFrom = 0;
            endTo = 180;
        }
        animation = AnimUtil.rotate(iv, 300, startFrom, endTo);
        animation.start();
    }

    /**
     * Lazily creates the bean so setters such as setGroupText and setDoseUnitText can be used
     * before any drug is chosen.
     */
    private DrugBean createDrug() {
        if (drugInfo == null) {
            drugInfo = new DrugBean();
        }
        return drugInfo;
    }

    /**
     * A null argument is ignored and leaves the form as it was. Otherwise the given bean becomes
     * drugInfo itself, not a copy, and every row including the remark is filled from it.
     */
    public void setValue(DrugBean drugBean) {
        if (drugBean == null) {
            return;
        }
        this.drugInfo = drugBean;
        tvSMTag.setText(drugInfo.getName());
        tvMSTag.setText(drugInfo.getSpec());
        tvMETag.setText(drugInfo.getExecDept());
        etDose.setText(drugInfo.getDosage()+"");
        tvDoseUnit.setText(drugInfo.getDosageUnit());
        etPrice.setText(drugInfo.getPrice() + "");
        tvRemarkTag.setText(drugInfo.getRemark());
    }

    public void setButtonState(boolean isEdit) {
        // Editing shows the save label and adding shows the add label; getButtonText lets callers
        // read which mode is shown.
        btnAdd.setText(isEdit ? getContext().getString(R.string.txt_save_template) : getContext().getString(R.string.txt_add_template));
        setAddButtonEnable();
    }

    public String getButtonText() {
        return btnAdd.getText().toString();
    }

    /**
     * Clears the bean, the stored picks and every field. Clearing the dose also fires the dose
     * watcher.
     */
    public void resetUI() {
        drugInfo = null;
        selectedData.clear();
        tvSMTag.setText("");
        tvMSTag.setText("");
        tvMETag.setText("");
        etDose.setText("");
        etPrice.setText("");
        tvRemarkTag.setText("");
        setAddButtonEnable();
    }

    /**
     * Example: dose "2.5" and remark "X" give dosage 2.5, quantity 1 from getNumber, and remark
     * "X". With an empty or invalid dose, Float.valueOf throws before the quantity and remark are
     * set, so the bean keeps its earlier values. Returns null if no drug was ever chosen.
     */
    public DrugBean getDrugInfo() {
        try {
            if (drugInfo != null) {
                drugInfo.setDosage(Float.valueOf(getDose()));
                drugInfo.setQuantity(Integer.valueOf(getNumber()));
                drugInfo.setRemark(getDesc());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drugInfo;
    }

    public String getDoseUnit() {
        return tvDoseUnit.getText().toString();
    }

    public String getDay() {
        return "";
    }

    public String getFrequency() {
        return "";
    }

    public String getGiveStyle() {
        return "";
    }

    /**
     * The quantity is always 1; getDrugInfo parses this with Integer.valueOf.
     */
    public String getNumber() {
        return "1";
    }

    public String getDesc() {
        return tvRemarkTag.getText().toString();
    }

    /**
     * A catalog pick replaces drugInfo and fills every row except the remark. A remark pick only
     * writes that bean's name into the remark row. Other types, or a type with nothing stored,
     * change nothing.
     */
    public void refreshUI(int type) {
        if (selectedData != null) {
            DrugBean drug = selectedData.get(type);
            if (drug != null) {
                if (type == Constants.MEDICINE_PROJECT_FROM_CATALOG) {
                    drugInfo = drug;
                    tvSMTag.setText(drug.getName());
                    tvMSTag.setText(drug.getSpec());
                    tvMETag.setText(drug.getExecDept());
                    etDose.setText(drug.getDosage()+"");
                    tvDoseUnit.setText(drug.getDosageUnit());
                    etPrice.setText(drug.getPrice() + "");
                } else if (type == Constants.MEDICINE_PROJECT_FROM_REMARK) {
                    tvRemarkTag.setText(drug.getName());
                }
            }
        }
    }

    public String getDose() {
        return etDose.getText().toString();
    }

    /**
     * Call this before bindPresenter so the presenter receives this type.
     */
    public void setType(int type, OrderTypeInfo orderTypeInfo) {
        this.type = type;
        this.orderTypeInfo = orderTypeInfo;
        initValue();
    }

    private void initValue() {
    }

    /**
     * integerOnly false allows a decimal point; true limits input to digits.
     */
    private void setInputNumberic(EditText view, boolean integerOnly) {
        if (view != null) {
            if (integerOnly) {
                view.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                view.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
        }
    }

    private void setEditTextNoInput(EditText view) {
        if (view != null) {
            view.setCursorVisible(false);
            view.setFocusable(false);
            view.setClickable(true);
        }
    }

    /**
     * Stops a running arrow rotation so it does not keep animating a view that has left the
     * window.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        super.onDetachedFromWindow();
    }

    public void setCallback(AddDrugCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the entry's bean, a second bean and a flag passed unchanged from addDrug's
     * isRefresh argument.
     */
    public interface AddDrugCallback {
        void callback(DrugBean drugBean, DrugBean otherbean, boolean isFirst);
    }
}
