/*
 * Contract for writing a medical record. The view holds paired setters and getters for subject,
 * current and past illness, body check, fuzhu check, result and advice, plus a diagnosis area
 * built from DiagInfo views. The presenter saves or deletes single diagnoses, submits or backs
 * out, tracks whether anything changed, and is bound to room info.
 */
package com.dj.health.operation.inf.doctor;

import android.widget.RelativeLayout;

import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.DiagInfo;
import com.dj.health.bean.response.GetRoomInfoRespInfo;

import java.util.List;

public interface IWriteMedicalContract {

    interface IView {

        void setSubject(String subject);

        void setCurrentIllness(String currentIllness);

        void setPastIllness(String pastIllness);

        void setBodyCheck(String bodyCheck);

        void setFuzhuCheck(String fuzhuCheck);

        /**
         * Takes com.dj.drawbill.bean.DiagInfo, a different type from the imported
         * com.dj.health.bean.DiagInfo that the other diagnosis methods use.
         */
        void setDiagnose(com.dj.drawbill.bean.DiagInfo info);

        void setResult(String result);

        void setAdvise(String advise);

        String getSubject();

        String getCurrentIllness();

        String getPastIllness();

        String getBodyCheck();

        String getFuzhuCheck();

        /**
         * The diagnosis is read back as a String, though it is set from a DiagInfo object.
         */
        String getDiagnose();

        String getResult();

        String getAdvise();

        RelativeLayout getDiagnoseLayout();

        boolean isDiagnoseShow();

        void showDiagnose(boolean show);

        /**
         * Builds one diagnosis view, and isLast marks the final entry in a sequence.
         */
        void createDiagnoseView(DiagInfo info, boolean isLast);

        void removeDiagnoseView(DiagInfo info);

        void showAddButton();

        void clearDiagnose();

        void setNumber(int count);

        /**
         * Fills the diagnosis area from a whole list at once, where createDiagnoseView adds a
         * single entry.
         */
        void bindDiagData(List<DiagInfo> diagInfos);
    }

    interface IPresenter extends IBasePresenter {

        void clickBack();

        void clickSubmit();

        void clickSave(DiagInfo info);

        void clickDelete(DiagInfo info);

        /**
         * Records whether the form has been edited.
         */
        void setChange(boolean isChange);

        void bindData(GetRoomInfoRespInfo info);
    }
}
