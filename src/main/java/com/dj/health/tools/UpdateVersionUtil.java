/*
 * Checks the server for a newer app build. getVersion requests version info, compares its
 * versionCode with the installed one from PackageUtil, and shows the update view when the server's
 * is higher. showToast is passed to the request and also decides whether an "up to date" toast
 * appears.
 */
package com.dj.health.tools;

import android.content.Context;

import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.JsonUtil;
import com.dj.health.utils.ToastUtil;
import com.ha.cjy.common.ui.update.UpdateVersionResultInfo;
import com.ha.cjy.common.ui.update.UpdateView;
import com.ha.cjy.common.util.app.PackageUtil;

public class UpdateVersionUtil {
    /**
     * 获取版本
     */
    public static void getVersion(final Context context, final boolean showToast) {
        try {
            HttpUtil.updateVersion(showToast)
                    .subscribe(new rx.Subscriber<ResultInfo<UpdateVersionResultInfo>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(ResultInfo<UpdateVersionResultInfo> result) {
                            if (result != null) {
                                UpdateVersionResultInfo resultInfo = result.result;
                                CLog.e("updateVersion", JsonUtil.objectToString(resultInfo));
                                if (resultInfo != null) {
                                    int versionCode = PackageUtil.getVersionCode(context);
                                    // The comparison is strictly greater: with installed 12,
                                    // server 13 shows the update view, while server 12 counts as
                                    // up to date.
                                    if (resultInfo.versionCode > versionCode) {
                                        UpdateView.show(context, resultInfo);
                                    } else {
                                        if (showToast) {
                                            ToastUtil.showToast(context, "当前为最新版本");
                                        }
                                    }
                                } else {
                                    // A response without version info is also reported as up to
                                    // date; a null response or an error shows nothing.
                                    if (showToast) {
                                        ToastUtil.showToast(context, "当前为最新版本");
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
