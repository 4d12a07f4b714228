/*
 * Picks drawable resources for views according to the app variant that Util reports (isZsy,
 * isJyfy, isXk). It also turns color resources into CSS hex strings. The setters that apply a
 * resource do so inside a try block and print any exception, so a failed cast or lookup leaves the
 * view as it was.
 */
package com.dj.health.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dj.health.DJHealthApplication;
import com.dj.health.R;
import com.dj.health.utils.Util;
import com.dj.health.views.IndexBottomNavView;

public class ImageChangeUtil {

	public static void changeHomeTabIcon(Context context,IndexBottomNavView view){}
	
	
	/**
	 * Acts only for the isZsy variant. It expects at least four children, each a RadioButton. The
	 * icon goes in the top slot, above the label, and any other child type ends in a caught
	 * ClassCastException.
	 */
	public static void changeHomeTabIcon(Context context,RadioGroup rg){
		try{
			if(Util.isZsy(context)){
				((RadioButton)rg.getChildAt(0)).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.zsy_tab_home_bg, 0, 0);
				((RadioButton)rg.getChildAt(1)).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.zsy_tab_consult_bg, 0, 0);
				((RadioButton)rg.getChildAt(2)).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.zsy_tab_message_bg, 0, 0);
				((RadioButton)rg.getChildAt(3)).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.zsy_tab_personal_center_bg, 0, 0);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void changeJobTitleTabIcon(Context context,RadioGroup rg){
		try{
			// Every variant except isJyfy gives the first three buttons the same selector as their
			// check mark.
			if(!Util.isJyfy(context)){
				((RadioButton)rg.getChildAt(0)).setButtonDrawable(R.drawable.zsy_tab_jobtitle_bg);
				((RadioButton)rg.getChildAt(1)).setButtonDrawable(R.drawable.zsy_tab_jobtitle_bg);
				((RadioButton)rg.getChildAt(2)).setButtonDrawable(R.drawable.zsy_tab_jobtitle_bg);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void changeJobTitleTabIcon(Context context,RadioButton rb){
		
	}
	/**
	 * 我的设置icon
	 */
	public static void changeSettingIcon(Context context,ImageView iv){
		try{
			// isJyfy is tested before isXk, so if both are true, the jyfy icon wins. Any other
			// variant falls back to the default icon.
			if(Util.isJyfy(context)){
				iv.setImageResource(R.drawable.icon_shezhi_jyfy);
			}else if(Util.isXk(context)){
				iv.setImageResource(R.drawable.icon_shezhi_xk);
			}else{
				iv.setImageResource(R.drawable.icon_shezhi);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void changeBackIcon(Context context,TextView tv){

	}

	public static void changeBtnPlusIcon(Context context,ImageView ibtn){
		
	}
	
	public static void changeCheckbg(Context context,CheckBox cb){
		
	}
	
	public static void changeDateIcon(Context context,ImageView ivDate){
		try{
			// In the isJyfy variant the view keeps whatever image it already had.
			if(!Util.isJyfy(context)){
				ivDate.setImageResource(R.drawable.zsy_icon_date);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void changeBtnAddIcon(Context context,ImageView ivAdd){
		try{
			if(!Util.isJyfy(context)){
				ivAdd.setImageResource(R.drawable.zsy_btn_add);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void changeOvalBg(Context context,View view){
		try{
			// Applied unconditionally, whatever the variant.
			view.setBackgroundResource(R.drawable.oval_bg);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void changePersonalHistoryCheckIcon(Context context,CheckBox cb){

	}
	
	public static void changeMsgTypeIcon(Context context,ImageView iv){

	}
	
	public static Drawable getCheckDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.check);
	}
	
	public static Drawable getTabLineDrawable(Context context) {
		return context.getResources().getDrawable(R.drawable.red_line);
	}
	public static int getPhraseDeleteImage (){
		// Reads the variant from the application instance rather than a passed context, so it can
		// be called without one.
		if (!Util.isJyfy(DJHealthApplication.getInstance())) {
			return R.drawable.zsy_icon_delete;
		} else {
			return R.drawable.icon_delete;
		}
	}
	 
	public static int getDefaultMsgTypeIcon(Context context){
		return R.drawable.icon_medicine_type1;
	}
	
	public static int getLogo() {
		return R.drawable.app_logo;
	}
	public static String getMainColorStr(Context context) {
		// The result is "#" followed by six hex digits. Alpha is dropped, because changeColor
		// keeps only the RGB bytes.
		String color = "#"+changeColor(context, R.color.main_color);
		return color;
	}
	/**
	 * 根据Color.xml中填写的色值获得CSS所需的色值
	 */
	public static String changeColor(Context context, int colorId) {
		StringBuffer csshex = new StringBuffer();
		// The resource resolves to a packed ARGB int.
		int color = context.getResources().getColor(colorId);
		// 取rgb数值
		int R = (color & 0xff0000) >> 16;
		int G = (color & 0x00ff00) >> 8;
		int B = (color & 0x0000ff);
		// 每个分量固定两位十六进制
		csshex.append(String.format("%02x", R));
		csshex.append(String.format("%02x", G));
		csshex.append(String.format("%02x", B));
		return csshex.toString();

	}
}
