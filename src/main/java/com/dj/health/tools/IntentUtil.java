/*
 * Launches the app's screens by building an explicit Intent for a target activity, packing that
 * screen's inputs as extras under string keys, and starting it from the given Context. The helpers
 * share one static timestamp, operateTime. Most helpers first ask stopJump whether a start
 * happened within the last second and return silently if so. They stamp the time only after
 * starting, so a quick double tap opens a single screen. A few helpers pick between variant
 * screens using Util flags, cast the Context to Activity, or delegate to a sibling helper. Each
 * extra key must match what its target activity reads, and the same key, such as data_info,
 * carries different types for different targets.
 */
package com.dj.health.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dj.drawbill.ui.activity.DrugTemplateListActivity;
import com.dj.health.DJHealthApplication;
import com.dj.health.R;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.bean.BundleMap;
import com.dj.health.bean.DoctorEditInfo;
import com.dj.health.bean.DoctorInfo;
import com.dj.health.bean.PatientInfo;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.mzyy.MzyyShiftInfo;
import com.dj.health.bean.request.ReportRequestInfo;
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.test.HtmlTestActivity;
import com.dj.health.ui.activity.AuthPhotoActivity;
import com.dj.health.ui.activity.AuthPhotoUploadActivity;
import com.dj.health.ui.activity.ChangePasswordActivity;
import com.dj.health.ui.activity.ChangePhoneActivity;
import com.dj.health.ui.activity.ChatHistoryActivity;
import com.dj.health.ui.activity.CheckReportDetailActivity;
import com.dj.health.ui.activity.DiagnoseTmplActivity;
import com.dj.health.ui.activity.DoctorChatActivity;
import com.dj.health.ui.activity.DoctorDetailActivity;
import com.dj.health.ui.activity.DoctorInfoActivity;
import com.dj.health.ui.activity.EditDoctorInfoActivity;
import com.dj.health.ui.activity.EmrInfoActivity;
import com.dj.health.ui.activity.EmrRecordActivity;
import com.dj.health.ui.activity.FindMedicalRecordDetailActivity;
import com.dj.health.ui.activity.FullEmrListActivity;
import com.dj.health.ui.activity.HomeActivity;
import com.dj.health.ui.activity.MedicalRecordManagerActivity;
import com.dj.health.ui.activity.MyAppraiseListActivity;
import com.dj.health.ui.activity.MyReportActivity;
import com.dj.health.ui.activity.MyWxacodeActivity;
import com.dj.health.ui.activity.MzyyConfirmActivity;
import com.dj.health.ui.activity.MzyyDoctorDetailActivity;
import com.dj.health.ui.activity.NewDoctorVideoConsultActivity;
import com.dj.health.ui.activity.NewLoginActivity;
import com.dj.health.ui.activity.NewPatientInfoActivity;
import com.dj.health.ui.activity.PatientManagerActivity;
import com.dj.health.ui.activity.PersonalHistoryActivity;
import com.dj.health.ui.activity.PrescriptionActivity;
import com.dj.health.ui.activity.PrescriptionInfoActivity;
import com.dj.health.ui.activity.RefuseSeeActivity;
import com.dj.health.ui.activity.RegisterActivity;
import com.dj.health.ui.activity.RegisterCompleteActivity;
import com.dj.health.ui.activity.ReservationDetailActivity;
import com.dj.health.ui.activity.SaveDoctorInfoActivity;
import com.dj.health.ui.activity.ScanQrCodeActivity;
import com.dj.health.ui.activity.SendLogActivity;
import com.dj.health.ui.activity.SettingsActivity;
import com.dj.health.ui.activity.ShareAppActivity;
import com.dj.health.ui.activity.ShowImageActivity;
import com.dj.health.ui.activity.ShowPdfActivity;
import com.dj.health.ui.activity.SpecialTagListActivity;
import com.dj.health.ui.activity.TestReportDetailActivity;
import com.dj.health.ui.activity.WaitingActivity;
import com.dj.health.ui.activity.WriteMedicalActivity;
import com.dj.health.ui.activity.XKNewLoginActivity;
import com.dj.health.ui.activity.XKWriteMedicalActivity;
import com.dj.health.ui.activity.test.TestMesageDetailActivity;
import com.dj.health.ui.web.WebviewActivity;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.ActivitysManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IntentUtil {
    /**
     * Epoch milliseconds of the last stamped start, shared by every helper, so starting one screen
     * also holds back a different screen for the next second. It starts at 0, so the first call
     * always passes stopJump because the difference equals the whole current epoch time.
     */
    private static long operateTime = 0;

    /**
     * Ignores a jump requested within one second of the previous one.
     */
    public static boolean stopJump() {
        long curTime = System.currentTimeMillis();
        // Worked example: with the last stamp at 10000 ms, a call at 10600 gives 600 < 1000, so
        // true and the jump is skipped. A call at 11000 gives 1000, which is not less than 1000,
        // so false and the jump is allowed.
        return (curTime - operateTime) < 1000;
    }

    public static void startHome(Context context) {
        if (stopJump()) return;
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
        // The time is stamped only after startActivity returns, so if starting throws, no debounce
        // window is opened.
        operateTime = System.currentTimeMillis();
    }

    public static void startLogin(Context context) {
        // The current foreground activity is read first. If it is already one of the two login
        // screens, the method returns before the debounce check and without stamping the time, so
        // repeated calls never stack login screens.
        Activity topAct = ActivitysManager.getInstance().getTopActivity();
        if (topAct != null && (topAct instanceof NewLoginActivity || topAct instanceof XKNewLoginActivity)) {
            return;
        }
        if (stopJump()) return;
        Intent intent = new Intent(context, NewLoginActivity.class);
        // A Context that is not an Activity, such as the application, can only start an activity
        // in a new task, so the flag is added only in that case; from an Activity the login screen
        // joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Util.isJyfy chooses the screen: true keeps NewLoginActivity, false swaps in
        // XKNewLoginActivity. setClass changes only the target and keeps the flag set above.
        if (!Util.isJyfy(context)) {
            intent.setClass(context, XKNewLoginActivity.class);
        }
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
        // Because of the early return above, topAct here is never a login screen. Any non-null top
        // activity is therefore finished after the login screen starts, which removes it from the
        // back stack.
        if (topAct != null && !(topAct instanceof NewLoginActivity) && !(topAct instanceof XKNewLoginActivity)) {
            topAct.finish();
        }
    }

    public static void startRegister(Context context, int type) {
        if (stopJump()) return;
        Intent intent = new Intent(context, RegisterActivity.class);
        // startForgetPwd reuses this same screen with its own type, so the smscode_type value is
        // what separates the two uses.
        intent.putExtra("smscode_type", type);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startRegisterComplete(Context context, String phone, String smscode, int type, String username) {
        if (stopJump()) return;
        // Carries the phone, code, type and user name collected earlier; the type keeps the same
        // smscode_type key that startRegister uses.
        Intent intent = new Intent(context, RegisterCompleteActivity.class);
        intent.putExtra("phone_number", phone);
        intent.putExtra("smscode", smscode);
        intent.putExtra("smscode_type", type);
        intent.putExtra("username", username);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startForgetPwd(Context context, int type) {
        // Has no debounce of its own; the check runs inside startRegister.
        startRegister(context, type);
    }

    public static void startChoosePatient(Context context, int flag) {
        if (stopJump()) return;
        Intent intent = new Intent(context, PatientManagerActivity.class);
        // The flag travels under the key from.
        intent.putExtra("from", flag);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startDoctorDetail(Context context, DoctorInfo doctorInfo) {
        if (stopJump()) return;
        Intent intent = new Intent(context, DoctorDetailActivity.class);
        intent.putExtra("data_doctor", doctorInfo);
        // setFlags replaces any existing flags instead of adding to them; together with the
        // anim_no overrides the detail screen appears without a transition.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The context must be an Activity, because right after this start it is cast to Activity
        // to override the pending transition, and that cast throws ClassCastException for any
        // other Context.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
        operateTime = System.currentTimeMillis();
    }

    public static void startDoctorDetail(Context context, DoctorInfo doctorInfo, boolean showShiftList) {
        if (stopJump()) return;
        Intent intent = new Intent(context, DoctorDetailActivity.class);
        intent.putExtra("data_doctor", doctorInfo);
        // Unlike the first overload, this one keeps the default animation, needs no Activity
        // context, and adds the boolean under data_show_shift.
        intent.putExtra("data_show_shift", showShiftList);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startDoctorDetail(Context context, DoctorInfo doctorInfo, String info) {
        if (stopJump()) return;
        Intent intent = new Intent(context, DoctorDetailActivity.class);
        intent.putExtra("data_doctor", doctorInfo);
        // Here data_info holds a String, while the other two overloads leave that key unset.
        intent.putExtra("data_info", info);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startPersonalHistory(Context context, String title,
                                            String content, HashMap<Integer, BaseKeyVauleInfo> map, PatientInfo patientInfo) {
        if (stopJump()) return;
        Intent intent = new Intent(context, PersonalHistoryActivity.class);
        intent.putExtra("data_title_tag", title);
        intent.putExtra("data_content", content);
        intent.putExtra("data_info", patientInfo);
        // The HashMap is not put in directly; it is set as a field of a new BundleMap, which
        // travels as one extra under data_select_data.
        BundleMap bundleMap = new BundleMap();
        bundleMap.illnessHistorySelectData = map;
        intent.putExtra("data_select_data", bundleMap);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startRefuseReason(Context context, ReservationInfo reservationInfo) {
        if (stopJump()) return;
        Intent intent = new Intent(context, RefuseSeeActivity.class);
        intent.putExtra("data_reservation", reservationInfo);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startChangePwd(Context context) {
        if (stopJump()) return;
        context.startActivity(new Intent(context, ChangePasswordActivity.class));
        operateTime = System.currentTimeMillis();
    }

    public static void startReservationDetail(Context context,
                                              ReservationInfo info) {
        if (stopJump()) return;
        // The Intent starts empty because the context may still change below; setClass runs only
        // once the final context is known.
        Intent intent = new Intent();
        // With a null context the application instance is used instead, and since it is not an
        // Activity the new-task flag is required.
        if (context == null) {
            context = DJHealthApplication.getApp();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, ReservationDetailActivity.class);
        intent.putExtra("data_reservation", info);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startNoActionReservationDetail(Context context,
                                                      ReservationInfo info, boolean isfather) {
        if (stopJump()) return;
        Intent intent = new Intent(context, ReservationDetailActivity.class);
        intent.putExtra("data_reservation", info);
        // Same screen and extra as the three-argument startReservationDetail, except the boolean
        // is stored under show_action rather than pay_success, so the two helpers are not
        // interchangeable.
        intent.putExtra("show_action", isfather);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startReservationDetail(Context context, ReservationInfo info, boolean isfather) {
        if (stopJump()) return;
        Intent intent = new Intent(context, ReservationDetailActivity.class);
        intent.putExtra("data_reservation", info);
        // The boolean goes under pay_success; compare startNoActionReservationDetail, which puts
        // the same argument under show_action.
        intent.putExtra("pay_success", isfather);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startWaiting(Context context, ReservationInfo reservationInfo) {
        if (stopJump()) return;
        Intent intent = new Intent(context, WaitingActivity.class);
        intent.putExtra("data_reservation", reservationInfo);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startChatHistory(Context context, ReservationInfo reservationInfo) {
        if (stopJump()) return;
        Intent intent = new Intent(context, ChatHistoryActivity.class);
        intent.putExtra("data_reservation", reservationInfo);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startShowImage(Context context, List<String> list,
                                      int position) {
        if (stopJump()) return;
        Intent intent = new Intent(context, ShowImageActivity.class);
        // The raw cast requires list to be an ArrayList at runtime; any other List implementation
        // throws ClassCastException.
        intent.putStringArrayListExtra("image_path", (ArrayList) list);
        intent.putExtra("image_position", position);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startShareApp(Context context) {
        if (stopJump()) return;
        context.startActivity(new Intent(context, ShareAppActivity.class));
        operateTime = System.currentTimeMillis();
    }

    public static void startMyWxacode(Context context) {
        if (stopJump()) return;
        context.startActivity(new Intent(context, MyWxacodeActivity.class));
        operateTime = System.currentTimeMillis();
    }

    public static void startOrderTemplate(Context context, int templateId) {
        if (stopJump()) return;
        Intent intent = new Intent(context, DrugTemplateListActivity.class);
        // templateId is an int under data_info, while other helpers use that same key for
        // PatientInfo, DoctorInfo, DoctorEditInfo or String values; each target reads the type it
        // expects.
        intent.putExtra("data_info", templateId);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startDoctorChat(Context context,
                                       GetRoomInfoRespInfo roomInfo) {
        if (stopJump()) return;
        Intent intent = new Intent(context, DoctorChatActivity.class);
        // The chat screen and the video screen below receive the same room object under the same
        // key, data_room_info.
        intent.putExtra("data_room_info", roomInfo);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startDoctorVideo(Context context,
                                        GetRoomInfoRespInfo roomInfo) {
        if (stopJump()) return;
        Intent intent = new Intent(context, NewDoctorVideoConsultActivity.class);
        intent.putExtra("data_room_info", roomInfo);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startMedicalRecord(Context context) {
        if (stopJump()) return;
        context.startActivity(new Intent(context, MedicalRecordManagerActivity.class));
        operateTime = System.currentTimeMillis();
    }

    public static void startWriteMedical(Context context,
                                         GetRoomInfoRespInfo roomInfo) {
        if (stopJump()) return;
        Intent intent = new Intent(context, WriteMedicalActivity.class);
        // When Util.isXk is true, the target becomes XKWriteMedicalActivity; both variants get the
        // identical room extra added below.
        if (Util.isXk(context)) {
            intent.setClass(context, XKWriteMedicalActivity.class);
        }
        intent.putExtra("data_room_info", roomInfo);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startMedicalRecordDetail(Context context,
                                                ReservationInfo reservationInfo) {
        if (stopJump()) return;
        Intent intent = new Intent(context, FindMedicalRecordDetailActivity.class);
        intent.putExtra("data_reservation", reservationInfo);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startWeb(Context context, String title, String url) {
        if (stopJump()) return;
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("EXTRA_URL", url);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startAppeal(Context context, String title, String url, String reservationInfo) {
        if (stopJump()) return;
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("EXTRA_URL", url);
        // Opens the same web screen as startWeb and adds the String argument reservationInfo under
        // the key reservationId.
        intent.putExtra("reservationId", reservationInfo);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startPatientInfo(Context context,
                                        ReservationInfo reservationInfo) {
        // Only delegates; the debounce and timestamp happen inside startNewPatientInfo.
        startNewPatientInfo(context, reservationInfo);
    }

    public static void startNewPatientInfo(Context context, ReservationInfo reservationInfo) {
        if (stopJump()) return;
        Intent intent = new Intent(context, NewPatientInfoActivity.class);
        intent.putExtra("data_reservation", reservationInfo);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startPrescription(Context context,
                                         GetRoomInfoRespInfo roomInfoRespInfo, PatientInfo patientInfo, String isvisitNumber) {
        if (stopJump()) return;
        Intent intent = new Intent(context, PrescriptionActivity.class);
        // These keys are the class names GetRoomInfoRespInfo and PatientInfo, and isvisitNumber
        // travels under id, unlike the data_* keys used by most helpers.
        intent.putExtra("GetRoomInfoRespInfo", roomInfoRespInfo);
        intent.putExtra("PatientInfo", patientInfo);
        intent.putExtra("id", isvisitNumber);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startEmr(Context context,
                                ReservationInfo reservationInfo) {
        if (stopJump()) return;
        Intent intent = new Intent(context, EmrInfoActivity.class);
        intent.putExtra("data_reservation", reservationInfo);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startEmrRecord(Context context, String info) {
        if (stopJump()) return;
        Intent intent = new Intent(context, EmrRecordActivity.class);
        intent.putExtra("data_info", info);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startPerscription(Context context,
                                         ReservationInfo reservationInfo) {
        if (stopJump()) return;
        Intent intent = new Intent(context, PrescriptionInfoActivity.class);
        intent.putExtra("data_reservation", reservationInfo);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startSettings(Context context) {
        if (stopJump()) return;
        context.startActivity(new Intent(context, SettingsActivity.class));
        operateTime = System.currentTimeMillis();
    }

    public static void startMzyyDoctorDetail(Context context, PatientInfo patientInfo) {
        if (stopJump()) return;
        Intent intent = new Intent(context, MzyyDoctorDetailActivity.class);
        // The patient is stored under data_info even though the target is a doctor detail screen.
        intent.putExtra("data_info", patientInfo);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startDoctorInfo(Context context, DoctorInfo doctorInfo) {
        if (stopJump()) return;
        Intent intent = new Intent(context, DoctorInfoActivity.class);
        intent.putExtra("data_info", doctorInfo);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startEditDoctorInfo(Context context, DoctorEditInfo doctorInfo) {
        if (stopJump()) return;
        Intent intent = new Intent(context, EditDoctorInfoActivity.class);
        intent.putExtra("data_info", doctorInfo);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void changePhone(Context context, DoctorEditInfo doctorInfo) {
        if (stopJump()) return;
        // Requires an Activity context: the start goes through startActivityForResult with
        // EditDoctorInfoActivity.REQUEST_EDIT_PHONE, so the result returns to that Activity's
        // onActivityResult under that code. Any other Context throws ClassCastException.
        Intent intent = new Intent(context, ChangePhoneActivity.class);
        intent.putExtra("data_info", doctorInfo);
        ((Activity) context).startActivityForResult(intent, EditDoctorInfoActivity.REQUEST_EDIT_PHONE);
        operateTime = System.currentTimeMillis();
    }

    public static void startSaveDoctorInfo(Context context, DoctorEditInfo doctorInfo, String title) {
        if (stopJump()) return;
        Intent intent = new Intent(context, SaveDoctorInfoActivity.class);
        intent.putExtra("data_info", doctorInfo);
        // The title string is stored under data_type.
        intent.putExtra("data_type", title);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startAuthPhoto(Context context) {
        if (stopJump()) return;
        context.startActivity(new Intent(context, AuthPhotoActivity.class));
        operateTime = System.currentTimeMillis();
    }

    public static void startAuthPhotoUpload(Context context, DoctorEditInfo info) {
        // There is no stopJump check here, so this always starts even right after another jump. It
        // still stamps operateTime, which blocks guarded jumps for the next second.
        Intent intent = new Intent(context, AuthPhotoUploadActivity.class);
        intent.putExtra("data_info", info);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startMyAppraise(Context context) {
        if (stopJump()) return;
        context.startActivity(new Intent(context, MyAppraiseListActivity.class));
        operateTime = System.currentTimeMillis();
    }

    public static void startMyReport(Context context, PatientInfo patientInfo) {
        if (stopJump()) return;
        Intent intent = new Intent(context, MyReportActivity.class);
        intent.putExtra("data_info", patientInfo);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startFullEmrList(Context context, PatientInfo patientInfo) {
        if (stopJump()) return;
        Intent intent = new Intent(context, FullEmrListActivity.class);
        intent.putExtra("data_info", patientInfo);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startCheckReportDetail(Context context, String patientId, String reportCode) {
        if (stopJump()) return;
        Intent intent = new Intent(context, CheckReportDetailActivity.class);
        // The two strings are packed into one ReportRequestInfo under data_info;
        // startTestReportDetail builds the same object for a different screen.
        ReportRequestInfo info = new ReportRequestInfo();
        info.report_code = reportCode;
        info.patient_id = patientId;
        intent.putExtra("data_info", info);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startTestReportDetail(Context context, String patientId, String reportCode) {
        if (stopJump()) return;
        Intent intent = new Intent(context, TestReportDetailActivity.class);
        ReportRequestInfo info = new ReportRequestInfo();
        info.report_code = reportCode;
        info.patient_id = patientId;
        intent.putExtra("data_info", info);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startShowPdf(Context context, String url) {
        if (stopJump()) return;
        Intent intent = new Intent(context, ShowPdfActivity.class);
        intent.putExtra("data_info", url);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startScan(Context context) {
        if (stopJump()) return;
        // Unlike most helpers here, this one never stamps operateTime, so it does not hold back a
        // jump that follows it.
        context.startActivity(new Intent(context, ScanQrCodeActivity.class));
    }

    public static void startConfirmMzyy(Context context, MzyyShiftInfo doctorInfo, PatientInfo patientInfo, MzyyShiftInfo.ShiftListBean shift) {
        if (stopJump()) return;
        Intent intent = new Intent(context, MzyyConfirmActivity.class);
        intent.putExtra("data_doctor_info", doctorInfo);
        intent.putExtra("data_info", patientInfo);
        // The selected shift travels under data_select_date, next to the shift info and the
        // patient.
        intent.putExtra("data_select_date", shift);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startHtmlTest(Context context) {
        if (stopJump()) return;
        context.startActivity(new Intent(context, HtmlTestActivity.class));
        operateTime = System.currentTimeMillis();
    }

    public static void startTestMsgDetail(Context context, String id) {
        if (stopJump()) return;
        Intent intent = new Intent(context, TestMesageDetailActivity.class);
        // The id string goes under data_type.
        intent.putExtra("data_type", id);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }

    public static void startSendLog(Context context) {
        if (stopJump()) return;
        context.startActivity(new Intent(context, SendLogActivity.class));
        operateTime = System.currentTimeMillis();
    }

    public static void startDiagnoseTmpl(Context context) {
        if (stopJump()) return;
        context.startActivity(new Intent(context, DiagnoseTmplActivity.class));
        operateTime = System.currentTimeMillis();
    }

    public static void startSpecialTag(Context context, PatientInfo patientInfo) {
        if (stopJump()) return;
        Intent intent = new Intent(context, SpecialTagListActivity.class);
        // The patient travels under data_info, the same key that startMyReport and
        // startFullEmrList use.
        intent.putExtra("data_info", patientInfo);
        context.startActivity(intent);
        operateTime = System.currentTimeMillis();
    }
}
