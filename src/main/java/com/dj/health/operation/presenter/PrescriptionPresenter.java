/*
 * Loads the prescription list for one id and hands it to the view. bindData stores the id, context
 * and view and requests at once; requestData shows a loading dialog, fetches through HttpUtil and,
 * on a non-null result, dismisses the dialog and passes result.result to the view as a List.
 */
package com.dj.health.operation.presenter;

import android.content.Context;

import com.dj.health.operation.inf.IPrescription;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import java.util.List;

import rx.Subscriber;

public class PrescriptionPresenter implements IPrescription.IPresenter{

    private IPrescription.IView mView;
    private Context mContext;
    String id;

    /**
     * No event subscriptions are held here, so both lifecycle hooks do nothing.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void bindData(String id, Context context, IPrescription.IView view) {
        this.id = id;
        this.mContext = context;
        this.mView = view;
        requestData();
    }

    @Override
    public void requestData() {
        try{
            LoadingDialog.show(mContext);
            HttpUtil.getPrescriptionList(id).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {
                    // The dialog is dismissed before the null check, so an empty result still
                    // closes it.
                    LoadingDialog.dismiss();
                    ResultInfo result = (ResultInfo) o;
                    if(result != null){
                        List infos = (List) result.result;
                        mView.setData(infos);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
