package com.dj.health.tools.http;

import com.dj.drawbill.tools.http.ResultInfo;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.dj.health.DJHealthApplication;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.StringUtil;

import retrofit.HttpException;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The app's request transformers. Each runs the request on the io scheduler and delivers on the
 * main thread; the ResultInfo (or, ForJson, the plain answer) reaches onNext as it came. A 401
 * answer, before the subscriber's onError, renews the session by the held refresh token
 * (LoginManager.requestRefreshToken, which ends the login when that fails), or without one ends
 * the login (DealException.deal401).
 */
public class MyTransformerUtil {

    private static final Action1<Throwable> DEAL_401 = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
            if (e instanceof HttpException && ((HttpException) e).code() == 401) {
                if (StringUtil.isEmpty(LoginManager.getInstance().getRefreshToken())) DealException.deal401();
                else LoginManager.getInstance().requestRefreshToken();
            }
        }
    };

    /**
     * As the drawbill module's transformer (a failure closes the loading dialog and tells the user
     * why), plus the 401 handling; a 401 that the held refresh token renews tells nothing (a failed
     * renewal says the login ended, in LoginManager.requestRefreshToken).
     */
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
                                if (e instanceof HttpException && ((HttpException) e).code() == 401
                                        && !StringUtil.isEmpty(LoginManager.getInstance().getRefreshToken())) return;
                                ToastUtil.showToast(DJHealthApplication.getInstance(), com.dj.drawbill.tools.http.MyTransformerUtil.errorMessage(e));
                            }
                        })
                        .doOnError(DEAL_401);
            }
        };
    }

    /**
     * For background calls: a failure shows nothing.
     */
    public static <T> Observable.Transformer<ResultInfo<T>, ResultInfo<T>> applySchedulersNoVerifyNoToast() {
        return new Observable.Transformer<ResultInfo<T>, ResultInfo<T>>() {
            @Override
            public Observable<ResultInfo<T>> call(Observable<ResultInfo<T>> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(DEAL_401);
            }
        };
    }

    /**
     * For a host that answers plain JSON rather than a ResultInfo (the notice file); a failure
     * shows nothing.
     */
    public static <T> Observable.Transformer<T, T> applySchedulersNoVerifyForJson() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
