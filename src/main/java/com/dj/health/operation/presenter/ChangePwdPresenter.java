/*
 * Drives a change-password screen: on construction it starts fetching a password rule from the
 * server, and on completion it validates the three view fields before sending MD5 hex hashes of
 * the old and new passwords. The rule arrives asynchronously into pwdPattern, so if it has not
 * arrived or the request failed, check skips the rule step. On a successful change it shows a
 * toast, stores the new hash through LoginManager and closes the screen when the context is an
 * Activity.
 */
package com.dj.health.operation.presenter;

import android.app.Activity;
import android.content.Context;

import com.dj.health.bean.PwdPattern;
import com.dj.health.operation.inf.IChangePwdContract;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.ha.cjy.common.util.MD5Util;

import java.util.regex.Pattern;

import rx.Subscriber;

public class ChangePwdPresenter implements IChangePwdContract.IPresenter {

    private Context mContext;
    private IChangePwdContract.IView mView;
    private PwdPattern pwdPattern;

    public ChangePwdPresenter(Context context, IChangePwdContract.IView view){
        this.mContext = context;
        this.mView = view;
        // The rule request starts here so it can arrive before the user submits; until onNext
        // runs, pwdPattern stays null.
        getPwdPattern();
    }

    // 获取修改密码的正则表达式
    private void getPwdPattern(){
        try{
            HttpUtil.getPwdPattern().subscribe(new Subscriber() {
                @Override public void onCompleted() { }

                // Errors are dropped, leaving pwdPattern null, so validation then checks only
                // emptiness and that the two new entries are equal.
                @Override public void onError(Throwable e) { }

                @Override public void onNext(Object o) {
                    ResultInfo resultInfo = (ResultInfo) o;
                    pwdPattern = (PwdPattern) resultInfo.result;
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override public void clickComplete() {
        if(!check()){
           return;
        }
        try{
            // Both passwords go out as MD5 hex strings; the plain text typed into the view is not
            // sent by this call.
            HttpUtil.changePassword(MD5Util.toMd5Hex(mView.getOldPwd()), MD5Util.toMd5Hex(mView.getNewPwd())).subscribe(new Subscriber() {
                @Override public void onCompleted() { }

                @Override public void onError(Throwable e) { e.printStackTrace(); }

                @Override public void onNext(Object o) {
                    ToastUtil.showToast(mContext, "修改密码成功");
                    // The new password is read from the view again at success time, and its hash
                    // becomes the stored login password.
                    LoginManager.getInstance().savePassword(MD5Util.toMd5Hex(mView.getNewPwd()));
                    finish();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 结束Activity
    private void finish() {
        // Only an Activity context is closed; any other context leaves the screen open after a
        // successful change.
        if(mContext!=null && mContext instanceof Activity){
            ((Activity) mContext).finish();
        }
    }

    // 校验密码
    private boolean check() {
        // Checks run in order and the first failure shows its own message and stops, so at most
        // one toast appears per click.
        if(StringUtil.isEmpty(mView.getOldPwd())){
            ToastUtil.showToast(mContext, "请输入原密码");
            return false;
        }
        if(StringUtil.isEmpty(mView.getNewPwd())){
            ToastUtil.showToast(mContext, "请输入新密码");
            return false;
        }
        if(StringUtil.isEmpty(mView.getNewPwdAgain())){
            ToastUtil.showToast(mContext, "请再次输入新密码");
            return false;
        }
        if(!mView.getNewPwd().equals(mView.getNewPwdAgain())){
            ToastUtil.showToast(mContext, "两次输入的密码不一致");
            return false;
        }
        // Pattern.matches must match the whole string: with a rule of "[0-9]{6}", "123456" passes
        // while "1234567" fails and shows the rule's own message.
        if(pwdPattern!=null && pwdPattern.isIs_enabled()){
            String pwd = mView.getNewPwd();
            boolean flag = Pattern.matches(pwdPattern.getPwd_pattern(), pwd);
            if(!flag){
                ToastUtil.showToast(mContext, pwdPattern.getPwd_msg());
                return false;
            }
        }
        return true;
    }
}
