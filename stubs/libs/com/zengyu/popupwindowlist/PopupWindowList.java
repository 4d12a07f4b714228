// Stand-in for PopupWindowList (com.zengyu.popupwindowlist, not served by any registry here): a
// popup list of strings at an anchor view; a tap on a row goes to the item click listener, which
// may be set before or after show().
package com.zengyu.popupwindowlist;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.List;

public class PopupWindowList {
    private final Context context;
    private final ListPopupWindow popup;
    private AdapterView.OnItemClickListener listener;

    public PopupWindowList(Context context) {
        this.context = context;
        popup = new ListPopupWindow(context);
        popup.setContentWidth((int) (140 * context.getResources().getDisplayMetrics().density));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) listener.onItemClick(parent, view, position, id);
            }
        });
    }

    public void setAnchorView(View anchor) {
        popup.setAnchorView(anchor);
    }

    public void setItemData(List<String> data) {
        popup.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, data));
    }

    public void setModal(boolean modal) {
        popup.setModal(modal);
    }

    public void show() {
        popup.show();
    }

    public void hide() {
        popup.dismiss();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }
}
