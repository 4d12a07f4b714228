/*
 * Shows the phrase list in a RecyclerView with an add button and a manage button, and leaves list
 * loading and both button actions to PhrasePresenter. The fragment builds the adapter and its
 * empty view, then gives the presenter the activity, list and adapter, binds itself and
 * subscribes. reset switches the two buttons between normal and manage mode.
 */
package com.dj.health.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.adapter.PhraseAdapter;
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.operation.presenter.doctor.PhrasePresenter;
import com.ha.cjy.common.ui.base.BaseFragment;

public class PhraseFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private PhraseAdapter adapter;
    private PhrasePresenter presenter;
    private LinearLayout btnAddPhrase;
    private TextView tvAddPhrase;
    private ImageView btnManage;
    private GetRoomInfoRespInfo info;

    public PhraseFragment() {}
    public static PhraseFragment newInstance(Bundle bundle) {
        PhraseFragment fragment = new PhraseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void getBundleData(Bundle bundle) {
        // Reads the room info from the fragment arguments; initData later replaces this value.
        if (bundle != null) {
            this.info = bundle.getParcelable("data_room_info");
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fg_phrase;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initView() {
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.btnAddPhrase = (LinearLayout) findViewById(R.id.btn_add_phrase);
        this.tvAddPhrase = (TextView) findViewById(R.id.tv_add_phrase);
        this.btnManage = (ImageView) findViewById(R.id.btn_manage);
    }

    @Override
    public void initData() {
        // Replaces any value read from the arguments with the host activity's intent extra under
        // the same key; if the intent has no such extra, info becomes null.
        this.info = getActivity().getIntent().getParcelableExtra("data_room_info");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        this.adapter = new PhraseAdapter();
        this.adapter.bindToRecyclerView(this.recyclerView);
        // In the empty state the icon is hidden and the two hint strings are joined by a newline
        // into one text.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty, null);
        ((ImageView) emptyView.findViewById(R.id.iv_empty_icon)).setVisibility(View.GONE);
        ((TextView) emptyView.findViewById(R.id.tv_empty_text)).setText(
                getActivity().getResources().getString(R.string.txt_add_phrase_hint1) + "\n" +
                        getActivity().getResources().getString(R.string.txt_add_phrase_hint2));
        this.adapter.setEmptyView(emptyView);
        this.recyclerView.setAdapter(adapter);
        // The presenter gets the same recycler and adapter, and bind hands it this fragment before
        // subscribe starts it.
        this.presenter = new PhrasePresenter(getActivity(), this.recyclerView, this.adapter);
        this.presenter.bind(this);
        this.presenter.subscribe();
    }

    @Override
    public void initListener() {
        btnAddPhrase.setOnClickListener(this);
        btnManage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both buttons only delegate; the add and manage behaviour lives in the presenter.
        if (id == R.id.btn_add_phrase) {
                this.presenter.add();
        } else if (id == R.id.btn_manage) {
                this.presenter.manage();
        }
    }

    /**
     * true switches to manage mode: the manage icon is hidden and the add label shows the
     * completion text. false restores the add label and shows the icon again.
     */
    public void reset(boolean value) {
        if (value) {
            btnManage.setVisibility(View.GONE);
            tvAddPhrase.setText(getActivity().getResources().getString(R.string.txt_manage_complete));
        } else {
            tvAddPhrase.setText(getActivity().getResources().getString(R.string.txt_add_phrase));
            btnManage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickLoadFailed() {
        /** NOT USE HERE **/
    }

    @Override
    public void onClickLoadEmpty() {
        /** NOT USE HERE **/
    }


    @Override
    public void onDestroy() {
        // Unsubscribes before super.onDestroy; this relies on initData having created the
        // presenter.
        this.presenter.unsubscribe();
        super.onDestroy();
    }

}
