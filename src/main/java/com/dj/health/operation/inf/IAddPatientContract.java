/*
 * Declares the view and presenter sides of a patient-entry form. The presenter handles save, the
 * selection clicks and code sending, and reads form values back through the view's string getters.
 * The view receives chosen values through its setters. IPresenter extends IBasePresenter, so an
 * implementer must also satisfy that base contract.
 */
package com.dj.health.operation.inf;

import android.widget.TextView;

import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.UserInfo;

public interface IAddPatientContract {

    interface IView{
        void setData(UserInfo data);
        void setCardText(String card);
        void setCardTypeText(String cardType);
        void setRelationText(String relation);
        void setBabyText(String baby);
        void setNationText(String nation);
        String getSmscode();
        String getName();
        String getCardNo();
        String getPhoneNumber();
        String getAddress();
        String getIdNo();
        TextView getSendView();
    }

    interface IPresenter extends IBasePresenter {
        void clickSave();
        void clickChooseCard();
        void clickChooseCardType();
        void clickChooseRelation();
        void clickChooseBaby();
        void clickChooseNation();
        void sendSmscode();
        void onDestory();
    }
}
