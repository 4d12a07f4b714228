/*
 * Presents a bottom-sheet picker for a three-level department, system and function tree, with one
 * ViewPager page and one tab per level, plus a five-column grid of common sections.
 * RequestSectionListTask delivers the first level. Its callback, like bindData, fills page 0 and
 * then replays selectedData through locationData, which clicks each level in turn. Tapping a
 * department or system fills the next page and moves to it. Tapping a function toggles its flag
 * and adds or removes a SelectSectionFunctionInfo in result, so several functions can be picked. A
 * pick does not close the dialog; the close button or the background does, and dismiss hands
 * result and selectedData to the callback.
 */
package com.dj.drawbill.views.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.drawbill.R;
import com.dj.drawbill.adapter.CommonSectionAdapter;
import com.dj.drawbill.adapter.multi_select.RequestSectionListTask;
import com.dj.drawbill.adapter.multi_select.SectionFunctionInfo;
import com.dj.drawbill.adapter.multi_select.SectionListAdapter;
import com.dj.drawbill.adapter.multi_select.SelectSectionFunctionInfo;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.ui.widget.PagerViewAdapter;
import com.ha.cjy.common.ui.widget.list.GridSpacingItemDecoration;
import com.ha.cjy.common.util.ScreenUtil;
import com.ha.cjy.common.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择科室对话框
 */
public class SelectSectionDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Shared instance returned by showDialog and the chained setters; cleared on detach only while
     * it still points at the detaching object.
     */
    private static SelectSectionDialog dialog;
    private Context context;
    private RelativeLayout layoutRoot;
    private ImageView btnClose;
    private RecyclerView layoutContainer;
    private CommonSectionAdapter adapter;
    private boolean isAdd; //列表可以添加

    SectionListAdapter mOneListAdapter, mTwoListAdapter, mThreeListAdapter;   //三级列表的适配器
    List<SectionFunctionInfo> mOneList, mTwoList, mThreeList;   //三级列表的数据
    ViewPager mViewPager;   //三级列表的页面
    TabLayout mTabLayout;   //分类的tab
    /**
     * Selected row per level, -1 when none. clickFirstTab resets the system index, and the lists
     * at lower levels are replaced along with it.
     */
    int mCurrentOneSelect = -1, mCurrentTwoSelect = -1, mCurrentThreeSelect = -1;
    /**
     * Selection to restore once data arrives: locationData walks its parent, child and function.
     * Its isSelect flag follows the user's toggles when the same function is tapped.
     */
    private SelectSectionFunctionInfo selectedData;

    /**
     * Functions ticked in this dialog. setResultFinish adds and removes entries, and dismiss
     * passes the whole list to the callback.
     */
    private ArrayList<SelectSectionFunctionInfo> result = new ArrayList<>();

    private OnClickCallback clickCallback;

    /**
     * Keeps the user off the system or function tab while that level has no list, by reselecting
     * the tab that was last accepted. mCurrentPosition starts at 0, the department tab.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {

        private int mCurrentPosition;

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            switch (tab.getPosition()) {
                case 1:
                    if (mTwoList == null) {
                        mTabLayout.getTabAt(mCurrentPosition).select();
                        return;
                    }
                    break;
                case 2:
                    if (mThreeList == null) {
                        mTabLayout.getTabAt(mCurrentPosition).select();
                        return;
                    }
                    break;
            }
            mCurrentPosition = tab.getPosition();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Receives the department list from the task. The selection is restored here because
     * setSelectData may run before any list exists.
     */
    private RequestSectionListTask.Callback callback = new RequestSectionListTask.Callback() {
        @Override
        public void callback(List<SectionFunctionInfo> result) {
            mOneList = result;
            mOneListAdapter.setNewData(mOneList);
            locationData(selectedData);
        }
    };


    //第一个tab点击事件--科室
    private BaseQuickAdapter.OnItemClickListener mParentItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            clickFirstTab(position);
        }
    };

    /**
     * A second tap on the current department only moves to page 1, and only if it has systems.
     * Otherwise the highlight moves, the new department's children become page 1, and the function
     * level is cleared. Example: tapping row 3 while row 1 is selected unmarks row 1, marks row 3,
     * loads its children and shows page 1 titled with its name. Exceptions, such as a position
     * past the list, are printed and ignored.
     */
    private void clickFirstTab(int position) {
        try {
            if (mCurrentOneSelect == position) {
                if (!Util.isEmpty(mOneList.get(mCurrentOneSelect).getChildren())) {
                    //在同一个科室下，就选择系统
                    mViewPager.setCurrentItem(1, true);
                }
                return;
            }

            if (mCurrentOneSelect != -1) {
                mOneList.get(mCurrentOneSelect).setSelect(false);
                mOneListAdapter.notifyItemChanged(mCurrentOneSelect);
            }
            mCurrentOneSelect = position;
            mOneList.get(mCurrentOneSelect).setSelect(true);
            mOneListAdapter.notifyItemChanged(mCurrentOneSelect);
            SectionFunctionInfo parent = mOneList.get(mCurrentOneSelect);
            // mCurrentTwoSelect still indexes the previous mTwoList, so the flag is cleared on the
            // old department's child before the list is swapped; no redraw is needed because the
            // adapter gets the new list next.
            if (mCurrentTwoSelect != -1) {
                mTwoList.get(mCurrentTwoSelect).setSelect(false);
            }
            mTwoList = parent.getChildren();
            mTwoListAdapter.setNewData(mTwoList);

            // A department with no children stays on the first page. An empty but non-null list
            // still lets tab 1 open. The third level and mCurrentTwoSelect are reset here as well.
            if (mTwoList == null || mTwoList.size() == 0) {
                mTabLayout.getTabAt(2).setText(null);
                mThreeList = null;
                mCurrentTwoSelect = -1;
                return;
            }

            // Tab 1 takes the department name and tab 2 is blanked, because the function level no
            // longer belongs to the new department.
            mTabLayout.getTabAt(1).setText(parent.getName());
            mViewPager.setCurrentItem(1, true);
            mTabLayout.getTabAt(2).setText(null);
            mThreeList = null;
            mCurrentTwoSelect = -1;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //第一个tab点击二级菜单
    private BaseQuickAdapter.OnItemClickListener mChildItemClickListener = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            clickSecondTab(position);
        }
    };

    /**
     * Works like clickFirstTab one level down. A second tap on the selected system opens page 2 if
     * it has functions. A new system moves the highlight and takes that system's children as
     * mThreeList.
     */
    private void clickSecondTab(int position) {
        try {
            if (mCurrentTwoSelect == position) {
                if (!Util.isEmpty(mTwoList.get(mCurrentTwoSelect).getChildren())) {
                    mViewPager.setCurrentItem(2, true);
                }
                return;
            }
            if (mCurrentTwoSelect != -1) {
                mTwoList.get(mCurrentTwoSelect).setSelect(false);
                mTwoListAdapter.notifyItemChanged(mCurrentTwoSelect);
            }
            mCurrentTwoSelect = position;
            mTwoList.get(mCurrentTwoSelect).setSelect(true);
            mTwoListAdapter.notifyItemChanged(mCurrentTwoSelect);
            SectionFunctionInfo parent = mTwoList.get(mCurrentTwoSelect);
            mThreeList = parent.getChildren();

            // Without functions the pager stays on page 1, and the third adapter and the tab 2
            // text are left as they were.
            if (mThreeList == null || mThreeList.size() == 0) {
                return;
            }

            mThreeListAdapter.setNewData(mThreeList);
            mTabLayout.getTabAt(2).setText(parent.getName());
            mViewPager.setCurrentItem(2, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //第一个tab点击三级菜单
    private BaseQuickAdapter.OnItemClickListener mFunctionItemClickListener = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            clickThreeTab(position);
        }
    };

    /**
     * Toggles the tapped function and records the change under the current department and system.
     * Each tap flips only its own row, so several functions can be ticked at once;
     * mCurrentThreeSelect just keeps the last tapped index.
     */
    private void clickThreeTab(int position) {
        try {
            //切换选中状态
            isSelect(position);
            if (mCurrentThreeSelect != position) {
                mCurrentThreeSelect = position;
            }
            setResultFinish(mOneList.get(mCurrentOneSelect), mTwoList.get(mCurrentTwoSelect), mThreeList.get(mCurrentThreeSelect));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the flag of one function row and redraws it. Returns true when the row was selected
     * before the flip; clickThreeTab ignores the result.
     */
    private boolean isSelect(int position) {
        if (mThreeList.get(position).isSelect()) {
            mThreeList.get(position).setSelect(false);
            mThreeListAdapter.notifyItemChanged(position);

            return true;
        }

        mThreeList.get(position).setSelect(true);
        mThreeListAdapter.notifyItemChanged(position);

        return false;
    }

    /**
     * Closes any instance still showing, which fires that instance's callback, then always builds
     * a fresh one, so the lists load again and no earlier picks remain in result.
     */
    public static SelectSectionDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new SelectSectionDialog(context, R.style.style_dialog);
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

    public SelectSectionDialog(@NonNull Context context) {
        super(context);
    }

    public SelectSectionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        getWindow().setGravity(Gravity.BOTTOM);
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is 65% of the screen: a 2000 px screen gives (int)(2000 * 0.65) = 1300.
        attributes.height = (int) (ScreenUtil.getScreenHeight(getContext()) * 0.65);
        getWindow().setAttributes(attributes);
    }

    @Override
    public void initView() {
        super.initView();
        initalize();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Background and close button share onClick, which dismisses for any view.
        layoutRoot.setOnClickListener(this);
        btnClose.setOnClickListener(this);
    }

    private void initalize() {
        context = getContext();
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_section, null);
        setContentView(contentView);
        layoutRoot = contentView.findViewById(R.id.layout_root);
        layoutContainer = contentView.findViewById(R.id.listview_section);
        layoutContainer.setNestedScrollingEnabled(false);
        btnClose = contentView.findViewById(R.id.btn_close);
        mTabLayout = contentView.findViewById(R.id.tab);
        mViewPager = contentView.findViewById(R.id.view_pager);
        mTabLayout.setTabRippleColor(ColorStateList.valueOf(getContext().getResources().getColor(R.color.color_white)));

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),5);
        layoutContainer.setLayoutManager(layoutManager);
        GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(5,10,false);
        layoutContainer.addItemDecoration(spacingItemDecoration);
        adapter = new CommonSectionAdapter();
        layoutContainer.setAdapter(adapter);
        // Tapping a common-section cell marks that cell and then jumps the tree to the matching
        // department.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonSectionAdapter cAdapter = (CommonSectionAdapter) adapter;
                cAdapter.setSelectPosition(position);
                SectionFunctionInfo parent = cAdapter.getItem(position);
				selectCommomSection(parent);
            }
        });

        mTabLayout.addOnTabSelectedListener(tabSelectedListener);

        RecyclerView mFirstRecyclerView = new RecyclerView(getContext());   //一级列表
        RecyclerView mSecondRecyclerView = new RecyclerView(getContext());   //二级列表
        RecyclerView mFunctionRecycler = new RecyclerView(getContext());   //功能列表

        // The page order fixes the tab positions: 0 departments, 1 systems, 2 functions. The tab
        // listener and the setCurrentItem calls depend on these positions.
        List<View> list = new ArrayList<>();
        list.add(mFirstRecyclerView);
        list.add(mSecondRecyclerView);
        list.add(mFunctionRecycler);

        PagerViewAdapter pa = new PagerViewAdapter<>(list);
        mViewPager.setAdapter(pa);
        mTabLayout.setupWithViewPager(mViewPager);
        // setupWithViewPager creates the tabs from the pager adapter, so the first tab's text can
        // only be set after it; tabs 1 and 2 get names as levels are chosen.
        mTabLayout.getTabAt(0).setText(R.string.txt_select_please);

        mFirstRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayoutManager layoutParent = new LinearLayoutManager(getContext());
        mFirstRecyclerView.setLayoutManager(layoutParent);

        mOneListAdapter = new SectionListAdapter();
        mFirstRecyclerView.setAdapter(mOneListAdapter);
        mOneListAdapter.setOnItemClickListener(mParentItemClickListener);


        mSecondRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayoutManager secondLayoutManager = new LinearLayoutManager(getContext());
        mSecondRecyclerView.setLayoutManager(secondLayoutManager);
        mTwoListAdapter = new SectionListAdapter();
        mSecondRecyclerView.setAdapter(mTwoListAdapter);
        mTwoListAdapter.setOnItemClickListener(mChildItemClickListener);


        mFunctionRecycler.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayoutManager functionLayoutManager = new LinearLayoutManager(getContext());
        mFunctionRecycler.setLayoutManager(functionLayoutManager);
        mThreeListAdapter = new SectionListAdapter();
        mFunctionRecycler.setAdapter(mThreeListAdapter);
        mThreeListAdapter.setOnItemClickListener(mFunctionItemClickListener);

        //封装成了一个task，初始第一个列表
        RequestSectionListTask task = new RequestSectionListTask(getContext(), callback);
        task.execute();
    }

	//第一页的点击事件
	private void selectCommomSection(SectionFunctionInfo parent) {
		SelectSectionFunctionInfo bean = new SelectSectionFunctionInfo();
        bean.parent = parent;
    	locationData(bean);

	}

    /**
     * Builds a record from the three levels. It adds the record to result when the function is now
     * selected and removes it otherwise; ArrayList.remove uses SelectSectionFunctionInfo.equals to
     * find the earlier record. The name is the child's name followed by the function's in
     * brackets: system X with function Y gives X【Y】. When the record equals selectedData, that
     * selection's flag follows the toggle.
     */
    private void setResultFinish(SectionFunctionInfo parent, SectionFunctionInfo child, SectionFunctionInfo function) {
        try {
            if (result == null) {
                result = new ArrayList<>();
            }
            SelectSectionFunctionInfo fi = new SelectSectionFunctionInfo();
            fi.parent = parent;
            fi.child = child;
            fi.function = function;
            fi.id = parent.getId() + child.getId() + function.getId();
            fi.name = child.getName() + "【" + function.getName() + "】";
            fi.isSelect = function.isSelect();
            if (function.isSelect()) {
                result.add(fi);
            } else {
                result.remove(fi);
            }
            if (fi.equals(selectedData)) {
                selectedData.isSelect = function.isSelect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mOneListAdapter is created in initalize, so this must run after the view is built; the
     * stored selection is replayed once the list is in place.
     */
    public SelectSectionDialog bindData(List<SectionFunctionInfo> list) {
        mOneList = list;
        mOneListAdapter.setNewData(mOneList);
        locationData(selectedData);
        return dialog;
    }

    public SelectSectionDialog setSelectData(SelectSectionFunctionInfo selectedData) {
        this.selectedData = selectedData;
        return dialog;
    }

    //设置列表是否可以添加
    public SelectSectionDialog setAdd(boolean add) {
        isAdd = add;
        return dialog;
    }

    /**
     * Clicks through up to three levels, each using the list the previous click produced, and
     * matches items with indexOf (equals). When a lower list is null, indexOf throws, the
     * exception is printed and the remaining levels are skipped.
     */
    private void locationData(SelectSectionFunctionInfo selectedData) {
        if (selectedData != null) {
            try {
                int firstIndex = mOneList.indexOf(selectedData.parent);
                if (firstIndex >= 0) {
                    clickFirstTab(firstIndex);
                }
                int secondIndex = mTwoList.indexOf(selectedData.child);
                if (secondIndex >= 0) {
                    clickSecondTab(secondIndex);
                }
                int threeIndex = mThreeList.indexOf(selectedData.function);
                if (threeIndex >= 0) {
                    clickThreeTab(threeIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        //关闭按钮和背景都关闭对话框
        dismiss();
    }

    @Override
    public void dismiss() {
        // Reports the whole result list and the selection each time dismiss runs; the callback is
        // kept, so a later dismiss reports again.
        if (clickCallback != null) {
            clickCallback.onClick(result);
            //返回用户选择的数据
            clickCallback.returnSelectedData(selectedData);
        }
        super.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the shared reference only while it is still this instance, so a newer dialog is
        // not lost when an older one detaches.
        if (dialog == this) {
            dialog = null;
        }
    }

    /**
     * Returns void, unlike the other setters, so it ends a builder chain.
     */
    public void setClickCallback(OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * onClick receives every ticked function; returnSelectedData receives selectedData, which may
     * be null.
     */
    public interface OnClickCallback {
        void onClick(ArrayList<SelectSectionFunctionInfo> sectionFunctionInfos);
        void returnSelectedData(SelectSectionFunctionInfo selectedData);
    }


}
