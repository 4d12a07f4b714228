/*
 * clickComplete takes no arguments, so its only input is the view's three password getters.
 */
package com.dj.health.operation.inf;

public interface IChangePwdContract {

    interface IView{
        String getOldPwd();
        String getNewPwd();
        String getNewPwdAgain();
    }

    interface IPresenter{
        void clickComplete();
    }
}
