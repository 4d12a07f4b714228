/*
 * Lets a date-picking presenter reach the view's CalendarView and DateTimeAdapter. The presenter
 * receives a doctor with two strings through bindData, the picked Calendar date, and data
 * requests. It does not extend IBasePresenter.
 */
package com.dj.health.operation.inf;

import com.dj.health.adapter.DateTimeAdapter;
import com.dj.health.bean.DoctorInfo;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

public interface IChooseDateContract {
    interface IView{
        CalendarView getCalendarView();
        DateTimeAdapter getAdapter();
        void setCurrentDate(int year,int month);
    }

    interface IPresenter{
        void setSelectedDate(Calendar date);
        void bindData(DoctorInfo doctor, String catalogue, String serve);
        void requestData();
    }
}
