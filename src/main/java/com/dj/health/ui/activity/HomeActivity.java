/*
 * Hosts the app's main screen: a pager of three fragment pages that cannot be swiped, driven by a
 * bottom tab view, with a back key that must be pressed twice to exit. initData uses the views
 * that initView finds, so initView must run first; initData then builds the pager and the
 * presenter. initListener wires the back button, requests permissions and starts an upgrade check.
 * HomePresenter receives the pager and tab view and is subscribed once the pager has its adapter.
 * In onDestroy it is unsubscribed and the IM message observer is unregistered.
 */
package com.dj.health.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dj.health.DJHealthApplication;
import com.dj.health.R;
import com.dj.health.operation.presenter.HomePresenter;
import com.dj.health.tools.AliFaceCertifyTool;
import com.dj.health.tools.ImageChangeUtil;
import com.dj.health.tools.PermissionManager;
import com.dj.health.tools.im.IMManager;
import com.dj.health.ui.fragment.DoctorIndexFragment;
import com.dj.health.ui.fragment.MessageFragment;
import com.dj.health.ui.fragment.PersonalCenterFragment;
import com.dj.health.utils.ToastUtil;
import com.dj.health.views.IndexBottomNavView;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.base.BaseFragment;
import com.ha.cjy.common.ui.widget.FragmentPagerAdapter;
import com.ha.cjy.common.ui.widget.ViewPagerSlide;
import com.ha.cjy.common.util.permission.PermissionCallback;
import com.ha.cjy.common.util.viewpager.CommonFragmentViewPagerAdapter;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {
    private HomePresenter presenter;
    /**
     * Pages in pager order: index 0 is the doctor index, 1 is messages and 2 is the personal
     * center. initFragments fills the list and getFragments exposes it.
     */
    private List<BaseFragment> fragments;
    private CommonFragmentViewPagerAdapter pagerAdapter;

    private IndexBottomNavView tabView;
    private ViewPagerSlide viewpager;
    private RadioButton tabConsult;//咨询

    private TextView btnBack;

    private boolean isShowBack = false;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press falls outside the two-second window.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }

    @Override
    public void initView() {
        btnBack = findViewById(R.id.btn_back);
        if (isShowBack) {
            btnBack.setVisibility(View.VISIBLE);
        }
        tabView = findViewById(R.id.layout_bottom_tab);
        tabConsult = tabView.findViewById(R.id.tab_consult);
        viewpager = findViewById(R.id.view_container);
        ImageChangeUtil.changeHomeTabIcon(this, tabView);
    }

    @Override
    public void initData() {
        tabConsult.setVisibility(View.GONE);
        initFragments();
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        // The limit equals the page count (3), so the pager keeps every page instead of destroying
        // off-screen pages when tabs change.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.setAdapter(pagerAdapter);
        // The presenter is built only after the pager has its adapter, because it receives the
        // pager and tab view directly.
        presenter = new HomePresenter(this, viewpager, tabView);
        presenter.subscribe();
    }

    @Override
    public void initListener() {
        // Swiping is turned off, so the user cannot change pages by dragging.
        viewpager.setSlide(false);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button leaves the whole app through the application object, not just this
                // activity.
                DJHealthApplication.getInstance().exitApp();
            }
        });

        // Permissions are requested and an upgrade check is started each time listeners are set
        // up.
        requestPermission();

        //检查更新
        Beta.checkUpgrade(false, true);

    }

    public List<BaseFragment> getFragments() {
        return fragments;
    }


    /**
     * 初始化fragment
     */
    private void initFragments() {
        // The list is created lazily and appended to, so the order in which pages are added is the
        // pager's page order.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        DoctorIndexFragment consultFragment = new DoctorIndexFragment();
        fragments.add(consultFragment);
        MessageFragment messageFragment = new MessageFragment();
        fragments.add(messageFragment);
        PersonalCenterFragment centerFragment = new PersonalCenterFragment();
        fragments.add(centerFragment);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        initIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * Only an intent whose data string equals the face-certify return URI triggers the
     * certification callback. An intent with no data gives null and is ignored.
     */
    private void initIntent(Intent intent) {
        String scheme = intent.getDataString();
        if (scheme != null && scheme.equals("jyfy://health.faceback")) {
            AliFaceCertifyTool.faceCertifyCallback(this);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is assigned in initData, so initData must have run before the activity is
        // destroyed.
        presenter.unsubscribe();
        //注销消息通知
        IMManager.getInstance().unregisterObserver();

    }

    /**
     * 请求权限
     */
    private void requestPermission() {
        // Every callback is empty, so the result of the permission request does not change this
        // screen.
        PermissionManager.requestPermission(this, new PermissionCallback() {
            @Override
            public void grantPermission(@NonNull String[] permission) {

            }

            @Override
            public void denyPermission(@NonNull String[] permission) {

            }

            @Override
            public void denyNotRemindPermission(@NonNull String[] permission) {
                //用户拒绝了该权限，并且选中『不再提醒』
            }

            @Override
            public void isFinish(boolean isSuccessFul) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes only to exit() and the superclass is skipped, so a single press does
        // not close the screen. Other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 两秒内再按一次退出程序
     */
    public void exit() {
        // Example: the first press comes at 10000 ms, and the gap from 0 exceeds 2000, so a toast
        // shows and exitTime becomes 10000. A press at 11500 (gap 1500) exits the app. A press at
        // 12500 instead (gap 2500) only shows the toast again and restarts the window.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtil.showToast(this, "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            DJHealthApplication.getInstance().exitApp();
        }
    }
}
