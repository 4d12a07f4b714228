/*
 * Declares a view and presenter pair for a searchable template list: the view holds the keyword
 * text and hands out its DrugTemplateListAdapter, and the presenter loads data and reacts to
 * clicks.
 */
package com.dj.drawbill.operation.inf;

import com.dj.drawbill.adapter.DrugTemplateListAdapter;
import com.dj.drawbill.base.IBasePresenter;

public interface IDrugTemplateContract {

    interface IView {

        String getKeyword();

        void setKeyword(String keyword);

        DrugTemplateListAdapter getAdapter();
    }

    interface IPresenter extends IBasePresenter {

        void requestData();

        void clickAdd();

        void clickClear();

        void clickCancel();

        void clickSelect();

        void bindData();
    }
}
