/*
 * Uploads files to Qiniu storage through one lazily created shared UploadManager, using the static
 * token for every upload. Each upload call builds a completion handler and a progress handler that
 * log events and forward them to an optional UploadCallback.
 */
package com.dj.health.tools.qny;

import com.dj.drawbill.utils.CLog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

public class QnyManager {
    private final String TAG = QnyManager.class.getSimpleName();
    /**
     * Read on every put, so assigning it changes the token used by later uploads.
     */
    public static String UPLOAD_TOKEN = "xxxxx:xxxxx:xxxxx";

    //单例
    private static QnyManager mInstance;

    private UploadManager uploadManager;

    private QnyManager(){
        init();
    }

    public static QnyManager getInstance() {
        if (mInstance == null) {
            synchronized (QnyManager.class) {
                // The inner check stops two threads that both passed the outer check from each
                // creating an instance.
                if (mInstance == null) {
                    mInstance = new QnyManager();
                }
            }
        }
        return mInstance;
    }

    private void init(){
        createIfEmpty();
    }
    private void createIfEmpty(){
        if(uploadManager==null){
            uploadManager = new UploadManager();
        }
    }


    /**
     * With no callback, the outcome and progress are only logged.
     */
    public void upload( String data ,String key) {
        upload(data,key,null);
    }
    public void upload(String data, String key, final UploadCallback callback){
        createIfEmpty();
        //	Json返回响应
        UpCompletionHandler completionHandler = new UpCompletionHandler() {
            public void complete(String key, ResponseInfo info, JSONObject response) {
                CLog.i(TAG,""+key+",\r\n "+info+",\r\n "+response);
                // A non-OK response goes to onFailed with the HTTP status code and the SDK's error
                // text.
                if (info.isOK()) {
                    if(callback!=null){
                        callback.onSuccess();
                    }
                }else{
                    if(callback!=null){
                        callback.onFailed(info.statusCode,info.error);
                    }
                }
            }
        };

        //	进度操作
        UpProgressHandler progressHandler = new UpProgressHandler() {
            public void progress(String key, double percent) {
                CLog.i(TAG,""+key+": "+percent);
                if(callback!=null){
                    callback.onProgress(percent);
                }
            }
        };

        // Only the progress handler is supplied; the other option slots are null or false.
        UploadOptions uploadOptions = new UploadOptions(null, null, false, progressHandler, null);

        // The String overload of put treats data as a local file path, and key names the stored
        // object.
        uploadManager.put(data, key, UPLOAD_TOKEN, completionHandler, uploadOptions);
    }
}
