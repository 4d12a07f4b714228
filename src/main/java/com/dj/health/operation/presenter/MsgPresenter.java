/*
 * Shows the logged-in user's paginated message list and routes each tapped message to a screen
 * chosen by its entity type, with type and id read from the JSON in extras when that is present.
 * The public request methods set the shared currentPage and loadMore fields and then call
 * getMessageList. The GetMessageListSubcriber inner class reads those same fields to decide
 * whether to replace or append the adapter data, and to undo a page step when a request fails. The
 * load-more listener is installed only after a first page reports that more pages exist. Posted
 * RefreshMsgEvents reload the list only between calls to subscribe() and unsubscribe().
 */
package com.dj.health.operation.presenter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.R;
import com.dj.health.bean.DoctorInfo;
import com.dj.health.bean.MessageInfo;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.response.GetMessageListRespInfo;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.IMsgContract;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.utils.JsonUtil;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class MsgPresenter implements IMsgContract.IPresenter {

    private Context mContext;
    private IMsgContract.IView mView;

    /**
     * One-based number of the page last requested. requestMoreData raises it before the call, and
     * the failure paths lower it again.
     */
    private int currentPage = 1;
    /**
     * Must be set before each request, because the subscriber reads it to choose between appending
     * and replacing.
     */
    private boolean loadMore; // 是否加载更多

    /**
     * Click handling is wired here in the constructor, so the view's adapter must already exist
     * when the presenter is created.
     */
    public MsgPresenter(Context context, IMsgContract.IView view) {
        this.mContext = context;
        this.mView = view;
        initData();
    }

    private void initData() {
        mView.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast assumes every adapter item is a MessageInfo.
                final MessageInfo tmpInfo = (MessageInfo) adapter.getData().get(position);
                // Sample items flagged isTest skip entity routing and open a detail screen keyed
                // by their notifyType.
                if (tmpInfo.isTest) {
                    clickTestData(tmpInfo);
                    return;
                }
                // the real message payload may be carried as JSON in extras
                MessageInfo msgInfo = tmpInfo;
                final String extras = tmpInfo.extras;
                if (!StringUtil.isEmpty(extras)) {
                    // When extras is non-empty, the type and id are read from the parsed payload
                    // instead of the list item.
                    msgInfo = (MessageInfo) JsonUtil.parsData(extras, MessageInfo.class);
                }
                // A "survey" message builds a web URL from its content, and "doctor" uses entityId
                // as the doctor id. Any other type falls through to the medical record branch.
                String type = msgInfo.entityType;
                if ("survey".equals(type)) {
                    String url = Util.getSurveyUrl(msgInfo.content);
                    IntentUtil.startWeb(mContext, mContext.getString(R.string.txt_survey), url);
                } else if ("appeal".equals(type)) {
                } else if ("doctor".equals(type)) {
                    DoctorInfo docInfo = new DoctorInfo();
                    // entityId must hold a decimal integer string. For example, "42" opens doctor
                    // 42, while a non-numeric value makes Integer.valueOf throw
                    // NumberFormatException.
                    docInfo.id = Integer.valueOf(msgInfo.entityId);
                    IntentUtil.startDoctorDetail(mContext, docInfo);
                } else {
                    // It navigates only when the entityType is "reservation".
                    skipToMedicalRecordDetail(msgInfo);
                }
            }
        });
    }

    /**
     * Opens the reservation detail for a "reservation" message and does nothing for null or any
     * other type. entityId is parsed the same way as for doctors.
     */
    private void skipToReservationDetail(MessageInfo msgInfo) {
        if (msgInfo == null || !"reservation".equals(msgInfo.entityType)) {
            return;
        }
        ReservationInfo reInfo = new ReservationInfo();
        reInfo.id = Integer.valueOf(msgInfo.entityId);
        IntentUtil.startReservationDetail(mContext, reInfo);
    }

    /**
     * Has the same guard and id parsing as skipToReservationDetail, but opens the medical record
     * screen for the reservation.
     */
    private void skipToMedicalRecordDetail(MessageInfo msgInfo) {
        if (msgInfo == null || !"reservation".equals(msgInfo.entityType)) {
            return;
        }
        ReservationInfo reInfo = new ReservationInfo();
        reInfo.id = Integer.valueOf(msgInfo.entityId);
        IntentUtil.startMedicalRecordDetail(mContext, reInfo);
    }

    /**
     * Resets paging to the first page so that the response replaces the list instead of being
     * appended.
     */
    @Override
    public void refreshData() {
        loadMore = false;
        currentPage = 1;
        getMessageList();
    }

    /**
     * Applies the refresh colors and turns the spinner on through post. The change therefore runs
     * from the view's message queue rather than immediately.
     */
    private void startRefreshing() {
        final SwipeRefreshLayout swipe = mView.getRefreshLayout();
        Util.setRefreshColor(swipe);
        swipe.post(new Runnable() {

            @Override
            public void run() {
                swipe.setRefreshing(true);
            }
        });
    }

    /**
     * Posted like startRefreshing, so it is queued behind a start posted earlier. It clears the
     * spinner only when the spinner is showing.
     */
    private void stopRefreshing() {
        final SwipeRefreshLayout swipe = mView.getRefreshLayout();
        swipe.post(new Runnable() {

            @Override
            public void run() {
                if (swipe.isRefreshing()) {
                    swipe.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Registers the load-more callback against the view's RecyclerView. Each scroll to the end
     * then calls requestMoreData.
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
    public void bindData() {
    }

    /**
     * Performs the same reset as refreshData. It is also the path taken when a RefreshMsgEvent
     * arrives.
     */
    @Override
    public void requestData() {
        loadMore = false;
        currentPage = 1;
        getMessageList();
    }

    @Override
    public void requestMoreData() {
        // The page is advanced before the request and stepped back if it fails. For example, if
        // page 2 fails the counter returns to 1, so the next scroll asks for page 2 again.
        currentPage++;
        loadMore = true;
        getMessageList();
    }

    private void getMessageList() {
        // Returns before any request is made when no user is logged in.
        if (!LoginManager.getInstance().isLogin()) {
            return;
        }
        try {
            // Subscribing starts the request. A failure thrown while subscribing lands in the
            // catch below, and failures reported later go to the subscriber's onError.
            HttpUtil.getMessageList(currentPage).subscribe(new GetMessageListSubcriber());
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
            stopRefreshing();
            // Only load-more requests advanced the page, so only they roll it back and release the
            // adapter's loading footer.
            if (loadMore) {
                currentPage--;
                mView.getAdapter().loadMoreComplete();
            }
        }
    }

    /**
     * Runs on the main thread when a RefreshMsgEvent is posted, but only while this presenter is
     * registered through subscribe().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMsgEvent(Event.RefreshMsgEvent event) {
        if (event != null) {
            requestData();
        }
    }

    /**
     * Must be paired with unsubscribe so that EventBus stops holding this presenter and its
     * context.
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
     * As an inner class, it reads and updates the presenter's currentPage and loadMore directly.
     * The branch it takes depends on the loadMore value set just before the request.
     */
    class GetMessageListSubcriber extends Subscriber {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            stopRefreshing();
            // A failed load-more undoes its page increment and marks the adapter's footer as
            // failed.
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
                // The result is cast to the message list response, which supplies items and
                // totalPages.
                GetMessageListRespInfo respInfo = (GetMessageListRespInfo) resultInfo.result;
                List<MessageInfo> list = respInfo.items;
                // On load-more, a non-empty page is appended and an empty one marks the end of the
                // list.
                if (loadMore) {
                    if (!Util.isCollectionEmpty(list)) {
                        mView.getAdapter().addData(list);
                        mView.getAdapter().loadMoreComplete();
                    } else {
                        mView.getAdapter().loadMoreEnd();
                    }
                } else {
                    stopRefreshing();
                    mView.getAdapter().setNewData(list);
                    // More pages exist when currentPage is below totalPages. For example, page 1
                    // of 3 enables load more and installs the listener, while page 1 of 1 disables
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

    /**
     * Opens the sample message detail screen, passing the item's notifyType.
     */
    private void clickTestData(MessageInfo msgInfo) {
        String curType = msgInfo.notifyType;
        IntentUtil.startTestMsgDetail(mContext, curType);
    }

    /**
     * Inserts four sample messages flagged isTest at positions 0 to 3 of the given list. Each gets
     * the current time and a notifyType that clickTestData passes on.
     */
    private void testData(List<MessageInfo> list) {
        MessageInfo msgInfo = new MessageInfo();
        msgInfo.title = "检查检验危急值预警";
        msgInfo.content = "总胆红素超标";
        msgInfo.creationTime = Util.getCurrentTime();
        msgInfo.isTest = true;
        msgInfo.notifyType = "wjzyj";
        list.add(0, msgInfo);

        msgInfo = new MessageInfo();
        msgInfo.title = "手术通知";
        msgInfo.content = "点击查看详情";
        msgInfo.creationTime = Util.getCurrentTime();
        msgInfo.isTest = true;
        msgInfo.notifyType = "sstz";
        list.add(1, msgInfo);

        msgInfo = new MessageInfo();
        msgInfo.title = "手术进程";
        msgInfo.content = "手术已经进去最后阶段";
        msgInfo.creationTime = Util.getCurrentTime();
        msgInfo.isTest = true;
        msgInfo.notifyType = "ssjc";
        list.add(2, msgInfo);

        msgInfo = new MessageInfo();
        msgInfo.title = "住院排床";
        msgInfo.content = "住院3区 3002病房 12床";
        msgInfo.creationTime = Util.getCurrentTime();
        msgInfo.isTest = true;
        msgInfo.notifyType = "zypc";
        list.add(3, msgInfo);
    }
}
