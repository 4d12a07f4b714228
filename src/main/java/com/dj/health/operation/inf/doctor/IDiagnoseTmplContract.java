/*
 * The view shows or hides an empty state, holds a search keyword and fills sections of Item lists
 * at given positions. Its presenter clears and binds data.
 */
package com.dj.health.operation.inf.doctor;

import com.ha.cjy.common.ui.widget.expandablelist.Item;
import com.ha.cjy.common.ui.widget.expandablelist.Section;

import java.util.ArrayList;

public interface IDiagnoseTmplContract {

    interface IView {
        void showEmpty(boolean show);
        String getKeyword();
        void setKeyword(String keyword);
        void notifyDataSetChanged();
        void addSection(int position, String key, Section section, boolean isPath, ArrayList<Item> items);
        void cleanSection();
    }

    /**
     * Does not extend IBasePresenter, so it has no subscribe or unsubscribe methods.
     */
    interface IPresenter {
        void clickClear();
        void bindData();
    }
}
