/*
 * Runs a radiology exam request form: it looks up the form's views, fills two single-choice tag
 * rows (exam type and route) with generated sample tags, and keeps a list of chosen body-part and
 * function pairs shown as rows in a container. Clicks go through one onClick, which tells apart
 * views that share an id by the Integer tag set on them in initView. Body parts are picked in a
 * SelectSectionDialog whose callbacks add to or remove from selectedList. Template buttons open a
 * template screen, and the choice comes back as an EventBus event that fills the matching text
 * box. initView must run before initData and initListener, since both use the fields it sets.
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
import com.dj.drawbill.views.dialog.SelectSectionDialog;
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
 * 放射检查申请单页面
 */
public class RadiateActivity extends BaseActivity implements View.OnClickListener {

    private TextView btnCancel;
    private TextView btnSubmit;
    private TextView tvTitle;
    private ScrollView scrollView;

    private ImageView ivPatientAvatar;
    private TextView tvPatientName;
    private TextView tvCardNumber;

    private TextView tvCheckTypeTag;
    private TextView tvRunDept;
    /**
     * Flow layout holding the check-type tag views built in initCheckType.
     */
    private AutoLinefeedLayout layoutCheckType;

    private TextView tvCTExplain;

    private TextView tvRunWayTag;
    private AutoLinefeedLayout layoutRunWay;

    /**
     * Container whose child rows mirror selectedList one to one, or hold the placeholder row from
     * createDefaultView.
     */
    private LinearLayout layoutSelectedSection;
    private RelativeLayout layoutCheckSection;
    private LinearLayout layoutSectionRight;
    private TextView tvSectionName;
    private LinearLayout btnAddSection;

    private RelativeLayout layoutCheckTarget;
    private TextView tvTargetTag;
    private EditText tvTargetName;
    private ImageView btnTargetTemplate;
    private LinearLayout layoutTargetImg;

    private RelativeLayout layoutSpecialExplain;
    private TextView tvSpecialExplainTag;
    private EditText tvSpecialExplainName;
    private LinearLayout layoutSpecialExplainImg;

    //病理学检查
    private RelativeLayout layoutPathologyResult;
    private TextView tvPathologyResultTag;
    private EditText tvPathologyResultName;
    private LinearLayout layoutPathologyResultImg;

    //手术与病理检查结果
    private RelativeLayout layoutOperationResult;
    private TextView tvOperationResultTag;
    private EditText tvOperationResultName;
    private LinearLayout layoutOperationResultImg;

    //诊断
    private RelativeLayout layoutDiagnoseResult;
    private TextView tvDiagnoseResultTag;
    private EditText tvDiagnoseResult;
    private ImageView btnDiagnoseResultTemplate;

    //病史及检查
    private RelativeLayout layoutIllnessHistory;
    private TextView tvIllnessHistoryTag;
    private EditText tvIllnessHistory;
    private ImageView btnIllnessHistoryTemplate;

    /**
     * Integer tags stored on views with setTag; onClick unboxes them to tell apart views sharing
     * the ids layout_img, tv_name or btn_template, so each value must stay distinct.
     */
    private static final int CLICK_TAG_SECTION_RIGHT = 1; //右边部位
    private static final int CLICK_TAG_TARGET_TEMPLATE = 2; //检查目的模板
    private static final int CLICK_TAG_DIAGNOSE_RESULT_TEMPLATE = 3; //诊断
    private static final int CLICK_TAG_ILLNESS_HISTORY_TEMPLATE = 4; //病史及检查

    /**
     * Selection helpers for the two tag rows; each keeps its own styling and callback, set once
     * from initData.
     */
    private AutoLinearLayoutUtil checkTypeAutoLinearLayoutUtil;
    private AutoLinearLayoutUtil runWayAutoLinearLayoutUtil;
    /**
     * Chosen pairs, in the same order as the rows in layoutSelectedSection, which removeView
     * relies on; showDialog replaces this list object, so keep no other reference to it.
     */
    private ArrayList<SelectSectionFunctionInfo> selectedList = new ArrayList<>();//已选部位

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radiate);
        // Registration lets onSelectedTemplateEvent receive template choices; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // The helpers are set up first because initCheckType and initRunWay call them to build
        // each tag view; testCheckTypeData supplies five tags per row.
        initChecktypeAutoLinearLayout();
        initRunwayAutoLinearLayout();
        initCheckType(testCheckTypeData(Constants.CHECKTYPE_DEFAULT));
        initRunWay(testCheckTypeData(Constants.CHECKTYPE_RUNWAY));
    }


    @Override
    public void initView() {
        // Looks up every view and sets fixed labels, tags and visibility; initData, initListener
        // and onClick all use the fields set here.
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnSubmit = (TextView) findViewById(R.id.btn_submit);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.txt_radiate_title));
        scrollView = (ScrollView) findViewById(R.id.scrollview);

        ivPatientAvatar = (ImageView) findViewById(R.id.iv_patient_avatar);
        tvPatientName = (TextView) findViewById(R.id.tv_patient_name);
        tvCardNumber = (TextView) findViewById(R.id.tv_card_number);

        //CT／MR
        View layoutChecktype = findViewById(R.id.view_checktype);
        // Lookups are scoped to the included container because the run-way block reuses the same
        // ids; a top-level findViewById would only return the first match.
        tvCheckTypeTag = (TextView) layoutChecktype.findViewById(R.id.tv_checktype_tag);
        tvCheckTypeTag.setText(getString(R.string.txt_checktype));
        tvRunDept = (TextView) layoutChecktype.findViewById(R.id.tv_run_dept);
        layoutCheckType = (AutoLinefeedLayout) layoutChecktype.findViewById(R.id.layout_checktype); //流式布局

        tvCTExplain = (TextView) findViewById(R.id.tv_ct_explain); //ct申请项目的说明内容
        tvCTExplain.setVisibility(View.GONE);

        View layoutRunway = findViewById(R.id.view_run_way); //选择走向
        // Same ids as the check-type block, searched under view_run_way so they resolve to this
        // block's own views.
        tvRunWayTag = (TextView) layoutRunway.findViewById(R.id.tv_checktype_tag);
        tvRunWayTag.setText(getString(R.string.txt_run_way));
        layoutRunWay = (AutoLinefeedLayout) layoutRunway.findViewById(R.id.layout_checktype);//流式布局

        layoutSelectedSection = (LinearLayout) findViewById(R.id.layout_selected_section); //已经选择的部位和功能
        layoutCheckSection = (RelativeLayout) findViewById(R.id.view_check_section);
        layoutSectionRight = (LinearLayout) layoutCheckSection.findViewById(R.id.layout_img);
        // The arrow area and the name text carry the same tag, so a click on either opens the add
        // dialog from onClick.
        layoutSectionRight.setTag(CLICK_TAG_SECTION_RIGHT);
        tvSectionName = (TextView) layoutCheckSection.findViewById(R.id.tv_name);
        tvSectionName.setText(getString(R.string.txt_select_please));
        tvSectionName.setTag(CLICK_TAG_SECTION_RIGHT);


        btnAddSection = (LinearLayout) findViewById(R.id.btn_add_section);//添加部位按钮


        layoutCheckTarget = (RelativeLayout) findViewById(R.id.view_check_target);
        tvTargetTag = (TextView) layoutCheckTarget.findViewById(R.id.tv_tag);
        tvTargetTag.setText(getString(R.string.txt_check_target));
        // This EditText shares the tv_name id with tvSectionName but gets no tag and no listener
        // here, so onClick never acts on it.
        tvTargetName = (EditText) layoutCheckTarget.findViewById(R.id.tv_name);
        btnTargetTemplate = (ImageView) layoutCheckTarget.findViewById(R.id.btn_template);
        btnTargetTemplate.setVisibility(View.VISIBLE);
        btnTargetTemplate.setTag(CLICK_TAG_TARGET_TEMPLATE);
        layoutTargetImg = (LinearLayout) layoutCheckTarget.findViewById(R.id.layout_img);
        layoutTargetImg.setVisibility(View.GONE);

        //特殊说明
        layoutSpecialExplain = (RelativeLayout) findViewById(R.id.view_sppecial_explain);
        tvSpecialExplainTag = (TextView) layoutSpecialExplain.findViewById(R.id.tv_tag);
        tvSpecialExplainTag.setText(getString(R.string.txt_special_explain));
        tvSpecialExplainName = (EditText) layoutSpecialExplain.findViewById(R.id.tv_name);
        layoutSpecialExplainImg = (LinearLayout) layoutSpecialExplain.findViewById(R.id.layout_img);
        layoutSpecialExplainImg.setVisibility(View.GONE);

        //病理学检查结果
        layoutPathologyResult = (RelativeLayout) findViewById(R.id.view_medical_result);
        tvPathologyResultTag = (TextView) layoutPathologyResult.findViewById(R.id.tv_tag);
        tvPathologyResultTag.setText(getString(R.string.txt_meidical_result));
        tvPathologyResultName = (EditText) layoutPathologyResult.findViewById(R.id.tv_name);
        layoutPathologyResultImg = (LinearLayout) layoutPathologyResult.findViewById(R.id.layout_img);
        layoutPathologyResultImg.setVisibility(View.GONE);

        //手术与病理检查结果
        layoutOperationResult = (RelativeLayout) findViewById(R.id.view_operation_result);
        tvOperationResultTag = (TextView) layoutOperationResult.findViewById(R.id.tv_tag);
        tvOperationResultTag.setText(getString(R.string.txt_operation_result));
        tvOperationResultName = (EditText) layoutOperationResult.findViewById(R.id.tv_name);
        layoutOperationResultImg = (LinearLayout) layoutOperationResult.findViewById(R.id.layout_img);
        layoutOperationResultImg.setVisibility(View.GONE);

        //诊断
        layoutDiagnoseResult = (RelativeLayout) findViewById(R.id.view_diagnose_result);
        tvDiagnoseResultTag = (TextView) layoutDiagnoseResult.findViewById(R.id.tv_tag);
        tvDiagnoseResultTag.setText(getString(R.string.txt_diagnose_result));
        tvDiagnoseResult = (EditText) layoutDiagnoseResult.findViewById(R.id.tv_result);
        btnDiagnoseResultTemplate = (ImageView) layoutDiagnoseResult.findViewById(R.id.btn_template);
        // All three template buttons have the id btn_template; only these tags tell onClick which
        // template type to open.
        btnDiagnoseResultTemplate.setTag(CLICK_TAG_DIAGNOSE_RESULT_TEMPLATE);

        //病史及检查
        layoutIllnessHistory = (RelativeLayout) findViewById(R.id.view_illness_history);
        tvIllnessHistoryTag = (TextView) layoutIllnessHistory.findViewById(R.id.tv_tag);
        tvIllnessHistoryTag.setText(getString(R.string.txt_illness_history));
        tvIllnessHistory = (EditText) layoutIllnessHistory.findViewById(R.id.tv_result);
        btnIllnessHistoryTemplate = (ImageView) layoutIllnessHistory.findViewById(R.id.btn_template);
        btnIllnessHistoryTemplate.setTag(CLICK_TAG_ILLNESS_HISTORY_TEMPLATE);
    }


    @Override
    public void initListener() {
        // These eight views are the ones routed through onClick; rows built later use their own
        // anonymous listeners.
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
     * 设置EditText不能输入只能点击
     */
    private void setEditTextNoInput(EditText editText) {
        if (editText != null) {
            editText.setCursorVisible(false);
            editText.setFocusable(false);
            editText.setClickable(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by id first and then, for ids reused across included layouts, by the view's
        // Integer tag.
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            //取消
            finish();
        } else if (id == R.id.btn_submit) {
            ToastUtil.showToast(this, "提交");
        } else if (id == R.id.btn_delete) {

        } else if (id == R.id.layout_right || id == R.id.layout_img || id == R.id.tv_name) {
            // A shared-id view without a tag is ignored; a tag that is not an Integer would make
            // the cast below throw ClassCastException.
            Object tag = view.getTag();
            if (tag != null) {
                int click_type = (int) tag;
                if (click_type == CLICK_TAG_SECTION_RIGHT) {
                    showDialog(null, getCommonSectionData(), true);
                }
            }
        } else if (id == R.id.btn_template) {
            Object tag = view.getTag();
            if (tag != null) {
                int click_type = (int) tag;
                if (click_type == CLICK_TAG_TARGET_TEMPLATE) {
                    // Opens the template screen for this type; the chosen template returns through
                    // onSelectedTemplateEvent, which matches on the same Constants value.
                    IntentUtil.startTemplate(RadiateActivity.this, Constants.TEMPLATE_TYPE_TARGET, getString(R.string.txt_target_template));
                } else if (click_type == CLICK_TAG_DIAGNOSE_RESULT_TEMPLATE) { //诊断
                    IntentUtil.startTemplate(RadiateActivity.this, Constants.TEMPLATE_TYPE_DIAGNOSE_RESULT, getString(R.string.txt_diagnose_result_template));
                } else if (click_type == CLICK_TAG_ILLNESS_HISTORY_TEMPLATE) { //病史检查
                    IntentUtil.startTemplate(RadiateActivity.this, Constants.TEMPLATE_TYPE_ILLNESS_HISTORY_TEMPLATE, getString(R.string.txt_illness_history_template));
                }
            }
        } else if (id == R.id.btn_add_section) { //添加部位
            // Same add dialog as the section row: no preselected entry and isAdd true.
            showDialog(null, getCommonSectionData(), true);
        }
    }

    private void initChecktypeAutoLinearLayout() {
        // The helper inflates item_checktype_list for each tag and puts the text in tv_title; the
        // fields below set background, text color and padding for the unselected, selected and
        // pressed states.
        checkTypeAutoLinearLayoutUtil = new AutoLinearLayoutUtil<TagBean>(this, R.layout.item_checktype_list, R.id.tv_title, 0);
        checkTypeAutoLinearLayoutUtil.unselectedBackgroundRes = R.drawable.bg_tag_none;
        checkTypeAutoLinearLayoutUtil.selectedBackgroundRes = R.drawable.bg_checktype_normal;
        checkTypeAutoLinearLayoutUtil.pressedBackgroundRes = R.drawable.bg_checktype_selected;
        checkTypeAutoLinearLayoutUtil.unselectedTextColor = R.color.color_gray_e9;
        checkTypeAutoLinearLayoutUtil.selectedTextColor = R.color.color_gray_e9;
        checkTypeAutoLinearLayoutUtil.pressedTextColor = R.color.color_white;
        checkTypeAutoLinearLayoutUtil.unselectedPadding = new int[]{0, 4, 16, 4};
        checkTypeAutoLinearLayoutUtil.selectedPadding = new int[]{32, 4, 32, 4};
        checkTypeAutoLinearLayoutUtil.setSelectTagCallback(new AutoLinearLayoutUtil.SelectTagCallback<TagBean>() {
            @Override
            public void onSelected(int position, TagBean info) {
                // The callback marks the clicked position through selectTag, then writes the tag
                // name into the department line; the string resource takes the name as its
                // argument and is parsed with Html.fromHtml, so tag CT2 gives that text with CT2
                // filled in.
                checkTypeAutoLinearLayoutUtil.selectTag(position, true);
                tvRunDept.setText(Html.fromHtml(getString(R.string.txt_run_dept, info.name)));
            }

            @Override
            public void onMultiSelected(List<TagBean> infoList) {

            }
        });
    }

    private void initRunwayAutoLinearLayout() {
        // Same styling as the check-type row, but picking a route only marks the tag and changes
        // no other view.
        runWayAutoLinearLayoutUtil = new AutoLinearLayoutUtil<TagBean>(this, R.layout.item_checktype_list, R.id.tv_title, 0);
        runWayAutoLinearLayoutUtil.unselectedBackgroundRes = R.drawable.bg_tag_none;
        runWayAutoLinearLayoutUtil.selectedBackgroundRes = R.drawable.bg_checktype_normal;
        runWayAutoLinearLayoutUtil.pressedBackgroundRes = R.drawable.bg_checktype_selected;
        runWayAutoLinearLayoutUtil.unselectedTextColor = R.color.color_gray_e9;
        runWayAutoLinearLayoutUtil.selectedTextColor = R.color.color_gray_e9;
        runWayAutoLinearLayoutUtil.pressedTextColor = R.color.color_white;
        runWayAutoLinearLayoutUtil.unselectedPadding = new int[]{0, 4, 16, 4};
        runWayAutoLinearLayoutUtil.selectedPadding = new int[]{32, 4, 32, 4};
        runWayAutoLinearLayoutUtil.setSelectTagCallback(new AutoLinearLayoutUtil.SelectTagCallback<TagBean>() {
            @Override
            public void onSelected(int position, TagBean info) {
                runWayAutoLinearLayoutUtil.selectTag(position, true);
            }

            @Override
            public void onMultiSelected(List<TagBean> infoList) {

            }
        });
    }

    /**
     * 初始化CT／MR
     */
    public void initCheckType(List<TagBean> infoList) {
        // A list that Util.isEmpty reports as empty returns early, leaving the row's current tags
        // in place.
        if (Util.isEmpty(infoList)) {
            return;
        }
        // Old tags are cleared so a repeat call does not append; each new tag gets its list index
        // i as its position.
        layoutCheckType.removeAllViews();
        for (int i = 0; i < infoList.size(); i++) {
            TagBean info = infoList.get(i);
            View itemView = checkTypeAutoLinearLayoutUtil.createTagViewWithDrawable(i, info, info.name, null, true);
            layoutCheckType.addView(itemView);
        }
        // Called with -1, which matches none of the positions 0 to size-1 given to the tags above.
        checkTypeAutoLinearLayoutUtil.selectTag(-1, true);

    }

    /**
     * 初始化走向
     */
    public void initRunWay(List<TagBean> infoList) {
        if (Util.isEmpty(infoList)) {
            return;
        }
        layoutRunWay.removeAllViews();
        for (int i = 0; i < infoList.size(); i++) {
            TagBean info = infoList.get(i);
            View itemView = runWayAutoLinearLayoutUtil.createTagViewWithDrawable(i, info, info.name, null, true);
            layoutRunWay.addView(itemView);
        }
        // As in initCheckType, -1 lies outside the positions 0 to size-1 given to the tags.
        runWayAutoLinearLayoutUtil.selectTag(-1, true);
    }

    /**
     * 加载选择的部位和方法到布局中
     *
     * @param isEmpty true表示如果已选部位和方法为空就在layoutSelectedSection中添加
     *                一个默认的view(后面layoutSelectedSection有更新的话会把这个view删除
     *                然后添加新的view)
     */
    private void addSelectedSection(boolean isEmpty) {
        // Rebuilds every row from selectedList instead of appending, so rows match the list one to
        // one; an exception is printed and stops the loop, keeping the rows added so far.
        try {
            List<SelectSectionFunctionInfo> list = selectedList;
            if (!Util.isEmpty(list)) {
                // Clearing here also drops the placeholder row made by createDefaultView.
                layoutSelectedSection.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    // Declared final so the row's two click listeners can capture this entry.
                    final SelectSectionFunctionInfo sectionFunctionInfo = list.get(i);
                    View view = LayoutInflater.from(RadiateActivity.this).inflate(R.layout.view_selected_sections, null);
                    view.setTag(sectionFunctionInfo);
                    TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                    ImageView ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
                    ImageView ivDelete = (ImageView) view.findViewById(R.id.btn_delete);
                    ivArrow.setVisibility(View.GONE);
                    ivDelete.setVisibility(View.VISIBLE);
                    // Row text is the child name followed by the function name in brackets, e.g.
                    // child 腹部 and function X give 腹部【X】.
                    tvName.setText(sectionFunctionInfo.child.getName() + "【" + sectionFunctionInfo.function.getName() + "】");
                    tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击修改已选的部位
                            showDialog(sectionFunctionInfo, getCommonSectionData(), false);
                        }
                    });

                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //删除
                            removeView(sectionFunctionInfo);
                        }
                    });
                    layoutSelectedSection.addView(view);
                }
            } else {
                // With an empty list and isEmpty false nothing changes, so any existing rows stay
                // on screen.
                if (isEmpty) {
                    createDefaultView();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 创建一个默认的部位和方法view
     */
    private void createDefaultView() {
        // Placeholder row from the same layout; its arrow and delete icons keep the layout's own
        // visibility, and both the image area and the text open the add dialog. It is appended
        // without clearing the container first.
        View view = LayoutInflater.from(RadiateActivity.this).inflate(R.layout.view_selected_sections, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        LinearLayout layoutLeft = (LinearLayout) view.findViewById(R.id.layout_img);
        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    /**
     * 移除已经选择的部位和方法和它相关联的view
     */
    private void removeView(SelectSectionFunctionInfo sectionFunctionInfo) {
        // indexOf finds the entry by equals, and that index is also the row's child index because
        // addSelectedSection builds rows in list order; an entry not in the list removes nothing.
        int index = selectedList.indexOf(sectionFunctionInfo);
        if (index >= 0) {
            layoutSelectedSection.removeViewAt(index);
            selectedList.remove(sectionFunctionInfo);
        }
        //如果selectedList为空就添加一个默认的view
        if (Util.isEmpty(selectedList)) {
            // With the list empty and isEmpty true, addSelectedSection only appends the
            // placeholder row.
            addSelectedSection(true);
        }

    }

    /**
     * Opens the section dialog with a fresh list of common sections; the entry is null when adding
     * and the tapped entry when editing, and isAdd tells the dialog which case applies.
     */
    private void showDialog(SelectSectionFunctionInfo selectedSectionFunctionInfo, List<SectionFunctionInfo> commonList, boolean isAdd) {
        SelectSectionDialog.showDialog(RadiateActivity.this)
                .bindData(commonList)
                .setSelectData(selectedSectionFunctionInfo)
                .setAdd(isAdd)
                .setClickCallback(new SelectSectionDialog.OnClickCallback() {
                    @Override
                    public void onClick(ArrayList<SelectSectionFunctionInfo> list) {
                        if (!Util.isEmpty(list)) {
                            // New picks are appended, then the result of ListUtil.removeDuplicates
                            // becomes selectedList; the cast needs that result to be an ArrayList
                            // or it throws. E.g. list [A] plus picks [A, B] is [A, A, B] before
                            // the call.
                            selectedList.addAll(list);
                            List<SelectSectionFunctionInfo> sectionFunctionInfos = ListUtil.removeDuplicates(selectedList);
                            selectedList = (ArrayList<SelectSectionFunctionInfo>) sectionFunctionInfos;
                            // The list is non-empty here, so the false flag never takes effect and
                            // all rows are rebuilt.
                            addSelectedSection(false);
                        }
                    }

                    @Override
                    public void returnSelectedData(SelectSectionFunctionInfo info) {
                        if (info != null) {
                            // An entry the dialog reports as not selected loses its row and its
                            // list entry; a selected one changes nothing here.
                            boolean isSelect = info.isSelect;
                            if (!isSelect) {
                                removeView(info);
                            }
                        }
                    }
                });
    }

    private void setCheckTargetInfo(TemplateBean info) {
        // info is read without a null check, so the event must carry a template; the same holds
        // for the two setters below.
        tvTargetName.setText(info.content);
    }

    private void setDiagnoseResultInfo(TemplateBean info) {
        tvDiagnoseResult.setText(info.content);
    }

    private void setIllnessHistoryResultInfo(TemplateBean info) {
        tvIllnessHistory.setText(info.content);
    }

    /**
     * MAIN delivery runs this on the UI thread, which the setters need because they change views.
     * Types other than the three template constants are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedTemplateEvent(Event.SelectedTemplateEvent event) {
        if (event != null) {
            int type = event.type;
            TemplateBean info = event.info;
            if (type == Constants.TEMPLATE_TYPE_TARGET) { //检查目的
                setCheckTargetInfo(info);
            } else if (type == Constants.TEMPLATE_TYPE_DIAGNOSE_RESULT) { //诊断
                setDiagnoseResultInfo(info);
            } else if (type == Constants.TEMPLATE_TYPE_ILLNESS_HISTORY_TEMPLATE) { //病史及检查
                setIllnessHistoryResultInfo(info);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no template event reaches the views of a finished
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sample tags: five entries with codes 0 to 4, named CT plus the index for CHECKTYPE_DEFAULT
     * and 步行 plus the index for CHECKTYPE_RUNWAY, e.g. index 3 gives code 3 and name CT3. Any
     * other type leaves code and name unset.
     */
    private List<TagBean> testCheckTypeData(int checktype) {
        List<TagBean> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            TagBean info = new TagBean();
            info.type = checktype;
            if (checktype == Constants.CHECKTYPE_DEFAULT) {
                info.code=i+"";
                info.name = "CT" + i;
            } else if (checktype == Constants.CHECKTYPE_RUNWAY) {
                info.code=i+"";
                info.name = "步行" + i;
            }
            list.add(info);
        }
        return list;
    }

    /**
     * Eight sections, all named 腹部, with ids made by joining strings, so index 0 gives 110000 and
     * index 7 gives 110007; every call builds a new list.
     */
    private List<SectionFunctionInfo> getCommonSectionData() {
        ArrayList<SectionFunctionInfo> list = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            SectionFunctionInfo info = new SectionFunctionInfo();
            info.setId("11000" + i);
            info.setName("腹部");
            list.add(info);
        }
        return list;
    }
}
