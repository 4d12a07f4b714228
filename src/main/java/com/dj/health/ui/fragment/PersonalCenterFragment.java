/*
 * Builds the personal-centre screen. It has a header with the avatar, name, phone, a number field
 * and the certification status, and below it a column of menu rows created in code. initView finds
 * the header views and adds every row to layoutContent, each tagged with one of the TAG_
 * constants. initData then hides or shows rows by tag and creates the presenter, so it depends on
 * initView having run first. Row taps and the two switch rows pass their tag to the presenter,
 * which reads the header views and the row list back through the IView getters.
 */
package com.dj.health.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.UserInfo;
import com.dj.health.operation.inf.IPersonalCenterFgPresenter;
import com.dj.health.operation.presenter.PersonalCenterPresenter;
import com.dj.health.tools.AliFaceCertifyTool;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.login.LoginManager;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.base.BaseFragment;
import com.ha.cjy.common.ui.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener, IPersonalCenterFgPresenter.IView, SwitchButton.OnCheckedChangeListener {

    /**
     * Created in initData; onResume and onDestroy use it without a null check, so they assume
     * initData has already run.
     */
    private IPersonalCenterFgPresenter.IPresenter presenter;
    private ImageView                             btnSettings, ivUserAvatar, ivArrowRight;
    private TextView                              tvUserName, tvPhoneNumber, tvCardnoTag, tvCardno, tvCertify;
    private RelativeLayout                        layoutPersonalInfo;
    private LinearLayout                          layoutContent;
    /**
     * Holds every row added by initViews, in the order added; getLayoutViews hands the presenter
     * this same list object.
     */
    private List<View>                            layoutViews               = new ArrayList<>();

    /**图文设置*/
    public static final int TAG_OPEN_IMGTEXT = 6;
    /**开通视频*/
    public static final int TAG_OPEN_VIDEO = 21;
    /**添加患者*/
    public static final int TAG_ADD_PATIENT = 7;
    /**快速回复*/
    public static final int TAG_FAST_PAY = 9;
    /**图文会诊设置*/
    public static final int TAG_IMGTEXT = 1;
    /**视频会诊设置*/
    public static final int TAG_VIDEO = 2;
    /**图文咨询费设置*/
    public static final int TAG_CHARGE_MONEY = 8;
    /**我的地址*/
    public static final int TAG_MY_ADDRESS = 10;
    /**我的预约*/
    public static final int TAG_APPOINTMENTS = 12;
    /**我的焦点*/
    public static final int TAG_MY_FOCUS = 11;
    /**入驻申请*/
    public static final int TAG_SETTLED = 20;
    /**上传医生执业证图片*/
    public static final int TAG_UPLOAD_DOCTOR_AUTH_IMAGE = 15;
    /**智能导诊*/
    public static final int TAG_ZNDZ = 14;
    /**我的报告*/
    public static final int TAG_MY_REPORT = 17;
    /**我的评价*/
    public static final int TAG_MY_APPRAISE = 16;
    /***随访管理*/
    public static final int TAG_SUIFANG = 19;
    /**帮助*/
    public static final int TAG_HELP = 4;
    /**退出登录*/
    public static final int TAG_LOGOUT = 5;
    /**修改密码*/
    public static final int TAG_CHANGE_PWD = 3;
    /**我的收藏*/
    public static final int TAG_MY_COLLECT = 18;
    /**分享应用*/
    public static final int TAG_SHARE_APP = 22;
    /**公众号*/
    public static final int TAG_MY_WXACODE = 23;
    /**医生工作室*/
    public static final int TAG_DOCTOR_WORK = 13;
    /**订单模板管理*/
    public static final int TAG_ORDER_TEMPLATE = 24;
    @Override
    public int getFragmentLayoutId() {
        return R.layout.fg_personal_center;
    }

    @Override
    public void initView() {
        btnSettings = (ImageView) findViewById(R.id.btn_settings);
        ivUserAvatar = (ImageView) findViewById(R.id.iv_avatar);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvPhoneNumber = (TextView) findViewById(R.id.tv_phonenumber);
        tvCardnoTag = (TextView) findViewById(R.id.tv_cardno_tag);
        tvCardno = (TextView) findViewById(R.id.tv_cardno);
        layoutContent = (LinearLayout) findViewById(R.id.layout_content);
        layoutPersonalInfo = (RelativeLayout) findViewById(R.id.layout_personal_info);
        ivArrowRight = (ImageView) findViewById(R.id.iv_arrow_right);
        tvCertify = (TextView) findViewById(R.id.tv_certify);
        // The rows must exist before initData runs, because initData looks each one up by tag and
        // calls setVisibility on the result without a null check.
        initViews();
    }

    @Override
    public void initData() {
        btnSettings.setVisibility(View.VISIBLE);
        tvCardnoTag.setText(getString(R.string.txt_work_number));
        // findViewWithTag compares tags with equals, so the int constant autoboxes to an Integer
        // equal to the one createItemView set; a tag with no matching row would return null and
        // throw here. Several rows hidden in this block are hidden again below, and those later
        // calls leave them GONE.
        layoutContent.findViewWithTag(TAG_FAST_PAY).setVisibility(View.GONE);
        layoutContent.findViewWithTag(TAG_CHARGE_MONEY).setVisibility(View.GONE);
        layoutContent.findViewWithTag(TAG_IMGTEXT).setVisibility(View.GONE);
        layoutContent.findViewWithTag(TAG_VIDEO).setVisibility(View.GONE);
        layoutContent.findViewWithTag(TAG_ADD_PATIENT).setVisibility(View.GONE);
        layoutContent.findViewWithTag(TAG_HELP).setVisibility(View.GONE);
        layoutContent.findViewWithTag(TAG_MY_ADDRESS).setVisibility(View.GONE);
        layoutContent.findViewWithTag(TAG_MY_FOCUS).setVisibility(View.GONE);
        layoutContent.findViewWithTag(TAG_APPOINTMENTS).setVisibility(View.GONE);
        layoutContent.findViewWithTag(TAG_ZNDZ).setVisibility(View.GONE);
        layoutContent.findViewWithTag(TAG_MY_REPORT).setVisibility(View.GONE);
        layoutContent.findViewWithTag(TAG_MY_COLLECT).setVisibility(View.GONE);
        layoutContent.findViewWithTag(TAG_SUIFANG).setVisibility(View.GONE);
        layoutContent.findViewWithTag(TAG_SETTLED).setVisibility(View.GONE);
        ivArrowRight.setVisibility(View.VISIBLE);

        //权限管理：
        layoutContent.findViewWithTag(TAG_ZNDZ).setVisibility(View.GONE);

        if(!"release".equals("debug")){
            layoutContent.findViewWithTag(TAG_APPOINTMENTS).setVisibility(View.GONE);
            layoutContent.findViewWithTag(TAG_FAST_PAY).setVisibility(View.GONE);
            layoutContent.findViewWithTag(TAG_CHARGE_MONEY).setVisibility(View.GONE);
            layoutContent.findViewWithTag(TAG_SUIFANG).setVisibility(View.GONE);
        }

        // The TAG_MY_WXACODE row is shown only when Util.isJyfy returns true; the order-template
        // row is hidden in both branches.
        if (Util.isJyfy(getActivity())) {
            layoutContent.findViewWithTag(TAG_MY_WXACODE).setVisibility(View.VISIBLE);
            layoutContent.findViewWithTag(TAG_ORDER_TEMPLATE).setVisibility(View.GONE);
        } else {
            layoutContent.findViewWithTag(TAG_MY_WXACODE).setVisibility(View.GONE);
            layoutContent.findViewWithTag(TAG_ORDER_TEMPLATE).setVisibility(View.GONE);
        }

        // The share row is visible only when Util.isXk returns true, otherwise GONE.
        if (Util.isXk(getActivity())) {
            layoutContent.findViewWithTag(TAG_SHARE_APP).setVisibility(View.VISIBLE);
        } else {
            layoutContent.findViewWithTag(TAG_SHARE_APP).setVisibility(View.GONE);
        }

        // The presenter is created only after the rows above have been shown or hidden; subscribe
        // runs before bindData.
        this.presenter = new PersonalCenterPresenter(this,getContext());
        this.presenter.subscribe();
        this.presenter.bindData();
    }

    private void setCertifyUI() {
    }

    @Override
    public void setCertifyText(){
        // With no logged-in user the label keeps whatever text it already had; otherwise
        // isCertified picks one of two strings.
        UserInfo info = LoginManager.getInstance().getUser();
        if (info!=null){
            if (info.isCertified){
                tvCertify.setText(getString(R.string.txt_face_certify_done));
            }else {
                tvCertify.setText(getString(R.string.txt_dont_face_certify));
            }
        }
    }

    @Override
    public void initListener() {
        // Only the three header views get listeners here; menu rows got theirs in createItemView
        // and the switches in createSwitchView.
        this.btnSettings.setOnClickListener(this);
        this.layoutPersonalInfo.setOnClickListener(this);
        this.tvCertify.setOnClickListener(this);
    }

    /**
     * Adds the two switch rows first, then the item rows in display order. The focus, collect and
     * report rows are set VISIBLE here, but initData later hides them again.
     */
    private void initViews() {
        /** 图文咨询开关 */
        View layoutView = createSwitchView(TAG_OPEN_IMGTEXT);
        layoutContent.addView(layoutView);
        layoutViews.add(layoutView);

        /** 开通视频 */
        layoutView = createSwitchView(TAG_OPEN_VIDEO);
        layoutContent.addView(layoutView);
        layoutViews.add(layoutView);

        View personalView = createItemView(TAG_MY_WXACODE);
        layoutContent.addView(personalView);
        layoutViews.add(personalView);

        personalView = createItemView(TAG_ORDER_TEMPLATE);
        layoutContent.addView(personalView);
        layoutViews.add(personalView);

        /** 我的关注 */
        layoutView = createItemView(TAG_MY_FOCUS);
        layoutView.setVisibility(View.VISIBLE);
        layoutContent.addView(layoutView);
        layoutViews.add(layoutView);

        /** 我的收藏 */
        layoutView = createItemView(TAG_MY_COLLECT);
        layoutView.setVisibility(View.VISIBLE);
        layoutContent.addView(layoutView);
        layoutViews.add(layoutView);

        /** 我的报告 */
        layoutView = createItemView(TAG_MY_REPORT);
        layoutView.setVisibility(View.VISIBLE);
        layoutContent.addView(layoutView);
        layoutViews.add(layoutView);

        /** 快速回复模板 */
        layoutView = createItemView(TAG_FAST_PAY);
        layoutContent.addView(layoutView);
        layoutViews.add(layoutView);

        /** 入驻申请 */
        layoutView = createItemView(TAG_SETTLED);
        layoutContent.addView(layoutView);
        layoutViews.add(layoutView);

        /** 我的评价 */
        layoutView = createItemView(TAG_MY_APPRAISE);
        layoutContent.addView(layoutView);
        layoutViews.add(layoutView);

        /** 图文会诊收费设置 */
        layoutView = createItemView(TAG_CHARGE_MONEY);
        layoutContent.addView(layoutView);
        layoutViews.add(layoutView);

        /** 我的预约 */
        layoutView = createItemView(TAG_APPOINTMENTS);
        layoutContent.addView(layoutView);
        layoutViews.add(layoutView);

        /** 上传医生执业证 */
        layoutView = createItemView(TAG_UPLOAD_DOCTOR_AUTH_IMAGE);
        layoutContent.addView(layoutView);
        layoutViews.add(layoutView);

        /** 医生工作室 */
        layoutView = createItemView(TAG_DOCTOR_WORK);
        layoutContent.addView(layoutView);
        layoutViews.add(layoutView);

        /** 分享软件 */
        layoutView = createItemView(TAG_SHARE_APP);
        layoutContent.addView(layoutView);
        layoutViews.add(layoutView);

        /** 随访管理 */
        layoutView = createItemView(TAG_SUIFANG);
        layoutContent.addView(layoutView);
        layoutViews.add(layoutView);

        /** 图文咨询设置 */
        layoutView = createItemView(TAG_IMGTEXT);
        layoutContent.addView(layoutView);
        layoutViews.add(layoutView);

        /** 视频咨询设置 */
        layoutView = createItemView(TAG_VIDEO);
        layoutContent.addView(layoutView);
        layoutViews.add(layoutView);

        /** 添加患者 */
        layoutView = createItemView(TAG_ADD_PATIENT);
        layoutContent.addView(layoutView);
        layoutViews.add(layoutView);

        /** 我的地址 */
        layoutView = createItemView(TAG_MY_ADDRESS);
        layoutContent.addView(layoutView);
        layoutViews.add(layoutView);

        /** 修改密码 */
        layoutView = createItemView(TAG_CHANGE_PWD);
        layoutContent.addView(layoutView);
        layoutViews.add(layoutView);
        // Hidden after being added, so the row stays in layoutContent and layoutViews and can be
        // shown again by changing its visibility alone.
        layoutView.setVisibility(View.GONE);

        /** 帮助 */
        layoutView = createItemView(TAG_HELP);
        layoutContent.addView(layoutView);
        layoutViews.add(layoutView);
        layoutView.setVisibility(View.GONE);

        /** 退出登录 */
        layoutView = createItemView(TAG_LOGOUT);
        layoutContent.addView(layoutView);
        layoutViews.add(layoutView);
        layoutView.setVisibility(View.GONE);

        /** 智能导诊 */
        layoutView = createItemView(TAG_ZNDZ);
        layoutContent.addView(layoutView);
        layoutViews.add(layoutView);
    }

    /**
     * The same tag goes on the row, so findViewWithTag can find it, and on the SwitchButton, so
     * onCheckedChanged can tell which switch fired. Inflating with a null parent drops the root's
     * XML layout params, and addView then applies LinearLayout defaults. The row itself gets no
     * click listener.
     */
    private View createSwitchView(int tag) {
        View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.item_personal_center_open_imgtext, null, false);
        layoutView.setTag(tag);
        SwitchButton view = (SwitchButton) layoutView.findViewById(R.id.btn_switch);
        view.setTag(tag);
        view.setOnCheckedChangeListener(this);
        return layoutView;
    }

    /**
     * Each item row is its own click target; onClick reads the tag back to choose the action.
     */
    private View createItemView(int tag) {
        View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.item_personal_center, null, false);
        layoutView.setTag(tag);
        layoutView.setOnClickListener(this);
        return layoutView;
    }

    @Override
    public void onClick(View view) {
        // Header views are matched by id first; any other view falls through to the tag branch at
        // the end.
        if (view.getId() == R.id.btn_settings) {
            /** 设置 */
            IntentUtil.startSettings(getActivity());
        } else if (view.getId() == R.id.layout_personal_info) {
            /** 个人信息 */
            IntentUtil.startDoctorInfo(getActivity(), null);
        } else if(view.getId() == R.id.tv_certify){
            // The certification dialog opens only for a logged-in user who is not yet certified;
            // otherwise the tap does nothing. The name and ID number come from the stored
            // UserInfo, together with two fixed strings and a hint text.
            UserInfo info = LoginManager.getInstance().getUser();
            if (info!=null && !info.isCertified){
                AliFaceCertifyTool.showConfirmDialog(
                        getActivity(),
                        info.name,
                        info.idNo,
                        "register",
                        "jyfy://health.faceback",
                        getString(R.string.txt_face_certify_to_confirm_hint));
            }
        } else {
            // A view with no tag is ignored. A tag that is not an Integer would throw
            // ClassCastException at the unboxing cast below. Example: tapping the address row
            // reads tag 10 and calls clickAction(10).
            Object obj = view.getTag();
            if (obj == null) {
                return;
            }
            int tag = (int) view.getTag();
            this.presenter.clickAction(tag);
        }
    }

    @Override
    public void setVersion(String version) {

    }

    @Override
    public void getBundleData(Bundle bundle) {
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public ImageView getUserAvatar() {
        return ivUserAvatar;
    }

    @Override
    public TextView getUserName() {
        return this.tvUserName;
    }

    @Override
    public TextView getUserPhone() {
        return this.tvPhoneNumber;
    }

    @Override
    public TextView getCardno() {
        return this.tvCardno;
    }

    @Override
    public LinearLayout getLayoutContainer() {
        return this.layoutContent;
    }

    @Override
    public List<View> getLayoutViews() {
        return this.layoutViews;
    }

    @Override
    public SwitchButton getDoctorNotifyButton() {
        return null;
    }

    @Override
    public void onClickLoadEmpty() {
        /** NOT USED HERE **/
    }

    @Override
    public void onClickLoadFailed() {
        /** NOT USED HERE **/
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the header each time the fragment returns to the foreground, not only when it
        // is first built.
        this.presenter.setUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the subscribe call in initData.
        this.presenter.unsubscribe();
    }

    @Override
    public void onCheckedChanged(SwitchButton button, boolean isChecked, boolean isReturnOriginalState) {
        CLog.e("SWITCH_BUTTON", "isChecked=" + isChecked + ",isReturnOriginalState=" + isReturnOriginalState);
        // The tag is unboxed without a null check; both switches get theirs in createSwitchView.
        int tag = (int) button.getTag();
        // When isReturnOriginalState is true nothing is forwarded. Only changes with that flag
        // false reach the presenter; for example, turning the video switch on calls
        // openVideo(true).
        if (!isReturnOriginalState) {
            if (tag == TAG_OPEN_IMGTEXT) {
                this.presenter.openImgtext(isChecked);
            } else if (tag == TAG_OPEN_VIDEO) {
                this.presenter.openVideo(isChecked);
            }
        }
    }
}
