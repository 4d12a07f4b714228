/*
 * Builds a full-width popup offering to select an existing picture or capture a new one, handing
 * both actions to listeners given at construction. Init inflates the takephoto layout from the
 * constructor, wires the three buttons and configures the window. A choice closes the popup before
 * calling its listener, and Cancel only closes it.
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

public class PhotoPopupWindow extends PopupWindow {
    private Context mContext;
    private View.OnClickListener mSelectListener;
    private View.OnClickListener mCaptureListener;
    private View mView;
    private final static String TAG = PhotoPopupWindow.class.getSimpleName();

    /**
     * select is bound to the icon_btn_select button and capture to icon_btn_camera. A null
     * listener turns its button into a plain close.
     */
    public PhotoPopupWindow(Activity context, View.OnClickListener select, View.OnClickListener capture) {
        super(context);
        mContext = context;
        mSelectListener = select;
        mCaptureListener = capture;
        Init();
    }

    public void dismissDialog() {
        dismiss();
    }

    private void Init() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.dialog_takephoto, null);
        Button btnTakePhoto = mView.findViewById(R.id.icon_btn_camera);
        Button btnFromPhoto = mView.findViewById(R.id.icon_btn_select);
        Button btnCancel = mView.findViewById(R.id.icon_btn_cancel);


        // The popup is already dismissed by the time the listener runs, and the listener receives
        // the tapped button as v.
        btnFromPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissDialog();

                if (null != mSelectListener)
                    mSelectListener.onClick(v);

            }
        });

        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissDialog();
                if (null != mCaptureListener)
                    mCaptureListener.onClick(v);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        this.setContentView(mView);//设置弹出窗体的View
        this.setAnimationStyle(R.style.popwindow_anim_style);//设置弹出窗体动画效果
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置弹出窗体的宽
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置弹出窗体的高
        this.setFocusable(true);//设置弹出窗体可获取焦点
        ColorDrawable dw = new ColorDrawable(0x00000000);//设置弹出窗体的背景 透明
        this.setBackgroundDrawable(dw);
        // On a finger lift, y is compared with ll_pop's top. With the top at 500, y = 120 closes
        // the popup and y = 650 keeps it open. Every touch on the root is consumed, which also
        // keeps the down event so the up event can arrive.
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
