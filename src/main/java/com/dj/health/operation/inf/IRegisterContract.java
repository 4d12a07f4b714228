/*
 * Declares a registration screen. The view exposes name and id strings, phone, code and password
 * fields, a verification image with refresh, and send, hint and title labels.
 */
package com.dj.health.operation.inf;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.health.base.IBasePresenter;

public interface IRegisterContract {

    interface IView{
        String getUsername();
        String getIdno();
        EditText getPhoneView();
        EditText getSmscodeView();
        EditText getPwdView();
        String getVerifyCode();
        ImageView getRefreshView();
        TextView getSendView();
        TextView getHintView();
        TextView getTitleView();
        void setVerifyImage(String url);
    }

    interface IPresenter extends IBasePresenter {
        void clickNext();
        void clickComplete();

        void onDestory();

        /**
         * An int type selects the flow; bindData passes a type as a String with the username,
         * mobile and id number.
         */
        void setType(int type);

        void bindData(String type, String username, String mobile, String idno);

        void clickRefresh();

        void clickSend();
    }
}
