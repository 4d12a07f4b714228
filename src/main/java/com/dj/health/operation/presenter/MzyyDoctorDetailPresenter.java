/*
 * Drives outpatient appointment booking across two screens: a doctor screen listing the doctor's
 * shifts, and a confirm screen listing one shift's time slots and submitting the booking.
 * bindData(PatientInfo) fetches the shift info and, when it arrives, fills the activity header and
 * inflates one row per shift into layoutContainer. Tapping a bookable row starts the confirm
 * screen with the doctor, patient and shift. On the confirm screen, bindData(info, shift) loads
 * the time slots into MzyyConfirmActivity, and setSelectTimeInfo records the chosen slot. submit
 * then builds a MzyyReservationInfo from doctorInfo, patientInfo and that slot and closes the
 * activity on success, so all three must be set before submit runs.
 */
package com.dj.health.operation.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.PatientInfo;
import com.dj.health.bean.mzyy.MzyyReservationInfo;
import com.dj.health.bean.mzyy.MzyyShiftInfo;
import com.dj.health.bean.mzyy.MzyyTimeInfo;
import com.dj.health.constants.Event;
import com.dj.health.tools.ImageChangeUtil;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.ui.activity.MzyyConfirmActivity;
import com.dj.health.ui.activity.MzyyDoctorDetailActivity;
import com.dj.health.views.dialog.MzyyConfirmReservationDialog;
import com.dj.health.views.dialog.MzyyTimeDialog;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.ha.cjy.common.util.StringUtil;
import com.ha.cjy.common.util.ToastUtil;
import com.ha.cjy.common.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class MzyyDoctorDetailPresenter implements IBasePresenter{

    private Context mContext;

    /**
     * Receives one inflated row per shift in addTime. When it is null, addTime does nothing.
     */
    private LinearLayout layoutContainer;

    /**
     * Holds the doctor and the shift list. It is set by bindData(info, shift) or replaced by the
     * shift response. It must be non-null before getTime, onItemClick or submit run, because they
     * read its fields directly.
     */
    private MzyyShiftInfo doctorInfo;

    private PatientInfo patientInfo;

    /**
     * The shift chosen on the doctor screen. setSelectTimeInfo copies its shiftDate onto the
     * picked slot, so this must be bound first.
     */
    private MzyyShiftInfo.ShiftListBean shiftInfo;

    /**
     * Created once in the constructor and refilled field by field by createReservationInfo before
     * each submit.
     */
    private MzyyReservationInfo reservationInfo;

    /**
     * The slot picked by the user. submit shows a toast and stops while it is null.
     */
    private MzyyTimeInfo selectTimeInfo;

    public MzyyDoctorDetailPresenter(Context context,LinearLayout layoutContainer){
        this.mContext = context;
        this.layoutContainer = layoutContainer;
        initData();
    }

    private void initData(){
        if(reservationInfo == null){
            reservationInfo = new MzyyReservationInfo();
        }
    }

    /**
     * Entry point for the doctor screen: stores the patient, then requests the shift info, which
     * later builds the rows.
     */
    public void bindData(PatientInfo patientInfo){
        this.patientInfo = patientInfo;
        requestData();
    }

    /**
     * Stores the patient without starting any request, unlike bindData(PatientInfo).
     */
    public void setPatientInfo(PatientInfo patientInfo){
        this.patientInfo = patientInfo;
    }

    /**
     * Stores the doctor and the shift before loading that shift's slots, because getTime reads
     * doctorInfo.code and deptCode.
     */
    public void bindData(MzyyShiftInfo info,MzyyShiftInfo.ShiftListBean shiftInfo){
        this.doctorInfo = info;
        this.shiftInfo = shiftInfo;
        requestTime(shiftInfo);
    }

    // Fills the screen with sample shift data
    private void testData(){
        if(doctorInfo == null){
            doctorInfo = new MzyyShiftInfo();
        }

        doctorInfo.deptName = "内科";
        doctorInfo.name = "无名氏";
        doctorInfo.shiftList = new ArrayList<>();

        MzyyShiftInfo.ShiftListBean info = new MzyyShiftInfo.ShiftListBean();
        info.shiftDate = "2019-09-11";
        info.weekDay = "星期三";
        info.amPm = "下午";
        info.fee = "15";

        doctorInfo.shiftList.add(info);
        doctorInfo.shiftList.add(info);
        doctorInfo.shiftList.add(info);
        doctorInfo.shiftList.add(info);
        doctorInfo.shiftList.add(info);
        doctorInfo.shiftList.add(info);
        doctorInfo.shiftList.add(info);

        ((MzyyDoctorDetailActivity)mContext).setDoctorText(doctorInfo);
        addTime();
    }

    // Fills the confirm screen with sample time slots
    private void testTimeData(MzyyShiftInfo.ShiftListBean shiftForm){
        List<MzyyTimeInfo> list = new ArrayList<>();

        for (int i = 0; i < 20; i++) {
            MzyyTimeInfo info = new MzyyTimeInfo();
            info.timeNo = "" + i;
            info.timeId = "" + i;
            info.timeStr = "8:0" + i;

            if(i%2 == 0){
                info.isEnabled = "1";
            }else{
                info.isEnabled = "0";
            }
            list.add(info);
        }

        if(mContext != null && mContext instanceof MzyyConfirmActivity){
            ((MzyyConfirmActivity) mContext).setAdapterData(list);
        }
    }

    /**
     * Rebuilds the container from doctorInfo.shiftList. Existing rows are removed first so a
     * repeated response does not duplicate them. With an empty list the old rows are left as they
     * are.
     */
    private void addTime(){
        if(doctorInfo == null || layoutContainer == null){
            return;
        }

        List<MzyyShiftInfo.ShiftListBean> list = doctorInfo.shiftList;
        if(!Util.isCollectionEmpty(list)){
            if(layoutContainer.getChildCount() > 0){
                layoutContainer.removeAllViews();
            }
            int size = list.size();
            for(int i = 0;i < size;i++){
                MzyyShiftInfo.ShiftListBean info = list.get(i);
                layoutContainer.addView(createReservation(info));
            }
        }
    }

    private View createReservation(final MzyyShiftInfo.ShiftListBean info){
        return MzyyDoctorDetailPresenter.this.createMzyyView(mContext,info);
    }

    private View createMzyyView(final Context context,final MzyyShiftInfo.ShiftListBean info){
        // Inflates with a null parent, so the row takes its layout params from the container when
        // it is added. The fee line is HTML produced from a string resource formatted with the
        // main colour and the fee.
        View view = LayoutInflater.from(context).inflate(R.layout.view_mzyy_reservation_time,null);

        TextView tvTime = view.findViewById(R.id.tv_ampm);

        TextView tvDate = view.findViewById(R.id.tv_date);

        TextView tvFee = view.findViewById(R.id.tv_fee);

        TextView tvRestCount = view.findViewById(R.id.tv_count);

        Button btnReservation = view.findViewById(R.id.btn_reservation);

        tvTime.setText("" + info.weekDay + " " + info.amPm);
        tvDate.setText(info.shiftDate);

        tvFee.setText(Html.fromHtml(context.getString(R.string.txt_mzyy_fee, ImageChangeUtil.getMainColorStr(context), info.fee)));

        // When String.valueOf(remainNums) has one character, two non-breaking spaces are appended.
        // For example, 5 is padded and 12 is not.
        if(String.valueOf(info.remainNums).length() == 1){
            tvRestCount.setText(Html.fromHtml(context.getString(R.string.txt_rest_count,info.remainNums) + "&nbsp;&nbsp;"));
        }else {
            tvRestCount.setText(Html.fromHtml(context.getString(R.string.txt_rest_count,info.remainNums)));
        }

        tvRestCount.setVisibility(View.GONE);

        // isEnabled decides the button. Empty or "1" makes it clickable. "0" greys it out with the
        // full-member text and adds no listener. Any other value leaves the button as inflated
        // with no listener.
        if(StringUtil.isEmpty(info.isEnabled)){
            btnReservation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(info);
                }
            });
        }else {
            if("0".equals(info.isEnabled)){
                btnReservation.setBackgroundResource(R.drawable.bg_gray_round2);
                btnReservation.setText(context.getString(R.string.txt_full_member));
            }else if("1".equals(info.isEnabled)){
                btnReservation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(info);
                    }
                });
            }
        }
        return view;
    }

    /**
     * Copies the doctor's deptName onto the shift object itself before passing doctor, patient and
     * shift to the confirm screen.
     */
    private void onItemClick(MzyyShiftInfo.ShiftListBean shiftInfo){
        shiftInfo.dept = doctorInfo.deptName;
        IntentUtil.startConfirmMzyy(mContext,doctorInfo,patientInfo,shiftInfo);
    }

    private void requestTime(MzyyShiftInfo.ShiftListBean info) {
        getTime(info);
    }

    private void requestData(){
        getDoctorShift();
    }

    /**
     * The request takes no arguments. GetDoctorShiftListSubcriber dismisses the loading dialog in
     * onNext or onError.
     */
    private void getDoctorShift() {
        try {
            LoadingDialog.show(mContext);
            HttpUtil.getMzyyDoctorShift()
                    .subscribe(new GetDoctorShiftListSubcriber());
        }catch (Exception e){
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * A null shift returns early, before the dialog is shown. The request sends the shift's amPm
     * and date together with the doctor's code and department code.
     */
    private void getTime(MzyyShiftInfo.ShiftListBean info){
        if(info == null){
            return;
        }
        try {
            LoadingDialog.show(mContext);
            HttpUtil.getMzyyTime(info.amPm,info.shiftDate,doctorInfo.code,doctorInfo.deptCode)
                    .subscribe(new Subscriber() {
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
                            ResultInfo response = (ResultInfo) o;
                            if (response != null) {
                                List<MzyyTimeInfo> list = (List<MzyyTimeInfo>) response.result;
                                // An empty slot list means the date is fully booked and is
                                // reported by toast. Otherwise the slots reach the adapter only
                                // when mContext is a MzyyConfirmActivity.
                                if(Util.isCollectionEmpty(list)){
                                    ToastUtil.showToast(mContext,"该日期已约满，请预约其他日期");
                                }else {

                                    if(mContext != null && mContext instanceof MzyyConfirmActivity){
                                        ((MzyyConfirmActivity) mContext).setAdapterData(list);
                                    }
                                }
                            }
                        }
                    });
        }catch (Exception e){
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    private List<MzyyTimeInfo> filterData(List<MzyyTimeInfo> list){
        List<MzyyTimeInfo> newList = new ArrayList<>();

        if(!Util.isCollectionEmpty(list)){
            int size = list.size();
            for(int i = 0;i < size;i++){
                MzyyTimeInfo info = list.get(i);
                if("1".equals(info.isEnabled)){
                    newList.add(info);
                }
            }
        }

        return newList;
    }

    /**
     * Copies the slot fields, including the shiftDate stamped by setSelectTimeInfo, and the doctor
     * fields into the reused reservationInfo. patientId is patientInfo.id as a string. Requires
     * non-null selectTimeInfo, doctorInfo and patientInfo.
     */
    private void createReservationInfo(){
        if(reservationInfo == null){
            reservationInfo = new MzyyReservationInfo();
        }

        reservationInfo.timeId = selectTimeInfo.timeId;
        reservationInfo.timeNo = selectTimeInfo.timeNo;
        reservationInfo.timeStr = selectTimeInfo.timeStr;
        reservationInfo.shiftDate = selectTimeInfo.shiftDate;
        reservationInfo.amPm = selectTimeInfo.amPm;
        reservationInfo.doctorCode = doctorInfo.code;
        reservationInfo.doctorName = doctorInfo.name;
        reservationInfo.deptCode = doctorInfo.deptCode;
        reservationInfo.deptName = doctorInfo.deptName;

        reservationInfo.jobTitle = doctorInfo.jobTitle;
        reservationInfo.patientId = "" + patientInfo.id;
    }

    /**
     * selectTimeInfo is checked before any request is made. If building or subscribing throws, the
     * dialog is dismissed in the catch block below.
     */
    public void submit(){
        try{
            if(selectTimeInfo == null){
                ToastUtil.showToast(mContext,"请选择复诊时间");
                return;
            }

            createReservationInfo();

            LoadingDialog.show(mContext);
            HttpUtil.submitMzyy(reservationInfo)
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object o) {
                            // Any onNext counts as success: a toast is shown and the hosting
                            // activity is closed.
                            LoadingDialog.dismiss();
                            ToastUtil.showToast(mContext,"预约成功");
                            finish();
                        }
                    });
        }catch (Exception e){
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Stamps the shift's date onto the chosen slot, because createReservationInfo reads shiftDate
     * from the slot. Requires shiftInfo to have been set by bindData(info, shift).
     */
    public void setSelectTimeInfo(MzyyTimeInfo info) {
        this.selectTimeInfo = info;
        this.selectTimeInfo.shiftDate = shiftInfo.shiftDate;
    }

    private void showTimeDialog(final MzyyShiftInfo.ShiftListBean info, List<MzyyTimeInfo> timeInfos){
        MzyyTimeDialog dialog = MzyyTimeDialog.showDialog(mContext);
        dialog.bindData(timeInfos)
                .setClickCallback(new MzyyTimeDialog.OnClickCallback() {
                    @Override
                    public void onClick(MzyyTimeInfo timeInfo) {
                        selectTimeInfo = timeInfo;
                        selectTimeInfo.shiftDate = info.shiftDate;
                        showConfirmReservationDialog(info);
                    }
                });
    }

    private void showConfirmReservationDialog(MzyyShiftInfo.ShiftListBean info){
        MzyyConfirmReservationDialog dialog = MzyyConfirmReservationDialog.showDialog(mContext);
        dialog.bindData(patientInfo.name,"" + info.shiftDate + " " + info.weekDay + " " + info.amPm + " " + selectTimeInfo.timeStr
                ,doctorInfo.deptName,doctorInfo.name,info.fee)
                .setClickCallback(new MzyyConfirmReservationDialog.OnClickCallback() {
                    @Override
                    public void onClick() {
                        submit();
                    }
                });

    }

    /**
     * Closes the hosting activity only when mContext is an Activity, passing R.anim.anim_no for
     * both the enter and exit animations.
     */
    private void finish(){
        if(mContext != null && mContext instanceof Activity){
            ((Activity)mContext).finish();
            ((Activity)mContext).overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
        }
    }

    @Override
    public void subscribe() {
        // EventBus rejects registering an object with no @Subscribe methods;
        // onUpdateFocusStateEvent below supplies one, so this call succeeds.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFocusStateEvent(Event.UpdateFocusStateEvent event){

    }

    /**
     * Stores the response as doctorInfo and updates the header only when hosted by
     * MzyyDoctorDetailActivity. It rebuilds the rows only when shifts exist. Exceptions in onNext,
     * such as an unexpected result type, are caught and printed.
     */
    class GetDoctorShiftListSubcriber extends Subscriber{

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // Unlike the time and submit callbacks, this error path also dismisses the loading
            // dialog.
            LoadingDialog.dismiss();
            e.printStackTrace();
        }

        @Override
        public void onNext(Object o) {
            try {
                LoadingDialog.dismiss();
                ResultInfo response = (ResultInfo) o;
                if (response != null) {
                    MzyyShiftInfo result = (MzyyShiftInfo) response.result;
                    doctorInfo = result;
                    if(mContext != null && mContext instanceof MzyyDoctorDetailActivity){
                        ((MzyyDoctorDetailActivity)mContext).setDoctorText(doctorInfo);
                    }

                    if(!Util.isCollectionEmpty(result.shiftList)){
                        addTime();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
