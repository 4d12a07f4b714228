/*
 * Renders exam schedule slots with each slot's scope text and remaining count. It tracks one
 * chosen slot by its scheduleScope string rather than by position. setSelectTime stores that
 * string and redraws every row, and convert paints red the enabled slot whose scope equals it.
 */
package com.dj.health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.ExamDateInfo;
import com.dj.health.utils.StringUtil;

public class ExamDateTimeAdapter extends BaseQuickAdapter<ExamDateInfo, BaseViewHolder> {
	/**
	 * Null or empty means nothing is chosen; getSelectedTime returns it as stored, so callers must
	 * handle that case.
	 */
	private String selectedTime;

	public ExamDateTimeAdapter() {
		super(R.layout.item_exam_date);
	}

	public ExamDateTimeAdapter(int layoutResId) {
		super(layoutResId);
	}

	public void setSelectTime(String selectTime) {
		selectedTime = selectTime;
		notifyDataSetChanged();
	}

	public String getSelectedTime() {
		return selectedTime;
	}

	@Override
	protected void convert(BaseViewHolder helper, ExamDateInfo item) {
		String remainCount = String.valueOf(item.remainCount );
		// pad single-digit counts so the badge keeps its width
		if(remainCount!=null && remainCount.length()<=1){
			// For example, remainCount 5 becomes " 5 ", while 12 keeps its two characters and
			// stays unpadded.
			remainCount = " "+remainCount + " ";
		}
		helper.getLayoutPosition();
		helper.setText(R.id.tv_number, remainCount);

		helper.setText(R.id.tv_date, item.scheduleScope);
		// Only an isEnabled of exactly "1" counts as enabled; null or any other value renders the
		// slot disabled with gray text, whatever selectedTime holds.
		if ("1".equals(item.isEnabled)) {
			if(!StringUtil.isEmpty(selectedTime)) {
				if (selectedTime.equals(item.scheduleScope)) {
					helper.setBackgroundRes(R.id.layout_root, R.drawable.bg_red_round_rect2);
				} else {
					helper.setBackgroundRes(R.id.layout_root, R.drawable.bg_gray_round_rect2);
				}
			}else{
				helper.setBackgroundRes(R.id.layout_root, R.drawable.bg_gray_round_rect2);
			}

			helper.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.color_black));

		} else {
			helper.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.color_gray_61));
			helper.setBackgroundRes(R.id.layout_root, R.drawable.bg_disable_round_rect2);
		}
	}
}
