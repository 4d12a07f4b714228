/*
 * Builds an ultrasound order form: a patient header, a row of check-type tags, a list of selected
 * departments, and text fields for check target, special notes, diagnosis and case summary.
 * Check-type tags come from testCheckTypeData and are laid out through an AutoLinearLayoutUtil,
 * whose selection callback writes the chosen type's name into tvRunDept. Department selection goes
 * through SelectSuperSoundSectionDialog; its callback merges into selectedList and rebuilds
 * layoutSelectedSection, while removeView drops rows and shows a placeholder row once the list is
 * empty. Template buttons open a template screen via IntentUtil, and the chosen text comes back as
 * an EventBus event, so the activity stays registered from onCreate until onDestroy.
 */
package com.dj.drawbill.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dj.drawbill.R;
import com.dj.drawbill.adapter.multi_select.SectionFunctionInfo;
import com.dj.drawbill.adapter.multi_select.SelectSectionFunctionInfo;
import com.dj.drawbill.bean.TagBean;
import com.dj.drawbill.bean.TemplateBean;
import com.dj.drawbill.constants.Constants;
import com.dj.drawbill.constants.Event;
import com.dj.drawbill.tools.IntentUtil;
import com.dj.drawbill.views.dialog.SelectSuperSoundSectionDialog;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.widget.AutoLinefeedLayout;
import com.ha.cjy.common.util.ListUtil;
import com.ha.cjy.common.util.ToastUtil;
import com.ha.cjy.common.util.Util;
import com.ha.cjy.common.util.tag.AutoLinearLayoutUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新增超声界面
 */
public class SuperSoundActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tag values set on views that share layout ids: R.id.layout_img, R.id.tv_name and
     * R.id.btn_template each occur in several included layouts, so onClick reads the tag to tell
     * which control was tapped.
     */
    private static final int CLICK_TAG_SECTION_RIGHT = 1;
    private static final int CLICK_TAG_TARGET_TEMPLATE = 2;
    private static final int CLICK_TAG_DIAGNOSE_RESULT_TEMPLATE = 3;
    private static final int CLICK_TAG_ILLNESS_HISTORY_TEMPLATE = 4;

    private TextView btnCancel;
    private TextView btnSubmit;
    private TextView tvTitle;
    private ScrollView scrollView;
    // 患者信息
    private ImageView ivPatientAvatar;
    private TextView tvPatientName;
    private TextView tvCardNumber;
    // 执行科室
    private TextView tvRunDept;
    // 检查类型
    private TextView tvCheckTypeTag;
    private AutoLinefeedLayout layoutCheckType;
    // 已选科室
    private LinearLayout layoutSelectedSection;
    // 检查科室
    private RelativeLayout layoutCheckSection;
    private LinearLayout layoutSectionRight;
    private TextView tvSectionName;
    private LinearLayout btnAddSection;
    // 检查目的
    private RelativeLayout layoutCheckTarget;
    private TextView tvTargetTag;
    private EditText tvTargetName;
    private ImageView btnTargetTemplate;
    private LinearLayout layoutTargetImg;// 检查目的内容图片选择
    // 特别注明
    private RelativeLayout layoutSpecialExplain;
    private TextView tvSpecialExplainTag;
    private EditText tvSpecialExplainName;
    private LinearLayout layoutSpecialExplainImg;// 特别注明内容图片选择
    // 诊断结果
    private RelativeLayout layoutDiagnoseResult;
    private TextView tvDiagnoseResultTag;
    private EditText tvDiagnoseResult;
    private ImageView btnDiagnoseResultTemplate;
    // 病例摘要
    private RelativeLayout layoutIllnessHistory;
    private TextView tvIllnessHistoryTag;
    private EditText tvIllnessHistory;
    private ImageView btnIllnessHistoryTemplate;

    private AutoLinearLayoutUtil checkTypeAutoLinearLayoutUtil;// 检查类型
    /**
     * Departments picked so far; whenever the list is non-empty its order matches the children of
     * layoutSelectedSection, which removeView relies on.
     */
    private ArrayList<SelectSectionFunctionInfo> selectedList = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supersound);
        // Registration here pairs with the unregister in onDestroy; without it
        // onSelectedTemplateEvent would never receive template results.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // The tag helper must be created before initCheckType, which uses it to build each tag
        // view.
        initChecktypeAutoLinearLayout();
        initCheckType(testCheckTypeData(Constants.CHECKTYPE_DEFAULT));
    }

    @Override
    public void initView() {
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnSubmit = (TextView) findViewById(R.id.btn_submit);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.txt_supersound_title));

        scrollView = (ScrollView) findViewById(R.id.scrollview);

        ivPatientAvatar = (ImageView) findViewById(R.id.iv_patient_avatar);
        tvPatientName = (TextView) findViewById(R.id.tv_patient_name);
        tvCardNumber = (TextView) findViewById(R.id.tv_card_number);

        View viewCheckType = findViewById(R.id.view_checktype);
        tvCheckTypeTag = (TextView) viewCheckType.findViewById(R.id.tv_checktype_tag);
        tvCheckTypeTag.setText(getString(R.string.txt_checktype));
        tvRunDept = (TextView) viewCheckType.findViewById(R.id.tv_run_dept);// 执行科室信息
        layoutCheckType = (AutoLinefeedLayout) viewCheckType.findViewById(R.id.layout_checktype);



        layoutSelectedSection = (LinearLayout) findViewById(R.id.layout_selected_section);

        layoutCheckSection = (RelativeLayout) findViewById(R.id.view_check_section);
        layoutSectionRight = (LinearLayout) layoutCheckSection.findViewById(R.id.layout_img);
        // The same tag goes on the arrow area and on the name, so a tap on either one opens the
        // add-department dialog.
        layoutSectionRight.setTag(CLICK_TAG_SECTION_RIGHT);// 设置标记
        tvSectionName = (TextView) layoutCheckSection.findViewById(R.id.tv_name);
        tvSectionName.setText(getString(R.string.txt_select_please));
        tvSectionName.setTag(CLICK_TAG_SECTION_RIGHT);// 设置标记
        btnAddSection = (LinearLayout) findViewById(R.id.btn_add_section);

        // 检查目的 - 添加图片
        layoutCheckTarget = (RelativeLayout) findViewById(R.id.view_check_target);
        tvTargetTag = (TextView) layoutCheckTarget.findViewById(R.id.tv_tag);
        tvTargetTag.setText(getString(R.string.txt_check_target));
        tvTargetName = (EditText) layoutCheckTarget.findViewById(R.id.tv_name);
        btnTargetTemplate = (ImageView) layoutCheckTarget.findViewById(R.id.btn_template);
        // The template button is made visible and the image strip of this field is hidden.
        btnTargetTemplate.setVisibility(View.VISIBLE);
        btnTargetTemplate.setTag(CLICK_TAG_TARGET_TEMPLATE);// 设置标记
        layoutTargetImg = (LinearLayout) layoutCheckTarget.findViewById(R.id.layout_img);
        layoutTargetImg.setVisibility(View.GONE);
        // 特别注明 - 添加图片
        layoutSpecialExplain = (RelativeLayout) findViewById(R.id.view_sppecial_explain);
        tvSpecialExplainTag = (TextView) layoutSpecialExplain.findViewById(R.id.tv_tag);
        tvSpecialExplainTag.setText(getString(R.string.txt_special_explain));
        tvSpecialExplainName = (EditText) layoutSpecialExplain.findViewById(R.id.tv_name);
        layoutSpecialExplainImg = (LinearLayout) layoutSpecialExplain.findViewById(R.id.layout_img);
        layoutSpecialExplainImg.setVisibility(View.GONE);

        layoutDiagnoseResult = (RelativeLayout) findViewById(R.id.view_diagnose_result);
        tvDiagnoseResultTag = (TextView) layoutDiagnoseResult.findViewById(R.id.tv_tag);
        tvDiagnoseResultTag.setText(getString(R.string.txt_diagnose_result));
        tvDiagnoseResult = (EditText) layoutDiagnoseResult.findViewById(R.id.tv_result);
        btnDiagnoseResultTemplate = (ImageView) layoutDiagnoseResult.findViewById(R.id.btn_template);
        btnDiagnoseResultTemplate.setTag(CLICK_TAG_DIAGNOSE_RESULT_TEMPLATE);// 设置标记

        layoutIllnessHistory = (RelativeLayout) findViewById(R.id.view_illness_history);
        tvIllnessHistoryTag = (TextView) layoutIllnessHistory.findViewById(R.id.tv_tag);
        tvIllnessHistoryTag.setText(getString(R.string.txt_illness_history));
        tvIllnessHistory = (EditText) layoutIllnessHistory.findViewById(R.id.tv_result);
        btnIllnessHistoryTemplate = (ImageView) layoutIllnessHistory.findViewById(R.id.btn_template);
        btnIllnessHistoryTemplate.setTag(CLICK_TAG_ILLNESS_HISTORY_TEMPLATE);// 设置标记
    }

    @Override
    public void initListener() {
        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        layoutSectionRight.setOnClickListener(this);
        tvSectionName.setOnClickListener(this);
        btnTargetTemplate.setOnClickListener(this);
        btnDiagnoseResultTemplate.setOnClickListener(this);
        btnIllnessHistoryTemplate.setOnClickListener(this);
        btnAddSection.setOnClickListener(this);
    }

    /**
     * Makes an EditText act as a tap target: no cursor and no focus, so it takes no typed input,
     * but clicks still arrive; a null argument is ignored.
     */
    private void setEditTextNoInput(EditText editText) {
        if (editText != null) {
            editText.setCursorVisible(false);
            editText.setFocusable(false);
            editText.setClickable(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {// 取消
            finish();
        } else if (id == R.id.btn_submit) {// 提交数据
            ToastUtil.show(this, "提交");
        } else if (id == R.id.btn_delete) {
            // 不处理
        } else if (id == R.id.layout_right || id == R.id.layout_img || id == R.id.tv_name) {
            // Tags were set as Integer constants, so the cast unboxes them; a view in these id
            // groups without a tag is ignored, and only CLICK_TAG_SECTION_RIGHT leads anywhere.
            Object tag1 = v.getTag();
            if (tag1 != null) {
                int type = (int) tag1;
                if (type == CLICK_TAG_SECTION_RIGHT) {
                    showDialog(null, getCommonSectionData(), true);
                }
            }
        } else if (id == R.id.btn_template) {
            // All three template buttons share R.id.btn_template. The tag picks which template
            // type and title go to IntentUtil.startTemplate, and the same type comes back in the
            // event handled by onSelectedTemplateEvent.
            Object tag2 = v.getTag();
            if (tag2 != null) {
                int type = (int) tag2;
                if (type == CLICK_TAG_TARGET_TEMPLATE) {
                    IntentUtil.startTemplate(this, Constants.TEMPLATE_TYPE_TARGET, getString(R.string.txt_target_template));
                } else if (type == CLICK_TAG_DIAGNOSE_RESULT_TEMPLATE) {
                    IntentUtil.startTemplate(this, Constants.TEMPLATE_TYPE_DIAGNOSE_RESULT, getString(R.string.txt_diagnose_result_template));
                } else if (type == CLICK_TAG_ILLNESS_HISTORY_TEMPLATE) {
                    IntentUtil.startTemplate(this, Constants.TEMPLATE_TYPE_ILLNESS_HISTORY_TEMPLATE, getString(R.string.txt_illness_history_template));
                }
            }
        } else if (id == R.id.btn_add_section) {// 添加常用选择科室
            showDialog(null, getCommonSectionData(), true);
        }
    }


    /**
     * 初始化检查类型
     */
    private void initChecktypeAutoLinearLayout() {
        // Tag views are inflated from item_checktype_list with their text in R.id.tv_title.
        checkTypeAutoLinearLayoutUtil = new AutoLinearLayoutUtil<TagBean>(this, R.layout.item_checktype_list, R.id.tv_title, 0);
        // Backgrounds and text colours are given as resource ids, one for each state: unselected,
        // selected and pressed.
        checkTypeAutoLinearLayoutUtil.unselectedBackgroundRes = R.drawable.bg_tag_none;
        checkTypeAutoLinearLayoutUtil.selectedBackgroundRes = R.drawable.bg_checktype_normal;
        checkTypeAutoLinearLayoutUtil.pressedBackgroundRes = R.drawable.bg_checktype_selected;
        checkTypeAutoLinearLayoutUtil.unselectedTextColor = R.color.color_gray_e9;
        checkTypeAutoLinearLayoutUtil.selectedTextColor = R.color.color_gray_e9;
        checkTypeAutoLinearLayoutUtil.pressedTextColor = R.color.color_white;

        checkTypeAutoLinearLayoutUtil.unselectedPadding = new int[]{0, 4, 16, 4};
        checkTypeAutoLinearLayoutUtil.selectedPadding = new int[]{32, 4, 32, 4};
        // On a tap, the tapped position is selected through the helper and its name is formatted
        // into txt_run_dept and rendered as HTML in tvRunDept; e.g. the second test tag shows the
        // name "US1". Multi-selection reports are ignored.
        checkTypeAutoLinearLayoutUtil.setSelectTagCallback(new AutoLinearLayoutUtil.SelectTagCallback<TagBean>() {
            @Override
            public void onSelected(int position, TagBean data) {
                checkTypeAutoLinearLayoutUtil.selectTag(position, true);

                tvRunDept.setText(Html.fromHtml(getString(R.string.txt_run_dept, data.name)));
            }

            @Override
            public void onMultiSelected(List<TagBean> selectList) {
            }
        });
    }

    /**
     * 初始化检查类型数据
     */
    public void initCheckType(List<TagBean> tempList) {
        // An empty list returns early, leaving any existing tag views in place.
        if (Util.isEmpty(tempList)) return;
        layoutCheckType.removeAllViews();
        for (int i = 0; i < tempList.size(); i++) {
            TagBean data = tempList.get(i);
            // Each tag view is built with its list index i and the tag's name as its text.
            View view = checkTypeAutoLinearLayoutUtil.createTagViewWithDrawable(i, data, data.name, null, true);
            layoutCheckType.addView(view);
        }
        checkTypeAutoLinearLayoutUtil.selectTag(-1, true);
    }


    /**
     * 添加已选科室列表，列表为空时按需创建默认视图
     */
    private void addSelectedSection(boolean isEmpty) {
        // Any exception while building rows is caught and printed, so a failure part way through
        // leaves the rows added so far on screen.
        try {
            final List<SelectSectionFunctionInfo> selectList = this.selectedList;
            // With items, all rows are rebuilt in list order, which also clears a placeholder.
            // With none, a placeholder row is added only when isEmpty is true, which removeView
            // passes and the dialog callback does not.
            if (!Util.isEmpty(selectList)) {
                layoutSelectedSection.removeAllViews();
                for (int i = 0; i < selectList.size(); i++) {
                    final SelectSectionFunctionInfo sectionFunctionInfo = selectList.get(i);
                    View view = LayoutInflater.from(this).inflate(R.layout.view_selected_sections, null);
                    view.setTag(sectionFunctionInfo);
                    TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                    ImageView btnArrow = (ImageView) view.findViewById(R.id.iv_arrow);
                    ImageView btnDelete = (ImageView) view.findViewById(R.id.btn_delete);

                    // Selected rows hide the arrow and show the delete icon, unlike the
                    // placeholder row.
                    btnArrow.setVisibility(View.GONE);
                    btnDelete.setVisibility(View.VISIBLE);

                    // Row text is the parent's name followed by the function's name in 【】, e.g.
                    // parent "A" and function "B" give "A【B】"; a null parent or function throws
                    // here and is caught below.
                    tvName.setText(sectionFunctionInfo.parent.getName() + "【" + sectionFunctionInfo.function.getName() + "】");
                    // 点击选项显示选择科室对话框
                    tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the name reopens the dialog in edit mode with this item
                            // preselected.
                            showDialog(sectionFunctionInfo, getCommonSectionData(), false);
                        }
                    });

                    btnDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeView(sectionFunctionInfo);
                        }
                    });
                    layoutSelectedSection.addView(view);
                }
            } else {
                if (isEmpty) {
                    createDefaultView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建默认的视图
     */
    private void createDefaultView() {
        // The placeholder row carries no tag and is added without removing other children; both
        // its arrow area and its name open the dialog in add mode.
        View view = LayoutInflater.from(this).inflate(R.layout.view_selected_sections, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        LinearLayout layoutRight = (LinearLayout) view.findViewById(R.id.layout_img);

        layoutRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(null, getCommonSectionData(), true);
            }
        });

        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(null, getCommonSectionData(), true);
            }
        });
        layoutSelectedSection.addView(view);
    }

    private void removeView(SelectSectionFunctionInfo sectionFunctionInfo) {
        // The row is removed by list index, which matches only because rows were built in list
        // order; the index is read before the item is removed.
        int index = selectedList.indexOf(sectionFunctionInfo);
        if (index >= 0) {
            layoutSelectedSection.removeViewAt(index);
            selectedList.remove(sectionFunctionInfo);// 移除数据
        }
        // An emptied list gets the placeholder row through addSelectedSection(true).
        if (Util.isEmpty(selectedList)) {
            addSelectedSection(true);
        }
    }

    /**
     * 显示选择科室列表对话框
     *
     * @param selectedInfo    已选中的信息
     * @param secondList      可选科室数据
     * @param isClearSelected 是否为新增选择
     */
    private void showDialog(SelectSectionFunctionInfo selectedInfo, List<SectionFunctionInfo> secondList, boolean isClearSelected) {
        // onClick merges newly picked items into the selection, and returnSelectedData removes an
        // item whose isSelect is false.
        SelectSuperSoundSectionDialog.showDialog(this).bindData(secondList).setSelectData(selectedInfo).setAdd(isClearSelected).setClickCallback(new SelectSuperSoundSectionDialog.OnClickCallback() {
            @Override
            public void onClick(ArrayList<SelectSectionFunctionInfo> selectList) {
                // 添加科室
                if (!Util.isEmpty(selectList)) {
                    // New items are appended and the list from ListUtil.removeDuplicates replaces
                    // selectedList; the rebuild passes false, so no placeholder is added from
                    // here.
                    selectedList.addAll(selectList);
                    List validList = ListUtil.removeDuplicates(selectedList);
                    selectedList = (ArrayList) validList;
                    // 添加科室列表项
                    addSelectedSection(false);
                }
            }

            @Override
            public void returnSelectedData(SelectSectionFunctionInfo selectedData) {
                // 删除科室
                if (selectedData != null && !selectedData.isSelect) {
                    removeView(selectedData);
                }
            }
        });

    }

    /**
     * 设置检查目的模板数据
     */
    private void setCheckTargetInfo(TemplateBean templateBean) {
        tvTargetName.setText(templateBean.content);
    }

    /**
     * 设置诊断结果模板数据
     */
    private void setDiagnoseResultInfo(TemplateBean templateBean) {
        tvDiagnoseResult.setText(templateBean.content);
    }

    /**
     * 设置病例摘要模板数据
     */
    private void setIllnessHistoryResultInfo(TemplateBean templateBean) {
        tvIllnessHistory.setText(templateBean.content);
    }


    /**
     * 选择模板之后得到数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedTemplateEvent(Event.SelectedTemplateEvent event) {
        // Delivered on the main thread, so the EditTexts can be written directly. The event type
        // picks the field, matching the type sent by the template button, and any other type is
        // ignored. A matching event needs a non-null info because its content is read.
        if (event != null) {
            int type = event.type;
            TemplateBean data = event.info;
            if (type == Constants.TEMPLATE_TYPE_TARGET) {// 检查目的
                setCheckTargetInfo(data);
            } else if (type == Constants.TEMPLATE_TYPE_DIAGNOSE_RESULT) {// 诊断结果
                setDiagnoseResultInfo(data);
            } else if (type == Constants.TEMPLATE_TYPE_ILLNESS_HISTORY_TEMPLATE) {// 病例摘要
                setIllnessHistoryResultInfo(data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    // 模拟检查类型数据
    private List<TagBean> testCheckTypeData(int type) {
        // Builds 5 tags of the given type with codes "0" to "4" and names "US0" to "US4"; e.g. i =
        // 2 gives code "2" and name "US2".
        List<TagBean> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            TagBean data = new TagBean();
            data.type = type;
            data.code = i + "";
            data.name = "US" + i;
            list.add(data);
        }
        return list;
    }

    // 可选科室数据
    private List<SectionFunctionInfo> getCommonSectionData() {
        // Returns a new empty list on every call, so each dialog opened from this screen receives
        // an empty list of departments.
        return new ArrayList<>();
    }

}
