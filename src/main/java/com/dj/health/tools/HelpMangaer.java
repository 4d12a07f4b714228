/*
 * Lazily created singleton that fetches page URLs from the server. The "center" and
 * "informed_consent" URLs are cached in helpUrl and infoUrl, which are written from request
 * callbacks, so the getters return null until a response arrives; init starts both fetches.
 * requestUrl also posts GetHelpUrlEvent. The survey, appeal and full-record methods hold no state
 * and either post an event or open a page through IntentUtil.startAppeal. Every result arrives as
 * raw Object and is cast to ResultInfo<String>.
 */
package com.dj.health.tools;

import android.content.Context;

import com.dj.health.constants.Event;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class HelpMangaer {
    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static HelpMangaer mInstance = null;

    private HelpMangaer() {
    }

    /**
     * Uses double-checked creation: once the instance exists, the unsynchronized check returns it
     * without taking the lock.
     */
    public static HelpMangaer getInstance() {
        if (mInstance == null) {
            synchronized (MetadataManager.class) {
                if (mInstance == null) {
                    mInstance = new HelpMangaer();
                }
            }
        }
        return mInstance;
    }

    /**
     * Both requests run independently, and no event is posted when they finish. Callers that need
     * to react to the result use requestUrl instead.
     */
    public void init() {
        initData("center");
        initData("informed_consent");
    }

    /**
     * Only the two known types are cached, and any other type is requested but its result is
     * discarded. A null resultInfo leaves the cache unchanged, while a non-null one with a null
     * result overwrites the cached value with null.
     */
    public void initData(final String type) {
        try {
            HttpUtil.getHelpUrl(type)
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object model) {
                            // This is an unchecked cast, so a response of another type throws
                            // ClassCastException here.
                            ResultInfo<String> resultInfo = (ResultInfo<String>) model;
                            if (resultInfo != null) {
                                if ("center".equals(type)) {
                                    helpUrl = resultInfo.result;
                                } else if ("informed_consent".equals(type)) {
                                    infoUrl = resultInfo.result;
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestUrl(final String type) {
        requestUrl(type, false);
    }

    /**
     * Works like initData but also posts GetHelpUrlEvent carrying the type, the URL and
     * showDialog, for any type including uncached ones. showDialog is only passed through in the
     * event.
     */
    public void requestUrl(final String type, final boolean showDialog) {
        try {
            HttpUtil.getHelpUrl(type)
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object model) {

                            ResultInfo<String> resultInfo = (ResultInfo<String>) model;

                            if (resultInfo != null) {
                                if ("center".equals(type)) {
                                    helpUrl = resultInfo.result;
                                } else if ("informed_consent".equals(type)) {
                                    infoUrl = resultInfo.result;
                                }

                                // The event is posted even when result is null, so subscribers
                                // receive a null URL in that case.
                                EventBus.getDefault().post(new Event.GetHelpUrlEvent(type, resultInfo.result, showDialog));
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until the first "center" response arrives.
     */
    private String helpUrl;//使用帮助链接

    /**
     * Null until the first "informed_consent" response arrives.
     */
    private String infoUrl;//知情书链接

    public String getHelpUrl() {
        return helpUrl;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    /**
     * Shows the loading dialog, then posts GetSurveyUrlEvent with the URL. A null resultInfo
     * closes the dialog without posting anything.
     */
    public void requestSurveyUrl(final Context mContext, final String mReservationId) {
        try {
            LoadingDialog.show(mContext);

            HttpUtil.getSurveyUrl(mReservationId)
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object model) {
                            // The dialog closes before the result is checked, so it closes on any
                            // emitted response.
                            LoadingDialog.dismiss();
                            ResultInfo<String> resultInfo = (ResultInfo<String>) model;

                            if (resultInfo != null) {
                                String url = resultInfo.result;

                                EventBus.getDefault().post(new Event.GetSurveyUrlEvent(url));
                            }
                        }
                    });

        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Opens the appeal page through IntentUtil.startAppeal with the fetched URL. title replaces
     * the default 退费申诉 only when it is non-empty, and a null response shows a toast instead.
     */
    public void requestAppealUrl(final Context mContext, final String mReservationId,String title) {
        try {
            LoadingDialog.show(mContext);

            HttpUtil.getAppealUrl(mReservationId)
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object model) {
                            LoadingDialog.dismiss();
                            ResultInfo<String> resultInfo = (ResultInfo<String>) model;

                            if (resultInfo != null) {
                                String dialogTitle = "退费申诉";
                                if (!StringUtil.isEmpty(title)) {
                                    dialogTitle = title;
                                }

                                CLog.e("申诉地址", resultInfo.result);

                                IntentUtil.startAppeal(mContext, dialogTitle, resultInfo.result, mReservationId);
                            } else {
                                ToastUtil.showToast(mContext, "获取数据异常");
                            }
                        }
                    });

        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Same flow as requestAppealUrl but against a different endpoint, always titled 全景病历 and
     * reusing the appeal screen.
     */
    public void requestAllMedicalUrl(final Context mContext, final String mReservationId,String title) {
        try {
            LoadingDialog.show(mContext);

            HttpUtil.getAllMedicalUrl(mReservationId)
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object model) {
                            LoadingDialog.dismiss();
                            ResultInfo<String> resultInfo = (ResultInfo<String>) model;

                            if (resultInfo != null) {
                                CLog.e("全景病历", resultInfo.result);
                                IntentUtil.startAppeal(mContext, "全景病历", resultInfo.result, mReservationId);
                            } else {
                                ToastUtil.showToast(mContext, "获取数据异常");
                            }
                        }
                    });

        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }
}
