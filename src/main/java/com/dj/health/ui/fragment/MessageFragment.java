/*
 * Shows the message list. initView finds the RecyclerView and the swipe-refresh layout, and
 * initData sets up the adapter, creates the presenter, subscribes it and requests data at once. A
 * pull-down calls presenter.requestData, while refreshData calls presenter.refreshData instead.
 * The presenter reaches the list, adapter, refresh layout and listener back through the getters.
 * onDestroy unsubscribes it and assumes initData has run.
 */
package com.dj.health.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dj.health.R;
import com.dj.health.adapter.MsgAdapter;
import com.dj.health.operation.inf.IMsgContract;
import com.dj.health.operation.presenter.MsgPresenter;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.base.BaseFragment;

public class MessageFragment extends BaseFragment implements IMsgContract.IView {
    private RecyclerView msgListView;
    private MsgAdapter adapter;
    private SwipeRefreshLayout layoutRefresh;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private IMsgContract.IPresenter presenter;

    @Override
    public void getBundleData(Bundle bundle) {

    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fg_message;
    }

    @Override
    public void initView() {
        msgListView = (RecyclerView) findViewById(R.id.msg_listview);
        layoutRefresh = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);
        Util.setRefreshColor(layoutRefresh);
    }

    @Override
    public void initData() {

        adapter = new MsgAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        msgListView.setLayoutManager(linearLayoutManager);
        msgListView.setAdapter(adapter);
        adapter.bindToRecyclerView(msgListView);
        //此处设置为空白界面
        adapter.setEmptyView(R.layout.view_empty);

        // Paging at the bottom of the list is off, so the list holds only what requestData
        // delivers.
        adapter.setEnableLoadMore(false);

        presenter = new MsgPresenter(getActivity(),this);
        presenter.subscribe();
        presenter.requestData();
    }

    public void refreshData() {
        // refreshData can be called before initData has created the presenter; in that case it
        // does nothing.
        if (presenter != null) {
            presenter.refreshData();
        }
    }

    @Override
    public void initListener() {
        // The listener is kept in a field so getRefreshListener returns the very instance attached
        // to the layout.
        refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.requestData();
            }
        };
        layoutRefresh.setOnRefreshListener(refreshListener);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return msgListView;
    }

    @Override
    public MsgAdapter getAdapter() {
        return adapter;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return layoutRefresh;
    }

    @Override
    public SwipeRefreshLayout.OnRefreshListener getRefreshListener() {
        return refreshListener;
    }


    @Override
    public void onClickLoadEmpty() {

    }

    @Override
    public void onClickLoadFailed() {

    }

    @Override
    public void onDestroy() {
        presenter.unsubscribe();
        super.onDestroy();
    }
}
