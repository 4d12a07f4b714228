/*
 * Collects and submits a refusal for one reservation. bindData wires row toggling and fills the
 * list from cached RejectType metadata; when the cache is empty it requests the metadata, and the
 * list fills later on GetMetedataResultEvent, which arrives only after subscribe has registered.
 * Each fill reapplies the preselection given through setRefuseList. clickSure gathers the ticked
 * codes and the advice, requires at least one of them, submits through HttpUtil.rejectSeen, and on
 * success notifies listeners and closes the screen.
 */
package com.dj.health.operation.presenter.doctor;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.request.RejectSeenReqInfo;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.doctor.IRefuseSeeContract;
import com.dj.health.tools.MetadataManager;
import com.dj.health.tools.http.HttpUtil;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * Refuses a consultation: the reasons are the RejectType metadata, ticked in the list, plus the
 * typed advice. On success UpdateReservationEvent is posted and the screen closes.
 */
public class RefuseSeePresenter implements IRefuseSeeContract.IPresenter {
    /** Metadata type holding the refusal reasons. */
    private static final String REJECT_TYPE = "RejectType";

    private Context mContext;
    private IRefuseSeeContract.IView mView;
    private ReservationInfo mReservationInfo;
    /**
     * Preselected reasons keyed by row position; they are applied at the next fill, so set them
     * before bindData or before the metadata arrives.
     */
    private HashMap<Integer, BaseKeyVauleInfo> selectData;

    public RefuseSeePresenter(Context context, IRefuseSeeContract.IView view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void setRefuseList(String title, HashMap<Integer, BaseKeyVauleInfo> keyVauleInfoList) {
        this.selectData = keyVauleInfoList;
    }

    @Override
    public void bindData(ReservationInfo info) {
        this.mReservationInfo = info;
        mView.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the row and a tap on its child views toggle the same row, so either one
                // ticks or unticks the reason.
                mView.getAdapter().selectToggle(position, (BaseKeyVauleInfo) adapter.getData().get(position));
            }
        });
        mView.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mView.getAdapter().selectToggle(position, (BaseKeyVauleInfo) adapter.getData().get(position));
            }
        });
        // An empty or null cache starts an asynchronous metadata request, and
        // onGetMetedataResultEvent fills the list when it answers.
        List<BaseKeyVauleInfo> datas = MetadataManager.getInstance().getData(REJECT_TYPE);
        if (Util.isCollectionEmpty(datas)) {
            MetadataManager.getInstance().getMetadata(REJECT_TYPE, false);
        } else {
            setData(datas);
        }
    }

    /**
     * The new data goes in first, so the positions in selectData point at the new rows;
     * notifyDataSetChanged then redraws the marks set afterwards.
     */
    private void setData(List<BaseKeyVauleInfo> datas) {
        mView.getAdapter().setNewData(datas);
        if (selectData != null) {
            for (Map.Entry<Integer, BaseKeyVauleInfo> entry : selectData.entrySet()) {
                mView.getAdapter().setSelect(entry.getKey(), entry.getValue());
            }
            mView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void clickSure() {
        if (mReservationInfo == null) {
            return;
        }
        List<String> rejectType = new ArrayList<>();
        // The codes follow the iteration order of the adapter's selection map.
        for (BaseKeyVauleInfo info : mView.getAdapter().getSelectDatas().values()) {
            rejectType.add(info.code);
        }
        String desc = mView.getDesc();
        // getDesc must not return null, since trim is called on it. Advice of only spaces with
        // nothing ticked is rejected; one ticked reason with empty advice passes.
        if (rejectType.isEmpty() && StringUtil.isEmpty(desc.trim())) {
            ToastUtil.showToast(mContext, "请选择或填写拒诊原因");
            return;
        }
        RejectSeenReqInfo requestInfo = new RejectSeenReqInfo();
        requestInfo.reservationId = mReservationInfo.id;
        requestInfo.rejectType = rejectType;
        // The advice is sent as typed, without trimming.
        requestInfo.advice = desc;
        requestInfo.creationTime = Util.getCurrentTime();
        try {
            LoadingDialog.show(mContext).setMessage("提交中...");
            HttpUtil.rejectSeen(requestInfo).subscribe(new Subscriber() {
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
                    ToastUtil.showToast(mContext, "操作成功");
                    // Posted before finish, so listeners can update the reservation while this
                    // screen closes.
                    EventBus.getDefault().post(new Event.UpdateReservationEvent(mReservationInfo));
                    // Only an Activity context is finished; with any other context the screen
                    // stays open after success.
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }
                }
            });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMetedataResultEvent(Event.GetMetedataResultEvent event) {
        if (event != null) {
            // Any metadata result, whatever its type, refills the list from the cache, which
            // reapplies the preselection.
            setData(MetadataManager.getInstance().getData(REJECT_TYPE));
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
