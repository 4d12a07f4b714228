/*
 * Builds a bottom payment picker popup with three payment choices and a cancel button. It has no
 * callback fields, so a choice leaves only as a PayTypeEvent on the default EventBus. Init runs
 * once from the constructor: it inflates the layout, wires the buttons, then sets the window size,
 * animation and touch handling. Callers only need to construct the popup and show it.
 */
package com.dj.health.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dj.health.R;
import com.dj.health.constants.Event;

import org.greenrobot.eventbus.EventBus;

public class PayPopupWindow extends PopupWindow {
    private Context mContext;
    private View mView;
    private final static String TAG = PhotoPopupWindow.class.getSimpleName();

    /**
     * The Activity is kept as mContext only for inflation in Init. Init runs here, so the popup is
     * fully built as soon as the constructor returns.
     */
    public PayPopupWindow(Activity context) {
        super(context);
        mContext = context;
        Init();
    }

    public void dismissDialog() {
        dismiss();
    }

    private void Init() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.dialog_pay, null);
        Button money = mView.findViewById(R.id.btn_pay_money);
        Button ali = mView.findViewById(R.id.btn_pay_ali);
        Button wx = mView.findViewById(R.id.btn_pay_wx);
        Button btnCancel = mView.findViewById(R.id.btn_cancel);


        // Each pay button closes the popup first, then hands a PayTypeEvent to EventBus.getDefault().d.
        // Subscribers must compare against the exact codes "BAL", "ALI_APP" and "WX_APP".
        money.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissDialog();
                EventBus.getDefault().post(new Event.PayTypeEvent("BAL"));
            }
        });

        ali.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissDialog();
                EventBus.getDefault().post(new Event.PayTypeEvent("ALI_APP"));
            }
        });

        wx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissDialog();
                EventBus.getDefault().post(new Event.PayTypeEvent("WX_APP"));
            }
        });

        // Cancel only closes the window and posts nothing, so subscribers cannot tell a cancel
        // from an outside dismiss.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        // The popup matches the parent's width and wraps its content's height. Being focusable
        // with a non-null background lets the back key and outside touches close it, and the fully
        // transparent colour keeps the layout's own look.
        this.setContentView(mView);
        this.setAnimationStyle(R.style.popwindow_anim_style);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // A touch on the root view closes the popup only when the finger lifts above the ll_pop
        // panel. With ll_pop's top at 600 px, a lift at y = 200 dismisses and a lift at y = 700
        // does not. Returning true consumes every touch on the root, including the down event,
        // which is what lets the up event arrive here.
        mView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                int height = mView.findViewById(R.id.ll_pop).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }
}
