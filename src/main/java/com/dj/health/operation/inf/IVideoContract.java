/*
 * The video view hands over a small and a large layout and can toggle full screen. Its presenter
 * joins, leaves, is destroyed and is bound to a consult type and id.
 */
package com.dj.health.operation.inf;

import android.widget.LinearLayout;

import com.dj.health.base.IBasePresenter;

public interface IVideoContract {

    interface IView {
        LinearLayout getSmallView();

        LinearLayout getLargeView();

        void showFullScreenView(boolean show);
    }

    interface IPresenter extends IBasePresenter {
        void join();

        void leave();

        void onDestory();

        void bindData(String consultType, int consultId);
    }
}
