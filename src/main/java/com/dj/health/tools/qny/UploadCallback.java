/*
 * Listener for an upload's success, progress, and failure status.
 */
package com.dj.health.tools.qny;

public interface UploadCallback {
    void onSuccess();
    void onProgress(double percent);
    void onFailed(int code, String err);
}
