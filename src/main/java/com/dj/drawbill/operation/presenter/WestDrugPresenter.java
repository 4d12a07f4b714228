/*
 * Runs the Western-drug order form. It loads the drug catalog, administration routes and
 * frequencies over HTTP and shows them in picker dialogs. It checks the fields on a
 * WestDrugProjectView and keeps the list of added orders in `orders`, which it announces over
 * EventBus and finally submits as one bill. bindView must run before any dialog or form method,
 * because those use the view without a null check. setPrescNo must come before bindData for an
 * existing prescription to be loaded. subscriber() must be called for the @Subscribe handlers to
 * receive events.
 */
package com.dj.drawbill.operation.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dj.drawbill.R;
import com.dj.drawbill.bean.DrugBean;
import com.dj.drawbill.bean.OrderTypeInfo;
import com.dj.drawbill.bean.ShowMedicalRecordRespInfo;
import com.dj.drawbill.bean.request.OpenDrugBillReqInfo;
import com.dj.drawbill.bean.response.GetOrderTypeItemsRespInfo;
import com.dj.drawbill.constants.Constants;
import com.dj.drawbill.constants.Event;
import com.dj.drawbill.operation.inf.IDrugContract;
import com.dj.drawbill.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.drawbill.utils.ParcelHelper;
import com.dj.drawbill.views.dialog.SelectDrugProjectDialog;
import com.dj.drawbill.views.view.WestDrugProjectView;
import com.ha.cjy.common.ui.base.BaseView;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.ha.cjy.common.util.ScreenUtil;
import com.ha.cjy.common.util.StringUtil;
import com.ha.cjy.common.util.ToastUtil;
import com.ha.cjy.common.util.Util;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class WestDrugPresenter implements IDrugContract.IPresenter {
    /**
     * Set only by bindView, and only when the view is a WestDrugProjectView; it stays null
     * otherwise.
     */
    private WestDrugProjectView westDrugProjectView;
    private IDrugContract.IView mView;
    /**
     * The drug last passed to setDrugData. In save-template mode, clickAdd looks it up in `orders`
     * to find which entry to replace.
     */
    private DrugBean editDrug;
    private Context context;
    /**
     * Kept so that later search results or the full cache can be rebound into a dialog that is
     * already open.
     */
    private SelectDrugProjectDialog selectDrugDialog, selectDrugRouteDialog, selectDrugFrequencyDialog;
    /**
     * Shared by clickSearch and the request methods as the filter text; the click* openers reset
     * it to "" so a fresh open fetches the unfiltered list.
     */
    private String keyword;
    /**
     * Kept as text and parsed to an integer in createReqInfo; the value "-99" makes bindData build
     * the order list from the OrderTypeInfo it receives.
     */
    private String reservationId;
    /**
     * Taken from OrderTypeInfo.dataCode; sent as the catalog and submit parameter and used as the
     * key in AddOrderTypeDataEvent and for template matching.
     */
    private String orderType;
    private OpenDrugBillReqInfo reqInfo;
    /**
     * The orders added so far; bindData, requestDetail and onSelectDrugTemplateEvent replace it by
     * assignment, so it then shares the list object held by the source.
     */
    private List<DrugBean> orders;
    /**
     * Only a non-empty value makes bindData request the stored prescription detail.
     */
    private String prescNo;

    public WestDrugPresenter(IDrugContract.IView mView, Context context) {
        // Starting values of "" and an empty list keep the first isEmpty checks and orders.add
        // calls from meeting null.
        this.mView = mView;
        this.context = context;
        reservationId = "";
        keyword = "";
        orders = new ArrayList<>();
    }

    @Override
    public void setPrescNo(String prescNo) {
        this.prescNo = prescNo;
    }

    @Override
    public void bindData(OrderTypeInfo mOrderTypeInfo, String reservationId) {
        // createReqInfo runs after reservationId is stored, so the request object carries the new
        // reservation number.
        this.reservationId = reservationId;
        this.orderType = mOrderTypeInfo.dataCode;
        createReqInfo();
        // The detail request is asynchronous and the "-99" branch below is not, so both can run;
        // the detail response then replaces `orders` again later.
        if (!StringUtil.isEmpty(prescNo)) {
            requestDetail();
        }
        if ("-99".equals(reservationId)) {
            // Shares the list with mOrderTypeInfo, so later adds in clickAdd also appear in that
            // object.
            orders = mOrderTypeInfo.orders;
            if (orders == null) {
                orders = new ArrayList<>();
            }
            // Copies the order-type settings into a fresh request object so that listeners of
            // CreateAllDrugEvent can rebuild the whole form from one event.
            OpenDrugBillReqInfo info = new OpenDrugBillReqInfo();
            info.orderType = this.orderType;
            info.orders = orders;
            info.total = mOrderTypeInfo.total;
            info.frequency = mOrderTypeInfo.frequency;
            info.frequencyCode = mOrderTypeInfo.frequencyCode;
            info.frequencyPerDay = mOrderTypeInfo.frequencyPerDay;
            info.route = mOrderTypeInfo.route;
            info.routeCode = mOrderTypeInfo.routeCode;
            info.remark = mOrderTypeInfo.remark;
            info.isDecoct = mOrderTypeInfo.isDecoct;
            EventBus.getDefault().post(new Event.CreateAllDrugEvent(info));
        }
    }

    private void requestDetail() {
        try {
            // The loading dialog is dismissed in onNext or in the catch block below.
            LoadingDialog.show(context);
            HttpUtil.getPrescNoDetial(prescNo).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object resultInfo) {
                    LoadingDialog.dismiss();
                    // The response is assumed to wrap an OpenDrugBillReqInfo; its orders become
                    // the presenter's list, and the full object goes to the form through
                    // CreateAllDrugEvent.
                    OpenDrugBillReqInfo info = ((ResultInfo<OpenDrugBillReqInfo>) resultInfo).result;
                    if (info != null) {
                        orders = info.orders;
                        EventBus.getDefault().post(new Event.CreateAllDrugEvent(info));
                    }
                }
            });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void writeRemark() {

    }

    @Override
    public void updateData() {
    }


    /**
     * Subscriber for requestMedicalRecordDetail: it closes the loading dialog and passes the
     * record's patient to the view when both the wrapper and its result are non-null.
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
        public void onNext(Object resultInfo) {
            LoadingDialog.dismiss();
            ResultInfo info = (ResultInfo) resultInfo;
            if (info != null) {
                ShowMedicalRecordRespInfo recordRespInfo = (ShowMedicalRecordRespInfo) info.result;
                if (recordRespInfo != null) {
                    mView.setPatientInfo(recordRespInfo.patient);
                }
            }
        }
    }

    private void createReqInfo() {
        // Created lazily once and reused, so every call only refreshes the reservation id.
        if (reqInfo == null) {
            reqInfo = new OpenDrugBillReqInfo();
        }
        try {
            // For example, "123" gives 123 and "-99" gives -99; the empty string set in the
            // constructor throws NumberFormatException, which is caught, leaving the previous id
            // in place.
            reqInfo.setReservationId(Integer.valueOf(reservationId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindView(BaseView baseView) {
        // Any other view type is ignored, leaving westDrugProjectView unset.
        if (baseView != null && baseView instanceof WestDrugProjectView) {
            this.westDrugProjectView = (WestDrugProjectView) baseView;
        }
    }

    @Override
    public void clickSearch(int from, String keyword) {
        // The keyword is stored first because the request methods read the field rather than a
        // parameter; an unknown `from` value stores it and does nothing else.
        this.keyword = keyword;
        if (from == Constants.MEDICINE_PROJECT_FROM_CATALOG) {
            requestDrugs(true);
        } else if (from == Constants.MEDICINE_PROJECT_FROM_GIVE_STYLE) {
            requestFrequency(true, Constants.ORDERTYPE_ROUTE);
        } else if (from == Constants.MEDICINE_PROJECT_FROM_FREQUENCY) {
            requestFrequency(true, Constants.ORDERTYPE_FREQUENCY);
        }
    }

    /**
     * Caches filled on the first open of each picker and reused afterwards; searchDrugDatas is
     * shared by all three pickers for their search results.
     */
    private List<DrugBean> drugDatas = new ArrayList<>();
    private List<DrugBean> drugRouteDatas = new ArrayList<>();
    private List<DrugBean> drugFrequencyDatas = new ArrayList<>();
    private List<DrugBean> searchDrugDatas = new ArrayList<>();

    /********************************* 数据请求 ************************************/
    @Override
    public void clickSelectDrug() {
        keyword = "";
        // The first open goes to the network and shows the dialog from the response; later opens
        // reuse the cache without a request.
        if (Util.isEmpty(drugDatas)) {
            requestDrugs(false);
        } else {
            showSelectDrugDialog();
        }
    }

    /**
     * Index of the last picked item in each cache, used to clear its selected flag; -1 means
     * nothing picked, and a pick made from search results can also leave -1 because indexOf misses
     * the cache.
     */
    int drugPostion = -1;
    int drugRoutePostion = -1;
    int drugFrequencyPostion = -1;

    @Override
    public void clickGiveStyle() {
        keyword = "";
        if (Util.isEmpty(drugRouteDatas)) {
            requestFrequency(false, Constants.ORDERTYPE_ROUTE);
        } else {
            showSelectRouteDialog();
        }
    }

    @Override
    public void clickFrequency() {
        keyword = "";
        if (Util.isEmpty(drugFrequencyDatas)) {
            requestFrequency(false, Constants.ORDERTYPE_FREQUENCY);
        } else {
            showSelectFrequencyDialog();
        }
    }

    @Override
    public void clickRemove(DrugBean info) {
        if (!Util.isEmpty(orders)) {
            // Removes by List.remove(Object), i.e. the first entry equal to info.
            orders.remove(info);
        }
    }

    @Override
    public void clickRemark() {
    }

    @Override
    public void setType(int type) {

    }

    @Override
    public void setIsBoilMedicine(final boolean isBoil) {
    }
    /********************************* 弹窗处理 ************************************/

    /**
     * 显示选择药品框
     */
    private void showSelectDrugDialog() {
        String title = context.getString(R.string.txt_medicine_catalog_title);
        final int from = Constants.MEDICINE_PROJECT_FROM_CATALOG;
        // getSelectedData(from) lets the dialog mark the item the form already holds.
        selectDrugDialog = showDialog(westDrugProjectView.ivSMArrow, from, title,
                westDrugProjectView.getSelectedData(from),
                drugDatas);
        if (!selectDrugDialog.isShowing()) {
            selectDrugDialog.show();
        }
    }

    /**
     * 给药方式
     */
    private void showSelectRouteDialog() {
        String title = context.getString(R.string.txt_medicine_give_style);
        final int from = Constants.MEDICINE_PROJECT_FROM_GIVE_STYLE;
        selectDrugRouteDialog = showDialog(westDrugProjectView.ivGSArrow, from, title,
                westDrugProjectView.getSelectedData(from),
                drugRouteDatas);
        if (!selectDrugRouteDialog.isShowing()) {
            selectDrugRouteDialog.show();
        }
    }

    /**
     * 显示选择频次框
     */
    private void showSelectFrequencyDialog() {
        String title = context.getString(R.string.txt_medicine_frequency);
        final int from = Constants.MEDICINE_PROJECT_FROM_FREQUENCY;
        selectDrugFrequencyDialog = showDialog(westDrugProjectView.ivMFArrow, from, title,
                westDrugProjectView.getSelectedData(from),
                drugFrequencyDatas);
        if (!selectDrugFrequencyDialog.isShowing()) {
            selectDrugFrequencyDialog.show();
        }
    }

    private SelectDrugProjectDialog showDialog(final ImageView ivArrow, final int from, String title, DrugBean selectedData, List<DrugBean> datas) {
        // The arrow is turned on before the dialog appears and turned off again in onDismiss.
        westDrugProjectView.setArrow(ivArrow, true);
        return SelectDrugProjectDialog
                .showDialog(context)
                .initValue(from, title)
                .setIsDrug(true)
                .setSelectData(selectedData)
                .bindData(datas).setClickCallback(new SelectDrugProjectDialog.OnClickCallback() {
                    @Override
                    public void onClick(DrugBean info) {
                        // 取消上一次选中项的选中状态
                        if (from == Constants.MEDICINE_PROJECT_FROM_CATALOG) {
                            // Bounds are checked because the cache may since have been replaced by
                            // a shorter list.
                            if (drugPostion >= 0 && drugPostion < drugDatas.size()) {
                                drugDatas.get(drugPostion).setSelect(false);
                            }
                        } else if (from == Constants.MEDICINE_PROJECT_FROM_GIVE_STYLE) {
                            if (drugRoutePostion >= 0 && drugRoutePostion < drugRouteDatas.size()) {
                                drugRouteDatas.get(drugRoutePostion).setSelect(false);
                            }
                        } else if (from == Constants.MEDICINE_PROJECT_FROM_FREQUENCY) {
                            if (drugFrequencyPostion >= 0 && drugFrequencyPostion < drugFrequencyDatas.size()) {
                                drugFrequencyDatas.get(drugFrequencyPostion).setSelect(false);
                            }
                        }
                        if (info != null) {
                            boolean isRepeat = false;
                            // The duplicate check runs for every picker, not only the catalog, and
                            // compares by indexOf, i.e. equals against the added orders.
                            if (!Util.isEmpty(orders)) {
                                int postion = orders.indexOf(info);
                                if (postion >= 0) {
                                    isRepeat = true;
                                    ToastUtil.showToast(context, "药品重复，请重新选择");
                                }
                            }
                            if (!isRepeat) {
                                // The view receives the result of ParcelHelper.copy rather than
                                // the cached instance from the picker list.
                                DrugBean copyInfo = (DrugBean) ParcelHelper.copy(info);
                                westDrugProjectView.addSelectedData(from, copyInfo);
                                westDrugProjectView.refreshUI(from);
                                // 记录当前选中项的位置
                                if (from == Constants.MEDICINE_PROJECT_FROM_CATALOG) {
                                    drugPostion = drugDatas.indexOf(info);
                                } else if (from == Constants.MEDICINE_PROJECT_FROM_GIVE_STYLE) {
                                    drugRoutePostion = drugRouteDatas.indexOf(info);
                                } else if (from == Constants.MEDICINE_PROJECT_FROM_FREQUENCY) {
                                    drugFrequencyPostion = drugFrequencyDatas.indexOf(info);
                                }
                            }
                        }
                        // Runs after every click, including duplicates and a null item, so the add
                        // button always reflects the current form.
                        westDrugProjectView.setAddButtonEnable();
                    }

                    @Override
                    public void onDismiss() {
                        westDrugProjectView.setArrow(ivArrow, false);
                    }
                });
    }

    /**
     * 请求药品数据
     *
     * @param search 是否为关键字搜索
     */
    private void requestDrugs(final boolean search) {

        try {
            // Only the full load shows the loading dialog; a search keeps the picker visible.
            if (!search) {
                LoadingDialog.show(context);
            } else {
                // An empty search keyword restores the cached full list without a network call.
                if (StringUtil.isEmpty(keyword)) {
                    if (selectDrugDialog != null) {
                        selectDrugDialog.bindData(drugDatas);
                    }
                    return;
                }
            }
            HttpUtil.getDrugInfo(orderType, keyword).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object resultInfo) {
                    LoadingDialog.dismiss();
                    ResultInfo<GetOrderTypeItemsRespInfo> info = (ResultInfo<GetOrderTypeItemsRespInfo>) resultInfo;
                    GetOrderTypeItemsRespInfo infos = info.result;
                    // Assumes a non-null result. A full load fills the cache and opens the dialog;
                    // a search only rebinds the open dialog.
                    List<DrugBean> drugInfos = infos.list;
                    if (!search) {
                        drugDatas = drugInfos;
                        showSelectDrugDialog();
                    } else {
                        searchDrugDatas = drugInfos;
                        if (selectDrugDialog != null) {
                            selectDrugDialog.bindData(searchDrugDatas);
                        }
                    }
                }
            });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }


    /**
     * 请求频次数据
     *
     * @param search
     * @param dataCode
     */
    private void requestFrequency(final boolean search, final String dataCode) {
        try {
            if (!search) {
                LoadingDialog.show(context);
            } else {
                if (StringUtil.isEmpty(keyword)) {
                    // An empty keyword rebinds the matching cached list to its open dialog and
                    // returns without a request.
                    if (Constants.ORDERTYPE_ROUTE.equals(dataCode)) {
                        if (selectDrugRouteDialog != null) {
                            selectDrugRouteDialog.bindData(drugRouteDatas);
                        }
                    } else if (Constants.ORDERTYPE_FREQUENCY.equals(dataCode)) {
                        if (selectDrugFrequencyDialog != null) {
                            selectDrugFrequencyDialog.bindData(drugFrequencyDatas);

                        }
                    }
                    return;
                }
            }
            HttpUtil.getCommonData(dataCode, keyword).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object resultInfo) {
                    LoadingDialog.dismiss();
                    ResultInfo<List<DrugBean>> info = (ResultInfo<List<DrugBean>>) resultInfo;
                    // The same response type serves both pickers, so dataCode alone decides which
                    // cache is filled or which dialog is rebound.
                    if (Constants.ORDERTYPE_ROUTE.equals(dataCode)) {
                        if (!search) {
                            drugRouteDatas = info.result;
                            showSelectRouteDialog();
                        } else {
                            searchDrugDatas = info.result;
                            if (selectDrugRouteDialog != null) {
                                selectDrugRouteDialog.bindData(searchDrugDatas);
                            }
                        }
                    } else if (Constants.ORDERTYPE_FREQUENCY.equals(dataCode)) {
                        if (!search) {
                            drugFrequencyDatas = info.result;
                            showSelectFrequencyDialog();
                        } else {
                            searchDrugDatas = info.result;
                            if (selectDrugFrequencyDialog != null) {
                                selectDrugFrequencyDialog.bindData(searchDrugDatas);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    private void submit() {
        try {
            // An empty order list stops here with a toast and no request.
            if (Util.isEmpty(orders)) {
                ToastUtil.showToast(context, "请先添加药品");
                return;
            }
            String draw_bill = orderType;
            if (!Constants.ORDERTYPE_CHINESE_DRUG.equals(orderType)) {
                draw_bill = "";
            }
            // Refreshes the reservation id before the current orders are attached, so the request
            // matches the latest bindData.
            createReqInfo();
            reqInfo.setOrders(orders);
            HttpUtil.openDrugBill(orderType, reqInfo)
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The server's error message is shown in an alert built on the host
                            // activity.
                            new AlertDialog.Builder(mView.getActivity()).setTitle("温馨提示").setMessage(e.getMessage()).show();
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object resultInfo) {
                            LoadingDialog.dismiss();
                            ToastUtil.showToast(context, context.getString(R.string.txt_submit_success));
                            // Listeners hear of the success before clickBack closes the page.
                            EventBus.getDefault().post(new Event.SubmitBillSuccess());
                            //提交成功 关闭当前页面
                            clickBack();
                        }
                    });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }


    @Override
    public void clickGroup() {
        showGroupDialog();
    }

    @Override
    public void clickAdd() {
        //判断从而进行确认添加还是保存模板
        if (checkData()) {
            boolean isTemplate = false;
            DrugBean info = westDrugProjectView.getDrugInfo();
            if (info == null) {
                return;
            }
            // Blocks the add when the chosen group already holds a drug from another dispensing
            // department; see isSameExecDept.
            if (!isSameExecDept()) {
                ToastUtil.showToast(this.context, "不同药房的药品不能成组");
                return;
            }
            String text = westDrugProjectView.getButtonText();
            // The button text picks the mode. "Save template" replaces editDrug at its index,
            // keeping the order of the list; if editDrug is null or not found, nothing is added,
            // though the view still receives addDrug.
            if (context.getString(R.string.txt_save_template).equals(text)) {
                if (editDrug != null) {
                    isTemplate = true;
                    int postion = orders.indexOf(editDrug);
                    if (postion >= 0) {
                        orders.remove(postion);
                        orders.add(postion, westDrugProjectView.getDrugInfo());
                    }
                }
            } else {
                orders.add(westDrugProjectView.getDrugInfo());
            }
            // Clears the picker highlights before the form is reset, so the next open shows no
            // stale selection.
            resetData();
            westDrugProjectView.addDrug(info, editDrug, isTemplate);
            westDrugProjectView.setButtonState(false);
            // Posts the shared `orders` list, so receivers hold the same object that later adds
            // and removes change.
            EventBus.getDefault().post(new Event.AddOrderTypeDataEvent(orderType, orders));
        }
    }

    private boolean checkData() {
        // The fields are checked in a fixed order, and only the first empty one gets a toast; for
        // example, with no dose and no day only "请输入剂量" appears.
        if (StringUtil.isEmpty(westDrugProjectView.getDose())) {
            ToastUtil.showToast(this.context, "请输入剂量");
            return false;
        }
        if (StringUtil.isEmpty(westDrugProjectView.getDoseUnit())) {
            ToastUtil.showToast(this.context, "请选择剂量单位");
            return false;
        }
        if (StringUtil.isEmpty(westDrugProjectView.getDay())) {
            ToastUtil.showToast(this.context, "请输入天数");
            return false;
        }
        if (StringUtil.isEmpty(westDrugProjectView.getFrequency())) {
            ToastUtil.showToast(this.context, "请选择频次");
            return false;
        }
        if (StringUtil.isEmpty(westDrugProjectView.getGiveStyle())) {
            ToastUtil.showToast(this.context, "请选择给药方式");
            return false;
        }
        return true;
    }

    /**
     * 重置选中状态
     */
    private void resetData() {
        try {
            // The indices may point past a cache that has since been replaced; the catch absorbs
            // the resulting IndexOutOfBoundsException.
            if (drugPostion >= 0) {
                drugDatas.get(drugPostion).isSelect = false;
            }
            if (drugRoutePostion >= 0) {
                drugRouteDatas.get(drugRoutePostion).isSelect = false;
            }
            if (drugFrequencyPostion >= 0) {
                drugFrequencyDatas.get(drugFrequencyPostion).isSelect = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showGroupDialog() {
        // The array resource holds string resource ids, each resolved to its label below.
        final int ids[] = Util.getIntArray(context, R.array.drug_group_texts);
        int size = ids.length;
        String[] items = new String[size];
        for (int i = 0; i < size; i++) {
            items[i] = context.getString(ids[i]);
        }
        DialogPlus.newDialog(context)
                .setContentHolder(new ListHolder())
                .setAdapter(new ArrayAdapter(context, R.layout.item_group_dialog, R.id.tv_item_name, items))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        dialog.dismiss();
                        String content = (String) item;
                        westDrugProjectView.setGroupText(content);
                        // After a group is chosen the department check only warns; clickAdd runs
                        // the same check again and rejects the add.
                        if (!isSameExecDept()) {
                            ToastUtil.showToast(context, "不同药房的药品不能成组");
                        }
                    }
                })
                .setCancelable(false)
                .setContentWidth((int) (ScreenUtil.getScreenWidth(this.context) * 0.8))
                .setContentHeight((int) (ScreenUtil.getScreenHeight(this.context) * 0.4))
                .setExpanded(true)
                .setGravity(Gravity.CENTER)
                .create()
                .show();
    }

    /**
     * 检查选中的药品和已选的药品是否在同一个药房
     */
    private boolean isSameExecDept() {
        // An empty group number or an empty order list counts as same. Otherwise the first order
        // in the same group decides: a different department gives false, an equal one true. For
        // example, with orders in groups A (dept X) and B (dept Y), picking group B for a dept-X
        // drug gives false.
        DrugBean info = westDrugProjectView.getDrugInfo();
        if (info != null) {
            if (!Util.isEmpty(orders)) {
                int size = orders.size();
                boolean isSameExecDept = true;
                for (int i = 0; i < size; i++) {
                    DrugBean orderInfo = orders.get(i);
                    String selectValue = westDrugProjectView.getGroupNo();
                    // This read happens on every pass, so an empty group number ends the loop at
                    // once with the starting value true.
                    if (StringUtil.isEmpty(selectValue)) {
                        break;
                    } else {
                        if (selectValue.equals(orderInfo.getGroupNo())) {
                            if (!info.getExecDept().equals(orderInfo.getExecDept())) {
                                isSameExecDept = false;
                                break;
                            } else {
                                isSameExecDept = true;
                                break;
                            }
                        } else {
                            isSameExecDept = true;
                        }
                    }
                }
                return isSameExecDept;
            }
        }
        return true;
    }


    /**
     * 提交开单
     */
    @Override
    public void clickSubmit() {
        submit();
    }

    @Override
    public void clickBack() {
        // Only finishes when the view is still attached to an activity.
        if (mView.getActivity() != null) {
            mView.getActivity().finish();
        }
    }

    @Override
    public void clickDoseUnit() {
        // Type 1 is the dose unit, whose choice also fills the number unit; type 2 sets only the
        // number unit.
        requestUnit(1);
    }

    @Override
    public void clickNumberUnit() {
        requestUnit(2);
    }

    @Override
    public void calTotalPrice() {
        // Sums price times quantity in float, so for example 2.5×2 plus 1.0×3 gives "总额：8.0",
        // while an exact zero prints "0" rather than "0.0".
        float totail = 0;
        if (!Util.isEmpty(orders)) {
            int size = orders.size();
            for (int i = 0; i < size; i++) {
                DrugBean item = orders.get(i);
                float price = item.getPrice();
                totail += price * item.getQuantity();
            }
        }
        String result = "总额：";
        if (totail != 0) {
            result += totail;
        } else {
            result += "0";
        }
        mView.setTotalPrice(result);
    }

    @Override
    public void setDrugData(DrugBean info, boolean isTemplate) {
        // Remembered so clickAdd in template mode can find and replace this entry; the view's
        // button state decides, through its text, which mode clickAdd takes.
        editDrug = info;
        westDrugProjectView.setValue(info);
        westDrugProjectView.setButtonState(isTemplate);
    }

    private void showUnitDialog(final int type, List<DrugBean> listInfos) {
        int size = listInfos.size();
        // The labels are the item names, and the picked label is written into the form as text.
        final String[] items = new String[size];
        for (int i = 0; i < size; i++) {
            DrugBean info = listInfos.get(i);
            items[i] = info.getName();
        }
        DialogPlus.newDialog(context)
                .setContentHolder(new ListHolder())
                .setAdapter(new ArrayAdapter(context, R.layout.item_group_dialog, R.id.tv_item_name, items))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        String content = (String) item;
                        if (type == 1) {
                            westDrugProjectView.setDoseUnitText(content);
                            westDrugProjectView.setNumberUnitText(content);
                        } else if (type == 2) {
                            westDrugProjectView.setNumberUnitText(content);
                        }
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .setContentWidth((int) (ScreenUtil.getScreenWidth(context) * 0.8))
                .setContentHeight((int) (ScreenUtil.getScreenHeight(context) * 0.4))
                .setExpanded(true)
                .setGravity(Gravity.CENTER)
                .create()
                .show();
    }

    /**
     * 请求单位数据
     * Constants.ORDERTYPE_DRUGUNIT
     */
    private void requestUnit(final int type) {
        try {
            // The unit list is fetched on every open, with no cache, and an empty result opens no
            // dialog.
            HttpUtil.getCommonData(Constants.ORDERTYPE_DRUGUNIT, "")
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object resultInfo) {
                            LoadingDialog.dismiss();
                            ResultInfo<List<DrugBean>> info = (ResultInfo<List<DrugBean>>) resultInfo;
                            List<DrugBean> listInfos = info.result;
                            if (!Util.isEmpty(listInfos)) {
                                showUnitDialog(type, listInfos);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestMedicalRecordDetail() {
        try {
            // Looks up the medical record by the current reservationId;
            // FindMedicalRecordDetailSubscriber handles the reply.
            LoadingDialog.show(context);
            HttpUtil.findMedicalRecord(reservationId).subscribe(new FindMedicalRecordDetailSubscriber());
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread, and only between subscriber() and unSubscriber(); it routes an
     * outside search into clickSearch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(Event.SearchEvent event) {
        if (event != null) {
            clickSearch(event.from, event.keyword);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveDrugEvent(Event.RemoveDrugEvent event) {
        if (event != null) {
            DrugBean info = event.info;
            // Compares by identity, so the form is cleared only when the removed bean is the very
            // instance it is editing.
            if (info != null && info == westDrugProjectView.getDrugInfo()) {
                westDrugProjectView.resetUI();
                westDrugProjectView.setButtonState(false);
            }
        }
    }

    /** A template's orders of this type become the presenter's list, as the fragment shows them. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDrugTemplateEvent(Event.SelectDrugTemplateEvent event) {
        if (event == null || event.info == null || event.info.orders == null) return;
        // The order type is compared case-insensitively, and the first entry with a non-null list
        // wins; the total is recomputed at once for that list.
        for (OpenDrugBillReqInfo info : event.info.orders)
            if (info.orders != null && info.getOrderType().equalsIgnoreCase(orderType)) {
                orders = info.orders;
                calTotalPrice();
                break;
            }
    }

    @Override
    public void subscriber() {
        // Must be paired with unSubscriber so the default EventBus does not keep delivering events
        // to this presenter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unSubscriber() {
        EventBus.getDefault().unregister(this);
    }


}
