// Stand-in for Matisse (com.zhihu.matisse, not served by any registry here):
// told when the 'original size' box is ticked or cleared (this picker has no such box).
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
