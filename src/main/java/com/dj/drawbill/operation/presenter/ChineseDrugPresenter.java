/*
 * Presenter for a Chinese-medicine prescription screen. It keeps the list of chosen drugs
 * (orders), loads drug catalogs, remark options and dose units through HttpUtil, and shows them in
 * pick dialogs tied to a DrugChineseProjectView. A pick is checked against orders for duplicates
 * and copied into the view's form; on add it is appended to orders or replaces the drug being
 * edited, and an AddOrderTypeDataEvent carries the list out over EventBus. One OpenDrugBillReqInfo
 * is created lazily by createReqInfo and updated by the total, remark, frequency, route and
 * decoction calls, each posting UpdateCyDataEvent; submit sends it with orders to openDrugBill.
 * bindView must run before the dialog and form methods, and subscriber/unSubscriber bound when the
 * @Subscribe handlers get search, remove and template events.
 */
package com.dj.drawbill.operation.presenter;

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
import com.dj.drawbill.views.view.DrugChineseProjectView;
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

public class ChineseDrugPresenter implements IDrugContract.IPresenter {

    /**
     * Used for loading dialogs, toasts, string resources and dialog construction, so it must be an
     * Activity-capable context for the dialogs to show.
     */
    private Context context;
    private DrugChineseProjectView chineseDrugProjectView;
    /**
     * Screen contract that supplies the activity, the dose count, the remark text and the target
     * for the total-price and patient text.
     */
    private IDrugContract.IView mView;

    /**
     * Parsed to an int by createReqInfo; the value "-99" makes bindData build the request from the
     * passed OrderTypeInfo instead of leaving it empty.
     */
    private String reservationId = "";
    private String orderType;
    private String prescNo;
    private String keyword = "";
    /**
     * The drugs already added to this prescription; the same list object is handed to reqInfo, to
     * events and to the view, so edits here are visible wherever that reference is held.
     */
    private List<DrugBean> orders = new ArrayList<>();

    int drugPostion = -1;//记录药品选中位置
    /**
     * Same idea for the remark list. Both indices point into the full lists, not the search
     * results, and -1 (also what indexOf returns for an item missing from them) means there is
     * nothing to deselect.
     */
    int drugRemarkPostion = -1;

    /**
     * Full catalog cache; clickSelectDrug fetches it only while it is empty, and an empty search
     * keyword puts it back into the open dialog.
     */
    private List<DrugBean> drugDatas = new ArrayList<>();
    private List<DrugBean> drugRemarkDatas = new ArrayList<>();
    /**
     * Last search result, shared by the drug and remark searches, so it holds whichever one
     * answered most recently.
     */
    private List<DrugBean> searchDrugDatas = new ArrayList<>();
    /**
     * Request body built up across the screen's edits and sent by submit; created on first need by
     * createReqInfo.
     */
    private OpenDrugBillReqInfo reqInfo;

    /**
     * The order opened for editing by setDrugData; clickAdd finds it in orders by indexOf to
     * replace it in place.
     */
    private DrugBean editDrug;
    private SelectDrugProjectDialog selectDrugDialog;
    private SelectDrugProjectDialog selectRemarkDialog;

    /**
     * Only stores references; the project view arrives later through bindView.
     */
    public ChineseDrugPresenter(IDrugContract.IView mView, Context context) {
        this.mView = mView;
        this.context = context;
    }

    @Override
    public void setPrescNo(String prescNo) {
        this.prescNo = prescNo;
    }

    @Override
    public void bindData(OrderTypeInfo info, String reservationId) {
        // The reservation id is stored before createReqInfo so that call can stamp it onto the
        // request.
        this.reservationId = reservationId;
        if (info != null) {
            this.orderType = info.dataCode;
        }

        // Runs before the "-99" branch, so for that id the first request object is replaced there
        // and stamped a second time.
        createReqInfo();
        // With a prescription number set, the saved prescription is loaded asynchronously and its
        // orders replace this list when it returns.
        if (!StringUtil.isEmpty(prescNo)) {//查询处方详情
            requestDetail();
        }

        // For this id the bill comes entirely from the OrderTypeInfo; its orders list is adopted
        // by reference, or a new empty list if it is null.
        if ("-99".equals(reservationId)) {
            orders = info.orders;
            if (orders == null) {
                orders = new ArrayList<>();
            }

            OpenDrugBillReqInfo reqInfo = new OpenDrugBillReqInfo();
            reqInfo.orderType = orderType;
            reqInfo.orders = orders;
            reqInfo.total = info.total;
            reqInfo.frequency = info.frequency;
            reqInfo.frequencyCode = info.frequencyCode;
            reqInfo.frequencyPerDay = info.frequencyPerDay;
            reqInfo.route = info.route;
            reqInfo.routeCode = info.routeCode;
            reqInfo.remark = info.remark;
            reqInfo.isDecoct = info.isDecoct;

            // The new object replaces the field, and createReqInfo then adds the reservation id
            // and the order type to it.
            this.reqInfo = reqInfo;
            createReqInfo();
            // Listeners get the whole prepared request in one event, in the same way requestDetail
            // reports a loaded prescription.
            EventBus.getDefault().post(new Event.CreateAllDrugEvent(reqInfo));
        }
    }

    private void requestDetail() {
        try {
            LoadingDialog.showLoading(context);
            // The callback casts result to OpenDrugBillReqInfo, so the detail endpoint must return
            // that type inside ResultInfo.
            HttpUtil.getPrescNoDetial(prescNo).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    // Loading is hidden only on a delivered result; an exception thrown while
                    // building the call is handled by the catch below.
                    LoadingDialog.hideLoading();
                    ResultInfo info = (ResultInfo) o;
                    OpenDrugBillReqInfo reqInfo = (OpenDrugBillReqInfo) info.result;
                    if (reqInfo != null) {
                        // The server's order list replaces the local one, dropping any drugs added
                        // earlier in this session.
                        orders = reqInfo.orders;
                        EventBus.getDefault().post(new Event.CreateAllDrugEvent(reqInfo));
                    }
                }
            });

        } catch (Exception e) {
            LoadingDialog.hideLoading();
            e.printStackTrace();
        }
    }

    /**
     * Lazily creates reqInfo and refreshes its reservation id and order type on each call, so
     * every caller can use reqInfo right after it.
     */
    private void createReqInfo() {
        if (reqInfo == null) {
            reqInfo = new OpenDrugBillReqInfo();
        }

        try {
            // Integer.valueOf throws on a non-numeric id such as the default "", and the catch
            // then also skips the orderType line below; "-99" parses and is stored as -99.
            reqInfo.setReservationId(Integer.valueOf(reservationId));
            reqInfo.orderType = orderType;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindView(BaseView view) {
        // Any other view type is ignored and the field keeps its old value, so the dialog and form
        // methods need a DrugChineseProjectView bound first.
        if (view != null && view instanceof DrugChineseProjectView) {
            chineseDrugProjectView = (DrugChineseProjectView) view;
        }
    }

    @Override
    public void clickSearch(int from, String keyword) {
        this.keyword = keyword;
        // Only catalog searches start a request; any other source only updates the stored keyword.
        if (from == Constants.MEDICINE_PROJECT_FROM_CATALOG) {
            requestDrugs(true);
        }
    }

    @Override
    public void clickSelectDrug() {
        // The first click loads the catalog and opens the dialog when it arrives; later clicks
        // reuse the cached list.
        if (Util.isEmpty(drugDatas)) {
            requestDrugs(false);
        } else {
            showSelectDrugDialog();
        }
    }

    private void showSelectDrugDialog() {
        int from = Constants.MEDICINE_PROJECT_FROM_CATALOG;
        String title = context.getString(R.string.txt_medicine_catalog_title);

        // The dialog is rebuilt on every open with the form's current pick marked, and the new
        // instance replaces the field that search results are bound to.
        selectDrugDialog = showDialog(chineseDrugProjectView.ivSMArrow, from, title,
                chineseDrugProjectView.getSelectedData(from), drugDatas);

        if (!selectDrugDialog.isShowing()) {
            selectDrugDialog.show();
        }
    }

    private void showSelectRemarkDialog() {
        int from = Constants.MEDICINE_PROJECT_FROM_REMARK;
        String title = context.getString(R.string.txt_medical_remark_title);

        selectRemarkDialog = showDialog(chineseDrugProjectView.ivRemarkArrow, from, title,
                chineseDrugProjectView.getSelectedData(from), drugRemarkDatas);
        if (!selectRemarkDialog.isShowing()) {
            selectRemarkDialog.show();
        }
    }

    /**
     * Flips the arrow open, builds the pick dialog for the given source, and flips it closed again
     * on dismiss; the returned dialog is not shown yet.
     */
    private SelectDrugProjectDialog showDialog(ImageView ivArrow, int from, String title, DrugBean drugBean, List<DrugBean> datas) {
        chineseDrugProjectView.setArrow(ivArrow, true);

        SelectDrugProjectDialog dialog = SelectDrugProjectDialog.showDialog(
                context).initValue(from, title).setIsDrug(true)
                .setSelectData(drugBean)
                .bindData(datas)
                .setClickCallback(new SelectDrugProjectDialog.OnClickCallback() {
                    @Override
                    public void onClick(DrugBean drugBean) {
                        //取消选中
                        if (from == Constants.MEDICINE_PROJECT_FROM_CATALOG) {
                            // Bounds are checked because the position may be -1 or may point past
                            // the end of a list that has since been replaced.
                            if (drugPostion >= 0 && drugPostion < drugDatas.size()) {
                                drugDatas.get(drugPostion).setSelect(false);
                            }
                        } else if (from == Constants.MEDICINE_PROJECT_FROM_REMARK) {
                            if (drugRemarkPostion >= 0 && drugRemarkPostion < drugRemarkDatas.size()) {
                                drugRemarkDatas.get(drugRemarkPostion).setSelect(false);
                            }
                        }

                        //选中数据
                        if (drugBean != null) {
                            boolean isDuplicate = false;
                            if (!Util.isEmpty(orders)) {
                                // indexOf compares with DrugBean.equals, so a drug counts as a
                                // duplicate when it equals any order already added, not only when
                                // it is the same object.
                                if (orders.indexOf(drugBean) >= 0) {
                                    isDuplicate = true;
                                    ToastUtil.show(context, "药品重复，请重新选择");
                                }
                            }
                            if (!isDuplicate) {
                                // The form gets the result of ParcelHelper.copy rather than the
                                // catalog entry, so later edits in the form work on that result
                                // and not on the entry in drugDatas.
                                DrugBean info = (DrugBean) ParcelHelper.copy(drugBean);
                                chineseDrugProjectView.addSelectedData(from, info);
                                chineseDrugProjectView.refreshUI(from);

                                //设置选中
                                if (from == Constants.MEDICINE_PROJECT_FROM_CATALOG) {
                                    // Looked up in the full list; a pick made from search results
                                    // that is absent there gives -1, and the next pick then has
                                    // nothing to deselect.
                                    drugPostion = drugDatas.indexOf(drugBean);
                                } else if (from == Constants.MEDICINE_PROJECT_FROM_REMARK) {
                                    drugRemarkPostion = drugRemarkDatas.indexOf(drugBean);
                                }
                            }
                        }

                        // Runs on every callback, including a duplicate or a null pick, so the add
                        // button always reflects the form's current state.
                        chineseDrugProjectView.setAddButtonEnable();
                    }

                    @Override
                    public void onDismiss() {
                        chineseDrugProjectView.setArrow(ivArrow, false);
                    }
                });
        return dialog;
    }

    /**
     * 获取药品
     */
    private void requestDrugs(boolean search) {
        try {
            // A full load shows the loading dialog; a search does not, and with an empty keyword
            // it puts the cached catalog back into the open dialog without a request.
            if (!search) {
                LoadingDialog.showLoading(context);
            } else {
                if (StringUtil.isEmpty(keyword)) {
                    if (selectDrugDialog != null) {
                        selectDrugDialog.bindData(drugDatas);
                    }
                    return;
                }
            }

            // The keyword is sent only for searches; a full load always sends "" so it gets the
            // whole catalog for this order type.
            HttpUtil.getDrugInfo(orderType, search ? keyword : "").subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    LoadingDialog.hideLoading();
                    ResultInfo info = (ResultInfo) o;
                    GetOrderTypeItemsRespInfo respInfo = (GetOrderTypeItemsRespInfo) info.result;
                    List<DrugBean> list = respInfo.list;
                    // A full load fills the cache and opens the dialog; a search only rebinds the
                    // already open dialog and leaves drugDatas unchanged.
                    if (!search) {
                        drugDatas = list;
                        showSelectDrugDialog();
                    } else {
                        searchDrugDatas = list;
                        if (selectDrugDialog != null) {
                            selectDrugDialog.bindData(searchDrugDatas);
                        }
                    }
                }
            });

        } catch (Exception e) {
            LoadingDialog.hideLoading();
            e.printStackTrace();
        }
    }

    /**
     * Mirrors requestDrugs for remark options, fetched by type id from the common-data endpoint,
     * and caches the full list in drugRemarkDatas.
     */
    private void requestRemarkData(boolean search, String typeId) {
        try {
            if (!search) {
                LoadingDialog.showLoading(context);
            } else {
                if (StringUtil.isEmpty(keyword)) {
                    if (selectRemarkDialog != null) {
                        selectRemarkDialog.bindData(drugRemarkDatas);
                    }
                    return;
                }
            }
            HttpUtil.getCommonData(typeId, search ? keyword : "").subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    LoadingDialog.hideLoading();
                    ResultInfo info = (ResultInfo) o;
                    if (!search) {
                        // The result is cast straight to a DrugBean list, so the common-data
                        // endpoint must return that shape for this type id.
                        drugRemarkDatas = (List<DrugBean>) info.result;
                        showSelectRemarkDialog();
                    } else {
                        searchDrugDatas = (List<DrugBean>) info.result;
                        if (selectRemarkDialog != null) {
                            selectRemarkDialog.bindData(searchDrugDatas);
                        }
                    }
                }
            });
        } catch (Exception e) {
            LoadingDialog.hideLoading();
            e.printStackTrace();
        }
    }

    /**
     * 开立中西药费 提交
     */
    private void submit() {
        try {
            // An empty or null order list stops the submit with a prompt before any request is
            // made.
            if (Util.isEmpty(orders)) {
                ToastUtil.show(context, "请先添加药品");
                return;
            }

            List<DrugBean> orders = this.orders;
            String orderType = this.orderType;

            // Refreshes the reservation id and order type on the request before the orders are
            // attached.
            createReqInfo();
            reqInfo.setOrders(orders);
            HttpUtil.openDrugBill(orderType, reqInfo).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    LoadingDialog.hideLoading();
                    ToastUtil.show(context, context.getString(R.string.txt_submit_success));
                    EventBus.getDefault().post(new Event.SubmitBillSuccess());
                    // After success the listeners are told first, then the activity is finished
                    // through clickBack.
                    clickBack();
                }
            });
        } catch (Exception e) {
            LoadingDialog.hideLoading();
            e.printStackTrace();
        }
    }


    /**
     * 注意事项
     */
    @Override
    public void clickRemark() {
        String typeId = Constants.ORDERTYPE_CHINESE_DRUG_REMARK;
        // Always a full load; the remark dialog opens once the options arrive.
        requestRemarkData(false, typeId);
    }

    /**
     * 点击增加按钮时
     */
    @Override
    public void clickAdd() {
        if (checkData()) {
            String text = chineseDrugProjectView.getButtonText();
            boolean isReplace = false;

            // The button shows the save-template text only in edit mode; then the edited order is
            // replaced at its old index, keeping the list order.
            if (context.getString(R.string.txt_save_template).equals(text)) {//编辑
                if (editDrug != null) {
                    int index = orders.indexOf(editDrug);
                    // If the edited drug is no longer in orders, nothing is inserted, yet
                    // isReplace is still set so the view treats the add as a replacement.
                    if (index >= 0) {
                        orders.remove(index);
                        orders.add(index, chineseDrugProjectView.getDrugInfo());
                    }
                    isReplace = true;
                }
            } else {
                // Outside edit mode the form's drug is appended, with no duplicate check at this
                // step.
                orders.add(chineseDrugProjectView.getDrugInfo());
            }

            // Clears the catalog and remark selection flags before the view shows the added drug
            // and the button goes back to add mode.
            resetData();
            chineseDrugProjectView.addDrug(chineseDrugProjectView.getDrugInfo(), editDrug, isReplace);
            chineseDrugProjectView.setButtonState(false);

            // Carries the whole current list for this order type, so listeners can replace their
            // copy rather than merge it.
            EventBus.getDefault().post(new Event.AddOrderTypeDataEvent(orderType, orders));
        }
    }

    /**
     * 重新计算总价
     */
    @Override
    public void updateData() {
        calTotalPrice();
    }

    /**
     * 编辑 DrugBean
     */
    @Override
    public void setDrugData(DrugBean drugBean, boolean isX) {
        // Later clickAdd calls replace this drug in orders as long as the button stays in
        // save-template mode.
        this.editDrug = drugBean;
        chineseDrugProjectView.setValue(drugBean);
        chineseDrugProjectView.setButtonState(isX);
    }

    private boolean checkData() {
        // The dose field takes digits and one point, so a lone point is the only other text that
        // is no number.
        if (StringUtil.isEmpty(chineseDrugProjectView.getDose()) || ".".equals(chineseDrugProjectView.getDose())) {
            ToastUtil.show(context, "请输入剂量");
            return false;
        }
        if (StringUtil.isEmpty(chineseDrugProjectView.getDoseUnit())) {
            ToastUtil.show(context, "请选择剂量单位");
            return false;
        }

        return true;
    }

    /**
     * Clears the selected flags at the remembered positions; an index that no longer fits a
     * replaced list throws, and the catch only prints it.
     */
    private void resetData() {
        try {
            if (drugPostion >= 0) {
                drugDatas.get(drugPostion).isSelect = false;
            }

            if (drugRemarkPostion >= 0) {
                drugRemarkDatas.get(drugRemarkPostion).isSelect = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void clickSubmit() {
        submit();
    }

    @Override
    public void clickRemove(DrugBean drugBean) {
        if (!Util.isEmpty(orders)) {
            // Removes the first order that equals the given drug; a drug not in the list leaves it
            // unchanged.
            orders.remove(drugBean);
        }
    }

    @Override
    public void clickBack() {
        if (mView.getActivity() != null) {
            mView.getActivity().finish();
        }
    }

    @Override
    public void clickDoseUnit() {
        // Type 1 is the dose unit; showUnitDialog writes the chosen name into the form only for
        // this type.
        requestUnit(1);
    }

    @Override
    public void clickNumberUnit() {
        // Type 2 opens the same unit list, but a pick there only closes the dialog.
        requestUnit(2);
    }

    @Override
    public void calTotalPrice() {
        // Sums price times dosage over all orders, then multiplies by the dose count. Example:
        // drugs at 0.5 x 10 and 2 x 3 give 11; a count of "3" gives 33.0.
        float total = 0;
        String amount = mView.getNumber();
        // An empty count or "0" counts as 1, so the total shown is never zeroed by a missing
        // count.
        if (StringUtil.isEmpty(amount) || amount.equals("0")) {
            amount = "1";
        }

        if (!Util.isEmpty(orders)) {
            for (int i = 0; i < orders.size(); i++) {
                DrugBean drugBean = orders.get(i);
                float price = drugBean.getPrice();
                float dosage = drugBean.getDosage();
                float cost = price * dosage;
                total = total + cost;
            }
        }

        String priceStr;
        // With no priced orders the text is a plain 0 rather than a float result such as 0.0.
        if (total != 0) {
            priceStr = "总额：" + total * Integer.valueOf(amount);
        } else {
            priceStr = "总额：" + 0;
        }

        createReqInfo();
        if (reqInfo != null) {
            // The request stores the dose count (after the 1 default), not the price total.
            reqInfo.total = Integer.valueOf(amount);
        }

        mView.setTotalPrice(priceStr);
        // Every recalculation sends the whole request so listeners stay in step with the current
        // count.
        EventBus.getDefault().post(new Event.UpdateCyDataEvent(reqInfo));
    }

    @Override
    public void writeRemark() {
        createReqInfo();
        // Replaces the request's remark with the view's current text and sends the whole request
        // out.
        reqInfo.remark = mView.getRemark();
        EventBus.getDefault().post(new Event.UpdateCyDataEvent(reqInfo));
    }


    @Override
    public void clickFrequency() {

    }

    @Override
    public void clickGiveStyle() {

    }

    @Override
    public void clickGroup() {

    }

    /**
     * Stores both the display name and the code of the chosen frequency, then sends the updated
     * request.
     */
    public void selectFrequency(DrugBean drugBean) {
        createReqInfo();
        reqInfo.frequency = drugBean.getName();
        reqInfo.frequencyCode = drugBean.getCode();
        EventBus.getDefault().post(new Event.UpdateCyDataEvent(reqInfo));
    }

    /**
     * Stores the chosen route's name and code the same way as selectFrequency.
     */
    public void selectGiveStyle(DrugBean drugBean) {
        createReqInfo();
        reqInfo.route = drugBean.getName();
        reqInfo.routeCode = drugBean.getCode();

        EventBus.getDefault().post(new Event.UpdateCyDataEvent(reqInfo));
    }

    @Override
    public void setIsBoilMedicine(boolean isClick) {

    }

    public void isBoilMedicine(boolean b) {
        createReqInfo();
        // Stored as the text "true" or "false" since isDecoct is set from String.valueOf.
        reqInfo.isDecoct = String.valueOf(b);

        EventBus.getDefault().post(new Event.UpdateCyDataEvent(reqInfo));
    }

    @Override
    public void setType(int type) {

    }

    /**
     * Lists the unit names in a centered, non-cancelable dialog sized to 80% of screen width and
     * 40% of height (for example 864 px wide on a 1080 px screen), so only picking an item closes
     * it.
     */
    private void showUnitDialog(int type, final List<DrugBean> list) {
        int size = list.size();
        String[] items = new String[size];
        for (int i = 0; i < size; i++) {
            DrugBean drugBean = list.get(i);
            items[i] = drugBean.getName();
        }

        DialogPlus.newDialog(context)
                .setContentHolder(new ListHolder())
                .setAdapter(new ArrayAdapter(context, R.layout.item_group_dialog, R.id.tv_item_name, items))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object o, View view, int position) {
                        // The adapter holds the name strings built above, so the clicked item is
                        // the unit's name.
                        String text = (String) o;
                        if (type == 1) {
                            chineseDrugProjectView.setDoseUnitText(text);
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

    private void requestUnit(int type) {
        try {
            // Units are always fetched in full with an empty keyword; an empty or null result
            // opens no dialog.
            HttpUtil.getCommonData(Constants.ORDERTYPE_DRUGUNIT, "").subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    LoadingDialog.hideLoading();
                    ResultInfo info = (ResultInfo) o;
                    List<DrugBean> list = (List<DrugBean>) info.result;
                    if (!Util.isEmpty(list)) {
                        showUnitDialog(type, list);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the medical record for the current reservation; the subscriber below puts the patient
     * into the screen.
     */
    private void requestMedicalRecordDetail() {
        try {
            LoadingDialog.showLoading(context);
            HttpUtil.findMedicalRecord(reservationId).subscribe(new FindMedicalRecordDetailSubscriber());
        } catch (Exception e) {
            LoadingDialog.hideLoading();
            e.printStackTrace();
        }
    }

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
            LoadingDialog.hideLoading();
            ResultInfo info = (ResultInfo) o;
            // A null result or null record leaves the patient info unchanged.
            if (info != null) {
                ShowMedicalRecordRespInfo medicalRecordRespInfo = (ShowMedicalRecordRespInfo) info.result;
                if (medicalRecordRespInfo != null) {
                    mView.setPatientInfo(medicalRecordRespInfo.patient);
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so searches started from other screens can touch the dialog
     * safely.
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
            // Compared by identity: only when the removed drug is the very object in the form is
            // the form cleared and the button put back to add mode.
            if (event.info != null && event.info == chineseDrugProjectView.getDrugInfo()) {
                chineseDrugProjectView.resetUI();
                chineseDrugProjectView.setButtonState(false);
            }

        }
    }

    /** A template's orders of this type become the presenter's list, as the fragment shows them. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDrugTemplateEvent(Event.SelectDrugTemplateEvent event) {
        // Only the first entry whose order type matches, ignoring case, is used, and its list is
        // adopted by reference.
        if (event == null || event.info == null || event.info.orders == null) return;
        for (OpenDrugBillReqInfo info : event.info.orders)
            if (info.orders != null && info.getOrderType().equalsIgnoreCase(orderType)) {
                orders = info.orders;
                calTotalPrice();
                break;
            }
    }

    @Override
    public void subscriber() {
        // Must be paired with unSubscriber; the @Subscribe handlers above receive events only
        // between the two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unSubscriber() {
        // Drops the registration so events stop reaching this presenter once its screen is gone.
        EventBus.getDefault().unregister(this);
    }
}
