/*
 * A form fragment that lets the user pick a check type from a row of tags and build a list of
 * section/function rows through a picker dialog. It also lets the user fill three text fields by
 * typing or from templates opened in another screen. initView binds the reused sub-layouts and
 * tags their shared-id controls, initData fills the check-type tags, and initListener sends clicks
 * to onClick, which tells controls apart by their tag. Selected rows live in selectedList: dialog
 * callbacks extend or shrink it, and addSelectedSection and removeView mirror it into
 * layoutSelectedSection in list order. Template choices arrive as EventBus events, so the fragment
 * registers when its layout id is requested and unregisters in onDestroy.
 */
package com.dj.drawbill.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.ha.cjy.common.ui.base.BaseFragment;
import com.ha.cjy.common.ui.widget.AutoLinefeedLayout;
import com.ha.cjy.common.util.ListUtil;
import com.ha.cjy.common.util.Util;
import com.ha.cjy.common.util.tag.AutoLinearLayoutUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SuperSoundFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Values stored with setTag. Several sub-layouts reuse the same view ids (tv_name, layout_img,
     * btn_template), so onClick reads these tags to know which control fired.
     */
    private static final int CLICK_TAG_SECTION_RIGHT = 1;
    private static final int CLICK_TAG_TARGET_TEMPLATE = 2;
    private static final int CLICK_TAG_DIAGNOSE_RESULT_TEMPLATE = 3;
    private static final int CLICK_TAG_ILLNESS_HISTORY_TEMPLATE = 4;
    private TextView tvCheckTypeTag;
    private AutoLinefeedLayout layoutCheckType;

    private LinearLayout layoutSelectedSection;

    private LinearLayout layoutSectionRight;
    private TextView tvSectionName;
    private LinearLayout btnAddSection;

    private RelativeLayout layoutCheckSection;

    private LinearLayout layoutTargetImg;
    private RelativeLayout layoutSpecialExplain;
    private RelativeLayout layoutCheckTarget;
    private ImageView btnTargetTemplate;
    private TextView tvTargetTag;
    private EditText tvTargetName;
    private RelativeLayout layoutDiagnoseResult;
    private TextView tvDiagnoseResultTag;
    private ImageView btnDiagnoseResultTemplate;
    private EditText tvDiagnoseResult;
    private RelativeLayout layoutIllnessHistory;
    private TextView tvIllnessHistoryTag;
    private ImageView btnIllnessHistoryTemplate;
    private EditText tvIllnessHistory;
    private TextView tvRunDept;

    private LinearLayout layoutSpecialExplainImg;
    private TextView tvSpecialExplainTag;
    private EditText tvSpecialExplainName;

    private AutoLinearLayoutUtil checkTypeAutoLinearLayoutUtil;

    /**
     * Selected rows in display order. While the list is non-empty, entry i here matches child i of
     * layoutSelectedSection, and removeView depends on that match.
     */
    private ArrayList<SelectSectionFunctionInfo> selectedList = new ArrayList<>();

    @Override
    public int getFragmentLayoutId() {
        // Registration happens when the layout id is requested and is paired with the unregister
        // in onDestroy, so onSelectedTemplateEvent receives events only while the fragment is
        // alive.
        EventBus.getDefault().register(this);
        return R.layout.fg_supersound;
    }

    @Override
    public void getBundleData(Bundle bundle) {

    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initView() {
        // Each row is an included layout with the same child ids, so children are looked up inside
        // that row's root rather than the whole fragment, which avoids picking up a same-id view
        // from another row.
        View viewCheckType = findViewById(R.id.view_checktype);
        tvCheckTypeTag = viewCheckType.findViewById(R.id.tv_checktype_tag);
        tvCheckTypeTag.setText(getString(R.string.txt_checktype));
        tvRunDept = viewCheckType.findViewById(R.id.tv_run_dept);
        layoutCheckType = viewCheckType.findViewById(R.id.layout_checktype);

        // 已选的科室集合
        layoutSelectedSection = (LinearLayout) findViewById(R.id.layout_selected_section);

        RelativeLayout viewCheckSection = (RelativeLayout) findViewById(R.id.view_check_section);
        layoutCheckSection = viewCheckSection;
        layoutSectionRight = viewCheckSection.findViewById(R.id.layout_img);
        // Both the arrow area and the name text carry the section tag, so tapping either one opens
        // the section picker.
        layoutSectionRight.setTag(CLICK_TAG_SECTION_RIGHT);
        tvSectionName = viewCheckSection.findViewById(R.id.tv_name);
        tvSectionName.setText(getString(R.string.txt_select_please));
        tvSectionName.setTag(CLICK_TAG_SECTION_RIGHT);
        btnAddSection = (LinearLayout) findViewById(R.id.btn_add_section);

        RelativeLayout viewCheckTarget = (RelativeLayout) findViewById(R.id.view_check_target);
        layoutCheckTarget = viewCheckTarget;
        tvTargetTag = viewCheckTarget.findViewById(R.id.tv_tag);
        tvTargetTag.setText(getString(R.string.txt_check_target));
        tvTargetName = viewCheckTarget.findViewById(R.id.tv_name);
        btnTargetTemplate = viewCheckTarget.findViewById(R.id.btn_template);
        btnTargetTemplate.setVisibility(View.VISIBLE);
        btnTargetTemplate.setTag(CLICK_TAG_TARGET_TEMPLATE);
        layoutTargetImg = viewCheckTarget.findViewById(R.id.layout_img);
        // Hiding the arrow area leaves the template button as the only action on this row.
        layoutTargetImg.setVisibility(View.GONE);

        RelativeLayout viewSpecialExplain = (RelativeLayout) findViewById(R.id.view_sppecial_explain);
        layoutSpecialExplain = viewSpecialExplain;
        tvSpecialExplainTag = viewSpecialExplain.findViewById(R.id.tv_tag);
        tvSpecialExplainTag.setText(getString(R.string.txt_special_explain));
        tvSpecialExplainName = viewSpecialExplain.findViewById(R.id.tv_name);
        layoutSpecialExplainImg = viewSpecialExplain.findViewById(R.id.layout_img);
        layoutSpecialExplainImg.setVisibility(View.GONE);

        RelativeLayout viewDiagnoseResult = (RelativeLayout) findViewById(R.id.view_diagnose_result);
        layoutDiagnoseResult = viewDiagnoseResult;
        tvDiagnoseResultTag = viewDiagnoseResult.findViewById(R.id.tv_tag);
        tvDiagnoseResultTag.setText(getString(R.string.txt_diagnose_result));
        tvDiagnoseResult = viewDiagnoseResult.findViewById(R.id.tv_result);
        btnDiagnoseResultTemplate = viewDiagnoseResult.findViewById(R.id.btn_template);
        btnDiagnoseResultTemplate.setTag(CLICK_TAG_DIAGNOSE_RESULT_TEMPLATE);

        RelativeLayout viewIllnessHistory = (RelativeLayout) findViewById(R.id.view_illness_history);
        layoutIllnessHistory = viewIllnessHistory;
        tvIllnessHistoryTag = viewIllnessHistory.findViewById(R.id.tv_tag);
        tvIllnessHistoryTag.setText(getString(R.string.txt_illness_history));
        tvIllnessHistory = viewIllnessHistory.findViewById(R.id.tv_result);
        btnIllnessHistoryTemplate = viewIllnessHistory.findViewById(R.id.btn_template);
        btnIllnessHistoryTemplate.setTag(CLICK_TAG_ILLNESS_HISTORY_TEMPLATE);
    }

    @Override
    public void initData() {
        // The util must exist before initCheckType runs, because initCheckType builds every tag
        // view through it.
        initChecktypeAutoLinearLayout();
        initCheckType(testCheckTypeData(Constants.CHECKTYPE_DEFAULT));
    }

    @Override
    public void initListener() {
        layoutSectionRight.setOnClickListener(this);
        tvSectionName.setOnClickListener(this);
        btnTargetTemplate.setOnClickListener(this);
        btnDiagnoseResultTemplate.setOnClickListener(this);
        btnIllnessHistoryTemplate.setOnClickListener(this);
        btnAddSection.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // These ids are shared by several rows, so the id alone is not enough. Only a view whose
        // tag is CLICK_TAG_SECTION_RIGHT opens the picker; a view with no tag or another tag does
        // nothing here.
        if (id == R.id.layout_right || id == R.id.layout_img || id == R.id.tv_name) {
            Object tag = v.getTag();
            if (tag != null) {
                int index = (int) tag;
                if (index == CLICK_TAG_SECTION_RIGHT) {
                    // 右侧选择器按钮
                    showDialog(null, getCommonSectionData(), true);
                }
            }

        } else if (id == R.id.btn_template) {
            // All three template buttons share btn_template, so the tag picks the template type
            // and title to open. The chosen template comes back later through
            // onSelectedTemplateEvent, not as a return value.
            Object tag = v.getTag();
            if (tag != null) {
                int index = (int) tag;
                if (index == CLICK_TAG_TARGET_TEMPLATE) {
                    // 检查目的模板按钮
                    IntentUtil.startTemplate(getActivity(), Constants.TEMPLATE_TYPE_TARGET, getString(R.string.txt_target_template));
                } else if (index == CLICK_TAG_DIAGNOSE_RESULT_TEMPLATE) {
                    // 诊断结果模板按钮
                    IntentUtil.startTemplate(getActivity(), Constants.TEMPLATE_TYPE_DIAGNOSE_RESULT, getString(R.string.txt_diagnose_result_template));
                } else if (index == CLICK_TAG_ILLNESS_HISTORY_TEMPLATE) {
                    // 病史摘要模板按钮
                    IntentUtil.startTemplate(getActivity(), Constants.TEMPLATE_TYPE_ILLNESS_HISTORY_TEMPLATE, getString(R.string.txt_illness_history_template));
                }
            }


        } else if (id == R.id.btn_delete) {
            // 移除已选科室按钮

        } else if (id == R.id.btn_add_section) {
            // 添加科室按钮
            List<SectionFunctionInfo> commonSectionData = getCommonSectionData();
            // Opens the picker in add mode with no preselected row, the same as tapping the arrow
            // in the section row.
            showDialog(null, commonSectionData, true);

        }
    }

    /**
     * 常用科室数据，目前返回空集合
     */
    private List<SectionFunctionInfo> getCommonSectionData() {
        return new ArrayList<SectionFunctionInfo>();
    }

    /**
     * 初始化检查类型按钮
     */
    private void initChecktypeAutoLinearLayout() {
        // Each tag view is inflated from item_checktype_list, and its label is written into
        // tv_title.
        checkTypeAutoLinearLayoutUtil = new AutoLinearLayoutUtil<TagBean>(getActivity(),
                R.layout.item_checktype_list, R.id.tv_title, 0);
        checkTypeAutoLinearLayoutUtil.unselectedBackgroundRes = R.drawable.bg_tag_none;
        checkTypeAutoLinearLayoutUtil.selectedBackgroundRes = R.drawable.bg_checktype_normal;
        checkTypeAutoLinearLayoutUtil.pressedBackgroundRes = R.drawable.bg_checktype_selected;
        checkTypeAutoLinearLayoutUtil.unselectedTextColor = R.color.color_gray_e9;
        checkTypeAutoLinearLayoutUtil.selectedTextColor = R.color.color_gray_e9;
        checkTypeAutoLinearLayoutUtil.pressedTextColor = R.color.color_white;
        // Each state gets four padding values. An unselected tag is padded 0 on one side and 16 on
        // the other, while a selected tag gets 32 on both sides.
        checkTypeAutoLinearLayoutUtil.unselectedPadding = new int[]{0, 4, 16, 4};
        checkTypeAutoLinearLayoutUtil.selectedPadding = new int[]{32, 4, 32, 4};
        checkTypeAutoLinearLayoutUtil.setSelectTagCallback(new AutoLinearLayoutUtil.SelectTagCallback<TagBean>() {
            @Override
            public void onSelected(int position, TagBean data) {
                // Marks the tapped tag as selected, then fills the run-department line with its
                // name. For example, tapping the third default tag puts "US2" into txt_run_dept,
                // which is rendered as HTML.
                checkTypeAutoLinearLayoutUtil.selectTag(position, true);
                // 刷新选择检查类型后对应的执行科室
                tvRunDept.setText(Html.fromHtml(getString(R.string.txt_run_dept, data.name)));
            }

            @Override
            public void onMultiSelected(List<TagBean> tagDatas) {

            }
        });
    }

    /**
     * 初始化检查类型数据
     */
    public void initCheckType(List<TagBean> datas) {
        // Null or empty input returns early and leaves the existing tags in place.
        if (Util.isEmpty(datas))
            return;

        // Clearing first makes repeated calls replace the tags instead of appending to them. The
        // position i given to createTagViewWithDrawable is the position that onSelected reports
        // back later.
        layoutCheckType.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            TagBean bean = datas.get(i);
            View tagView = checkTypeAutoLinearLayoutUtil.createTagViewWithDrawable(i, bean, bean.name, null, true);
            layoutCheckType.addView(tagView);
        }
        // -1 lies outside the 0..size-1 positions just built, so no built tag is passed as the
        // selected one after a rebuild.
        checkTypeAutoLinearLayoutUtil.selectTag(-1, true);
    }

    /**
     * @param clearList 是否在集合为空时添加一个默认选择框
     */
    private void addSelectedSection(boolean clearList) {
        // Rebuilds every row from selectedList. Any exception is printed and swallowed, so a
        // failure partway through can leave the layout only partly filled.
        try {
            List<SelectSectionFunctionInfo> datas = selectedList;
            if (!Util.isEmpty(datas)) {
                // Removing all children also drops the default add row, which keeps child indices
                // aligned with selectedList.
                layoutSelectedSection.removeAllViews();
                for (int i = 0; i < datas.size(); i++) {
                    final SelectSectionFunctionInfo sectionFunctionInfo = datas.get(i);
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_selected_sections, null);
                    view.setTag(sectionFunctionInfo);
                    TextView tvName = view.findViewById(R.id.tv_name);
                    ImageView ivArrow = view.findViewById(R.id.iv_arrow);
                    ImageView btnDelete = view.findViewById(R.id.btn_delete);
                    ivArrow.setVisibility(View.GONE);
                    btnDelete.setVisibility(View.VISIBLE);
                    // The label is the parent name followed by the function name in 【】. For
                    // example, parent "A" with function "B" shows as "A【B】".
                    tvName.setText(sectionFunctionInfo.parent.getName() + "【" + sectionFunctionInfo.function.getName() + "】");

                    // 单击出现选择框修改
                    tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 显示弹窗
                            showDialog(sectionFunctionInfo, getCommonSectionData(), false);
                        }
                    });
                    // 移除
                    btnDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            removeView(sectionFunctionInfo);
                        }
                    });
                    layoutSelectedSection.addView(view);
                }
            } else {
                // With an empty list, the layout is left as it is unless clearList is true.
                // removeView passes true, so the last removal leaves an add row. The dialog
                // callback passes false, but it only calls this after adding entries, so its list
                // is never empty.
                if (clearList) {
                    createDefaultView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建默认添加的按钮控件
     */
    private void createDefaultView() {
        // 默认按钮
        View defaultView = LayoutInflater.from(getActivity()).inflate(R.layout.view_selected_sections, null);
        // The default row has no tag and no list entry. Its arrow area and its name both open the
        // picker in add mode, and the next rebuild with entries replaces it.
        TextView tvName = defaultView.findViewById(R.id.tv_name);
        LinearLayout layoutImg = defaultView.findViewById(R.id.layout_img);

        layoutImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(null, getCommonSectionData(), true);
            }
        });
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(null, getCommonSectionData(), true);
            }
        });
        layoutSelectedSection.addView(defaultView);
    }

    /**
     * 移除指定按钮
     */
    private void removeView(SelectSectionFunctionInfo info) {
        // indexOf matches by equals on SelectSectionFunctionInfo, and the same index is used for
        // the view because rows were added in list order. If info is not found, nothing is
        // removed, but the empty-list check below still runs.
        int index = selectedList.indexOf(info);
        if (index >= 0) {
            // 移除View
            layoutSelectedSection.removeViewAt(index);
            // 移除意味着该可选项已经被取消了选中
            selectedList.remove(info);
        }

        // After the last row is removed the layout is empty, so addSelectedSection(true) puts the
        // default add row in its place.
        if (Util.isEmpty(selectedList)) {
            addSelectedSection(true);
        }
    }

    /**
     * 显示科室选择弹窗
     */
    private void showDialog(SelectSectionFunctionInfo originInfo, List<SectionFunctionInfo> datas, boolean isAdd) {
        // A null originInfo together with isAdd true opens the dialog in add mode. Passing a row
        // with isAdd false opens it to edit that row.
        SelectSuperSoundSectionDialog.showDialog(getActivity())
                .bindData(datas)
                .setSelectData(originInfo)
                .setAdd(isAdd)
                .setClickCallback(new SelectSuperSoundSectionDialog.OnClickCallback() {
                    @Override
                    public void onClick(ArrayList<SelectSectionFunctionInfo> datas) {
                        if (!Util.isEmpty(datas)) {
                            // New picks are appended first and duplicates are removed afterwards.
                            // The deduplicated list replaces the field, then all rows are rebuilt
                            // from it.
                            selectedList.addAll(datas);
                            List<SelectSectionFunctionInfo> list = ListUtil.removeDuplicates(selectedList);
                            selectedList = (ArrayList<SelectSectionFunctionInfo>) list;
                            // 显示在UI上
                            addSelectedSection(false);
                        }

                    }

                    @Override
                    public void returnSelectedData(SelectSectionFunctionInfo data) {
                        // Only an entry the dialog reports as unselected is removed; a
                        // still-selected entry leaves the rows unchanged.
                        if (data != null && !data.isSelect) {
                            // 该项已经取消选中，移除UI即可
                            removeView(data);
                        }
                    }
                });
    }

    /**
     * Each of these three setters copies the template content into one field, and each expects
     * info to be non-null.
     */
    private void setCheckTargetInfo(TemplateBean info) {
        tvTargetName.setText(info.content);
    }

    private void setDiagnoseResultInfo(TemplateBean info) {
        tvDiagnoseResult.setText(info.content);
    }

    private void setIllnessHistoryResultInfo(TemplateBean info) {
        tvIllnessHistory.setText(info.content);
    }

    @Override
    public void onClickLoadFailed() {

    }

    @Override
    public void onClickLoadEmpty() {

    }

    /**
     * 接收模板选择信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedTemplateEvent(Event.SelectedTemplateEvent event) {
        // Routes the event by type to one of the three fields; any other type is ignored. MAIN
        // thread mode delivers the event on the UI thread, which the setText calls require.
        if (event != null) {
            int type = event.type;
            TemplateBean info = event.info;
            if (type == Constants.TEMPLATE_TYPE_TARGET) {
                setCheckTargetInfo(info);

            } else if (type == Constants.TEMPLATE_TYPE_DIAGNOSE_RESULT) {
                setDiagnoseResultInfo(info);

            } else if (type == Constants.TEMPLATE_TYPE_ILLNESS_HISTORY_TEMPLATE) {
                setIllnessHistoryResultInfo(info);

            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, matching the registration in getFragmentLayoutId.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }



    /**
     * 测试检查类型数据
     */
    private List<TagBean> testCheckTypeData(int type) {
        // Builds five tags with codes "0" to "4" and names "US0" to "US4", all with the given
        // type. initData passes CHECKTYPE_DEFAULT here.
        List<TagBean> tagData = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            TagBean tag1 = new TagBean();
            tag1.type = type;
            tag1.code = i + "";
            tag1.name = "US" + i;
            tagData.add(tag1);
        }
        return tagData;
    }
}
