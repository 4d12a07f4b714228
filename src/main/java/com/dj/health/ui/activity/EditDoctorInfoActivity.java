/*
 * Edit screen for a doctor's avatar, description, good-at text, sex and phone, filled from a
 * DoctorEditInfo by setDoctorText. A tap on the avatar, description or good-at field first checks
 * that field's check status through DoctorInfoUtil.canEdit, then opens the photo picker or the
 * save screen; sex and phone are handed to the presenter. The avatar flow goes from a
 * TakePhotoResultEvent to presenter.uploadAvatar to an UpdateAvatarEvent that reloads the image.
 * The activity is registered with EventBus from onCreate until onDestroy. An UpdateDoctorInfoEvent
 * makes the presenter fetch the doctor again, and a phone result comes back through
 * onActivityResult.
 */
package com.dj.health.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.CheckStatusInfo;
import com.dj.health.bean.DoctorEditInfo;
import com.dj.health.constants.Constants;
import com.dj.health.constants.Event;
import com.dj.health.operation.presenter.doctor.DoctorInfoPresenter;
import com.dj.health.tools.DoctorInfoUtil;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.takephoto.TakephotoUtil;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.util.GlideUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:  编辑医生资料
 */
public class EditDoctorInfoActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request code matched in onActivityResult; that result carries the updated doctor under
     * "data_doctor_info".
     */
    public static final int REQUEST_EDIT_PHONE = 6666;;

    private TextView btnBack;
    private TextView tvTitle;
    private ImageView ivTitleRight;
    private TextView btnAction;
    private ImageView ivDoctorAvatar;
    private TextView tvDescript;
    private TextView tvGoodat;
    private TextView tvDescriptionStatus;
    private TextView tvGoodatStatus;
    private TextView tvAvatarStatus;
    private TextView tvSex;
    private TextView tvPhone;

    private DoctorInfoPresenter presenter;
    private DoctorEditInfo doctorInfo;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_doctor_info);
        // Registration here pairs with the unregister in onDestroy; the three @Subscribe methods
        // below receive events only while the activity is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // The extra is used directly, with no copy; if it is missing, setDoctorText returns and
        // the views keep their layout defaults.
        doctorInfo = getIntent().getParcelableExtra("data_info");
        setDoctorText(doctorInfo);
        presenter = new DoctorInfoPresenter(this);
        presenter.bindData(doctorInfo);
    }

    @Override
    public void initView() {
        btnBack = (TextView) findViewById(R.id.btn_back);
        btnBack.setText("");
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.txt_personal_info2));

        ivTitleRight = (ImageView) findViewById(R.id.btn_action);
        ivTitleRight.setVisibility(View.GONE);
        btnAction = (TextView) findViewById(R.id.tv_right_text);
        btnAction.setVisibility(View.VISIBLE);
        btnAction.setText("");

        ivDoctorAvatar = (ImageView) findViewById(R.id.iv_avatar);
        tvDescript = (TextView) findViewById(R.id.tv_personal_info);
        tvGoodat = (TextView) findViewById(R.id.tv_goodat);
        tvGoodatStatus = (TextView) findViewById(R.id.tv_goodat_status);
        tvDescriptionStatus = (TextView) findViewById(R.id.tv_person_info_status);
        tvAvatarStatus = (TextView) findViewById(R.id.tv_avatar_status);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        tvDescript.setOnClickListener(this);
        tvGoodat.setOnClickListener(this);
        ivDoctorAvatar.setOnClickListener(this);
        tvSex.setOnClickListener(this);
        tvPhone.setOnClickListener(this);

    }


    /**
     * Unlike the detail screen, there is no fallback to the plain fields: a missing Dto leaves an
     * empty string in the view and leaves its status label unchanged.
     */
    public void setDoctorText(DoctorEditInfo doctorInfo) {
        if (doctorInfo == null)
            return;
        this.doctorInfo = doctorInfo;

        String avatar = "";
        CheckStatusInfo avatarDto = doctorInfo.avatarDto;
        if (avatarDto != null){
            avatar = avatarDto.value;
            tvAvatarStatus.setText(DoctorInfoUtil.getStatusText(this, avatarDto.checkStatus));
        }
        GlideUtil.loadCircleImage(this, ivDoctorAvatar, avatar, R.drawable.default_avatar);

        String description = "";
        CheckStatusInfo descriptionDto = doctorInfo.descriptionDto;
        if (descriptionDto != null) {
            description = descriptionDto.value;
            tvDescriptionStatus.setText(DoctorInfoUtil.getStatusText(this, descriptionDto.checkStatus));
        }
        tvDescript.setText(description);

        String goodat = "";
        CheckStatusInfo goodatDto = doctorInfo.goodAtDto;
        if (goodatDto != null) {
            goodat = goodatDto.value;
            tvGoodatStatus.setText(DoctorInfoUtil.getStatusText((this), goodatDto.checkStatus));
        }
        tvGoodat.setText(goodat);

        tvSex.setText(doctorInfo.getSex());
        tvPhone.setText(doctorInfo.getPhoneNumber());
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.iv_avatar:
                    // canEdit gets the field's check status. A null doctorInfo or Dto throws here,
                    // and the surrounding catch only prints the stack trace, so the tap is
                    // silently ignored.
                    if (!DoctorInfoUtil.canEdit(EditDoctorInfoActivity.this, doctorInfo.avatarDto.checkStatus))
                        return;
                    TakephotoUtil.openImage(EditDoctorInfoActivity.this, 1);
                    break;
                case R.id.tv_personal_info: //个人简介
                    if (!DoctorInfoUtil.canEdit(EditDoctorInfoActivity.this, doctorInfo.descriptionDto.checkStatus))
                        return;
                    // The type string tells the save screen which field to edit; the good-at
                    // branch below passes "doctor_goodat_type".
                    IntentUtil.startSaveDoctorInfo(this, doctorInfo, "doctor_person_info_type");
                    break;
                case R.id.tv_goodat: //擅长疾病
                    if (!DoctorInfoUtil.canEdit(EditDoctorInfoActivity.this, doctorInfo.goodAtDto.checkStatus))
                        return;
                    IntentUtil.startSaveDoctorInfo(this, doctorInfo, "doctor_goodat_type");
                    break;
                case R.id.tv_sex:
                    presenter.showSexDialog();
                    break;

                case R.id.tv_phone:
                    presenter.skipPhone();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker results are forwarded to TakephotoUtil; any other request code, or a phone result
        // with null data, is ignored here.
        if (requestCode == Constants.REQUEST_CODE_CHOOSE) {
            TakephotoUtil.onActivityResult(requestCode, resultCode, data);
        }else if(requestCode==REQUEST_EDIT_PHONE && data!=null){
            // The returned doctor replaces the field and is redrawn, so later taps use the updated
            // check statuses.
            doctorInfo = data.getParcelableExtra("data_doctor_info");
            setDoctorText(doctorInfo);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDoctorInfoEvent(Event.UpdateDoctorInfoEvent event) {
        if (event != null) {
            presenter.getDoctorInfo();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakePhotoResultEvent(final Event.TakePhotoResultEvent event) {

        if (event != null) {
            // Only the first path is uploaded, and the DoctorEditInfo passed along carries just
            // the current doctor's id.
            List<String> paths = event.paths;
            if (!Util.isCollectionEmpty(paths)) {
                String path = paths.get(0);
                CLog.e("avatar", path);
                DoctorEditInfo doctor = new DoctorEditInfo();
                doctor.id = doctorInfo.id;
                presenter.uploadAvatar(doctor, path);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAvatarEvent(Event.UpdateAvatarEvent event) {
        // Reloads the avatar from the event's URL only; doctorInfo.avatarDto is not updated, so
        // the edit check still uses the old status.
        if (event != null) {
            String avatar = event.avatar;
            GlideUtil.loadCircleImage(this, ivDoctorAvatar, avatar, R.drawable.default_avatar);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no event handler runs on a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
