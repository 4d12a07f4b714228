/*
 * Shows a bottom-sheet style dialog for picking sections in two levels. The static showDialog
 * keeps one live instance in a shared field. It inflates a tab strip over a ViewPager of list
 * pages and starts RequestSectionListTask; that task's callback, or bindData, fills the
 * first-level list. Tapping a parent loads its children into the second page, and tapping a child
 * toggles it into or out of the result list. Any entry preset with setSelectData is located and
 * expanded once the list arrives, and dismiss hands the result list and that entry to the
 * registered OnClickCallback.
 */
package com.dj.drawbill.views.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.drawbill.R;
import com.dj.drawbill.adapter.multi_select.RequestSectionListTask;
import com.dj.drawbill.adapter.multi_select.SectionFunctionInfo;
import com.dj.drawbill.adapter.multi_select.SectionListAdapter;
import com.dj.drawbill.adapter.multi_select.SelectSectionFunctionInfo;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.ui.widget.PagerViewAdapter;
import com.ha.cjy.common.util.ScreenUtil;
import com.ha.cjy.common.util.StringUtil;
import com.ha.cjy.common.util.ToastUtil;
import com.ha.cjy.common.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * The fluent setters return the static instance rather than this, so chained calls only reach this
 * object when it was created through showDialog.
 */
public class SelectSuperSoundSectionDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Shared by showDialog, the fluent setters and onDetachedFromWindow; only one instance is
     * meant to be tracked at a time.
     */
    private static SelectSuperSoundSectionDialog dialog;
    private RelativeLayout layoutRoot, layoutSearch;
    private ImageView btnClose;
    private TextView btnCancel ,tvSelectedSection;
    private EditText etKeyword;
    private Context context;
    private OnClickCallback clickCallback;
    private boolean isAdd;
    /**
     * Preset entry located by locationData; it must be set before the section list is delivered,
     * because it is read only in the task callback and in bindData.
     */
    private SelectSectionFunctionInfo selectedData ;//进入已选择的数据

    public SelectSuperSoundSectionDialog(@NonNull Context context) {
        super(context);
    }

    public SelectSuperSoundSectionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Any dialog already tracked is dismissed first, and that dismiss fires its own callback with
     * its result, then a fresh instance with the style_dialog theme is built and shown.
     */
    public static SelectSuperSoundSectionDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new SelectSuperSoundSectionDialog(context, R.style.style_dialog);
            // The instance is assigned to the static field before this runs, because
            // allowCancelOutside works on that field and does nothing while it is null.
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

        // The window is pinned to the bottom at full width and 65 percent of screen height; for a
        // 1920 pixel screen the cast gives 1248 pixels.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        getWindow().setGravity(Gravity.BOTTOM);
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = (int) (ScreenUtil.getScreenHeight(getContext()) * 0.65d);
        getWindow().setAttributes(p);
    }

    @Override
    public void initView() {
        super.initView();
        initalize();
    }

    @Override
    public void initListener() {
        super.initListener();
        // These fields are assigned in initalize, so initView has to run before this method.
        layoutRoot.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void initalize() {
        context = getContext();
        // The layout is inflated with a null parent and then set as the content, so each view
        // below is looked up in dialogView.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_select_supersound_section, null);
        setContentView(dialogView);

        layoutRoot = dialogView.findViewById(R.id.layout_root);
        btnClose = dialogView.findViewById(R.id.btn_close);
        mTabLayout = dialogView.findViewById(R.id.tab);
        mViewPager = dialogView.findViewById(R.id.view_pager);
        layoutSearch = dialogView.findViewById(R.id.layout_search);
        // The cancel button and the keyword field live inside the search bar, so they are looked
        // up in layoutSearch.
        btnCancel = layoutSearch.findViewById(R.id.btn_cancel);
        etKeyword = layoutSearch.findViewById(R.id.et_keyword);
        tvSelectedSection = dialogView.findViewById(R.id.tv_selected_section);

        initEditListener();

        mTabLayout.setTabRippleColor(ColorStateList.valueOf(getContext().getResources().getColor(R.color.color_white)));
        mTabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Three pages back the ViewPager, but only the first two get a layout manager and an
        // adapter below.
        RecyclerView mOneListView = new RecyclerView(getContext());
        RecyclerView mTwoListView = new RecyclerView(getContext());
        RecyclerView mThreeListView = new RecyclerView(getContext());

        List<RecyclerView> pagerViews = new ArrayList<>();
        pagerViews.add(mOneListView);
        pagerViews.add(mTwoListView);
        pagerViews.add(mThreeListView);

        PagerViewAdapter pagerViewAdapter = new PagerViewAdapter(pagerViews);
        mViewPager.setAdapter(pagerViewAdapter);
        //绑定tablayout和viewpager，让两者了解对方存在。
        mTabLayout.setupWithViewPager(mViewPager);

        // The label is set after setupWithViewPager because that call rebuilds the tabs from the
        // pager adapter and would replace earlier text.
        mTabLayout.getTabAt(0).setText(R.string.txt_select_please);

        mOneListView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mOneListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mOneListAdapter = new SectionListAdapter();
        mOneListView.setAdapter(mOneListAdapter);
        // First-level taps go through clickFirstTab, which opens page 1 when the parent has
        // children.
        mOneListAdapter.setOnItemClickListener(mParentItemClickListener);

        mTwoListView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTwoListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mTwoListAdapter = new SectionListAdapter();
        mTwoListView.setAdapter(mTwoListAdapter);
        // Second-level taps go through clickSecondTab, which toggles the child and updates result.
        mTwoListAdapter.setOnItemClickListener(mChildItemClickListener);

        // No items appear until callback stores the returned list in mOneList and then runs
        // locationData.
        new RequestSectionListTask(getContext(), callback).execute();
    }

    /**
     * The selected-parent label and the search bar take turns: when the label is shown, the search
     * bar is hidden, and the reverse.
     */
    private void showSelectedTextView(String text,boolean visibled){
        if (visibled){
            tvSelectedSection.setVisibility(View.VISIBLE);
            tvSelectedSection.setText(text);
            layoutSearch.setVisibility(View.GONE);
        }else {
            tvSelectedSection.setVisibility(View.GONE);
            layoutSearch.setVisibility(View.VISIBLE);
        }
    }

    private void initEditListener() {
        //软件盘搜索
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the keyboard search action and a hardware Enter key; returning true
                // consumes the event whether or not a keyword was typed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (StringUtil.isEmpty(getKeyword())) {
                        ToastUtil.show(context, "请输入搜索关键词");
                        return true;
                    }
                    return true;
                }
                return false;
            }
        });

        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private String getKeyword() {
        return etKeyword.getText().toString();
    }

    /**
     * Blocks moving to tab 0 or tab 1 until a parent with children has filled mTwoList, by
     * reselecting the last accepted tab.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        // Starts at 0 and records the last tab that passed the check, so a rejected switch snaps
        // back to it.
        private int mCurrentPosition;

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            switch (tab.getPosition()) {
                case 0:
                    if (mTwoList == null) {
                        mTabLayout.getTabAt(mCurrentPosition).select();
                        return;
                    }
                    showSelectedTextView("",false);
                    break;
                case 1:
                    if (mTwoList == null) {
                        mTabLayout.getTabAt(mCurrentPosition).select();
                        return;
                    }
                    // Tab 1 shows the chosen parent's name in place of the search bar;
                    // mCurrentOneSelect is valid here because mTwoList is only set after a parent
                    // is picked.
                    showSelectedTextView(mOneList.get(mCurrentOneSelect).getName(),true);
                    break;
                default:
                    break;
            }
            mCurrentPosition = tab.getPosition();
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }
    };

    ViewPager mViewPager;
    TabLayout mTabLayout;
    /**
     * Index -1 means nothing has been picked at that level yet.
     */
    int mCurrentOneSelect = -1, mCurrentTwoSelect = -1;

    /**
     * mTwoList is the selected parent's own children list, so selection flags stay on those child
     * objects when the user switches to another parent and back.
     */
    List<SectionFunctionInfo> mOneList, mTwoList;
    SectionListAdapter mOneListAdapter, mTwoListAdapter;

    private BaseQuickAdapter.OnItemClickListener mParentItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            clickFirstTab(position);
        }
    };

    private void clickFirstTab(int position){
        try {
            // Tapping the current parent again does not reset it; it only reopens page 1 when that
            // parent has children.
            if (mCurrentOneSelect == position) {
                if (!Util.isEmpty(mOneList.get(mCurrentOneSelect).getChildren())) {
                    mViewPager.setCurrentItem(1, true);
                }
                return;
            }
            //取消之前的一级选中项
            if (mCurrentOneSelect != -1) {
                // The previous parent is cleared first so only one first-level row shows as
                // selected.
                mOneList.get(mCurrentOneSelect).setSelect(false);
                mOneListAdapter.notifyItemChanged(mCurrentOneSelect);
            }
            mCurrentOneSelect = position;
            mOneList.get(mCurrentOneSelect).setSelect(true);
            mOneListAdapter.notifyItemChanged(mCurrentOneSelect);
            SectionFunctionInfo itemData = mOneList.get(mCurrentOneSelect);
            // mTwoList becomes null when the parent has no children, which keeps the tab listener
            // from leaving the current tab.
            mTwoList = itemData.getChildren();
            mTwoListAdapter.setNewData(mTwoList);
            // For a parent with no children the pager stays on page 0 and the tab 1 label keeps
            // its old text.
            if (mTwoList == null || mTwoList.size() == 0) {
                return;
            }
            mTabLayout.getTabAt(1).setText(itemData.getName());
            //有的分类没有二级菜单返回直接返回一级对象，不需要进入二级菜单
            mViewPager.setCurrentItem(1, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BaseQuickAdapter.OnItemClickListener mChildItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            clickSecondTab(position);
        }
    };

    private void clickSecondTab(int position){
        try {
            // The toggle runs before setResultFinish, which reads the child's new flag: an
            // unselected child becomes selected and is added, and a second tap clears it and
            // removes it.
            isSelect(position);
            if (mCurrentTwoSelect != position) {
                mCurrentTwoSelect = position;
            }
            //选中
            setResultFinish(mOneList.get(mCurrentOneSelect), mTwoList.get(mCurrentTwoSelect));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换二级条目的选中状态
     *
     * @return 之前已经选中过返回true
     */
    private boolean isSelect(int position) {
        // Each call flips the stored flag and refreshes only that row of the second-level list.
        if (mTwoList.get(position).isSelect()) {//之前已经选中过
            mTwoList.get(position).setSelect(false);
            mTwoListAdapter.notifyItemChanged(position);
            return true;
        } else {
            mTwoList.get(position).setSelect(true);
            mTwoListAdapter.notifyItemChanged(position);
        }
        return false;
    }

    /**
     * After the list loads, the preset entry is located so its parent opens and its child is
     * marked.
     */
    private RequestSectionListTask.Callback callback = new RequestSectionListTask.Callback() {
        @Override
        public void callback(List<SectionFunctionInfo> list) {
            mOneList = list;
            mOneListAdapter.setNewData(mOneList);
            locationData(selectedData);
        }
    };

    /**
     * Picks add up across parents; the list is only cleared when the dialog object is discarded.
     */
    private ArrayList<SelectSectionFunctionInfo> result = new ArrayList<>();//选择的集合

    private void setResultFinish(SectionFunctionInfo parent, SectionFunctionInfo function) {
        try {
            if (result == null) {
                result = new ArrayList<>();
            }
            // A new wrapper is built for each tap, so the remove call below finds an earlier entry
            // only if SelectSectionFunctionInfo.equals treats two wrappers with matching data as
            // equal.
            SelectSectionFunctionInfo selectedData = new SelectSectionFunctionInfo();
            selectedData.parent = parent;
            selectedData.function = function;
            selectedData.id = parent.getId() + function.getId();
            // The display name is the parent name followed by the child name in 【】 brackets.
            selectedData.name = parent.getName() + "【" + function.getName() + "】";
            selectedData.isSelect = function.isSelect();
            if (function.isSelect()) {//选中添加
                result.add(selectedData);
            } else {
                result.remove(selectedData);//再次点击去除
            }
            // When the tapped pair matches the preset entry, its flag is kept in step, so
            // returnSelectedData reports whether it is still chosen.
            if (selectedData.equals(this.selectedData)){
                this.selectedData.isSelect = function.isSelect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接口获取分类数据
     */
    public SelectSuperSoundSectionDialog bindData(List<SectionFunctionInfo> list) {
        // An empty or null list is ignored and keeps any data already loaded; otherwise it
        // replaces mOneList and locates the preset entry again.
        if (!Util.isEmpty(list)) {
            mOneList = list;
            mOneListAdapter.setNewData(mOneList);
            locationData(selectedData);
        }
        return dialog;
    }

    /**
     * 进入已经选择的数据
     * @param selectedData
     * @return
     */
    public SelectSuperSoundSectionDialog setSelectData(SelectSectionFunctionInfo selectedData){
        this.selectedData = selectedData;
        return dialog;
    }

    /**
     * 是否可以添加
     *
     * @param add
     */
    public SelectSuperSoundSectionDialog setAdd(boolean add) {
        isAdd = add;
        return dialog;
    }

    /**
     * 定位已选择的数据的位置
     * @param selectedData
     */
    private void locationData(SelectSectionFunctionInfo selectedData){
        // clickSecondTab toggles the flag, so it is only called when the stored child is still
        // unselected; running this twice leaves it selected. If the parent is not found, mTwoList
        // may still be null; the exception is caught and printed.
        if (selectedData != null) {
            try {
                // indexOf relies on SectionFunctionInfo equality, and -1 leaves both levels
                // untouched.
                int parent = mOneList.indexOf(selectedData.parent);// 查找位置
                if (parent >= 0) {
                    clickFirstTab(parent);// 点击并展开
                }
                // 在展开的二级列表里面查找位置
                int child = mTwoList.indexOf(selectedData.function);
                if (child >= 0 && !mTwoList.get(child).isSelect()) {
                    clickSecondTab(child);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close and cancel buttons act; the cancel button empties the keyword field, and
        // a tap on the root layout does nothing.
        if (v == null) return;
        int viewId = v.getId();
        if (viewId == R.id.btn_close) {
            this.dismiss();
        } else if (viewId == R.id.btn_cancel){
            etKeyword.setText("");
        } else if (viewId == R.id.layout_root) {
        }
    }

    @Override
    public void dismiss() {
        // Each dismiss, whether from the close button, from showDialog replacing this dialog or
        // from another caller, reports the current result list and preset entry before the window
        // closes.
        if (clickCallback != null) {
            clickCallback.onClick(result);
            clickCallback.returnSelectedData(selectedData);
        }
        super.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Compares with this so a late detach of a replaced dialog does not clear the newer
        // instance that showDialog stored.
        if (dialog == this) {
            dialog = null;
        }
    }

    /**
     * 设置回调
     *
     * @param callback
     */
    public void setClickCallback(OnClickCallback callback) {
        this.clickCallback = callback;
    }

    /**
     * onClick receives every chosen parent and child pair; returnSelectedData returns the preset
     * entry with its updated isSelect flag, or null if none was set.
     */
    public interface OnClickCallback {
        void onClick(ArrayList<SelectSectionFunctionInfo> result);
        void returnSelectedData(SelectSectionFunctionInfo selectedData);
    }
}
