/*
 * Downloads a PDF into a per-app folder on external storage and shows its pages in a ViewPager
 * through PdfRenderer. download names the file from the MD5 of its URL, so a URL whose file is
 * already readable opens at once. Otherwise the download callback broadcasts progress, failure or
 * completion as a DownloadResultInfo. The receiver registered in the constructor reposts it on
 * EventBus, and onDownloadCallback then updates the dialog or opens the finished file on the main
 * thread. Each instance registers a receiver and an EventBus subscriber, so onDestory has to be
 * called to release them.
 */
package com.dj.health.tools;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Environment;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;

import com.dj.health.DJHealthApplication;
import com.dj.health.adapter.PdfViewpagerAdapter;
import com.dj.health.bean.DownloadResultInfo;
import com.dj.health.constants.Event;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.ToastUtil;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.ha.cjy.common.ui.update.download.ApkDownloadInfo;
import com.ha.cjy.common.ui.update.download.DownloadModel;
import com.ha.cjy.common.util.MD5Util;
import com.ha.cjy.common.util.StringUtil;
import com.ha.cjy.common.util.app.PackageUtil;
import com.ha.cjy.common.util.download.BaseDownloadWorker;
import com.ha.cjy.common.util.download.kernel.BaseDownloadInfo;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description pdf工具
 */

public class PdfUtil {

    private final String TAG = PdfUtil.class.getSimpleName();

    /**
     * Computed once when the class loads, from the external storage root and the package name, in
     * the form "<root>/<package>/". FILE_PDF_DIR then appends "pdf/".
     */
    public static final String FILE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + PackageUtil.getPackageName(DJHealthApplication.getApp()) + File.separatorChar;
    public static final String FILE_PDF_DIR = FILE_DIR + "pdf" + File.separatorChar;
    private static final String PDF_DONWLOAD = "PDF_DONWLOAD";

    private LoadingDialog loadingDialog;
    private Context mContext;
    private ViewPager mPdfViewpager;
    private File mFile;
    /**
     * mRenderer and mDescriptor are owned as a pair: openRenderer replaces both and closeRenderer
     * closes both.
     */
    private PdfRenderer mRenderer;
    private ParcelFileDescriptor mDescriptor;
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Kept only so onDestory can stop the download; it stays null if no download was started.
     */
    private ApkDownloadInfo downloadInfo;

    public PdfUtil(Context context, ViewPager pdfViewpager) {
        this.mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A null extra still produces an event, and onDownloadCallback catches the
                // resulting exception.
                DownloadResultInfo resultInfo = intent.getParcelableExtra("data_info");
                EventBus.getDefault().post(new Event.DownloadFileEvent(resultInfo));
            }
        };

        this.mContext = context;
        this.mPdfViewpager = pdfViewpager;

        // The receiver accepts only senders holding "<package>.permission", with this name built
        // from the package name.
        String permission = PackageUtil.getPackageName(mContext) + ".permission";
        mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(PDF_DONWLOAD), permission, null);
        // Registering makes onDownloadCallback a subscriber. Every live PdfUtil receives every
        // DownloadFileEvent, not only the events for its own download.
        EventBus.getDefault().register(this);
    }

    /**
     * 下载pdf
     *
     * @param downloadUrl
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void download(String downloadUrl) {
        String filePath = PdfUtil.FILE_PDF_DIR;
        String suffix = StringUtil.getSuffix(downloadUrl);
        // The name is the MD5 text of the whole URL plus "." and the suffix. The same URL
        // therefore always maps to the same file, and any change to the URL, such as a different
        // query string, gives a new name.
        String fileName = MD5Util.md5(downloadUrl);
        String fullFileName = fileName + "." + suffix;
        CLog.e(TAG, "文件下载地址：" + downloadUrl);
        CLog.e(TAG, "文件存储地址：" + filePath + fullFileName);
        mFile = new File(filePath + fullFileName);
        // canRead is false for a missing file, which is what makes this the downloaded-or-not
        // test.
        if (mFile.canRead()) {
            openPdf();
        } else {
            // 不可读，则表示没有下载
            loadingDialog = LoadingDialog.showLoading(mContext, true);
            loadingDialog.setMessage("下载中...");
            PdfDownloadCallback pdfDownloadCallback = new PdfDownloadCallback();
            // Saved under the name the check above looks for. The completion event opens the path
            // the downloader reports, not mFile.
            downloadInfo = DownloadModel.createDownloadInfo(downloadUrl, "", "", "", filePath, fullFileName, "", null, pdfDownloadCallback);
            DownloadModel.startDownload(mContext, downloadInfo);
        }
    }

    /**
     * 创建一个渲染器，并渲染
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void openPdf() {
        // mRenderer is null if opening fails with an IOException, so the adapter is set only when
        // a renderer exists and is cleared otherwise.
        openRenderer();
        if (mRenderer != null) {
            PdfViewpagerAdapter pdfViewpagerAdapter = new PdfViewpagerAdapter(mContext, mRenderer);
            mPdfViewpager.setAdapter(pdfViewpagerAdapter);
        } else {
            mPdfViewpager.setAdapter(null);
        }
    }

    /**
     * Sets up a {@link PdfRenderer} and related resources.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void openRenderer() {
        try {
            // Any earlier renderer and descriptor are closed first, so reopening after a download
            // does not leave the previous file open.
            closeRenderer();
            // Both fields are nulled before opening, so a failed open leaves them null rather than
            // pointing at closed objects; openPdf relies on that.
            mRenderer = null;
            mDescriptor = null;
            mDescriptor = ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.MODE_READ_ONLY);

            if (mDescriptor != null) {
                mRenderer = new PdfRenderer(mDescriptor);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // IOException covers both a file that cannot be opened and content that PdfRenderer
            // rejects. Runtime exceptions are not caught here and reach the caller.
            ToastUtil.showToast(mContext, "打开文件失败");
        }
    }

    /**
     * Closes the {@link PdfRenderer} and related resources.
     */
    private void closeRenderer() {
        try {
            if (mRenderer != null) {
                // The renderer is closed before its descriptor. One IOException skips the rest of
                // this block, but both fields are still reset by openRenderer.
                mRenderer.close();
            }
            if (mDescriptor != null) {
                mDescriptor.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onDownloadCallback(Event.DownloadFileEvent event) {
        if (event != null) {
            try {
                DownloadResultInfo resultInfo = event.downloadResultInfo;
                // A null resultInfo throws here; the catch below only prints it.
                boolean isFailed = resultInfo.isFailed;
                int progress = resultInfo.progress;
                String filePath = resultInfo.filePath;
                // On failure the dialog is dismissed and nothing is opened; mFile keeps the path
                // chosen in download.
                if (isFailed) {
                    LoadingDialog.dismissLoading();
                    ToastUtil.showToast(mContext, "下载文件失败");
                } else {
                    // Only an event that carries a filePath opens the file at filePath; any
                    // other event updates the dialog text.
                    if (filePath == null) {
                        if (loadingDialog != null) {
                            // For example, progress 42 shows "下载中...42%".
                            loadingDialog.setMessage("下载中..." + progress + "%");
                        }
                    } else {
                        LoadingDialog.dismissLoading();
                        ToastUtil.showToast(mContext, "下载文件成功");
                        // The reported path replaces mFile before opening, so later reopens use
                        // it.
                        mFile = new File(filePath);
                        openPdf();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onDestory() {
        // The renderer is closed first, then any download is stopped, then both registrations are
        // undone. unregisterReceiver throws for a receiver that is no longer registered, so this
        // must run only once per instance.
        closeRenderer();
        if (downloadInfo != null) {
            DownloadModel.stopDownload(mContext, (BaseDownloadInfo) downloadInfo);
        }
        mContext.unregisterReceiver(mBroadcastReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Static, so it holds no reference to a PdfUtil and reports only through an app-wide
     * broadcast. Its Parcelable members let it be written to a Parcel together with its current
     * result.
     */
    private static class PdfDownloadCallback implements BaseDownloadWorker.DownloadCallBack {

        private final String TAG = PdfDownloadCallback.class.getSimpleName();
        /**
         * One result object is reused and changed for every event of a download, so values set
         * earlier, such as totalSize or progress, carry over into later broadcasts.
         */
        private DownloadResultInfo resultInfo;

        public PdfDownloadCallback() {
            createResultInfo();
        }

        protected PdfDownloadCallback(Parcel in) {
            // Only the result is restored; TAG comes back through its field initializer.
            resultInfo = in.readParcelable(DownloadResultInfo.class.getClassLoader());
        }

        @Override
        public void onDownloadStart(String url, long size) {
            CLog.e(TAG, "开始下载。。。");
        }

        @Override
        public void onDownloadWait(String url) {
            CLog.e(TAG, "onDownloadWait");
        }

        @Override
        public void onDownloadWorking(String url, long size, long downloadedSize, int progress) {
            CLog.e(TAG, "下载中，文件大小：" + size + "，已经下载了" + downloadedSize + "，进度=" + progress);
            // Creates the object only when none exists, which covers the Parcel constructor path
            // where readParcelable can give null.
            createResultInfo();
            resultInfo.isFailed = false;
            resultInfo.totalSize = size;
            resultInfo.downloadSize = downloadedSize;
            resultInfo.progress = progress;
            onDownloadResult();
        }

        @Override
        public void onDownloadPausing(String url) {
            CLog.e(TAG, "onDownloadPausing");
        }

        @Override
        public void onDownloadPaused(String url) {
            CLog.e(TAG, "onDownloadPaused");
        }

        @Override
        public void onDownloadCanceling(String url) {
            CLog.e(TAG, "onDownloadCanceling");
        }

        @Override
        public void onDownloadCanceled(String url) {
            CLog.e(TAG, "onDownloadCanceled");
        }

        @Override
        public void onDownloadFailed(String url) {
            CLog.e(TAG, "下载失败。。。");
            createResultInfo();
            // Only isFailed is set; any progress values from earlier events stay in the object.
            resultInfo.isFailed = true;
            onDownloadResult();
        }

        @Override
        @SuppressLint("NewApi")
        public void onDownloadCompleted(String url, String destFilePath, long fileSize) {
            CLog.e(TAG, "下载成功,文件路径：" + destFilePath);
            createResultInfo();
            resultInfo.isFailed = false;
            // onDownloadCallback treats a non-null filePath as completion.
            resultInfo.filePath = destFilePath;
            onDownloadResult();
        }

        private void createResultInfo() {
            if (resultInfo == null) {
                resultInfo = new DownloadResultInfo();
            }
        }

        private void onDownloadResult() {
            // Delivered to receivers registered for PDF_DONWLOAD. The PdfUtil receiver accepts it
            // only from senders holding the permission named in the constructor.
            Intent intent = new Intent(PDF_DONWLOAD);
            intent.putExtra("data_info", resultInfo);
            DJHealthApplication.getApp().sendBroadcast(intent);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(resultInfo, flags);
        }

        /**
         * The creator rebuilds the callback through the Parcel constructor.
         */
        public static final Parcelable.Creator<PdfDownloadCallback> CREATOR = new Parcelable.Creator<PdfDownloadCallback>() {
            @Override
            public PdfDownloadCallback createFromParcel(Parcel in) {
                return new PdfDownloadCallback(in);
            }

            @Override
            public PdfDownloadCallback[] newArray(int size) {
                return new PdfDownloadCallback[size];
            }
        };
    }
}
