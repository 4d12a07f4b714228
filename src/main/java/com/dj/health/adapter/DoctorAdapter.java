/*
 * Binds one DoctorInfo per row of a BaseQuickAdapter list: avatar, name, department, counts, star
 * score, a collapsible "good at" text and a set of shift booking views. Two pieces of state live
 * across rows. The first is the width of the text view, captured once after layout. The second is
 * each row's expanded or shrunk text state, keyed by layout position so that a recycled view can
 * be restored. Shift views are built by TimeDateViewUtil with the current reservation callback.
 * The shift list starts with at most two entries, and a button toggles between those and the full
 * list.
 */
package com.dj.health.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.DoctorInfo;
import com.dj.health.bean.ShiftListInfo;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.TimeDateViewUtil;
import com.dj.health.utils.StringUtil;
import com.dj.health.views.dialog.DoctorGoodatDialog;
import com.ha.cjy.common.ui.widget.ExpandableTextView;
import com.ha.cjy.common.ui.widget.Star;
import com.ha.cjy.common.util.GlideUtil;
import com.ha.cjy.common.util.Util;

import java.util.List;

public class DoctorAdapter extends BaseQuickAdapter<DoctorInfo, BaseViewHolder> {

	/**
	 * This callback is handed to each shift view when the view is created, so views made before
	 * setCallback get whatever value the field held at that time.
	 */
	private ReservationCallback callback;
	/**
	 * This stays 0 until the first text view has been laid out, and bindText receives 0 for any
	 * row bound before then.
	 */
	private int etvWidth;
	/**
	 * Maps layout position to the ExpandableTextView state reported by the expand and shrink
	 * listeners; positions never expanded or shrunk have no entry.
	 */
	private SparseArray<Integer> mPositionsAndStates = new SparseArray<>();

	public interface ReservationCallback {
		void callback(DoctorInfo info, ShiftListInfo shift);
	}

	public DoctorAdapter(int layoutResId) {
		super(layoutResId);
	}
	
	public DoctorAdapter() {
		super(R.layout.item_doctor_list);
	}

	public void setCallback(ReservationCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void convert(final BaseViewHolder helper, final DoctorInfo item) {
		GlideUtil.loadCircleImage(mContext, (ImageView) helper.getView(R.id.iv_avatar), item.avatarUrl, R.drawable
				.default_avatar);
		helper.setText(R.id.tv_name, item.name);
		helper.setText(R.id.tv_dept_name, item.deptName);
		helper.setText(R.id.tv_number, mContext.getString(R.string.txt_number_commit, item.clinicNums));
		helper.setText(R.id.tv_seen_number, mContext.getString(R.string.txt_seen_number, item.totalConsult));
		Star starView = (Star) helper.getView(R.id.rb_star);
		starView.setMark((float) item.score);
		ExpandableTextView etv = helper.getView(R.id.tv_doctor_detail);
		// An empty goodAt gives empty text; otherwise the text is goodAt with "擅长：" in front.
		String content = StringUtil.isEmpty(item.goodAt) ? "" : "擅长：" + item.goodAt;
		int position = helper.getLayoutPosition();
		if (etvWidth == 0) {
			etv.post(new Runnable() {
				@Override
				public void run() {
					etvWidth = etv.getWidth();
				}
			});
		}
		// The tag carries this row's position into the listeners, because the same view is reused
		// for other rows.
		etv.setTag(position);
		// When toDetail is true, a dialog opens with the full goodAt text; when it is false, the
		// doctor detail screen opens.
		etv.setClickSpanCallback(new ExpandableTextView.ClickSpanCallback() {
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
		// Both callbacks record the view's current state under its tagged position, so expanding
		// and shrinking are stored the same way.
		etv.setExpandListener(new ExpandableTextView.OnExpandListener() {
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
		// A row with no recorded state is bound with 0 as its state.
		Integer yesOrNo = mPositionsAndStates.get(position);
		etv.bindText(content, etvWidth, yesOrNo == null ? 0 : yesOrNo);
		final LinearLayout layoutContainer = helper.getView(R.id.layout_reservation_time);
		final List<ShiftListInfo> shiftList = item.shiftList;
		// The container belongs to a recycled view and may still hold another doctor's shift
		// views, so it is emptied first.
		if (layoutContainer.getChildCount() > 0){
			layoutContainer.removeAllViews();
		}
		if (!Util.isCollectionEmpty(shiftList)) {
			int count = shiftList.size();
			if (count == 1) {
				helper.setVisible(R.id.btn_more, false);
			} else {
				helper.setVisible(R.id.btn_more, true);
			}
			// fixCount is the collapsed size. One shift shows 1 view with the button hidden; two
			// or more shifts show the first 2 with the button visible. With 5 shifts, 2 views
			// appear at first.
			final int fixCount = count >= 2 ? 2 : 1;
			for (int i = 0; i < fixCount; i++) {
				layoutContainer.addView(createReservation(item, shiftList.get(i)));
			}
			// The label is reset on each bind, so a rebound row always starts collapsed.
			helper.setText(R.id.btn_more, "更多");
			helper.getView(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The button's own label holds the toggle state: "更多" rebuilds all shifts and
					// switches the label to "收起", and "收起" rebuilds fixCount views and switches it
					// back. With 5 shifts, repeated taps go 2, 5, 2.
					String msg = ((TextView) view).getText().toString();
					if (layoutContainer.getChildCount() > 0){
						layoutContainer.removeAllViews();
					}
					int fix = fixCount;
					if (msg.equals("更多")) {
						fix = shiftList.size();
						helper.setText(R.id.btn_more, "收起");
					} else if (msg.equals("收起")) {
						fix = fixCount;
						helper.setText(R.id.btn_more, "更多");
					}
					for (int i = 0; i < fix; i++) {
						layoutContainer.addView(createReservation(item, shiftList.get(i)));
					}
				}
			});
		} else {
			helper.setVisible(R.id.btn_more, false);
		}
	}

	/**
	 * View building is delegated to TimeDateViewUtil, which receives the callback held at the
	 * moment of the call.
	 */
	private View createReservation(DoctorInfo info, ShiftListInfo shift) {
		return TimeDateViewUtil.createView(mContext, info, shift, callback);
	}
}
