/*
 * Lists followed doctors with name and title, department, follow button, avatar and an expandable
 * "good at" text. The text view's width is captured once after its first layout and reused for
 * every later row. Each row's expand or shrink state is recorded by position in a SparseArray.
 * Taps on the text open either a dialog with the full specialty text or the doctor's detail page.
 */
package com.dj.health.adapter;

import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.DoctorInfo;
import com.dj.health.tools.IntentUtil;
import com.dj.health.utils.StringUtil;
import com.dj.health.views.dialog.DoctorGoodatDialog;
import com.ha.cjy.common.ui.widget.ExpandableTextView;
import com.ha.cjy.common.util.GlideUtil;

/**
 * <pre>
 *     desc   : 关注医生列表
 * </pre>
 */

public class FocusListAdapter extends BaseQuickAdapter<DoctorInfo, BaseViewHolder> {
    /**
     * Keyed by layout position; values are ExpandableTextView expand states written by the expand
     * and shrink callbacks.
     */
    private SparseArray<Integer> mPositionsAndStates = new SparseArray<>();//展开和没有展开

    /**
     * Zero until the first posted measurement runs; after that, rows pass the real width.
     */
    private int etvWidth;//ExpandableTextView的宽度

    public FocusListAdapter() {
        super(R.layout.item_focus);
    }

    public FocusListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DoctorInfo item) {
        final int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_name, Html.fromHtml(mContext.getString(R.string.txt_item_focus_doctor_name, item.name, item.getJobTitle())));
        helper.setText(R.id.tv_dept, item.deptName);
        helper.addOnClickListener(R.id.btn_focus);
        final ExpandableTextView etv = helper.getView(R.id.tv_doctor_detail);
        // Doctors with no goodAt get an empty string instead of the prefixed label.
        String gootAtText = StringUtil.isEmpty(item.goodAt) ? "" : "擅长：" + item.goodAt;
        // The width is read after layout, so rows bound before that pass 0 to setTextWithWidth.
        if (etvWidth == 0) {
            //下次可以不刷新UI
            etv.post(new Runnable() {
                @Override
                public void run() {
                    etvWidth = etv.getWidth();
                }
            });
        }
        // The position is kept on the view so the shared listener below knows which row changed
        // state.
        etv.setTag(position);
        etv.setClickSpanCallback(new ExpandableTextView.ClickSpanCallback() {
            @Override
            public void onClickSpanCallback(boolean isClick) {
                // The callback's flag picks the target: true opens the specialty dialog and false
                // opens the doctor detail page.
                if (isClick) {
                    DoctorGoodatDialog.showDialog(mContext).bindData(item.name, item.goodAt);
                } else {
                    IntentUtil.startDoctorDetail(mContext, item);
                }
            }
        });
        etv.setExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
                View target = view;
                Object tag = target.getTag();
                if (tag != null && tag instanceof Integer) {
                    // Recorded on expand and on shrink, so the array holds the latest state for
                    // each position.
                    mPositionsAndStates.put((Integer) tag, view.getExpandState());
                }
            }

            @Override
            public void onShrink(ExpandableTextView view) {
                View target = view;
                Object tag = target.getTag();
                if (tag != null && tag instanceof Integer) {
                    mPositionsAndStates.put((Integer) tag, view.getExpandState());
                }
            }
        });
        Integer state = mPositionsAndStates.get(position);
        // Two trailing newlines are appended to the text before it is laid out at the cached
        // width.
        etv.setTextWithWidth(gootAtText + "\n\n", TextView.BufferType.NORMAL, etvWidth);
        String avatarUrl = item.avatarUrl;
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        GlideUtil.loadAvatar(mContext, ivAvatar, avatarUrl, R.drawable.default_avatar);
    }
}
