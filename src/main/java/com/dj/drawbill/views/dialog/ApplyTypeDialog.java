/*
 * Follows the same flow as the action dialog but lays TagBean types out in a five-column grid.
 * showDialog replaces any earlier static instance with a new bottom-anchored, full-width dialog,
 * and initView inflates the layout and the adapter. Tapping an item or the root dismisses the
 * dialog and, when the view's tag is a TagBean, passes its type and code to OnClickCallback. The
 * static reference is cleared when the current instance detaches from its window.
 */
package com.dj.drawbill.views.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.drawbill.R;
import com.dj.drawbill.adapter.ApplyTypeAdapter;
import com.dj.drawbill.bean.TagBean;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.ui.widget.list.GridSpacingItemDecoration;
import com.ha.cjy.common.util.Util;

import java.util.List;

public class ApplyTypeDialog extends BaseDialog implements View.OnClickListener {

    private Context context;

    private static ApplyTypeDialog dialog;

    private RelativeLayout layoutRoot;
    private RecyclerView recyclerview;
    private ApplyTypeAdapter adapter;
    private TextView btnCancel;

    private OnClickCallback clickCallback;

    public ApplyTypeDialog(@NonNull Context context) {
        super(context);
    }

    public ApplyTypeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * A previous instance is dismissed if it is showing and then dropped, so its callback and data
     * never carry over to the new one.
     */
    public static ApplyTypeDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new ApplyTypeDialog(context, R.style.style_dialog);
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
        // layoutRoot and btnCancel come from initalize, so initView must run before this.
        layoutRoot.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void initalize() {
        context = getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_apply_type, null);
        setContentView(view);

        layoutRoot = view.findViewById(R.id.layout_root);
        recyclerview = view.findViewById(R.id.layout_type);
        btnCancel = view.findViewById(R.id.btn_cancel);

        // Five columns. The decoration receives the same count, 5, so change both together.
        GridLayoutManager manager = new GridLayoutManager(getContext(),5);
        recyclerview.setLayoutManager(manager);

        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(5,10,true);
        recyclerview.addItemDecoration(decoration);

        adapter = new ApplyTypeAdapter();
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                click(view);
            }
        });
    }

    /**
     * A null or empty list keeps the adapter's current data. Returns the static current instance,
     * not this; they are the same object while this is the dialog showDialog returned and it is
     * still attached.
     */
    public ApplyTypeDialog bindData(List<TagBean> list){
        if (!Util.isEmpty(list)){
            adapter.setNewData(list);
        }
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        // Dismisses first for any view. Cancel stops there, while other registered views (the root
        // layout) pass through click, which reports only for a non-null TagBean tag.
        dismiss();
        if (id == R.id.btn_cancel){

        } else {
            click(v);
        }
    }

    private void click(View v){
        dismiss();
        // A tag of another type throws ClassCastException at the cast; a null tag only dismisses.
        Object object = v.getTag();
        if (object != null){
            TagBean object1 = (TagBean) object;
            if (clickCallback !=null){
                clickCallback.onClick(object1.type,object1.code);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The identity check keeps a newer dialog's reference intact when an older one detaches
        // after being replaced.
        if (dialog == this) {
            dialog = null;
        }
    }

    public void setClickCallback(OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public interface OnClickCallback{
        void onClick(int type,String code);
    }
}
