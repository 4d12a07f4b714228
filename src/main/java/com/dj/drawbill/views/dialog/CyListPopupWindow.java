/*
 * Shows a full-width, non-focusable popup of drug names laid out as wrapping tag views. Tapping
 * one posts an AddDrugEvent carrying that DrugBean on the default EventBus and closes the popup.
 * bindData rebuilds the tags from a list and dismiss removes them again, so the popup must be
 * rebound before each showing to have any content.
 */
package com.dj.drawbill.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dj.drawbill.R;
import com.dj.drawbill.bean.DrugBean;
import com.dj.drawbill.constants.Event;
import com.ha.cjy.common.ui.widget.AutoLinefeedLayout;
import com.ha.cjy.common.util.Util;
import com.ha.cjy.common.util.tag.AutoLinearLayoutUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CyListPopupWindow extends PopupWindow {
    private static final String TAG = "CyListPopupWindow";

    private Context mContext;
    private View mView;
    private AutoLinefeedLayout layoutContainer;
    private AutoLinearLayoutUtil<DrugBean> autoLinearLayoutUtil;

    public CyListPopupWindow(Activity context) {
        super(context);
        this.mContext = context;
        init();
    }

    public void dismissDialog() {
        dismiss();
    }

    private void init() {
        mView = ((LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_cy_list, null);
        layoutContainer = mView.findViewById(R.id.ll_pop);

        this.setContentView(mView);
        this.setAnimationStyle(R.style.popwindow_anim_style);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the popup does not take input focus from the window beneath it.
        this.setFocusable(false);
        // A fully transparent drawable, so only the layout's own background is visible.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

        initAutoLinearLayout();
    }

    private void initAutoLinearLayout() {
        autoLinearLayoutUtil = new AutoLinearLayoutUtil<DrugBean>(mContext, R.layout.item_cy_data_list, R.id.tv_title);

        // All three states share the same background and text colour, so only the padding arrays
        // differ between selected and unselected tags.
        autoLinearLayoutUtil.unselectedBackgroundRes = R.drawable.bg_cy_data_normal;
        autoLinearLayoutUtil.selectedBackgroundRes = R.drawable.bg_cy_data_normal;
        autoLinearLayoutUtil.pressedBackgroundRes = R.drawable.bg_cy_data_normal;

        autoLinearLayoutUtil.unselectedTextColor = R.color.color_black;
        autoLinearLayoutUtil.selectedTextColor = R.color.color_black;
        autoLinearLayoutUtil.pressedTextColor = R.color.color_black;

        autoLinearLayoutUtil.unselectedPadding = new int[]{0, 4, 16, 4};
        autoLinearLayoutUtil.selectedPadding = new int[]{30, 20, 30, 20};

        autoLinearLayoutUtil.setSelectTagCallback(new AutoLinearLayoutUtil.SelectTagCallback<DrugBean>() {
            @Override
            public void onSelected(int pos, DrugBean object) {
                // The chosen DrugBean leaves the popup only through this event; dismiss then
                // clears the tag views.
                EventBus.getDefault().post(new Event.AddDrugEvent(object));
                dismiss();
            }

            @Override
            public void onMultiSelected(List<DrugBean> datas) {
            }
        });
    }

    public void bindData(List<DrugBean> list) {
        // A null or empty list returns early and leaves the current tags in place.
        if (Util.isEmpty(list)){
            return;
        }
        layoutContainer.removeAllViews();
        autoLinearLayoutUtil.clearViews();
        for (int i = 0; i < list.size(); i++){
            DrugBean drugBean = list.get(i);
            // Each tag is created with its list index and labelled with the drug's name.
            View parentView = autoLinearLayoutUtil.createTagView(i, drugBean, drugBean.getName(), true);
            layoutContainer.addView(parentView);
        }
        autoLinearLayoutUtil.selectTag(-1,true);
    }

    @Override
    public void dismiss() {
        // Views are cleared on every dismiss, including the one after a selection, so showing the
        // popup again without calling bindData leaves the container empty.
        super.dismiss();
        if (layoutContainer != null){
            layoutContainer.removeAllViews();
        }
    }
}
