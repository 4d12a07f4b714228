/*
 * Doctor-side video consultation screen: it hosts the large and small video views, a call timer
 * and a bottom chat fragment, and hands every action to a NewVideoConsultPresenter. initData reads
 * the room info, subscribes the presenter, binds the room and its video channel, joins, and only
 * then adds the bottom fragment, which needs the presenter's chat presenter. The presenter pulls
 * its views back through the IView getters, and the tab-related getters are passed on to the chat
 * presenter. The screen is kept awake from onCreate until onDestroy.
 */
package com.dj.health.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.IVideoContract;
import com.dj.health.operation.inf.doctor.IDoctorChatCntract;
import com.dj.health.operation.presenter.doctor.NewVideoConsultPresenter;
import com.dj.health.tools.ImageChangeUtil;
import com.dj.health.tools.takephoto.TakephotoUtil;
import com.dj.health.ui.fragment.DoctorConsultBottomFragment;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.base.BaseFragment;
import com.ha.cjy.common.ui.widget.ViewPagerSlide;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频聊天主页面
 */
public class NewDoctorVideoConsultActivity extends BaseActivity implements View.OnClickListener, IVideoContract.IView, IDoctorChatCntract.IView {
    private TextView btnClose;
    private ImageView btnFullScreen;
    private TextView tvTime;
    private LinearLayout largeView;
    private LinearLayout smallView;
    private TextView tvUserJoined;
    private LinearLayout layoutChat;

    private TextView btnWriteMedical;//开处方
    private TextView btnFinishClinic;//挂起问诊
    private NewVideoConsultPresenter presenter;

    /**
     * Starts true to match a layout where the large video view is shown; each toggle flips it
     * before switchFullScreen applies it.
     */
    private boolean isFullScreen = true; //是否全屏
    private FrameLayout layoutVideo;

    private FrameLayout rootView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.new_activity_video_call_doctor);
    }

    @Override
    public void initData() {
        GetRoomInfoRespInfo roomInfo = getIntent().getParcelableExtra("data_room_info");

        presenter = new NewVideoConsultPresenter(NewDoctorVideoConsultActivity.this, this);
        presenter.subscribe();

        // Room binding is skipped without an intent extra, but join is still called.
        if (roomInfo != null) {
            presenter.bindData(roomInfo);
            // The 0 passed with the video channel is handed to the presenter as is.
            presenter.bindData(roomInfo.video_channel, 0);
        }
        presenter.join();

        initFragments();
    }

    /**
     * 初始化fragment
     */
    private void initFragments() {
        // Must run after the presenter exists, since the fragment is given the presenter's chat
        // presenter.
        DoctorConsultBottomFragment openRoomFragment = DoctorConsultBottomFragment.newInstance(null, (presenter.getChatPresenter()));
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, openRoomFragment).commit();
    }

    @Override
    public void initView() {
        rootView = (FrameLayout) findViewById(R.id.rootview);
        btnClose = (TextView) findViewById(R.id.btn_close);
        layoutVideo = (FrameLayout) findViewById(R.id.layout_video);
        largeView = (LinearLayout) findViewById(R.id.large_view);
        smallView = (LinearLayout) findViewById(R.id.small_view);
        btnFullScreen = (ImageView) findViewById(R.id.btn_full_screen);
        tvUserJoined = (TextView) findViewById(R.id.tv_userjoined);
        tvTime = (TextView) findViewById(R.id.tv_time);
        btnWriteMedical = (TextView) findViewById(R.id.btn_write_medical);
        // The prescription button starts hidden, although it is still wired to clickWriteMedical.
        btnWriteMedical.setVisibility(View.GONE);
        btnFinishClinic = (TextView) findViewById(R.id.btn_finishclinic);
        btnWriteMedical.setVisibility(View.GONE);
        layoutChat = (LinearLayout) findViewById(R.id.layout_chat);

        ImageChangeUtil.changeBackIcon(this, btnClose);
    }

    @Override
    public void initListener() {
        btnWriteMedical.setOnClickListener(this);
        btnFinishClinic.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        smallView.setOnClickListener(this);
        btnFullScreen.setOnClickListener(this);

        // A tap outside is broadcast as an event so the bottom panel can close itself.
        this.setOnClickOutsideListener(new BaseActivity.OnClickOutSideListener() {
            @Override
            public void onCallback() {
                //如果点击外部，关闭底部弹窗
                EventBus.getDefault().post(new Event.CloseTabFunctionEvent());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close://关闭
                // Close, the back key and finishing the clinic all go to the presenter, which
                // decides how the call ends.
                presenter.clickFinish();
                break;
            case R.id.btn_finishclinic://结束问诊
                presenter.clickBack();
                break;
            case R.id.btn_write_medical://开处方
                presenter.clickWriteMedical();
                break;
            case R.id.small_view://点击切换小窗口
                presenter.switchSmallWindow();
                break;
            case R.id.btn_full_screen://切换全屏
                isFullScreen = !isFullScreen;
                switchFullScreen();
                break;
        }
    }

    /**
     * 切换全屏
     * true：切换为大窗口
     * false：切换为小窗口
     */
    private void switchFullScreen() {
        // The button shows the icon for the state it will switch to, for example icon_small while
        // the large view is visible.
        if (isFullScreen) {
            btnFullScreen.setImageResource(R.drawable.icon_small);
            largeView.setVisibility(View.VISIBLE);
            presenter.switchSmallWindow(true);
        } else {
            btnFullScreen.setImageResource(R.drawable.icon_large);
            largeView.setVisibility(View.GONE);
            presenter.switchSmallWindow(false);
        }
    }

    @Override
    public TextView getUserJoinedView() {
        return tvUserJoined;
    }

    @Override
    public LinearLayout getLargeView() {
        return largeView;
    }

    @Override
    public LinearLayout getSmallView() {
        return smallView;
    }

    @Override
    public void showFullScreenView(boolean isshow) {
        btnFullScreen.setVisibility(isshow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFinishView(boolean bl) {
        //一直显示底部按钮
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
        presenter.onDestory();
        //恢复锁屏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果是返回键,直接执行后退
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.clickFinish();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo results are passed on to TakephotoUtil, which is fed the request code, result code
        // and data.
        TakephotoUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void refreshTabUI(RadioButton radioButton, boolean isChecked) {
        // The checked tab gets red text with a line drawable above it; unchecked tabs get gray
        // text and no drawable.
        if (isChecked) {
            radioButton.setTextColor(getResources().getColor(R.color.color_home_red));
            radioButton.setCompoundDrawablesWithIntrinsicBounds(null, ImageChangeUtil.getTabLineDrawable(NewDoctorVideoConsultActivity.this), null, null);
        } else {
            radioButton.setTextColor(getResources().getColor(R.color.color_gray));
            radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public List<BaseFragment> getFragments() {
        // Returns null before initData creates the presenter or while it has no chat presenter;
        // callers must accept null.
        if (presenter != null && presenter.getChatPresenter() != null)
            return presenter.getChatPresenter().getFragments();
        return null;
    }

    @Override
    public ViewPagerSlide getViewpager() {
        if (presenter != null && presenter.getChatPresenter() != null)
            return presenter.getChatPresenter().getViewpager();
        return null;
    }

    @Override
    public RadioGroup getTabGroup() {
        if (presenter != null && presenter.getChatPresenter() != null)
            return presenter.getChatPresenter().getTabGroup();
        return null;
    }

    @Override
    public TextView getTimeView() {
        return tvTime;
    }

    @Override
    public View getTitleAction() {
        // No title action view exists on this screen.
        return null;
    }
}
