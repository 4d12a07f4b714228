/*
 * Callback for a time picker: result receives the chosen time as a string, while cancel and
 * dismiss report cancelling and the window closing.
 */
package com.dj.health.tools;

public interface SelectTimeResultCallback {

    public void result(String time);

    /**
     * 取消
     */
    public void cancel();

    /**
     * 关闭窗口
     */
    public void dismiss();
}
