/*
 * Drives a top-up screen: it loads the user's patients, picks one, shows that patient's balance
 * and starts an Alipay or WeChat payment for the entered amount. Construction hooks the list click
 * and requests the patient list, whose response picks the current patient (the one matching
 * info.patientId when bindData ran first, otherwise the first) and then fetches the balance.
 * subscribe and unsubscribe register this object with EventBus so onPayResultEvent receives
 * payment outcomes and refreshes the balance after a success. The pay type set by clickPayType
 * decides how PaySubscriber hands the server's callback to PayManager.
 */
package com.dj.health.operation.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.R;
import com.dj.health.bean.PatientInfo;
import com.dj.health.bean.response.GetMoneyUrlRespInfo;
import com.dj.health.bean.response.PayRespInfo;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.IChargeContract;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.tools.pay.PayManager;
import com.dj.health.tools.pay.PayModel;
import com.dj.health.utils.JsonUtil;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class ChargePresenter implements IChargeContract.IPresenter {

    private IChargeContract.IView mView;
    private PatientInfo mCurrentPatient;
    /**
     * Set by bindData; its patientId picks the preselected patient and its difference prefills the
     * amount.
     */
    private GetMoneyUrlRespInfo info;
    private Context context;
    private String amount = "";

    /**
     * Stays null until clickPayType runs; with no type chosen the charge is still sent, but
     * PaySubscriber starts neither payment.
     */
    private String mPayType;

    public ChargePresenter(IChargeContract.IView view, Context context){
        this.mView = view;
        this.context = context;
        initData();
    }

    private void initData() {
        mView.getPatientAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PatientInfo patientInfo = (PatientInfo) adapter.getData().get(position);
                mCurrentPatient = patientInfo;
                // The row is marked and the view reset before that patient's balance is fetched.
                mView.getPatientAdapter().setSelectPosition(position);
                mView.reset();
                getMoney();
            }
        });
        requestPatientListData();
    }

    @Override
    public void bindData(GetMoneyUrlRespInfo info) {
        this.info = info;
        if(info!=null){
            // The difference is rounded before display, e.g. 12.5 shows as "13".
            mView.setEtText("" + Math.round(info.difference));
        }
    }

    private void requestPatientListData(){
        try{
            // This dialog is dismissed by GetMyPatientListSubscriber, or here if the call throws.
            LoadingDialog.show(context);
            HttpUtil.getMyPaitientList(LoginManager.getInstance().getAccessToken(), "").subscribe(new GetMyPatientListSubscriber());
        }catch (Exception e){
            e.printStackTrace();
            LoadingDialog.dismiss();
        }
        
    }

    private void getMoney() {
        // With no patient chosen yet, no balance request is made.
        if(mCurrentPatient==null){
            return;
        }
        try{
            HttpUtil.getBalance(mCurrentPatient.id+"").subscribe(new GetMoneySubscriber());
        }catch (Exception e){
            e.printStackTrace();
            LoadingDialog.dismiss();
        }
        
    }

    class GetMyPatientListSubscriber extends Subscriber{
        @Override public void onCompleted() { }

        @Override public void onError(Throwable e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }

        @Override public void onNext(Object o) {
            LoadingDialog.dismiss();
            ResultInfo resultInfo = (ResultInfo) o;
            if(resultInfo!=null){
                List<PatientInfo> list = (List<PatientInfo>) resultInfo.result;
                mView.getPatientAdapter().setNewData(list);
                // An empty or null list leaves mCurrentPatient unchanged and fetches no balance.
                if(!Util.isCollectionEmpty(list)){
                    if(info==null){ mCurrentPatient = list.get(0); }else{
                        PatientInfo _info = new PatientInfo();
                        // A probe holding only the id is built because indexOf compares with
                        // equals, so a match depends on how PatientInfo defines equality.
                        _info.id = Integer.valueOf(info.patientId);
                        int position = list.indexOf(_info);
                        // E.g. a patientId absent from the list gives -1 and the first patient is
                        // used instead.
                        if(position >= 0){
                            mCurrentPatient = list.get(position);
                        }else{
                            mCurrentPatient = list.get(0);
                        }

                    }
                    getMoney();
                }
            }
        }
    }

    class GetMoneySubscriber extends Subscriber{
        @Override public void onCompleted() { }

        @Override public void onError(Throwable e) { e.printStackTrace(); }

        @Override public void onNext(Object o) {
            LoadingDialog.dismiss();
            ResultInfo resultInfo = (ResultInfo) o;
            if(resultInfo!=null){
                GetMoneyUrlRespInfo respInfo = (GetMoneyUrlRespInfo) resultInfo.result;
                // The balance is shown as plain string concatenation, with no formatting.
                mView.refreshRestMoney(""+respInfo.balance);
            }
        }
    }

    @Override public void subscribe() {
        // Must be called for onPayResultEvent to receive events, and must be paired with
        // unsubscribe.
        EventBus.getDefault().register(this);
    }

    @Override public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }


    // 点击支付类型
    @Override
    public void clickPayType(String mPayType) {
        this.mPayType = mPayType;
        mView.setSelectPay(mPayType);
    }

    // 点击充值
    @Override public void clickCharge() {
        if(!checkData()){
            return;
        }
        charge();
    }

    private void charge() {
        if(mCurrentPatient==null){
            return;
        }
        try {
            // The amount is read from the view at the moment of charging; checkData has only
            // ensured it is not empty.
            amount = mView.getInputMoney();
            LoadingDialog.show(context);
            HttpUtil.charge(mCurrentPatient.id, 0, amount, mPayType).subscribe(new PaySubscriber());
        }catch (Exception e){
            e.printStackTrace();
            LoadingDialog.dismiss();
        }
        
    }

    @Override public void selectNumber(int number) {
        mView.setEtText(""+number);
    }

    // 输入框内容改变
    @Override public void inputChange(String s) {
        if(StringUtil.isEmpty(s)){
            ToastUtil.showToast(context, context.getString(R.string.txt_select_money_hint));
        }else{
            // Zero or negative clears the field, e.g. "0" shows the minimum-amount toast and
            // empties the box; an empty string shows the select-amount hint instead.
            int change = Integer.valueOf(s);
            if(change <= 0){
                ToastUtil.showToast(context, context.getString(R.string.txt_input_money_min));
                mView.setEtText("");
            }
        }
    }

    // 校验数据
    private boolean checkData() {
        String selectMoney = mView.getInputMoney();
        // Only emptiness is checked here; rejecting zero or negative values is left to
        // inputChange.
        if(StringUtil.isEmpty(selectMoney)){
            ToastUtil.showToast(context, context.getString(R.string.txt_select_money_hint));
            return false;
        }
        return true;
    }


    /**
     * MAIN thread mode delivers the event on the main thread, where the toasts are shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(Event.PayResultEvent event){
        if(null == event){ return; }
        switch (event.result)
        {
            // Of the three known results, only success refreshes the balance; failure and cancel
            // just show a toast.
            case 1:
                // 支付成功
                ToastUtil.showToast(context, "支付成功");
                getMoney();
                break;
            case 2:
                // 支付失败
                ToastUtil.showToast(context, "支付失败");
                break;
            case 3:
                // 取消支付
                ToastUtil.showToast(context, "取消支付");
                break;
            default:
                break;
        }
    }

    class PaySubscriber extends Subscriber{
        @Override public void onCompleted() { }

        @Override public void onError(Throwable e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }

        @Override public void onNext(Object o) {
            LoadingDialog.dismiss();
            ResultInfo resultInfo = (ResultInfo) o;
            if(resultInfo!=null){
                PayRespInfo info = (PayRespInfo) resultInfo.result;
                String callback = info.callback;
                // ALI_APP passes the callback string to aliPay with the context cast to Activity;
                // WX_APP first parses the callback JSON into ReturnDataBean for wxPay; any other
                // type does nothing after the dialog closes.
                if("ALI_APP".equals(mPayType)){
                    PayManager.getInstance().aliPay((Activity)context, callback);
                }else if("WX_APP".equals(mPayType)){
                    PayModel.ReturnDataBean dataBean = (PayModel.ReturnDataBean) JsonUtil.parsData(callback, PayModel.ReturnDataBean.class);
                    PayManager.getInstance().wxPay(dataBean);
                }
            }
        }
    }
}
