/*
 * Maps appointment status codes from Constants to display text and action buttons. getStatus and
 * getImgTextStatus return a Chinese label. The four set*Status methods give a button a tag from
 * Constants plus matching text, or hide it, for the patient appointment, patient image-text,
 * doctor image-text and doctor appointment views. Each status is tested with status.equals down an
 * if-else chain, so status must not be null and the first match wins.
 */
package com.dj.health.tools;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.dj.health.R;
import com.dj.health.constants.Constants;

public class ConstantUtil {
    public static String getStatus(Context context, String status) {
        // A status matching no branch shows this wait-to-pay string resource, while WAIT_TO_PAY
        // itself gets the literal text below.
        String orderStatus = context.getString(R.string.txt_wait_to_pay);
        if(status.equals(Constants.WAIT_TO_PAY)){
            //待支付
            orderStatus = "待支付";
        }else if(status.equals(Constants.PAYING)){
            //支付中
            orderStatus = "支付中";
        }else if(status.equals(Constants.PAYED)){
            //已支付
            orderStatus = "已支付";
        }else if(status.equals(Constants.SIGNINED)){
            //已报到
            orderStatus = "已报到";
        }else if(status.equals(Constants.ALREADY_SEE)){
            //已看诊
            orderStatus = "已看诊";
        }else if(status.equals(Constants.CALLED)){
            //已呼叫
            orderStatus = "已呼叫";
        }else if(status.equals(Constants.RUNNING_SEE)){
            //看诊中
            orderStatus = "看诊中";
        }else if(status.equals(Constants.ALREADY_PAST_NUMBER)){
            //已过号
            orderStatus = "已过号";
        }else if(status.equals(Constants.CANCEL) || status.equals(Constants.APPEAL_SUCCESS_END)){
            //已取消
            orderStatus = "已取消";
        }else if(status.equals(Constants.APPEALING)){
            //申诉中
            orderStatus = "申诉中";
        }else if(status.equals(Constants.APPEAL_FAIL_END) || status.equals(Constants.APPEAL_FAIL_RUNNING)){
            //申诉失败
            orderStatus = "申诉失败";
        }else if(status.equals(Constants.REFUSE_SEE)){
            // REFUSE_SEE is the last case; CANCEL and APPEAL_SUCCESS_END share the 已取消 label
            // above.
            orderStatus = "已拒绝";
        }

        return orderStatus;
    }

    public static String getImgTextStatus(Context context, String status) {
        context.getString(R.string.txt_wait_to_pay);
        // Unmatched statuses give "", unlike getStatus; PAYED, SIGNINED, CALLED and
        // ALREADY_PAST_NUMBER have no branch here.
        String orderStatus = "";
        if(status.equals(Constants.WAIT_TO_PAY)){
            //待支付
            orderStatus = "待支付";
        }else if(status.equals(Constants.PAYING)){
            //支付中
            orderStatus = "支付中";
        }else if(status.equals(Constants.CANCEL) || status.equals(Constants.APPEAL_SUCCESS_END)){
            //已取消
            orderStatus = "已取消";
        }else if(status.equals(Constants.ALREADY_SEE)){
            //已看诊
            orderStatus = "已看诊";
        }else if(status.equals(Constants.RUNNING_SEE)){
            //看诊中
            orderStatus = "看诊中";
        }else if(status.equals(Constants.APPEALING)){
            //申诉中
            orderStatus = "申诉中";
        }else if(status.equals(Constants.APPEAL_FAIL_END) || status.equals(Constants.APPEAL_FAIL_RUNNING)){
            //申诉失败
            orderStatus = "申诉失败";
        }else if(status.equals(Constants.REFUSE_SEE)){
            orderStatus = "已拒绝";
        }

        return orderStatus;
    }

    /**
     * Visibility is never set back to VISIBLE here, and an unmatched status leaves the button's
     * tag and text as they were, so a reused button keeps its earlier state.
     */
    public static void setStatus(String status, Context context, Button appealBtn) {
        if(status.equals(Constants.WAIT_TO_PAY)){
            //待支付
            appealBtn.setTag(Constants.GOTO_PAY);
            // The tag holds the action code for the button, kept apart from its displayed text.
            appealBtn.setText(context.getString(R.string.txt_go_to_pay));
        }else if(status.equals(Constants.PAYING)){
            //支付中
            appealBtn.setTag(Constants.IN_PAYING);
            appealBtn.setText(context.getString(R.string.txt_paying));
        }else if(status.equals(Constants.PAYED)){
            //已支付
            appealBtn.setTag(Constants.SIGNIN);
            appealBtn.setText(context.getString(R.string.txt_go_to_signin));
        }else if(status.equals(Constants.SIGNINED)){
            //已报到
            appealBtn.setTag(Constants.WAITING);
            // SIGNINED gets the enter-room text but the WAITING tag, unlike the CALLED group
            // below, which pairs the same text with ENTER_ROOM.
            appealBtn.setText(context.getString(R.string.txt_enter_room));
        }else if(status.equals(Constants.CALLED) || status.equals(Constants.RUNNING_SEE) || status.equals(Constants.APPEAL_FAIL_RUNNING)){
            //已呼叫
            appealBtn.setTag(Constants.ENTER_ROOM);
            appealBtn.setText(context.getString(R.string.txt_enter_room));
        }else if(status.equals(Constants.ALREADY_SEE) || status.equals(Constants.ALREADY_PAST_NUMBER) || status.equals(Constants.CANCEL)){
            //已看诊（已过号、已取消）
            appealBtn.setTag(Constants.FIND_RECORD);
            // ALREADY_SEE, ALREADY_PAST_NUMBER and CANCEL all lead to the record view.
            appealBtn.setText(context.getString(R.string.txt_find_record));
        }else if(status.equals(Constants.APPEALING) || status.equals(Constants.APPEAL_SUCCESS_END) || status.equals(Constants.APPEAL_FAIL_END)){
            //申诉中（申诉成功结束、申诉失败）
            appealBtn.setTag(Constants.FIND_RECORD);
            appealBtn.setText(context.getString(R.string.txt_find_record));
        }else if(status.equals(Constants.REFUSE_SEE)){
            // Only hides the button; its tag and text keep their previous values.
            appealBtn.setVisibility(View.GONE);
        }
    }

    public static void setImgTextStatus(String status, Context context, Button appealBtn) {
        // Visibility is reset first, so a reused button hidden for an earlier status shows again
        // unless the final else hides it.
        appealBtn.setVisibility(View.VISIBLE);
        if(status.equals(Constants.WAIT_TO_PAY)){
            //待支付
            appealBtn.setTag(Constants.GOTO_PAY);
            appealBtn.setText(context.getString(R.string.txt_go_to_pay));
        }else if(status.equals(Constants.PAYING)){
            //支付中
            appealBtn.setTag(Constants.IN_PAYING);
            appealBtn.setText(context.getString(R.string.txt_paying));
        }else if(status.equals(Constants.CALLED) || status.equals(Constants.RUNNING_SEE) || status.equals(Constants.APPEAL_FAIL_RUNNING)){
            //呼叫
            appealBtn.setTag(Constants.IMGTEXT_CONSULT_DOCTOR);
            // Called, in-consultation and failed-appeal-still-running statuses all open the
            // consultation with the doctor.
            appealBtn.setText(context.getString(R.string.txt_consult_doctor));
        }else if(status.equals(Constants.ALREADY_SEE) || status.equals(Constants.CANCEL)){
            //已看诊（已取消）
            appealBtn.setTag(Constants.IMGTEXT_FIND_HISTORY);
            // Image-text finished states use IMGTEXT_FIND_HISTORY rather than the FIND_RECORD tag
            // of the appointment view.
            appealBtn.setText(context.getString(R.string.txt_find_record));
        }else if(status.equals(Constants.APPEALING) || status.equals(Constants.APPEAL_SUCCESS_END) || status.equals(Constants.APPEAL_FAIL_END)){
            //申诉中（申诉成功结束、申诉失败）
            appealBtn.setTag(Constants.IMGTEXT_FIND_HISTORY);
            appealBtn.setText(context.getString(R.string.txt_find_record));
        }else{
            // PAYED, SIGNINED, ALREADY_PAST_NUMBER, REFUSE_SEE and any unlisted status hide the
            // button.
            appealBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Doctor side of image-text: 104 reply, 108 record. Unlisted statuses hide the button.
     */
    public static void setDoctorImgTextStatus(String status, Context context, Button btn) {
        // Each visible branch sets VISIBLE itself, so a button hidden for an earlier status
        // reappears when its status changes.
        if(status.equals(Constants.CALLED) || status.equals(Constants.RUNNING_SEE) || status.equals(Constants.APPEAL_FAIL_RUNNING)){
            //呼叫
            btn.setVisibility(View.VISIBLE);
            // The ENTER_ROOM tag is paired with reply text here, not with the enter-room text used
            // in the appointment views.
            btn.setTag(Constants.ENTER_ROOM);
            btn.setText(context.getString(R.string.txt_reply));
        }else if(status.equals(Constants.ALREADY_SEE) || status.equals(Constants.CANCEL)){
            //已看诊（已取消）
            btn.setVisibility(View.VISIBLE);
            btn.setTag(Constants.IMGTEXT_FIND_HISTORY);
            btn.setText(context.getString(R.string.txt_find_record));
        }else if(status.equals(Constants.APPEALING) || status.equals(Constants.APPEAL_SUCCESS_END) || status.equals(Constants.APPEAL_FAIL_END)){
            //申诉中（申诉成功结束、申诉失败）
            btn.setVisibility(View.VISIBLE);
            btn.setTag(Constants.IMGTEXT_FIND_HISTORY);
            btn.setText(context.getString(R.string.txt_find_record));
        }else{
            btn.setVisibility(View.GONE);
        }
    }

    //医生APP预约单状态
    public static void setDoctorStatus(String status, Context context, Button appealBtn) {
        // All three payment states, including PAYED, give the doctor the same notify-patient
        // action.
        if(status.equals(Constants.WAIT_TO_PAY) || status.equals(Constants.PAYING) || status.equals(Constants.PAYED)){
            //待支付、支付中、已支付
            appealBtn.setVisibility(View.VISIBLE);
            appealBtn.setTag(Constants.NOTICE_PATIENT);
            appealBtn.setText(context.getString(R.string.txt_notice));
        }else if(status.equals(Constants.SIGNINED) || status.equals(Constants.CALLED) || status.equals(Constants.ALREADY_PAST_NUMBER)){
            //已报到、过号、已呼叫
            appealBtn.setVisibility(View.VISIBLE);
            // ALREADY_PAST_NUMBER shares the call-patient action with SIGNINED and CALLED.
            appealBtn.setTag(Constants.CALL_PATIENT);
            appealBtn.setText(context.getString(R.string.txt_call_patient));
        }else if(status.equals(Constants.RUNNING_SEE) || status.equals(Constants.APPEAL_FAIL_RUNNING)){
            //看诊中、申诉失败、重新看诊
            appealBtn.setVisibility(View.VISIBLE);
            // RUNNING_SEE and APPEAL_FAIL_RUNNING both reopen the consultation room.
            appealBtn.setTag(Constants.ENTER_ROOM);
            appealBtn.setText(context.getString(R.string.txt_enter_room));
        }else if(status.equals(Constants.ALREADY_SEE) || status.equals(Constants.CANCEL)){
            //已看诊（已取消）
            appealBtn.setVisibility(View.VISIBLE);
            appealBtn.setTag(Constants.FIND_RECORD);
            appealBtn.setText(context.getString(R.string.txt_find_record));
        }else if(status.equals(Constants.APPEALING) || status.equals(Constants.APPEAL_SUCCESS_END) || status.equals(Constants.APPEAL_FAIL_END)){
            //申诉中（申诉成功结束、申诉失败）
            appealBtn.setVisibility(View.VISIBLE);
            appealBtn.setTag(Constants.FIND_RECORD);
            appealBtn.setText(context.getString(R.string.txt_find_record));
        }else if(status.equals(Constants.REFUSE_SEE)){
            //预约单被拒绝
            appealBtn.setTag(1);
            // REFUSE_SEE sets the tag to the integer 1 before hiding; statuses with no branch
            // leave the button untouched.
            appealBtn.setVisibility(View.GONE);
        }
    }
}
