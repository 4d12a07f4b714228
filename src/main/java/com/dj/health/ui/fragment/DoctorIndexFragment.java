/*
 * Doctor home screen: a horizontal strip of consultation states, a searchable and refreshable
 * list, and start and end time buttons, all driven by an IndexFgPresenter created in initData. The
 * fragment passes input to the presenter: state taps, refresh pulls, keyword search and edits, and
 * clear and time clicks. It also exposes the keyword, list and refresh view, plus setters that
 * fill in times, show the time bar and rotate the time arrows. The header is filled from the
 * logged-in user and is shown only when Util.isJyfy is true. The presenter exists only after
 * initData, so listeners that call it without a null check rely on initData having run first.
 */
package com.dj.health.ui.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.R;
import com.dj.health.adapter.ConsultStateAdapter;
import com.dj.health.bean.ConsultStateInfo;
import com.dj.health.bean.DoctorEditInfo;
import com.dj.health.bean.UserInfo;
import com.dj.health.operation.inf.doctor.IIndexFgPresenter;
import com.dj.health.operation.presenter.doctor.IndexFgPresenter;
import com.dj.health.tools.AnimUtil;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DoctorIndexFragment extends BaseFragment implements View.OnClickListener, IIndexFgPresenter.IView {

    private IIndexFgPresenter.IPresenter presenter;

    private SwipeRefreshLayout layoutRefresh;
    private RecyclerView recyclerview;

    private ImageView btnClear;

    private ConsultStateAdapter typeAdpter;
    private RecyclerView tabTypeListview;

    private TextView tvDoctorName;
    private TextView tvDept;
    private TextView tvAccount;

    private EditText etKeyword;

    private RelativeLayout btnStartTime;
    private TextView tvStartTime;
    private RelativeLayout btnEndTime;
    private TextView tvEndTime;
    private ImageView ivArrowLeft;
    private ImageView ivArrowRight;

    /**
     * Duration passed to every arrow rotation animator.
     */
    private final int ANIMATION_TIME = 300;
    /**
     * The two arrow animators are kept so onDestroy can cancel any that are still running.
     */
    private ObjectAnimator leftAnimation;
    private ObjectAnimator rightAnimation;
    private LinearLayout layoutTime;
    private RelativeLayout layoutDoctor;

    @Override
    public void getBundleData(Bundle bundle) {

    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fg_index_doctor;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initView() {
        layoutDoctor = (RelativeLayout) findViewById(R.id.layout_doctor_info);
        if(Util.isJyfy(getActivity())){
            layoutDoctor.setVisibility(View.VISIBLE);
        } else {
            layoutDoctor.setVisibility(View.GONE);
        }
        tvDoctorName = (TextView) findViewById(R.id.tv_name);
        tvDept = (TextView) findViewById(R.id.tv_dept);
        tvAccount = (TextView) findViewById(R.id.tv_account);
        etKeyword = (EditText) findViewById(R.id.et_keyword);
        btnClear = (ImageView) findViewById(R.id.btn_clear);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        tabTypeListview = (RecyclerView) findViewById(R.id.tab_type_listview);

        btnStartTime = (RelativeLayout) findViewById(R.id.btn_start_time);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        ivArrowLeft = (ImageView) findViewById(R.id.iv_arrow_left);
        btnEndTime = (RelativeLayout) findViewById(R.id.btn_end_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        ivArrowRight = (ImageView) findViewById(R.id.iv_arrow_right);

        layoutTime = (LinearLayout) findViewById(R.id.layout_time);

        layoutRefresh = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);
        Util.setRefreshColor(layoutRefresh);
        ((DefaultItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void initData() {
        setJobNumber();
        // init type listview
        initStateList();
        // Position 1 is selected to match clickType("1") below. initStateList gives item i the
        // type string of i, so a three-entry array yields types "0", "1" and "2".
        typeAdpter.setSelectedPosition(1);

        // init presenter
        presenter = new IndexFgPresenter(getActivity(), this);
        presenter.subscribe();
        presenter.clickType("1");
    }

    /**
     * Builds one ConsultStateInfo per R.array.types entry, with the entry as title and its index
     * as type, and shows them in a horizontal list. An empty array leaves the strip empty.
     */
    private void initStateList() {
        List<ConsultStateInfo> list = new ArrayList<>();
        String[] states = getActivity().getResources().getStringArray(R.array.types);
        if (states != null && states.length > 0) {
            for (int i = 0; i < states.length; i++) {
                ConsultStateInfo info = new ConsultStateInfo();
                info.type = i + "";
                info.title = states[i];
                list.add(info);
            }
        }
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabTypeListview.setLayoutManager(llm);
        typeAdpter = new ConsultStateAdapter();
        tabTypeListview.setAdapter(typeAdpter);
        typeAdpter.setNewData(list);
    }

    public void setDoctorInfo(DoctorEditInfo info) {
        // A null info leaves the name and department unchanged.
        if (info == null) {
            return;
        }
        tvDoctorName.setText(info.name);
        tvDept.setText(info.deptName);
    }

    public void setJobNumber(){
        UserInfo info = LoginManager.getInstance().getUser();
        // With no logged-in user, the name and account views keep their layout text.
        if (info == null) {
            return;
        }
        tvDoctorName.setText(info.name);
        String jobNumber = info.jobNumber;
        // Whatever StringUtil.isEmpty counts as empty becomes "", so the account line shows only
        // its prefix. Concatenating a null reference would otherwise print the text null.
        if (StringUtil.isEmpty(jobNumber)){
            jobNumber = "";
        }
        tvAccount.setText("工号："+jobNumber);
    }

    @Override
    public void initListener() {
        btnClear.setOnClickListener(this);
        btnStartTime.setOnClickListener(this);
        btnEndTime.setOnClickListener(this);
        typeAdpter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Highlights the tapped state and sends that state's type to the presenter. The
                // null check covers taps that arrive before initData creates it.
                typeAdpter.setSelectedPosition(position);
                ConsultStateInfo info = (ConsultStateInfo) adapter.getData().get(position);
                if (presenter != null) {
                    presenter.clickType(info.type);
                }
            }
        });
        layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads the list through requestData.
                presenter.requestData();
            }
        });

        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the keyboard's search action and a hardware Enter key. Returning
                // true consumes the event, including the Enter key-down, so only the key-up runs
                // the search, once.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // the soft keyboard's search action may come without a key event
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        // An empty keyword shows the hint toast instead of searching.
                        if (StringUtil.isEmpty(getKeyword())) {
                            ToastUtil.showToast(getActivity(), mContext.getString(R.string.txt_input_idcard_hint));
                        } else {
                            presenter.requestData();
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field has text.
                if (StringUtil.isEmpty(s.toString())) {
                    btnClear.setVisibility(View.GONE);
                } else {
                    btnClear.setVisibility(View.VISIBLE);
                }
                // Every edit reloads the list, including clearing the field and text set through
                // setKeyword, since setText also reaches this watcher.
                presenter.requestData();
            }
        });
    }

    @Override
    public String getKeyword() {
        return etKeyword.getText().toString();
    }

    @Override
    public void setKeyword(String name) {
        etKeyword.setText(name);
    }

    @Override
    public void setStartTime(String startTime) {
        tvStartTime.setText(startTime);
    }

    @Override
    public void setEndTime(String endTime) {
        tvEndTime.setText(endTime);
    }

    @Override
    public void setArrowLeft(boolean isDown) {
        // With isDown the arrow turns from 0 to 180, otherwise from 180 back to 0. Each call
        // starts a new animator and keeps it for onDestroy.
        int start = 180;
        int end = 0;
        if (isDown) {
            start = 0;
            end = 180;
        }
        leftAnimation = AnimUtil.createRotationAnimator(ivArrowLeft, ANIMATION_TIME, start, end);
        leftAnimation.start();
    }

    @Override
    public void setArrowRight(boolean isDown) {
        // Same rotation rule as setArrowLeft, applied to the end-time arrow.
        int start = 180;
        int end = 0;
        if (isDown) {
            start = 0;
            end = 180;
        }
        rightAnimation = AnimUtil.createRotationAnimator(ivArrowRight, ANIMATION_TIME, start, end);
        rightAnimation.start();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerview;
    }

    @Override
    public SwipeRefreshLayout getRefreshView() {
        return layoutRefresh;
    }

    @Override
    public void onClickLoadFailed() {

    }

    @Override
    public void onClickLoadEmpty() {

    }

    @Override
    public void onClick(View v) {
        // Clicks only forward to the presenter, which handles clearing and the start and end time
        // actions.
        switch (v.getId()) {
            case R.id.btn_clear:
                presenter.clickClear();
                break;
            case R.id.btn_start_time:
                presenter.clickStartTime();
                break;
            case R.id.btn_end_time:
                presenter.clickEndTime();
                break;
        }
    }

    @Override
    public void setShowTime(boolean show) {
        // A hidden time bar uses GONE, so it takes no space in the layout.
        int visibility = show ? View.VISIBLE : View.GONE;
        layoutTime.setVisibility(visibility);
    }

    @Override
    public void onDestroy() {
        // Only running animators are cancelled and released. Finished ones stay referenced until
        // the fragment is gone.
        if (leftAnimation != null && leftAnimation.isRunning()) {
            leftAnimation.cancel();
            leftAnimation = null;
        }
        if (rightAnimation != null && rightAnimation.isRunning()) {
            rightAnimation.cancel();
            rightAnimation = null;
        }

        // The presenter unsubscribes before the base class tears down.
        presenter.unsubscribe();
        super.onDestroy();
    }
}
