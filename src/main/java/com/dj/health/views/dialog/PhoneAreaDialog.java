/*
 * Shows a bottom-anchored dialog that lists country or area entries in a RecyclerView and reports
 * the tapped entry through OnItemClickCallback. A static field keeps the most recently shown
 * instance. showDialog closes any previous dialog and builds a fresh one, and onDetachedFromWindow
 * clears the field again. Callers attach the callback with setListener and fill the list with
 * bindData on the instance showDialog returns, while the overridden BaseDialog hooks set the
 * window geometry, build the views and wire the listeners.
 */
package com.dj.health.views.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.R;
import com.dj.health.adapter.CountryAreaAdapter;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.ScreenUtil;

import java.util.List;

public class PhoneAreaDialog extends BaseDialog {
    private RelativeLayout rootView;
    private TextView tvTitle;
    private Button btnCancel;
    private Button btnOk;
    private RecyclerView recyclerView;
    private CountryAreaAdapter adapter;

    public PhoneAreaDialog(@NonNull Context context) {
        super(context);
    }

    public PhoneAreaDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only the latest instance is referenced. Because it holds a Context, the field is cleared
     * when that dialog leaves the window.
     */
    private static PhoneAreaDialog dialog;

    /**
     * The old dialog is dismissed and dropped first, so the null check below always passes. Each
     * call therefore creates a new dialog with the style_doctor_dialog theme that the back key and
     * outside touches can cancel.
     */
    public static PhoneAreaDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new PhoneAreaDialog(context, R.style.style_doctor_dialog);
            allowCancelOutside();
        }
        dialog.show();
        return dialog;
    }

    private static void allowCancelOutside() {
        if (dialog != null) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        // Pins the window to the bottom at the full screen width, with a height that wraps the
        // list.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        getWindow().setGravity(Gravity.BOTTOM);
        attributes.width = ScreenUtil.getScreenWidth(getContext());
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_country_area, null));
        rootView = findViewById(R.id.layout_root);
        tvTitle = findViewById(R.id.tv_title);
        btnCancel = findViewById(R.id.btn_cancel);
        btnOk = findViewById(R.id.btn_ok);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        // bindToRecyclerView links the adapter to this RecyclerView. bindData does nothing until
        // this line has set adapter.
        adapter = new CountryAreaAdapter();
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
    }


    @Override
    public void initListener() {
        super.initListener();
        // Taps on the root layout, Cancel and Ok all just close the dialog. None of them reports a
        // selection, so only an item tap reaches the callback.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // With no listener set, an item tap does nothing and the dialog stays open. Otherwise the
        // dialog closes first, then the entry at position is cast to BaseKeyVauleInfo and handed
        // over. An out-of-range position or a wrong element type is printed and swallowed.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (listener != null) {
                        dismiss();
                        listener.onClick((BaseKeyVauleInfo) adapter.getData().get(position));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces the whole list with the given entries through setNewData. A call made before the
     * adapter exists is ignored.
     */
    public void bindData(List<BaseKeyVauleInfo> list) {
        if (adapter != null) {
            adapter.setNewData(list);
        }
    }

    private OnItemClickCallback listener;

    public interface OnItemClickCallback {
        void onClick(BaseKeyVauleInfo info);
    }

    /**
     * Returns this so the call can chain onto showDialog, e.g. showDialog(ctx).setListener(cb).
     */
    public PhoneAreaDialog setListener(OnItemClickCallback listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (dialog == this) {
            dialog = null;
        }
    }
}
