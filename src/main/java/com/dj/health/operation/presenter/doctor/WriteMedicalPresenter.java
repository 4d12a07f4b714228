/*
 * Backs the screen where a doctor writes a consultation's medical record. bindData stores the room
 * info, creates the save request once and loads any saved record, copying its non-empty fields and
 * diagnoses into the view and a map keyed by diagnosis code. The view's save and delete actions
 * add or remove diagnoses and mark the record as changed, which makes the back action ask for
 * confirmation. On submit, check validates the fields depending on the room's IM type. submit then
 * copies the view's text and diagnoses into the request, and on success notifies the chat, posts a
 * CallPatientEvent and closes the activity.
 */
package com.dj.health.operation.presenter.doctor;

import android.app.Activity;
import android.content.Context;

import com.dj.health.R;
import com.dj.health.bean.DiagInfo;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.request.SaveMedicalReqInfo;
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.bean.response.MedicalRecordInfo;
import com.dj.health.bean.response.ShowMedicalRecordRespInfo;
import com.dj.health.constants.Constants;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.doctor.IWriteMedicalContract;
import com.dj.health.tools.http.HttpUtil;
import com.dj.health.tools.im.SendMsgHelp;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;
import com.dj.health.views.dialog.TipsDialog;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class WriteMedicalPresenter implements IWriteMedicalContract.IPresenter {

    private Context mContext;
    private IWriteMedicalContract.IView mView;

    private GetRoomInfoRespInfo roomInfo;
    private ShowMedicalRecordRespInfo medicalRecordRespInfo;

    /**
     * One entry per diagnosis code; the values become the request's diags on submit.
     */
    private HashMap<String, DiagInfo> diagDatas = new HashMap<>();
    /**
     * Created once and reused, so the record id and concurrency stamp loaded in findMedicalRecord
     * travel with every later save.
     */
    private SaveMedicalReqInfo reqInfo;
    /**
     * Set by setChange, clickSave and clickDelete; clickBack reads it to decide whether to confirm
     * before closing.
     */
    private boolean isChanged = false;
    private boolean isGroup;

    public WriteMedicalPresenter(Context context, IWriteMedicalContract.IView view) {
        mContext = context;
        mView = view;
    }


    @Override
    public void bindData(GetRoomInfoRespInfo info) {
        this.roomInfo = info;
        // False when no room info is bound; it is passed with the chat message after a successful
        // submit.
        this.isGroup = this.roomInfo != null && this.roomInfo.isGroup;
        if (reqInfo == null) {
            reqInfo = new SaveMedicalReqInfo();
            if (roomInfo != null) {
                // Not guarded: a non-numeric reservationId throws out of bindData before the
                // record is fetched.
                reqInfo.reservationId = Integer.valueOf(roomInfo.reservationId);
            }
        }
        // Runs after reqInfo exists, because the response writes the record id and stamp into it.
        findMedicalRecord();
    }

    @Override
    public void setChange(boolean isChanged) {
        this.isChanged = isChanged;
    }

    @Override
    public void clickBack() {
        if (isChanged) {
            //当前病历的内容有变化，确定要退出吗？
            TipsDialog.showDialog(mContext)
                    .bindData("当前病历的内容有变化，确定要退出吗？")
                    .setBtnClickListener(new TipsDialog.BtnClickListener() {
                        @Override
                        public void clickOk() {
                            finish();
                        }

                        @Override
                        public void clickCancel() {

                        }
                    });
        } else {
            finish();
        }
    }

    @Override
    public void clickSubmit() {
        // saveType "1" is the only value passed to submit here.
        if (check()) {
            submit("1");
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

    @Override
    public void clickSave(DiagInfo diagInfo) {
        isChanged = true;
        addDiagnose(diagInfo);
    }

    @Override
    public void clickDelete(DiagInfo diagInfo) {
        isChanged = true;
        removeDiagnose(diagInfo);
    }

    private void finish() {
        if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    private boolean check() {
        // roomInfo must be bound, or this throws. For "imgtext" rooms only the advice is required;
        // diagnoses and history fields are not checked.
        if ("imgtext".equals(roomInfo.im_type)) {
            if (StringUtil.isEmpty(mView.getAdvise())) {
                ToastUtil.showToast(mContext, "请输入" + mContext.getString(R.string.txt_save_advise_hint));
                return false;
            }
            return true;
        }

        // At least one saved diagnosis is required; the hint differs when text is still in the
        // diagnosis input but was never saved into the map.
        if (diagDatas == null || diagDatas.size() == 0) {
            String hint = "";
            if (StringUtil.isEmpty(mView.getDiagnose())) {
                hint = "请先填写诊断并保存";
            } else {
                hint = "您有正在填写的诊断内容尚未保存，请先保存！";
            }
            TipsDialog.showDialog(mContext)
                    .bindData(hint)
                    .bindOkData("知道了")
                    .setOnlyOk();
            return false;
        } else if (StringUtil.isEmpty(mView.getSubject())) {
            ToastUtil.showToast(mContext, "请输入主诉");
            return false;
        } else if (StringUtil.isEmpty(mView.getCurrentIllness())) {
            ToastUtil.showToast(mContext, "请输入现病史");
            return false;
        } else if (StringUtil.isEmpty(mView.getPastIllness())) {
            ToastUtil.showToast(mContext, "请输入既往史");
            return false;
        }
        return true;
    }

    private void submit(String saveType) {
        try {
            reqInfo.saveType = saveType;
            reqInfo.subjective = mView.getSubject();
            reqInfo.pastHistory = mView.getPastIllness();
            reqInfo.currentHistory = mView.getCurrentIllness();
            reqInfo.preliminaryDiagnosis = mView.getResult();
            reqInfo.advice = mView.getAdvise();
            reqInfo.checkExamination = mView.getFuzhuCheck();
            reqInfo.physicalExamination = mView.getBodyCheck();
            // Diagnoses come from the map, not from the view, so text left in the diagnosis input
            // is not submitted.
            reqInfo.diags = getDiags();
            // On error the screen stays open and shows a message.
            HttpUtil.saveMedical(reqInfo).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    ToastUtil.showToast(mContext, "提交成功");
                    // Sent only after the server accepts the save.
                    SendMsgHelp.sendSaveAdviseMsg(roomInfo, isGroup);
                    try {
                        // If reservationId is not numeric, the event is not posted and the screen
                        // stays open.
                        EventBus.getDefault().post(new Event.CallPatientEvent(Integer.valueOf(roomInfo.reservationId), Constants.SAVE_MEDICAL_RECORD));
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<DiagInfo> getDiags() {
        List<DiagInfo> datas = new ArrayList<>();

        // HashMap order, so the submitted diagnoses need not follow the order in which they were
        // added.
        for (Map.Entry<String, DiagInfo> entry : diagDatas.entrySet()) {
            DiagInfo info = entry.getValue();
            if (info != null) {
                datas.add(info);
            }
        }
        return datas;
    }


    private void addDiagnose(DiagInfo info) {
        if (diagDatas == null) {
            diagDatas = new HashMap<>();
        }
        // A diagnosis with an existing code replaces the stored one; saving code "A" twice leaves
        // one map entry holding the second DiagInfo.
        if (diagDatas.get(info.diagCode) != null) {
            diagDatas.remove(info.diagCode);
        }
        diagDatas.put(info.diagCode, info);

        // True only for the first diagnosis view in the layout.
        boolean isShowStartView = mView.getDiagnoseLayout().getChildCount() > 0 ? false : true;
        mView.createDiagnoseView(info, isShowStartView);
        mView.showAddButton();
        // Hides and clears the input so the next diagnosis starts empty.
        mView.showDiagnose(false);
        mView.clearDiagnose();
    }

    private void removeDiagnose(DiagInfo info) {
        // Matches on the stored value's code; the break right after remove stops iteration, which
        // avoids a ConcurrentModificationException from the modified map.
        for (Map.Entry<String, DiagInfo> entry : diagDatas.entrySet()) {
            DiagInfo diagInfo = entry.getValue();
            if (diagInfo != null && info.diagCode.equals(diagInfo.diagCode)) {
                diagDatas.remove(entry.getKey());
                CLog.e("removeDiagnose", "删除诊断：" + diagInfo.diagCode + ",内容=" + diagInfo.diagDescr);
                mView.removeDiagnoseView(info);
                break;
            }
        }
    }

    private void findMedicalRecord() {
        try {
            if (roomInfo == null) {
                return;
            }
            // Dismissed in onNext, onError and the catch below, so every completed path closes it.
            LoadingDialog.show(mContext);
            HttpUtil.findMedicalRecord(roomInfo.reservationId, "d").subscribe(new Subscriber() {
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
                    List<DiagInfo> diags = new ArrayList<>();
                    ResultInfo<ShowMedicalRecordRespInfo> resultInfo = (ResultInfo<ShowMedicalRecordRespInfo>) o;
                    if (resultInfo != null) {
                        medicalRecordRespInfo = resultInfo.result;
                        if (medicalRecordRespInfo != null) {
                            MedicalRecordInfo medicalRecordInfo = medicalRecordRespInfo.medicalRecord;
                            ReservationInfo reservationInfo = medicalRecordRespInfo.reservation;
                            if (reservationInfo != null) {
                                // The server's reservation id overrides the one parsed in
                                // bindData.
                                reqInfo.reservationId = reservationInfo.id;
                            }
                            if (medicalRecordInfo != null) {
                                // Copying the record id and stamp makes the next save target this
                                // existing record.
                                reqInfo.id = medicalRecordInfo.id;
                                reqInfo.concurrencyStamp = medicalRecordInfo.concurrencyStamp;
                                // Only non-empty saved fields overwrite the view, so empty server
                                // values never clear what is on screen.
                                if (!StringUtil.isEmpty(medicalRecordInfo.subjective)) {
                                    mView.setSubject(medicalRecordInfo.subjective);
                                }
                                if (!StringUtil.isEmpty(medicalRecordInfo.pastHistory)) {
                                    mView.setPastIllness(medicalRecordInfo.pastHistory);
                                }
                                if (!StringUtil.isEmpty(medicalRecordInfo.currentHistory)) {
                                    mView.setCurrentIllness(medicalRecordInfo.currentHistory);
                                }
                                if (!StringUtil.isEmpty(medicalRecordInfo.preliminaryDiagnosis)) {
                                    mView.setResult(medicalRecordInfo.preliminaryDiagnosis);
                                }
                                if (!StringUtil.isEmpty(medicalRecordInfo.advice)) {
                                    mView.setAdvise(medicalRecordInfo.advice);
                                }
                                if (!StringUtil.isEmpty(medicalRecordInfo.physicalExamination)) {
                                    mView.setBodyCheck(medicalRecordInfo.physicalExamination);
                                }
                                if (!StringUtil.isEmpty(medicalRecordInfo.checkExamination)) {
                                    mView.setFuzhuCheck(medicalRecordInfo.checkExamination);
                                }
                                if (!Util.isCollectionEmpty(medicalRecordInfo.diags)) {
                                    diags = medicalRecordInfo.diags;
                                    int size = diags.size();
                                    for (int i = 0; i < size; i++) {
                                        DiagInfo diag = diags.get(i);
                                        // Keyed by code; if the saved list repeats a code, the
                                        // later entry wins.
                                        diagDatas.put(diag.diagCode, diag);
                                    }
                                }
                            }
                        }
                    }
                    // also with no saved diagnoses, so the view counts later edits as changes
                    mView.bindDiagData(diags);
                }
            });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDiagnoseEvent(Event.SelectDiagnoeEvent event) {
        if (event != null) {
            // The event carries the DiagInfo type from the drawbill package; it only fills the
            // input and reaches diagDatas only when the view calls clickSave.
            com.dj.drawbill.bean.DiagInfo diagInfo = event.diagInfo;
            if (diagInfo != null) {
                mView.setDiagnose(diagInfo);
            }
        }
    }

}
