/*
 * Loads one check report by report code and patient id, caches the response, and opens its
 * original file on demand. bindData stores the request and fetches; a non-null result is kept in
 * respInfo and pushed to CheckReportDetailActivity when that is the context. findReportFile reads
 * only the cached response, so it does nothing until the load succeeds.
 */
package com.dj.health.operation.presenter;

import android.content.Context;

import com.dj.health.bean.request.ReportRequestInfo;
import com.dj.health.bean.response.GetCheckReportDetailRespInfo;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.ui.activity.CheckReportDetailActivity;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class CheckReportDetailPresenter {
    private Context mContext;
    private ReportRequestInfo reportRequestInfo;
    private GetCheckReportDetailRespInfo respInfo;

    public CheckReportDetailPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * A null request makes the fetch return before any dialog is shown.
     */
    public void bindData(ReportRequestInfo info) {

        this.reportRequestInfo = info;
        requestReportDetail();
    }

    /**
     * 获取详细的检查报告
     */
    private void requestReportDetail() {
        try {
            if (reportRequestInfo == null) {
                return;
            }
            LoadingDialog.show(mContext);
            HttpUtil.getCheckReportDetail(reportRequestInfo.report_code,reportRequestInfo.patient_id).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    LoadingDialog.dismiss();
                    ResultInfo resultInfo = (ResultInfo) o;
                    GetCheckReportDetailRespInfo detailRespInfo = (GetCheckReportDetailRespInfo) resultInfo.result;
                    // A null result shows a "no data found" toast and keeps any previously cached
                    // response.
                    if (detailRespInfo == null) {
                        ToastUtil.showToast(mContext, "查找不到数据");
                        return;
                    }
                    respInfo = detailRespInfo;
                    // The UI is refreshed only when the context is the detail activity; other
                    // contexts just cache the result.
                    if (mContext != null && mContext instanceof CheckReportDetailActivity) {
                        ((CheckReportDetailActivity) mContext).refreshUI(detailRespInfo);
                    }
                }
            });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * 点击查看图片或者pdf
     */
    public void findReportFile() {
        // An "image" file opens a one-image viewer at index 0, but only when the URL is non-empty;
        // a "pdf" passes the URL to the PDF viewer; any other type is ignored.
        if (respInfo != null) {
            String originFileType = respInfo.originalFileType;
            if ("image".equals(originFileType)) {
                List<String> imageList = new ArrayList<>();
                if (!StringUtil.isEmpty(respInfo.originalFileUrl)) {
                    imageList.add(respInfo.originalFileUrl);
                }
                if (!Util.isCollectionEmpty(imageList)) {
                    IntentUtil.startShowImage(mContext, imageList, 0);
                }
            } else if ("pdf".equals(originFileType)) {
                IntentUtil.startShowPdf(mContext, respInfo.originalFileUrl);
            }
        }
    }
}
