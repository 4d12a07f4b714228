/*
 * Declares a two-level department picker. The view exposes a parent RecyclerView, adapters for
 * parent and child departments and for child diseases, and an empty-state switch.
 */
package com.dj.health.operation.inf;

import android.support.v7.widget.RecyclerView;

import com.dj.health.adapter.DeptDiseasesListAdapter;
import com.dj.health.adapter.DeptListAdapter;
import com.dj.health.bean.DepartmentInfo;

public interface IDeptContract {

    interface IView{
        RecyclerView getParentView();
        DeptListAdapter getParentAdapter();
        DeptListAdapter getChildAdapter();
        DeptDiseasesListAdapter getChildDiseaseAdapter();
        void showEmpty(boolean isEmpty);
    }

    interface IPresenter{
        /**
         * All binding input arrives in one call: an int origin code, the target department, and a
         * keyword with its separate parameter string.
         */
        void bindData(int from,
                      DepartmentInfo target,
                      String keyword,
                      String keywordParam);
    }
}
