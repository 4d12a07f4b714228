/*
 * Shows the user's paginated appraisal list and, when an item or one of its child views is tapped,
 * starts a survey URL lookup for that item's reservation. The public request methods set the
 * shared currentPage and loadMore fields, then fetch a page while a loading dialog is shown. The
 * GetAppraiseListSubcriber inner class reads those fields to replace or append adapter data and to
 * roll back a failed page step. Between subscribe() and unsubscribe(), a posted GetSurveyUrlEvent
 * opens the survey web page and an UpdateAppraiseEvent reloads from the first page.
 */
package com.dj.health.operation.presenter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.R;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.bean.response.AppraiseInfo;
import com.dj.health.bean.response.GetAppraiseListRespInfo;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.IMyAppraiseListContract;
import com.dj.health.tools.HelpMangaer;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class MyAppraiseListPresenter implements IMyAppraiseListContract.IPresenter {

    private Context mContext;
    private IMyAppraiseListContract.IView mView;

    /**
     * One-based number of the page last requested. It is incremented before a load-more request
     * and decremented again when that request fails.
     */
    private int currentPage = 1;
    /**
     * Set before every request. The subscriber reads it to append rather than replace.
     */
    private boolean loadMore; // 是否加载更多

    /**
     * Click listeners are attached here in the constructor, so the view's adapter must exist when
     * this runs.
     */
    public MyAppraiseListPresenter(Context context, IMyAppraiseListContract.IView view) {
        this.mContext = context;
        this.mView = view;
        initData();
    }

    private void initData() {
        // Child-view clicks and whole-item clicks both lead to the same survey lookup for the
        // item's reservation.
        mView.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item is ignored.
                AppraiseInfo info = (AppraiseInfo) adapter.getItem(position);
                if (info != null) {
                    skipToDetail(info.reservationId);
                }
            }
        });

        mView.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AppraiseInfo info = (AppraiseInfo) adapter.getItem(position);
                if (info != null) {
                    skipToDetail(info.reservationId);
                }
            }
        });
    }

    /**
     * Passes the reservation id as a decimal string, so 17 becomes "17". No screen is opened here.
     */
    private void skipToDetail(int reservationId) {
        HelpMangaer.getInstance().requestSurveyUrl(mContext, "" + reservationId);
    }

    /**
     * Registers the load-more callback against the view's RecyclerView. It is installed only after
     * a first page reports that more pages remain.
     */
    private void setLoadMoreListener() {
        mView.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                requestMoreData();
            }
        }, mView.getRecyclerView());
    }

    /**
     * Resets to page 1 so that the response replaces the list. This also runs when an
     * UpdateAppraiseEvent arrives.
     */
    @Override
    public void requestData() {
        loadMore = false;
        currentPage = 1;
        getAppraiseList();
    }

    /**
     * Advances the page before the request. For example, from page 2 it asks for page 3 and falls
     * back to 2 if that fails.
     */
    @Override
    public void requestMoreData() {
        currentPage++;
        loadMore = true;
        getAppraiseList();
    }

    private void getAppraiseList() {
        try {
            // The loading dialog is shown for every request, first page and load-more alike. It is
            // dismissed in onNext or in the catch below.
            LoadingDialog.show(mContext);
            HttpUtil.getAppraiseList(currentPage).subscribe(new GetAppraiseListSubcriber());
        } catch (Exception e) {
            e.printStackTrace();
            LoadingDialog.dismiss();
            // Clears the spinner directly rather than through post.
            mView.getRefreshLayout().setRefreshing(false);
            // Only a load-more request moved the page forward, so only it is rolled back, and the
            // adapter's footer is released.
            if (loadMore) {
                currentPage--;
                mView.getAdapter().loadMoreComplete();
            }
        }
    }

    /**
     * Replaces the adapter data with ten sample appraisals. Even indexes get score 2.5 and a long
     * comment, index 5 gets score 5, and the other odd indexes keep score 3 with status 0.
     */
    private void testData() {
        List<AppraiseInfo> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            AppraiseInfo info = new AppraiseInfo();
            info.status = "1";
            info.totalScore = "3";
            info.comment = i + "态度很好，很温和";
            if (i % 2 == 0) {
                info.totalScore = "2.5";
                info.comment = i + "态度很好，很温和" +
                        "态度很好，很温和" +
                        "态度很好，很温和" +
                        "态度很好，很温和" +
                        "态度很好，很温和" +
                        "态度很好，很温和" +
                        "态度很好，很温和" +
                        "态度很好，很温和" +
                        "态度很好，很温和" +
                        "态度很好，很温和" +
                        "态度很好，很温和" +
                        "态度很好，很温和" +
                        "态度很好，很温和" +
                        "态度很好，很温和" +
                        "态度很好，很温和" +
                        "态度很好，很温和" +
                        "态度很好，很温和" +
                        "态度很好，很温和" +
                        "态度很好，很温和" +
                        "态度很好，很温和";
            } else if (i == 5) {
                info.totalScore = "5";
            } else {
                info.status = "0";
            }
            List<BaseKeyVauleInfo> tagList = new ArrayList<>();
            BaseKeyVauleInfo bInfo = new BaseKeyVauleInfo();
            bInfo.code = i + "";
            bInfo.name = "回复很及时" + i;
            tagList.add(bInfo);
            bInfo.code = i + "";
            bInfo.name = "建议有效" + i;
            tagList.add(bInfo);
            info.commentTag = tagList;
            info.patientName = "用户" + i;
            info.patientAge = "28岁";
            info.patientSex = "男";
            info.patientAvatarUrl = "http://5b0988e595225.cdn.sohucs.com/q_70,c_zoom,w_640/images/20190103/48eaa59ea8204fce8bccdf13600752da.jpeg";
            info.queueNo = "15:00-15:15";
            info.reservationTime = "2019/09/09";
            info.deptName = "儿科";
            info.jobTitle = "主任";
            info.doctorName = "李华" + i;
            info.shiftType = "图文咨询";
            info.doctorAvatarUrl = "http://img0.imgtn.bdimg.com/it/u=2189598936,2099426826&fm=26&gp=0.jpg";
            info.imType = "imgtext";
            info.subjective = "高血压" + i;
            info.creationTime = "2019/09/27";
            list.add(info);
        }
        mView.getAdapter().setNewData(list);
    }

    /**
     * Main-thread handler that opens a web page, titled with the survey string, at the URL carried
     * by the event. It fires only while the presenter is registered through subscribe().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSurveyUrlEvent(Event.GetSurveyUrlEvent event) {
        if (event != null) {
            IntentUtil.startWeb(mContext, mContext.getString(R.string.txt_survey), event.url);
        }
    }

    /**
     * Reloads from the first page whenever an UpdateAppraiseEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAppraiseEvent(Event.UpdateAppraiseEvent event) {
        if (event != null) {
            requestData();
        }
    }

    /**
     * Must be balanced by unsubscribe, or EventBus keeps a reference to this presenter.
     */
    @Override
    public void subscribe() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shares currentPage and loadMore with the presenter. The error path undoes the page increment
     * of a failed load-more and marks the footer as failed.
     */
    class GetAppraiseListSubcriber extends Subscriber {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            mView.getRefreshLayout().setRefreshing(false);
            if (loadMore) {
                currentPage--;
                mView.getAdapter().loadMoreFail();
            }
        }

        @Override
        public void onNext(Object o) {
            LoadingDialog.dismiss();
            ResultInfo resultInfo = (ResultInfo) o;
            if (resultInfo != null) {
                // The payload is cast to the appraisal list response, which supplies items and
                // totalPages.
                GetAppraiseListRespInfo respInfo = (GetAppraiseListRespInfo) resultInfo.result;
                List<AppraiseInfo> list = respInfo.items;
                // On load-more, a non-empty page is appended. An empty page tells the adapter
                // there is no more data.
                if (loadMore) {
                    if (!Util.isCollectionEmpty(list)) {
                        mView.getAdapter().addData(list);
                        mView.getAdapter().loadMoreComplete();
                    } else {
                        mView.getAdapter().loadMoreEnd();
                    }
                } else {
                    mView.getRefreshLayout().setRefreshing(false);
                    mView.getAdapter().setNewData(list);
                    // More pages remain when currentPage is below totalPages. For example, page 1
                    // of 4 enables load more and installs the listener, while page 1 of 1 disables
                    // it.
                    if (currentPage < respInfo.totalPages) {
                        mView.getAdapter().setEnableLoadMore(true);
                        setLoadMoreListener();
                    } else {
                        mView.getAdapter().setEnableLoadMore(false);
                    }
                }
            }
        }
    }
}
