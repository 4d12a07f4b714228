/*
 * Shows a doctor-side consultation screen for one room. The room info comes in as a Parcelable
 * intent extra: its patient name goes into the title, and the same info goes to a
 * DoctorChatPresenter that owns the fragments, view pager and tab group. The activity serves as
 * the presenter's view. It answers the presenter's getters, restyles tabs, and forwards back
 * presses, activity results and clicks to it. A bottom consultation fragment built with the same
 * presenter is added into the content container, and taps on that container or outside it post a
 * CloseTabFunctionEvent on the default EventBus.
 */
package com.dj.health.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.doctor.IDoctorChatCntract;
import com.dj.health.operation.presenter.doctor.DoctorChatPresenter;
import com.dj.health.tools.ImageChangeUtil;
import com.dj.health.ui.fragment.DoctorConsultBottomFragment;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.base.BaseFragment;
import com.ha.cjy.common.ui.widget.ViewPagerSlide;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DoctorChatActivity extends BaseActivity implements View.OnClickListener, IDoctorChatCntract.IView {

    /**
     * btnAction is hidden in initView but is still handed to the presenter through getTitleAction
     * and clickAction.
     */
    private ImageView btnBack, btnAction;
    private DoctorChatPresenter presenter;
    private FrameLayout layoutContent;
    /**
     * Read once from the intent in initData; if the extra is missing it is null and setPatientInfo
     * leaves the title untouched.
     */
    private GetRoomInfoRespInfo info;
    private TextView tvTitle, tvTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_doctor);
    }

    @Override
    public void initView() {
        btnBack = (ImageView) findViewById(R.id.btn_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTime = (TextView) findViewById(R.id.tv_time);
        btnAction = (ImageView) findViewById(R.id.btn_action);
        btnAction.setVisibility(View.GONE);
        layoutContent = (FrameLayout) findViewById(R.id.fragment_container);
    }

    @Override
    public void initData() {
        // tvTitle must already be found by initView, because setPatientInfo writes into it on the
        // next line.
        info = getIntent().getParcelableExtra("data_room_info");
        setPatientInfo(info);
        // The presenter must exist before initFragments, because the bottom fragment is built with
        // it.
        presenter = new DoctorChatPresenter(this, this);
        presenter.subscribe();
        presenter.bindData(info);
        initFragments();
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        btnAction.setOnClickListener(this);
        layoutContent.setOnClickListener(this);
        // Posts the same event as a tap on fragment_container, so both paths close an open tab
        // function.
        setOnClickOutsideListener(new OnClickOutSideListener() {
            @Override
            public void onCallback() {
                EventBus.getDefault().post(new Event.CloseTabFunctionEvent());
            }
        });
    }

    public void setDoctorInfo(GetRoomInfoRespInfo info) {

    }

    @Override
    public void refreshTabUI(RadioButton btn, boolean isChecked) {
        // Checked tabs get red text and the tab line drawable on top; unchecked tabs get gray text
        // and all compound drawables cleared, so only one style shows.
        if (isChecked) {
            btn.setTextColor(getResources().getColor(R.color.color_home_red));
            Drawable line = ImageChangeUtil.getTabLineDrawable(this);
            btn.setCompoundDrawablesWithIntrinsicBounds(null, line, null, null);
        } else {
            btn.setTextColor(getResources().getColor(R.color.color_gray));
            btn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public List<BaseFragment> getFragments() {
        // These delegating getters return null if called before initData has created the
        // presenter.
        return presenter != null ? presenter.getFragments() : null;
    }

    @Override
    public ViewPagerSlide getViewpager() {
        return presenter != null ? presenter.getViewpager() : null;
    }

    @Override
    public RadioGroup getTabGroup() {
        return presenter != null ? presenter.getTabGroup() : null;
    }

    @Override
    public TextView getUserJoinedView() {
        return null;
    }

    @Override
    public TextView getTimeView() {
        return tvTime;
    }

    @Override
    public View getTitleAction() {
        return btnAction;
    }

    @Override
    public void setFinishView(boolean isShowFinish) {

    }

    private void initFragments() {
        // The fragment gets null as its first argument plus the shared presenter; commit()
        // schedules the add rather than running it at once.
        DoctorConsultBottomFragment bottomFragment = DoctorConsultBottomFragment.newInstance(null, presenter);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, bottomFragment)
                .commit();
    }

    /**
     * 显示患者信息
     */
    public void setPatientInfo(GetRoomInfoRespInfo info) {
        if (info == null) {
            return;
        }
        tvTitle.setText(info.patient_name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on initData having created the presenter; pairs with the subscribe call made
        // there.
        presenter.unsubscribe();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the same clickFinish as the back button, and super.onKeyDown is skipped for
        // it, so the default back handling is not started here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.clickFinish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the presenter after the base class has seen them.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // btn_back maps to clickFinish while btn_finish maps to clickBack; a tap on the content
        // container closes tab functions the same way the outside-click callback does.
        switch (v.getId()) {
            case R.id.btn_back:
                presenter.clickFinish();
                break;
            case R.id.btn_action:
                presenter.clickAction(btnAction);
                break;
            case R.id.btn_write_medical:
                presenter.clickWriteMedical();
                break;
            case R.id.iv_avatar:
                presenter.clickPatient();
                break;
            case R.id.btn_finish:
                presenter.clickBack();
                break;
            case R.id.fragment_container:
                EventBus.getDefault().post(new Event.CloseTabFunctionEvent());
                break;
        }

    }

}
