/*
 * Declares a login screen with several tabs. The view supplies phone, verification code, id card,
 * password, country code and SMS fields. It also shows a verification image URL and a country
 * label.
 */
package com.dj.health.operation.inf;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.SettingsInfo;

public interface INewLoginContract {

    interface IView{
        String getPhoneNumber();
        String getVerifyCode();
        String getIdcardNo();
        String getPassword();
        TextView getSendView();
        ImageView getRefreshView();
        String getCountryCode();
        void setCountryCode(String code);
        void setCountryText(String text);
        void setVerifyImage(String url);
        String getSmscode();
        String getSmsPwd();
        /**
         * Tabs are addressed by int position here and in clickTab and setTab; initLoginTypeTab
         * builds the tabs from a SettingsInfo.
         */
        void refreshTabUI(int position);
        void initLoginTypeTab(SettingsInfo data);
        void setIdcardType(String text);
        CheckBox getCheckBox();
    }

    interface IPresenter extends IBasePresenter {
        void bindData();
        void clickLogin();
        void clickForgetPwd();
        void clickRegister();
        void clickSend();
        void clickTab(int type);
        void clickCheckBox(boolean isCheck);
        void onDestory();
        void clickCountry();
        void clickPicVerifyCode();
        void clickIdcard();
        void clickService();
        void clickPrivate();
        /**
         * setTab is declared next to clickTab, so a tab can be selected by call as well as by
         * click.
         */
        void setTab(int tab);
    }
}
