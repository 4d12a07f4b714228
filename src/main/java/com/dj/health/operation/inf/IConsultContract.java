/*
 * Declares the contract for a searchable doctor list. The view exposes its keyword field,
 * DoctorAdapter, list, refresh layout and drop-down. The presenter holds filter inputs such as job
 * title, IM type, consult type and disease keyword, and the sort, department and date clicks.
 */
package com.dj.health.operation.inf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dj.health.adapter.DoctorAdapter;
import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.BaseKeyVauleInfo;

import java.util.List;

public interface IConsultContract {

    interface IView{
        void setKeyword(String keyword);
        String getKeyword();
        EditText getKeywordView();
        void setDateText(String date);
        void setJobTitleData(List<BaseKeyVauleInfo> data);
        void setDeptText(String dept);
        DoctorAdapter getAdapter();
        View getDropDownView();
        RecyclerView getRecyclerView();
        SwipeRefreshLayout getRefreshLayout();
        /**
         * The int type picks which sort label to update, and name is the text to show on it.
         */
        void setSortName(int type,String name);
    }

    interface IPresenter extends IBasePresenter {
        /**
         * requestData and requestMoreData are separate entry points, one for reloading the list
         * and one for appending the next portion.
         */
        void requestData();
        void requestMoreData();
        void clickSelectedJobTitle(String id);
        void setImType(String type);
        void setConsultType(String id);
        void setDiseaseKeyword(BaseKeyVauleInfo info);
        void clickClear();
        void search();
        void clickSortOrder();
        void clickSortJobtitle();
        void clickSortDept();
        void clickChooseDept();
        void clickChooseDate();
    }
}
