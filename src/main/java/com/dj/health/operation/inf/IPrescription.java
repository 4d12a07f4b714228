/*
 * bindData receives the view as an argument with a type string and a Context, and requestData
 * later fills it through setData with a list of PrescriptionInfo.
 */
package com.dj.health.operation.inf;

import android.content.Context;

import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.PrescriptionInfo;

import java.util.List;

public interface IPrescription {

    interface IView{
        void setData(List<PrescriptionInfo> list);
    }

    interface IPresenter extends IBasePresenter {
        void requestData();

        void bindData(String type, Context context, IView view);
    }
}
