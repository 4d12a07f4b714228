/*
 * Starts the app's activities with their extras, mostly the reservation id and a type. All start
 * methods share one static timestamp: each checks stopJump first and records the time after a
 * launch, so any start within 1000 ms of the last successful one is dropped. This stops double
 * taps from opening the same screen twice.
 */
package com.dj.drawbill.tools;

import android.content.Context;
import android.content.Intent;

import com.dj.drawbill.adapter.multi_select.SelectSectionFunctionInfo;
import com.dj.drawbill.bean.BillBean;
import com.dj.drawbill.constants.Constants;
import com.dj.drawbill.ui.activity.AddCyDrugManagerActivity;
import com.dj.drawbill.ui.activity.DrugActivity;
import com.dj.drawbill.ui.activity.DrugTemplateListActivity;
import com.dj.drawbill.ui.activity.IndexActivity;
import com.dj.drawbill.ui.activity.MultiOpenBillActivity;
import com.dj.drawbill.ui.activity.RadiateActivity;
import com.dj.drawbill.ui.activity.SelectSectionActivity;
import com.dj.drawbill.ui.activity.SuperSoundActivity;
import com.dj.drawbill.ui.activity.TemplateActivity;
import com.dj.drawbill.ui.activity.TreatmentActivity;
import com.ha.cjy.common.util.JsonUtil;
import com.ha.cjy.common.util.Util;

import java.util.List;

public class IntentUtil {

    /**
     * Milliseconds of the last launch; 0 at first, so the first call always passes.
     */
    private static long time;

    public static boolean stopJump() {
        // For example, after a launch at 5000 ms, a call at 5800 (difference 800) is blocked, and
        // one at 6000 (difference 1000) goes through.
        return System.currentTimeMillis() - time < 1000L;
    }


    public static void startIndex(Context ctx, String resId) {
        if (stopJump())
            return;
        Intent it = new Intent(ctx, IndexActivity.class);
        it.putExtra(Constants.DATA_RESERVATIONID, resId);
        ctx.startActivity(it);
        // Set only after startActivity returns, so a launch that throws does not start the 1000 ms
        // window.
        time = System.currentTimeMillis();
    }

    public static void startRatiate(Context ctx, String resId) {
        if (stopJump())
            return;
        Intent it = new Intent(ctx, RadiateActivity.class);
        it.putExtra(Constants.DATA_RESERVATIONID, resId);
        ctx.startActivity(it);
        time = System.currentTimeMillis();
    }

    public static void startSelectSection(Context ctx, List<SelectSectionFunctionInfo> selectedList) {
        if (stopJump())
            return;
        Intent it = new Intent(ctx, SelectSectionActivity.class);
        // A null or empty list adds no extra, so the target screen gets no preselected sections.
        if (!Util.isEmpty(selectedList))
            it.putExtra(Constants.DATA_SELECTED_SECTION, JsonUtil.toJson(selectedList));
        ctx.startActivity(it);
        time = System.currentTimeMillis();
    }

    public static void startSupersound(Context ctx, String resId) {
        if (stopJump())
            return;
        Intent it = new Intent(ctx, SuperSoundActivity.class);
        it.putExtra(Constants.DATA_RESERVATIONID, resId);
        ctx.startActivity(it);
        time = System.currentTimeMillis();
    }

    public static void startTemplate(Context ctx, int type, String titleName) {
        if (stopJump())
            return;
        Intent it = new Intent(ctx, TemplateActivity.class);
        it.putExtra(Constants.DATA_TYPE, type);
        it.putExtra(Constants.DATA_TITLE_NAME, titleName);
        ctx.startActivity(it);
        time = System.currentTimeMillis();
    }

    public static void startTreatment(Context ctx, int type, String resId) {
        if (stopJump())
            return;
        Intent it = new Intent(ctx, TreatmentActivity.class);
        it.putExtra(Constants.DATA_RESERVATIONID, resId);
        it.putExtra(Constants.DATA_TYPE, type);
        ctx.startActivity(it);
        time = System.currentTimeMillis();
    }

    public static void startDrug(Context ctx, int type, String resId) {
        if (stopJump())
            return;
        Intent it = new Intent(ctx, DrugActivity.class);
        it.putExtra(Constants.DATA_RESERVATIONID, resId);
        it.putExtra(Constants.DATA_TYPE, type);
        ctx.startActivity(it);
        time = System.currentTimeMillis();
    }

    public static void startMultiOpenBill(Context ctx, String resId, boolean needSaveDef) {
        if (stopJump())
            return;
        Intent it = new Intent(ctx, MultiOpenBillActivity.class);
        it.putExtra(Constants.DATA_RESERVATIONID, resId);
        it.putExtra(Constants.DATA_IS_EDIT, needSaveDef);
        ctx.startActivity(it);
        time = System.currentTimeMillis();
    }

    public static void startMultiOpenBill(Context ctx, String resId, BillBean bill, boolean needSaveDef) {
        if (stopJump())
            return;
        Intent it = new Intent(ctx, MultiOpenBillActivity.class);
        it.putExtra(Constants.DATA_RESERVATIONID, resId);
        it.putExtra(Constants.DATA_IS_EDIT, needSaveDef);
        // putExtra compiles here only because BillBean is Serializable or Parcelable.
        it.putExtra(Constants.DATA_INFO, bill);
        ctx.startActivity(it);
        time = System.currentTimeMillis();
    }

    public static void startCyManager(Context ctx, String type) {
        if (stopJump())
            return;
        Intent it = new Intent(ctx, AddCyDrugManagerActivity.class);
        // Unlike the other starters, this type is a String, so the receiver has to read it as one.
        it.putExtra(Constants.DATA_TYPE, type);
        ctx.startActivity(it);
        time = System.currentTimeMillis();
    }

    public static void startOrderTemplate(Context ctx, int type) {
        if (stopJump())
            return;
        Intent it = new Intent(ctx, DrugTemplateListActivity.class);
        // The int type goes under DATA_INFO, not DATA_TYPE, so the receiver has to read it from
        // that key.
        it.putExtra(Constants.DATA_INFO, type);
        ctx.startActivity(it);
        time = System.currentTimeMillis();
    }
}
