/*
 * Declares a quick-chat screen. Its view supplies a question adapter next to the chat adapter,
 * plus header, footer, input field and voice panel controls. The presenter handles clicks and
 * sending.
 */
package com.dj.health.operation.inf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dj.health.adapter.CustomServiceQuestionAdapter;
import com.dj.health.adapter.FastChatAdapter;
import com.dj.health.base.IBasePresenter;

public interface IFastChatContract {

    interface IView {
        View getFooterView();
        View getTitleView();
        CustomServiceQuestionAdapter getQuestionAdapter();
        FastChatAdapter getAdapter();
        RecyclerView getRecyclerView();

        void setVoiceView();

        void openVoiceView(boolean isOpen);

        EditText getEtView();
    }

    interface IPresenter extends IBasePresenter {
        /**
         * Unlike the chat room contract, bindData here takes no arguments, and there is no
         * countdown view.
         */
        void bindData();
        void clickBack();
        void clickDetail();
        void clickDoctor();
        void clickPatient();
        void clickVoice();
        void clickPerscription();
        void clickAction(View view);
        void clickPlus();
        void clickSend();
        void sendMsg(String msg);
        void onDestory();
    }
}
