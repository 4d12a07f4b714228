/*
 * Shows a bottom sheet, as wide as the window and half the screen tall, for picking one
 * appointment time slot from a three-column grid. showDialog replaces any earlier instance and
 * shows a new one, and bindData loads the slots into the adapter. Tapping a slot marks it selected
 * in the adapter, stores it in currentTimeInfo, and writes its timeStr into the title in red.
 * Cancel, the root layout, the back key and outside touches close the sheet. OK closes it and
 * hands the stored slot to the OnClickCallback.
 */
package com.dj.health.views.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.R;
import com.dj.health.adapter.MzyyDateTimeAdapter;
import com.dj.health.bean.mzyy.MzyyTimeInfo;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.ScreenUtil;
import com.ha.cjy.common.util.Util;

import java.util.List;

public class MzyyTimeDialog extends BaseDialog implements View.OnClickListener {
    private static MzyyTimeDialog dialog;
    private Context context;

    private LinearLayout layoutRoot;
    private TextView btnOk, btnCancel, tvTitle;
    private RecyclerView recyclerview;
    private MzyyDateTimeAdapter timeAdapter;
    /**
     * Stays null until a slot is tapped, and is passed to the callback as it is, so pressing OK
     * without a selection delivers null. Loading new data does not reset it.
     */
    private MzyyTimeInfo currentTimeInfo;
    private MzyyTimeDialog.OnClickCallback clickCallback;

    public MzyyTimeDialog(@NonNull Context context) {
        super(context);
    }

    public MzyyTimeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Any tracked sheet is dismissed and dropped first, so each call creates a new sheet with the
     * caller's context.
     */
    public static MzyyTimeDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        if (dialog == null) {
            dialog = new MzyyTimeDialog(context, R.style.style_dialog);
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
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Bottom gravity with full width makes the dialog sit along the bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is half the screen height, truncated; for example, a 1920 px screen gives 960
        // px.
        layoutParams.height = (int) (ScreenUtil.getScreenHeight(getContext()) * 0.5f);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void initView() {
        super.initView();
        initalize();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Clicks on the root layout go to onClick too, which dismisses for any view.
        layoutRoot.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    private void initalize() {
        context = getContext();
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_mzyy_time, null);
        setContentView(rootView);

        layoutRoot = (LinearLayout) rootView.findViewById(R.id.layout_root);
        recyclerview = (RecyclerView) rootView.findViewById(R.id.layout_time);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        btnCancel = (TextView) rootView.findViewById(R.id.btn_cancel);
        btnOk = (TextView) rootView.findViewById(R.id.btn_ok);
        // Three slots per row; for example, seven slots fill rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerview.setLayoutManager(gridLayoutManager);
        timeAdapter = new MzyyDateTimeAdapter();
        recyclerview.setAdapter(timeAdapter);
        timeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The highlight index and the remembered model both come from the same tapped
                // position, so they always agree.
                timeAdapter.setSelectPosition(position);
                MzyyTimeInfo model = (MzyyTimeInfo) adapter.getItem(position);
                currentTimeInfo = model;
                // The title turns red on the first pick and stays red; each later pick only
                // replaces the text.
                tvTitle.setTextColor(getContext().getResources().getColor(R.color.color_home_red));
                tvTitle.setText(model.timeStr);
            }
        });
    }

    /**
     * A null or empty list is ignored, so the adapter keeps whatever slots it had. This returns
     * the static instance, not the receiver.
     */
    public MzyyTimeDialog bindData(List<MzyyTimeInfo> data) {
        if (!Util.isEmpty(data)) {
            timeAdapter.setNewData(data);
        }
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        int id = v.getId();
        // Every clicked view closes the sheet here; only btn_ok goes on to the callback.
        dismiss();

        if (id == R.id.btn_cancel) {

        } else if (id == R.id.btn_ok) {
            click(v);
        }
    }

    private void click(View view) {
        // The callback runs after closing; nothing further happens if no callback was set.
        dismiss();

        if (clickCallback != null) {
            clickCallback.onClick(currentTimeInfo);
        }
    }

    public void setClickCallback(MzyyTimeDialog.OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public interface OnClickCallback {
        void onClick(MzyyTimeInfo time);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This guard keeps a newer sheet's reference when an older one detaches after being
        // replaced.
        if (dialog == this) {
            dialog = null;
        }
    }
}
