/*
 * Lets the user build a list of selected departments, starting from a JSON array passed in the
 * launching Intent and returning the edited list as JSON when confirmed. The list is shown twice:
 * as rows in layoutSection and as removable rows in layoutSelectedSection, each rebuilt from the
 * list fields by addSectionView and createSelectedView. Adding goes through SelectSectionDialog,
 * whose callback merges the picked items and rebuilds both layouts. Removing goes through
 * removeView, which drops the matching child view by list index before dropping the item itself.
 */
package com.dj.drawbill.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dj.drawbill.R;
import com.dj.drawbill.adapter.multi_select.SectionFunctionInfo;
import com.dj.drawbill.adapter.multi_select.SelectSectionFunctionInfo;
import com.dj.drawbill.constants.Constants;
import com.dj.drawbill.views.dialog.SelectSectionDialog;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.util.ListUtil;
import com.ha.cjy.common.util.StringUtil;
import com.ha.cjy.common.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择科室界面
 */
public class SelectSectionActivity extends BaseActivity implements View.OnClickListener {

    private TextView btnCancel;
    private TextView btnSure;
    private TextView tvTitle;
    /**
     * 常用选择科室界面
     */
    private LinearLayout layoutSection;
    /**
     * 新增选择科室按钮
     */
    private LinearLayout btnAddSection;
    /**
     * 已选择科室数目
     */
    private TextView tvSelectedSectionTotalCount;
    /**
     * 已选择科室界面
     */
    private LinearLayout layoutSelectedSection;

    /**
     * Current selection, serialized back to the caller on confirm; its order matches the children
     * of layoutSelectedSection.
     */
    private ArrayList<SelectSectionFunctionInfo> selectedList = new ArrayList<>();
    /**
     * Items shown in layoutSection; after initData or an add it refers to the same list object as
     * selectedList, so a change made through one field shows through the other.
     */
    private ArrayList<SelectSectionFunctionInfo> addSelectedList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_select_section);
    }

    @Override
    public void initData() {
        // 已选科室数据，格式："[{},{},{}]"
        String selectedSection = getIntent().getStringExtra(Constants.DATA_SELECTED_SECTION);
        // When the extra is missing or empty nothing is built, leaving both lists empty and both
        // layouts untouched.
        if (!StringUtil.isEmpty(selectedSection)) {
            // parseArray yields a List that is cast to ArrayList; a null result is replaced with
            // an empty list below so later size and add calls have a list to work on.
            selectedList = (ArrayList<SelectSectionFunctionInfo>) JSON.parseArray(selectedSection, SelectSectionFunctionInfo.class);
            if (selectedList == null) {
                selectedList = new ArrayList<>();
            }
            addSelectedList = selectedList;

            // Rows are built only for a non-empty list; addSectionView and createSelectedView
            // write into layouts found in initView, so that lookup must already have happened.
            if (!Util.isEmpty(selectedList)) {
                // 初始化常用选择科室的数据
                addSectionView();

                // 添加已选科室列表界面
                createSelectedView();
            }
        }
    }

    @Override
    public void initView() {
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnSure = (TextView) findViewById(R.id.btn_submit);
        btnSure.setText(getString(R.string.txt_sure_ok));
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.txt_select_section));

        layoutSection = (LinearLayout) findViewById(R.id.layout_section);
        btnAddSection = (LinearLayout) findViewById(R.id.btn_add_section);

        tvSelectedSectionTotalCount = (TextView) findViewById(R.id.tv_selected_total_count);
        layoutSelectedSection = (LinearLayout) findViewById(R.id.layout_selected_section);
    }

    @Override
    public void initListener() {
        btnCancel.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        btnAddSection.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) { // 取消
            finish();
        } else if (id == R.id.btn_submit) { // 确定
            // The result uses the same extra key and JSON-array format as the input, so the caller
            // can pass it back in on the next launch; cancel finishes without setting a result.
            setResult(RESULT_OK, new Intent().putExtra(Constants.DATA_SELECTED_SECTION, JSON.toJSONString(selectedList)));
            finish();
        } else if (id == R.id.btn_add_section) { // 添加科室
            // A null selection with isClearSelected true opens the dialog for adding new
            // departments.
            showDialog(null, getCommonSectionData(), true);
        }
    }

    /**
     * 初始化 常用选择科室数据
     */
    private void addSectionView() {
        // Clearing first makes the rows a fresh copy of addSelectedList, so child i stays in step
        // with item i, which removeView relies on.
        layoutSection.removeAllViews();
        for (int i = 0; i < addSelectedList.size(); i++) {
            final SelectSectionFunctionInfo temp = addSelectedList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.view_add_section, null);
            view.setTag(temp);
            TextView tvSectionName = (TextView) view.findViewById(R.id.tv_select_section);
            tvSectionName.setText(temp.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a row reopens the dialog preselected with that item and in edit
                    // rather than add mode.
                    showDialog(temp, getCommonSectionData(), false);
                }
            });
            layoutSection.addView(view);
        }
    }

    /**
     * 显示选择科室对话框
     *
     * @param selectedInfo    已选中的信息
     * @param secondList      可选科室数据
     * @param isClearSelected 是否为新增选择
     */
    private void showDialog(SelectSectionFunctionInfo selectedInfo, List<SectionFunctionInfo> secondList, boolean isClearSelected) {
        // The dialog reports two outcomes: onClick delivers newly picked items to merge, and
        // returnSelectedData delivers one item to remove when its isSelect is false.
        SelectSectionDialog.showDialog(this).bindData(secondList).setSelectData(selectedInfo).setAdd(isClearSelected).setClickCallback(new SelectSectionDialog.OnClickCallback() {
            @Override
            public void onClick(ArrayList<SelectSectionFunctionInfo> selectList) {
                // 添加科室
                if (!Util.isEmpty(selectList)) {
                    // Picked items are appended, then the list from ListUtil.removeDuplicates is
                    // cast back to ArrayList and becomes the selection; both layouts are rebuilt
                    // afterwards so their child order follows the new list.
                    selectedList.addAll(selectList);
                    List validList = ListUtil.removeDuplicates(selectedList);
                    selectedList = (ArrayList) validList;

                    addSelectedList = selectedList;
                    // 添加科室列表项
                    createSelectedView();
                    // 科室选择列表项
                    addSectionView();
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
     * 创建已选科室列表界面
     */
    private void createSelectedView() {
        // On an empty list the existing rows and the count text are left as they are.
        if (!Util.isEmpty(selectedList)) {
            layoutSelectedSection.removeAllViews();
            for (int i = 0; i < selectedList.size(); i++) {
                final SelectSectionFunctionInfo sectionFunctionInfo = selectedList.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.view_selected_section, null);
                view.setTag(sectionFunctionInfo);
                ImageView btnRemove = (ImageView) view.findViewById(R.id.btn_delete);
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                tvName.setText(sectionFunctionInfo.getName());

                // 点击删除图标
                btnRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        removeView(sectionFunctionInfo);
                    }
                });
                layoutSelectedSection.addView(view);
            }
            setTotalCount(selectedList.size());
        }
    }

    /**
     * 移除视图
     */
    private void removeView(SelectSectionFunctionInfo sectionFunctionInfo) {
        // indexOf relies on SelectSectionFunctionInfo equality; each view is removed before its
        // item because the index can only be found while the item is still in the list.
        int index = selectedList.indexOf(sectionFunctionInfo);
        if (index >= 0) {
            layoutSelectedSection.removeViewAt(index);
        }
        int addIndex = addSelectedList.indexOf(sectionFunctionInfo);
        if (addIndex >= 0) {
            layoutSection.removeViewAt(addIndex);

            addSelectedList.remove(sectionFunctionInfo);
        }

        selectedList.remove(sectionFunctionInfo);// 移除数据

        setTotalCount(selectedList.size());
    }

    /**
     * 设置已选科室总数
     */
    private void setTotalCount(int totalCount) {
        // The count is turned into a string with "" + totalCount before being formatted into the
        // resource string.
        tvSelectedSectionTotalCount.setText(getString(R.string.txt_selected_section_total_count, "" + totalCount));
    }

    // 可选科室数据
    private List<SectionFunctionInfo> getCommonSectionData() {
        // Builds 8 entries whose ids are formed by string concatenation, e.g. i = 3 gives "11000"
        // + 3 = "110003", so ids run from "110000" to "110007"; every entry has the same name, and
        // a new list is built on each call.
        List<SectionFunctionInfo> list = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            SectionFunctionInfo info = new SectionFunctionInfo();
            info.setId("11000" + i);
            info.setName("腹部");
            list.add(info);
        }
        return list;
    }
}
