/*
 * Shows a paged, searchable list of drug templates. requestData fetches a page for the view's
 * keyword: the first page replaces the adapter data, and later pages are appended through a
 * load-more listener attached only when more pages exist. Clicking an item in mode 1 expands or
 * collapses it and fetches its orders only once. In any other mode each click fetches the detail,
 * converts it to OrderTypeInfo entries and opens the bill screen. clickSelect posts the selected
 * template over EventBus and closes the activity, and an UpdateTemplateListEvent reloads the list
 * once subscriber() has registered this presenter.
 */
package com.dj.drawbill.operation.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.drawbill.bean.BillBean;
import com.dj.drawbill.bean.DrugTemplateInfo;
import com.dj.drawbill.bean.OrderTypeInfo;
import com.dj.drawbill.bean.request.OpenDrugBillReqInfo;
import com.dj.drawbill.bean.response.GetDrugTemplateListRespInfo;
import com.dj.drawbill.constants.Event;
import com.dj.drawbill.operation.inf.IDrugTemplateContract;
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

import rx.Subscriber;

public class DrugTemplateListPresenter implements IDrugTemplateContract.IPresenter {
    private IDrugTemplateContract.IView mView;
    private Context mContext;
    /**
     * Filled by getSelectData; once set it keeps its value even if later lists have no selected
     * item.
     */
    private DrugTemplateInfo selectedDrugTemplate;

    /**
     * True only while a load-more request is pending; each onNext and onError resets it.
     */
    private boolean loadMore;

    private int limit = 10;
    /**
     * One-based; after a successful response it is overwritten with the server's currentPage.
     */
    private int page  = 1;

    private String keyword;

    private List<DrugTemplateInfo> datas = new ArrayList<>();

    /**
     * Mode switch: 1 expands items in place, and any other value opens the bill screen for the
     * clicked template.
     */
    private int from = 0;

    public DrugTemplateListPresenter(IDrugTemplateContract.IView mView, Context mContext, int from) {
        this.mView = mView;
        this.mContext = mContext;
        this.from = from;
        // initData reads mView.getAdapter(), so the view's adapter must exist before this
        // constructor runs.
        initData();
    }

    /**
     * Position of the last clicked item in mode 1, or -1; it is reset when a new first page
     * arrives because the old positions no longer match.
     */
    private int prePostion     = -1;

    private void initData() {
        mView.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DrugTemplateInfo item = (DrugTemplateInfo) adapter.getData().get(position);
                if (from == 1) {
                    // The previously expanded item is collapsed so at most one stays open; a
                    // second click on the same item only toggles that item.
                    if (prePostion != -1 && prePostion != position) {
                        ((DrugTemplateInfo) adapter.getData().get(prePostion)).isSelected = false;//隐藏之前选择的可能展开过的收起来
                    }
                    prePostion = position;
                    item.isSelected = !item.isSelected;//当前点击的展开收起
                    mView.getAdapter().setSelectPosition(position);
                    // Details are fetched only when Util.isEmpty(item.orders) holds. Otherwise the
                    // orders already loaded are redrawn.
                    if (Util.isEmpty(item.orders)) {
                        requestDetail(position, item.code);
                    } else {
                        mView.getAdapter().notifyDataSetChanged();
                    }
                } else {
                    // Outside mode 1 no detail is cached, so every click sends a new request.
                    requestDetail(position, item.code);
                }
            }
        });
    }

    @Override
    public void bindData() {
        requestData();
    }

    /**
     * 清除
     */
    @Override
    public void clickClear() {
        // The view's keyword is cleared first because requestData reads the keyword from the view.
        mView.setKeyword("");
        requestData();
    }

    @Override
    public void clickCancel() {
        clickClear();
    }

    private void setLoadMoreListener() {
        // Attached only when the first page reports more pages remain.
        mView.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
    }

    public void loadMore() {
        // The page is raised before the request; onError lowers it again.
        page++;
        loadMore = true;
        requestData();
    }

    /**
     * 请求模板列表数据
     */
    @Override
    public void requestData() {
        try {
            // The search text on screen decides the query each time, including for load-more
            // requests.
            keyword = mView.getKeyword();
            // Any fresh load, for example a new search after scrolling to page 4, starts again at
            // page 1.
            if (!loadMore) {
                page = 1;
            }
            LoadingDialog.show(mContext);
            HttpUtil.getDrugTemplateList("", page, keyword).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // A failed load-more rolls the page back, so a failed request for page 3
                    // leaves page at 2 for the next try.
                    if (loadMore) {
                        page--;
                        mView.getAdapter().loadMoreFail();
                    }
                    loadMore = false;
                }

                @Override
                public void onNext(Object o) {
                    LoadingDialog.dismiss();
                    ResultInfo resultInfo = (ResultInfo) o;
                    if (null != resultInfo) {
                        GetDrugTemplateListRespInfo respInfo = (GetDrugTemplateListRespInfo) resultInfo.result;
                        if (null != respInfo) {
                            page = respInfo.currentPage;
                            List<DrugTemplateInfo> items = respInfo.items;
                            if (!loadMore) {
                                mView.getAdapter().setNewData(items);
                                prePostion = -1;
                                // For example, currentPage 1 of totalPages 3 enables load-more,
                                // while 3 of 3 disables it.
                                if (page < respInfo.totalPages) {//还可以加载下一页
                                    mView.getAdapter().setEnableLoadMore(true);
                                    setLoadMoreListener();
                                } else {
                                    mView.getAdapter().setEnableLoadMore(false);
                                }
                            } else {
                                // In load-more mode, Util.isEmpty(respInfo.items) decides between
                                // appending the page and ending load-more.
                                if (!Util.isEmpty(respInfo.items)) {
                                    mView.getAdapter().addData(items);
                                    mView.getAdapter().loadMoreComplete();
                                } else {
                                    mView.getAdapter().loadMoreEnd();
                                }
                            }
                            // datas is refreshed from the adapter after every page that returns a
                            // response body.
                            datas = mView.getAdapter().getData();
                        }
                    }
                    loadMore = false;
                }
            });
        } catch (Exception exception) {
            LoadingDialog.dismiss();
            exception.printStackTrace();
            // The catch path does not reset loadMore.
            mView.getAdapter().loadMoreComplete();
        }
    }

    /**
     * 加载模板详情
     */
    private void requestDetail(final int position, String code) {
        try {
            LoadingDialog.show(mContext);
            HttpUtil.getDrugTemplateDetail(code).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    LoadingDialog.dismiss();
                    ResultInfo info = (ResultInfo) o;
                    if (null != info) {
                        DrugTemplateInfo drugTemplateInfo = (DrugTemplateInfo) info.result;
                        if (null != drugTemplateInfo) {
                            if (from == 1) {
                                ((DrugTemplateInfo) mView.getAdapter().getItem(position)).orders = drugTemplateInfo.orders;
                                mView.getAdapter().notifyDataSetChanged();
                            } else {
                                // A template with no orders opens nothing.
                                if (!Util.isEmpty(drugTemplateInfo.orders)) {
                                    BillBean billBean = new BillBean();
                                    billBean.drugTemplateInfo = drugTemplateInfo;
                                    List<OrderTypeInfo> orderTypeDatas = new ArrayList<>();
                                    int size = drugTemplateInfo.orders.size();
                                    // Each OpenDrugBillReqInfo becomes one OrderTypeInfo with its
                                    // fields copied across, so a template with 2 entries gives 2
                                    // OrderTypeInfo items in the same order.
                                    for (int i = 0; i < size; i++) {//转换成开单的药品模板列表数据
                                        OpenDrugBillReqInfo openDrugBillReqInfo = drugTemplateInfo.orders.get(i);
                                        OrderTypeInfo orderTypeInfo = new OrderTypeInfo();
                                        orderTypeInfo.name = openDrugBillReqInfo.getOrderTypeName();
                                        orderTypeInfo.dataCode = openDrugBillReqInfo.orderType;
                                        orderTypeInfo.uiName = openDrugBillReqInfo.getUiName();
                                        orderTypeInfo.orders = openDrugBillReqInfo.orders;
                                        orderTypeInfo.total = openDrugBillReqInfo.total;
                                        orderTypeInfo.frequency = openDrugBillReqInfo.frequency;
                                        orderTypeInfo.frequencyCode = openDrugBillReqInfo.frequencyCode;
                                        orderTypeInfo.frequencyPerDay = openDrugBillReqInfo.frequencyPerDay;
                                        orderTypeInfo.route = openDrugBillReqInfo.route;
                                        orderTypeInfo.routeCode = openDrugBillReqInfo.routeCode;
                                        orderTypeInfo.remark = openDrugBillReqInfo.remark;
                                        orderTypeInfo.isDecoct= openDrugBillReqInfo.isDecoct;
                                        orderTypeDatas.add(orderTypeInfo);
                                    }
                                    billBean.orderTypeDatas = orderTypeDatas;
                                    // The bill screen gets the built bill and true; clickAdd opens
                                    // the same screen with false and no bill.
                                    IntentUtil.startMultiOpenBill(mContext, "-99", billBean, true);
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception exception) {
            LoadingDialog.dismiss();
            exception.printStackTrace();
        }
    }

    @Override
    public void clickSelect() {
        getSelectData();
        // When no selected item has ever been found, a toast asks the user to pick a template
        // first and nothing is posted.
        if (null == selectedDrugTemplate) {
            ToastUtil.showToast(mContext, "请先选择医嘱模板");
            return;
        }
        
        // Listeners receive the template before the activity closes.
        EventBus.getDefault().post(new Event.SelectDrugTemplateEvent(selectedDrugTemplate));
        finish();
    }

    /**
     * 新增医嘱模板
     */
    @Override
    public void clickAdd() {
        IntentUtil.startMultiOpenBill(mContext, "-99", false);
    }

    private void getSelectData() {
        List<DrugTemplateInfo> data = mView.getAdapter().getData();
        // When Util.isEmpty(data) holds, selectedDrugTemplate keeps its earlier value.
        if (Util.isEmpty(data)) {
            return;
        }
        // The first item with isSelected set wins.
        for (DrugTemplateInfo templateInfo : data) {
            if (templateInfo.isSelected) {
                selectedDrugTemplate = templateInfo;
                break;
            }
        }
    }

    private void finish() {
        // Only an Activity context is closed; any other context leaves the screen open.
        if (null != mContext && mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    @Override
    public void subscriber() {
        // Pair with unSubscriber; until it runs, onUpdateTemplateListEvent is never called.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unSubscriber() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTemplateListEvent(Event.UpdateTemplateListEvent event) {
        if (null != event) {
            // The reload keeps the keyword shown in the view and, unless a load-more is pending,
            // restarts at page 1.
            requestData();
        }
    }
}
