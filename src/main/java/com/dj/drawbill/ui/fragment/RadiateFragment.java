/*
 * Drives a radiology exam request form: it wires the form's views, builds two rows of selectable
 * chips (check type and run way), and hands every user action to an IRadiateContract presenter.
 * initData builds the chip helpers first and then creates the presenter and binds it to the
 * bundle's OrderTypeInfo and reservation id, so getBundleData must have run before it. The
 * presenter pushes lists and saved orders back through initCheckType, initRunWay,
 * addSelectedSection and refreshUI, and it reads the free-text fields through the string getters.
 * Every edit to one of the six text fields calls presenter.savaData, and onDestroy unsubscribes
 * the presenter.
 */
package com.dj.drawbill.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.drawbill.R;
import com.dj.drawbill.bean.BaseKeyVauleInfo;
import com.dj.drawbill.bean.DrugBean;
import com.dj.drawbill.bean.OrderTypeInfo;
import com.dj.drawbill.bean.TemplateBean;
import com.dj.drawbill.constants.Constants;
import com.dj.drawbill.operation.inf.IRadiateContract;
import com.dj.drawbill.operation.presenter.RadiatePresenter;
import com.dj.drawbill.tools.IntentUtil;
import com.ha.cjy.common.ui.base.BaseFragment;
import com.ha.cjy.common.ui.widget.AutoLinefeedLayout;
import com.ha.cjy.common.util.Util;
import com.ha.cjy.common.util.tag.AutoLinearLayoutUtil;

import java.util.List;

/**
 * 开单-医技区域(放射科)-检查申请
 */
public class RadiateFragment extends BaseFragment implements IRadiateContract.IView, TextWatcher, View.OnClickListener {

    /**
     * Created in initData, so it is null before then; afterTextChanged checks for that, but
     * onClick and onDestroy use it directly.
     */
    private IRadiateContract.IPresenter presenter;

    private TextView tvCheckTypeTag;
    private TextView tvRunWayTag;

    private AutoLinefeedLayout layoutRunWay;
    private LinearLayout layoutSectionRight;

    private TextView tvSectionName;
    private EditText tvTargetName;
    private TextView tvTargetTag;

    private LinearLayout layoutTargetImg;

    private AutoLinefeedLayout layoutCheckType;
    private LinearLayout layoutSelectedSection;

    private LinearLayout btnAddSection;
    private ImageView btnTargetTemplate;

    private RelativeLayout layoutPathologyResult;
    private EditText tvPathologyResultName;
    private TextView tvPathologyResultTag;
    private LinearLayout layoutPathologyResultImg;

    private RelativeLayout layoutOperationResult;
    private EditText tvOperationResultName;
    private TextView tvOperationResultTag;
    private LinearLayout layoutOperationResultImg;

    private TextView tvRunDept;

    private RelativeLayout layoutCheckSection;
    private RelativeLayout layoutCheckTarget;

    private EditText tvSpecialExplainName;
    private RelativeLayout layoutSpecialExplain;
    private TextView tvSpecialExplainTag;

    private LinearLayout layoutSpecialExplainImg;

    private EditText tvDiagnoseResult;
    private RelativeLayout layoutDiagnoseResult;
    private EditText tvIllnessHistory;
    private RelativeLayout layoutIllnessHistory;
    private TextView tvDiagnoseResultTag;
    private TextView tvIllnessHistoryTag;
    private ImageView btnDiagnoseResultTemplate;
    private ImageView btnIllnessHistoryTemplate;
    private TextView tvCTExplain;

    /**
     * Several included sub-layouts reuse the ids layout_img, tv_name and btn_template, so onClick
     * uses these view tags, not ids alone, to tell which control was tapped.
     */
    private static final int CLICK_TAG_SECTION_RIGHT = 1;
    private static final int CLICK_TAG_TARGET_TEMPLATE = 2;
    private static final int CLICK_TAG_DIAGNOSE_RESULT_TEMPLATE = 3;
    private static final int CLICK_TAG_ILLNESS_HISTORY_TEMPLATE = 4;

    /**
     * Container of the run way chip row; a check type selection makes it visible.
     */
    private View viewRunway;
    private AutoLinearLayoutUtil runWayAutoLinearLayoutUtil;
    private AutoLinearLayoutUtil checkTypeAutoLinearLayoutUtil;

    /**
     * Both values come from the fragment arguments and are passed unchanged to presenter.bindData.
     */
    private OrderTypeInfo orderTypeInfo;
    private String reservationId;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fg_radiate;
    }

    @Override
    public void getBundleData(Bundle selectedOptionsBean) {
        // The reservation id is read as a string and the order type as a Parcelable under
        // Constants.DATA_INFO; a missing key leaves the field null.
        reservationId = selectedOptionsBean.getString(Constants.DATA_RESERVATIONID);
        orderTypeInfo = selectedOptionsBean.getParcelable(Constants.DATA_INFO);
    }

    @Override
    public void initData() {
        //检查类型
        initChecktypeAutoLinearLayout();
        // Both chip helpers must exist before bindData, because the presenter fills the rows
        // through initCheckType and initRunWay, which use them.
        initRunwayAutoLinearLayout();

        presenter = new RadiatePresenter(getActivity(), this);
        presenter.subscriber();
        presenter.bindData(orderTypeInfo, reservationId);
    }

    @Override
    public void initView() {
        //检查类型
        View viewCheckType = findViewById(R.id.view_checktype);
        // Check type and run way include the same sub-layout, so each lookup of tv_checktype_tag
        // and layout_checktype is scoped to its own container to get the right instance.
        tvCheckTypeTag = viewCheckType.findViewById(R.id.tv_checktype_tag);
        tvCheckTypeTag.setText(getString(R.string.txt_checktype));

        tvRunDept = viewCheckType.findViewById(R.id.tv_run_dept);  //检查科室

        layoutCheckType = viewCheckType.findViewById(R.id.layout_checktype);

        //检查类型说明
        tvCTExplain = findViewById(R.id.tv_ct_explain);
        tvCTExplain.setVisibility(View.GONE);

        //执行途径
        viewRunway = findViewById(R.id.view_run_way);
        tvRunWayTag = viewRunway.findViewById(R.id.tv_checktype_tag);
        tvRunWayTag.setText(getString(R.string.txt_run_way));
        layoutRunWay = viewRunway.findViewById(R.id.layout_checktype);

        //已选择检查部位
        layoutSelectedSection = findViewById(R.id.layout_selected_section);
        //检查部位
        layoutCheckSection = findViewById(R.id.view_check_section);
        layoutSectionRight = layoutCheckSection.findViewById(R.id.layout_img);
        // The arrow area and the name label both carry CLICK_TAG_SECTION_RIGHT, so tapping either
        // opens the add-section dialog.
        layoutSectionRight.setTag(CLICK_TAG_SECTION_RIGHT);
        tvSectionName = layoutCheckSection.findViewById(R.id.tv_name);
        tvSectionName.setText(getString(R.string.txt_select_please));
        tvSectionName.setTag(CLICK_TAG_SECTION_RIGHT);
        //添加部位按钮
        btnAddSection = findViewById(R.id.btn_add_section);
        //检查目的(检查意见)
        layoutCheckTarget = findViewById(R.id.view_check_target);
        tvTargetTag = layoutCheckTarget.findViewById(R.id.tv_tag);
        tvTargetTag.setText(getString(R.string.txt_check_target));
        tvTargetName = layoutCheckTarget.findViewById(R.id.tv_name);
        btnTargetTemplate = layoutCheckTarget.findViewById(R.id.btn_template);
        // Tag 2 routes this btn_template to the check-target template screen in onClick.
        btnTargetTemplate.setTag(CLICK_TAG_TARGET_TEMPLATE);
        layoutTargetImg = layoutCheckTarget.findViewById(R.id.layout_img);
        // The arrow area of this row and of the three rows below is hidden and has no tag or
        // listener, so those rows act only as text inputs.
        layoutTargetImg.setVisibility(View.GONE);

        //特殊说明
        layoutSpecialExplain = findViewById(R.id.view_sppecial_explain);
        tvSpecialExplainTag = layoutSpecialExplain.findViewById(R.id.tv_tag);
        tvSpecialExplainTag.setText(getString(R.string.txt_special_explain));
        tvSpecialExplainName = layoutSpecialExplain.findViewById(R.id.tv_name);
        layoutSpecialExplainImg = layoutSpecialExplain.findViewById(R.id.layout_img);
        layoutSpecialExplainImg.setVisibility(View.GONE);
        //病理结果
        layoutPathologyResult = findViewById(R.id.view_medical_result);
        tvPathologyResultTag = layoutPathologyResult.findViewById(R.id.tv_tag);
        tvPathologyResultTag.setText(getString(R.string.txt_meidical_result));
        tvPathologyResultName = layoutPathologyResult.findViewById(R.id.tv_name);
        layoutPathologyResultImg = layoutPathologyResult.findViewById(R.id.layout_img);
        layoutPathologyResultImg.setVisibility(View.GONE);
        //手术结果(肿瘤)
        layoutOperationResult = findViewById(R.id.view_operation_result);
        tvOperationResultTag = layoutOperationResult.findViewById(R.id.tv_tag);
        tvOperationResultTag.setText(getString(R.string.txt_operation_result));
        tvOperationResultName = layoutOperationResult.findViewById(R.id.tv_name);
        layoutOperationResultImg = layoutOperationResult.findViewById(R.id.layout_img);
        layoutOperationResultImg.setVisibility(View.GONE);
        //诊断结果(肿瘤)
        layoutDiagnoseResult = findViewById(R.id.view_diagnose_result);
        tvDiagnoseResultTag = layoutDiagnoseResult.findViewById(R.id.tv_tag);
        tvDiagnoseResultTag.setText(getString(R.string.txt_diagnose_result));
        tvDiagnoseResult = layoutDiagnoseResult.findViewById(R.id.tv_result);
        btnDiagnoseResultTemplate = layoutDiagnoseResult.findViewById(R.id.btn_template);
        // The diagnose-result and illness-history template buttons start hidden; their tags still
        // route them in onClick if they are shown.
        btnDiagnoseResultTemplate.setVisibility(View.GONE);
        btnDiagnoseResultTemplate.setTag(CLICK_TAG_DIAGNOSE_RESULT_TEMPLATE);
        //病史(肿瘤)
        layoutIllnessHistory = findViewById(R.id.view_illness_history);
        tvIllnessHistoryTag = layoutIllnessHistory.findViewById(R.id.tv_tag);
        tvIllnessHistoryTag.setText(getString(R.string.txt_illness_history));
        tvIllnessHistory = layoutIllnessHistory.findViewById(R.id.tv_result);
        btnIllnessHistoryTemplate = layoutIllnessHistory.findViewById(R.id.btn_template);
        btnIllnessHistoryTemplate.setVisibility(View.GONE);
        btnIllnessHistoryTemplate.setTag(CLICK_TAG_ILLNESS_HISTORY_TEMPLATE);
    }

    @Override
    public void initListener() {
        layoutSectionRight.setOnClickListener(this);
        tvSectionName.setOnClickListener(this);
        btnTargetTemplate.setOnClickListener(this);
        btnDiagnoseResultTemplate.setOnClickListener(this);
        btnIllnessHistoryTemplate.setOnClickListener(this);

        btnAddSection.setOnClickListener(this);
        // All six text fields share this fragment as their watcher, so any change in any of them
        // triggers afterTextChanged and a save.
        tvTargetName.addTextChangedListener(this);
        tvPathologyResultName.addTextChangedListener(this);
        tvSpecialExplainName.addTextChangedListener(this);
        tvOperationResultName.addTextChangedListener(this);
        tvDiagnoseResult.addTextChangedListener(this);
        tvIllnessHistory.addTextChangedListener(this);
    }

    /**
     * Makes a field tappable but not editable by hiding the cursor and removing focus; a null
     * field is ignored.
     */
    private void setEditTextNoInput(EditText editText) {
        if (editText != null) {
            editText.setCursorVisible(false);// 不显示光标
            editText.setFocusable(false); // 无焦点
            editText.setClickable(true);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks on a delete button are ignored here; selected-section rows give their delete
        // button its own listener in addSelectedSection.
        if (id == R.id.btn_delete) {
            return;
        }
        if (id == R.id.layout_right || id == R.id.layout_img || id == R.id.tv_name) {
            Object tag = view.getTag();
            // The tag was stored as an int and autoboxed, so the unboxing cast works; untagged
            // views with these ids do nothing.
            if (tag != null && ((int) tag) == CLICK_TAG_SECTION_RIGHT) {
                // A null item with true opens the section dialog in add mode, the same call the
                // add button and the placeholder row make.
                presenter.showDialog(null, true); //新增
            }
        } else if (id == R.id.btn_template) {
            Object tag = view.getTag();
            if (tag != null) {
                // Example: tapping btnTargetTemplate gives tag 2, which matches
                // CLICK_TAG_TARGET_TEMPLATE and opens the template list of type
                // TEMPLATE_TYPE_TARGET.
                int _tag = (int) tag;
                if (_tag == CLICK_TAG_TARGET_TEMPLATE) {  //检查目的、意见
                    IntentUtil.startTemplate(getActivity(), Constants.TEMPLATE_TYPE_TARGET, getString(R.string.txt_target_template));
                } else if (_tag == CLICK_TAG_DIAGNOSE_RESULT_TEMPLATE) {  //诊断结果模板
                    IntentUtil.startTemplate(getActivity(), Constants.TEMPLATE_TYPE_DIAGNOSE_RESULT, getString(R.string.txt_diagnose_result_template));
                } else if (_tag == CLICK_TAG_ILLNESS_HISTORY_TEMPLATE) {  //病史模板
                    IntentUtil.startTemplate(getActivity(), Constants.TEMPLATE_TYPE_ILLNESS_HISTORY_TEMPLATE, getString(R.string.txt_illness_history_template));
                }
            }
        } else if (id == R.id.btn_add_section) {
            presenter.showDialog(null, true);
        }
    }

    /**
     * 初始化检查类型组件
     */
    private void initChecktypeAutoLinearLayout() {
        // The helper inflates item_checktype_list for each chip and writes its label into
        // tv_title.
        checkTypeAutoLinearLayoutUtil = new AutoLinearLayoutUtil<OrderTypeInfo>(getActivity(),
                R.layout.item_checktype_list, R.id.tv_title, 0);
        checkTypeAutoLinearLayoutUtil.unselectedBackgroundRes = R.drawable.bg_tag_none;  //未选状态
        checkTypeAutoLinearLayoutUtil.selectedBackgroundRes = R.drawable.bg_checktype_normal; //选中状态
        checkTypeAutoLinearLayoutUtil.pressedBackgroundRes = R.drawable.bg_checktype_selected; //正在被按压状态
        checkTypeAutoLinearLayoutUtil.unselectedTextColor = R.color.color_gray_b9;
        // Selected and unselected chips share the same gray text; only the pressed state switches
        // to white, so the background marks the choice.
        checkTypeAutoLinearLayoutUtil.selectedTextColor = R.color.color_gray_b9;
        checkTypeAutoLinearLayoutUtil.pressedTextColor = R.color.color_white;
        // Each state takes four padding values, and only the first and third differ between
        // unselected and selected chips.
        checkTypeAutoLinearLayoutUtil.unselectedPadding = new int[]{0, 4, 16, 4};
        checkTypeAutoLinearLayoutUtil.selectedPadding = new int[]{32, 4, 32, 4};
        checkTypeAutoLinearLayoutUtil.setSelectTagCallback(new AutoLinearLayoutUtil.SelectTagCallback<OrderTypeInfo>() {
            @Override
            public void onSelected(int position, OrderTypeInfo data) {
                // The run way row becomes visible only once a check type has been picked.
                viewRunway.setVisibility(View.VISIBLE);
                // The chip is highlighted here by the callback itself, with the same call the
                // presenter's rows use to reset to no selection.
                checkTypeAutoLinearLayoutUtil.selectTag(position, true);
                // The run department label is built from a format string holding the chosen type's
                // name and rendered as HTML.
                tvRunDept.setText(Html.fromHtml(getString(R.string.txt_run_dept, data.name)));
                presenter.clickCheckType(data);
            }

            @Override
            public void onMultiSelected(List<OrderTypeInfo> list) {

            }
        });
    }

    /**
     * 执行途径
     */
    private void initRunwayAutoLinearLayout() {
        runWayAutoLinearLayoutUtil = new AutoLinearLayoutUtil<BaseKeyVauleInfo>(getActivity(),
                R.layout.item_checktype_list, R.id.tv_title, 0);
        runWayAutoLinearLayoutUtil.unselectedBackgroundRes = R.drawable.bg_tag_none;  //未选状态
        runWayAutoLinearLayoutUtil.selectedBackgroundRes = R.drawable.bg_checktype_normal; //选中状态
        runWayAutoLinearLayoutUtil.pressedBackgroundRes = R.drawable.bg_checktype_selected; //正在被按压状态
        runWayAutoLinearLayoutUtil.unselectedTextColor = R.color.color_gray_b9;
        runWayAutoLinearLayoutUtil.selectedTextColor = R.color.color_gray_b9;
        runWayAutoLinearLayoutUtil.pressedTextColor = R.color.color_white;
        runWayAutoLinearLayoutUtil.unselectedPadding = new int[]{0, 4, 16, 4};
        runWayAutoLinearLayoutUtil.selectedPadding = new int[]{32, 4, 32, 4};
        runWayAutoLinearLayoutUtil.setSelectTagCallback(new AutoLinearLayoutUtil.SelectTagCallback<BaseKeyVauleInfo>() {
            @Override
            public void onSelected(int position, BaseKeyVauleInfo data) {
                // refreshUI restores the run way highlight from runway.position, so the chip index
                // is written onto the selected item here.
                data.position = position;
                runWayAutoLinearLayoutUtil.selectTag(position, true);
                presenter.clickRunWay(data);
            }

            @Override
            public void onMultiSelected(List<BaseKeyVauleInfo> list) {

            }
        });
    }

    @Override
    public LinearLayout getSectionLayout() {
        return layoutSelectedSection;
    }

    @Override
    public void initCheckType(List<OrderTypeInfo> list) {
        // An empty or null list returns early and leaves any chips from an earlier call in place.
        if (Util.isEmpty(list)) {
            return;
        }
        layoutCheckType.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            OrderTypeInfo classInfo = list.get(i);
            // The loop index i becomes the chip's position, and onSelected passes that position
            // back.
            View view = checkTypeAutoLinearLayoutUtil.createTagViewWithDrawable(i, classInfo, classInfo.name, null, true);
            layoutCheckType.addView(view);
        }
        // -1 matches none of the positions 0 to size-1 given in the loop, so the rebuilt row
        // starts with no chip picked.
        checkTypeAutoLinearLayoutUtil.selectTag(-1, true);

    }

    @Override
    public void initRunWay(List<BaseKeyVauleInfo> list) {
        if (Util.isEmpty(list)) {
            return;
        }
        // Each call clears and rebuilds the row, so calling it twice with the same list gives one
        // copy of the chips, not two.
        layoutRunWay.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            BaseKeyVauleInfo bean = list.get(i);
            View view = runWayAutoLinearLayoutUtil.createTagViewWithDrawable(i, bean, bean.name, null, true);
            layoutRunWay.addView(view);
        }
        runWayAutoLinearLayoutUtil.selectTag(-1, true);
    }


    @Override
    public void addSelectedSection(List<DrugBean> list, boolean addDefaultView) {
        try {
            layoutSelectedSection.removeAllViews();
            if (!Util.isEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    DrugBean sectionFunctionInfo = list.get(i);
                    // Inflating with a null parent means the layout params on the item's root
                    // element are not applied when it is added.
                    View _view = LayoutInflater.from(getActivity()).inflate(R.layout.view_selected_sections, null);
                    // Each row keeps its DrugBean as the view tag, and its two listeners capture
                    // that same bean.
                    _view.setTag(sectionFunctionInfo);
                    TextView tvName = _view.findViewById(R.id.tv_name);
                    ImageView ivArrow = _view.findViewById(R.id.iv_arrow);
                    ImageView ivDelete = _view.findViewById(R.id.btn_delete);
                    ivArrow.setVisibility(View.GONE);
                    ivDelete.setVisibility(View.VISIBLE);
                    tvName.setText(sectionFunctionInfo.getName());
                    tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passing the existing bean with false asks the presenter to open the
                            // dialog for that section, not for a new one.
                            presenter.showDialog(sectionFunctionInfo, false);
                        }
                    });
                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.removeView(sectionFunctionInfo);
                        }
                    });
                    layoutSelectedSection.addView(_view);
                }
            } else {
                if (addDefaultView) {
                    createDefaultView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public String getTarget() {
        // The text getters turn each field's Editable into a String; a blank field gives an empty
        // string.
        return tvTargetName.getText().toString();
    }

    @Override
    public String getSpecialExplain() {
        return tvSpecialExplainName.getText().toString();
    }

    @Override
    public String getPathologyResult() {
        return tvPathologyResultName.getText().toString();
    }

    @Override
    public String getOperationResult() {
        return tvOperationResultName.getText().toString();
    }

    @Override
    public String getDiagnoseResult() {
        return tvDiagnoseResult.getText().toString();
    }

    @Override
    public String getIllnessHistory() {
        return tvIllnessHistory.getText().toString();
    }

    @Override
    public void refreshUI(DrugBean orderBean) {
        // A null bean changes nothing. Each setText below fires the shared text watcher, so
        // presenter.savaData runs once for each of the six fields during a restore.
        if (orderBean != null) {
            tvTargetName.setText(orderBean.target);
            tvSpecialExplainName.setText(orderBean.specialExplain);
            tvPathologyResultName.setText(orderBean.pathologyResult);
            tvOperationResultName.setText(orderBean.operationResult);
            tvDiagnoseResult.setText(orderBean.diagnoseResult);
            tvIllnessHistory.setText(orderBean.illnessHistory);
            if (orderBean.runway != null) {
                // Only the run way chip is re-highlighted from the bean; the check type row is not
                // changed here.
                runWayAutoLinearLayoutUtil.selectTag(orderBean.runway.position, true);
            }
        }
    }

    /**
     * 添加默认的静态视图
     */
    private void createDefaultView() {
        View _view = LayoutInflater.from(getActivity()).inflate(R.layout.view_selected_sections, null);
        TextView tvName = (TextView) _view.findViewById(R.id.tv_name);
        LinearLayout layoutRight = (LinearLayout) _view.findViewById(R.id.layout_img);
        layoutRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.showDialog(null, true);
            }
        });
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.showDialog(null, true);
            }
        });
        layoutSelectedSection.addView(_view);
    }

    @Override
    public void setCheckTargetInfo(TemplateBean templateBean) {
        // Replaces the field text with the chosen template's content, not appending to it, and the
        // text watcher then triggers a save.
        tvTargetName.setText(templateBean.content);
    }

    @Override
    public void setDiagnoseResultInfo(TemplateBean templateBean) {
        tvDiagnoseResult.setText(templateBean.content);
    }

    @Override
    public void setIllnessHistoryResultInfo(TemplateBean templateBean) {
        tvIllnessHistory.setText(templateBean.content);
    }

    @Override
    public View getContentView() {
        // Returns null rather than a view.
        return null;
    }

    @Override
    public void onDestroy() {
        // The presenter is unsubscribed before the fragment's own teardown runs.
        presenter.unSubscriber();
        super.onDestroy();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The null check covers text changes that fire before initData has created the presenter.
        if (presenter != null) {
            presenter.savaData();
        }
    }

    @Override
    public void onClickLoadEmpty() {

    }

    @Override
    public void onClickLoadFailed() {

    }

}
