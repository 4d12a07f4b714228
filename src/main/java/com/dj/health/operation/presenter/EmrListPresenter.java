/*
 * Lists a patient's medical records grouped by year, with paging, a date-range filter and a
 * keyword search. A patient must be bound first, through bindData or a SelectedPatientEvent,
 * because both request paths return early while patientId is empty. requestData restarts at page 1
 * and replaces the adapter's data. requestMoreData moves to the next page and appends, and
 * loadMore tells the shared subscriber which of the two to do. Search calls the same endpoint but
 * flattens years, days and records into one list for a separate search adapter. A picked start or
 * end date is checked against the other bound before the list reloads.
 */
package com.dj.health.operation.presenter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.R;
import com.dj.health.bean.MonthDayInfo;
import com.dj.health.bean.PatientInfo;
import com.dj.health.bean.ReportInfo;
import com.dj.health.bean.YearInfo;
import com.dj.health.bean.response.GetCheckReportListRespInfo;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.IEmrListContract;
import com.dj.health.tools.DateUtil;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.SelectTimeResultCallback;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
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

public class EmrListPresenter implements IEmrListContract.IPresenter {

    private Context mContext;
    private IEmrListContract.IView mView;
    /**
     * Range bounds as the date dialog returns them. An empty or null value means no bound, and
     * getTime turns the values into numbers for comparison.
     */
    private String mStartTime;
    private String mEndTime;
    /**
     * True while the request in flight is a next-page load; it decides whether the subscriber
     * appends or replaces.
     */
    private boolean loadMore;
    /**
     * 1-based number of the last requested page; it is stepped back when a next-page load fails.
     */
    private int currentPage = 1;
    /**
     * Set only by search, but it is also sent with every later paged request.
     */
    private String keyword = "";
    /**
     * Empty until a patient is selected; both request methods return early while it is empty.
     */
    private String patientId = "";
    private PatientInfo mDefaultPatientInfo;

    public EmrListPresenter(Context context, IEmrListContract.IView view) {
        this.mContext = context;
        this.mView = view;

        initData();
    }

    private void initData() {
        mView.getSearchListAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A search hit opens the record by its recordNo.
                ReportInfo item = (ReportInfo) adapter.getItem(position);
                IntentUtil.startEmrRecord(mContext, item.recordNo);
            }
        });
    }

    @Override
    public void bindData(PatientInfo info) {
        setSelectPatient(info);
    }

    /**
     * Attached only after a first page reports more pages, and attached again on each such
     * refresh.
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
        loadMore = false;
        currentPage = 1;
        getEmrList();
    }

    @Override
    public void requestMoreData() {
        // The page advances before the request; onError steps it back so a retry asks for the same
        // page.
        currentPage++;
        loadMore = true;
        getEmrList();
    }

    @Override
    public void search() {
        // The keyword comes from the view and stays in effect for later list requests too.
        keyword = mView.getKeyword();
        searchList();
    }

    @Override
    public void clickChoosePatient() {
        IntentUtil.startChoosePatient(mContext, 1);
    }

    @Override
    public void clickStartTime() {
        mView.setArrowLeft(true);
        DateUtil.showDateDialog(mContext, new SelectTimeResultCallback() {
            @Override
            public void result(String dateValue) {
                // An accepted start date reloads from page 1. A rejected one keeps the old bound
                // and drops the dialog's pick.
                if (judgeTime(dateValue, mEndTime, true)) {
                    mStartTime = dateValue;
                    mView.setStartTime(dateValue);
                    requestData();
                }
            }

            @Override
            public void dismiss() {
                mView.setArrowLeft(false);
            }

            @Override
            public void cancel() {
                // Cancel clears the bound and reloads, so cancelling removes the filter rather
                // than keeping the earlier date.
                mStartTime = "";
                mView.setStartTime(mContext.getString(R.string.txt_shift_start_time));
                requestData();
            }
        });
    }

    @Override
    public void clickEndTime() {
        mView.setArrowRight(true);
        DateUtil.showDateDialog(mContext, new SelectTimeResultCallback() {
            @Override
            public void result(String dateValue) {
                if (judgeTime(mStartTime, dateValue, false)) {
                    mEndTime = dateValue;
                    mView.setEndTime(dateValue);
                    requestData();
                }
            }

            @Override
            public void dismiss() {
                mView.setArrowRight(false);
            }

            @Override
            public void cancel() {
                mEndTime = "";
                mView.setEndTime(mContext.getString(R.string.txt_shift_end_time));
                requestData();
            }
        });
    }

    /**
     * Turns a dash-separated date into a number by joining its parts; for example, parts 12, 03,
     * 05 give 120305. Numeric order follows date order when each part has a fixed width. Empty or
     * null input gives 0, which judgeTime reads as no bound.
     */
    private long getTime(String time) {
        if (!StringUtil.isEmpty(time)) {
            StringBuffer buffer = new StringBuffer();
            String[] times = time.split("-");
            if (times != null) {
                for (int i = 0; i < times.length; i++) {
                    buffer.append(times[i]);
                }

                // Long.valueOf throws on anything that is not a digit; judgeTime's catch then lets
                // the date through.
                return Long.valueOf(buffer.toString());
            }
        }
        return 0;
    }

    /**
     * A true flag checks a new start against the current end, and false checks a new end against
     * the current start. When either side is 0 (unset), any date passes, and equal dates pass. A
     * rejection shows a toast and returns false.
     */
    private boolean judgeTime(String start, String end, boolean flag) {
        try {
            long startNum = getTime(start);
            long endNum = getTime(end);

            if (startNum != 0 && endNum != 0) {
                if (flag) {     //开始时间
                    if (startNum > endNum) {
                        ToastUtil.showToast(mContext, "开始时间不能大于结束时间");
                        return false;
                    }
                } else {     //结束时间
                    if (endNum < startNum) {
                        ToastUtil.showToast(mContext, "结束时间不能小于开始时间");
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    private void getEmrList() {
        try {
            // The return happens before the dialog is shown, so no loading state is left open.
            if (StringUtil.isEmpty(patientId)) return;

            LoadingDialog.show(mContext);
            HttpUtil.getEmrList(keyword, patientId, mStartTime, mEndTime, currentPage).subscribe(new GetEmrListSubcriber());
        } catch (Exception e) {
            e.printStackTrace();
            LoadingDialog.dismiss();
            // A failure while building the request also stops the refresh spinner and, for a page
            // load, the load-more footer.
            mView.getRefreshLayout().setRefreshing(false);
            if (loadMore) {
                mView.getAdapter().loadMoreComplete();
            }
        }
    }

    /**
     * The same request as getEmrList, with every record of its days in one list for the search
     * adapter, as the report search does.
     */
    private void searchList() {
        try {
            if (StringUtil.isEmpty(patientId)) return;

            LoadingDialog.show(mContext);
            // Always page 1; search results are not paged.
            HttpUtil.getEmrList(keyword, patientId, mStartTime, mEndTime, 1).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    LoadingDialog.dismiss();
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    LoadingDialog.dismiss();
                    ResultInfo resultInfo = (ResultInfo) o;
                    if (resultInfo != null) {
                        List<ReportInfo> reportInfos = new ArrayList<>();
                        List<YearInfo> list = ((GetCheckReportListRespInfo) resultInfo.result).items;
                        // Flattens years, then their days, then their records, in order, and skips
                        // any level that is empty.
                        if (!Util.isCollectionEmpty(list)) {
                            for (YearInfo year : list) {
                                if (!Util.isCollectionEmpty(year.monthDay)) {
                                    for (MonthDayInfo day : year.monthDay) {
                                        if (!Util.isCollectionEmpty(day.list)) {
                                            reportInfos.addAll(day.list);
                                        }
                                    }
                                }
                            }
                        }
                        mView.getSearchListAdapter().setNewData(reportInfos);
                        // Switches the view to the search list even when nothing matched.
                        mView.showSearchUI(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LoadingDialog.dismiss();
        }
    }

    class GetEmrListSubcriber extends Subscriber {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            mView.getRefreshLayout().setRefreshing(false);
            if (loadMore) {
                // The page steps back so the next load-more retries the page that failed.
                currentPage--;
                mView.getAdapter().loadMoreFail();
            }
        }

        @Override
        public void onNext(Object object) {
            LoadingDialog.dismiss();
            ResultInfo resultInfo = (ResultInfo) object;
            if (resultInfo != null) {
                GetCheckReportListRespInfo result = (GetCheckReportListRespInfo) resultInfo.result;
                List<YearInfo> list = result.items;

                if (loadMore) {
                    // An empty page ends paging. A non-empty one is appended as further YearInfo
                    // groups.
                    if (!Util.isCollectionEmpty(list)) {
                        mView.getAdapter().addData(list);
                        mView.getAdapter().loadMoreComplete();
                    } else {
                        mView.getAdapter().loadMoreEnd();
                    }
                } else {
                    mView.getRefreshLayout().setRefreshing(false);
                    mView.getAdapter().setNewData(list);
                    // More pages exist while currentPage is below totalPages: page 1 of 3 enables
                    // load-more, while page 3 of 3 turns it off.
                    if (currentPage < result.totalPages) {
                        mView.getAdapter().setEnableLoadMore(true);
                        setLoadMoreListener();
                    } else {
                        mView.getAdapter().setEnableLoadMore(false);
                    }
                }
            }
        }
    }

    private void setSelectPatient(PatientInfo data) {
        // data must be non-null, since its id is read at once.
        mDefaultPatientInfo = data;
        patientId = String.valueOf(mDefaultPatientInfo.id);
        mView.setPatient(mDefaultPatientInfo.getCardNo() + " " + mDefaultPatientInfo.name);
        mView.getAdapter().setPatientId(String.valueOf(mDefaultPatientInfo.id));

        // Any patient change restarts the list at page 1 with the current keyword and dates.
        requestData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedPatientEvent(Event.SelectedPatientEvent event) {
        if (event != null) {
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
}
