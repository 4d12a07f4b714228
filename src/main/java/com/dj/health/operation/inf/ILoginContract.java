/*
 * Declares a login screen contract. The view returns the phone and password as strings but hands
 * out the code field and send label as widgets. clickTab takes an int tab type.
 */
package com.dj.health.operation.inf;

import android.widget.EditText;
import android.widget.TextView;

import com.dj.health.base.IBasePresenter;

public interface ILoginContract {

    interface IView{
        String getPhoneNumber();
        String getPassword();
        EditText getSmscodeView();
        TextView getSendView();
    }

    interface IPresenter extends IBasePresenter {
        void clickLogin();
        void clickForgetPwd();
        void clickRegister();
        void clickSend();
        void clickTab(int type);

        void onDestory();
    }
}
