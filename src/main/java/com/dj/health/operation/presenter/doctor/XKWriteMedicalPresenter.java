/*
 * Drives a doctor's medical-record editing screen: bindData keeps the room info, creates the save
 * request once and loads the saved record, whose callback fills the view and the diagnosis map.
 * clickSave and clickDelete change that map (keyed by diagCode) and set isChanged, which clickBack
 * reads to decide whether to ask before closing. clickSubmit needs at least one diagnosis in the
 * map; submit then copies every view field and the map values into the request and saves it. On
 * success it sends an IM message, posts a CallPatientEvent, starts the CA signing request and
 * closes the Activity. subscribe and unsubscribe register this object with EventBus so
 * onSelectDiagnoseEvent can fill the diagnosis input.
 */
package com.dj.health.operation.presenter.doctor;

import android.app.Activity;
import android.content.Context;

import com.dj.drawbill.bean.request.SignCaRequestInfo;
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
import com.ha.cjy.common.util.download.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class XKWriteMedicalPresenter implements IWriteMedicalContract.IPresenter
{
    private Context mContext;

    private IWriteMedicalContract.IView mView;

    /**
     * One entry per diagCode, so a diagnosis saved again with the same code replaces the earlier
     * one; holds both loaded and user-added diagnoses.
     */
    private HashMap<String, DiagInfo> diagDatas = new HashMap<>();

    /**
     * Created once in bindData and reused by every submit; findMedicalRecord fills in id and
     * concurrencyStamp so a later save carries the loaded record's identity.
     */
    private SaveMedicalReqInfo reqInfo;

    private ShowMedicalRecordRespInfo medicalRecordRespInfo;

    private GetRoomInfoRespInfo roomInfo;

    /**
     * Set by clickSave, clickDelete and setChange, and read only by clickBack.
     */
    private boolean isChanged = false;

    private boolean isGroup;

    public XKWriteMedicalPresenter(Context context, IWriteMedicalContract.IView view)
    {
        mContext = context;
        mView = view;
    }

    @Override
    public void subscribe()
    {
        EventBus.getDefault().register(this);
    }

    @Override
    public void bindData(GetRoomInfoRespInfo roomInfo)
    {
        this.roomInfo = roomInfo;
        // False when roomInfo is null; passed on to sendSaveAdviseMsg after a successful save.
        isGroup = roomInfo != null && roomInfo.isGroup;
        if (reqInfo == null)
        {
            reqInfo = new SaveMedicalReqInfo();
            if (this.roomInfo != null)
            {
                // Integer.valueOf throws NumberFormatException for a non-numeric id. Because this
                // runs only while reqInfo is null, a second bindData keeps the first id unless the
                // loaded reservation overwrites it.
                reqInfo.reservationId = Integer.valueOf(this.roomInfo.reservationId);
            }
        }
        // Runs on every bindData call, so binding again reloads the record and puts its diagnoses
        // back into diagDatas.
        findMedicalRecord();
    }

    @Override
    public void setChange(boolean change)
    {
        isChanged = change;
    }

    @Override
    public void clickBack()
    {
        if (isChanged)
        {
            // Cancel does nothing, so the screen stays open with its edits.
            TipsDialog.showDialog(mContext).bindData("当前病历的内容有变化，确定要退出吗？").setBtnClickListener(new TipsDialog.BtnClickListener()
            {
                @Override
                public void clickOk()
                {
                    finish();
                }

                @Override
                public void clickCancel()
                {

                }
            });
        } else
        {
            finish();
        }
    }


    @Override
    public void clickSubmit()
    {
        if (check())
        {
            // The literal "1" is stored as reqInfo.saveType, and this is the only call to submit.
            submit("1");
        }
    }

    @Override
    public void clickSave(DiagInfo diagInfo)
    {
        isChanged = true;
        addDiagnose(diagInfo);
    }

    @Override
    public void clickDelete(DiagInfo diagInfo)
    {
        isChanged = true;
        removeDiagnose(diagInfo);
    }

    private void finish()
    {
        // finish only closes the screen when the context is an Activity; any other context makes
        // it do nothing.
        if (mContext == null)
        {
            return;
        }
        if (mContext instanceof Activity)
        {
            ((Activity) mContext).finish();
        }
    }

    private boolean check()
    {
        boolean isOk = true;
        String noFill = "";
        if (diagDatas == null || diagDatas.size() == 0)
        {
            isOk = false;
            // With no saved diagnoses the message depends on the input box: empty asks the doctor
            // to fill in and save a diagnosis, non-empty says there is typed diagnosis text not
            // yet saved.
            noFill = StringUtil.isEmpty(mView.getDiagnose()) ? "请先填写诊断并保存" : "您有正在填写的诊断内容尚未保存，请先保存！";
        }
        if (!isOk)
        {
            TipsDialog.showDialog(mContext).bindData(noFill).bindOkData("知道了").setOnlyOk();
        }
        return isOk;
    }

    private void submit(String operationType)
    {
        try
        {
            // Each submit overwrites every text field from the view, so values the view returns as
            // empty replace any loaded ones.
            reqInfo.saveType = operationType;
            reqInfo.subjective = mView.getSubject();
            reqInfo.pastHistory = mView.getPastIllness();
            reqInfo.currentHistory = mView.getCurrentIllness();
            reqInfo.preliminaryDiagnosis = mView.getResult();
            reqInfo.advice = mView.getAdvise();
            reqInfo.checkExamination = mView.getFuzhuCheck();
            reqInfo.physicalExamination = mView.getBodyCheck();
            reqInfo.diags = getDiags();

            // A failed save only prints the stack trace, and the screen stays open.
            HttpUtil.saveMedical(reqInfo).subscribe(new Subscriber<Object>()
            {
                @Override
                public void onCompleted()
                {

                }

                @Override
                public void onError(Throwable e)
                {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o)
                {
                    ToastUtil.showToast(mContext, "提交成功");
                    SendMsgHelp.sendSaveAdviseMsg(roomInfo, isGroup);
                    // Within this try a throw stops the remaining steps; a non-numeric
                    // reservationId makes Integer.valueOf throw, so signCa and finish are skipped.
                    try
                    {
                        //发事件
                        EventBus.getDefault().post(new Event.CallPatientEvent(Integer.valueOf(roomInfo.reservationId), Constants.SAVE_MEDICAL_RECORD));
                        //签名
                        signCa();
                        // Runs right after signCa starts its request, not after signing completes.
                        finish();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void signCa()
    {
        if (roomInfo != null)
        {
            // The reservation id is sent as the raw string here, while the save request holds it
            // as an int.
            String id = roomInfo.reservationId;
            try
            {
                LoadingDialog.showLoading(mContext).setMessage("签名中...");
                // Fully qualified because this package's HttpUtil has the same simple name.
                com.dj.drawbill.tools.http.HttpUtil.signCa(id, SignCaRequestInfo.DATA_TYPE_MR).subscribe(new Subscriber<Object>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {

                    }

                    @Override
                    public void onNext(Object o)
                    {
                        // The loading dialog opened above is closed here once a signing result
                        // arrives.
                        LoadingDialog.dismissLoading();
                        ToastUtil.showToast(mContext, "签名成功");
                    }
                });
            } catch (Exception e)
            {
                LoadingDialog.dismissLoading();
                e.printStackTrace();
            }
        }
    }

    /**
     * Order follows HashMap iteration, not the order diagnoses were added.
     */
    private List<DiagInfo> getDiags()
    {
        List<DiagInfo> l = new ArrayList<>();
        for (Map.Entry<String, DiagInfo> entry : diagDatas.entrySet())
        {
            DiagInfo diagInfo = entry.getValue();
            if (diagInfo != null)
            {
                l.add(diagInfo);
            }
        }
        return l;
    }

    private void addDiagnose(DiagInfo diag)
    {
        if (diagDatas == null)
        {
            diagDatas = new HashMap<>();
        }
        if (diagDatas.get(diag.diagCode) != null)
        {
            diagDatas.remove(diag.diagCode);
        }
        diagDatas.put(diag.diagCode, diag);

        // True when the diagnose layout has no child views yet, so createDiagnoseView knows this
        // is the first row.
        boolean isEmpty = mView.getDiagnoseLayout().getChildCount() <= 0;
        mView.createDiagnoseView(diag, isEmpty);

        // After a save the input area is reset: add button shown, input hidden and its text
        // cleared.
        mView.showAddButton();
        mView.showDiagnose(false);
        mView.clearDiagnose();
    }

    private void removeDiagnose(DiagInfo diag)
    {
        // Searches values by diagCode instead of using the key directly; the break right after
        // remove ends the loop, since a HashMap iterator throws ConcurrentModificationException if
        // stepped after the map changes.
        for (Map.Entry<String, DiagInfo> entry : diagDatas.entrySet())
        {
            DiagInfo diagInfo = entry.getValue();
            if (diagInfo != null)
            {
                if (diag.diagCode.equals(diagInfo.diagCode))
                {
                    diagDatas.remove(entry.getKey());
                    CLog.e("removeDiagnose", "删除诊断：" + diagInfo.diagCode + ",内容=" + diagInfo.diagDescr);
                    mView.removeDiagnoseView(diag);
                    break;
                }
            }
        }
    }

    private void findMedicalRecord()
    {
        Subscriber<Object> s = new Subscriber<Object>()
        {
            @Override
            public void onCompleted()
            {

            }

            @Override
            public void onError(Throwable e)
            {
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o)
            {
                // Dismissed before the null checks so every early return also clears the loading
                // dialog.
                LoadingDialog.dismissLoading();
                ResultInfo resultInfo = (ResultInfo) o;
                if (resultInfo == null)
                {
                    return;
                }
                medicalRecordRespInfo = (ShowMedicalRecordRespInfo) resultInfo.result;
                if (medicalRecordRespInfo == null)
                {
                    return;
                }
                MedicalRecordInfo medicalRecord = medicalRecordRespInfo.medicalRecord;
                ReservationInfo reservation = medicalRecordRespInfo.reservation;
                if (reservation != null)
                {
                    // The server's reservation id replaces the one parsed from roomInfo in
                    // bindData.
                    reqInfo.reservationId = reservation.id;
                }
                if (medicalRecord == null)
                {
                    // Without a stored record, id and concurrencyStamp stay unset in the request.
                    return;
                }
                reqInfo.id = medicalRecord.id;
                reqInfo.concurrencyStamp = medicalRecord.concurrencyStamp;

                // Only non-empty fields are pushed, so an empty server field leaves the view's
                // current text in place.
                if (!StringUtil.isEmpty(medicalRecord.subjective))
                {
                    mView.setSubject(medicalRecord.subjective);
                }
                Log.d4("lcc","---->"+medicalRecord.pastHistory);
                if (!StringUtil.isEmpty(medicalRecord.pastHistory))
                {
                    mView.setPastIllness(medicalRecord.pastHistory);
                }

                if (!StringUtil.isEmpty(medicalRecord.currentHistory))
                {
                    mView.setCurrentIllness(medicalRecord.currentHistory);
                }
                if (!StringUtil.isEmpty(medicalRecord.preliminaryDiagnosis))
                {
                    mView.setResult(medicalRecord.preliminaryDiagnosis);
                }
                if (!StringUtil.isEmpty(medicalRecord.advice))
                {
                    mView.setAdvise(medicalRecord.advice);
                }
                if (!StringUtil.isEmpty(medicalRecord.physicalExamination))
                {
                    mView.setBodyCheck(medicalRecord.physicalExamination);
                }
                if (!StringUtil.isEmpty(medicalRecord.checkExamination))
                {
                    mView.setFuzhuCheck(medicalRecord.checkExamination);
                }

                List<DiagInfo> diags = medicalRecord.diags;
                if (!Util.isCollectionEmpty(diags))
                {
                    int size = diags.size();
                    for (int i = 0; i < size; i++)
                    {
                        DiagInfo diagInfo = diags.get(i);
                        // Loaded diagnoses go into the same map as new ones, so check() passes and
                        // submit sends them again without re-entry.
                        diagDatas.put(diagInfo.diagCode, diagInfo);
                    }

                    mView.bindDiagData(diags);
                }

            }
        };
        try
        {
            // With no room info nothing is loaded and no loading dialog is shown.
            if (roomInfo == null)
            {
                return;
            }
            LoadingDialog.showLoading(mContext);
            // Failures only print a stack trace in onError, which does not dismiss the dialog
            // opened above.
            HttpUtil.findMedicalRecord(roomInfo.reservationId, "d").subscribe(s);
        } catch (Exception e)
        {
            LoadingDialog.dismissLoading();
            e.printStackTrace();
        }
    }

    @Override
    public void unsubscribe()
    {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDiagnoseEvent(Event.SelectDiagnoeEvent diagnoeEvent)
    {
        if (diagnoeEvent == null)
        {
            return;
        }
        // This DiagInfo comes from the drawbill package; it only fills the input, and reaches
        // diagDatas only when the doctor saves it through clickSave.
        com.dj.drawbill.bean.DiagInfo diagInfo = diagnoeEvent.diagInfo;
        if (diagInfo == null)
        {
            return;
        }
        mView.setDiagnose(diagInfo);
    }
}
