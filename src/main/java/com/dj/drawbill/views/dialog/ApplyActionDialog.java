/*
 * Shows a bottom-anchored, full-width dialog that lists TagBean actions in a vertical RecyclerView
 * and reports the tapped item's type and code to an OnClickCallback. A static field holds the
 * current instance: showDialog dismisses and replaces any earlier one, and detaching clears it.
 * initView inflates the layout and builds the adapter, so initListener and bindData depend on it
 * having run first. An item tap and a tap on the root both dismiss the dialog before any callback
 * runs.
 */
package com.dj.drawbill.views.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.drawbill.R;
import com.dj.drawbill.adapter.ApplyActionAdapter;
import com.dj.drawbill.bean.TagBean;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.Util;

import java.util.List;

public class ApplyActionDialog extends BaseDialog implements View.OnClickListener {

    private Context context;

    /**
     * The instance showDialog created most recently; onDetachedFromWindow clears it only when it
     * still points at the dialog being detached.
     */
    private static ApplyActionDialog dialog;

    private RelativeLayout layoutRoot;
    private RecyclerView recyclerview;
    private ApplyActionAdapter adapter;
    private TextView btnCancel;

    private ApplyActionDialog.OnClickCallback clickCallback;

    public ApplyActionDialog(@NonNull Context context) {
        super(context);
    }

    public ApplyActionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Builds a new dialog with the style_dialog theme instead of reusing the old one, so earlier
     * callbacks and data are dropped. Cancelling by the back key or an outside touch is enabled
     * before show.
     */
    public static ApplyActionDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new ApplyActionDialog(context, R.style.style_dialog);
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
        getWindow().setGravity(Gravity.BOTTOM);
        // MATCH_PARENT width together with BOTTOM gravity makes the window span the screen width
        // along the bottom edge.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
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
        // Both views are assigned in initalize, so this must run after initView or it throws
        // NullPointerException.
        layoutRoot.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void initalize() {
        context = getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_apply_action, null);
        setContentView(view);

        layoutRoot = view.findViewById(R.id.layout_root);
        recyclerview = view.findViewById(R.id.layout_action);
        btnCancel = view.findViewById(R.id.btn_cancel);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(manager);

        adapter = new ApplyActionAdapter();
        recyclerview.setAdapter(adapter);

        // The view passed in is the tapped item, and click reads its tag as a TagBean.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                click(view);
            }
        });
    }

    /**
     * A null or empty list leaves the adapter's current data as it is. Returns this instance for
     * chaining.
     */
    public ApplyActionDialog bindData(List<TagBean> list){
        if (!Util.isEmpty(list)){
            adapter.setNewData(list);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        // Dismisses for any view. The cancel button then does nothing more, while any other
        // registered view (the root layout) goes to click and reports only if its tag is non-null.
        dismiss();
        if (id == R.id.btn_cancel){

        } else {
            click(v);
        }
    }

    private void click(View v){
        dismiss();
        // A non-null tag that is not a TagBean makes the cast throw ClassCastException; a null tag
        // dismisses without calling back.
        Object object = v.getTag();
        if (object != null){
            TagBean object1 = (TagBean) object;
            if (clickCallback !=null){
                clickCallback.onClick(object1.type,object1.code);
            }
        }
    }

    public void setClickCallback(ApplyActionDialog.OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (dialog == this) {
            dialog = null;
        }
    }

    public interface OnClickCallback{
        void onClick(int type,String code);
    }
}
