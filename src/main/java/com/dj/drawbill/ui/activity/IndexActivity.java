/*
 * Shows the bills for one reservation, whose id arrives as a string extra and is handed to
 * IndexPresenter. Views are found in initView, and initData builds the list, the swipe delete
 * menu, the refresh listener and the presenter. initListener then attaches click handlers to the
 * adapter that initData created, so it must run after initData. The presenter drives the screen
 * through the IView methods: it fills the order-type tag row via initTags, toggles the empty
 * layout with setEmpty, and works on the list through getAdapter and getRecyclerView.
 * Pull-to-refresh, tag picks, row clicks and swipe deletes are all forwarded to the presenter.
 */
package com.dj.drawbill.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.drawbill.R;
import com.dj.drawbill.adapter.BillAdapter;
import com.dj.drawbill.bean.OrderTypeInfo;
import com.dj.drawbill.bean.TagBean;
import com.dj.drawbill.constants.Constants;
import com.dj.drawbill.operation.inf.IIndexContract;
import com.dj.drawbill.operation.presenter.IndexPresenter;
import com.dj.drawbill.tools.ApplyTypeUtil;
import com.dj.drawbill.tools.IntentUtil;
import com.dj.drawbill.utils.SwipeRefreshUtil;
import com.dj.drawbill.views.dialog.ApplyActionDialog;
import com.dj.drawbill.views.dialog.ApplyTypeDialog;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.widget.AutoLinefeedLayout;
import com.ha.cjy.common.util.ToastUtil;
import com.ha.cjy.common.util.Util;
import com.ha.cjy.common.util.tag.AutoLinearLayoutUtil;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class IndexActivity extends BaseActivity implements View.OnClickListener, IIndexContract.IView {

    private TextView btnBack;
    private TextView btnAction;
    private FrameLayout layoutContainer;
    private AutoLinefeedLayout layoutTag;
    private SwipeRefreshLayout refreshLayout;
    private SwipeRecyclerView recyclerView;
    private LinearLayout layoutEmpty;
    private BillAdapter adapter;
    private IIndexContract.IPresenter presenter;
    private AutoLinearLayoutUtil autoLinearLayoutUtil;
    /**
     * Reservation id from the intent, null if the extra is missing. It goes to the presenter and
     * to the drug screen opened from the type dialog.
     */
    private String reservationId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_bill_index);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        reservationId = getIntent().getStringExtra(Constants.DATA_RESERVATIONID);
        initAutoLinearLayout();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.item_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);//添加分隔线
        adapter = new BillAdapter();
        // swipeMenuCreator and menuItemClickListener are field initialisers, so they already exist
        // when initData runs.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(menuItemClickListener);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.requestData(false);
            }
        });
        // Created after the adapter and recycler view exist, since the presenter reaches them
        // through getAdapter and getRecyclerView.
        presenter = new IndexPresenter(this, this);
        presenter.subscriber();
        presenter.bindData(reservationId);
    }

    @Override
    public void initView() {
        btnBack = findViewById(R.id.btn_back);
        btnAction = findViewById(R.id.btn_action);
        layoutContainer = findViewById(R.id.layout_container);
        layoutTag = findViewById(R.id.layout_tag);
        refreshLayout = findViewById(R.id.swipe_container);
        recyclerView = findViewById(R.id.recycler_view);
        layoutEmpty = findViewById(R.id.layout_empty);

        SwipeRefreshUtil.setRefreshColor(refreshLayout);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        btnAction.setOnClickListener(this);
        // Relies on the adapter built in initData. If this ran first, adapter would still be null
        // and this call would throw.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                presenter.clickItem(adapter, view, position);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the more-action button inside a row reacts. The dialog options are rebuilt
                // from resources on each tap and do not depend on the row position.
                if(view.getId() == R.id.btn_more_action){
                    showActionDialog(getActionData());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_back) {
            finish();
        } else if (viewId == R.id.btn_action) {
            presenter.clickAction();
        }
    }

    private void showActionDialog(List<TagBean> actionData) {
        ApplyActionDialog.showDialog(this).bindData(actionData).setClickCallback(new ApplyActionDialog.OnClickCallback() {
            @Override
            public void onClick(int type, String data) {
                // Picking an action only shows its label in a toast.
                ToastUtil.showToast(IndexActivity.this, data);
            }
        });
    }

    //显示申请类型选择框
    private void showDialog(List<TagBean> tagBeans) {
        ApplyTypeDialog.showDialog(this).bindData(tagBeans).setClickCallback(new ApplyTypeDialog.OnClickCallback() {
            @Override
            public void onClick(int type, String data) {
                // Only the Chinese and Western medicine types open the drug screen, with the
                // matching medicine type and the reservation id. Every other listed type shows a
                // coming-soon toast, and an unlisted type does nothing.
                if (type == Constants.APPLY_BILL_TYPE_RADIATE) {
                    ToastUtil.showToast(IndexActivity.this, "敬请期待");
                } else if (type == Constants.APPLY_BILL_TYPE_SUPERSOUND) {
                    ToastUtil.showToast(IndexActivity.this, "敬请期待");
                } else if (type == Constants.APPLY_BILL_TYPE_TREATMENT) {
                    ToastUtil.showToast(IndexActivity.this, "敬请期待");
                } else if (type == Constants.APPLY_BILL_TYPE_ECG) {
                    ToastUtil.showToast(IndexActivity.this, "敬请期待");
                } else if (type == Constants.APPLY_BILL_TYPE_TEST) {
                    ToastUtil.showToast(IndexActivity.this, "敬请期待");
                } else if (type == Constants.APPLY_BILL_TYPE_PATHOLOGY) {
                    ToastUtil.showToast(IndexActivity.this, "敬请期待");
                } else if (type == Constants.APPLY_BILL_TYPE_CHINESE_MEDICINE) {
                    IntentUtil.startDrug(IndexActivity.this, Constants.MEDICINE_TYPE_CHINESE, reservationId);
                } else if (type == Constants.APPLY_BILL_TYPE_WESTERN_MEDICINE) {
                    IntentUtil.startDrug(IndexActivity.this, Constants.MEDICINE_TYPE_WESTERN, reservationId);
                } else if (type == Constants.APPLY_BILL_TYPE_OTHER) {
                    ToastUtil.showToast(IndexActivity.this, "敬请期待");
                }
            }
        });
    }

    private void initAutoLinearLayout() {
        // Tags inflate item_tag_list, with tv_title holding the text and layout_bg the background.
        // The fields below set the drawables, colours and paddings for each tag state.
        autoLinearLayoutUtil = new AutoLinearLayoutUtil<OrderTypeInfo>(this, R.layout.item_tag_list, R.id.tv_title, R.id.layout_bg);

        autoLinearLayoutUtil.unselectedBackgroundRes = R.drawable.bg_tag_none;
        autoLinearLayoutUtil.selectedBackgroundRes = R.drawable.bg_checktype_normal;
        autoLinearLayoutUtil.pressedBackgroundRes = R.drawable.bg_checktype_selected;
        autoLinearLayoutUtil.unselectedTextColor = R.color.color_gray_b9;
        autoLinearLayoutUtil.selectedTextColor = R.color.color_gray_b9;
        autoLinearLayoutUtil.pressedTextColor = R.color.color_white;
        int[] padding = {0, 4, 16, 4};
        autoLinearLayoutUtil.unselectedPadding = padding;
        int[] select_padding = {32, 4, 32, 4};
        autoLinearLayoutUtil.selectedPadding = select_padding;

        autoLinearLayoutUtil.setSelectTagCallback(new AutoLinearLayoutUtil.SelectTagCallback<OrderTypeInfo>() {
            @Override
            public void onSelected(int position, OrderTypeInfo tag) {
                // The picked tag is marked selected before the presenter hears of it. position
                // counts the prepended all tag, so 0 is always that entry.
                autoLinearLayoutUtil.selectTag(position, true);
                presenter.clickOrderType(tag);
            }

            @Override
            public void onMultiSelected(List<OrderTypeInfo> selectedTag) {

            }
        });

    }

    public void setTags(List<OrderTypeInfo> list) {
        // With no types, the whole tag row is hidden and any earlier tag views are left in
        // layoutTag. Otherwise the old views are removed before rebuilding.
        if (Util.isEmpty(list)) {
            layoutContainer.setVisibility(View.GONE);
        } else {
            layoutContainer.setVisibility(View.VISIBLE);
            layoutTag.removeAllViews();

            OrderTypeInfo orderTypeInfo = new OrderTypeInfo();
            orderTypeInfo.code = "";
            orderTypeInfo.name = "全部";
            orderTypeInfo.dataCode = Constants.ORDERTYPE_ALL;
            orderTypeInfo.type = Constants.APPLY_BILL_TYPE_ALL;
            orderTypeInfo.theme = "#ff9aa0";
            // The all entry is inserted into the passed list itself, so the caller's list grows by
            // one and must be mutable. For example, three types from the presenter become four
            // tags, indices 0 to 3, with the all tag at 0.
            list.add(0, orderTypeInfo);//添加第一个全部

            for (int i = 0; i < list.size(); i++) {
                OrderTypeInfo tag = list.get(i);
                View tagView = autoLinearLayoutUtil.createTagViewWithDrawable(i, tag, tag.name, null, true);
                layoutTag.addView(tagView);
            }
            // Each rebuild starts with the all tag selected.
            autoLinearLayoutUtil.selectTag(0, true);//选中第一个item
        }
    }

    /**
     * 更多操作的选项数据
     */
    private List<TagBean> getActionData() {
        // Builds one TagBean per string resource id, with both code and type set to the index. For
        // example, a three-entry array yields codes "0", "1", "2" and types 0, 1, 2, with names
        // loaded through getString.
        int[] actionList = ApplyTypeUtil.getApplyActionTexts(this);
        int len = actionList.length;
        List<TagBean> data = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            TagBean bean = new TagBean();
            bean.name = getString(actionList[i]);
            bean.code = i + "";
            bean.type = i;
            data.add(bean);
        }
        return data;
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Every row gets the same single right-side delete item, as wide as the dp_60
            // dimension and as tall as the row. viewType is not used.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_60);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            // 添加右侧的删除菜单
            {
                SwipeMenuItem deleteItem = new SwipeMenuItem(IndexActivity.this)
                        .setBackgroundColor(getResources().getColor(R.color.color_light_red))
                        .setText(getResources().getString(R.string.txt_delete_bill_reservation)) // 文字
                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setWidth(width)                    // 宽度
                        .setHeight(height) ;                // 高度
                rightMenu.addMenuItem(deleteItem);
            }
        }
    };

    /**
     * Item菜单RecyclerView菜单点击事件
     */
    private OnItemMenuClickListener menuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            menuBridge.closeMenu();// 关闭被点击的菜单。

            // 第一个菜单项为删除
            if (menuBridge.getPosition() == 0) {
                presenter.deleteItem(position);
            }
        }
    };

    @Override
    public BillAdapter getAdapter() {
        return adapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void initTags(List<OrderTypeInfo> orderTypes) {
        setTags(orderTypes);
    }

    @Override
    public void setEmpty(boolean flag) {
        // True hides the list and shows layoutEmpty, and false does the reverse, so exactly one of
        // the two is visible.
        if (flag) {
            recyclerView.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the subscription opened in initData before the activity is torn down.
        presenter.unSubscriber();
        super.onDestroy();
    }
}
