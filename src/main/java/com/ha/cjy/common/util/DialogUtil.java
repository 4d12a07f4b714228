/*
 * Builds and immediately shows a non-cancelable alert dialog with a positive button and an
 * optional negative button, then returns the builder it used.
 */
package com.ha.cjy.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

  /**
   * Synchronized on the class, so concurrent calls build dialogs one at a time. The shown
   * AlertDialog is not returned, and calling show on the returned builder again creates a second
   * dialog.
   */
  public static synchronized AlertDialog.Builder showDialog(Context context, int style, String title, String msg, DialogInterface.OnClickListener clickListener, String btnOK, DialogInterface.OnClickListener negativeListener, String btnNo) {
    AlertDialog.Builder dialogBuilder;
    // A style of 0 means no theme override, so the context's default dialog theme applies.
    if (style != 0) {
      dialogBuilder = new AlertDialog.Builder(context, style);
    } else {
      dialogBuilder = new AlertDialog.Builder(context);
    }
    dialogBuilder.setTitle(title);
    dialogBuilder.setMessage(msg);
    // A back press or a touch outside cannot dismiss the dialog; only its buttons can.
    dialogBuilder.setCancelable(false);
    dialogBuilder.setPositiveButton(btnOK, clickListener);
    // The negative button is added only for a non-null, non-empty label. Without a listener, it
    // simply dismisses the dialog.
    if (null != btnNo && !"".equals(btnNo)) {
      if (negativeListener != null) {
        dialogBuilder.setNegativeButton(btnNo, negativeListener);
      } else {
        dialogBuilder.setNegativeButton(btnNo, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
      }
    }
    dialogBuilder.show();
    return dialogBuilder;
  }
}
