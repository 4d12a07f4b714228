/*
 * Drives a paged list of doctor-patient records. The constructor wires item clicks (open the
 * detail) and child clicks (run the tagged action), then refreshData loads page 1. refreshData and
 * loadMore share one request method, and the loadMore flag tells the single subscriber whether to
 * replace the list or append to it. The page counter is advanced before a next-page request and
 * moved back when that request fails. Once subscribed, a RefreshRecordListEvent starts a refresh.
 */
package com.dj.health.operation.presenter.doctor;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.bean.DoctorPatientInfo;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.response.GetDoctorPatientListRespInfo;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.doctor.IMedicalRecordContract;
import com.dj.health.tools.DoctorPatientUtil;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class MedicalRecordManagerPresenter implements IMedicalRecordContract.IPresenter {
    private Context mContext;
    private IMedicalRecordContract.IView mView;

    /**
     * One-based number of the page last requested.
     */
    private int mCurrentPage = 1;

    private boolean isInit = true;
    /**
     * True while the pending request is for a next page; the subscriber reads it to choose between
     * replace and append.
     */
    private boolean loadMore;


    public MedicalRecordManagerPresenter(Context context, IMedicalRecordContract.IView view) {
        this.mContext = context;
        this.mView = view;
        // Calls getRecordAdapter right away, so the view must have its adapter ready when this
        // presenter is built.
        initData();
    }

    private void initData() {
        mView.getRecordAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DoctorPatientInfo info = (DoctorPatientInfo) adapter.getData().get(position);
                // Detail screen receives a ReservationInfo holding only id and imType.
                ReservationInfo reservationInfo = new ReservationInfo();
                reservationInfo.id = info.reservationId;
                reservationInfo.imType = info.imType;
                IntentUtil.startMedicalRecordDetail(mContext, reservationInfo);
            }
        });
        mView.getRecordAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DoctorPatientInfo info = (DoctorPatientInfo) adapter.getData().get(position);
                // The child view's tag must hold an Integer action code.
                int action = (int) view.getTag();
                DoctorPatientUtil.clickAction(mContext, info.reservationId, action);
            }
        });
        refreshData();
    }

    /**
     * Attached only after a refresh finds more pages than the one shown.
     */
    private void setLoadMoreListener() {
        mView.getRecordAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
    }

    @Override
    public void refreshData() {
        // A refresh always starts again from page 1.
        mCurrentPage = 1;
        loadMore = false;
        requestDoctorPatientListData();
    }

    @Override
    public void loadMore() {
        // Increments first; both failure paths decrement, so if page 3 fails the counter returns
        // to 2 and the next try asks for 3 again.
        mCurrentPage++;
        loadMore = true;
        requestDoctorPatientListData();
    }

    private void requestDoctorPatientListData() {
        try {
            // LoadingDialog.show runs only for the first request in this presenter's life. Later
            // refreshes and pages rely on the refresh layout and the adapter's load-more state.
            if (isInit) {
                LoadingDialog.show(mContext);
                isInit = false;
            }
            // Only the page number changes between calls; the other arguments are fixed.
            HttpUtil.getDoctorPatientList("2", "", "", "", "", mCurrentPage).subscribe(new GetDoctorPatientListSubscriber());
        } catch (Exception e) {
            // A failure while building the request clears both the loading dialog and the two
            // progress indicators.
            e.printStackTrace();
            LoadingDialog.dismiss();
            mView.getRecordAdapter().loadMoreComplete();
            mView.getRefreshLayout().setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshListEvent(Event.RefreshRecordListEvent event){
        refreshData();
    }

    @Override
    public void subscribe() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    class GetDoctorPatientListSubscriber extends Subscriber {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            LoadingDialog.dismiss();
            // A failed refresh stops the spinner; a failed next page undoes the increment and
            // marks the adapter failed.
            if (!loadMore)
                mView.getRefreshLayout().setRefreshing(false);
            else {
                mCurrentPage--;
                mView.getRecordAdapter().loadMoreFail();
            }
        }

        @Override
        public void onNext(Object o) {
            LoadingDialog.dismiss();
            ResultInfo<GetDoctorPatientListRespInfo> resultInfo = (ResultInfo<GetDoctorPatientListRespInfo>) o;
            // For a next page, a missing body counts as a failure; for a refresh it leaves the
            // list unchanged.
            if (loadMore && (resultInfo == null || resultInfo.result == null)) {
                mCurrentPage--;
                mView.getRecordAdapter().loadMoreFail();
                return;
            }
            if (resultInfo != null) {
                GetDoctorPatientListRespInfo result = resultInfo.result;
                if (result != null) {
                    List<DoctorPatientInfo> items = result.items;
                    if (!loadMore) {
                        mView.getRefreshLayout().setRefreshing(false);
                        mView.setCount(result.totalRecords);
                        mView.getRecordAdapter().setNewData(items);
                        // With totalPages 3 after page 1, load-more is turned on; with totalPages
                        // 1 or 0, it stays off.
                        if (mCurrentPage < result.totalPages) {
                            mView.getRecordAdapter().setEnableLoadMore(true);
                            setLoadMoreListener();
                        } else {
                            mView.getRecordAdapter().setEnableLoadMore(false);
                        }
                    } else {
                        // The list is ended only when a page comes back empty, not by comparing
                        // against totalPages.
                        if (!Util.isCollectionEmpty(items)) {
                            mView.getRecordAdapter().addData(items);
                            mView.getRecordAdapter().loadMoreComplete();
                        } else {
                            mView.getRecordAdapter().loadMoreEnd();
                        }
                    }
                }
            }
        }
    }
}
