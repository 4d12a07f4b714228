/*
 * Loads one test report's detail and opens its original file. bindData stores the report code and
 * patient id and requests the detail. The response is cached in respInfo and shown through
 * TestReportDetailActivity.refreshUI. findReportFile uses that cache to open the file as an image
 * or as a PDF, and does nothing before a detail has loaded.
 */
package com.dj.health.operation.presenter;

import android.content.Context;

import com.dj.health.bean.request.ReportRequestInfo;
import com.dj.health.bean.response.GetTestReportDetailRespInfo;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.ui.activity.TestReportDetailActivity;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 检查报告详情业务类
 *
 */
public class TestReportDetailPresenter {
    private Context mContext;
    private ReportRequestInfo reportRequestInfo;
    private GetTestReportDetailRespInfo respInfo;

    public TestReportDetailPresenter(Context context) {
        this.mContext = context;
    }

    public void bindData(ReportRequestInfo requestInfo) {
        this.reportRequestInfo = requestInfo;
        requestReportDetail();
    }

    /**
     * 请求检查报告详情
     */
    private void requestReportDetail() {
        try {
            // Without a request nothing is fetched and no loading dialog is shown.
            if (reportRequestInfo == null) return;
            LoadingDialog.show(mContext);
            HttpUtil.getTestReportDetail(reportRequestInfo.report_code, reportRequestInfo.patient_id)
                    .subscribe(new Subscriber<ResultInfo>() {
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(ResultInfo resultInfo) {
                            LoadingDialog.dismiss();
                            GetTestReportDetailRespInfo info = (GetTestReportDetailRespInfo) resultInfo.result;
                            // A missing result keeps any earlier respInfo, so findReportFile still
                            // opens the previous file.
                            if (info == null) {
                                ToastUtil.showToast(mContext, "查找不到数据");
                                return;
                            }
                            respInfo = info;
                            if (mContext != null && mContext instanceof TestReportDetailActivity) {
                                ((TestReportDetailActivity) mContext).refreshUI(info);
                            }
                        }
                    });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * 查看检测报告详情
     */
    public void findReportFile() {
        if (respInfo != null) {
            String originalFileType = respInfo.originalFileType;
            // "image" opens a one-element list at index 0, and an empty URL opens nothing. "pdf"
            // opens the URL directly. Any other type is ignored.
            if ("image".equals(originalFileType)) {
                //打开图片
                List<String> data = new ArrayList<>();
                if (!StringUtil.isEmpty(respInfo.originalFileUrl)) {
                    data.add(respInfo.originalFileUrl);
                }
                if (!Util.isCollectionEmpty(data)) {
                    IntentUtil.startShowImage(mContext, data, 0);
                }
            } else if ("pdf".equals(originalFileType)) {
                IntentUtil.startShowPdf(mContext, respInfo.originalFileUrl);
            }
        }
    }
}
