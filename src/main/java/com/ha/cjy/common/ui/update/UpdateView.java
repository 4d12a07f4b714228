/*
 * Builds the whole update dialog in its constructor from an UpdateVersionResultInfo. The
 * constructor hands the download details to UpdateVersionButton, which starts the download, and
 * listens for that button's progress broadcasts to fill the bar and text. The receiver is
 * registered at construction, not at show. It is unregistered on dismiss or on detach, whichever
 * comes first, and a flag makes sure this happens only once.
 */
package com.ha.cjy.common.ui.update;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ha.cjy.common.R;
import com.ha.cjy.common.ui.update.download.DownloadModel;
import com.ha.cjy.common.util.app.PackageUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 版本更新框：新版本号、更新内容、下载进度和下载/安装按钮。进度来自 UpdateVersionButton 发的
 * "updateVersionBroadcastFilter" 广播（状态 0 等待/连接，1 下载中，2 失败，3 可安装）。
 */
public class UpdateView extends Dialog implements View.OnClickListener {

    private ProgressBar progressBar;
    private TextView tvProgress;
    private BroadcastReceiver receiver;
    private boolean receiverRegistered;

    public static UpdateView show(Context context, UpdateVersionResultInfo info) {
        UpdateView view = new UpdateView(context, info);
        view.show();
        return view;
    }

    public UpdateView(Context context, UpdateVersionResultInfo info) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update_version_dialog_layout);
        // A forced update cannot be closed with the back key, and its cancel button is hidden
        // below; a touch outside never closes the dialog in either case.
        setCancelable(!info.isForce);
        setCanceledOnTouchOutside(false);

        ((TextView) findViewById(R.id.tv_update_title)).setText(getContext().getString(R.string.update_version_title, info.versionName == null ? "" : info.versionName));
        RecyclerView list = (RecyclerView) findViewById(R.id.update_content_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        // A null content list becomes an empty list, so the adapter always gets a list.
        list.setAdapter(new UpdateVersionContentAdapter(context, info.content == null ? new ArrayList<String>() : info.content));
        progressBar = (ProgressBar) findViewById(R.id.update_progress);
        tvProgress = (TextView) findViewById(R.id.tv_update_progress);
        View btnCancel = findViewById(R.id.btn_update_cancel);
        btnCancel.setVisibility(info.isForce ? View.GONE : View.VISIBLE);
        btnCancel.setOnClickListener(this);

        String packageName = PackageUtil.getPackageName(context);
        // For package a.b and versionCode 12 the file is external-storage-root/a.b/apk/a.b_12.apk,
        // so each version gets its own file name.
        String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + packageName + File.separator + "apk";
        String fileName = packageName + "_" + info.versionCode + ".apk";
        UpdateVersionButton button = (UpdateVersionButton) findViewById(R.id.btn_update);
        // The icon URL is empty and the callback is null, because progress reaches this dialog
        // only through the broadcast below.
        button.setDownloadInfo(DownloadModel.createDownloadInfo(info.downloadUrl, context.getString(R.string.app_name), packageName, "",
                saveDir, fileName, info.versionName, String.valueOf(info.versionCode), null));

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Missing extras read as 0, so an intent without a status counts as waiting and
                // only makes the progress views visible.
                int status = intent.getIntExtra("updateVersionBroadcastFilterStatusFlag", 0);
                int progress = intent.getIntExtra("updateVersionBroadcastFilterProgressNum", 0);
                // Any broadcast, including status 0, reveals the progress views, which stay
                // visible afterwards.
                progressBar.setVisibility(View.VISIBLE);
                tvProgress.setVisibility(View.VISIBLE);
                if (status == 1) {
                    progressBar.setProgress(progress);
                    tvProgress.setText(progress + "%");
                } else if (status == 2) {
                    // On failure the bar keeps the last progress it reached; only the text
                    // changes.
                    tvProgress.setText(R.string.update_version_download_failed);
                } else if (status == 3) {
                    progressBar.setProgress(100);
                    tvProgress.setText("100%");
                }
            }
        };
        // Registered on the dialog's context right away, so broadcasts sent before show() already
        // update the views.
        getContext().registerReceiver(receiver, new IntentFilter("updateVersionBroadcastFilter"));
        // Both the dismiss listener and onDetachedFromWindow unregister the receiver, and this
        // flag keeps the second call from unregistering it again, which Android rejects with
        // IllegalArgumentException.
        receiverRegistered = true;
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                unregisterReceiverIfNeeded();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is wired to this listener, so any click here closes the dialog.
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterReceiverIfNeeded();
    }

    private void unregisterReceiverIfNeeded() {
        if (receiverRegistered) {
            // The flag is cleared before the call, so a later call is skipped even if this
            // unregister throws.
            receiverRegistered = false;
            getContext().unregisterReceiver(receiver);
        }
    }
}
