/*
 * Binds each DoctorInfo into a doctor card. The card shows a collapsible "good at" text, two
 * service buttons styled by whether picture-text and video consultation are offered, an avatar,
 * the name with job title, the department, a rating count and a star score. Like the list adapter,
 * it measures the text view's width once after layout and records each row's expand state by
 * layout position through the view's tag. Taps on the card body, both service buttons and the star
 * view are registered as child clicks. They go to the adapter's item child click listener, not to
 * handlers here.
 */
package com.dj.health.adapter;

import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.DoctorInfo;
import com.dj.health.tools.IntentUtil;
import com.dj.health.views.dialog.DoctorGoodatDialog;
import com.ha.cjy.common.ui.widget.ExpandableTextView;
import com.ha.cjy.common.ui.widget.Star;
import com.ha.cjy.common.util.GlideUtil;
import com.ha.cjy.common.util.StringUtil;
import com.ha.cjy.common.util.Util;

public class DoctorHeaderAdapter extends BaseQuickAdapter<DoctorInfo,BaseViewHolder> {
	private ClickCallback callback;
	/**
	 * This stays 0 until the posted Runnable measures the first laid-out detail view, and rows
	 * bound earlier pass 0 to setTextWithWidth.
	 */
	private int etvWidth;
	private SparseArray<Integer> mPositionsAndStates = new SparseArray<>();
	public interface ClickCallback{
		void callback(int type,DoctorInfo doctor);
	}
	public DoctorHeaderAdapter() {
		// The null data list leaves the adapter empty until data is supplied through the base
		// adapter.
		super(R.layout.item_doctor_home, null);
	}

	public void setCallback(ClickCallback callback){
		this.callback = callback;
	}

	@Override
	protected void convert(final BaseViewHolder holder, final DoctorInfo item) {
		ExpandableTextView doctorDetail = holder.getView(R.id.tv_doctor_detail);
		String content = StringUtil.isEmpty(item.goodAt) ? "" : "擅长：" + item.goodAt;
		int position = holder.getLayoutPosition();
		if (etvWidth == 0) {
			doctorDetail.post(new Runnable() {
				@Override
				public void run() {
					etvWidth = doctorDetail.getWidth();
				}
			});
		}
		// The tag lets the shared expand and shrink listeners know which position to record.
		doctorDetail.setTag(position);
		// When toDetail is true, a dialog shows the full goodAt text; when it is false, the doctor
		// detail screen opens.
		doctorDetail.setClickSpanCallback(new ExpandableTextView.ClickSpanCallback() {
			@Override
			public void onClickSpanCallback(boolean toDetail) {
				if (toDetail){
					DoctorGoodatDialog.showDialog(mContext)
							.bindData(item.name, item.goodAt);
				} else {
					IntentUtil.startDoctorDetail(mContext,item);
				}
			}
		});
		doctorDetail.setExpandListener(new ExpandableTextView.OnExpandListener() {
			@Override
			public void onExpand(ExpandableTextView view) {
				Object obj = view.getTag();
				if (obj != null && obj instanceof Integer) {
					mPositionsAndStates.put((int) obj, view.getExpandState());
				}
			}

			@Override
			public void onShrink(ExpandableTextView view) {
				Object obj = view.getTag();
				if (obj != null && obj instanceof Integer) {
					mPositionsAndStates.put((int) obj, view.getExpandState());
				}
			}
		});
		Integer yesOrNo = mPositionsAndStates.get(position);

		// The text always ends in a line break: empty content becomes two newlines, and any other
		// content gets one newline added.
		doctorDetail.setTextWithWidth(
				StringUtil.isEmpty(content)
						? content + "\n\n"
						: content + "\n", TextView.BufferType.NORMAL, etvWidth);

		TextView tvImgText = holder.getView(R.id.btn_pic_text);
		TextView tvVideo = holder.getView(R.id.btn_video);
		// When picture-text is offered, the button gets red text on the left rounded tab;
		// otherwise it gets white text on the gray tab. The label is the same default string
		// either way.
		if (item.isImageText) {
			tvImgText.setTextColor(mContext.getResources().getColor(R.color.color_home_red));
			tvImgText.setBackground(mContext.getResources().getDrawable(R.drawable.bg_tab_group_left_round));
			tvImgText.setText(mContext.getString(R.string.txt_pic_text_default));
		} else {
			tvImgText.setTextColor(mContext.getResources().getColor(R.color.color_white));
			tvImgText.setBackground(mContext.getResources().getDrawable(R.drawable.bg_tab_group_left_gray_round));
			tvImgText.setText(mContext.getString(R.string.txt_pic_text_default));
		}

		// Only an offered video service shows its fee, formatted by Util.formatFee; otherwise the
		// default label appears on the gray right tab.
		if (item.isVideo) {
			tvVideo.setTextColor(mContext.getResources().getColor(R.color.color_white));
			tvVideo.setBackground(mContext.getResources().getDrawable(R.drawable.bg_tab_group_right_round));
			tvVideo.setText(mContext.getString(R.string.txt_video, Util.formatFee((float) item.videoFee)));
		} else {
			tvVideo.setTextColor(mContext.getResources().getColor(R.color.color_white));
			tvVideo.setBackground(mContext.getResources().getDrawable(R.drawable.bg_tab_group_right_gray_round));
			tvVideo.setText(mContext.getString(R.string.txt_video_default));
		}
		String avatarUrl = item.avatarUrl;
		GlideUtil.loadImageWithPlaceholder(mContext,
				(ImageView) holder.getView(R.id.iv_avatar), avatarUrl, R.drawable.default_avatar_rect);
		// getJobTitle is appended after a space, so the name and title read as one line.
		holder.setText(R.id.tv_name, item.name + " " + item.getJobTitle());
		holder.setText(R.id.tv_dept_name, item.deptName);
		holder.setText(R.id.tv_number, mContext.getString(R.string.txt_number_commit, item.scoreTimes));
		Star starView = (Star) holder.getView(R.id.rb_star);
		starView.setMark((float) item.score);

		// The base adapter reports each of these ids, with the row position, to its child click
		// listener, so the screen that uses this adapter decides what each tap does.
		holder.addOnClickListener(R.id.layout_content);
		holder.addOnClickListener(R.id.btn_pic_text);
		holder.addOnClickListener(R.id.btn_video);
		holder.addOnClickListener(R.id.rb_star);
	}
}
