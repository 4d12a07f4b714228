package com.dj.drawbill.tools.http;

import com.google.gson.Gson;
import com.ha.cjy.common.ui.base.BaseApplication;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.ha.cjy.common.util.ToastUtil;

import retrofit.HttpException;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The request runs on the io scheduler and its result arrives on the main thread. "NoVerify": the
 * ResultInfo goes on to onNext as it came (success is not checked; callers read result). A failed
 * request closes the loading dialog and tells the user why (a 401 as an expired login, else the
 * server's error message when the body carries one), then reaches the subscriber's onError.
 */
public class MyTransformerUtil {

    public static <T> Observable.Transformer<ResultInfo<T>, ResultInfo<T>> applySchedulersNoVerify() {
        return new Observable.Transformer<ResultInfo<T>, ResultInfo<T>>() {
            @Override
            public Observable<ResultInfo<T>> call(Observable<ResultInfo<T>> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                LoadingDialog.dismiss();
                                ToastUtil.show(BaseApplication.getInstance(), errorMessage(e));
                            }
                        });
            }
        };
    }

    public static String errorMessage(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            if (httpException.code() == 401) {
                return "登录已失效，请重新登录";
            }
            try {
                // Error bodies are buffered by retrofit, so reading one here does no network work.
                ErrorResultInfo info = new Gson().fromJson(httpException.response().errorBody().string(), ErrorResultInfo.class);
                if (info != null && info.error != null && info.error.message != null) {
                    return info.error.message;
                }
            } catch (Exception ignored) {
            }
        }
        return "网络异常，请稍后重试";
    }
}
