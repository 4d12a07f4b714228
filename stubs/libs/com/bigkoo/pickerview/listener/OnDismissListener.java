// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by any registry here):
// told when the picker closes (the argument is the picker).
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
