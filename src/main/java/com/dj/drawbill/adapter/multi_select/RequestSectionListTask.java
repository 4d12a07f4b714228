/*
 * Loads the section tree from a bundled JSON asset on a background thread and hands the parsed
 * list to a callback on the main thread. A loading dialog is shown while it runs. AsyncTask fixes
 * the order: onPreExecute shows the dialog, doInBackground reads and parses, and onPostExecute
 * dismisses the dialog and delivers the result.
 */
package com.dj.drawbill.adapter.multi_select;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public class RequestSectionListTask extends AsyncTask<Void, Void, List<SectionFunctionInfo>> {
    private Context mContext;
    private LoadingDialog mLoadingDialog;
    private Callback mCallback;

    public RequestSectionListTask(Context mContext, Callback mCallback) {
        this.mContext = mContext;
        this.mCallback = mCallback;
        this.mLoadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected void onPreExecute() {
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    protected void onPostExecute(List<SectionFunctionInfo> sectionFunctionInfos) {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (mCallback != null) {
            mCallback.callback(sectionFunctionInfos);
        }
    }

    @Override
    protected List<SectionFunctionInfo> doInBackground(Void... aVoid) {
        // Copies the asset into memory in 4096-byte chunks, decodes it with the platform default
        // charset and parses it as a JSON array of section nodes.
        try {
            InputStream inputStream = mContext.getAssets().open("section_list.json");
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] bytes = new byte[4096];
            int len;
            while ((len = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, len);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
            String result = new String(outputStream.toByteArray());
            return JSON.parseArray(result, SectionFunctionInfo.class);
        } catch (Exception ignore) {
        }
        // A failure while opening, reading or parsing ends here, so the callback then receives an
        // empty immutable list.
        return Collections.emptyList();
    }

    public interface Callback {
        void callback(List<SectionFunctionInfo> sectionFunctionInfos);
    }
}
