/*
 * Declares the view and presenter for a refreshable, paged list backed by a BillAdapter. The view
 * exposes its SwipeRefreshLayout and RecyclerView and shows order-type tags or an empty state. The
 * presenter loads the first page and further pages, and handles item clicks and deletions by
 * position.
 */
package com.dj.drawbill.operation.inf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.drawbill.adapter.BillAdapter;
import com.dj.drawbill.base.IBasePresenter;
import com.dj.drawbill.bean.OrderTypeInfo;

import java.util.List;

public interface IIndexContract {

    interface IView {

        SwipeRefreshLayout getRefreshLayout();

        RecyclerView getRecyclerView();

        BillAdapter getAdapter();

        void initTags(List<OrderTypeInfo> types);

        void setEmpty(boolean isEmpty);
    }

    interface IPresenter extends IBasePresenter {

        void bindData(String title);

        void clickOrderType(OrderTypeInfo orderTypeInfo);

        void requestData(boolean isNormal);

        void clickItem(BaseQuickAdapter adapter, View view, int position);

        void clickAction();

        void requestMoreData();

        void deleteItem(int position);
    }
}
