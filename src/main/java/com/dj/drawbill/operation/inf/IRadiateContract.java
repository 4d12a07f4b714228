/*
 * Declares the view and presenter for a form built from lists. The view fills the run-way choices
 * and check types, adds selected sections to a LinearLayout and returns the text of its free-text
 * fields. It also takes TemplateBean values for three of those fields. The presenter handles the
 * selections, opens a dialog for each DrugBean, removes section views and saves the data.
 */
package com.dj.drawbill.operation.inf;

import android.widget.LinearLayout;

import com.dj.drawbill.base.IBasePresenter;
import com.dj.drawbill.bean.BaseKeyVauleInfo;
import com.dj.drawbill.bean.DrugBean;
import com.dj.drawbill.bean.OrderTypeInfo;
import com.dj.drawbill.bean.TemplateBean;

import java.util.List;

public interface IRadiateContract {

    interface IView {

        void initRunWay(List<BaseKeyVauleInfo> runWayList);

        /**
         * The needContainCheckTarget flag matches the second parameter of the presenter's
         * showDialog, which takes the same DrugBean-and-flag pair.
         */
        void addSelectedSection(List<DrugBean> list, boolean needContainCheckTarget);

        LinearLayout getSectionLayout();

        void initCheckType(List<OrderTypeInfo> orderTypeInfoList);

        String getTarget();

        String getPathologyResult();

        String getOperationResult();

        String getDiagnoseResult();

        String getIllnessHistory();

        String getSpecialExplain();


        void setIllnessHistoryResultInfo(TemplateBean info);

        void setDiagnoseResultInfo(TemplateBean info);

        void setCheckTargetInfo(TemplateBean info);

        void refreshUI(DrugBean drugBean);
    }

    interface IPresenter extends IBasePresenter {

        void bindData(OrderTypeInfo orderTypeInfo, String prescNo);

        void clickRunWay(BaseKeyVauleInfo info);

        void clickCheckType(OrderTypeInfo orderTypeInfo);

        void savaData();

        void showDialog(DrugBean drugBean, boolean needContainCheckTarget);

        void removeView(DrugBean drugBean);
    }
}
