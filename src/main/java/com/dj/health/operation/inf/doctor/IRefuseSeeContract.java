/*
 * The view shows a title, returns a typed description and exposes a RefuseListAdapter. Its
 * presenter binds a reservation, receives a refusal list and confirms with clickSure.
 */
package com.dj.health.operation.inf.doctor;

import com.dj.health.adapter.RefuseListAdapter;
import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.bean.ReservationInfo;

import java.util.HashMap;

public interface IRefuseSeeContract {

    interface IView {
        void setTitle(String title);

        String getDesc();

        RefuseListAdapter getAdapter();
    }

    interface IPresenter extends IBasePresenter {
        void bindData(ReservationInfo info);

        /**
         * The refusal options arrive as a HashMap keyed by Integer, with a title.
         */
        void setRefuseList(String title, HashMap<Integer, BaseKeyVauleInfo> keyVauleInfoList);

        void clickSure();
    }
}
