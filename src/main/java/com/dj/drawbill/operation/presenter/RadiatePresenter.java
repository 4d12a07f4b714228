/*
 * Drives an order-entry screen by handing network results to the view and keeping what the user
 * picks, grouped by check type. bindData stores the order type and reservation id, fills the
 * request object, and starts two requests whose results fill the view's check-type and runway
 * lists. The current checkType set by clickCheckType is the key into both selectedList and
 * ordersMap, so item picks, removeView, clickRunWay and savaData act on whichever type was clicked
 * last (a null key before any click). The item list is fetched once and cached for the selection
 * dialog, and keyword searches arrive through EventBus events that only reach this presenter
 * between subscriber() and unSubscriber().
 */
package com.dj.drawbill.operation.presenter;

import android.content.Context;

import com.dj.drawbill.R;
import com.dj.drawbill.bean.BaseKeyVauleInfo;
import com.dj.drawbill.bean.DrugBean;
import com.dj.drawbill.bean.OrderTypeInfo;
import com.dj.drawbill.bean.TemplateBean;
import com.dj.drawbill.bean.request.OpenDrugBillReqInfo;
import com.dj.drawbill.bean.response.GetOrderTypeItemsRespInfo;
import com.dj.drawbill.constants.Constants;
import com.dj.drawbill.constants.Event;
import com.dj.drawbill.operation.inf.IRadiateContract;
import com.dj.drawbill.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.drawbill.views.dialog.SelectProjectDialog;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.ha.cjy.common.util.StringUtil;
import com.ha.cjy.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class RadiatePresenter implements IRadiateContract.IPresenter {

    private Context context;
    private IRadiateContract.IView mView;
    private OrderTypeInfo orderTypeInfo;
    /**
     * Kept as text and parsed to an int only inside createReqInfo.
     */
    public String reservationId;
    private String orderType;
    private OpenDrugBillReqInfo reqInfo;
    private SelectProjectDialog selectSectionDialog;
    /**
     * Handed to the dialog as its preselected item each time it opens.
     */
    private DrugBean selectSectionData;//已选中的XM
    private boolean isAdd;
    /**
     * Empty means a search shows the cached full list again instead of sending a request.
     */
    private String keyword = "";
    /**
     * dataCode of the last clicked check type; stays null until clickCheckType runs.
     */
    private String checkType;
    /**
     * Per check type, the items picked in the dialog, in pick order; that order must match the
     * child views of the view's section layout, because removeView removes the child at the same
     * index.
     */
    private HashMap<String, List<DrugBean>> selectedList = new HashMap<>();

    /**
     * Full item list, fetched on the first showDialog and reused after; searchDatas holds only the
     * latest search result.
     */
    private List<DrugBean> sectionDatas = new ArrayList<>();
    private List<DrugBean> searchDatas = new ArrayList<>();

    int sectionPostion = -1;
    //保存每个部位的检查信息
    private HashMap<String, DrugBean> ordersMap = new HashMap<>();

    public RadiatePresenter(Context context, IRadiateContract.IView view) {
        this.context = context;
        this.mView = view;
    }

    @Override
    public void bindData(OrderTypeInfo orderTypeInfo, String reservationId) {
        this.orderTypeInfo = orderTypeInfo;
        this.reservationId = reservationId;
        if (orderTypeInfo != null)
            orderType = orderTypeInfo.dataCode;
        createReqInfo();
        requestCheckType();
        requestRunway();
    }

    @Override
    public void showDialog(DrugBean data, boolean isAdd) {
        this.selectSectionData = data;
        this.isAdd = isAdd;
        if (Util.isEmpty(sectionDatas)) {
            requestOrderItemData(false, orderType);
        } else {
            showSelectSectionDialog();
        }
    }

    private void createReqInfo() {
        if (reqInfo == null) reqInfo = new OpenDrugBillReqInfo();
        // Integer.valueOf throws on a null or non-numeric id and is caught, so for "123" the id
        // becomes 123, while for "abc" orderType is still set but the id is left unset.
        try {
            reqInfo.orderType = orderType;
            reqInfo.setReservationId(Integer.valueOf(reservationId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取类型
     */
    private void requestCheckType() {
        try {
            LoadingDialog.show(context);
            // The loading dialog is dismissed in onNext; the catch dismisses it only when building
            // or subscribing throws at once.
            HttpUtil.getSubOrdersByOrdertypeId(orderType)
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object reslt) {
                            LoadingDialog.dismiss();
                            // Raw cast: the response is taken to be a ResultInfo whose result is a
                            // list of OrderTypeInfo.
                            ResultInfo<List<OrderTypeInfo>> resultInfo = (ResultInfo) reslt;
                            mView.initCheckType(resultInfo.result);
                        }
                    });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * 获取入路
     */
    private void requestRunway() {
        try {
            LoadingDialog.show(context);
            // Fetches bill metadata under the Constants.TransTool key and passes the key/value
            // list to the view as runway choices.
            HttpUtil.getBillMetadata(Constants.TransTool)
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object reslt) {
                            LoadingDialog.dismiss();
                            ResultInfo<List<BaseKeyVauleInfo>> resultInfo = (ResultInfo) reslt;
                            mView.initRunWay(resultInfo.result);
                        }
                    });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Three cases: a non-search load uses an empty keyword, shows loading, caches the result and
     * opens the dialog; a search with an empty keyword sends nothing and puts the cached full list
     * back in the dialog; a search with a keyword sends it and shows the result without touching
     * the cache.
     */
    private void requestOrderItemData(boolean isSeach, String orderTypeId) {
        try {
            if (!isSeach)
                LoadingDialog.show(context);
            else if (StringUtil.isEmpty(keyword)) {
                if (selectSectionDialog != null)
                    selectSectionDialog.bindData(sectionDatas);
                return;
            }
            HttpUtil.getItemsByOrdertype(orderTypeId, isSeach ? keyword : "")
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        @Override
                        public void onNext(Object o) {
                            LoadingDialog.dismiss();
                            ResultInfo<GetOrderTypeItemsRespInfo> resultInfo = (ResultInfo) o;
                            GetOrderTypeItemsRespInfo respInfo = resultInfo.result;
                            // Starts as an empty list so a null result still gives the cache or
                            // the dialog a list.
                            List<DrugBean> info = new ArrayList<>();
                            if (respInfo != null)
                                info = respInfo.list;
                            if (!isSeach) {
                                sectionDatas = info;
                                showSelectSectionDialog();
                            } else {
                                searchDatas = info;
                                if (selectSectionDialog != null)
                                    selectSectionDialog.bindData(searchDatas);
                            }
                        }
                    });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Reuses the item and flag stored by the last showDialog call, so a fetch that finishes later
     * opens the dialog with that call's preselection.
     */
    private void showSelectSectionDialog() {
        showDialog(selectSectionData, sectionDatas, isAdd);
    }

    /***
     * 部位 dialog
     */
    private void showDialog(DrugBean selectedInfo, List<DrugBean> sectionDatas, boolean isAdd) {
        final String title = context.getString(R.string.txt_project_section_title);
        // Each call builds a new dialog and replaces selectSectionDialog, which is the one later
        // search results are bound into.
        selectSectionDialog = SelectProjectDialog.showDialog(context)
                .initValue(Constants.SELECT_PROJECT_FROM_SECTION, title)
                .setIsDrug(false)
                .bindData(sectionDatas)
                .setSelectData(selectedInfo)
                .setClickCallback(new SelectProjectDialog.OnClickCallback() {
                    @Override
                    public void onClick(DrugBean info) {
                        // Appends the pick to the current check type's list, creating that list on
                        // the first pick; nothing stops the same item being added twice.
                        if (info != null) {
                            if (selectedList.get(checkType) == null) {
                                List<DrugBean> selecteds = new ArrayList<>();
                                selecteds.add(info);
                                selectedList.put(checkType, selecteds);
                            } else {
                                selectedList.get(checkType).add(info);
                            }
                            // The second argument is true only when nothing is selected: false
                            // here, true in removeView once the list empties, and true in
                            // clickCheckType when the type has no list.
                            mView.addSelectedSection(selectedList.get(checkType), false);
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    @Override
    public void removeView(DrugBean info) {
        // The lists in selectedList are only ever created as ArrayList in this class, which is
        // what this cast relies on.
        ArrayList<DrugBean> list = (ArrayList) selectedList.get(checkType);
        if (Util.isEmpty(list))
            return;
        // indexOf and remove both find the first equal element, so the child view removed and the
        // list entry removed are at the same position.
        int index = list.indexOf(info);
        if (index >= 0) {
            mView.getSectionLayout().removeViewAt(index);
            list.remove(info);
        }
        if (Util.isEmpty(list))
            mView.addSelectedSection(list, true);
    }

    @Override
    public void clickCheckType(OrderTypeInfo info) {
        // A null info throws here.
        checkType = info.dataCode;
        // The bean is created on a type's first click and reused after, so clicking A, then B,
        // then A shows A's earlier edits again.
        if (ordersMap.get(checkType) == null) {
            DrugBean order = new DrugBean();
            order.orderType = checkType;
            ordersMap.put(checkType, order);
        } else {
            ordersMap.get(checkType).orderType = checkType;
        }
        mView.refreshUI(ordersMap.get(checkType));
        mView.addSelectedSection(selectedList.get(checkType), selectedList.get(checkType) == null);
    }

    @Override
    public void clickRunWay(BaseKeyVauleInfo info) {
        // Does nothing until a check type has been clicked and given a bean.
        DrugBean orderData = ordersMap.get(checkType);
        if (orderData != null) {
            orderData.runway = info;
        }
    }

    @Override
    public void savaData() {
        // Copies the view's fields into the current type's bean only; other types keep whatever
        // was saved while they were current.
        DrugBean orderData = ordersMap.get(checkType);
        if (orderData != null) {
            orderData.target = mView.getTarget();
            orderData.specialExplain = mView.getSpecialExplain();
            orderData.diagnoseResult = mView.getDiagnoseResult();
            orderData.operationResult = mView.getOperationResult();
            orderData.illnessHistory = mView.getIllnessHistory();
            orderData.pathologyResult = mView.getPathologyResult();
        }
    }

    public void clickSearch(String keyword) {
        this.keyword = keyword;
        requestOrderItemData(true, orderType);
    }

    /**
     * Delivered on the main thread, and only while this presenter is registered through
     * subscriber().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(Event.SearchEvent event) {
        if (event == null)
            return;
        clickSearch(event.keyword);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedTemplateEvent(Event.SelectedTemplateEvent event) {
        if (event == null)
            return;
        int type = event.type;
        TemplateBean info = event.info;
        // Event types other than these three are ignored.
        if (type == Constants.TEMPLATE_TYPE_TARGET) {
            mView.setCheckTargetInfo(info);
        } else if (type == Constants.TEMPLATE_TYPE_DIAGNOSE_RESULT) {
            mView.setDiagnoseResultInfo(info);
        } else if (type == Constants.TEMPLATE_TYPE_ILLNESS_HISTORY_TEMPLATE) {
            mView.setIllnessHistoryResultInfo(info);
        }
    }

    @Override
    public void subscriber() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unSubscriber() {
        EventBus.getDefault().unregister(this);
    }
}
