/*
 * Shows the treatment items picked for one order type, and keeps their list, its spacing and the
 * total price in step as items change. The presenter is built in initData from the bundle's order
 * type, reservation id and prescription number. It calls back through the view methods to build
 * order-type tabs, a paged second view or a TreatmentProjectView, whose callback feeds addProject.
 * Additions, deletions and replacements from EventBus events all end in setListMargin and
 * showNumberLayout, which asks the presenter for the total. The fragment registers with EventBus
 * in initView and, in onDestroy, unregisters and stops the presenter's subscription.
 */
package com.dj.drawbill.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.drawbill.R;
import com.dj.drawbill.adapter.ProjectAdapter;
import com.dj.drawbill.bean.DrugBean;
import com.dj.drawbill.bean.OrderTypeInfo;
import com.dj.drawbill.bean.request.OpenDrugBillReqInfo;
import com.dj.drawbill.constants.Constants;
import com.dj.drawbill.constants.Event;
import com.dj.drawbill.operation.inf.ITreatmentContract;
import com.dj.drawbill.operation.presenter.TreatmentPresenter;
import com.dj.drawbill.views.view.TreatmentProjectView;
import com.ha.cjy.common.ui.base.BaseFragment;
import com.ha.cjy.common.ui.widget.FragmentPagerAdapter;
import com.ha.cjy.common.ui.widget.ViewPagerSlide;
import com.ha.cjy.common.util.ScreenUtil;
import com.ha.cjy.common.util.Util;
import com.ha.cjy.common.util.viewpager.CommonFragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TreatmentFragment extends BaseFragment implements View.OnClickListener, ITreatmentContract.IView {

    private List<DrugBean> datas;
    private ProjectAdapter adapter;

    private LinearLayout layoutNumber;
    private TextView tvTotalPrice;
    private NestedScrollView scrollView;
    private RecyclerView recyclerView;
    private LinearLayout layoutProjects;

    private List<BaseFragment> fragments;
    /**
     * Display type read from the bundle, 0 when absent, and handed to each TreatmentProjectView
     * created in createProject.
     */
    private int type;
    private CommonFragmentViewPagerAdapter pagerAdapter;
    private ITreatmentContract.IPresenter presenter;
    /**
     * The order type this fragment serves; its dataCode filters incoming template and drug events,
     * and when it is null both event handlers do nothing.
     */
    private OrderTypeInfo orderTypeInfo;

    private View layoutSecondView;
    private LinearLayout layoutOrderType;
    private ViewPagerSlide viewpager;

    private String reservationId;
    private String prescNo;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fg_treatment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        // The field's current value, 0 on first use, is the fallback when the bundle lacks the
        // key.
        type = bundle.getInt(Constants.DATA_TYPE, type);
        reservationId = bundle.getString(Constants.DATA_RESERVATIONID);
        orderTypeInfo = bundle.getParcelable(Constants.DATA_INFO);
        prescNo = bundle.getString(Constants.DATA_PRESCNO);
    }

    @Override
    public void initData() {

        // The list is created before the presenter exists, so getFragments and
        // initViewPageAdapter, which reads its size, see a list rather than null.
        initFragments();
        presenter = new TreatmentPresenter(this, getActivity());
        presenter.setPrescNo(prescNo);
        presenter.bindData(orderTypeInfo, reservationId);
        presenter.subscriber();
    }

    @Override
    public void initView() {

        // Registered here and unregistered in onDestroy; both @Subscribe handlers run on the main
        // thread, so they may touch views directly.
        EventBus.getDefault().register(this);

        layoutNumber = (LinearLayout) findViewById(R.id.layout_number);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        scrollView = (NestedScrollView) findViewById(R.id.scrollview);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutProjects = (LinearLayout) findViewById(R.id.layout_projects);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter = new ProjectAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onClickLoadEmpty() {

    }

    @Override
    public void onClickLoadFailed() {

    }

    private void initFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public List<BaseFragment> getFragments() {
        return fragments;
    }

    @Override
    public void initViewPageAdapter() {

        // Inflated with no parent and attached to layoutProjects only when createProject is called
        // with true.
        layoutSecondView = LayoutInflater.from(mContext).inflate(R.layout.fragment_has_children, null);

        layoutOrderType = (LinearLayout) layoutSecondView.findViewById(R.id.layout_ordertype);
        viewpager = (ViewPagerSlide) layoutSecondView.findViewById(R.id.viewpager);

        // Swiping between pages is turned off, so the page changes only through refreshOrderTypeUI
        // after a tab click.
        viewpager.setSlide(false);
        viewpager.setSmoothScroll(false);
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
        // The offscreen limit equals the page count, so every child fragment stays alive while the
        // user switches tabs.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.setAdapter(pagerAdapter);

    }

    @Override
    public void refreshOrderTypeUI(int position, boolean selected, OrderTypeInfo info) {

        // position indexes the tabs added by createOrderTypeView in orderTypes order, so that
        // method must have run and position must be within range.
        View child = layoutOrderType.getChildAt(position);
        TextView tabView = (TextView) child.findViewById(R.id.tv_ordertype);
        if (selected) {
            // A selected tab gets red 18sp text with 8dp top and bottom padding; an unselected one
            // gets dark 16sp text with 10dp padding on all sides.
            tabView.setTextColor(getResources().getColor(R.color.color_home_red));
            tabView.setTextSize(18);
            tabView.setPadding(ScreenUtil.dpToPx(mContext, 10), ScreenUtil.dpToPx(mContext, 8), ScreenUtil.dpToPx(mContext, 10), ScreenUtil.dpToPx(mContext, 8));
            // Broadcasts the selected type's name to other subscribers, then shows the matching
            // page without animation.
            EventBus.getDefault().post(new Event.UpdateTypeTitleEvent(info.name));

            viewpager.setCurrentItem(position);

        } else {
            tabView.setTextColor(getResources().getColor(R.color.color_black_4a));
            tabView.setTextSize(16);
            tabView.setPadding(ScreenUtil.dpToPx(mContext, 10), ScreenUtil.dpToPx(mContext, 10), ScreenUtil.dpToPx(mContext, 10), ScreenUtil.dpToPx(mContext, 10));
        }
    }

    private void showNumberLayout() {
        // The presenter reports the new total back through setTotalPrice; because the emptiness
        // check runs after that, an empty list always ends with a blank price.
        presenter.calTotalPrice();
        List<DrugBean> datas = adapter.getData();
        if (Util.isEmpty(datas)) {
            layoutNumber.setVisibility(View.GONE);
            reset();
        } else {
            layoutNumber.setVisibility(View.VISIBLE);
        }
    }

    private void reset() {
        tvTotalPrice.setText("");
    }

    @Override
    public void setTotalPrice(String price) {
        tvTotalPrice.setText(price);
    }

    /**
     * 创建orderType标签
     *
     * @param orderTypes
     */
    @Override
    public void createOrderTypeView(List<OrderTypeInfo> orderTypes) {
        // One tab per order type; the divider is hidden only on the last, so three types give
        // dividers after the first two. Each click hands the tab's captured index to the
        // presenter.
        int size = orderTypes.size();
        for (int i = 0; i < size; i++) {
            // A final copy of the loop index is needed for the anonymous click listener to capture
            // it.
            final int position = i;
            OrderTypeInfo info = orderTypes.get(i);
            View child = LayoutInflater.from(mContext).inflate(R.layout.view_ordertype, null);
            TextView nameView = (TextView) child.findViewById(R.id.tv_ordertype);
            View lineView = child.findViewById(R.id.view_line);
            nameView.setText(info.getName());

            if (i == size - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }

            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.clickOrderTypeTab(position);
                }
            });
            layoutOrderType.addView(child);
        }
    }

    /**
     * 添加项目
     *
     * @param useSecondView 是否使用的二级类型标签
     */
    @Override
    public void createProject(boolean useSecondView) {
        // layoutSecondView is set only by initViewPageAdapter, so the paged layout can be attached
        // only after that has run.
        if (useSecondView) {
            layoutProjects.addView(layoutSecondView);
        } else {
            TreatmentProjectView view = new TreatmentProjectView(getActivity());
            view.setType(type);
            view.setOrderTypeInfo(orderTypeInfo);
            view.bindPresenter(presenter);
            view.setCallback(new TreatmentProjectView.AddProjectCallback() {
                @Override
                public void callback(DrugBean bean, DrugBean beanEdit, boolean isEdit) {
                    addProject(bean, beanEdit, isEdit);
                }
            });
            layoutProjects.addView(view);

        }
    }

    /**
     * Merges one item from a project view into the list. A new item is appended unless an equal
     * one (by equals) is already there, in which case the rows are only redrawn. An edit replaces
     * beanEdit at its position, appends when the list is empty and changes nothing when beanEdit
     * is null. Margin and total are refreshed in every case.
     */
    private void addProject(DrugBean bean, DrugBean beanEdit, boolean isEdit) {
        if (!isEdit) {
            List<DrugBean> data = adapter.getData();
            int index = data.indexOf(bean);
            if (index < 0) {
                adapter.addData(bean);
            } else {
                adapter.notifyDataSetChanged();
            }

        } else {
            if (beanEdit != null) {
                List<DrugBean> data = adapter.getData();
                if (Util.isEmpty(data)) {
                    adapter.addData(bean);
                } else {
                    int index = data.indexOf(beanEdit);
                    if (index >= 0) {
                        // Removing and then inserting at the same index keeps the edited item in
                        // its original row; if beanEdit is not found, the list is reset unchanged.
                        data.remove(index);
                        data.add(index, bean);
                    }
                    adapter.setNewData(data);
                }


            }
        }
        setListMargin();
        showNumberLayout();
    }

    @Override
    public void initListener() {

        // Delete removes the row, tells the presenter, refreshes margin and total and broadcasts
        // RemoveDrugEvent; edit passes the row's item back to the presenter with the edit flag
        // set.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // The item is read before the removal so it can still be passed to the presenter
                // and the event afterwards.
                DrugBean bean = (DrugBean) adapter.getItem(position);
                if (id == R.id.btn_delete) {
                    adapter.remove(position);
                    presenter.clickRemove(bean);
                    setListMargin();
                    showNumberLayout();
                    EventBus.getDefault().post(new Event.RemoveDrugEvent(bean));
                } else if (id == R.id.btn_edit) {
                    presenter.setProjectData(bean, true);
                }
            }
        });
    }

    /**
     * Gives the list a 6dp bottom margin when it has rows and none when empty, then scrolls to the
     * bottom so the newest row shows. The cast requires a LinearLayout parent; any exception is
     * printed and ignored.
     */
    private void setListMargin() {
        try {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            if (Util.isEmpty(adapter.getData())) {
                params.bottomMargin = 0;
                recyclerView.setLayoutParams(params);
            } else {
                params.bottomMargin = ScreenUtil.dpToPx(getActivity(), 6);
                recyclerView.setLayoutParams(params);
            }
            scrollView.fullScroll(View.FOCUS_DOWN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters first, so no event reaches the fragment after the presenter has stopped.
        EventBus.getDefault().unregister(this);
        presenter.unSubscriber();
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateAllDrugEvent(Event.CreateAllDrugEvent event) {
        if (event == null || event.info == null) {
            return;
        }

        OpenDrugBillReqInfo info = event.info;
        setSelectedData(info);
    }

    private void setSelectedData(OpenDrugBillReqInfo info) {
        // Acts only when the bill's order type matches this fragment's dataCode, ignoring case. It
        // replaces the whole list with the bill's items and then announces them under this type's
        // code.
        if (orderTypeInfo == null || !orderTypeInfo.dataCode.equalsIgnoreCase(info.orderType)) {
            return;
        }

        List<DrugBean> drugs = info.orders;
        adapter.setNewData(drugs);
        setListMargin();
        showNumberLayout();

        EventBus.getDefault().post(new Event.AddOrderTypeDataEvent(orderTypeInfo.dataCode, drugs));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDrugTemplateEvent(Event.SelectDrugTemplateEvent event) {

        if (event == null) {
            return;
        }

        // Picks the first template group whose order type matches this fragment's, ignoring case;
        // when there is none, the current list is left as it is.
        List<OpenDrugBillReqInfo> orders = event.info.orders;
        OpenDrugBillReqInfo info = null;
        if (orderTypeInfo != null && !Util.isEmpty(orders)) {
            for (int i = 0, size = orders.size(); i < size; i++) {
                OpenDrugBillReqInfo item = orders.get(i);
                if (item.getOrderType().equalsIgnoreCase(orderTypeInfo.dataCode)) {
                    //没有的话不刷新分类处数据
                    info = item;
                    break;
                }
            }
        }

        if (info == null) {
            return;
        }

        if (orderTypeInfo == null) {
            return;
        }

        List<DrugBean> drugs = info.orders;
        if (info.getOrderType().equalsIgnoreCase(orderTypeInfo.dataCode)) {
            OpenDrugBillReqInfo newInfo = new OpenDrugBillReqInfo();
            newInfo.orderType = info.getOrderType();
            newInfo.orders = drugs;
            setSelectedData(info);
        }

    }
}
