/*
 * Builds a full-width popup that lists drugs as tappable rows. Tapping a row posts an AddDrugEvent
 * carrying that row's DrugBean on the default EventBus and closes the popup. bindData rebuilds the
 * rows inside layoutContainer, and dismiss empties the container again, so each showing needs a
 * fresh bindData call to have any rows.
 */
package com.dj.drawbill.views.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.drawbill.R;
import com.dj.drawbill.bean.DrugBean;
import com.dj.drawbill.constants.Event;
import com.ha.cjy.common.ui.widget.NougatPopupWindow;
import com.ha.cjy.common.util.ScreenUtil;
import com.ha.cjy.common.util.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewCyListPopupWindow extends NougatPopupWindow{
    private static final String TAG = "NewCyListPopupWindow";
    private Context mContext;
    private LinearLayout layoutContainer;
    private View mView;

    public NewCyListPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public void dismissDialog() {
        dismiss();
    }

    private void init()
    {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = mLayoutInflater.inflate(R.layout.new_dialog_cy_list, null);

        layoutContainer = mView.findViewById(R.id.ll_pop);
        setContentView(mView);
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.popwindow_anim_style);
        // 设置弹出窗体的宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is the screen height minus the bottom edge of the container's visible
        // rectangle, measured once at construction time.
        int h = ScreenUtil.getScreenHeight(mContext);
        Rect rect = new Rect();
        layoutContainer.getGlobalVisibleRect(rect);
        // 设置弹出窗体的高度
        setHeight(h - rect.bottom);
        // 设置弹出窗体不可获取焦点
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(0x08000000));

    }
    public void bindData(List<DrugBean> list)
    {
        // A null or empty list returns early and keeps whatever rows are already in the container.
        if (Util.isEmpty(list)) return;

        // Clearing first stops rows from piling up when bindData is called more than once.
        layoutContainer.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            View view = createView(i, list.get(i));
            layoutContainer.addView(view);
        }
    }

    private View createView(int index, final DrugBean drugBean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_cy, null);
        View top_line = view.findViewById(R.id.top_line);

        TextView tv_name = view.findViewById(R.id.tv_name);

        tv_name.setText(drugBean.getName());

        // The divider above a row is hidden only on the first row, so a list of three rows shows
        // two dividers.
        if (index == 0) {
            top_line.setVisibility(View.GONE);
        } else {
            top_line.setVisibility(View.VISIBLE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final parameter is captured per row, so each row posts its own item.
                EventBus.getDefault().post(new Event.AddDrugEvent(drugBean));
                dismiss();
            }
        });
        return view;
    }
    @Override
    public void dismiss() {
        super.dismiss();

        // Null check guards against dismiss running before init has found the container.
        if (this.layoutContainer != null) {
            layoutContainer.removeAllViews();
        }
    }
}
