/*
 * Drives the bill list screen for one reservation. bindData stores the reservation id, fetches the
 * order types for the tag bar and loads page one of bills. Each bill response replaces the
 * in-memory listDatas, and searchData filters that list by the selected type before handing it to
 * the view's adapter and setting the empty state. Picking a tag only refilters memory, while a
 * delete or a submitted-bill event reloads from page one. subscriber and unSubscriber must bracket
 * the screen's lifetime so that onSubmitBillSuccess receives EventBus posts on the main thread.
 */
package com.dj.drawbill.operation.presenter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.drawbill.bean.BillBean;
import com.dj.drawbill.bean.OrderTypeInfo;
import com.dj.drawbill.bean.response.GetBillListRespInfo;
import com.dj.drawbill.constants.Constants;
import com.dj.drawbill.constants.Event;
import com.dj.drawbill.operation.inf.IIndexContract;
import com.dj.drawbill.tools.IntentUtil;
import com.dj.drawbill.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.ha.cjy.common.util.ToastUtil;
import com.ha.cjy.common.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * 首页的Presenter
 */
public class IndexPresenter implements IIndexContract.IPresenter {

    /**
     * View callbacks used to reach the adapter, refresh layout, tag bar and empty state.
     */
    private IIndexContract.IView mView;
    private Context context;
    /**
     * Set true only by requestMoreData and false by requestData; onError reads it to decide
     * whether to call loadMoreFail on the adapter.
     */
    private boolean loadMore;
    public String reservationId;//预约id
    /**
     * Bills from the latest getBillList response, replaced wholesale on each response and filtered
     * by filterByTypeData.
     */
    private List<BillBean> listDatas = new ArrayList<>();
    private List<OrderTypeInfo> orderTypeDatas =new ArrayList<>();
    /**
     * Selected order type data code. It starts as the all code so the first response shows every
     * bill, and it is reapplied after every reload.
     */
    public String type = Constants.ORDERTYPE_ALL;

    /**
     * Page number sent with getBillList; requestData resets it to 1 and requestMoreData increments
     * it.
     */
    private int currentPage = 1;

    public IndexPresenter(Context context, IIndexContract.IView mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void bindData(String reservationId) {
        // Set before both requests because both send it. The two requests run independently, so
        // tags may arrive after or before the bills.
        this.reservationId = reservationId;
        requestOrderType();
        requestData(true);
    }

    @Override
    public void clickOrderType(OrderTypeInfo orderTypeInfo) {
        // A null selection leaves both type and the displayed list unchanged.
        if (orderTypeInfo != null) {
            type = orderTypeInfo.dataCode;
            searchData(type);
        }
    }

    @Override
    public void clickAction() {
        // The false flag opens the billing screen with no existing bill, unlike clickItem, which
        // passes a bill and true.
        IntentUtil.startMultiOpenBill(context, reservationId, false);
    }

    /**
     * 在内存里搜索数据
     *
     * @param orderType
     */
    private void searchData(String orderType) {
        LoadingDialog.show(context);
        // Observable.just runs filterByTypeData right here on the calling thread, and the
        // subscriber then runs synchronously, so the dialog is shown and dismissed within this one
        // call.
        Observable.just(filterByTypeData(orderType)).subscribe(new Action1<List<BillBean>>() {
            @Override
            public void call(List<BillBean> listBills) {
                LoadingDialog.dismiss();
                // For the all type the adapter is handed the listDatas object itself rather than a
                // new list.
                mView.getAdapter().setNewData(listBills);
                if (Util.isEmpty(listBills)) {
                    mView.setEmpty(true);
                } else {
                    mView.setEmpty(false);
                }
            }
        });
    }

    /**
     * 根据类型分类数据
     *
     * @param orderType
     * @return
     */
    private List<BillBean> filterByTypeData(String orderType) {
        // Example: if listDatas holds bills coded A, B, A, type A returns a new list of the first
        // and third bills, while the all code returns listDatas unchanged.
        if (Constants.ORDERTYPE_ALL.equals(orderType))//全部
        {
            return listDatas;
        }
        List<BillBean> listTypeDatas = new ArrayList<>();
        int size = listDatas.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                BillBean bean = listDatas.get(i);
                // equals is called on orderType, so bills with a null data code simply do not
                // match.
                if (orderType.equals(bean.getOrderDataCode())) {
                    listTypeDatas.add(bean);
                }
            }
        }
        return listTypeDatas;
    }

    /**
     * 获取所有开医嘱类型
     */
    private void requestOrderType() {
        try {
            // The dialog is dismissed only in onNext or when subscribing throws synchronously.
            LoadingDialog.show(context);
            HttpUtil.getOrdersByOrdertypeId(reservationId, "").subscribe(new Subscriber<ResultInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(ResultInfo resultInfo) {
                    LoadingDialog.dismiss();
                    // The result is cast unchecked to a list of order types. A null or empty
                    // result shows a toast and leaves the tag bar untouched.
                    orderTypeDatas = (List<OrderTypeInfo>) resultInfo.result;
                    if (!Util.isEmpty(orderTypeDatas)) {
                        mView.initTags(orderTypeDatas);
                    }else {
                        ToastUtil.showToast(context, "暂无可下医嘱的类型数据");
                    }
                }
            });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * 获取数据
     *
     * @param showDialog
     */
    @Override
    public void requestData(boolean showDialog) {
        // Cleared so that an error during a refresh does not call loadMoreFail.
        loadMore = false;
        currentPage = 1;
        getBillList(showDialog);
    }

    /**
     * 加载更多数据
     */
    @Override
    public void requestMoreData() {
        // The page is advanced before the request goes out, and no dialog is shown for paging.
        currentPage += 1;
        loadMore = true;
        getBillList(false);
    }


    @Override
    public void clickItem(BaseQuickAdapter adapter, View view, int position) {
        // Copies the bill's type, dosage, frequency, route and remark fields into a fresh
        // OrderTypeInfo attached to the bill, so that the billing screen, opened with true,
        // receives them along with the bill.
        BillBean billBean = (BillBean) adapter.getItem(position);
        OrderTypeInfo orderTypeInfo = new OrderTypeInfo();
        orderTypeInfo.name = billBean.getOrderTypeName();
        orderTypeInfo.uiName = billBean.getOrderUIName();
        orderTypeInfo.dataCode = billBean.getOrderDataCode();
        orderTypeInfo.total = billBean.total;
        orderTypeInfo.frequency = billBean.frequency;
        orderTypeInfo.frequencyCode = billBean.frequencyCode;
        orderTypeInfo.frequencyPerDay = billBean.frequencyPerDay;
        orderTypeInfo.route = billBean.route;
        orderTypeInfo.routeCode = billBean.routeCode;
        orderTypeInfo.remark = billBean.remark;
        orderTypeInfo.isDecoct = billBean.isDecoct;
        billBean.orderTypeInfo = orderTypeInfo;
        IntentUtil.startMultiOpenBill(context, reservationId, billBean,true);
    }

    @Override
    public void deleteItem(int position) {
        // position indexes the adapter's current filtered list, not listDatas.
        BillBean billBean = mView.getAdapter().getItem(position);
        if (billBean != null) {
            delete(billBean.getPrescNo());
        }
    }

    /**
     * 删除
     *
     * @param prescNo
     */
    private void delete(String prescNo) {
        try {
            LoadingDialog.show(context).setMessage("删除中...");
            HttpUtil.deletePrescNo(prescNo).subscribe(new Subscriber<ResultInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(ResultInfo resultInfo) {
                    LoadingDialog.dismiss();
                    ToastUtil.showToast(context, "删除成功");
                    // A successful delete reloads page one with the dialog, and that reload
                    // reapplies the current type filter.
                    requestData(true);
                }
            });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }

    }

    /**
     * 设置加载更多监听
     */
    private void setLoadMoreListener() {
        mView.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestMoreData();
            }
        }, mView.getRecyclerView());
    }

    /**
     * 获取列表数据
     *
     * @param showDialog
     */
    private void getBillList(boolean showDialog) {
        try {
            if (showDialog) {
                LoadingDialog.show(context);
            }
            HttpUtil.getBillList(reservationId, currentPage).subscribe(new Subscriber<ResultInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The refresh indicator is stopped on error here and on success in onNext.
                    mView.getRefreshLayout().setRefreshing(false);
                    if (loadMore) {
                        mView.getAdapter().loadMoreFail();
                    }
                    e.printStackTrace();
                }

                @Override
                public void onNext(ResultInfo resultInfo) {
                    LoadingDialog.dismiss();
                    if(resultInfo!=null)
                    {
                        // This local shadows the field, which is assigned through
                        // IndexPresenter.this. The result is cast unchecked to a list of bills.
                        List<BillBean> listDatas=(List<BillBean>)resultInfo.result;
                        IndexPresenter.this.listDatas=listDatas;
                        mView.getRefreshLayout().setRefreshing(false);
                        // Refilters by the current type so that a selected tag stays applied after
                        // any reload.
                        searchData(type);
                    }
                }
            });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * 设置数据
     *
     * @param resultInfo
     */
    private void setPageData(ResultInfo<GetBillListRespInfo> resultInfo) {
        if (resultInfo != null) {
            GetBillListRespInfo billListRespInfo = resultInfo.result;
            currentPage = billListRespInfo.currentPage;
            List<BillBean> listDatas = billListRespInfo.items;
            if (loadMore) {
                if (!Util.isEmpty(listDatas)) {
                    mView.getAdapter().addData(listDatas);
                    mView.getAdapter().loadMoreComplete();
                } else {
                    mView.getAdapter().loadMoreEnd();
                }

            } else {
                mView.getRefreshLayout().setRefreshing(false);
                mView.getAdapter().setNewData(listDatas);
                if (currentPage < billListRespInfo.totalPages) {
                    mView.getAdapter().setEnableLoadMore(true);
                    setLoadMoreListener();
                } else {
                    mView.getAdapter().setEnableLoadMore(false);
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitBillSuccess(Event.SubmitBillSuccess isSubmit) {
        // Any non-null submit event triggers a full reload from page one with the dialog.
        if (isSubmit != null) {
            requestData(true);
        }
    }

    @Override
    public void subscriber() {
        // Registration is what lets onSubmitBillSuccess receive events. It must be paired with
        // unSubscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unSubscriber() {
        EventBus.getDefault().unregister(this);
    }
}
