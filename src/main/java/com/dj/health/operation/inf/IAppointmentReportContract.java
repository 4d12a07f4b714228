/*
 * Pairs a view that displays one ExamAppointsInfo with a presenter that receives it through
 * bindData and handles a sign click. Neither side extends IBasePresenter.
 */
package com.dj.health.operation.inf;

import com.dj.health.bean.ExamAppointsInfo;

public interface IAppointmentReportContract {

    interface IView {
        void setData(ExamAppointsInfo data);
    }

    interface IPresenter {
        void bindData(ExamAppointsInfo tag);

        void clickSign();
    }
}
