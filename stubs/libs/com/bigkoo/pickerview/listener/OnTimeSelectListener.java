// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by any registry here):
// told the date picked when the submit button is pressed.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
