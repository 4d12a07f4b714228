/*
 * Presenter for the order-entry screen of one order type. It keeps the visit id, the order type
 * code and the in-memory orders list, and passes work between the contract view, a bound
 * TreatmentProjectView and HTTP calls. bindData seeds this state and rebuilds the order list,
 * either from a prescription-detail request or from the OrderTypeInfo itself, then posts
 * CreateAllDrugEvent. Each picker (project, size, section, sample, run department) fetches its
 * options once, caches them and opens a SelectProjectDialog; keyword searches rebind results into
 * that dialog. clickAdd appends to or replaces an entry in orders and posts AddOrderTypeDataEvent;
 * the EventBus handlers only fire between subscriber() and unSubscriber().
 */
package com.dj.drawbill.operation.presenter;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.dj.drawbill.R;
import com.dj.drawbill.bean.DrugBean;
import com.dj.drawbill.bean.OrderTypeInfo;
import com.dj.drawbill.bean.request.OpenDrugBillReqInfo;
import com.dj.drawbill.bean.response.GetOrderTypeItemsRespInfo;
import com.dj.drawbill.constants.Constants;
import com.dj.drawbill.constants.Event;
import com.dj.drawbill.operation.inf.ITreatmentContract;
import com.dj.drawbill.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.drawbill.ui.fragment.DrugFragment;
import com.dj.drawbill.ui.fragment.RadiateFragment;
import com.dj.drawbill.ui.fragment.SuperSoundFragment;
import com.dj.drawbill.ui.fragment.TreatmentFragment;
import com.dj.drawbill.utils.ParcelHelper;
import com.dj.drawbill.views.dialog.SelectProjectDialog;
import com.dj.drawbill.views.view.TreatmentProjectView;
import com.ha.cjy.common.ui.base.BaseFragment;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.ha.cjy.common.util.StringUtil;
import com.ha.cjy.common.util.ToastUtil;
import com.ha.cjy.common.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 功能描述：医嘱界面统一逻辑处理
 */
public class TreatmentPresenter implements ITreatmentContract.IPresenter {
    /**
     * Contract view used for screen-level work: building project and tab views, the total price
     * label, fragments and the hosting activity.
     */
    private ITreatmentContract.IView mView;
    private Context context;
    //医嘱类型实体信息
    private OrderTypeInfo orderTypeInfo;
    //预约预诊id（就诊id）
    private String reservationId = "";
    //处方单号
    private String prescNo;
    //页面类型
    private int type;

    /**
     * Last keyword from clickSearch; requestData reads it, and an empty value restores the cached
     * full list instead of querying the server.
     */
    private String keyword = "";
    //记录项目模块-所有项目数据
    private List<DrugBean> orders = new ArrayList<>();
    //请求参数实体
    private OpenDrugBillReqInfo reqInfo;
    /**
     * Copy of orderTypeInfo.dataCode; stays null when bindData gets a null OrderTypeInfo. It keys
     * AddOrderTypeDataEvent and template matching.
     */
    private String orderType;

    //医嘱类型数据
    private List<OrderTypeInfo> orderTypeDatas;
    /**
     * -1 means no tab is selected yet, so clickOrderTypeTab has nothing to deselect on its first
     * call.
     */
    private int selectTabPosition = -1;

    /**
     * Must be set through bindView before any picker, add or remove path runs, since those
     * dereference it directly.
     */
    private TreatmentProjectView projectView;
    /**
     * Entry last loaded into the view by setProjectData; clickAdd replaces this exact element in
     * orders when editing.
     */
    private DrugBean editProject;
    //各类数据中当前选中项的位置
    int projectPostion = -1;
    /**
     * Each index points into the matching cached list below. -1 means nothing picked; the dialog
     * callback and resetData bounds-check against it.
     */
    int projectSizePostion = -1;
    int sectionPostion = -1;
    int samplePostion = -1;
    int runDeptPostion = -1;

    //项目相关数据
    private List<DrugBean> projectDatas = new ArrayList<>();
    private List<DrugBean> projectSizeDatas = new ArrayList<>();
    private List<DrugBean> sectionDatas = new ArrayList<>();
    private List<DrugBean> sampleDatas = new ArrayList<>();
    private List<DrugBean> runDeptDatas = new ArrayList<>();
    /**
     * Result of the latest keyword search. Kept apart from the cached full lists so that an empty
     * keyword can rebind the originals.
     */
    private List<DrugBean> searchDatas = new ArrayList<>();
    //选择项目/不同模块
    private int from;
    //选择项目弹窗
    private SelectProjectDialog selectProjectDialog;
    /**
     * Each dialog field is null until its picker first opens; the search paths check for null
     * before rebinding.
     */
    private SelectProjectDialog selectProjectSizeDialog;
    private SelectProjectDialog selectSectionDialog;
    private SelectProjectDialog selectSampleDialog;
    private SelectProjectDialog selectRunDeptDialog;

    /**
     * Keeps the view and context only; no request or EventBus registration happens until bindData
     * and subscriber are called.
     */
    public TreatmentPresenter( ITreatmentContract.IView mView, Context context){
        this.mView = mView;
        this.context = context;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Must be called before bindData, because bindData decides from prescNo whether to request the
     * saved prescription detail.
     */
    @Override
    public void setPrescNo(String prescNo) {
        this.prescNo = prescNo;
    }

    @Override
    public void bindData(OrderTypeInfo orderTypeInfo, String reservationId) {
        // Order of steps matters: orderType and reservationId are set first, so that createReqInfo
        // and the later event payloads see them.
        this.orderTypeInfo = orderTypeInfo;

        if(orderTypeInfo != null){
            this.orderType = orderTypeInfo.dataCode;
        }

        this.reservationId = reservationId;

        // Parses reservationId into the request object; a non-numeric id is logged and otherwise
        // ignored.
        createReqInfo();

        //动态创建view
        mView.createProject(false);

        //开单，不用请求详情
        //详情反显,请求详情
        if(!StringUtil.isEmpty(prescNo)) {
            // A non-empty prescription number means an existing bill is shown, so its detail is
            // fetched and replayed as CreateAllDrugEvent.
            requestDetail();
        }

        //根据orderTypeInfo反显数据
        if("-99".equals(reservationId)){
            // With the "-99" id the orders come from orderTypeInfo itself. The list is shared by
            // reference, so later adds and removes here also change orderTypeInfo.orders.
            orders = orderTypeInfo.orders;
            if(orders == null){
                orders = new ArrayList<>();
            }
            // This local reqInfo shadows the field. The field set up by createReqInfo is left as
            // it was; only this new object is sent in the event.
            OpenDrugBillReqInfo reqInfo = new OpenDrugBillReqInfo();
            reqInfo.orderType = orderType;
            reqInfo.orders = orders;
            reqInfo.total = orderTypeInfo.total;
            reqInfo.frequency = orderTypeInfo.frequency;
            reqInfo.frequencyCode = orderTypeInfo.frequencyCode;
            reqInfo.frequencyPerDay = orderTypeInfo.frequencyPerDay;
            reqInfo.route = orderTypeInfo.route;
            reqInfo.routeCode = orderTypeInfo.routeCode;
            reqInfo.remark = orderTypeInfo.remark;
            reqInfo.isDecoct = orderTypeInfo.isDecoct;
            // Subscribers rebuild the displayed orders from this payload, which carries the
            // frequency, route, remark and decoct settings along with the list.
            EventBus.getDefault().post(new Event.CreateAllDrugEvent(reqInfo));
        }
    }

    /**
     * Shows the loading dialog and subscribes to the detail request. Only onNext dismisses the
     * dialog; onError logs the throwable.
     */
    private void requestDetail(){
        try{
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
                public void onNext(Object o) {
                    LoadingDialog.dismiss();
                    // Unchecked cast: the subscriber is raw, so the response type is assumed.
                    // orders is replaced by the returned list before the event is posted.
                    ResultInfo<OpenDrugBillReqInfo> drugInfo = (ResultInfo<OpenDrugBillReqInfo>) o;
                    OpenDrugBillReqInfo data = drugInfo.result;
                    if(data != null){
                        //记录当前的 orders
                        orders = data.orders;
                        EventBus.getDefault().post(new Event.CreateAllDrugEvent(data));
                    }
                }
            });

        }catch (Exception e){
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }


    /**
     * Creates reqInfo only once, so repeated bindData calls reuse it and just update the
     * reservation id.
     */
    private void createReqInfo() {
        if(reqInfo == null){
            reqInfo = new OpenDrugBillReqInfo();
        }

        try {
            // Integer.valueOf throws NumberFormatException for an empty, null or non-numeric id;
            // it is caught and logged, and the previous id is kept. For example "-99" parses to
            // -99, while "" leaves the id unset.
            reqInfo.setReservationId(Integer.valueOf(reservationId));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * The parameter is the project view that the pickers, clickAdd and the remove handler all draw
     * from.
     */
    @Override
    public void bindView(TreatmentProjectView timeView) {
        this.projectView = timeView;
    }

    /**
     * Maps the picker source to the query code it searches. The catalog uses the bound type's
     * dataCode, the others use fixed codes, and an unknown from value does nothing. searchAction
     * is always true here.
     */
    @Override
    public void clickSearch(int from, String keyword) {
        this.keyword = keyword;
        this.from = from;

        if(from == Constants.SELECT_PROJECT_FROM_CATALOG){
            requestData(true, orderTypeInfo.dataCode);

        }else if(from == Constants.SELECT_PROJECT_FROM_SIZE){
            requestData(true, Constants.ORDERTYPE_PROJECT_SIZE);

        }else if(from == Constants.SELECT_PROJECT_FROM_SECTION){
            requestData(true, Constants.ORDERTYPE_PROJECT_SECTION);

        }else if(from ==Constants.SELECT_PROJECT_FROM_SAMPLE){
            requestData(true, Constants.ORDERTYPE_PROJECT_SAMPLE);

        }else if(from ==Constants.SELECT_PROJECT_FROM_RUN_DEPT){
            requestData(true, Constants.ORDERTYPE_PROJECT_RUN_DEPT);

        }
    }


    /**
     * Lazy load: the first call finds the cache empty and fetches it, and the response handler
     * caches the list and opens the dialog. Later calls open the dialog straight from the cache
     * with no request.
     */
    @Override
    public void clickProject(){
        from = Constants.SELECT_PROJECT_FROM_CATALOG;
        if(Util.isEmpty(projectDatas)){
            requestData(false, orderTypeInfo.dataCode);
        }else{
            showSelectProjectDialog();
        }
    }
    /**
     * Same lazy load-then-show pattern as clickProject, keyed on the size cache.
     */
    @Override
    public void clickProjectSize(){
        from = Constants.SELECT_PROJECT_FROM_SIZE;
        if (Util.isEmpty(projectSizeDatas)) {
            requestData(false, Constants.ORDERTYPE_PROJECT_SIZE);
        } else {
            showSelectProjectSizeDialog();
        }
    }

    @Override
    public void clickSection(){
        from = Constants.SELECT_PROJECT_FROM_SECTION;
        if(Util.isEmpty(sectionDatas)){
            requestData(false, Constants.ORDERTYPE_PROJECT_SECTION);
        }else{
            showSelectSectionDialog();
        }
    }

    @Override
    public void clickSample(){
        from = Constants.SELECT_PROJECT_FROM_SAMPLE;
        if(Util.isEmpty(sampleDatas)){
            requestData(false, Constants.ORDERTYPE_PROJECT_SAMPLE);
        }else{
            showSelectSampleDialog();
        }
    }

    @Override
    public void clickRunDept(){
        from = Constants.SELECT_PROJECT_FROM_RUN_DEPT;
        if(Util.isEmpty(runDeptDatas)){
            requestData(false, Constants.ORDERTYPE_PROJECT_RUN_DEPT);
        }else{
            showSelectRunDeptDialog();
        }
    }

    //----------------------------弹窗展示相关-----------------------------------

    private void showSelectProjectDialog(){
        // Each call builds a fresh dialog through showDialog and replaces the field, so search
        // results rebind into the newest one.
        String title = context.getString(R.string.txt_project_title);
        from = Constants.SELECT_PROJECT_FROM_CATALOG;
        selectProjectDialog = showDialog(projectView.ivProjectArrow, from,
                title, projectView.getSelectedData(from), projectDatas);
        if(!selectProjectDialog.isShowing()){
            selectProjectDialog.show();
        }
    }

    private void showSelectProjectSizeDialog(){
        String title = context.getString(R.string.txt_project_size_title);
        from = Constants.SELECT_PROJECT_FROM_SIZE;
        selectProjectSizeDialog = showDialog(projectView.ivPSArrow, from,
                title, projectView.getSelectedData(from), projectSizeDatas);
        if(!selectProjectSizeDialog.isShowing()){
            selectProjectSizeDialog.show();
        }
    }

    private void showSelectSectionDialog(){
        String title = context.getString(R.string.txt_project_section_title);
        from = Constants.SELECT_PROJECT_FROM_SECTION;
        // Anchored on projectView.ivSampleArrow, which showDialog flips while the dialog is open.
        selectSectionDialog = showDialog(projectView.ivSampleArrow, from,
                title, projectView.getSelectedData(from), sectionDatas);
        if(!selectSectionDialog.isShowing()){
            selectSectionDialog.show();
        }
    }

    private void showSelectSampleDialog(){
        String title = context.getString(R.string.txt_project_sample_title);
        from = Constants.SELECT_PROJECT_FROM_SAMPLE;
        selectSampleDialog = showDialog(projectView.ivSampleArrow, from,
                title, projectView.getSelectedData(from), sampleDatas);
        if(!selectSampleDialog.isShowing()){
            selectSampleDialog.show();
        }
    }

    private void showSelectRunDeptDialog(){
        String title = context.getString(R.string.txt_project_run_dept_title);
        from = Constants.SELECT_PROJECT_FROM_RUN_DEPT;
        selectRunDeptDialog = showDialog(projectView.ivRDArrow, from,
                title, projectView.getSelectedData(from), runDeptDatas);
        if(!selectRunDeptDialog.isShowing()){
            selectRunDeptDialog.show();
        }
    }

    /**
     * Turns the anchor arrow up, then builds the dialog with the current selection and the list.
     * The callback below records picks and turns the arrow back down on dismiss.
     */
    private SelectProjectDialog showDialog(final ImageView ivArrow, final int from,
                                           final String title, DrugBean selectedData,
                                           List<DrugBean> data){
        projectView.setArrow(ivArrow,true);
        return SelectProjectDialog.showDialog(context)
                .initValue(from,title)
                .setIsDrug(false)
                .setSelectData(selectedData)
                .bindData(data)
                .setClickCallback(new SelectProjectDialog.OnClickCallback() {
                    @Override
                    public void onClick(DrugBean info) {
                        // The previous pick for this source is unflagged before the new one is
                        // handled. The bounds check skips -1 and any index past a list that has
                        // since been replaced or shortened.
                        if(from == Constants.SELECT_PROJECT_FROM_CATALOG){
                            if(projectPostion >=0 && projectPostion < projectDatas.size()) {
                                projectDatas.get(projectPostion).setSelect(false);
                            }
                        }else if(from == Constants.SELECT_PROJECT_FROM_SIZE){
                            if(projectSizePostion >=0 && projectSizePostion < projectSizeDatas.size()) {
                                projectSizeDatas.get(projectSizePostion).setSelect(false);
                            }
                        }else if(from == Constants.SELECT_PROJECT_FROM_SECTION){
                            if(sectionPostion >=0 && sectionPostion < sectionDatas.size()) {
                                sectionDatas.get(sectionPostion).setSelect(false);
                            }
                        }else if(from == Constants.SELECT_PROJECT_FROM_SAMPLE){
                            if(samplePostion >=0 && samplePostion < sampleDatas.size()) {
                                sampleDatas.get(samplePostion).setSelect(false);
                            }
                        }else if(from == Constants.SELECT_PROJECT_FROM_RUN_DEPT){
                            if(runDeptPostion >=0 && runDeptPostion < runDeptDatas.size()) {
                                runDeptDatas.get(runDeptPostion).setSelect(false);
                            }
                        }
                        // A null info still reaches setAddButtonEnable below, so the button state
                        // is refreshed even when nothing was picked.
                        if(null != info) {
                            boolean isRepeat = false;
                            //重复校验
                            if (!Util.isEmpty(orders)) {
                                // indexOf relies on DrugBean.equals. A pick that already matches
                                // an entry in orders is rejected with a toast, and the view is
                                // left unchanged.
                                if (orders.indexOf(info) >= 0) {
                                    isRepeat = true;
                                    ToastUtil.showToast(context, "项目重复，请重新选择");
                                }
                            }
                            if (!isRepeat) {
                                // Passes a ParcelHelper.copy of the picked item to the view, not
                                // the cached instance, then redraws that source's field.
                                DrugBean copy = (DrugBean) ParcelHelper.copy(info);
                                projectView.addSelectedData(from, copy);

                                projectView.refreshUI(from);

                                if (from == Constants.SELECT_PROJECT_FROM_CATALOG) {
                                    // Records where the pick sits in the cached list, so it can be
                                    // unflagged later. A pick that came from search results and is
                                    // not in the cache gives -1, so nothing is cleared for it
                                    // afterwards.
                                    projectPostion = projectDatas.indexOf(info);
                                } else if (from == Constants.SELECT_PROJECT_FROM_SIZE) {
                                    projectSizePostion = projectSizeDatas.indexOf(info);
                                } else if (from == Constants.SELECT_PROJECT_FROM_SECTION) {
                                    sectionPostion = sectionDatas.indexOf(info);
                                } else if (from == Constants.SELECT_PROJECT_FROM_SAMPLE) {
                                    samplePostion = sampleDatas.indexOf(info);
                                } else if (from == Constants.SELECT_PROJECT_FROM_RUN_DEPT) {
                                    runDeptPostion = runDeptDatas.indexOf(info);
                                }
                            }

                        }
                        // Runs on every click, duplicate or not, so the add button always reflects
                        // the view's current selections.
                        projectView.setAddButtonEnable();
                    }

                    @Override
                    public void onDismiss() {
                        // Runs for every close, whether or not something was picked.
                        projectView.setArrow(ivArrow,false);
                    }
                });
    }

    //----------------------------end 弹窗展示相关----------------------------

    private void requestData(final boolean searchAction, final String orderType){
        // Serves both the first load (searchAction false) and keyword search (true). Only the
        // first load shows the loading dialog; a search sends the keyword, while a load sends "".
        try{
            if(!searchAction) {
                LoadingDialog.show(context);
            }else{
                //关键字为空时，恢复全量列表
                if(StringUtil.isEmpty(keyword)){
                    // An empty keyword rebinds the open dialog for this code to its cached full
                    // list, and no request is sent. A code matching none of the four constants
                    // falls to the catalog dialog.
                    if(Constants.ORDERTYPE_PROJECT_SIZE.equals(orderType)){
                        if(selectProjectSizeDialog != null){
                            selectProjectSizeDialog.bindData(projectSizeDatas);
                        }
                    }else if(Constants.ORDERTYPE_PROJECT_SECTION.equals(orderType)){
                        if(selectSectionDialog != null){
                            selectSectionDialog.bindData(sectionDatas);
                        }
                    }else if(Constants.ORDERTYPE_PROJECT_SAMPLE.equals(orderType)){
                        if(selectSampleDialog != null){
                            selectSampleDialog.bindData(sampleDatas);
                        }
                    }else if(Constants.ORDERTYPE_PROJECT_RUN_DEPT.equals(orderType)){
                        if(selectRunDeptDialog != null){
                            selectRunDeptDialog.bindData(runDeptDatas);
                        }
                    }else {
                        if(selectProjectDialog != null){
                            selectProjectDialog.bindData(projectDatas);
                        }
                    }
                    // Returning here skips the network call entirely for an empty search.
                    return;
                }
            }

            //标本类型走公共数据接口，其余按医嘱类型查询
            (Constants.ORDERTYPE_PROJECT_SAMPLE.equals(orderType)
                    ? HttpUtil.getCommonData(Constants.ORDERTYPE_SAMPLE, searchAction ? keyword : "")
                    : HttpUtil.getItemsByOrdertype(orderType, searchAction ? keyword : "")).subscribe(new Subscriber() {
                // As in requestDetail, errors are only logged; the loading dialog is dismissed
                // only in onNext.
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

                    // Starts empty, so a null wrapper or null result leaves the dialog bound to an
                    // empty list rather than to stale data.
                    List<DrugBean> data = new ArrayList<>();
                    // Sample results come from the common-data endpoint as a plain list; every
                    // other code returns a GetOrderTypeItemsRespInfo whose list field holds the
                    // items.
                    if(Constants.ORDERTYPE_PROJECT_SAMPLE.equals(orderType)){
                        ResultInfo<List<DrugBean>> drugInfo = (ResultInfo<List<DrugBean>>)o;
                        if(drugInfo != null && drugInfo.result != null) {
                            data = drugInfo.result;
                        }
                    }else{
                        ResultInfo<GetOrderTypeItemsRespInfo> result = (ResultInfo<GetOrderTypeItemsRespInfo>)o;
                        GetOrderTypeItemsRespInfo respInfo = result.result;
                        if(respInfo != null){
                            data = respInfo.list;
                        }
                    }
                    // Routing by code: a first load stores the cache and opens the picker, while a
                    // search fills searchDatas and rebinds only a dialog that already exists.
                    // Codes are compared ignoring case.
                    if(Constants.ORDERTYPE_PROJECT_SIZE.equalsIgnoreCase(orderType)){
                        if(!searchAction){
                            projectSizeDatas = data ;
                            showSelectProjectSizeDialog();
                        }else{
                            searchDatas = data;
                            if(selectProjectSizeDialog != null){
                                selectProjectSizeDialog.bindData(searchDatas);
                            }

                        }
                    }else if(Constants.ORDERTYPE_PROJECT_SECTION.equalsIgnoreCase(orderType)){
                        if(!searchAction){
                            sectionDatas = data ;
                            showSelectSectionDialog();
                        }else{
                            searchDatas = data;
                            if(selectSectionDialog != null){
                                selectSectionDialog.bindData(searchDatas);
                            }
                        }
                    }else if(Constants.ORDERTYPE_PROJECT_SAMPLE.equalsIgnoreCase(orderType)){
                        if(!searchAction){
                            sampleDatas = data;
                            showSelectSampleDialog();
                        }else{
                            searchDatas = data;
                            if(selectSampleDialog != null){
                                selectSampleDialog.bindData(searchDatas);
                            }
                        }
                    }else if(Constants.ORDERTYPE_PROJECT_RUN_DEPT.equalsIgnoreCase(orderType)){
                        if(!searchAction){
                            runDeptDatas = data;
                            showSelectRunDeptDialog();
                        }else{
                            searchDatas = data;
                            if(selectRunDeptDialog != null){
                                selectRunDeptDialog.bindData(searchDatas);
                            }
                        }
                    }else {
                        // The catalog query uses the order type's dataCode, which matches none of
                        // the four fixed codes, so its results land in projectDatas here.
                        if(!searchAction){
                            projectDatas = data;
                            showSelectProjectDialog();
                        }else{
                            searchDatas = data;
                            if(selectProjectDialog != null){
                                selectProjectDialog.bindData(searchDatas);
                            }
                        }
                    }

                }
            });

        }catch (Exception e){
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Decides between edit and append from the button label. When the label equals the
     * save-template string and editProject is set, the entry is replaced in place. For example
     * orders [A, B, C] with editProject B gives index 1, and remove-then-insert yields [A, new,
     * C].
     */
    @Override
    public void clickAdd() {
        if(checkData()){
            // In edit mode with no editProject, orders is not changed, and the view receives
            // isEdit false.
            String text = projectView.getButtonText();
            boolean isEdit = false; //是否编辑
            if(context.getString(R.string.txt_save_template).equals(text)){
                //编辑列表中的数据
                if(editProject != null){
                    int index = orders.indexOf(editProject);
                    if(index >= 0){
                        orders.remove(index);
                        orders.add(index, projectView.getProjectInfo());
                    }
                    isEdit = true;
                }else{
                    isEdit = false;
                }

            }else{
                //新增到列表中
                orders.add(projectView.getProjectInfo());
                isEdit = false;
            }

            // Unflags the cached picks before the view refresh, so the dialogs open clean next
            // time. The stored positions themselves are not reset.
            resetData();

            //刷新列表
            projectView.addProject(projectView.getProjectInfo(), editProject, isEdit);
            // The button is disabled after each add; setProjectData or the view must enable it
            // again.
            projectView.setButtonState(false);
            //同步数据
            EventBus.getDefault().post(new Event.AddOrderTypeDataEvent(orderType, orders));
        }
    }

    /**
     * Returns true, so clickAdd proceeds without validation.
     */
    private boolean checkData() {

        return true;
    }


    /**
     * Puts an existing entry into the form for editing, and enable decides whether the add/save
     * button can be pressed.
     */
    @Override
    public void setProjectData(DrugBean data, boolean enable) {
        this.editProject = data;
        projectView.setValue(data);
        projectView.setButtonState(enable);
    }

    /**
     * Each non-negative position is unflagged in its list. An out-of-range index throws, which is
     * caught and logged; the remaining lists after it are skipped for that call.
     */
    private void resetData() {
        try {
            if(projectPostion >=0){
                projectDatas.get(projectPostion).isSelect = false;
            }
            if(projectSizePostion >=0){
                projectSizeDatas.get(projectSizePostion).isSelect = false;
            }
            if(sectionPostion >=0){
                sectionDatas.get(sectionPostion).isSelect = false;
            }
            if(samplePostion >=0){
                sampleDatas.get(samplePostion).isSelect = false;
            }
            if(runDeptPostion >=0){
                runDeptDatas.get(runDeptPostion).isSelect = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sums price × quantity as float across orders. For example 2.5 × 4 plus 10 × 1 gives 20.0,
     * shown as "总额：20.0". A zero total, including an empty list, sets an empty label.
     */
    @Override
    public void calTotalPrice() {
        float totalPrice = 0;
        if (!Util.isEmpty(orders)) {
            int size = orders.size();
            for(int i=0; i<size; i++){
                DrugBean info = orders.get(i);
                float singlePrice = info.getPrice();
                int singleQuantity = info.getQuantity();
                totalPrice = totalPrice + singlePrice * singleQuantity;
            }
        }
        String str = "";
        if(totalPrice != 0){
            str = "总额：" + totalPrice;
        }
        mView.setTotalPrice(str);
    }

    /**
     * List.remove(Object) drops the first element equal to data. The total is not recomputed here,
     * and the view is not updated.
     */
    @Override
    public void clickRemove(DrugBean data) {
        if(!Util.isEmpty(orders)){
            orders.remove(data);
        }
    }

    /**
     * getActivity is called twice; the null check only guards the first result.
     */
    @Override
    public void clickBack() {
        if(mView.getActivity() != null){
            mView.getActivity().finish();
        }
    }

    @Override
    public void clickSubmit() {

    }

    /**
     * Delivered on the main thread and only while registered through subscriber(); a null event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(Event.SearchEvent event) {
        if(event != null) {
            clickSearch(event.from, event.keyword);
        }
    }
    /**
     * Uses reference equality (==), so the form is cleared only when the removed object is the
     * same instance that the project view currently holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveDrugEvent(Event.RemoveDrugEvent event) {
        if(event != null) {
            DrugBean data = event.info;
            if(data != null && data == projectView.getProjectInfo()){
                projectView.resetUI();
                projectView.setButtonState(false);
            }
        }
    }

    /** A template's orders of this type become the presenter's list, as the fragment shows them. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDrugTemplateEvent(Event.SelectDrugTemplateEvent event) {
        if (event == null || event.info == null || event.info.orders == null) return;
        // Takes the first template group whose type matches this presenter's orderType, ignoring
        // case, and adopts its list by reference; later groups are not examined.
        for (OpenDrugBillReqInfo info : event.info.orders)
            if (info.orders != null && info.getOrderType().equalsIgnoreCase(orderType)) {
                orders = info.orders;
                // Recomputes the total right away, because orders was replaced wholesale.
                calTotalPrice();
                break;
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

    /**
     * Loads the available order types for this visit. A non-empty result builds the fragments,
     * then the tab views, then selects tab 0; an empty one shows a toast.
     */
    private void requestOrderType() {
        try{
            LoadingDialog.show(context);
            HttpUtil.getOrdersByOrdertypeId(reservationId,"").subscribe(new Subscriber() {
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
                    ResultInfo<List<OrderTypeInfo>> info = (ResultInfo<List<OrderTypeInfo>>)o;
                    orderTypeDatas = info.result;
                    if(!Util.isEmpty(orderTypeDatas)){
                        //填充list
                        createFragments();

                        //初始化医嘱类型模块
                        mView.createOrderTypeView(orderTypeDatas);
                        //默认选中第一个
                        clickOrderTypeTab(0);
                    }else{
                        ToastUtil.showToast(context,"暂无可下医嘱的类型数据");
                    }

                }
            });
        }catch (Exception e){
            LoadingDialog.dismiss();
            e.printStackTrace();
        }

    }

    /**
     * Appends one fragment per order type, in the order of orderTypeDatas, so tab index and page
     * index match. RIS and US fragments get no arguments, even though a bundle with the
     * reservation id is built for each one.
     */
    private void createFragments() {
        List<BaseFragment> list = mView.getFragments();
        int length = orderTypeDatas.size();
        for(int i=0; i<length; i++){
            String uiName = orderTypeDatas.get(i).getUiName();
            BaseFragment fragment = null;
            Bundle args = new Bundle();
            args.putString(Constants.DATA_RESERVATIONID, reservationId);
            // Western and Chinese medicine share DrugFragment and are told apart only by the
            // DATA_TYPE argument.
            if(Constants.UI_NAME_XY.equals(uiName)){
                fragment = new DrugFragment();
                args.putInt(Constants.DATA_TYPE, Constants.MEDICINE_TYPE_WESTERN);
                fragment.setArguments(args);
            }else if(Constants.UI_NAME_CY.equals(uiName)){
                fragment = new DrugFragment();
                args.putInt(Constants.DATA_TYPE, Constants.MEDICINE_TYPE_CHINESE);
                fragment.setArguments(args);
            }else if(Constants.UI_NAME_RIS.equals(uiName)){
                fragment = new RadiateFragment();
            }else if(Constants.UI_NAME_US.equals(uiName)){
                fragment = new SuperSoundFragment();
            }else if(Constants.UI_NAME_LIS.equals(uiName) || Constants.UI_NAME_OTHER.equals(uiName)){
                fragment = new TreatmentFragment();
                args.putInt(Constants.DATA_TYPE, Constants.APPLY_BILL_TYPE_TREATMENT);
                fragment.setArguments(args);
            }else{
                fragment = new TreatmentFragment();
                args.putInt(Constants.DATA_TYPE, Constants.APPLY_BILL_TYPE_OTHER);
                fragment.setArguments(args);
            }
            list.add(fragment);
        }

        // The adapter is set up only after the list is filled, and then the project view is
        // created with true, where bindData passes false.
        mView.initViewPageAdapter();
        mView.createProject(true);
    }

    /**
     * Deselects the previous tab, then selects the new one. For example, going from 0 to 2 calls
     * refreshOrderTypeUI(0, false) and then (2, true); clicking the same tab again sends false
     * then true for it. position must be a valid index in orderTypeDatas.
     */
    @Override
    public void clickOrderTypeTab(int position){
        if(selectTabPosition != -1){
            //取消选中
            OrderTypeInfo info = orderTypeDatas.get(selectTabPosition);
            mView.refreshOrderTypeUI(selectTabPosition, false, info);
        }
        selectTabPosition = position;

        OrderTypeInfo info = orderTypeDatas.get(selectTabPosition);
        mView.refreshOrderTypeUI(selectTabPosition, true, info);

    }
}
