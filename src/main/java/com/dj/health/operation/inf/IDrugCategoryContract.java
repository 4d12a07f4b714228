/*
 * Lets a drug category presenter fill parent and child list adapters through the view and toggle
 * an empty state. bindData takes no arguments.
 */
package com.dj.health.operation.inf;

import android.support.v7.widget.RecyclerView;

import com.dj.health.adapter.DrugCategoryChildrenListAdapter;
import com.dj.health.adapter.DrugCategoryParentListAdapter;

public interface IDrugCategoryContract {
    interface IView{
        RecyclerView getParentView();
        DrugCategoryParentListAdapter getParentAdapter();
        DrugCategoryChildrenListAdapter getChildAdapter();
        void showEmpty(boolean isEmpty);
    }

    interface IPresenter{
        void bindData();
    }
}
