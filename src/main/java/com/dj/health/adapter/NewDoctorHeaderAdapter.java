/*
 * Binds each list item, which is itself a list of doctors, into a row with two fixed cards,
 * layout_first and layout_second. convert pairs slot i with the doctor at index i. createItemView
 * then either hides a slot with no doctor or fills it with avatar, name plus job title,
 * department, review count, star rating and a tap that opens the detail screen. A null or empty
 * list leaves the row untouched.
 */
package com.dj.health.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.DoctorInfo;
import com.dj.health.tools.IntentUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.widget.Star;
import com.ha.cjy.common.util.GlideUtil;

import java.util.List;

public class NewDoctorHeaderAdapter extends BaseQuickAdapter<List<DoctorInfo>, BaseViewHolder> {

    public NewDoctorHeaderAdapter() {

        this(R.layout.new_item_doctor_home);

    }

    public NewDoctorHeaderAdapter(@LayoutRes int layoutResId) {

        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, List<DoctorInfo> item) {

        LinearLayout lContainer = helper.getView(R.id.layout_item_content);
        LinearLayout layoutFirst = helper.getView(R.id.layout_first);
        LinearLayout layoutSecond = helper.getView(R.id.layout_second);

        // Returns before touching the cards, so a recycled row keeps whatever it showed on its
        // previous binding.
        if (Util.isCollectionEmpty(item)) {
            return;
        } else {
            // at least two slots, the missing one gets hidden
            final int size = item.size() > 1 ? item.size() : 2;
            // With one doctor, size becomes 2: slot 0 shows the doctor and slot 1 receives null
            // and is hidden. With two doctors, both slots show.
            for (int i = 0; i < size; i++) {
                // Only indexes 0 and 1 map to a card container.
                LinearLayout container = null;
                if (i == 0) {
                    container = layoutFirst;
                } else if (i == 1) {
                    container = layoutSecond;
                }
                // Stays null past the end of the list, which createItemView treats as an empty
                // slot.
                DoctorInfo iteminfo = null;
                if (i < item.size()) {
                    iteminfo = item.get(i);
                }
                createItemView(container, iteminfo);
            }
        }

    }

    private View createItemView(View itemView, final DoctorInfo item) {
        if (item == null) {
            // GONE removes the empty card from the row layout entirely.
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            ImageView ivDoctorHead = (ImageView) itemView.findViewById(R.id.iv_avatar);

            TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
            TextView tvDept = (TextView) itemView.findViewById(R.id.tv_dept_name);
            TextView tvScore = (TextView) itemView.findViewById(R.id.tv_number);
            TextView tvNumber = (TextView) itemView.findViewById(R.id.tv_seen_number);

            String url = item.avatarUrl;
            GlideUtil.loadImageWithPlaceholder(mContext, ivDoctorHead, url, R.drawable.default_avatar_rect);
            //设置职称
            tvName.setText(item.name + " " + item.getJobTitle());
            //设置科室
            tvDept.setText(item.deptName);
            //设置好评
            tvScore.setText(mContext.getString(R.string.txt_number_commit, item.scoreTimes));
            //设置星级
            Star rbStar = (Star) itemView.findViewById(R.id.rb_star);
            // The score is cast to float for the star widget's mark.
            rbStar.setMark((float) item.score);
            //点击详情
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no id check here, unlike the department strip, so every shown
                    // doctor opens the detail screen on tap.
                    IntentUtil.startDoctorDetail(mContext, item);
                }
            });
        }
        // Returns the same view it was given; convert ignores the result.
        return itemView;
    }

}
