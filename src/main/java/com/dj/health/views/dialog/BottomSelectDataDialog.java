/*
 * A full-width dialog anchored to the bottom of the screen that lists key-value items in a
 * RecyclerView. It keeps at most one instance in a static field, and back press or an outside
 * touch can cancel it. A caller typically shows it, fills it with bindData and registers
 * setListener. Tapping an item dismisses the dialog and passes that item to the callback.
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
import com.dj.health.adapter.SelectDataAdapter;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.ScreenUtil;

import java.util.List;

public class BottomSelectDataDialog extends BaseDialog {
    /**
     * The instance created by the latest showDialog call. onDetachedFromWindow clears it when that
     * instance detaches.
     */
    private static BottomSelectDataDialog dialog;

    private RelativeLayout rootView;
    private TextView tvTitle;
    private RecyclerView recyclerView;
    private SelectDataAdapter adapter;
    private Button btnOk;
    private Button btnCancel;
    /**
     * With no callback registered, item taps are ignored and the dialog stays open.
     */
    private OnItemClickCallback listener;

    public BottomSelectDataDialog(@NonNull Context context) {
        super(context);
    }

    public BottomSelectDataDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 显示Dialog
     */
    public static BottomSelectDataDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new BottomSelectDataDialog(context, R.style.style_doctor_dialog);
            allowCancelOutside();
        }
        dialog.show();
        return dialog;
    }

    /**
     * 允许点击外部区域取消对话框
     */
    private static void allowCancelOutside() {
        if (dialog != null) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setGravity(Gravity.BOTTOM);
        // Full screen width with height wrapping the list. Together with bottom gravity, this
        // makes the dialog sit against the lower edge.
        layoutParams.width = ScreenUtil.getScreenWidth(getContext());
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_common_select_data, null));
        rootView = (RelativeLayout) findViewById(R.id.layout_root);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new SelectDataAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter is created here, so bindData called before initView finds it null and drops
        // the list.
        adapter.bindToRecyclerView(recyclerView);

    }

    @Override
    public void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Dismissal comes first, so the callback runs with the dialog already closed.
                    if(listener != null){
                        dismiss();
                        listener.onClick((BaseKeyVauleInfo)adapter.getData().get(position));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void bindData(List<BaseKeyVauleInfo> list){
        if(adapter != null){
            // setNewData replaces the whole list rather than appending to it.
            adapter.setNewData(list);
        }
    }

    public BottomSelectDataDialog setListener(OnItemClickCallback callback) {
        this.listener = callback;
        // Returns the static instance rather than this. They are the same object only for the
        // dialog made by the latest showDialog, which is what lets calls chain.
        return dialog;
    }

    public interface OnItemClickCallback{
        void onClick(BaseKeyVauleInfo info);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (dialog == this) {
            dialog = null;
        }
    }
}
