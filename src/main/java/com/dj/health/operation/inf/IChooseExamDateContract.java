/*
 * Declares the contract for an exam date picker. The presenter is bound with an ExamAppointsInfo
 * and a boolean, receives the picked Calendar date, and submits.
 */
package com.dj.health.operation.inf;

import android.widget.TextView;

import com.dj.health.adapter.ExamDateTimeAdapter;
import com.dj.health.bean.ExamAppointsInfo;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

public interface IChooseExamDateContract {
    interface IView{
        CalendarView getCalendarView();
        /**
         * Exposes the confirm button itself; setSureState is the separate hook for asking the view
         * to refresh that button's state.
         */
        TextView getSureButton();
        ExamDateTimeAdapter getAdapter();
        void setCurrentDate(int year,int month);
        void setSureState();
    }

    interface IPresenter{
        void bindData(ExamAppointsInfo data,boolean isNow);
        void clickSubmit();
        void setSelectedDate(Calendar date);
        void requestData();
    }
}
