package com.dj.health.operation.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.RadioGroup;

import com.dj.health.DJHealthApplication;
import com.dj.health.R;
import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.response.UnreadNumberRespInfo;
import com.dj.health.broadcast.UpdateNetWorkBroadcast;
import com.dj.health.constants.Event;
import com.dj.health.tools.ChatMsgUtil;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.im.IMMsgListenerTask;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.tools.maintenance.MaintenanceNoticeUtil;
import com.dj.health.tools.service.BadgeIntentService;
import com.dj.health.ui.activity.HomeActivity;
import com.dj.health.ui.fragment.MessageFragment;
import com.dj.health.views.IndexBottomNavView;
import com.dj.health.views.dialog.LoginDialog;
import com.dj.health.views.dialog.NetworkHintDialog;
import com.ha.cjy.common.ui.ActivitysManager;
import com.ha.cjy.common.ui.base.BaseFragment;
import com.ha.cjy.common.ui.widget.ViewPagerSlide;
import com.ha.cjy.common.util.Util;
import com.ha.cjy.common.util.app.PackageUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;

/**
 * Presenter for the home screen. It maps bottom tabs to pager pages, keeps the message and
 * personal tabs behind login, and reacts to app-wide events.
 */
public class HomePresenter implements IBasePresenter {

    private Context mContext;
    /**
     * When true, the next personal-center tap while logged out skips the login dialog once, and
     * the flag is then cleared.
     */
    private boolean mClickOutLoginAction = false;
    private Badge badge;
    private IMMsgListenerTask timeTask;
    private IndexBottomNavView tabView;
    /**
     * The tab last shown. It is put back on the tab bar when a tab that needs login is refused.
     */
    private int mCurrentPosition = R.id.tab_home;
    // 网络变化广播
    private UpdateNetWorkBroadcast updateNetWorkBroadcast;

    private ViewPagerSlide mViewpager;

    /**
     * Unlike the other constructor, this one keeps no tab view, sets no tab callback and does not
     * schedule the message listener.
     */
    public HomePresenter(Context context, ViewPagerSlide viewPager, RadioGroup bottomBar) {
        this.mContext = context;
        this.mViewpager = viewPager;
        DJHealthApplication.getInstance().bindMsgHandler();
        MaintenanceNoticeUtil.getMainntanceNotice(mContext);
    }


    public HomePresenter(Context context, ViewPagerSlide viewPager, IndexBottomNavView tabView) {
        this.mContext = context;
        this.mViewpager = viewPager;
        this.tabView = tabView;

        tabView.setCallback(new IndexBottomNavView.OnClickTabCallback() {
            @Override
            public void clickTab(int location) {
                check(location);
            }
        });

        DJHealthApplication.getInstance().bindMsgHandler();
        MaintenanceNoticeUtil.getMainntanceNotice(mContext);

        init();
    }

    private void init() {
        // 延迟3秒开始消息监听
        mViewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                startTimeTask();
            }
        }, 3000);
    }

    /**
     * 开始执行消息监听
     */
    private void startTimeTask() {
        // An existing task is reused. unsubscribe() clears it, so the next start builds a new one.
        if(timeTask == null) {
            timeTask = new IMMsgListenerTask();
        }

        timeTask.startTimer();
    }

    /**
     * 切换当前界面
     * @param position
     */
    public void check(int position) {
        // Tab ids map to pager pages: home 0, message 1, personal center 2. Any other id,
        // tab_consult included, does nothing here.
        switch (position) {
            case R.id.tab_home:
                mViewpager.setCurrentItem(0, false);
                mCurrentPosition = position;
                break;
            case R.id.tab_message:
                // 判断登录状态
                if(LoginManager.getInstance().isLogin()) {
                    mViewpager.setCurrentItem(1, false);
                    mCurrentPosition = R.id.tab_message;

                    try{
                        // The refresh expects the message fragment at index 1 of the activity's
                        // fragment list, matching pager page 1. A wrong type there is caught
                        // below.
                        if(mContext instanceof HomeActivity) {
                            List<BaseFragment> fragments = ((HomeActivity)mContext).getFragments();
                            if (!Util.isCollectionEmpty(fragments)) {
                                MessageFragment messageFragment = (MessageFragment) fragments.get(1);
                                if (messageFragment != null) {
                                    messageFragment.refreshData();
                                }
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    LoginDialog.showDialog(mContext);
                    // Puts the tab bar back on the page still shown, since the pager did not move.
                    tabView.updateTabStatus(mCurrentPosition);
                }
                break;
            case R.id.tab_personal_center:
                // 判断登录状态
                if(LoginManager.getInstance().isLogin()) {
                    mViewpager.setCurrentItem(2, false);
                    mCurrentPosition = R.id.tab_personal_center;
                }else{
                    if(!mClickOutLoginAction) {
                        LoginDialog.showDialog(mContext);
                    }else{
                        mClickOutLoginAction = false;
                    }
                    tabView.updateTabStatus(mCurrentPosition);
                }
                break;
            default:
                break;
        }
    }

    private void finish() {
        if(mContext != null && mContext instanceof Activity) {
            ((Activity)mContext).finish();
        }
    }

    public void registerBroadcat() {
        updateNetWorkBroadcast = new UpdateNetWorkBroadcast();
        // 注册监听
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Only senders holding "<package name>.permission" can deliver to this receiver. The null
        // scheduler means onReceive runs on the main thread.
        final String PERMISSION_BROADCAST_ACTION = PackageUtil.getPackageName(mContext) + ".permission";
        mContext.registerReceiver(updateNetWorkBroadcast, filter, PERMISSION_BROADCAST_ACTION, null);
    }

    public void unRegisterBroadcast() {
        // The guard keeps unregisterReceiver from running when registerBroadcat never did, which
        // would throw.
        if(updateNetWorkBroadcast != null) {
            mContext.unregisterReceiver(updateNetWorkBroadcast);
        }
    }

    /**
     * 更新消息通知数量
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgNoticeEvent(Event.MsgNoticeEvent event) {
        if(event != null) {
            int count = event.count;
            // setCount and setBadgeNumber on the tab view are fed by two different events.
            tabView.setCount(count);
            ChatMsgUtil.getUnreadNumber(null);
        }
    }

    /**
     * 自定义消息推送
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomMsgInfoEvent(Event.CustomMsgInfoEvent event) {

    }

    /**
     * 切换到咨询标签
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeTabSwitchEvent(Event.HomeTabSwitchEvent event) {
        // check() has no case for tab_consult, so no pager page is chosen through it.
        tabView.check(R.id.tab_consult);
    }

    /**
     * 退出登录
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(Event.LogoutEvent event) {
        // Every other screen is closed first, so the login screen opens over home only.
        ActivitysManager.getInstance().finishAllExcept(HomeActivity.class);
        IntentUtil.startLogin(mContext);
    }

    /**
     * 网络可用不可用
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNetWorkEvent(Event.UpdateNetWorkEvent event) {
        if(event != null) {
            if(!event.enable) {
                // Shown on the top activity, since this presenter's context may not be in front.
                NetworkHintDialog.showDialog(ActivitysManager.getInstance().getTopActivity());
            } else {
                NetworkHintDialog.dismissDialog();
            }
        }
    }

    /**
     * 未读消息红点数字
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadMsgBadgeEvent(Event.UnreadNumberMsgEvent event) {
        if(event != null) {
            // one clinic's count (a chat was read): the badge shows the total, asked anew
            if(!event.isAll) {
                ChatMsgUtil.getUnreadNumber(null);
                return;
            }
            int number = 0;
            for(UnreadNumberRespInfo item : event.unreadItems) number += item.unreads;
            tabView.setBadgeNumber(number);
            mContext.startService(new Intent(mContext, BadgeIntentService.class).putExtra("badgeCount", number));
        }
    }

    @Override
    public void subscribe() {
        // The receiver is registered first, then events. unsubscribe() undoes both and also stops
        // the timer.
        registerBroadcat();
        EventBus.getDefault().register(this);
        ChatMsgUtil.getUnreadNumber(null);
    }

    @Override
    public void unsubscribe() {
        if(timeTask != null) {
            // Dropping the reference makes the next startTimeTask create a fresh task.
            timeTask.stopTimer();
            timeTask = null;
        }

        unRegisterBroadcast();
        EventBus.getDefault().unregister(this);
    }
}
