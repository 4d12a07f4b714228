package com.ha.cjy.common.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog of the app. The static calls work on the dialog shown last: showing a
 * dialog for another context closes the earlier one, and dismiss() closes the one shown last.
 * show/showLoading/showDialog and dismiss/hideLoading/dismissLoading/dismissDialog are the same
 * calls under the names their callers use.
 */
public class LoadingDialog {

    private static final String DEFAULT_MESSAGE = "加载中...";

    private static LoadingDialog current;

    private final Context context;
    private final ProgressDialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
        dialog = new ProgressDialog(context);
        dialog.setMessage(DEFAULT_MESSAGE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The dialog for this context, made if the current one belongs to another; not shown yet.
     */
    public static LoadingDialog getInstance(Context context) {
        if (current == null || current.context != context) {
            dismiss();
            current = new LoadingDialog(context);
        }
        return current;
    }

    /**
     * Shows the default message; cancelable says whether the back key may close it.
     */
    public static LoadingDialog showLoading(Context context, boolean cancelable) {
        LoadingDialog loadingDialog = getInstance(context);
        loadingDialog.dialog.setCancelable(cancelable);
        loadingDialog.setMessage(DEFAULT_MESSAGE);
        loadingDialog.show();
        return loadingDialog;
    }

    public static LoadingDialog show(Context context) {
        return showLoading(context, false);
    }

    public static LoadingDialog showLoading(Context context) {
        return showLoading(context, false);
    }

    public static LoadingDialog showDialog(Context context) {
        return showLoading(context, false);
    }

    public static void dismiss() {
        if (current != null) {
            try {
                if (current.dialog.isShowing()) {
                    current.dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The screen it was shown on is already gone.
            }
            current = null;
        }
    }

    public static void hideLoading() {
        dismiss();
    }

    public static void dismissLoading() {
        dismiss();
    }

    public static void dismissDialog() {
        dismiss();
    }

    /**
     * Shows this dialog, closing another one shown before.
     */
    public void show() {
        if (current != this) {
            dismiss();
            current = this;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void show(String message) {
        setMessage(message);
        show();
    }

    public LoadingDialog setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    public LoadingDialog bindData(String message) {
        return setMessage(message);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
