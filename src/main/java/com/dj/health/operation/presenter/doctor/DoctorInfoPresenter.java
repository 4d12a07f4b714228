/*
 * Keeps one working DoctorEditInfo for the doctor-profile screens, loads it from the server,
 * renders it into the activity that is the context, and sends edits back. bindData shows the
 * passed copy at once, then getDoctorInfo replaces it with the server copy through
 * GetDoctorInfoSubcriber. Edits go through saveInfo, through uploadAvatar and then saveAvatar, or
 * through the sex dialog and then editDoctorInfo. Successful saves post UpdateDoctorInfoEvent,
 * which this presenter also receives once subscribe has registered it, so it fetches again.
 * originDoctorInfo is a JSON copy taken before a sex change, so a failed request can restore the
 * old sex.
 */
package com.dj.health.operation.presenter.doctor;

import android.app.Activity;
import android.content.Context;

import com.dj.health.R;
import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.bean.CheckStatusInfo;
import com.dj.health.bean.DoctorEditInfo;
import com.dj.health.constants.Event;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.ui.activity.DoctorInfoActivity;
import com.dj.health.ui.activity.EditDoctorInfoActivity;
import com.dj.health.utils.JsonUtil;
import com.dj.health.utils.ToastUtil;
import com.dj.health.views.dialog.BottomSelectDataDialog;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class DoctorInfoPresenter implements IBasePresenter {
    private Context mContext;
    /**
     * Working profile shown on screen: each successful fetch replaces it whole, and the save
     * callbacks patch single fields of it.
     */
    private DoctorEditInfo doctorInfo;


    /**
     * Snapshot made by setOriginDoctor; only its sex field is ever read back.
     */
    private DoctorEditInfo originDoctorInfo;


    public DoctorInfoPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Rendering before the request gives the screen content while loading; if info is null,
     * setDoctorText is passed null.
     */
    public void bindData(DoctorEditInfo info) {
        this.doctorInfo = info;
        setDoctorInfo();
        getDoctorInfo();
    }

    /**
     * Replaces the working copy without rendering or fetching.
     */
    public void setInfo(DoctorEditInfo info) {
        this.doctorInfo = info;
    }

    /**
     * Gives the save callbacks an object to patch when nothing was bound or fetched.
     */
    private void checkNull(){
        if (doctorInfo == null) {
            doctorInfo = new DoctorEditInfo();
        }
    }

    /**
     * The edit object sent here may differ from the working copy. On success only the field named
     * by type is copied over: "doctor_goodat_type" copies goodAtDto, "doctor_person_info_type"
     * copies descriptionDto, and any other type copies nothing.
     */
    public void saveInfo(DoctorEditInfo doctorInfo, String type) {
        try {
            LoadingDialog.show(mContext).setMessage("保存中...");
            HttpUtil.editDoctorInfo(doctorInfo).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    LoadingDialog.dismiss();
                    ToastUtil.showToast(mContext, "保存成功");
                    if ("doctor_goodat_type".equals(type)) {
                        checkNull();
                        if (DoctorInfoPresenter.this.doctorInfo != null)
                            DoctorInfoPresenter.this.doctorInfo.goodAtDto = doctorInfo.goodAtDto;
                    }else if ("doctor_person_info_type".equals(type)){
                        checkNull();
                        if (DoctorInfoPresenter.this.doctorInfo != null){
                            DoctorInfoPresenter.this.doctorInfo.descriptionDto = doctorInfo.descriptionDto;
                        }
                    }
                    // Listeners get the patched working copy; this presenter's own handler answers
                    // it with a refetch.
                    EventBus.getDefault().post(new Event.UpdateDoctorInfoEvent(DoctorInfoPresenter.this.doctorInfo));
                    // Closes the editing screen only after a successful save.
                    finish();
                }
            });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Runs in two steps: upload the file, write the returned string into the passed object's
     * avatarDto (creating it if absent), then send the profile through saveAvatar. No loading
     * dialog is shown here.
     */
    public void uploadAvatar(final DoctorEditInfo doctorInfo, final String filePath) {
        try {
            HttpUtil.uploadPicture(filePath).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    // Assumes the upload emits a ResultInfo whose result is the stored avatar
                    // string.
                    ResultInfo<String> resultInfo = (ResultInfo<String>) o;
                    String avatar = (String) resultInfo.result;
                    if (doctorInfo.avatarDto == null)
                        doctorInfo.avatarDto = new CheckStatusInfo();
                    doctorInfo.avatarDto.value = avatar;
                    saveAvatar(doctorInfo, avatar);
                }
            });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Here filePath is the value returned by the upload, not the local path. After the save, the
     * working copy gets that value with checkStatus "0", and both the avatar and profile events
     * carry it.
     */
    public void saveAvatar(DoctorEditInfo doctorInfo, final String filePath) {
        try {
            HttpUtil.editDoctorInfo(doctorInfo).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    checkNull();
                    if (DoctorInfoPresenter.this.doctorInfo != null) {
                        if (DoctorInfoPresenter.this.doctorInfo.avatarDto == null) {
                            DoctorInfoPresenter.this.doctorInfo.avatarDto = new CheckStatusInfo();

                        }
                        DoctorInfoPresenter.this.doctorInfo.avatarDto.checkStatus = "0";
                        DoctorInfoPresenter.this.doctorInfo.avatarDto.value = filePath;
                    }
                    EventBus.getDefault().post(new Event.UpdateAvatarEvent(filePath));
                    EventBus.getDefault().post(new Event.UpdateDoctorInfoEvent(DoctorInfoPresenter.this.doctorInfo));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The subscriber dismisses the dialog on success and on error; the catch covers a failure
     * thrown while building the request.
     */
    public void getDoctorInfo() {
        try {
            LoadingDialog.show(mContext);
            HttpUtil.getDoctorInfo().subscribe(new GetDoctorInfoSubcriber());
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Passes anim_no as both the enter and the exit animation.
     */
    private void finish() {
        if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).finish();
            ((Activity) mContext).overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
        }
    }

    /**
     * Renders only into the two activity types checked here; any other context shows nothing.
     */
    private void setDoctorInfo() {
        if (mContext != null && mContext instanceof DoctorInfoActivity) {
            ((DoctorInfoActivity) mContext).setDoctorText(doctorInfo);
        }
        if (mContext != null && mContext instanceof EditDoctorInfoActivity) {
            ((EditDoctorInfoActivity) mContext).setDoctorText(doctorInfo);
        }
    }

    /**
     * A non-null result replaces the working copy whole and re-renders it; a null result keeps the
     * old copy and shows a "no data" toast; a null ResultInfo does nothing.
     */
    class GetDoctorInfoSubcriber extends Subscriber {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }

        @Override
        public void onNext(Object o) {
            LoadingDialog.dismiss();
            ResultInfo<DoctorEditInfo> resultInfo = (ResultInfo<DoctorEditInfo>) o;
            if (resultInfo != null) {
                DoctorEditInfo result = resultInfo.result;
                if (result != null) {
                    doctorInfo = result;
                    setDoctorInfo();
                } else {
                    ToastUtil.showToast(mContext, "暂无数据");
                }
            }
        }
    }

    /**
     * Builds two options with codes "1" and "2" and marks the one equal to the current sex; if sex
     * is empty or matches neither code, neither is marked.
     */
    public void showSexDialog() {
        String sex = "";
        if (doctorInfo != null)
            sex = doctorInfo.sex;
        List<BaseKeyVauleInfo> infos = new ArrayList<>();
        BaseKeyVauleInfo info = new BaseKeyVauleInfo();
        info.name = "男";
        info.code = "1";
        info.isSelected = info.code.equals(sex);
        infos.add(info);
        info = new BaseKeyVauleInfo();
        info.name = "女";
        info.code = "2";
        info.isSelected = info.code.equals(sex);
        infos.add(info);

        BottomSelectDataDialog.showDialog(mContext).setListener(new BottomSelectDataDialog.OnItemClickCallback() {
            @Override
            public void onClick(BaseKeyVauleInfo info) {
                if (doctorInfo != null) {
                    // The snapshot is taken before sex changes so that onError can copy the old
                    // value back.
                    setOriginDoctor();
                    doctorInfo.sex = info.code;
                }
                editDoctorInfo();
            }
        }).bindData(infos);
    }

    /**
     * Hands the current working copy to the phone-change screen.
     */
    public void skipPhone() {
        IntentUtil.changePhone(mContext, doctorInfo);
    }

    /**
     * On error only sex is copied back from the snapshot; on success the snapshot is refreshed to
     * the new state and the screen re-rendered. No event is posted here.
     */
    private void editDoctorInfo() {
        try {
            HttpUtil.editDoctorPersonalInfo(doctorInfo).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    if (originDoctorInfo != null)
                        doctorInfo.sex = originDoctorInfo.sex;
                }

                @Override
                public void onNext(Object o) {
                    setOriginDoctor();
                    setDoctorInfo();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A JSON round trip gives a separate object, so later edits to doctorInfo leave the snapshot
     * alone; if it fails, the previous snapshot stays.
     */
    private void setOriginDoctor() {
        try {
            originDoctorInfo = (DoctorEditInfo) JsonUtil.parsData(JsonUtil.objectToString(doctorInfo), DoctorEditInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void subscribe() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any such event, including those this presenter posts, starts a full refetch on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDoctorInfoEvent(Event.UpdateDoctorInfoEvent event){
        if (event != null) {
            getDoctorInfo();
        }
    }
}
