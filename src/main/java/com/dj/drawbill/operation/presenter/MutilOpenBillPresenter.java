/*
 * Drives a multi-tab order-entry screen. It loads the orderable types for a reservation, or for a
 * template when the reservation id is "-99", builds one fragment per type and tracks which tab is
 * selected. Fragments report their entries through EventBus events, which are collected in
 * ordersMap keyed by order type. createOrders flattens that map into the orders list sent by the
 * check, submit, edit and template calls. A submit passes through an optional fair-use drug check,
 * then submit or edit, then CA signing and closing the activity, while template mode ends in
 * saveTemplate; subscriber must run before any of the events can arrive.
 */
package com.dj.drawbill.operation.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.dj.drawbill.R;
import com.dj.drawbill.bean.BillBean;
import com.dj.drawbill.bean.DrugBean;
import com.dj.drawbill.bean.DrugTemplateInfo;
import com.dj.drawbill.bean.GetFairUseDrugData;
import com.dj.drawbill.bean.OrderTypeInfo;
import com.dj.drawbill.bean.ShowMedicalRecordRespInfo;
import com.dj.drawbill.bean.request.OpenDrugBillReqInfo;
import com.dj.drawbill.bean.request.SignCaRequestInfo;
import com.dj.drawbill.constants.Configs;
import com.dj.drawbill.constants.Constants;
import com.dj.drawbill.constants.Event;
import com.dj.drawbill.operation.inf.IMultiOpenBillContract;
import com.dj.drawbill.tools.IntentUtil;
import com.dj.drawbill.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.drawbill.ui.activity.MultiOpenBillActivity;
import com.dj.drawbill.ui.fragment.DrugFragment;
import com.dj.drawbill.ui.fragment.RadiateFragment;
import com.dj.drawbill.ui.fragment.SuperSoundFragment;
import com.dj.drawbill.ui.fragment.TreatmentFragment;
import com.dj.drawbill.views.dialog.FairUseDrugHintDialog;
import com.dj.drawbill.views.dialog.SaveTemplateDialog;
import com.ha.cjy.common.ui.base.BaseFragment;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.ha.cjy.common.util.JsonUtil;
import com.ha.cjy.common.util.StringUtil;
import com.ha.cjy.common.util.ToastUtil;
import com.ha.cjy.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class MutilOpenBillPresenter implements IMultiOpenBillContract.IPresenter {

    private Context mContext;
    private IMultiOpenBillContract.IView mView;

    /**
     * Bill passed in by bindData; it supplies the prescription number for edit() and for each
     * fragment's arguments, and in edit mode the preloaded order types.
     */
    private BillBean billInfo;
    /**
     * "-99" switches to template mode; elsewhere the value goes through Integer.valueOf, so for
     * the submit, edit and check calls it must be numeric text.
     */
    private String reservationId;
    private boolean isEdit;

    /**
     * Order types behind the tabs, in the same order as the fragments createFragments appends, so
     * tab position i maps to orderTypeDatas.get(i).
     */
    private List<OrderTypeInfo> orderTypeDatas = new ArrayList<OrderTypeInfo>();
    /**
     * Stays -1 until the first tab is chosen, so clickOrderTypeTab knows there is no previous tab
     * to unhighlight.
     */
    private int selectTabPosition = -1;

    /**
     * One request per order type, created by AddOrderTypeDataEvent and patched by
     * UpdateCyDataEvent; a later event for the same type replaces that type's orders rather than
     * adding a second entry.
     */
    private HashMap<String, OpenDrugBillReqInfo> ordersMap = new HashMap<String, OpenDrugBillReqInfo>();
    /**
     * Non-empty requests rebuilt by createOrders before each submit or template save; saveTemplate
     * hands this same list object to drugTemplateInfo.
     */
    private List<OpenDrugBillReqInfo> orders = new ArrayList<OpenDrugBillReqInfo>();

    private OrderTypeInfo orderTypeInfo;

    /**
     * 0 for a normal reservation, 1 for template mode; it decides whether clickSubmit can reach
     * saveTemplate and whether a saved template closes the screen.
     */
    private int from = 0;
    /**
     * Sent with getOrdersByOrdertypeId; empty for reservations and "1" in template mode.
     */
    private String tmpl = "";
    private DrugTemplateInfo drugTemplateInfo;

    private SaveTemplateDialog saveTemplateDialog;

    public MutilOpenBillPresenter(IMultiOpenBillContract.IView view, Context context) {
        mView = view;
        mContext = context;
    }

    /**
     * Stores the inputs and chooses how the tabs appear. In template mode a new template fetches
     * its types from the server, while an edited one reuses billInfo.orderTypeDatas and selects
     * tab 0 at once. Otherwise patient info is always requested; a new bill fetches its types, and
     * an edited bill shows only its single orderTypeInfo. Example: reservationId "-99", isEdit
     * true and a bill with two types builds two fragments and highlights the first.
     */
    @Override
    public void bindData(String reservationId, BillBean billInfo, boolean isEdit) {
        this.billInfo = billInfo;
        this.reservationId = reservationId;
        this.isEdit = isEdit;
        if ("-99".equals(reservationId)) {
            from = 1;
            tmpl = "1";
            if (billInfo != null) {
                drugTemplateInfo = billInfo.drugTemplateInfo;
            }
            // Template mode always needs a template object, so clickSubmit and saveTemplate can
            // read and fill it even when the bill carries none.
            if (drugTemplateInfo == null) {
                drugTemplateInfo = new DrugTemplateInfo();
            }
            if (!isEdit) {
                requestOrderType();
            } else {
                if (billInfo != null) {
                    orderTypeDatas = billInfo.orderTypeDatas;
                    createFragments();
                    mView.createOrderTypeView(orderTypeDatas);
                    clickOrderTypeTab(0);
                }
            }
        } else {
            requestMedicalRecordDetail();
            if (!isEdit) {
                requestOrderType();
            } else {
                if (billInfo != null) {
                    orderTypeInfo = billInfo.orderTypeInfo;
                    // Posted synchronously, so the title only changes if subscriber() registered
                    // this presenter before bindData ran.
                    EventBus.getDefault().post(new Event.UpdateTypeTitleEvent(billInfo.getOrderTypeName()));
                }
                if (orderTypeInfo != null) {
                    orderTypeDatas.add(orderTypeInfo);
                    createFragments();
                }
            }
        }
    }


    /**
     * 根据resvId请求OrderType的数据
     * 用于开列处方的时候获取数据
     */
    private void requestOrderType() {
        try {
            LoadingDialog.showDialog(mContext);
            // Template mode asks the server with reservation id "0" instead of "-99", sent
            // together with tmpl.
            String resvId="";
            if ("-99".equals(reservationId)){
                resvId="0";
            }else{
                resvId = reservationId;
            }
            Log.d("lcc","请求resvId="+resvId);
            HttpUtil.getOrdersByOrdertypeId(resvId, tmpl)
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object o) {
                            Log.d("lcc","返回值:"+ JsonUtil.toJson2(o));
                            LoadingDialog.dismissDialog();
                            ResultInfo resultInfo = (ResultInfo) o;
                            // The reply replaces the whole list. The order below matters:
                            // fragments are added before the view builds its tabs, and
                            // clickOrderTypeTab(0) indexes into this list, which is why it runs
                            // only when the list is non-empty.
                            orderTypeDatas = (List<OrderTypeInfo>) resultInfo.result;
                            if (!Util.isEmpty(orderTypeDatas)) {
                                createFragments();
                                mView.createOrderTypeView(orderTypeDatas);
                                clickOrderTypeTab(0);
                            } else {
                                ToastUtil.showToast(mContext, "暂无可下医嘱的类型数据");
                            }
                        }
                    });
        }catch (Exception e){
            LoadingDialog.dismissDialog();
            e.printStackTrace();
        }
    }

    private void requestMedicalRecordDetail() {
        try {
            LoadingDialog.showDialog(mContext);
            HttpUtil.findMedicalRecord(reservationId)
                    .subscribe(new FindMedicalRecordDetailSubscriber());
        }catch (Exception e) {
            LoadingDialog.dismissDialog();
            e.printStackTrace();
        }
    }

    /**
     * Closes the loading dialog when the medical record arrives and passes the record's patient to
     * the view; a null result or record is ignored.
     */
    class FindMedicalRecordDetailSubscriber extends Subscriber {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(Object o) {
            LoadingDialog.dismissDialog();
            ResultInfo resultInfo = (ResultInfo) o;
            if (resultInfo != null) {
                ShowMedicalRecordRespInfo info = (ShowMedicalRecordRespInfo) resultInfo.result;
                if (info != null) {
                    mView.setPatientInfo(info.patient);
                }
            }
        }
    }

    /**
     * 根据类型数据，创建类型表单
     */
    private void createFragments() {
        // Appends to the view's own fragment list rather than replacing it, adding one fragment
        // per order type in the order of orderTypeDatas.
        List<BaseFragment> fragments = mView.getFragments();
        int count = orderTypeDatas.size();
        OrderTypeInfo orderTypeInfo;
        BaseFragment fragment;
        for(int i = 0; i < count; i ++) {
            orderTypeInfo = orderTypeDatas.get(i);
            String uiName = orderTypeInfo.getUiName();
            // Each fragment gets the reservation id, the bill's prescription number when a bill
            // exists, and its own order type; the uiName picks the fragment class and, for drug
            // and treatment pages, a DATA_TYPE value.
            Bundle params = new Bundle();
            params.putString(Constants.DATA_RESERVATIONID, reservationId);
            if (billInfo != null) {
                params.putString(Constants.DATA_PRESCNO, billInfo.getPrescNo());
            }
            params.putParcelable(Constants.DATA_INFO, orderTypeInfo);
            if (Constants.UI_NAME_XY.equals(uiName)) {// 西药
                fragment = new DrugFragment();
                params.putInt(Constants.DATA_TYPE, Constants.MEDICINE_TYPE_WESTERN);
            }else if (Constants.UI_NAME_CY.equals(uiName)) {// 中药
                fragment = new DrugFragment();
                params.putInt(Constants.DATA_TYPE, Constants.MEDICINE_TYPE_CHINESE);
            }else if (Constants.UI_NAME_RIS.equals(uiName)) {// 放射
                fragment = new RadiateFragment();
            }else if (Constants.UI_NAME_US.equals(uiName)) {// 超声
                fragment = new SuperSoundFragment();
            }else if (Constants.UI_NAME_LIS.equals(uiName) || Constants.UI_NAME_OTHER.equals(uiName)) {// 治疗
                fragment = new TreatmentFragment();
                params.putInt(Constants.DATA_TYPE, Constants.APPLY_BILL_TYPE_TREATMENT);
            }else {
                fragment = new TreatmentFragment();
                params.putInt(Constants.DATA_TYPE, Constants.APPLY_BILL_TYPE_OTHER);
            }
            fragment.setArguments(params);
            fragments.add(fragment);
        }
        // The adapter is set up only after all fragments are added, so it sees the complete list.
        mView.initViewPageAdapter();
    }

    /**
     * Unhighlights the previous tab and highlights the new one, passing each tab's order type to
     * the view. position must be a valid index into orderTypeDatas, or List.get throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void clickOrderTypeTab(int position) {
        if (selectTabPosition != -1) {// 重复点击也进行刷新
            OrderTypeInfo orderTypeInfo = orderTypeDatas.get(selectTabPosition);
            mView.refreshOrderTypeUI(selectTabPosition, false, orderTypeInfo);
        }
        selectTabPosition = position;
        OrderTypeInfo orderTypeInfo = orderTypeDatas.get(selectTabPosition);
        mView.refreshOrderTypeUI(selectTabPosition, true, orderTypeInfo);
    }

    /**
     * Stops after the toast from createOrders when no order has entries. Reservations go through
     * fairMedical with isEdit passed on; a new template also goes through fairMedical with the
     * save-template flag, which ends in clickSaveTemplate. An edited template is saved directly
     * under its existing name and type, but only when it already has an id or a code; otherwise
     * nothing happens.
     */
    @Override
    public void clickSubmit() {
        if (createOrders()) {
            if (from==0){
                if (!isEdit){
                    fairMedical(false, false);
                } else {
                    fairMedical(true, false);
                }
            } else {
                if (!isEdit){
                    fairMedical(false, true);
                } else {
                    if (drugTemplateInfo != null && (!StringUtil.isEmpty(drugTemplateInfo.id) || !StringUtil.isEmpty(drugTemplateInfo.code))) {
                        saveTemplate(drugTemplateInfo.name, drugTemplateInfo.type);
                    }
                }
            }
        }
    }

    /**
     * 合理用药审核
     */
    private void fairMedical(final boolean isEdit, final boolean isSaveTemplate) {
        // The fair-use drug check runs only when appEnvironment contains "xk". Otherwise the bill
        // is saved directly: an edited one through edit(), a new one through submit with an empty remark.
        if (!Configs.appEnvironment.contains("xk")) {
            if (isEdit) {
                edit();
            } else {
                submit(isSaveTemplate, "");
            }
        } else {
            try {
                LoadingDialog.showDialog(mContext);
                // The check sends the current orders. A valid result continues exactly as the
                // direct branch above does, and an invalid one shows the hint dialog with the
                // returned data instead of saving. A later SubmitFairUseDrugEvent calls submit
                // with its remark.
                HttpUtil.fairMedicalDrug(Integer.valueOf(reservationId), orders)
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
                                LoadingDialog.dismissDialog();
                                ResultInfo resultInfo = (ResultInfo) o;
                                if (resultInfo != null) {
                                    GetFairUseDrugData data = (GetFairUseDrugData) resultInfo.result;
                                    if (data != null) {
                                        if (data.is_valid) {
                                            if (isEdit) {
                                                edit();
                                            } else {
                                                submit(isSaveTemplate, "");
                                            }
                                        } else {
                                            FairUseDrugHintDialog.showDialog(mContext)
                                                    .bindData(data.data);
                                        }
                                    }
                                }
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击选择模板
     */
    @Override
    public void clickSelectTemplate() {
        IntentUtil.startOrderTemplate(mContext, 1);
    }

    /**
     * 点击保存模板
     */
    @Override
    public void clickSaveTemplate() {
        // Only opens the name dialog. The save itself runs in saveTemplate, reached through
        // onSaveDrugTemplateEvent, and the dialog reference is kept so dismissDialog can close it
        // after a successful save.
        if (createOrders()) {
            saveTemplateDialog = SaveTemplateDialog.showDialog(mContext);
        }
    }

    /**
     * 构建orders
     */
    private boolean createOrders() {
        // Rebuilding from scratch keeps the list in step with the map, so types whose orders were
        // emptied drop out. Because ordersMap is a HashMap, the list order need not match the tab
        // order.
        orders.clear();
        if (ordersMap != null && ordersMap.size() > 0) {
            for (String key : ordersMap.keySet()) {
                OpenDrugBillReqInfo reqInfo = ordersMap.get(key);
                // 已转换过的"1"也保持为"1"，避免重复构建时丢失
                reqInfo.isDecoct = ("true".equals(reqInfo.isDecoct) || "1".equals(reqInfo.isDecoct)) ? "1" : "0";
                if (reqInfo != null && !Util.isEmpty(reqInfo.orders)) {
                    orders.add(reqInfo);
                }
            }
            if (!Util.isEmpty(orders)) {
                return true;
            }
        }
        // Reached when the map is empty or every request has empty orders; callers then do nothing
        // further.
        ToastUtil.showToast(mContext, "没有任何的开单数据，请先添加");
        return false;
    }


    /**
     * 提交申请单
     */
    private void submit(boolean isSaveTemplate, String remark) {
        // With isSaveTemplate set nothing is posted here; it goes to clickSaveTemplate, which
        // rebuilds orders and opens the name dialog.
        try {
            if (!isSaveTemplate) {
                LoadingDialog.showDialog(mContext);
                HttpUtil.openOrdersByOrdertype(Integer.valueOf(reservationId), orders, remark)
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // Failures of this call are shown to the user in a dialog carrying
                                // the throwable's message, while the other calls in this class
                                // only log them.
                                new AlertDialog.Builder(mContext)
                                        .setTitle("温馨提示")
                                        .setMessage(throwable.getMessage())
                                        .setNegativeButton("确定", null)
                                        .show();
                            }

                            @Override
                            public void onNext(Object o) {
                                // On success the event notifies subscribers that a bill was
                                // submitted, signCa starts its request, and the activity finishes
                                // right away without waiting for the signature reply.
                                LoadingDialog.dismissDialog();
                                ToastUtil.showToast(mContext, "提交成功");
                                EventBus.getDefault().post(new Event.SubmitBillSuccess());
                                signCa();
                                finish();
                            }
                        });
            } else {
                clickSaveTemplate();
            }
        }catch (Exception e){
            LoadingDialog.dismissDialog();
            e.printStackTrace();
        }
    }

    private void signCa() {
        // Signing runs only when appEnvironment contains "xk", the same condition that turns on
        // the fair-use check. It sends only the reservation id and the order data type.
        if (Configs.appEnvironment.contains("xk")) {
            try {
                LoadingDialog.showDialog(mContext).setMessage("签名中...");
                HttpUtil.signCa(reservationId, SignCaRequestInfo.DATA_TYPE_ORDER)
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(Object o) {
                                LoadingDialog.dismissDialog();
                                ToastUtil.showToast(mContext, "签名成功");
                            }
                        });

            } catch (Exception e) {
                LoadingDialog.dismissDialog();
                e.printStackTrace();
            }
        }
    }

    private void edit() {

        try {
            LoadingDialog.showDialog(mContext);
            // Updates the prescription named by billInfo's prescription number, so billInfo must
            // be non-null here; on success it behaves like submit, with a different toast.
            HttpUtil.editPrescNo(billInfo.getPrescNo(), Integer.valueOf(reservationId),orders)
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object o) {
                            LoadingDialog.dismissDialog();
                            ToastUtil.showToast(mContext, "保存成功");
                            EventBus.getDefault().post(new Event.SubmitBillSuccess());
                            signCa();
                            finish();
                        }
                    });
        }catch (Exception e){
            LoadingDialog.dismissDialog();
            e.printStackTrace();
        }
    }

    private void finish() {
        // Only an Activity context can be finished; for any other context, or null, this does
        // nothing.
        if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    /**
     * 模板保存的时候
     * 保存模板数据
     */
    private void saveTemplate(String name, String type) {
        try {
            // Sets the name and type and points the template's orders at the shared orders list,
            // which createOrders must already have built.
            if (drugTemplateInfo == null) {
                drugTemplateInfo = new DrugTemplateInfo();
            }
            drugTemplateInfo.name = name;
            drugTemplateInfo.type = type;
            drugTemplateInfo.orders = orders;
            LoadingDialog.showDialog(mContext);
            HttpUtil.submitDrugTemplate(drugTemplateInfo).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    LoadingDialog.dismissDialog();
                    dismissDialog();
                    ToastUtil.showToast(mContext, "保存模板成功");
                    // Only template mode asks the template list to refresh and closes the screen;
                    // saving a template from a normal bill leaves the user on it.
                    if (from == 1) {
                        EventBus.getDefault().post(new Event.UpdateTemplateListEvent());
                        finish();
                    }
                }
            });
        }catch (Exception e){
            LoadingDialog.dismissDialog();
            e.printStackTrace();
        }
    }

    private void dismissDialog() {
        // Clearing the field after dismissing means a second call, or a call with no dialog
        // showing, does nothing.
        if (saveTemplateDialog != null && saveTemplateDialog.isShowing()) {
            saveTemplateDialog.dismiss();
            saveTemplateDialog = null;
        }
    }

    @Override
    public void subscriber() {
        // Must be paired with unSubscriber. Without registration none of the handlers below run,
        // so ordersMap stays empty and a submit only shows the empty-data toast.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unSubscriber() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddOrderTypeDataEvent(Event.AddOrderTypeDataEvent event) {
        // Looks up the request for the event's order type. When none exists, the event's own
        // request is adopted, and only if that is null too is a fresh one built. Either way the
        // type and the orders are then set from the event, replacing any earlier orders for that
        // type.
        if (event != null) {
            String orderType = event.orderType;
            List<DrugBean> datas = event.orders;
            OpenDrugBillReqInfo reqInfo = ordersMap.get(orderType);
            if (reqInfo == null) {
                reqInfo = event.openDrugBillReqInfo;
                ordersMap.put(orderType, reqInfo);
            }
            if (reqInfo == null) {
                reqInfo = new OpenDrugBillReqInfo();
                // Integer.valueOf needs a numeric reservation id here; in template mode "-99"
                // parses to -99.
                reqInfo.setReservationId(Integer.valueOf(reservationId));
                reqInfo.setOrderType(orderType);
                reqInfo.setOrders(datas);
                ordersMap.put(orderType, reqInfo);
            } else {
                reqInfo.setOrderType(orderType);
                reqInfo.setOrders(datas);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTypeTitleEvent(Event.UpdateTypeTitleEvent event) {
        // The title is set only when the view is the MultiOpenBillActivity itself, with one format
        // string for a new bill and another for a detail view.
        if (event != null && mView != null && mView instanceof MultiOpenBillActivity) {
            String title = "";
            if (!isEdit) {
                title = mContext.getString(R.string.txt_multi_open_bill_title, event.title);
            } else {
                title = mContext.getString(R.string.txt_multi_open_bill_detail_title, event.title);
            }
            ((MultiOpenBillActivity)mView).setTitle(title);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCyDataEvent(Event.UpdateCyDataEvent event) {
        // Copies total, remark, frequency, route and the decoction flag into the stored request
        // for the same order type. The event is ignored when no AddOrderTypeDataEvent has created
        // that entry yet.
        if (event != null) {
            OpenDrugBillReqInfo newReqInfo = event.reqInfo;
            if (newReqInfo != null) {
                String orderType = newReqInfo.orderType;
                OpenDrugBillReqInfo orderReqInfo = ordersMap.get(orderType);
                if (orderReqInfo != null) {
                    orderReqInfo.total = newReqInfo.total;
                    orderReqInfo.remark = newReqInfo.remark;
                    orderReqInfo.frequency = newReqInfo.frequency;
                    orderReqInfo.frequencyCode = newReqInfo.frequencyCode;
                    orderReqInfo.route = newReqInfo.route;
                    orderReqInfo.routeCode = newReqInfo.routeCode;
                    // Copied as given; createOrders later turns it into "1" or "0".
                    orderReqInfo.isDecoct = newReqInfo.isDecoct;
                }
            }
        }
    }

    /**
     * 保存模板响应事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveDrugTemplateEvent(Event.SaveDrugTemplateEvent event) {
        // Saves with the event's name and type using the orders last built, so createOrders must
        // have run before, as it does in clickSaveTemplate.
        if (event != null) {
            saveTemplate(event.name, event.type);
        }
    }

    /**
     * 合理用药审核提交事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitFairUseDrugEvent(Event.SubmitFairUseDrugEvent event) {
        // Always a new submission to the server, never an edit or a template save, carrying the
        // event's remark.
        if (event != null) {
            submit(false, event.remark);
        }
    }

}
