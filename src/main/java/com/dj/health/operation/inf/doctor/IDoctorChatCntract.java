/*
 * Contract for the doctor chat screen built from a slidable ViewPager of fragments and a
 * RadioGroup tab bar. The view exposes the timer and user-joined labels, the pager, tabs,
 * fragments and title action, and restyles a tab button when its selection changes. The presenter
 * switches tabs by index, handles the doctor, patient, finish, write-medical and back clicks,
 * binds room info, and must receive onDestory when the screen goes away.
 */
package com.dj.health.operation.inf.doctor;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.ha.cjy.common.ui.base.BaseFragment;
import com.ha.cjy.common.ui.widget.ViewPagerSlide;

import java.util.List;

/**
 * 医生聊天Fragment契约类
 *
 */
public interface IDoctorChatCntract {

    interface IView {
        TextView getTimeView();

        void setFinishView(boolean status);

        TextView getUserJoinedView();

        ViewPagerSlide getViewpager();

        RadioGroup getTabGroup();

        List<BaseFragment> getFragments();

        /**
         * Called per RadioButton with its new selection state, so a tab's look can follow which
         * page is checked.
         */
        void refreshTabUI(RadioButton rb, boolean isSelected);

        View getTitleAction();
    }

    interface IPresenter extends IBasePresenter {
        void check(int index);

        void clickAction(View view);

        /**
         * Both view and presenter declare getFragments, so either side can supply the pager's
         * fragment list.
         */
        List<BaseFragment> getFragments();

        void clickDoctor();

        void clickPatient();

        void clickFinish();

        void clickWriteMedical();

        void bindData(GetRoomInfoRespInfo info);

        /**
         * Takes the same parameters as Activity.onActivityResult, so a host can forward its
         * results straight through.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void clickBack();

        void onDestory();
    }

}
