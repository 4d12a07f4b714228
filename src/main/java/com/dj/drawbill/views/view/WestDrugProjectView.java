/*
 * Runs a form for one drug line of an order: the user picks a drug, a route and a frequency
 * through the presenter, edits dose, days and quantity, and sees a total. Clicks on selector rows
 * and the add button go to an IDrugContract presenter. Picks come back through addSelectedData,
 * which stores each one in selectedData by its source tag, and refreshUI, which copies it into the
 * widgets and into drugInfo. drugInfo is the one DrugBean being built: createDrug makes it on
 * demand, getDrugInfo writes typed values into it, and addDrug hands it to the callback before
 * resetUI clears everything.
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
import com.ha.cjy.common.util.ViewUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 西药项目
 */

public class WestDrugProjectView extends BaseView implements View.OnClickListener {
    /**
     * Set only by bindPresenter. onClick and the dose unit listener call it without a null check,
     * so it must be bound before the user can click.
     */
    private IDrugContract.IPresenter presenter;
    /**
     * Compared with Constants.MEDICINE_TYPE_WESTERN and MEDICINE_TYPE_CHINESE. It stays 0 until
     * setType runs.
     */
    private int type;
    private OrderTypeInfo orderTypeInfo;
    private DrugBean drugInfo;
    /**
     * Holds one pick per result tag (catalog, give style, frequency). A later pick for the same
     * tag replaces the earlier one, and resetUI empties the map.
     */
    private Map<Integer, DrugBean> selectedData = new HashMap<>();
    /**
     * Keeps the latest arrow rotation so onDetachedFromWindow can cancel it.
     */
    private ObjectAnimator animation;

    // 药品选择
    private RelativeLayout layoutSearchMdicine;
    private TextView tvSMTag;
    public ImageView ivSMArrow;
    // 药品规格
    private RelativeLayout layoutMedicineSize;
    private TextView tvMSTag;
    public ImageView ivMSArrow;
    // 执行科室
    private RelativeLayout layoutMedicineExecDept;
    private TextView tvMETag;
    public ImageView ivMEArrow;
    // 给药方式选择
    private RelativeLayout layoutMedicineGiveStyle;
    private TextView tvGSTag;
    public ImageView ivGSArrow;
    // 用药频率选择
    private RelativeLayout layoutMedicineFrequency;
    private TextView tvMFTag;
    public ImageView ivMFArrow;
    // 药品说明（剂量、天数、价格、数量）
    private LinearLayout layoutMdicineDescription;
    // 剂量
    private RelativeLayout layoutMedicineDose;
    private TextView tvDoseTag;
    private EditText etDose;
    private TextView tvDoseUnit;
    // 天数
    private RelativeLayout layoutMedicineDay;
    private TextView tvDayTag;
    private EditText etDay;
    private TextView tvDayUnit;
    // 数量
    private RelativeLayout layoutMedicineNumber;
    private TextView tvNumberTag;
    private EditText etNumber;
    private TextView tvNumberUnit;
    // 价格
    private RelativeLayout layoutMedicinePrice;
    private TextView tvPriceTag;
    private EditText etPrice;
    private TextView tvPriceUnit;
    // 合计
    private TextView tvTotalPrice;
    // 组号
    private EditText etMedicineGroup;
    // 其他说明
    private EditText etMedicineDetail;
    // 添加按钮
    private Button btnAdd;
    private View viewMSLine;
    private View viewGSLine;
    private View viewMFLine;
    private View viewMELine;

    public WestDrugProjectView(Context context) {
        super(context);
    }

    public WestDrugProjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes the type stored so far to the presenter, then registers this view with it. If setType
     * has not run yet, the presenter receives the default 0. setType does not update the presenter
     * later.
     */
    public void bindPresenter(IDrugContract.IPresenter presenter) {
        this.presenter = presenter;
        presenter.setType(type);
        presenter.bindView(this);
    }

    @Override
    public void initData() {
        // No drug name is shown at this point, so this normally starts with the add button
        // disabled.
        setAddButtonEnable();
    }

    @Override
    public void initView() {
        // Inflates with this view as the root, so the layout's rows become children of this view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_medicine_project, this);
        // 用药选择
        layoutSearchMdicine = view.findViewById(R.id.layout_search_medicine);
        // Every selector row reuses the ids tv_tag, iv_arrow and view_line. For that reason each
        // lookup is scoped to its row layout and not to the whole view.
        tvSMTag = layoutSearchMdicine.findViewById(R.id.tv_tag);
        tvSMTag.setHint(mContext.getString(R.string.txt_search_medicine));
        ivSMArrow = layoutSearchMdicine.findViewById(R.id.iv_arrow);
        // 药品规格
        layoutMedicineSize = view.findViewById(R.id.layout_medicine_size);
        tvMSTag = layoutMedicineSize.findViewById(R.id.tv_tag);
        tvMSTag.setHint(mContext.getString(R.string.txt_medicine_size_title));
        ivMSArrow = layoutMedicineSize.findViewById(R.id.iv_arrow);
        // Spec and executing department get no click listener in initListener. They are filled
        // only from the chosen drug, so their arrows are hidden.
        ivMSArrow.setVisibility(View.GONE);
        viewMSLine = layoutMedicineSize.findViewById(R.id.view_line);
        viewMSLine.setVisibility(View.VISIBLE);
        // 执行科室
        layoutMedicineExecDept = view.findViewById(R.id.layout_medicine_execdept);
        tvMETag = layoutMedicineExecDept.findViewById(R.id.tv_tag);
        tvMETag.setHint(mContext.getString(R.string.txt_project_run_dept_title));
        ivMEArrow = layoutMedicineExecDept.findViewById(R.id.iv_arrow);
        ivMEArrow.setVisibility(View.GONE);
        viewMELine = layoutMedicineExecDept.findViewById(R.id.view_line);
        viewMELine.setVisibility(View.GONE);
        // 给药方式
        layoutMedicineGiveStyle = view.findViewById(R.id.layout_medicine_give_style);
        tvGSTag = layoutMedicineGiveStyle.findViewById(R.id.tv_tag);
        tvGSTag.setHint(mContext.getString(R.string.txt_medicine_give_style));
        ivGSArrow = layoutMedicineGiveStyle.findViewById(R.id.iv_arrow);
        viewGSLine = layoutMedicineGiveStyle.findViewById(R.id.view_line);
        ViewUtil.setMargins(viewGSLine, 0, 0, 0, 0);
        // 用药频率
        layoutMedicineFrequency = view.findViewById(R.id.layout_medicine_frequency);
        tvMFTag = layoutMedicineFrequency.findViewById(R.id.tv_tag);
        tvMFTag.setHint(mContext.getString(R.string.txt_medicine_frequency));
        ivMFArrow = layoutMedicineFrequency.findViewById(R.id.iv_arrow);
        viewMFLine = layoutMedicineFrequency.findViewById(R.id.view_line);
        ViewUtil.setMargins(viewMFLine, 0, 0, 0, 0);
        // 药品描述
        layoutMdicineDescription = view.findViewById(R.id.layout_medicine_description);
        // 剂量
        layoutMedicineDose = layoutMdicineDescription.findViewById(R.id.layout_medicine_dose);
        tvDoseTag = layoutMedicineDose.findViewById(R.id.tv_tag);
        tvDoseTag.setText(mContext.getString(R.string.txt_medicine_dose));
        etDose = layoutMedicineDose.findViewById(R.id.et_content);
        // Dose accepts decimals, while days and quantity accept digits only. This matches
        // getDrugInfo, which parses dose with Float.valueOf and the other two with
        // Integer.valueOf.
        setInputNumberic(etDose, false);
        tvDoseUnit = layoutMedicineDose.findViewById(R.id.tv_unit);
        tvDoseUnit.setText(mContext.getString(R.string.txt_dose_unit));
        tvDoseUnit.setHint(mContext.getString(R.string.txt_dose_unit));
        // 天数
        layoutMedicineDay = layoutMdicineDescription.findViewById(R.id.layout_medicine_day);
        tvDayTag = layoutMedicineDay.findViewById(R.id.tv_tag);
        tvDayTag.setText(mContext.getString(R.string.txt_medicine_day));
        etDay = layoutMedicineDay.findViewById(R.id.et_content);
        etDay.setText("1");
        setInputNumberic(etDay, true);
        tvDayUnit = layoutMedicineDay.findViewById(R.id.tv_unit);
        tvDayUnit.setText(mContext.getString(R.string.txt_unit_day));
        // 数量
        layoutMedicineNumber = layoutMdicineDescription.findViewById(R.id.layout_medicine_number);
        tvNumberTag = layoutMedicineNumber.findViewById(R.id.tv_tag);
        tvNumberTag.setText(mContext.getString(R.string.txt_medicine_number));
        etNumber = layoutMedicineNumber.findViewById(R.id.et_content);
        etNumber.setText("1");
        setInputNumberic(etNumber, true);
        tvNumberUnit = layoutMedicineNumber.findViewById(R.id.tv_unit);
        tvNumberUnit.setText(mContext.getString(R.string.txt_dose_unit));
        tvNumberUnit.setHint(mContext.getString(R.string.txt_dose_unit));
        // 价格
        layoutMedicinePrice = layoutMdicineDescription.findViewById(R.id.layout_medicine_price);
        tvPriceTag = layoutMedicinePrice.findViewById(R.id.tv_tag);
        tvPriceTag.setText(mContext.getString(R.string.txt_medicine_price));
        etPrice = layoutMedicinePrice.findViewById(R.id.et_content);
        // Price is read-only. It is filled only from the selected drug in setValue or refreshUI.
        setEditTextNoInput(etPrice);
        tvPriceUnit = layoutMedicinePrice.findViewById(R.id.tv_unit);
        // 合计
        tvTotalPrice = layoutMdicineDescription.findViewById(R.id.tv_total);
        // 组号
        etMedicineGroup = layoutMdicineDescription.findViewById(R.id.et_medicine_group);
        // 用药说明
        etMedicineDetail = layoutMdicineDescription.findViewById(R.id.et_medicine_detail);
        //添加按钮
        btnAdd = findViewById(R.id.btn_add);
    }

    @Override
    public void initListener() {
        layoutMedicineFrequency.setOnClickListener(this);
        layoutMedicineGiveStyle.setOnClickListener(this);
        layoutSearchMdicine.setOnClickListener(this);
        etMedicineGroup.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        // 数量单位点击暂不处理
        tvNumberUnit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tvDoseUnit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forwards the tap. The chosen unit comes back through setDoseUnitText, which
                // updates both the bean and this label.
                presenter.clickDoseUnit();
            }
        });
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the total as quantity times price each time the quantity text
                // changes. Empty text counts as 0. For example, quantity "3" with price "2.5"
                // gives "7.5". Only quantity is watched, so the total is not recomputed when the
                // price text changes.
                float num = 0f;
                if (!StringUtil.isEmpty(s.toString())) {
                    num = Float.valueOf(s.toString());
                }
                float price = 0f;
                if (!StringUtil.isEmpty(etPrice.getText().toString())) {
                    price = Float.valueOf(etPrice.getText().toString());
                }
                tvTotalPrice.setText(String.valueOf(num * price));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id, because one listener is shared by the selector rows, the group
        // field and the add button.
        int id = v.getId();
        if (id == R.id.layout_search_medicine) {
            presenter.clickSelectDrug();
        } else if (id == R.id.layout_medicine_frequency) {
            presenter.clickFrequency();
        } else if (id == R.id.layout_medicine_give_style) {
            presenter.clickGiveStyle();
        } else if (id == R.id.btn_add) {
            presenter.clickAdd();
        } else if (id == R.id.et_medicine_group) {
            // Only western drugs send group clicks to the presenter. For Chinese drugs initValue
            // leaves the group field editable, so the number is typed in directly.
            if (Constants.MEDICINE_TYPE_WESTERN == type) {
                presenter.clickGroup();
            }
        }
    }

    /**
     * Does nothing when no callback is set. The form is cleared only after the callback has
     * received the drug, so the callback must read what it needs before returning.
     */
    public void addDrug(DrugBean drug, DrugBean drugUsage, boolean isSaveMode) {
        if (callback != null) {
            callback.callback(drug, drugUsage, isSaveMode);
            resetUI();
        }
    }

    public interface AddDrugCallback {
        void callback(DrugBean drug, DrugBean drugUsage, boolean isSaveMode);
    }

    private AddDrugCallback callback;

    /**
     * Returns null when nothing has been picked for that tag.
     */
    public DrugBean getSelectedData(int resultFromTag) {
        return selectedData.get(resultFromTag);
    }

    public void addSelectedData(int resultFromTag, DrugBean data) {
        // Calling createDrug first ensures drugInfo exists. When a catalog drug later arrives in
        // refreshUI, it differs from this bean, so its group number carries over.
        createDrug();
        selectedData.put(resultFromTag, data);
    }

    public void setAddButtonEnable() {
        // The button is enabled exactly when the drug name text is non-empty. setValue and
        // refreshUI change the name without calling this, so the button state only changes when
        // this method is called.
        if (StringUtil.isEmpty(tvSMTag.getText().toString())) {
            btnAdd.setEnabled(false);
            btnAdd.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button_disable));
        } else {
            btnAdd.setEnabled(true);
            btnAdd.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button));
        }
    }

    public void setGroupText(String info) {
        // Writes to the bean as well as the field, so the group survives even if the field is
        // never read back.
        createDrug().setGroupNo(info);
        etMedicineGroup.setText(info);
    }

    public void setDoseUnitText(String info) {
        createDrug().setDosageUnit(info);
        tvDoseUnit.setText(info);
    }

    /**
     * Unlike setDoseUnitText, this only changes the label and leaves the bean's unit untouched.
     */
    public void setNumberUnitText(String info) {
        tvNumberUnit.setText(info);
    }

    public void setArrow(ImageView imageView, boolean isExpend) {
        // Collapsed runs from 180 to 0, and expanded runs from 0 to 180; the pair is passed to
        // AnimUtil.rotate with 300. Starting a new rotation replaces the stored reference without
        // cancelling the previous animation.
        int from = 180;
        int to = 0;
        if (isExpend) {
            from = 0;
            to = 180;
        }
        animation = AnimUtil.rotate(imageView, 300, from, to);
        animation.start();
    }

    /**
     * 获取当前药品，不存在时新建
     */
    public DrugBean createDrug() {
        if (drugInfo == null) {
            drugInfo = new DrugBean();
        }
        return drugInfo;
    }

    public void setValue(DrugBean drug) {
        if (drug != null) {
            // Adopts the given bean itself, so later getDrugInfo calls write typed values back
            // into the caller's object. A null drug leaves the form unchanged. Setting etNumber
            // fires the quantity watcher; the next line then overwrites the total with price times
            // quantity, for example 2.5 × 4 → "10.0".
            this.drugInfo = drug;
            // 药名
            tvSMTag.setText(drug.getName());
            // 药品规格
            tvMSTag.setText(drug.getSpec());
            // 执行科室
            tvMETag.setText(drug.getExecDept());
            // 剂量
            etDose.setText("" + drug.getDosage());
            // 剂量单位
            tvDoseUnit.setText(drug.getDosageUnit());
            // 天数
            etDay.setText("" + drug.getUsedDays());
            // 单价
            etPrice.setText("" + drug.getPrice());
            // 频率
            tvMFTag.setText(drug.getFrequency());
            // 给药方式
            tvGSTag.setText(drug.getRoute());
            // 药品描述
            etMedicineDetail.setText(drug.getRemark());
            // 组号
            etMedicineGroup.setText(drug.getGroupNo());
            tvNumberUnit.setText(drug.getUnit());
            etNumber.setText("" + drug.getQuantity());
            tvTotalPrice.setText("" + drug.getPrice() * drug.getQuantity());
        }
    }

    /**
     * 设置按钮“添加”或者“保存”
     */
    public void setButtonState(boolean isSave) {
        // Re-checks the enabled state, since only the label changed here.
        btnAdd.setText(isSave ? getContext().getString(R.string.txt_save_template) : getContext().getString(R.string.txt_add_template));
        setAddButtonEnable();
    }

    public String getButtonText() {
        // Callers can tell save mode from add mode by comparing this label with the two template
        // strings.
        return btnAdd.getText().toString();
    }

    public void resetUI() {
        // 清空所有数据
        drugInfo = null;
        selectedData.clear();
        tvSMTag.setText("");
        tvMSTag.setText("");
        tvMETag.setText("");
        tvGSTag.setText("");
        tvMFTag.setText("");
        etDose.setText("");
        tvDoseUnit.setText(getContext().getString(R.string.txt_dose_unit));
        tvNumberUnit.setText(getContext().getString(R.string.txt_dose_unit));
        etDay.setText("1");
        etNumber.setText("1");
        etPrice.setText("");
        tvTotalPrice.setText("");
        etMedicineGroup.setText("");
        etMedicineDetail.setText("");
        setAddButtonEnable();
    }

    public DrugBean getDrugInfo() {
        // Returns null if no drug has been started. Fields are parsed in order: dose, days,
        // quantity, then remark. If one fails, for example an empty dose "", the exception is
        // printed and the later fields keep their old bean values; the bean is still returned.
        try {
            if (drugInfo != null) {
                    drugInfo.setDosage(Float.valueOf(getDose()));
                    drugInfo.setUsedDays(Integer.valueOf(getDay()));
                    drugInfo.setQuantity(Integer.valueOf(getNumber()));
                    drugInfo.setRemark(getDesc());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drugInfo;
    }

    public String getDose() {
        return etDose.getText().toString();
    }

    public String getDoseUnit() {
        return tvDoseUnit.getText().toString();
    }

    public String getDay() {
        return etDay.getText().toString();
    }

    public String getNumber() {
        return etNumber.getText().toString();
    }

    public String getDesc() {
        return etMedicineDetail.getText().toString();
    }

    public String getGiveStyle() {
        return tvGSTag.getText().toString();
    }

    public String getFrequency() {
        return tvMFTag.getText().toString();
    }

    public String getGroupNo() {
        return etMedicineGroup.getText().toString();
    }

    /**
     * The catalog tag replaces drugInfo with the picked drug and first merges in any route and
     * frequency picked earlier. Route and frequency tags only update their row and the current
     * bean. The catalog case shows the unit price with "￥" as the total, not price times quantity.
     */
    public void refreshUI(int resultFromTag) {
        if (selectedData != null) {
            DrugBean data = selectedData.get(resultFromTag);
            if (data != null) {
                if (resultFromTag == Constants.MEDICINE_PROJECT_FROM_CATALOG) {
                    // 药品详情
                    DrugBean style = selectedData.get(Constants.MEDICINE_PROJECT_FROM_GIVE_STYLE);
                    if (style != null) {
                        data.setRoute(style.getName());
                        data.setRouteCode(style.getCode());
                    }
                    DrugBean frequency = selectedData.get(Constants.MEDICINE_PROJECT_FROM_FREQUENCY);
                    if (frequency != null) {
                        data.setFrequency(frequency.getName());
                        data.setFrequencyCode(frequency.getCode());
                    }
                    // Carries the group number from the bean being replaced. The identity check
                    // skips the copy when the same object is refreshed twice.
                    if (drugInfo != null && drugInfo != data) {
                        data.setGroupNo(drugInfo.getGroupNo());
                    }
                    drugInfo = data;
                    // 药名
                    tvSMTag.setText(data.getName());
                    // 药品规格
                    tvMSTag.setText(data.getSpec());
                    // 执行科室
                    tvMETag.setText(data.getExecDept());
                    // 剂量
                    etDose.setText("" + data.getDosage());
                    // 剂量单位
                    tvDoseUnit.setText(data.getDosageUnit());
                    etPrice.setText("" + data.getPrice());
                    tvNumberUnit.setText(data.getPackUnit());
                    etMedicineDetail.setText(data.getRemark());
                    tvTotalPrice.setText("￥" + data.getPrice());
                } else if (resultFromTag == Constants.MEDICINE_PROJECT_FROM_GIVE_STYLE) {
                    // 给药方式
                    tvGSTag.setText(data.getName());
                    // Writes into the current bean, creating it if needed, so a route picked
                    // before any drug is kept. It also stays in selectedData, so it is merged
                    // again when a catalog drug replaces drugInfo.
                    createDrug().setRoute(data.getName());
                    createDrug().setRouteCode(data.getCode());
                } else if (resultFromTag == Constants.MEDICINE_PROJECT_FROM_FREQUENCY) {
                    // 用药频率
                    tvMFTag.setText(data.getName());
                    createDrug().setFrequency(data.getName());
                    createDrug().setFrequencyCode(data.getCode());
                }
            }
        }
    }

    /**
     * initView must have run first, because initValue changes the group field and the selector
     * rows.
     */
    public void setType(int type, OrderTypeInfo orderTypeInfo) {
        this.type = type;
        this.orderTypeInfo = orderTypeInfo;
        initValue();
    }

    private void initValue() {
        // Western keeps the group field read-only and routes its clicks to the presenter. Chinese
        // changes its hint and hides the frequency and route rows. Other types change nothing, and
        // calling again does not undo an earlier type's changes.
        if (Constants.MEDICINE_TYPE_WESTERN == type) {
            etMedicineGroup.setHint(mContext.getString(R.string.txt_input_group_number));
            setEditTextNoInput(etMedicineGroup);
        } else if (Constants.MEDICINE_TYPE_CHINESE == type) {
            etMedicineGroup.setHint(mContext.getString(R.string.txt_input_post_number));
            layoutMedicineFrequency.setVisibility(View.GONE);
            layoutMedicineGiveStyle.setVisibility(View.GONE);
        }
    }

    /**
     * 设置EditText为数字输入，isNumberic为false时允许小数
     */
    private void setInputNumberic(EditText editText, boolean isNumberic) {
        // A null field is ignored.
        if (editText != null) {
            if (isNumberic) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
        }
    }

    /**
     * 设置EditText不可输入，仅可点击
     */
    private void setEditTextNoInput(EditText editText) {
        if (editText != null) {
            // Not focusable, so tapping does not open the keyboard. Clickable, so onClick still
            // receives the tap, as the western group field needs.
            editText.setCursorVisible(false);
            editText.setFocusable(false);
            editText.setClickable(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a running arrow rotation so it does not keep animating this view after detachment.
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        super.onDetachedFromWindow();
    }

    public void setCallback(AddDrugCallback callback) {
        // Holds a single callback; setting another replaces it, and null turns addDrug into a
        // no-op.
        this.callback = callback;
    }
}
