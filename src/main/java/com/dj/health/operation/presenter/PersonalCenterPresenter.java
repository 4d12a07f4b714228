/*
 * Backs a personal-center screen: it fills the screen's rows from two resource arrays, shows the
 * user's details, and keeps three switches (image-text, video, notification) in step with the
 * server. The constructor runs init at once, so the view must already expose its layout. bindData
 * then loads the doctor setting and the user info. Each switch has a boolean mirror that the open
 * methods set before their request and restore on failure, and the refresh helpers push a value
 * into the switch. clickAction maps numeric codes to click handlers, and the EventBus callbacks,
 * active between subscribe and unsubscribe, redraw parts of the screen.
 */
package com.dj.health.operation.presenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.DoctorSettingInfo;
import com.dj.health.bean.UserInfo;
import com.dj.health.bean.request.CreatePatientReqInfo;
import com.dj.health.bean.request.SaveUserSettinsReqInfo;
import com.dj.health.bean.response.WentipsResponseInfo;
import com.dj.health.constants.Constants;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.IPersonalCenterFgPresenter;
import com.dj.health.tools.HelpMangaer;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.UpdateVersionUtil;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.ui.activity.SettingsActivity;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.JsonUtil;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;
import com.dj.health.views.dialog.LoginoutDialog;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.ha.cjy.common.ui.widget.SwitchButton;
import com.ha.cjy.common.util.GlideUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class PersonalCenterPresenter implements IPersonalCenterFgPresenter.IPresenter {

    private Context mContext;
    private IPersonalCenterFgPresenter.IView mView;

    /**
     * Filled in init from resource arrays. They must be populated before initData indexes them by
     * row position.
     */
    private int[] ICON_RESOURCES = new int[0];
    private int[] STRING_RESOURCES = new int[0];
    /**
     * Mirror of the notification switch. Together with the two flags below, it lets each open
     * method skip requests that would change nothing.
     */
    private boolean isOpen = false;
    private boolean isOpenImgtxt = false;
    private boolean isOpenVideo = false;

    public PersonalCenterPresenter(IPersonalCenterFgPresenter.IView view, Context cxt) {
        this.mView = view;
        this.mContext = cxt;
        init();
    }

    /**
     * Order matters: texts and icons must be loaded before initData reads them. showImgOpenButton
     * and the status request touch views the view must already provide.
     */
    private void init() {
        geTexts();
        getImgs();
        initData();
        showImgOpenButton();
        getDoctorNotifyStatus();
    }

    /**
     * Any clinicTips value other than exactly "on", null included, shows the switch as off. The
     * switch is set without animation because this is a load, not a user toggle.
     */
    private void getDoctorNotifyStatus() {
        try {
            HttpUtil.getUserSettingsStatus().subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    ResultInfo info = (ResultInfo)o;
                    if(info != null) {
                        SaveUserSettinsReqInfo status = (SaveUserSettinsReqInfo) info.result;
                        if("on".equals(status.clinicTips)) {
                            isOpen = true;
                        }else {
                            isOpen = false;
                        }
                        refreshDoctorNotifyOpen(isOpen, false);
                    }
                }
            });
        }catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Each field is on only when it equals "1"; "0", empty or null all turn its switch off. It is
     * called from bindData, not from the constructor.
     */
    private void getDoctorSetting() {
        try {
            HttpUtil.getDoctorSetting().subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    ResultInfo info = (ResultInfo)o;
                    if(info != null) {
                        DoctorSettingInfo status = (DoctorSettingInfo) info.result;
                        isOpenImgtxt = "1".equals(status.imgtext);
                        isOpenVideo = "1".equals(status.video);
                        refreshOpen(isOpenImgtxt, false);
                        refreshVideoOpen(isOpenVideo, false);
                    }
                }
            });
        }catch (Exception e) {e.printStackTrace();}
    }


    @Override
    public void openImgtext(final boolean open) {
        if(isOpenImgtxt == open) return;
        // The flag changes before the request returns, so a second call with the same value sends
        // nothing even while the first is pending. On error the flag and the switch are set back,
        // the switch with animation.
        isOpenImgtxt = open;
        String status = open ? "1" : "0";
        try {
            // The arguments are positional: the image-text status goes first, and the other two
            // slots are sent empty.
            HttpUtil.setDoctorSetting(status, "", "").subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    isOpenImgtxt = !open;
                    refreshOpen(!open, true);
                }

                @Override
                public void onNext(Object o) {
                    // The response is only logged; the switch stays as the user set it.
                    CLog.e("openImgtext status", JsonUtil.objectToString(o));
                }
            });
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void openVideo(final boolean open) {
        // Same optimistic pattern as openImgtext. Here the status travels in the second slot, and
        // on error the switch in the row tagged 21 is rolled back.
        if(isOpenVideo == open) return;
        isOpenVideo = open;
        String status = open ? "1" : "0";
        try {
            HttpUtil.setDoctorSetting("", status, "").subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    isOpenVideo = !open;
                    refreshVideoOpen(!open, true);
                }

                @Override
                public void onNext(Object o) {
                    CLog.e("openVideo status", JsonUtil.objectToString(o));
                }
            });
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void openDoctorNotify(final boolean open) {
        // Sends "on" or "off", the same strings getDoctorNotifyStatus reads. A failure restores
        // both the flag and the switch with animation.
        if(isOpen == open) return;
        isOpen = open;
        String status = open ? "on" : "off";
        try {
            HttpUtil.setUserSettings(status).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    isOpen = !open;
                    refreshDoctorNotifyOpen(!open, true);
                }

                @Override
                public void onNext(Object o) {
                    CLog.e("openDoctorNotify status", JsonUtil.objectToString(o));
                }
            });
        }catch (Exception e){e.printStackTrace();}
    }



    /**
     * Looks up the row tagged 6, the same row refreshOpen flips. If the tag is missing, the null
     * view throws and the exception is only printed.
     */
    private void showImgOpenButton() {
        try {
            ViewGroup viewGroup = mView.getLayoutContainer();
            View tempView = viewGroup.findViewWithTag(6);
            if(Util.isZsy(mContext)) {
                tempView.setVisibility(View.VISIBLE);
            }else{
                tempView.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){e.printStackTrace();}
    }


    @Override
    public void bindData() {
        getDoctorSetting();
        setUserInfo();
    }

    @Override
    public void setUserInfo() {
        UserInfo mUserInfo = LoginManager.getInstance().getUser();
        // With no stored user nothing is redrawn, and the previous texts remain.
        if(mUserInfo == null) return;
        if(!StringUtil.isEmpty(mUserInfo.avatarUrl)) {
            GlideUtil.loadCircleImage(mContext, mView.getUserAvatar(), mUserInfo.avatarUrl, R.drawable.default_avatar);
        }
        String phone = mUserInfo.getPhoneNumber();
        // An empty userName falls back to a fixed prefix plus getPhoneNumber(). The phone line
        // uses getPhoneNumber() only when the raw phoneNumber field is non-empty; otherwise it is
        // blank.
        mView.getUserName().setText(StringUtil.isEmpty(mUserInfo.userName) ? ("用户"+phone) : mUserInfo.userName);
        mView.getUserPhone().setText(StringUtil.isEmpty(mUserInfo.phoneNumber) ? "" : phone);
        String cardno = mUserInfo.jobNumber;
        CLog.e("cardNumber", (cardno==null?"null":cardno));
        // An empty job number is shown as a label from the string resources instead.
        if(StringUtil.isEmpty(cardno)) {
            cardno = mContext.getString(R.string.txt_unbind_cardno);
            cardno = mContext.getString(R.string.txt_unbind_worknumber);
        }
        mView.getCardno().setText(cardno);
        mView.setCertifyText();
    }

    @Override
    public void clickImgTextReservation() {
        IntentUtil.startMedicalRecord(mContext);
    }

    /**
     * Copies each entry's resource id; an entry that is not a resource yields 0. The TypedArray is
     * recycled after copying, as Android requires.
     */
    private void geTexts() {
        TypedArray array = mContext.getResources().obtainTypedArray(R.array.personal_item_texts);
        int len = array.length();
        int[] textResIds = new int[len];
        for(int i=0; i<len; i++) {
            textResIds[i] = array.getResourceId(i, 0);
        }
        STRING_RESOURCES = textResIds;
        array.recycle();
    }

    /**
     * Same copy as geTexts but for icons, so the two arrays line up by index with the rows.
     */
    private void getImgs() {
        TypedArray array = mContext.getResources().obtainTypedArray(R.array.personal_item_imgs);
        int len = array.length();
        int[] textResIds = new int[len];
        for(int i=0; i<len; i++) {
            textResIds[i] = array.getResourceId(i, 0);
        }
        ICON_RESOURCES = textResIds;
        array.recycle();
    }

    /**
     * Row i gets ICON_RESOURCES[i] and STRING_RESOURCES[i]. With more rows than entries, for
     * example 10 views and 8 entries, rows 0 to 7 are filled, index 8 throws, and the catch leaves
     * the remaining rows blank.
     */
    private void initData() {
        try {
            List<View> viewList = mView.getLayoutViews();
            if(!Util.isCollectionEmpty(viewList)) {
                int size = viewList.size();
                for(int i=0; i<size; i++) {
                    View view = viewList.get(i);
                    ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
                    TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
                    ivIcon.setImageResource(ICON_RESOURCES[i]);
                    tvDesc.setText(mContext.getString(STRING_RESOURCES[i]));
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void clickAppointments() {

    }

    @Override
    public void clickVideoReservation() {
        IntentUtil.startMedicalRecord(mContext);
    }

    @Override
    public void clickPatientManager() {
        // Opens patient choice, passing 0 as the from value.
        IntentUtil.startChoosePatient(mContext, 0);
    }
    @Override
    public void clickCharge() {

    }

    @Override
    public void clickFastPay() {

    }

    @Override
    public void clickMyAddress() {

    }

    @Override
    public void clickMyFocus() {

    }

    @Override
    public void clickChangePassword() {
        IntentUtil.startChangePwd(mContext);
    }

    @Override
    public void clickHelp() {
        // A cached URL opens immediately. Otherwise the URL is requested with type "center", and
        // onGetHelpUrlEvent opens it when it arrives.
        String helpUrl = HelpMangaer.getInstance().getHelpUrl();
        if(!StringUtil.isEmpty(helpUrl)) {
            IntentUtil.startWeb(mContext, mContext.getString(R.string.txt_help), helpUrl);
        }else{
            HelpMangaer.getInstance().requestUrl("center");
        }
    }

    @Override
    public void clickFeedback() {
        try {
            // The loading dialog shown here is dismissed in onError, in onNext, or in the catch if
            // subscribing itself throws.
            LoadingDialog.show(mContext);
            HttpUtil.getFeedbackUrl().subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    LoadingDialog.dismiss();
                }

                @Override
                public void onNext(Object o) {
                    LoadingDialog.dismiss();
                    ResultInfo resultInfo = (ResultInfo) o;
                    if(resultInfo != null) {
                        // The result is cast to the URL string and opened directly as a web page.
                        String url = (String) resultInfo.result;
                        CLog.e("意见反馈地址：", url);
                        IntentUtil.startWeb(mContext, "意见反馈", url);
                    }
                }
            });
        }catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void clickLogout() {
        LoginoutDialog.showDialog(mContext);
    }

    @Override
    public void clickVersion() {
        UpdateVersionUtil.getVersion(mContext, true);
    }

    @Override
    public void clickDoctorWork() {
        try {
            // Same loading-dialog pattern as clickFeedback; the returned URL opens under the
            // txt_doctor_work title.
            LoadingDialog.show(mContext);
            HttpUtil.getDoctorWorkInfo().subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    LoadingDialog.dismiss();
                }

                @Override
                public void onNext(Object o) {
                    LoadingDialog.dismiss();
                    ResultInfo info = (ResultInfo) o;
                    if(info != null) {
                        String url = (String) info.result;
                        CLog.e("工作量统计地址：", url);
                        IntentUtil.startWeb(mContext, mContext.getString(R.string.txt_doctor_work), url);
                    }
                }
            });
        }catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void clickPrivate() {
        requestTips(Constants.TIPS_PRIVATE);
    }

    @Override
    public void clickService() {
        requestTips(Constants.TIPS_SERVICE);
    }

    /**
     * The type is carried into the subscriber, where it decides whether a page opens.
     */
    public void requestTips(String type) {
        try {
            LoadingDialog.show(mContext);
            HttpUtil.getWenTips(type).subscribe(new GetWenTipstSubscriber(type));
        }catch (Exception e) {
            e.printStackTrace();
            LoadingDialog.dismiss();
        }
    }

    /**
     * Opens a web page with the tips' title and content only for TIPS_PRIVATE or TIPS_SERVICE. A
     * null result or any other type only dismisses the dialog, and an exception in onNext, such as
     * a result of the wrong type, is printed.
     */
    private class GetWenTipstSubscriber extends Subscriber{

        private String type;
        public GetWenTipstSubscriber(String type) {
            this.type = type;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            LoadingDialog.dismiss();
        }

        @Override
        public void onNext(Object o) {
            LoadingDialog.dismiss();
            try {
                ResultInfo resultInfo = (ResultInfo) o;
                if(resultInfo != null && resultInfo.result != null) {
                    WentipsResponseInfo tips = (WentipsResponseInfo) resultInfo.result;
                    if(Constants.TIPS_PRIVATE.equals(type)) {
                        IntentUtil.startWeb(mContext, tips.getTitle(), tips.getTips());
                    }else if(Constants.TIPS_SERVICE.equals(type)) {
                        IntentUtil.startWeb(mContext, tips.getTitle(), tips.getTips());
                    }
                }
            }catch (Exception e) {e.printStackTrace();}
        }
    };;

    @Override
    public void clickAction(int func) {
        // Codes without a case fall to default and do nothing. Several cases call empty handlers:
        // func 9 runs clickFastPay and nothing visible happens, while func 7 opens patient choice.
        switch (func) {
            case 1:
                clickImgTextReservation();
                break;
            case 2:
                clickVideoReservation();
                break;
            case 12:
                clickAppointments();
                break;
            case 10:
                clickMyAddress();
                break;
            case 11:
                clickMyFocus();
                break;
            case 7:
                clickPatientManager();
                break;
            case 9:
                clickFastPay();
                break;
            case 8:
                clickCharge();
                break;
            case 3:
                clickChangePassword();
                break;
            case 4:
                clickHelp();
                break;
            case 5:
                clickLogout();
                break;
            case 13:     // 工作量统计
                clickDoctorWork();
                break;
            case 17:
                IntentUtil.startMyReport(mContext, null);
                break;
            case 16:
                IntentUtil.startMyAppraise(mContext);
                break;
            case 15:
                IntentUtil.startAuthPhoto(mContext);
                break;
            case 24:
                IntentUtil.startOrderTemplate(mContext, 0);
                break;
            case 19:
                IntentUtil.startTestMsgDetail(mContext, "suifang");
                break;
            case 23:
                IntentUtil.startMyWxacode(mContext);
                break;
            case 22:
                IntentUtil.startShareApp(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * Finds the switch inside the row tagged 6. A missing row or switch throws, and the exception
     * is only printed, leaving the screen as it is.
     */
    private void refreshOpen(boolean isOpen, boolean isAnim) {
        try {
            ViewGroup viewGroup = mView.getLayoutContainer();
            View linearClinic = viewGroup.findViewWithTag(6);
            SwitchButton switchBtn = (SwitchButton) linearClinic.findViewById(R.id.btn_switch);
            switchBtn.setChecked(isOpen, isAnim);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Same lookup, for the row tagged 21, which holds the video switch.
     */
    private void refreshVideoOpen(boolean isOpen, boolean isAnim) {
        try {
            ViewGroup viewGroup = mView.getLayoutContainer();
            View linearClinic = viewGroup.findViewWithTag(21);
            SwitchButton switchBtn = (SwitchButton) linearClinic.findViewById(R.id.btn_switch);
            switchBtn.setChecked(isOpen, isAnim);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * The notification switch comes directly from the view rather than through a tag lookup.
     */
    private void refreshDoctorNotifyOpen(boolean isOpen, boolean isAnim) {
        try {
            mView.getDoctorNotifyButton().setChecked(isOpen, isAnim);
        }catch (Exception e){e.printStackTrace();}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(Event.LogoutEvent event) {
        // On logout, only a SettingsActivity host is closed; any other host stays open.
        if(mContext instanceof SettingsActivity) {
            ((SettingsActivity)mContext).finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetHelpUrlEvent(Event.GetHelpUrlEvent event) {
        // Help URLs for other types are ignored. An empty URL shows a txt_empty_data toast instead
        // of a page.
        if(event != null && "center".equals(event.type)) {
            String url = event.result;
            if(StringUtil.isEmpty(url)) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.txt_empty_data));
            }else{
                IntentUtil.startWeb(mContext, mContext.getString(R.string.txt_help), url);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResultEvent(Event.LoginResultEvent event) {
        if(event != null) {
            bindData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPatientListEvent(Event.RefreshPatientListEvent event) {
        if(event != null) {
            CreatePatientReqInfo createPatientReqInfo = event.info;
            // Only a patient whose relationship name is the literal 本人 updates the stored user.
            // Its cardNo is copied into cardNumber and saved through LoginManager, then the screen
            // is redrawn via bindData.
            if(createPatientReqInfo != null && "本人".equals(createPatientReqInfo.relationship.name)) {
                UserInfo user = LoginManager.getInstance().getUser();
                user.cardNumber = createPatientReqInfo.cardNo;
                LoginManager.getInstance().setUserInfo(user);
                bindData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceCertifyResultEvent(Event.FaceCertifyResultEvent event) {
        // Only a successful certification updates the certification label.
        if(event != null && event.isSuccess) {
            mView.setCertifyText();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAvatarEvent(Event.UpdateAvatarEvent event) {
        if(event != null) {
            String avatar = event.avatar;
            // Loads the new avatar directly without touching the stored user.
            GlideUtil.loadCircleImage(mContext, mView.getUserAvatar(), avatar, R.drawable.default_avatar);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserInfoEvent(Event.UpdateUserInfoEvent event) {
        if(event != null) {
            setUserInfo();
        }
    }

    @Override
    public void subscribe() {
        // Pair with unsubscribe; EventBus throws if the same instance is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }
}
