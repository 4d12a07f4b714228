/*
 * Builds a full-width popup with call, copy and cancel actions for a phone number, leaving the
 * actual work to the two listeners passed to the constructor. Init runs from the constructor, so
 * the view tree and window settings are ready before the caller shows the popup. Each action
 * closes the window first and then forwards the tap.
 */
package com.dj.health.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dj.health.R;

public class PhonePopupWindow extends PopupWindow {

    private Context mContext;
    private View.OnClickListener mCallListener;
    private View.OnClickListener mCopyListener;
    private View mView;
    private final static String TAG = PhonePopupWindow.class.getSimpleName();

    /**
     * Either listener may be null; its button then only closes the popup.
     */
    public PhonePopupWindow(Activity context, View.OnClickListener call, View.OnClickListener copy) {
        super(context);
        mContext = context;
        mCallListener = call;
        mCopyListener = copy;
        Init();
    }

    public void dismissDialog() {
        dismiss();
    }

    private void Init() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.dialog_phone, null);
        TextView btnCallPhone = mView.findViewById(R.id.btn_call_phone);
        TextView btnCopy = mView.findViewById(R.id.btn_copy);
        TextView btnCancel = mView.findViewById(R.id.btn_cancel);


        // The listener receives the tapped button view, not the popup.
        btnCallPhone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissDialog();
                if (null != mCallListener)
                    mCallListener.onClick(v);
            }
        });

        btnCopy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissDialog();
                if (null != mCopyListener)
                    mCopyListener.onClick(v);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissDialog();
            }
        });

        // The popup is full width with a wrap-content height and is focusable. Its transparent
        // background lets the back key and outside touches dismiss it without changing the
        // layout's look.
        this.setContentView(mView);
        this.setAnimationStyle(R.style.popwindow_anim_style);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // A finger lift above ll_pop's top edge closes the popup, e.g. y = 100 with the top at
        // 400, while lifts inside the panel do nothing. Returning true keeps the down event, so
        // the up event arrives here.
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
