/*
 * Declares a history picker whose view provides a title, free-text description and
 * PersonalHistoryAdapter.
 */
package com.dj.health.operation.inf;

import com.dj.health.adapter.PersonalHistoryAdapter;
import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.bean.PatientInfo;

import java.util.HashMap;

public interface IPersonalHistoryContract {

    interface IView{
        void setTitle(String title);
        String getDesc();
        PersonalHistoryAdapter getAdapter();
    }

    interface IPresenter extends IBasePresenter {
        /**
         * Takes a title plus selections keyed by Integer, so earlier choices can be restored;
         * bindData instead takes a title and a PatientInfo.
         */
        void setHistoryData(String title, HashMap<Integer, BaseKeyVauleInfo> selectedMap);
        void bindData(String title, PatientInfo patient);
        void clickSure();
    }
}
