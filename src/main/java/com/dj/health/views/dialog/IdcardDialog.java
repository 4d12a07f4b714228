/*
 * A bottom sheet as wide as the screen that lists BaseKeyVauleInfo items through
 * CountryAreaAdapter in a RecyclerView and reports the tapped item to an OnItemClickCallback.
 * Callers show it, fill the list with bindData and register the callback with setListener. Tapping
 * an item closes the sheet and hands that item to the callback. Tapping the root layout, cancel or
 * ok only closes it, as do back press and outside touches.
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

public class IdcardDialog extends BaseDialog {
    private static IdcardDialog dialog = null;

    /**
     * Root of the inflated layout, kept in a field so initListener can attach the closing click;
     * it is separate from the local rootView in initView.
     */
    private RelativeLayout rootView;
    private Button btnCancel;
    private Button btnOk;
    private TextView tvTitle;
    private RecyclerView recyclerView;

    private CountryAreaAdapter adapter;
    private OnItemClickCallback listener;

    public IdcardDialog(@NonNull Context context) {
        super(context);
    }

    public IdcardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static IdcardDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new IdcardDialog(context, R.style.style_doctor_dialog);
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
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        getWindow().setGravity(Gravity.BOTTOM);
        // Full screen width, with the height wrapping the list, anchored at the bottom edge.
        attributes.width = ScreenUtil.getScreenWidth(getContext());
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }

    @Override
    public void initView() {
        super.initView();
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_country_area, null);
        setContentView(rootView);
        this.rootView = findViewById(R.id.layout_root);
        tvTitle = findViewById(R.id.tv_title);
        btnCancel = findViewById(R.id.btn_cancel);
        btnOk = findViewById(R.id.btn_ok);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new CountryAreaAdapter();
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public void initListener() {
        super.initListener();
        // A tap in the root layout that no child view handles closes the sheet.
        this.rootView.setOnClickListener(new View.OnClickListener() {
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
                // Ok closes the sheet without reporting an item; only item taps reach the
                // callback.
                dismiss();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // With no listener set, item taps do nothing and the sheet stays open.
                    if (listener != null) {
                        dismiss();
                        // Position indexes the adapter's current data, and a failed cast or an
                        // out-of-range position throws and is caught and printed below.
                        listener.onClick((BaseKeyVauleInfo) adapter.getData().get(position));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ignored while the adapter does not exist, that is before initView has run; otherwise the new
     * list replaces the old one.
     */
    public void bindData(List<BaseKeyVauleInfo> infos) {
        if (adapter != null) {
            adapter.setNewData(infos);
        }
    }

    /**
     * Returns the static instance for chaining.
     */
    public IdcardDialog setListener(OnItemClickCallback listener) {
        this.listener = listener;
        return dialog;
    }

    /**
     * Receives the single chosen item after the sheet has been dismissed.
     */
    public interface OnItemClickCallback {
        void onClick(BaseKeyVauleInfo info);
    }
}
