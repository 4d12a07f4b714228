/*
 * Drives a patient's report list screen. It selects a patient, pages through that patient's
 * reports from the server, and runs a one-page keyword search whose results go to a separate
 * search list. bindData either uses the given patient or fetches the patient list and takes the
 * entry marked default. Either way setSelectPatient stores patientId and starts a first-page load.
 * currentPage, loadMore and keyword are shared by requestData, requestMoreData and the
 * GetReportListSubcriber callbacks, which read loadMore to tell a refresh from an append. Patient
 * changes also arrive as an EventBus event, so subscribe must run before that event can be
 * delivered and unsubscribe when the view goes away.
 */
package com.dj.health.operation.presenter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.bean.MonthDayInfo;
import com.dj.health.bean.PatientInfo;
import com.dj.health.bean.ReportInfo;
import com.dj.health.bean.YearInfo;
import com.dj.health.bean.response.GetCheckReportListRespInfo;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.IMyReportContract;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class MyReportPresenter implements IMyReportContract.IPresenter{

    private Context mContext;
    private IMyReportContract.IView mView;

    /**
     * Page index sent with each paged request, starting at 1. It is reset to 1 on refresh,
     * incremented before each load-more, and stepped back when that load-more fails.
     */
    private int currentPage = 1;
    /**
     * Search text last read from the view by search(). getReportList sends it too, so later paged
     * loads stay filtered by it.
     */
    private String keyword = "";
    /**
     * Empty until a patient is selected. While it is empty, getReportList and searchList show a
     * toast and return without calling the server. It is also passed to the report detail screens.
     */
    private String patientId = "";
    /**
     * True while the request in flight should append a page and false for a first-page refresh.
     * GetReportListSubcriber reads it to choose between append and replace.
     */
    private boolean loadMore;

    private PatientInfo mDefaultPatientInfo;

    public MyReportPresenter(Context context, IMyReportContract.IView view){
        this.mContext = context;
        this.mView = view;
        initData();
    }

    /**
     * Only the search-result adapter gets a click handler here. Each tapped ReportInfo is routed
     * to its detail screen.
     */
    private void initData(){
        mView.getSearchListAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReportInfo reportInfo = (ReportInfo) adapter.getItem(position);
                skipToDetail(reportInfo);
            }
        });
    }

    /**
     * Routes by reportType: "lis" opens the test report detail and "exam" opens the check report
     * detail. A null item or any other type does nothing.
     */
    private void skipToDetail(ReportInfo reportInfo) {
        if(reportInfo != null){
            String reportType = reportInfo.reportType;
            if("lis".equals(reportType)){
                IntentUtil.startTestReportDetail(mContext,patientId,reportInfo.reportCode);
            }else if("exam".equals(reportType)){
                IntentUtil.startCheckReportDetail(mContext,patientId,reportInfo.reportCode);
            }
        }
    }

    @Override
    public void bindData(PatientInfo patientInfo) {
        if(patientInfo == null){
            getMyPatientList();
        }else {
            setSelectPatient(patientInfo);
        }
    }

    private void getMyPatientList(){
        try {
            // The loading dialog stays up until GetMyPatientListSubscriber.onNext dismisses it. It
            // is dismissed here only if building or subscribing the request throws.
            LoadingDialog.show(mContext);
            String token = LoginManager.getInstance().getAccessToken();
            HttpUtil.getMyPaitientList(token,"")
                    .subscribe(new GetMyPatientListSubscriber());
        }catch (Exception e){
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Binds the adapter's load-more callback to the recycler view. It is called after each
     * first-page response that reports more pages.
     */
    private void setLoadMoreListener() {
        mView.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestMoreData();
            }
        }, mView.getRecyclerView());
    }

    @Override
    public void requestData() {
        // Clears the append flag and restarts from page 1, so the response replaces the list
        // instead of extending it.
        loadMore = false;
        currentPage = 1;
        getReportList();
    }

    @Override
    public void requestMoreData() {
        // The page is incremented before the request, and onError steps it back so a retry asks
        // for the same page. For example, after page 1 loads, this asks for page 2.
        currentPage++;
        loadMore = true;
        getReportList();
    }

    @Override
    public void search() {
        // The keyword is stored, not just used once, so later refreshes and load-more requests
        // also carry it.
        keyword = mView.getKeyword();
        searchList();
    }

    @Override
    public void clickChoosePatient() {
        IntentUtil.startChoosePatient(mContext,1);
    }

    /**
     * Always requests page 1 with the current keyword. The nested response of years, then
     * month-days, then reports is flattened into one list in response order. For example, one year
     * whose three month-days hold 2, 0 and 4 reports yields 6 items.
     */
    private void searchList(){
        try{
            if(StringUtil.isEmpty(patientId)){
                ToastUtil.showToast(mContext,"请先选择就诊人");
                return;
            }


            LoadingDialog.show(mContext);
            HttpUtil.getReportList(keyword,patientId,1)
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
                            LoadingDialog.dismiss();
                            ResultInfo resultInfo = (ResultInfo) o;
                            if(resultInfo != null){
                                // The result is cast to GetCheckReportListRespInfo. A different
                                // type throws inside onNext.
                                List<YearInfo> list = ((GetCheckReportListRespInfo)resultInfo.result).items;
                                List<ReportInfo> reportInfos = new ArrayList<>();
                                if(!Util.isCollectionEmpty(list)){
                                    int size = list.size();
                                    for(int i = 0;i < size;i++){
                                        List<MonthDayInfo> monthDays = list.get(i).monthDay;
                                        if(!Util.isCollectionEmpty(monthDays)){
                                            int size1 = monthDays.size();
                                            for(int j = 0;j < size1;j++){
                                                List<ReportInfo> itemList = monthDays.get(j).reportsList;
                                                if(!Util.isCollectionEmpty(itemList)){
                                                    reportInfos.addAll(itemList);
                                                }
                                            }
                                        }
                                    }
                                }
                                // The flattened list replaces the search adapter's contents, and
                                // the search UI is shown even when the list is empty.
                                mView.getSearchListAdapter().setNewData(reportInfos);
                                mView.showSearchUI(true);
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
            LoadingDialog.dismiss();
        }
    }

    /**
     * Sends the currentPage and loadMore state set by the caller, so requestData or
     * requestMoreData must set them first. The response is handled by GetReportListSubcriber.
     */
    private void getReportList(){
        try{
            if(StringUtil.isEmpty(patientId)){
                ToastUtil.showToast(mContext,"请先选择就诊人");
                return;
            }

            LoadingDialog.show(mContext);
            HttpUtil.getReportList(keyword,patientId,currentPage)
                    .subscribe(new GetReportListSubcriber());
        }catch (Exception e){
            e.printStackTrace();
            LoadingDialog.dismiss();
            mView.getRefreshLayout().setRefreshing(false);
            if(loadMore){
                mView.getAdapter().loadMoreComplete();
            }
        }
    }

    /**
     * patientId is the string form of info.id, and the paged adapter receives the same id. The
     * header text is the card number, a space, then the name. The method ends with requestData, so
     * every selection reloads from page 1 with the current keyword.
     */
    private void setSelectPatient(PatientInfo info){
        mDefaultPatientInfo = info;
        patientId = String.valueOf(mDefaultPatientInfo.id);

        mView.setPatient(mDefaultPatientInfo.getCardNo() + " " + mDefaultPatientInfo.name);
        mView.getAdapter().setPatientId(String.valueOf(mDefaultPatientInfo.id));
        requestData();
    }

    /**
     * Runs on the main thread because it updates views. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedPatientEvent(Event.SelectedPatientEvent event){
        if(event != null){
            setSelectPatient(event.info);
        }
    }

    @Override
    public void subscribe() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Selects the first patient whose isDefault is set and stops. If none is default, no patient
     * is selected and no toast appears. A null or empty result shows a toast instead.
     */
    class GetMyPatientListSubscriber extends Subscriber{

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
            ResultInfo response = (ResultInfo) o;
            if (response != null) {
                List<PatientInfo> list = (List<PatientInfo>)response.result;
                if(!Util.isCollectionEmpty(list)){
                    for(PatientInfo info : list){
                        if(info.isDefault){
                            setSelectPatient(info);
                            return;
                        }
                    }
                }else {
                    ToastUtil.showToast(mContext,"暂无就诊人数据");
                }
            }else{
                ToastUtil.showToast(mContext,"暂无就诊人数据");
            }
        }
    }

    class GetReportListSubcriber extends Subscriber{

        @Override
        public void onCompleted() {

        }

        /**
         * Stops the refresh spinner. For a load-more it also rolls currentPage back and shows the
         * failure footer, so the next attempt requests the same page.
         */
        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            mView.getRefreshLayout().setRefreshing(false);
            if(loadMore){
                currentPage--;
                mView.getAdapter().loadMoreFail();
            }
        }

        @Override
        public void onNext(Object o) {
            LoadingDialog.dismiss();
            ResultInfo resultInfo = (ResultInfo) o;
            if(resultInfo != null){
                GetCheckReportListRespInfo info = (GetCheckReportListRespInfo) resultInfo.result;
                List<YearInfo> list = info.items;
                // In append mode a non-empty page is added to the list. An empty page marks the
                // end of data, so paging stops only when the server returns nothing.
                if(loadMore){
                    if(!Util.isCollectionEmpty(list)){
                        mView.getAdapter().addData(list);
                        mView.getAdapter().loadMoreComplete();
                    }else{
                        mView.getAdapter().loadMoreEnd();
                    }
                }else{
                    mView.getRefreshLayout().setRefreshing(false);
                    mView.getAdapter().setNewData(list);
                    // Only the first-page response decides whether load-more is enabled, by
                    // comparing currentPage (1 here) with totalPages. For example, totalPages 3
                    // gives 1 < 3 and enables it, while totalPages 1 disables it.
                    if (currentPage < info.totalPages) {
                        // 还有更多数据
                        mView.getAdapter().setEnableLoadMore(true);
                        setLoadMoreListener();
                    }else {
                        // 已加载全部数据
                        mView.getAdapter().setEnableLoadMore(false);
                    }
                }
            }
        }
    }
}
