/*
 * Runs face verification through the Alipay app in three steps linked by the static requestInfo.
 * First, showDialog or showConfirmDialog stores the name, id number, purpose and return URL, and
 * its OK button calls gotoFaceCertify. That method checks that Alipay is installed, asks the
 * server to start a certification, keeps the returned certifyId in requestInfo and opens the
 * returned certifyUrl in Alipay through an alipays deep link. When control comes back,
 * faceCertifyCallback queries the result for the stored certifyId; a response marks the logged-in
 * user as certified, clears requestInfo and posts a success event on EventBus.
 */
package com.dj.health.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dj.health.R;
import com.dj.health.bean.FaceCertifyInfo;
import com.dj.health.bean.request.FaceCertifyRequestInfo;
import com.dj.health.constants.Event;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.utils.ToastUtil;
import com.dj.health.views.dialog.CustomCommonDialog;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import java.net.URLEncoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class AliFaceCertifyTool {
    //人脸认证完成后的回调地址
    public final static String refererUrl = "jyfy://health.faceback";
    /**
     * Holds the single pending certification shared by all methods; a new setCeritifyInfo
     * overwrites its fields, and it is cleared only after a result arrives.
     */
    private static FaceCertifyRequestInfo requestInfo;

    //跳转支付宝验证页面
    public static void toAliFace(Context context, FaceCertifyInfo faceCertifyInfo){
        if(faceCertifyInfo != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The certify URL is URL-encoded so it survives as the value of the url query
            // parameter inside the alipays link.
            intent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url="+ URLEncoder.encode(faceCertifyInfo.certifyUrl)));
            context.startActivity(intent);
        }
    }

    //请求人脸认证初始化
    private static void initFaceCertify(final Context context, final FaceCertifyRequestInfo faceCertifyRequestInfo){
        // Returns quietly, without a loading dialog, when setCeritifyInfo has not been called yet.
        if(faceCertifyRequestInfo == null) return;
        try{
            // The loading dialog shown here is dismissed on every exit path: onError, onNext, or a
            // synchronous exception caught below.
            LoadingDialog.show(context);
            HttpUtil.initFaceCertify(faceCertifyRequestInfo).subscribe(new Subscriber<ResultInfo<FaceCertifyInfo>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    LoadingDialog.dismiss();
                    e.printStackTrace();
                }

                @Override
                public void onNext(ResultInfo<FaceCertifyInfo> faceCertifyInfoResultInfo) {
                    LoadingDialog.dismiss();
                    if(faceCertifyInfoResultInfo != null){
                        FaceCertifyInfo faceCertifyInfo = faceCertifyInfoResultInfo.result;
                        if(faceCertifyRequestInfo != null) {
                            // Writing into the same object that requestInfo refers to is what lets
                            // faceCertifyCallback find this certifyId later.
                            faceCertifyRequestInfo.certifyId = faceCertifyInfo.certifyId;
                        }
                        toAliFace(context, faceCertifyInfo);
                    }
                }
            });
        }catch (Exception e){
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    //人脸认证结果查询
    private static void getFaceCertifyResult(final Context context, final String certifyId){
        try{
            LoadingDialog.show(context);
            // Any onNext counts as success; the contents of the response are not examined before
            // the user is marked certified.
            HttpUtil.getFaceCertifyResult(certifyId).subscribe(new Subscriber<ResultInfo>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    LoadingDialog.dismiss();
                    e.printStackTrace();
                }

                @Override
                public void onNext(ResultInfo resultInfo) {
                    LoadingDialog.dismiss();
                    ToastUtil.showToast(context, "人脸识别成功");
                    LoginManager.getInstance().getUser().isCertified = true;
                    // After clearing, further faceCertifyCallback calls do nothing until new
                    // parameters are set.
                    requestInfo = null;
                    EventBus.getDefault().post(new Event.FaceCertifyResultEvent(true));
                }
            });
        }catch (Exception e){
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    //显示确认人脸识别认证的弹窗
    public static void showDialog(Context context, String certName, String certNo, String useTo){
        // Uses the app's own refererUrl as the return address, whereas showConfirmDialog takes the
        // return URL and message from the caller.
        setCeritifyInfo(certName, certNo, useTo, refererUrl);
        CustomCommonDialog.showDialog(context, false)
                .bindData("温馨提示", context.getString(R.string.txt_face_certify_to_complete_hint))
                .setOkListener(v -> gotoFaceCertify(context));
    }

    //显示确认人脸识别认证的弹窗
    public static void showConfirmDialog(Context context, String certName, String certNo, String useTo, String returnUrl, String message){
        setCeritifyInfo(certName, certNo, useTo, returnUrl);
        CustomCommonDialog.showDialog(context, false)
                .bindData("温馨提示", message)
                .setOkListener(v -> gotoFaceCertify(context));
    }

    //设置人脸认证参数
    public static void setCeritifyInfo(String certName, String certNo, String useTo, String returnUrl){
        // The object is reused rather than replaced, so a certifyId from an earlier initialisation
        // survives until a result clears it.
        if(requestInfo == null){
            requestInfo = new FaceCertifyRequestInfo();
        }
        requestInfo.certName = certName;
        requestInfo.certNo = certNo;
        requestInfo.useTo = useTo;
        requestInfo.returnUrl = returnUrl;
    }

    //人脸识别认证
    public static void gotoFaceCertify(final Context context){
        // The install check happens before any network call, so without Alipay the server is never
        // asked to start a certification.
        if(hasInstallAlipay(context)) {
            initFaceCertify(context, requestInfo);
        }else{
            ToastUtil.showToast(context, "请先安装支付宝");
        }
    }

    //人脸识别认证完成回调
    public static void faceCertifyCallback(Context context){
        // Does nothing when no certification is pending, for example after a result has already
        // cleared requestInfo.
        if(requestInfo != null) {
            getFaceCertifyResult(context, requestInfo.certifyId);
        }
    }

    //判断支付宝是否安装
    public static boolean hasInstallAlipay(Context context)
    {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("alipays://"));
        // Alipay counts as installed when at least one activity can handle the alipays scheme.
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, PackageManager.GET_SIGNATURES);
        if (infos != null && infos.size() > 0)
        {
            return true;
        }
        return false;
    }
}
