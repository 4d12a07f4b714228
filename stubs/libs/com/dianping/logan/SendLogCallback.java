// Stand-in for Logan (com.dianping.logan, not served by any registry here):
// the upload's HTTP status (-1 when it could not be made) and the server's answer.
package com.dianping.logan;

public interface SendLogCallback {
    void onLogSendCompleted(int statusCode, byte[] data);
}
