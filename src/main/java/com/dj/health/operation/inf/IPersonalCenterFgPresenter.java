/*
 * Declares a personal center screen. The view exposes a version label, user name, avatar, card
 * number and phone widgets, a list of layout views with their container, and a SwitchButton. The
 * presenter has one click handler per menu entry, a generic clickAction(int), logout, and three
 * boolean toggles.
 */
package com.dj.health.operation.inf;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.health.base.IBasePresenter;
import com.ha.cjy.common.ui.widget.SwitchButton;

import java.util.List;

public interface IPersonalCenterFgPresenter {

    interface IView{
        void setVersion(String version);
        List<View> getLayoutViews();
        LinearLayout getLayoutContainer();
        void setCertifyText();
        SwitchButton getDoctorNotifyButton();
        TextView getUserName();
        ImageView getUserAvatar();
        TextView getCardno();
        TextView getUserPhone();
    }

    interface IPresenter extends IBasePresenter {
        //图文预约
        void clickImgTextReservation();
        //视频预约
        void clickVideoReservation();
        //预约报告
        void clickAppointments();
        void clickDoctorWork();
        void clickFastPay();
        void clickMyFocus();
        void clickMyAddress();
        void clickPatientManager();
        void clickCharge();
        void clickPrivate();
        void clickService();
        void clickVersion();
        void clickChangePassword();
        /**
         * Takes an int type, so one handler can serve entries that have no dedicated click method.
         */
        void clickAction(int type);
        void clickFeedback();
        void clickHelp();
        //注销
        void clickLogout();
        /**
         * Each of the three toggle methods takes the new on or off state as a boolean.
         */
        void openDoctorNotify(boolean isOpen);
        void setUserInfo();

        void bindData();

        void openImgtext(boolean isOpen);

        void openVideo(boolean isOpen);
    }
}
