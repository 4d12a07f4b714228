/*
 * Adapter that binds each AppraiseInfo review to a list row. The row shows the patient's name, sex
 * and age, avatar, time, star score, subjective text, an optional comment, a consultation type
 * icon and a wrapping row of comment tags. convert sends every bind through createDoctorValue
 * inside a try/catch. createDoctorValue and createPatientValue both draw their tag rows with
 * setAppraiseList, which builds the tag views through a freshly configured AutoLinearLayoutUtil.
 */
package com.dj.health.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.bean.response.AppraiseInfo;
import com.ha.cjy.common.ui.widget.AutoLinefeedLayout;
import com.ha.cjy.common.ui.widget.Star;
import com.ha.cjy.common.util.GlideUtil;
import com.ha.cjy.common.util.StringUtil;
import com.ha.cjy.common.util.Util;
import com.ha.cjy.common.util.tag.AutoLinearLayoutUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价相关
 */
public class AppraiseListAdapter extends BaseQuickAdapter<AppraiseInfo, BaseViewHolder> {

    public AppraiseListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppraiseInfo item) {
        // Any exception is printed and the bind stops. The recycled row then keeps whatever
        // earlier binds had set on the views not yet reached.
        try {
            this.createDoctorValue(helper, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createDoctorValue(BaseViewHolder helper, AppraiseInfo item) {
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        ImageView ivIMType = helper.getView(R.id.iv_im_type);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvTime = helper.getView(R.id.tv_time);
        Star iStar = helper.getView(R.id.rb_star);
        TextView tvContent = helper.getView(R.id.tv_content);
        AutoLinefeedLayout layoutAppraise = helper.getView(R.id.layout_appraise);
        TextView tvAppraiseContent = helper.getView(R.id.tv_appraise_content);

        // &#160; is a non-breaking space. Html.fromHtml keeps the three spaces between sex and age
        // as visible spacing.
        tvName.setText(Html.fromHtml(mContext.getString(com.dj.health.R.string.txt_item_patient_name, item.patientName, item.patientSex + "&#160;&#160;&#160;" + item.patientAge)));

        GlideUtil.loadCircleImage(mContext, ivAvatar, item.patientAvatarUrl, com.dj.health.R.drawable.default_avatar);

        // The text is set before the visibility check, and an empty or null comment hides the view
        // instead of leaving blank space.
        tvAppraiseContent.setText(item.comment);
        if (StringUtil.isEmpty(item.comment)) {
            tvAppraiseContent.setVisibility(View.GONE);
        } else {
            tvAppraiseContent.setVisibility(View.VISIBLE);
        }

        tvTime.setText(item.creationTime);
        // If this throws, the catch in convert ends the bind, so the tags and type icon are not
        // updated for this row.
        iStar.setMark(Float.valueOf(item.totalScore));
        tvContent.setText(item.subjective);
        this.setAppraiseList(layoutAppraise, item.commentTag);

        // Only "imgtext" and "video" set an icon; any other or null type leaves the ImageView's
        // current image unchanged.
        String imType = item.imType;
        if ("imgtext".equals(imType)) {
            ivIMType.setImageResource(com.dj.health.R.drawable.icon_imgtext_type);
        } else if ("video".equals(imType)) {
            ivIMType.setImageResource(com.dj.health.R.drawable.icon_video_type);
        }
    }

    /**
     * Fills a row with the doctor's data: name with job title and department, avatar, score, and a
     * line joining shift type, reservation time and queue number. Its two buttons change with the
     * review status.
     */
    private void createPatientValue(BaseViewHolder helper, AppraiseInfo item) {
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        TextView tvName = helper.getView(R.id.tv_name);
        LinearLayout llStar = helper.getView(R.id.layout_star);
        TextView tvStarTag = helper.getView(R.id.tv_star_tag);
        Star iStar = helper.getView(R.id.rb_star);
        TextView tvIMTypeTime = helper.getView(R.id.tv_imtype_time);
        AutoLinefeedLayout layoutAppraise = helper.getView(R.id.layout_appraise);
        TextView tvAppraiseContent = helper.getView(R.id.tv_appraise_content);
        TextView btnFindDetail = helper.getView(R.id.btn_find_detail);
        TextView btnGotoAppraise = helper.getView(R.id.btn_goto_appraise);

        tvName.setText(Html.fromHtml(mContext.getString(com.dj.health.R.string.txt_item_patient_name, item.doctorName, item.getJobTitle() + "&#160;&#160;&#160;" + item.getDeptName())));

        GlideUtil.loadCircleImage(mContext, ivAvatar, item.doctorAvatarUrl, com.dj.health.R.drawable.default_avatar);

        iStar.setMark(Float.valueOf(item.totalScore));
        tvIMTypeTime.setText(Html.fromHtml(item.shiftType + "&#160;&#160;" + item.reservationTime + "&#160;&#160;" + item.queueNo));

        this.setAppraiseList(layoutAppraise, item.commentTag);

        // Registering these ids makes BaseQuickAdapter pass taps on the two buttons to the
        // adapter's item child click listener.
        helper.addOnClickListener(R.id.btn_find_detail);
        helper.addOnClickListener(R.id.btn_goto_appraise);

        // Status "0" shows the evaluate button and hides score, comment and tags. Status "1" shows
        // the detail button, score and tags. Any other status leaves the visibilities as an
        // earlier bind set them.
        if ("0".equals(item.status)) {
            btnGotoAppraise.setVisibility(View.VISIBLE);
            btnFindDetail.setVisibility(View.GONE);

            iStar.setVisibility(View.GONE);
            tvStarTag.setText("未评价");
            tvAppraiseContent.setVisibility(View.GONE);
            layoutAppraise.setVisibility(View.GONE);

        } else if ("1".equals(item.status)) {
            btnGotoAppraise.setVisibility(View.GONE);
            btnFindDetail.setVisibility(View.VISIBLE);

            iStar.setVisibility(View.VISIBLE);
            tvStarTag.setText("评分");
            tvAppraiseContent.setText(item.comment);
            if (StringUtil.isEmpty(item.comment)) {
                tvAppraiseContent.setVisibility(View.GONE);
            } else {
                tvAppraiseContent.setVisibility(View.VISIBLE);
            }
            layoutAppraise.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Creates a new helper on each call. Tags use item_jobtitle_list with text in tv_title:
     * unselected ones are gray with padding 0,4,16,4, and selected or pressed ones are yellow on
     * bg_appraise_normal with padding 24,12,24,12.
     */
    private AutoLinearLayoutUtil initAutoLinearLayout() {
        AutoLinearLayoutUtil util = new AutoLinearLayoutUtil<BaseKeyVauleInfo>(mContext, com.dj.health.R.layout.item_jobtitle_list, R.id.tv_title);
        util.unselectedBackgroundRes = com.dj.health.R.drawable.bg_jobtitle_none;
        util.selectedBackgroundRes = com.dj.health.R.drawable.bg_appraise_normal;
        util.pressedBackgroundRes = com.dj.health.R.drawable.bg_appraise_normal;
        util.unselectedTextColor = com.dj.health.R.color.color_gray_b9;
        util.selectedTextColor = com.dj.health.R.color.color_yellow;
        util.pressedTextColor = com.dj.health.R.color.color_yellow;
        util.unselectedPadding = new int[]{0, 4, 16, 4};
        util.selectedPadding = new int[]{24, 12, 24, 12};
        return util;
    }

    /**
     * Hides the layout for a null or empty list. Otherwise it prepends a "患者评价" header with an
     * empty code and draws one tag per entry, e.g. two tags give three views: the header at index
     * 0 and the tags at 1 and 2.
     */
    public void setAppraiseList(AutoLinefeedLayout autoLL, List<BaseKeyVauleInfo> list) {
        if (Util.isEmpty(list)) {
            autoLL.setVisibility(View.GONE);
            return;
        }
        autoLL.setVisibility(View.VISIBLE);
        // 复制一份，避免每次绑定都向数据源重复插入标题
        list = new ArrayList<>(list);
        BaseKeyVauleInfo item = new BaseKeyVauleInfo();
        item.code = "";
        item.name = "患者评价";
        list.add(0, item);
        AutoLinearLayoutUtil util = this.initAutoLinearLayout();
        // Both the layout and the helper's view list are cleared, so a recycled row doesn't keep
        // tags from the previous item.
        autoLL.removeAllViews();
        util.clearViews();
        boolean isSelectedEnabled = true;
        for (int i = 0, size = list.size(); i < size; i++) {
            // Index 0 is the header, created with selection disabled so it cannot be toggled like
            // a tag.
            if (i == 0) {
                isSelectedEnabled = false;
            } else {
                isSelectedEnabled = true;
            }
            TextView textView = (TextView) util.createTagView(i, list.get(i), list.get(i).name, isSelectedEnabled);
            autoLL.addView(textView);
        }
        // Selects index 1, the first real tag. It always exists here because an empty list
        // returned early and the header makes at least two entries.
        util.selectTag(1, true);
    }

}
