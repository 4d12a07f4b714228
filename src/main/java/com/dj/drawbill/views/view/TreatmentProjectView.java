/*
 * A form view for picking a treatment project and entering its quantity and remark, keeping the
 * chosen DrugBean in projectInfo. Clicks go to the bound presenter, so bindPresenter must run
 * before any click is handled. Choices are stored with addSelectedData under a request code, and
 * refreshUI(requestCode) then copies that entry into the row texts. Each edit of the quantity
 * field recomputes the total as price times quantity. addProject hands the result to the
 * registered callback and then clears the form.
 */
package com.dj.drawbill.views.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Editable;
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
import com.dj.drawbill.operation.inf.ITreatmentContract;
import com.ha.cjy.common.ui.base.BaseView;
import com.ha.cjy.common.util.AnimUtil;
import com.ha.cjy.common.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class TreatmentProjectView extends BaseView implements
        View.OnClickListener {

    public TreatmentProjectView(Context context) {
        super(context);
    }

    public TreatmentProjectView(Context context,
                                AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the latest arrow rotation so onDetachedFromWindow can cancel it.
     */
    private ObjectAnimator animation;
    private OrderTypeInfo orderTypeInfo;

    /**
     * Receives the project, its group project and the save flag when addProject runs.
     */
    public interface AddProjectCallback {
        void callback(DrugBean project, DrugBean groupProject, boolean isSave);
    }

    private AddProjectCallback callback;
    public ImageView ivProjectArrow, ivPSArrow, ivSampleArrow,
            ivSectionArrow, ivRDArrow;
    private TextView tvProjectTag, tvPSTag, tvSampleTag,
            tvSectionTag, tvRunDeptTag, tvPrice,
            tvTotalPrice;
    private Button btnAdd;
    private RelativeLayout layoutProject, layoutProjectSize, layoutSample,
            layoutSection, layoutRunDept;
    private LinearLayout layoutPrice;
    private View viewRDLine;
    private EditText etNumber, etDetail;
    private ITreatmentContract.IPresenter presenter;
    private DrugBean projectInfo;
    /**
     * Maps a request code (the Constants.SELECT_PROJECT_FROM_* values) to the bean chosen for it;
     * putting under the same code again replaces the earlier bean.
     */
    private Map<Integer, DrugBean> selectedData = new HashMap<>();
    private int type;

    /**
     * Links the view and the presenter both ways, so the presenter can call back into this view.
     */
    public void bindPresenter(ITreatmentContract.IPresenter _presenter) {
        presenter = _presenter;
        presenter.bindView(this);
    }

    @Override
    public void initData() {
        // Sets the add button's state from whatever the project row currently shows.
        setAddButtonEnable();
    }


    @Override
    public void initView() {
        // Passing this as the root attaches the layout to this view, so lookups work on either
        // view.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.view_treatment_project, this);

        layoutProject = view.findViewById(R.id.layout_select_project);
        tvProjectTag = layoutProject.findViewById(R.id.tv_tag);
        tvProjectTag.setHint(mContext
                .getString(R.string.txt_select_project));
        ivProjectArrow = layoutProject.findViewById(R.id.iv_arrow);

        layoutProjectSize = view
                .findViewById(R.id.layout_select_project_size);
        tvPSTag = layoutProjectSize.findViewById(R.id.tv_tag);
        tvPSTag.setHint(mContext
                .getString(R.string.txt_select_project_size));
        ivPSArrow = layoutProjectSize.findViewById(R.id.iv_arrow);
        // Only the project row keeps its arrow; the size, sample, section and run-dept rows hide
        // theirs.
        ivPSArrow.setVisibility(View.GONE);

        layoutSample = view.findViewById(R.id.layout_select_sample);
        tvSampleTag = layoutSample.findViewById(R.id.tv_tag);
        tvSampleTag.setHint(mContext
                .getString(R.string.txt_select_project_sample));
        ivSampleArrow = layoutSample.findViewById(R.id.iv_arrow);
        ivSampleArrow.setVisibility(View.GONE);

        layoutSection = view.findViewById(R.id.layout_select_section);
        tvSectionTag = layoutSection.findViewById(R.id.tv_tag);
        tvSectionTag.setHint(mContext
                .getString(R.string.txt_select_section_empty));
        ivSectionArrow = layoutSection.findViewById(R.id.iv_arrow);
        ivSectionArrow.setVisibility(View.GONE);

        layoutRunDept = view.findViewById(R.id.layout_select_run_dept);
        tvRunDeptTag = layoutRunDept.findViewById(R.id.tv_tag);
        tvRunDeptTag.setHint(mContext
                .getString(R.string.txt_select_run_dept));
        ivRDArrow = layoutRunDept.findViewById(R.id.iv_arrow);
        ivRDArrow.setVisibility(View.GONE);
        viewRDLine = layoutRunDept.findViewById(R.id.view_line);
        // Hides the divider under the run-dept row.
        viewRDLine.setVisibility(View.GONE);

        layoutPrice = view.findViewById(R.id.layout_treatment_price);
        tvPrice = layoutPrice.findViewById(R.id.tv_price);
        tvTotalPrice = layoutPrice.findViewById(R.id.tv_total);
        etNumber = layoutPrice.findViewById(R.id.et_number);
        etDetail = layoutPrice.findViewById(R.id.et_detail);
        btnAdd = findViewById(R.id.btn_add);
    }

    @Override
    public void initListener() {

        // Only the project row and the add button register this listener here.
        layoutProject.setOnClickListener(this);
        btnAdd.setOnClickListener(this);

        etNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence companyStr, int i,
                                      int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence string, int i,
                                          int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The outer this is named because a bare call would resolve against the anonymous
                // TextWatcher.
                TreatmentProjectView.this.setTotalPrice();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.layout_select_project) {
            presenter.clickProject();
        } else if (vId == R.id.layout_select_project_size) {
            presenter.clickProjectSize();
        } else if (vId == R.id.layout_select_sample) {
            presenter.clickSample();
        } else if (vId == R.id.layout_select_section) {
            presenter.clickSection();
        } else if (vId == R.id.layout_select_run_dept) {
            presenter.clickRunDept();
        } else if (vId == R.id.btn_add) {
            presenter.clickAdd();
        }
    }

    /**
     * Writes the current quantity and remark into the bean before returning it; it returns null
     * when nothing is chosen. An empty quantity counts as 1. Non-numeric text makes
     * Integer.valueOf throw before setQuantity runs, so both quantity and remark keep their old
     * values.
     */
    public DrugBean getProjectInfo() {
        try {
            if (projectInfo != null) {
                projectInfo.setQuantity(Integer.valueOf(getNumber()));
                projectInfo.setRemark(getDesc());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return projectInfo;
    }

    /**
     * Nothing happens unless a callback is set. The form is cleared only after the callback has
     * received the beans.
     */
    public void addProject(DrugBean project, DrugBean groupProject,
                           boolean isSave) {
        if (callback != null) {
            callback.callback(project, groupProject, isSave);
            resetUI();
        }
    }

    public void setAddButtonEnable() {
        // Decides from the displayed project name, not from projectInfo.
        if (StringUtil.isEmpty(tvProjectTag.getText().toString())) {
            btnAdd.setEnabled(false);
            btnAdd.setBackground(mContext.getResources().getDrawable(
                    R.drawable.bg_button_disable));
        } else {
            btnAdd.setEnabled(true);
            btnAdd.setBackground(mContext.getResources().getDrawable(
                    R.drawable.bg_button));
        }
    }

    /**
     * Expanding turns the arrow from 0 to 180 degrees over 300 ms, and collapsing turns it back.
     */
    public void setArrow(ImageView arrow, boolean isExpand) {

        int fromDegree = isExpand ? 0 : 180;
        int toDegree = isExpand ? 180 : 0;
        animation = AnimUtil.rotate(arrow, 300, fromDegree, toDegree);
        animation.start();
    }

    /**
     * Creates the bean lazily and reuses it afterwards.
     */
    private DrugBean createProject() {
        if (projectInfo == null) {
            projectInfo = new DrugBean();
        }
        return projectInfo;
    }

    /**
     * A null argument is ignored. projectInfo is set before etNumber, because setting the quantity
     * text fires the watcher, which reads projectInfo to recompute the total. The next line then
     * writes the same product from the bean's own quantity.
     */
    public void setValue(DrugBean info) {
        if (info != null) {
            projectInfo = info;
            tvProjectTag.setText(projectInfo.getName());
            tvPSTag.setText(projectInfo.getSpec());
            tvSampleTag.setText(projectInfo.getSampleType());
            tvSectionTag.setText(projectInfo.getBody());
            tvRunDeptTag.setText(projectInfo.getExecDept());
            tvPrice.setText(projectInfo.getPrice() + "");
            etNumber.setText(projectInfo.getQuantity() + "");
            tvTotalPrice.setText(projectInfo.getPrice() * projectInfo.getQuantity() + "");
            etDetail.setText(projectInfo.getRemark());
        }
    }

    /**
     * Picks the save or add label, then refreshes the enabled state.
     */
    public void setButtonState(boolean isUpdate) {
        btnAdd.setText(isUpdate ? getContext().getString(
                R.string.txt_save_template) : getContext().getString(
                R.string.txt_add_template));
        setAddButtonEnable();
    }

    public String getButtonText() {
        return btnAdd.getText().toString();
    }

    /**
     * projectInfo is nulled first, so the watcher fired by clearing etNumber returns early in
     * setTotalPrice instead of computing a total.
     */
    public void resetUI() {
        projectInfo = null;
        selectedData.clear();
        tvProjectTag.setText("");
        tvPSTag.setText("");
        tvSampleTag.setText("");
        tvSectionTag.setText("");
        tvRunDeptTag.setText("");
        tvPrice.setText("");
        tvTotalPrice.setText("");
        etNumber.setText("");
        etDetail.setText("");
        setAddButtonEnable();
    }

    /**
     * An empty field means 1. For example, with price 20 and an empty field, the total shows price
     * times one.
     */
    public String getNumber() {
        String str = etNumber.getText().toString();
        return StringUtil.isEmpty(str) ? "1" : str;
    }

    public String getRunDept() {
        return tvRunDeptTag.getText().toString();
    }

    public String getSample() {
        return tvSampleTag.getText().toString();
    }

    public String getSection() {
        return tvSectionTag.getText().toString();
    }

    public String getDesc() {
        return etDetail.getText().toString();
    }

    /**
     * Any entry found under the code replaces projectInfo, including size, section, sample and
     * run-dept picks. A catalog pick fills every row, shows the unit in the size row and
     * recomputes the total. The other codes fill only their own row with the bean's name. Codes
     * with no stored entry change nothing.
     */
    public void refreshUI(int requestCode) {
        if (selectedData != null) {
            DrugBean info = selectedData.get(requestCode);
            if (info != null) {
                this.projectInfo = info;
                if (requestCode == Constants.SELECT_PROJECT_FROM_CATALOG) {
                    tvProjectTag.setText(info.getName());
                    tvPSTag.setText(info.getUnit());
                    tvSectionTag.setText(info.getBody());
                    tvSampleTag.setText(info.getSampleType());
                    tvRunDeptTag.setText(info.getExecDept());
                    tvPrice.setText(info.getPrice() + "");
                    setTotalPrice();
                } else if (requestCode == Constants.SELECT_PROJECT_FROM_SIZE) {
                    tvPSTag.setText(info.getName());
                } else if (requestCode == Constants.SELECT_PROJECT_FROM_SECTION) {
                    tvSectionTag.setText(info.getName());
                } else if (requestCode == Constants.SELECT_PROJECT_FROM_SAMPLE) {
                    tvSampleTag.setText(info.getName());
                } else if (requestCode == Constants.SELECT_PROJECT_FROM_RUN_DEPT) {
                    tvRunDeptTag.setText(info.getName());
                }
            }
        }
    }

    /**
     * Does nothing until a project exists; otherwise it shows price times the parsed quantity.
     */
    public void setTotalPrice() {
        if (projectInfo == null)
            return;
        tvTotalPrice.setText((projectInfo.getPrice() * Integer
                .valueOf(getNumber())) + "");
    }

    /**
     * Stores the type and sets the quantity hint, which uses mContext and etNumber, so the views
     * must already be inflated.
     */
    public void setType(int type) {
        this.type = type;
        initValue();
    }

    /**
     * The sample row is shown only for the DATACODE_JY order type, matched ignoring case. When the
     * info is null or the row is not yet inflated, the info is only stored.
     */
    public void setOrderTypeInfo(OrderTypeInfo orderTypeInfo) {
        this.orderTypeInfo = orderTypeInfo;
        if (orderTypeInfo != null && layoutSample != null) {
            if (Constants.DATACODE_JY.equalsIgnoreCase(orderTypeInfo.dataCode)) {
                layoutSample.setVisibility(View.VISIBLE);
            } else {
                layoutSample.setVisibility(View.GONE);
            }
        }
    }

    private void initValue() {
        etNumber.setHint(mContext.getString(R.string.txt_input_number));
    }

    public DrugBean getSelectedData(int type) {
        return selectedData.get(type);
    }

    public void addSelectedData(int type, DrugBean data) {
        selectedData.put(type, data);
    }

    /**
     * Stops typing and focus but keeps the field clickable, so it works as a tap target.
     */
    private void setEditTextNoInput(EditText et) {
        if (et != null) {
            et.setCursorVisible(false);
            et.setFocusable(false);
            et.setClickable(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels a running rotation so it doesn't keep animating a view that is no longer
        // attached.
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Without a callback, addProject neither reports the project nor resets the form.
     */
    public void setCallback(AddProjectCallback callback) {
        this.callback = callback;
    }

}
