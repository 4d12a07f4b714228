/*
 * The wait view shows doctor hospital and department, the current time and name, waiting and
 * called counts, and a status, and exposes a WaitAdapter. Its presenter handles call and
 * call-next, binds a reservation and a wait flag, toggles a timer and switches tabs.
 */
package com.dj.health.operation.inf;

import com.dj.health.adapter.WaitAdapter;
import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.ReservationInfo;

/**
 * 待诊Fragment契约类
 *
 */
public interface IWaitContract {

    interface IView {
        void setDoctorInfo(String hosptial, String department);

        void setCurrentTime(String time);

        void setCurrentName(String name);

        void setWaitCount(String name);

        void setCalleCount(String name);

        void setStatus(String status);

        WaitAdapter getAdapter();
    }

    interface IPresenter extends IBasePresenter {
        void clickCall();

        void clickCallNext();

        void bindData(ReservationInfo data);

        void setOpenTimer(boolean isOpen);

        void bindIsWait(int isWait);

        void switchTab(int position);

    }
}
