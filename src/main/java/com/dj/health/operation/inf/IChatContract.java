/*
 * Declares the contract for a chat room screen. The view hands the presenter its adapter,
 * RecyclerView, input field, countdown label and header and footer views. The presenter takes
 * reservation or room data plus click and send events. onDestory is declared alongside
 * IBasePresenter's members, so callers invoke it by that name.
 */
package com.dj.health.operation.inf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dj.health.adapter.ChatAdapter;
import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.DoctorInfo;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.response.GetRoomInfoRespInfo;

public interface IChatContract {

    interface IView {

        int getRootViewId();

        View getFooterView();

        View getTitleView();

        ChatAdapter getAdapter();

        RecyclerView getRecyclerView();

        void setPatientInfo(GetRoomInfoRespInfo data);

        void setDoctorInfo(DoctorInfo data);

        void setVoiceView();

        void openVoiceView(boolean isOpen);

        /**
         * Hands out the TextView itself, so the presenter writes countdown text straight to the
         * widget instead of through a setter.
         */
        TextView getCountdownView();

        EditText getEtView();
    }

    interface IPresenter extends IBasePresenter {
        /**
         * bindData is overloaded: this form takes a ReservationInfo, the next a
         * GetRoomInfoRespInfo, the same type setPatientInfo accepts.
         */
        void bindData(ReservationInfo data);

        void bindData(GetRoomInfoRespInfo data);

        void clickBack();

        void clickDetail();

        void clickDoctor();

        void clickPatient();

        void clickVoice();

        void clickPerscription();

        void clickPhrase();

        void clickAction(View view);

        void clickPlus();

        void clickSend();

        void sendMsg(String msg);

        void goPrescription();

        void onDestory();
    }
}
