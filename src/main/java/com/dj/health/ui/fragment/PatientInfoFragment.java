/*
 * Shows one patient's details for a chat room: name, ID type and number, card number, illness
 * description, personal-history rows and a three-column grid of record images. initData takes the
 * room info from the host intent and sets up the image grid. It creates the presenter, binds the
 * room info to it and requests data. The presenter answers through setPatientInfo, which fills the
 * text fields, rebuilds the history rows and shows or hides the image section. Tapping an image
 * opens a viewer over every URL in the grid.
 */
package com.dj.health.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.R;
import com.dj.health.adapter.ImageViewShowAdapter;
import com.dj.health.bean.PatientInfo;
import com.dj.health.bean.PersonalHistoryInfo;
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.operation.inf.doctor.IPatientInfoContract;
import com.dj.health.operation.presenter.doctor.PatientInfoPresenter;
import com.dj.health.tools.IntentUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.base.BaseFragment;
import com.ha.cjy.common.ui.widget.list.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PatientInfoFragment extends BaseFragment implements IPatientInfoContract.IView {

    private GetRoomInfoRespInfo info;
    private ImageViewShowAdapter adapter;
    private TextView tvUserName;
    private TextView tvIdnoType;
    private TextView tvIdno;
    private TextView tvCardno;
    private TextView tvDesc;
    private LinearLayout layoutPersonalHistory;
    private LinearLayout layoutPic;
    private RecyclerView picListview;
    private IPatientInfoContract.IPresenter presenter;

    public static PatientInfoFragment newInstance(Bundle bundle) {
        PatientInfoFragment fragment = new PatientInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void refreshData() {
        // Needs initData to have run first, because the presenter is created there.
        presenter.requestData();
    }

    @Override
    public void onClickLoadEmpty() {

    }

    @Override
    public void onClickLoadFailed() {

    }

    @Override
    public void getBundleData(Bundle bundle) {
        if (bundle != null) {
            // initData later reassigns info from the activity intent, so the intent's value is
            // what the presenter receives.
            info =  bundle.getParcelable("data_room_info");
        }
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fg_patient_info;
    }

    @Override
    public void initData() {
        Intent intent = getActivity().getIntent();
        info = intent.getParcelableExtra("data_room_info");

        adapter = new ImageViewShowAdapter();
        // Three columns with 10dp transparent gaps, and spacing is drawn below the last row as
        // well.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        GridItemDecoration itemDecoration = new GridItemDecoration.Builder(getContext())
                .setVerticalSpan(R.dimen.dp_10)
                .setHorizontalSpan(R.dimen.dp_10)
                .setColorResource(R.color.transparent)
                .setShowLastLine(true)
                .build();
        picListview.addItemDecoration(itemDecoration);
        picListview.setLayoutManager(gridLayoutManager);
        picListview.setAdapter(adapter);
        // bindData runs before requestData, so the request is made for the room from the intent.
        presenter = new PatientInfoPresenter(getContext(),this);
        presenter.bindData(info);
        presenter.requestData();
    }

    @Override
    public void initView() {
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvIdnoType = (TextView) findViewById(R.id.tv_idno_type);
        tvIdno = (TextView) findViewById(R.id.tv_idno);
        tvCardno = (TextView) findViewById(R.id.tv_cardnumber);
        tvDesc = (TextView) findViewById(R.id.tv_illness_result);
        layoutPersonalHistory = (LinearLayout) findViewById(R.id.layout_personal_illness_history);
        layoutPic = (LinearLayout) findViewById(R.id.layout_pic);
        picListview = (RecyclerView) findViewById(R.id.pic_listview);
    }

    @Override
    public void initListener() {
        // The adapter is created in initData, so initData must run before initListener.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole URL list is passed along with the tapped index, so the viewer opens at
                // that image and can page through the rest.
                List<String> urls = adapter.getData();
                IntentUtil.startShowImage(mContext,urls,position);
            }
        });
    }

    @Override
    public void setPatientInfo(PatientInfo info) {
        if (info == null) {
            return;
        }
        tvUserName.setText(info.name);
        // Without idType, the type label is cleared.
        if (info.idType != null) {
            // The type name is followed by a full-width colon to match the label style used for
            // the history rows.
            tvIdnoType.setText(info.idType.name + "：");
        } else {
            tvIdnoType.setText("");
        }
        tvIdno.setText(info.idNo);
        tvCardno.setText(info.cardNo);
        tvDesc.setText(info.description);

        createPersonalHistoryView(info);

        // When mrDetail is null, the image section's visibility and the grid's contents are left
        // as they were.
        if (info.mrDetail != null) {
            List<String> picUrls = info.mrDetail.medicalRecordUrls;
            // A null or empty URL list hides the whole image section.
            if (Util.isCollectionEmpty(picUrls)) {
                layoutPic.setVisibility(View.GONE);
            } else {
                layoutPic.setVisibility(View.VISIBLE);
                adapter.setNewData(picUrls);
            }
        }
    }

    private void createPersonalHistoryView(PatientInfo info) {
        if (info == null) {
            return;
        }
        layoutPersonalHistory.removeAllViews();
        int[] string_list = Util.getStringConfig(getActivity(), R.array.personal_history);
        int length = string_list.length;
        ArrayList<String> list = new ArrayList<>();
        // The five history values are added in a fixed order, and that order must match the label
        // order in R.array.personal_history.
        if (info.mrDetail != null) {
            PersonalHistoryInfo detail = info.mrDetail;
            list.add(detail.getPastHistory());
            list.add(detail.getObstericalHistory());
            list.add(detail.getAllergyHistory());
            list.add(detail.getGeneticHistory());
            list.add(detail.getPersonalHistory());
        }
        for (int i = 0;i<length;i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_personal_history, null);
            TextView tvTag = (TextView) view.findViewById(R.id.tv_tag);
            TextView tvHistory = (TextView) view.findViewById(R.id.tv_my_illness_history);
            tvTag.setText(getString(string_list[i]) + "：");
            // Row i gets text only if list has an i-th value. If mrDetail is null, every row shows
            // just its label; if the array held six labels, the sixth would stay blank.
            if (!Util.isCollectionEmpty(list)) {
                if (i <= list.size() - 1) {
                    tvHistory.setText(list.get(i));
                }
            }
            layoutPersonalHistory.addView(view);
        }
    }
}
