/*
 * Declares the contract for a money-charging screen. The presenter gets a GetMoneyUrlRespInfo, a
 * chosen amount position or pay type, and typed input. It then drives the view's balance text,
 * selection state and reset.
 */
package com.dj.health.operation.inf;

import com.dj.health.adapter.ChoosePatientAdapter;
import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.response.GetMoneyUrlRespInfo;

public interface IChargeContract {

    interface IView{
        void refreshRestMoney(String money);
        void refreshSelectUI(int position);
        void reset();
        String getInputMoney();
        void setEtText(String money);
        ChoosePatientAdapter getPatientAdapter();

        void setSelectPay(String type);
    }

    interface IPresenter extends IBasePresenter {
        void bindData(GetMoneyUrlRespInfo info);
        void selectNumber(int position);
        void clickCharge();

        void clickPayType(String type);

        /**
         * Typed text arrives here as a raw String; setEtText and getInputMoney let the presenter
         * rewrite the field and read it back.
         */
        void inputChange(String input);
    }
}
