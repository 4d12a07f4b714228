/*
 * Drives a date-and-time picker for booking a doctor. bindData limits the calendar to today onward
 * and loads today's slots. When it is given a different date, it switches mDate to that date and
 * scrolls the calendar there half a second later. Each slot from the server gets its parsed date,
 * weekday, part of day and display time before it reaches the view's adapter. Tapping a free slot
 * posts a SelectTimeEvent on the EventBus and closes the hosting Activity, so the choice travels
 * through the bus rather than an activity result.
 */
package com.dj.health.operation.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.bean.DoctorInfo;
import com.dj.health.bean.ShiftListInfo;
import com.dj.health.bean.TimeInfo;
import com.dj.health.bean.response.GetTimeListRespInfo;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.IChooseDateContract;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.haibin.calendarview.Calendar;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class ChooseDatePresenter implements IChooseDateContract.IPresenter {

    private Context mContext;
    private IChooseDateContract.IView mView;
    private DoctorInfo mDoctorInfo;
    /**
     * The day that requestData sends, in the form Util.getDate produces. It starts as today, then
     * changes through setSelectedDate or the delayed jump in bindData.
     */
    private String mDate;
    /**
     * Consultation type sent with the time-list request; bindData overwrites this default.
     */
    private String imType = "video";
    private List<ShiftListInfo> mShiftList = new ArrayList<>();
    private HashMap<String, List<TimeInfo>> mDatas = new HashMap<>();
    private int mShiftId;

    /**
     * The view must already return its adapter here, because initData attaches the click listener
     * during construction.
     */
    public ChooseDatePresenter(Context context, IChooseDateContract.IView view) {
        this.mContext = context;
        this.mView = view;

        initData();
    }

    private void initData() {
        mView.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on the adapter holding only TimeInfo items, which
                // GetDatetTimeSubscriber.onNext supplies.
                TimeInfo timeInfo = (TimeInfo) adapter.getData().get(position);
                // Booked slots are ignored without feedback; only a free slot is published and
                // closes the screen.
                if (timeInfo.isBooked == false) {      //没有被预约
                    EventBus.getDefault().post(new Event.SelectTimeEvent(timeInfo));
                    // finish acts only for an Activity context; with any other context the screen
                    // stays open after the event.
                    finish();
                }
            }
        });
    }

    private void finish() {
        if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    @Override
    public void bindData(DoctorInfo doctorInfo, String date, String imType) {
        this.mDoctorInfo = doctorInfo;
        this.imType = imType;

        // Today is computed and selected first, so the first request always loads today's slots,
        // even when another date was passed in.
        mDate = setCurrentDay();
        requestData();

        // The jump runs only for a non-empty date that differs from today, and the test is a plain
        // string comparison against Util.getDate's output.
        if (!StringUtil.isEmpty(date) && !mDate.equals(date)) {
            // Posted on the calendar view with a 500 ms delay, so it runs on the UI thread after
            // the setup above.
            mView.getCalendarView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // mDate changes here without a new request; only the calendar is scrolled.
                    mDate = date;
                    setDefaultSelectedDate(date);
                }
            }, 500);
        }
    }

    private void setDefaultSelectedDate(String date) {
        try {
            // Expects year, month and day separated by dashes. Fewer than three parts or a
            // non-numeric part throws, the catch swallows it, and the calendar stays where it was.
            String[] dateArray = date.split("-");
            int year = Integer.valueOf(dateArray[0]);
            int month = Integer.valueOf(dateArray[1]);
            int day = Integer.valueOf(dateArray[2]);

            mView.getCalendarView().scrollToCalendar(year, month, day);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads today's date from the calendar view and marks it as the selection start. It allows
     * selection through the end of 2099, shows today's year and month in the header, and returns
     * today's date string.
     */
    private String setCurrentDay() {
        Calendar currentCalendar = new Calendar();
        int year = mView.getCalendarView().getCurYear();
        int month = mView.getCalendarView().getCurMonth();
        int day = mView.getCalendarView().getCurDay();

        currentCalendar.setDay(day);
        currentCalendar.setMonth(month);
        currentCalendar.setYear(year);

        mView.getCalendarView().setSelectStartCalendar(currentCalendar);
        mView.getCalendarView().setRange(year, month, day, 2099, 12, 31);
        mView.setCurrentDate(currentCalendar.getYear(), currentCalendar.getMonth());

        return Util.getDate(currentCalendar);
    }

    @Override
    public void requestData() {
        try {
            // The dialog is dismissed in onNext, or here when building the request throws, for
            // example when bindData has not yet set mDoctorInfo.
            LoadingDialog.show(mContext);

            HttpUtil.getDateTime(mDate, String.valueOf(mDoctorInfo.id), imType)
                    .subscribe(new GetDatetTimeSubscriber());
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void setSelectedDate(Calendar calendar) {
        // A null calendar is ignored. Otherwise the picked day replaces mDate, the header follows
        // its year and month, and the slots reload.
        if (calendar != null) {
            mDate = Util.getDate(calendar);

            mView.setCurrentDate(calendar.getYear(), calendar.getMonth());
            requestData();
        }
    }

    /**
     * Fills in and returns the same TimeInfo object; every derived field comes from
     * reservationTime.
     */
    private TimeInfo ceateTimeInfo(TimeInfo timeInfo) {
        Date date = Util.strToDateLong(timeInfo.reservationTime);
        timeInfo.calendar = Util.parseDateToYearMonthDay(date);
        timeInfo.date = date;
        timeInfo.weekDay = Util.getWeekOfDate(date);

        // These deprecated Date getters read the hour and minute in the device's default time
        // zone.
        int hours = date.getHours();
        int minutes = date.getMinutes();
        timeInfo.duringDay = Util.getDuringDay(hours);
        timeInfo.time = Util.getTime(hours, minutes);

        return timeInfo;
    }

    class GetDatetTimeSubscriber extends Subscriber {

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(Object object) {
            LoadingDialog.dismiss();
            ResultInfo resultInfo = (ResultInfo) object;
            // A null or missing item list still produces an empty list, so the previous day's
            // slots are cleared.
            if (resultInfo != null) {
                GetTimeListRespInfo getTimeListRespInfo = (GetTimeListRespInfo) resultInfo.result;

                List<TimeInfo> timeInfoList = new ArrayList<>();
                if (!Util.isCollectionEmpty(getTimeListRespInfo.items)) {
                    for (int i = 0; i < getTimeListRespInfo.items.size(); i++) {
                        TimeInfo timeInfo = getTimeListRespInfo.items.get(i);
                        timeInfoList.add(ceateTimeInfo(timeInfo));
                    }
                }
                mView.getAdapter().setNewData(timeInfoList);
            }
        }
    }
}
