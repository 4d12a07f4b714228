/*
 * Drives a paged list of doctors from HttpUtil.getFocusList, shown through the view's adapter and
 * refresh layout. Construction wires the row clicks and loads page 1 at once. requestData restarts
 * from page 1 and requestMoreData advances a page; both feed requestFocusList through the shared
 * currentPage and loadMore fields. Focus-state events from EventBus remove the matching doctor, so
 * subscribe must run before they can arrive and unsubscribe when the view goes away.
 */
package com.dj.health.operation.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.bean.DoctorInfo;
import com.dj.health.bean.response.GetDoctorListRespInfo;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.IFocusContract;
import com.dj.health.tools.FocusUtil;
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

public class FocusPresenter implements IFocusContract.IPresenter {

    private Context mContext;
    private IFocusContract.IView mView;

    /**
     * This is 1-based and is replaced by the server's currentPage on each success. A failed
     * load-more request rolls it back by one.
     */
    private int currentPage = 1; //当前页
    /**
     * Set just before each request: true appends the next page, false replaces the list.
     */
    private boolean loadMore;

    public FocusPresenter(Context context, IFocusContract.IView view) {
        this.mContext = context;
        this.mView = view;

        initData();
    }

    /**
     * Listeners attach only if the adapter exists, but requestData runs either way, so the view
     * must already supply its adapter and refresh layout.
     */
    private void initData() {
        if (mView.getAdapter() != null) {
            mView.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    DoctorInfo doctorInfo = (DoctorInfo)adapter.getItem(position);
                    IntentUtil.startDoctorDetail(mContext, doctorInfo);
                }
            });

            mView.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    DoctorInfo doctorInfo = (DoctorInfo)adapter.getItem(position);
                    // This passes false, which clickFocus inverts, so FocusUtil.focus receives
                    // true.
                    clickFocus(doctorInfo, false);
                }
            });
        }

        requestData();
    }

    /**
     * The flag is inverted before it is sent, so callers pass the current state and the opposite
     * is requested. Failures are only printed.
     */
    public void clickFocus(DoctorInfo doctorInfo, boolean focus) {
        focus = !focus;
        try {
            FocusUtil.focus(mContext, doctorInfo.id, focus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFocusStateEvent(Event.UpdateFocusStateEvent e) {
        if (e != null) {
            // This builds a probe holding only the event id. indexOf finds the row only if
            // DoctorInfo equality matches on id.
            DoctorInfo doctorInfo = new DoctorInfo();
            doctorInfo.id = e.id;

            List<DoctorInfo> data = mView.getAdapter().getData();
            if (!Util.isCollectionEmpty(data)) {
                int index = data.indexOf(doctorInfo);
                if (index >= 0 && index < data.size()) {
                    mView.getAdapter().remove(index);
                }
            }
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
     * Start refresh
     */
    private void starRefresh() {
        if (mView.getRefreshLayout()!= null) {
            mView.getRefreshLayout().setRefreshing(true);
        }
    }

    private void stopRefresh(){
        if (mView.getRefreshLayout() != null) {
            mView.getRefreshLayout().setRefreshing(false);
        }
    }

    /**
     * Set load more listener
     */
    private void setLoadMoreListener(){
        // This runs on every full refresh that has further pages and replaces the previous
        // listener. Reaching the end of the list then calls requestMoreData.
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
        requestFocusList();
    }

    /**
     * Request data for more
     */
    @Override
    public void requestMoreData() {
        // The page advances before the request and onError undoes it. For example, if page 2
        // fails, currentPage returns to 1 and the next load-more asks for 2 again.
        currentPage++;
        loadMore = true;
        requestFocusList();
    }

    @Override
    public void requestFocusList() {
        try {
            // The mode is captured so the callbacks act as this request was started, even if a
            // later request flips the field first.
            final boolean isLoadMore = loadMore;
            if(!isLoadMore){
                starRefresh();
            }

            HttpUtil.getFocusList(currentPage).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    stopRefresh();
                    if(isLoadMore) {
                        currentPage--;
                        mView.getAdapter().loadMoreFail();
                    }
                }

                @Override
                public void onNext(Object o) {
                    ResultInfo resultInfo = (ResultInfo)o;
                    if (resultInfo != null) {
                        GetDoctorListRespInfo info = (GetDoctorListRespInfo)resultInfo.result;
                        // The server's page number overwrites the local one, keeping later
                        // load-more requests in step with what was returned.
                        currentPage = info.currentPage;
                        List<DoctorInfo> items = info.items;
                        if(isLoadMore) {
                            if(!Util.isCollectionEmpty(items)) {
                                mView.getAdapter().addData(items);
                                mView.getAdapter().loadMoreComplete();
                            }else {
                                // An empty page tells the adapter there is no more data, so it
                                // stops requesting.
                                mView.getAdapter().loadMoreEnd();
                            }
                        }else{
                            mView.getRefreshLayout().setRefreshing(false);
                            mView.getAdapter().setNewData(items);
                            // With 3 total pages, page 1 enables load-more and page 3 disables it.
                            if(currentPage < info.totalPages) {
                                mView.getAdapter().setEnableLoadMore(true);
                                setLoadMoreListener();
                            }else{
                                mView.getAdapter().setEnableLoadMore(false);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building or subscribing the request throws. It clears the spinner and
            // any loading dialog so the screen is not left busy.
            stopRefresh();
            LoadingDialog.dismissDialog();
            e.printStackTrace();
        }
    }

    /**
     * The screen closes only when the context is an Activity.
     */
    private void finish() {
        if(mContext != null && mContext instanceof Activity) {
            ((Activity)mContext).finish();
        }
    }
}
