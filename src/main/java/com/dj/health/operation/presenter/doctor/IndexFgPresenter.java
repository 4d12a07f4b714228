/*
 * Drives the doctor's patient list. It keeps the filter state (tab type, the view's keyword, an
 * optional date range) and a page counter, fetches pages through HttpUtil and fills a
 * DoctorPatientAdapter. requestData restarts at page 1 and replaces the rows, while
 * requestMoreData advances the page and appends. The loadMore flag tells the single subscriber
 * class which of the two it is answering. EventBus events for a confirmed call, a finished call, a
 * changed reservation and a login trigger reloads, so subscribe has to run before they can arrive
 * and unsubscribe releases the registration.
 */
package com.dj.health.operation.presenter.doctor;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.R;
import com.dj.health.adapter.DoctorPatientAdapter;
import com.dj.health.bean.DoctorEditInfo;
import com.dj.health.bean.DoctorPatientInfo;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.response.GetDoctorPatientListRespInfo;
import com.dj.health.constants.Constants;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.doctor.IIndexFgPresenter;
import com.dj.health.tools.DateUtil;
import com.dj.health.tools.DoctorPatientUtil;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.SelectTimeResultCallback;
import com.dj.health.tools.http.HttpUtil;
import com.dj.health.ui.fragment.DoctorIndexFragment;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;
import com.dj.health.views.dialog.ConfirmCallDialog;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * Doctor home queue: patients of the chosen state tab, filtered by keyword and an optional date
 * range, paged from 1. A row opens the room or the chat history as its state says; the row button
 * calls (after ConfirmCallDialog), notifies or opens; refuse opens RefuseSeeActivity.
 */
public class IndexFgPresenter implements IIndexFgPresenter.IPresenter {
    private Context mContext;
    private IIndexFgPresenter.IView mView;
    private DoctorPatientAdapter mAdapter;

    /**
     * The tab sent with every request. "0" and "3" also enable the date range (see clickType).
     */
    private String mType = "1";
    /**
     * Empty means no bound on that side. Both bounds are sent as they are with each page request.
     */
    private String mStartTime = "";
    private String mEndTime = "";
    /**
     * The 1-based page of the latest request. It is rolled back by one when a next page fails or
     * comes back with no result.
     */
    private int mCurrentPage = 1;
    /**
     * True while the pending request is a next page, so the subscriber appends rows instead of
     * replacing them.
     */
    private boolean loadMore;
    /** Reservation called from this list; its room is opened once the call succeeds. */
    private int mCallingId = -1;

    /**
     * Builds the list at construction, so the view's RecyclerView must already exist.
     */
    public IndexFgPresenter(Context context, IIndexFgPresenter.IView view) {
        this.mContext = context;
        this.mView = view;
        initData();
    }

    private void initData() {
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mView.getRecyclerView().setLayoutManager(llm);
        mAdapter = new DoctorPatientAdapter();
        // Must come before setEmptyView(layout id), which inflates the empty layout into the bound
        // RecyclerView.
        mAdapter.bindToRecyclerView(mView.getRecyclerView());
        mAdapter.setEmptyView(R.layout.view_empty);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DoctorPatientInfo info = (DoctorPatientInfo) adapter.getData().get(position);
                // The row's status decides whether the room or the history opens.
                DoctorPatientUtil.getRoomInfoByStatus(mContext, info.reservationId, info.getStatus());
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DoctorPatientInfo info = (DoctorPatientInfo) adapter.getData().get(position);
                // The refuse button is matched by its id. Other buttons are handled only when
                // their tag is an Integer action code; any other tag does nothing.
                if (view.getId() == R.id.btn_refuse) {
                    ReservationInfo reservationInfo = new ReservationInfo();
                    reservationInfo.id = info.reservationId;
                    reservationInfo.imType = info.imType;
                    IntentUtil.startRefuseReason(mContext, reservationInfo);
                } else if (view.getTag() instanceof Integer) {
                    int action = (Integer) view.getTag();
                    if (action == Constants.CALL_PATIENT) {
                        // No call is placed here. onConfirmCallEvent places it once an event with
                        // isSendCallMsg arrives.
                        ConfirmCallDialog.showDialog(mContext).bindData(info.reservationId);
                    } else {
                        DoctorPatientUtil.clickAction(mContext, info.reservationId, action);
                    }
                }
            }
        });
    }

    @Override
    public void clickType(String type) {
        mType = type;
        // The date range applies to the all and finished tabs only.
        boolean showTime = "0".equals(type) || "3".equals(type);
        mView.setShowTime(showTime);
        // Leaving a ranged tab clears the bounds and restores the placeholder labels, so a hidden
        // range cannot narrow the list.
        if (!showTime) {
            mStartTime = "";
            mEndTime = "";
            mView.setStartTime(mContext.getString(R.string.txt_shift_start_time));
            mView.setEndTime(mContext.getString(R.string.txt_shift_end_time));
        }
        // The subscriber, or the catch in getPatientList, dismisses this dialog whether the
        // request succeeds or fails.
        LoadingDialog.show(mContext);
        requestData();
    }

    @Override
    public void requestData() {
        // Back to page 1 with a full replace. The subscriber stops the pull-to-refresh spinner for
        // this kind of load.
        mCurrentPage = 1;
        loadMore = false;
        getPatientList();
    }

    @Override
    public void requestMoreData() {
        // The page is advanced before the request. onError or a null result takes it back.
        mCurrentPage++;
        loadMore = true;
        getPatientList();
    }

    private void getPatientList() {
        // If building the request throws, the dialog, the refresh spinner and the load-more footer
        // are all released, so the list is not left in a loading state.
        try {
            HttpUtil.getDoctorPatientList(mType, "", mView.getKeyword(), mStartTime, mEndTime, mCurrentPage)
                    .subscribe(new GetDoctorPatientListSubscriber());
        } catch (Exception e) {
            e.printStackTrace();
            LoadingDialog.dismiss();
            mView.getRefreshView().setRefreshing(false);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void clickClear() {
        // Clearing the field reloads the list through the view's text watcher.
        mView.setKeyword("");
    }

    @Override
    public void clickStartTime() {
        // Marks the start picker as open. The dialog's dismiss() clears the mark.
        mView.setArrowLeft(true);
        DateUtil.showDateDialog(mContext, new SelectTimeResultCallback() {
            @Override
            public void result(String dateValue) {
                // A start later than the current end is refused with a toast, and the previous
                // start stays in place.
                if (judgeTime(dateValue, mEndTime)) {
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
                // Cancel drops the start bound and reloads with that side unbounded.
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
                // Checked against the current start, so an end before it is refused.
                if (judgeTime(mStartTime, dateValue)) {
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
     * Dates are yyyy-MM-dd, so they compare as text; an empty side always passes.
     */
    private boolean judgeTime(String start, String end) {
        // Comparing yyyy-MM-dd text with compareTo gives a positive result exactly when start
        // falls after end.
        if (!StringUtil.isEmpty(start) && !StringUtil.isEmpty(end) && start.compareTo(end) > 0) {
            ToastUtil.showToast(mContext, "开始时间不能大于结束时间");
            return false;
        }
        return true;
    }

    private void setLoadMoreListener() {
        // Registered only once a first page shows that more pages remain.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestMoreData();
            }
        }, mView.getRecyclerView());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmCallEvent(Event.ConfirmCallEvent event) {
        if (event != null && event.isSendCallMsg) {
            // The id is remembered so that the matching CallPatientEvent opens that room.
            mCallingId = event.reservationId;
            DoctorPatientUtil.callPatient(event.reservationId, 2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallPatientEvent(Event.CallPatientEvent event) {
        if (event != null) {
            // A patient called from here is followed into the room.
            if (event.action == Constants.CALL_PATIENT && event.reservationId == mCallingId) {
                mCallingId = -1;
                DoctorPatientUtil.getRoomInfo(mContext, event.reservationId);
            }
            // Every call result reloads the list so the rows show the new state.
            requestData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateReservationEvent(Event.UpdateReservationEvent event) {
        if (event != null) {
            requestData();
        }
    }

    /** Another doctor logged in over the kept Home: his header, his own queue and his running room. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResultEvent(Event.LoginResultEvent event) {
        if (event != null && event.success) {
            // Only the fragment view has the header methods. Any other IView implementation skips
            // them.
            if (mView instanceof DoctorIndexFragment) ((DoctorIndexFragment) mView).setJobNumber();
            DoctorPatientUtil.getCurrentRoomInfo(mContext);
            getDoctorInfo();
            requestData();
        }
    }

    @Override
    public void subscribe() {
        // Registering the same object twice makes EventBus throw, so every subscribe needs a
        // matching unsubscribe in between.
        EventBus.getDefault().register(this);
        // A room still open from before is offered for resuming (HaveRoomRunningDialog).
        DoctorPatientUtil.getCurrentRoomInfo(mContext);
        getDoctorInfo();
    }

    /** The header (DoctorIndexFragment.setDoctorInfo) shows the doctor's name and department from the profile. */
    private void getDoctorInfo() {
        try {
            // Errors here are only printed, so a failed profile load leaves the header unchanged.
            HttpUtil.getDoctorInfoNoToast().subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    ResultInfo<DoctorEditInfo> resultInfo = (ResultInfo<DoctorEditInfo>) o;
                    // A null result field is still passed on to setDoctorInfo.
                    if (resultInfo != null && mView instanceof DoctorIndexFragment) {
                        ((DoctorIndexFragment) mView).setDoctorInfo(resultInfo.result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * One subscriber type serves both load kinds. The value of loadMore when the answer arrives
     * decides whether rows are replaced or appended.
     */
    class GetDoctorPatientListSubscriber extends Subscriber {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            LoadingDialog.dismiss();
            if (!loadMore) {
                mView.getRefreshView().setRefreshing(false);
            } else {
                // Taking back the page means a retry from the footer asks for the same page again.
                mCurrentPage--;
                mAdapter.loadMoreFail();
            }
        }

        @Override
        public void onNext(Object o) {
            LoadingDialog.dismiss();
            ResultInfo<GetDoctorPatientListRespInfo> resultInfo = (ResultInfo<GetDoctorPatientListRespInfo>) o;
            GetDoctorPatientListRespInfo result = resultInfo != null ? resultInfo.result : null;
            // The refresh spinner only belongs to first-page loads.
            if (!loadMore) {
                mView.getRefreshView().setRefreshing(false);
            }
            // With no result, a first page keeps the old rows, while a next page is rolled back
            // and marked failed.
            if (result == null) {
                if (loadMore) {
                    mCurrentPage--;
                    mAdapter.loadMoreFail();
                }
                return;
            }
            List<DoctorPatientInfo> items = result.items;
            if (!loadMore) {
                mAdapter.setNewData(items);
                // Load more stays on only while pages remain. For example, page 1 with totalPages
                // 3 enables it, and page 1 with totalPages 1 disables it.
                if (mCurrentPage < result.totalPages) {
                    mAdapter.setEnableLoadMore(true);
                    setLoadMoreListener();
                } else {
                    mAdapter.setEnableLoadMore(false);
                }
            } else if (!Util.isCollectionEmpty(items)) {
                mAdapter.addData(items);
                // The footer ends at the last page. For example, page 3 with totalPages 3 calls
                // loadMoreEnd.
                if (mCurrentPage < result.totalPages) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            } else {
                // An empty next page also ends loading, and the page counter is not rolled back.
                mAdapter.loadMoreEnd();
            }
        }
    }
}
