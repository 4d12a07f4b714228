/*
 * Binds each DoctorPatientInfo to one row of a consultation list. The row shows a name line, a
 * rounded avatar, a preview and time of the latest message, an unread marker, an icon for the
 * consultation kind, and either status text or action buttons. The imType value picks between the
 * "imgtext" and "video" branches, which decide whether buttons or the time and status texts show.
 * Two Util flag checks run after those branches and can override that layout. Clicks on btn_action
 * and btn_refuse reach the host through the base adapter's child-click listener.
 */
package com.dj.health.adapter;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.DoctorPatientInfo;
import com.dj.health.constants.Constants;
import com.dj.health.tools.ChatTimeUtil;
import com.dj.health.tools.ConstantUtil;
import com.dj.health.tools.im.MsgBaseInfo;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.util.GlideUtil;

public class DoctorPatientAdapter extends BaseQuickAdapter<DoctorPatientInfo, BaseViewHolder> {

	/**
	 * Uses the item_imgtext_list layout; a layout passed to the other constructor must contain
	 * every view id that convert looks up.
	 */
	public DoctorPatientAdapter() {
		super(R.layout.item_imgtext_list);
	}

    public DoctorPatientAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
	protected void convert(BaseViewHolder helper, DoctorPatientInfo item) {
		
		TextView tv_name = ((TextView)helper.getView(R.id.tv_name));
		// Html.fromHtml turns each &#160; into a non-breaking space between sex, age and tag;
		// plain setText would show the entities literally.
		tv_name.setText(Html.fromHtml(mContext.getString(R.string.txt_item_patient_name,
				item.name, item.sex + "&#160;&#160;&#160;" + item.getAge() + "&#160;&#160;&#160;" + item.getSpecialTag())));
		ImageView iv_avatar = helper.getView(R.id.iv_avatar);
		GlideUtil.loadRoundedImage(mContext, iv_avatar, item.avatarUrl,
				R.drawable.default_avatar_rect, 10);

		// With no msgInfo the time stays empty and the preview shows a fixed prompt. A msgtype
		// other than 1, 2 or 3 also keeps that prompt but still takes the send time.
		String msgTime = "";
		MsgBaseInfo msgInfo = item.msgInfo;
		String msgContent = "请及时处理消息";
		if(msgInfo!=null){
			if(msgInfo.msgtype ==  1){ // 文字消息
				msgContent = msgInfo.content;		
			} else if(msgInfo.msgtype ==2){ // 图片消息
				msgContent = "[图片]";
			} else if(msgInfo.msgtype ==3){ // 语音消息
				msgContent = "[语音]";
			}
			msgTime = msgInfo.sendTime;
		}
		TextView tv_time = ((TextView)helper.getView(R.id.tv_time));
		// Only a non-empty sendTime is parsed; an empty one clears the text so a recycled row
		// shows no earlier time.
		if(StringUtil.isEmpty(msgTime)){
			tv_time.setText("");
		}else{
			String chatTime = ChatTimeUtil.getTimeStringAutoShort2(Util.strToDateLong(msgTime), false);	
			tv_time.setText(chatTime);
		}
		TextView tv_content = ((TextView)helper.getView(R.id.tv_content));
		if(StringUtil.isEmpty(msgContent)){
			tv_content.setText("");
		} else {
			tv_content.setText(msgContent);
		}
		
		// GONE rather than INVISIBLE lets the dot's space collapse when there is no new notice.
		TextView tv_red_dot = ((TextView)helper.getView(R.id.tv_red_dot));
		if(item.hasNewNotice){
			tv_red_dot.setVisibility(View.VISIBLE);
		} else {
			tv_red_dot.setVisibility(View.GONE);
		}   
		
		ImageView iv_im_type = ((ImageView)helper.getView(R.id.iv_im_type));
		Button btnAction = helper.getView(R.id.btn_action);
		Button btnRefuse = helper.getView(R.id.btn_refuse);
		// Registering both ids lets the host's item-child click listener tell which button was
		// pressed; their visibility and backgrounds are set further down.
		helper.addOnClickListener(R.id.btn_action); 
		helper.addOnClickListener(R.id.btn_refuse);
		String status = item.getStatus(); 

		TextView tvStatus = helper.getView(R.id.tv_status);

		String imType = item.imType;		
		// Group rows get the group icon whatever imType is; a non-group row with an unknown imType
		// leaves the icon as this holder last had it.
		if(item.isGroup){
			iv_im_type.setImageResource(R.drawable.icon_group_type);
		}else{
			if("imgtext".equals(imType)){
				iv_im_type.setImageResource(R.drawable.icon_imgtext_type);
			} else if("video".equals(imType)){
				iv_im_type.setImageResource(R.drawable.icon_video_type);
			}
		}
		// Image-text rows never show btnAction. btnRefuse appears only when the item can be
		// rejected and has not been replied to, and then the time and status texts are hidden to
		// make room. Example: canReject=true and isReplied=false give a visible refuse button with
		// time and status gone.
		if("imgtext".equals(imType)){
			status = ConstantUtil.getImgTextStatus(mContext, status);

			helper.setText(R.id.tv_status,status);
			btnAction.setVisibility(View.GONE);

			btnRefuse.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_reject_single));

			if(item.canReject){
				if (item.isReplied) {
					btnRefuse.setVisibility(View.GONE);
					tv_time.setVisibility(View.VISIBLE);
					tvStatus.setVisibility(View.VISIBLE);
				}else {
					btnRefuse.setVisibility(View.VISIBLE);
					tv_time.setVisibility(View.GONE);
					tvStatus.setVisibility(View.GONE);
				}

			}else{
				btnRefuse.setVisibility(View.GONE);
				tv_time.setVisibility(View.VISIBLE);
				tvStatus.setVisibility(View.VISIBLE);
			}
		} else if("video".equals(imType)){

			// The status is mapped to display text by ConstantUtil.getStatus.
			// ConstantUtil.setDoctorStatus receives btnAction with the raw status before the
			// branches below set its visibility and background.
			helper.setText(R.id.tv_status, ConstantUtil.getStatus(mContext,status));

			ConstantUtil.setDoctorStatus(status, mContext, btnAction);
			if(item.canReject){
				btnRefuse.setVisibility(View.VISIBLE);
			} else {
				btnRefuse.setVisibility(View.GONE);
			}
			
			// PAYED, PAYING, WAIT_TO_PAY and SIGNINED show the call-style action button beside the
			// refuse button, whose visibility came from canReject. CALLED and ALREADY_PAST_NUMBER
			// show only the action button with the single-button background, and any other status
			// hides both.
			if(Constants.PAYED.equals(status) || Constants.PAYING.equals(status) || Constants.WAIT_TO_PAY.equals(status)){
				btnAction.setVisibility(View.VISIBLE);
				btnAction.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_call));
				btnRefuse.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_reject));
			} else if(Constants.SIGNINED.equals(status)){
				btnAction.setVisibility(View.VISIBLE);
				btnAction.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_call));
				btnRefuse.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_reject));
			} else if(Constants.CALLED.equals(status) || Constants.ALREADY_PAST_NUMBER.equals(status)){
				btnAction.setVisibility(View.VISIBLE);
				btnAction.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_reject_single));
				btnRefuse.setVisibility(View.GONE);
			} else {
				btnAction.setVisibility(View.GONE);
					btnRefuse.setVisibility(View.GONE);
			}

			// Time and status share space with the buttons, so they show only when neither button
			// is visible. Example: a video row with status CALLED shows btnAction, so time and
			// status are hidden.
			if(btnAction.getVisibility()==View.VISIBLE || btnRefuse.getVisibility()==View.VISIBLE){
				tv_time.setVisibility(View.GONE);
				tvStatus.setVisibility(View.GONE);
			}else{
				tv_time.setVisibility(View.VISIBLE);
				tvStatus.setVisibility(View.VISIBLE);
			}
		}

		// When Util.isZsy is true this overrides both branches above: the refuse button is hidden,
		// and the whole layout_action container is hidden with time and status restored unless
		// btnAction is still visible.
		if(Util.isZsy(mContext)) {
			btnRefuse.setVisibility(View.GONE);
			btnAction.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_reject_single));

			if(btnAction.getVisibility()!=View.VISIBLE){
				((LinearLayout)helper.getView(R.id.layout_action)).setVisibility(View.GONE);
				tv_time.setVisibility(View.VISIBLE);
				tvStatus.setVisibility(View.VISIBLE);
			}else{
				((LinearLayout)helper.getView(R.id.layout_action)).setVisibility(View.VISIBLE);
			}
		}

		// When Util.isXk is true, unreadNumber drives a badge: 0 or below hides it, 1 to 99 shows
		// the number, and 100 or more shows "99+". For example, 150 displays "99+" and 7 displays
		// "7".
		if(Util.isXk(mContext)){
			TextView tvUnreadNumber = helper.getView(R.id.tv_unread_number);
			String number = String.valueOf(item.unreadNumber);
			if(item.unreadNumber>=100){
				tvUnreadNumber.setVisibility(View.VISIBLE);
				tvUnreadNumber.setText("99+");
			}else{
				if(item.unreadNumber<=0){
					tvUnreadNumber.setVisibility(View.GONE);
				}else{
					tvUnreadNumber.setVisibility(View.VISIBLE);
					tvUnreadNumber.setText(number);
				}
			}
		}
	}
}
