/*
 * Drives the quick-phrase list. bind wires the adapter's taps, subscribe registers on EventBus and
 * does the first load, and unsubscribe drops the registration. The isEdit flag is changed only
 * through setEdit, which keeps the adapter and fragment in step with it; both the tap handler and
 * the add button read it. A plain tap posts the phrase and reports its use count, while the child
 * buttons open the edit dialog or delete the phrase on the server and then in the list.
 */
package com.dj.health.operation.presenter.doctor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.R;
import com.dj.health.adapter.PhraseAdapter;
import com.dj.health.bean.PhraseInfo;
import com.dj.health.constants.Event;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.ui.fragment.PhraseFragment;
import com.dj.health.utils.ToastUtil;
import com.dj.health.views.dialog.SavePhraseDialog;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * Quick phrases of the chat room. A tap puts the phrase into the chat input (SendPhraseMsgEvent)
 * and counts its use; manage mode shows edit and delete on own phrases, add opens SavePhraseDialog
 * or, in manage mode, ends it. The list reloads on UpdatePhraseListEvent.
 */
public class PhrasePresenter {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private PhraseAdapter mAdapter;
    private PhraseFragment mFragment;
    /**
     * Manage mode; while it is true, plain item taps do nothing, so only the edit and delete
     * buttons act.
     */
    private boolean isEdit;

    public PhrasePresenter(Context context, RecyclerView recyclerView, PhraseAdapter adapter) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mAdapter = adapter;
    }

    /**
     * Call before the list is used; the fragment is kept for setEdit, which tolerates it being
     * null.
     */
    public void bind(PhraseFragment fragment) {
        this.mFragment = fragment;
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isEdit) {
                    return;
                }
                // The position indexes the adapter's current data, so the phrase sent is the row
                // that was tapped.
                PhraseInfo info = (PhraseInfo) adapter.getData().get(position);
                EventBus.getDefault().post(new Event.SendPhraseMsgEvent(info.content));
                // The count sent is the locally held usedTimes plus one (4 is sent as 5); the held
                // value itself is not changed here.
                submitCount(info);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both buttons act on the phrase in that row; clicks on any other child view are
                // ignored.
                PhraseInfo info = (PhraseInfo) adapter.getData().get(position);
                if (view.getId() == R.id.btn_edit) {
                    SavePhraseDialog.showDialog(mContext).setEdit(true).bindData(info);
                } else if (view.getId() == R.id.btn_delete) {
                    delete(info);
                }
            }
        });
    }

    /**
     * Registration comes before the first load, so an UpdatePhraseListEvent posted from then on
     * triggers a reload.
     */
    public void subscribe() {
        EventBus.getDefault().register(this);
        requestData();
    }

    /**
     * Pairs with subscribe; until this runs, the presenter stays registered with EventBus and
     * keeps receiving reload events.
     */
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * In manage mode the add button reads "complete" and leaves manage mode.
     */
    public void add() {
        if (isEdit) {
            setEdit(false);
        } else {
            SavePhraseDialog.showDialog(mContext).setEdit(false);
        }
    }

    public void manage() {
        setEdit(true);
    }

    /**
     * The only place the mode changes, so the flag, the adapter's buttons and the fragment's
     * header always agree.
     */
    private void setEdit(boolean edit) {
        isEdit = edit;
        mAdapter.setEdit(edit);
        if (mFragment != null) {
            mFragment.reset(edit);
        }
    }

    private void requestData() {
        try {
            // On success the adapter's whole data is replaced by the returned list; on failure the
            // old list stays and the error is only logged.
            HttpUtil.getPhraseList(null).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    ResultInfo<List<PhraseInfo>> resultInfo = (ResultInfo<List<PhraseInfo>>) o;
                    if (resultInfo != null) {
                        mAdapter.setNewData(resultInfo.result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitCount(PhraseInfo info) {
        try {
            // The answer is ignored; a failed count update is only logged and is not shown to the
            // user.
            HttpUtil.submitPhraseCount(info.id, info.usedTimes + 1).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * info is final because the callback uses it to find the row again after the request returns.
     */
    private void delete(final PhraseInfo info) {
        try {
            // The loading dialog is dismissed on every path: success, onError, and an exception
            // while subscribing.
            LoadingDialog.show(mContext).setMessage("删除中...");
            HttpUtil.deletePhrase(info.id).subscribe(new Subscriber() {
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
                    ToastUtil.showToast(mContext, "删除成功");
                    // The row is found by indexOf rather than by the tapped position, because the
                    // list may have been reloaded while the request ran; if the phrase is no
                    // longer there, nothing is removed.
                    int index = mAdapter.getData().indexOf(info);
                    if (index >= 0) {
                        mAdapter.remove(index);
                    }
                }
            });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread; any such event reloads the whole list from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePhraseListEvent(Event.UpdatePhraseListEvent event) {
        if (event != null) {
            requestData();
        }
    }
}
