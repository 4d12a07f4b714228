/*
 * Shows a search-result popup with two lists, doctors and departments, each rendered as rows of
 * item_textview. Init runs from the constructor to inflate the layout and set up the window.
 * bindData then rebuilds both lists from a response object. Tapping a row posts a
 * SelectDoctorOrDeptEvent on the default EventBus, with exactly one of its two arguments set, and
 * then closes the popup. The popup never runs a query itself; callers feed it results.
 */
package com.dj.health.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.bean.DoctorInfo;
import com.dj.health.bean.response.QueryDoctorOrDepatmentRespInfo;
import com.dj.health.constants.Event;
import com.dj.health.utils.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 搜索弹框。
 */

public class QueryDoctorOrDeptPopupWindow extends PopupWindow {
    private Context mContext;
    private View mView;
    private final static String TAG = QueryDoctorOrDeptPopupWindow.class.getSimpleName();
    /**
     * Containers filled by bindData, where each child is one clickable row.
     */
    private LinearLayout layoutDoctor;
    private LinearLayout layoutDept;

    public QueryDoctorOrDeptPopupWindow(Activity context) {
        super(context);
        mContext = context;
        Init();
    }

    public void dismissDialog() {
        dismiss();
    }

    private void Init() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.dialog_query_doctor_or_dept, null);
        layoutDoctor = mView.findViewById(R.id.layout_doctor);
        layoutDept = mView.findViewById(R.id.layout_dept);

        this.setContentView(mView);//设置弹出窗体的View
        this.setAnimationStyle(R.style.popwindow_anim_style);//设置弹出窗体动画效果
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置弹出窗体的宽
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//设置弹出窗体的高
        this.setFocusable(true);//设置弹出窗体可获取焦点
        // An empty BitmapDrawable gives the window a non-null background with no content, so
        // outside touches and the back key can close it. ADJUST_RESIZE lets the window resize when
        // the soft keyboard opens.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A finger lift above ll_pop's top closes the popup, e.g. a top of 300 with y = 50
        // dismisses. Returning true keeps the down event, so the up event arrives here.
        mView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                int height = mView.findViewById(R.id.ll_pop).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * A null info returns early and leaves the previous rows showing. Otherwise both containers
     * are emptied first, so repeated calls replace rows rather than append them. One row is then
     * added per doctor and per department in list order, e.g. 2 doctors and 3 departments give 5
     * rows. A list that Util.isCollectionEmpty reports empty leaves its section blank.
     */
    public void bindData(QueryDoctorOrDepatmentRespInfo info) {
        if (info == null) {
            return;
        }
        List<BaseKeyVauleInfo> depts = info.depts;
        List<DoctorInfo> doctors = info.doctors;
        if (layoutDoctor != null) {
            layoutDoctor.removeAllViews();
        }
        if (layoutDept != null) {
            layoutDept.removeAllViews();
        }
        if (!Util.isCollectionEmpty(doctors)) { //设置医生
            for (int i = 0; i < doctors.size(); i++) {
                layoutDoctor.addView(createDoctorView(doctors.get(i)));
            }
        }
        if (!Util.isCollectionEmpty(depts)) { //设置科室
            for (int i = 0; i < depts.size(); i++) {
                layoutDept.addView(createDeptView(depts.get(i)));
            }
        }
    }


    /**
     * Builds one row showing the doctor's name. The inflate call passes no parent, so the row's
     * own layout_ attributes are ignored and addView applies the container's default params.
     */
    private View createDoctorView(final DoctorInfo doctorInfo) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_textview, null, false);
        TextView itemTxt = itemView.findViewById(R.id.tv_content);
        itemTxt.setText(doctorInfo.name);
        // The event is posted before the popup closes. The department slot is null so subscribers
        // can tell that a doctor was chosen.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Event.SelectDoctorOrDeptEvent(doctorInfo, null));
                dismissDialog();
            }
        });
        return itemView;
    }

    /**
     * Department rows mirror doctor rows, but their event has the doctor slot null and carries the
     * BaseKeyVauleInfo captured for this row.
     */
    private View createDeptView(final BaseKeyVauleInfo deptInfo) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_textview, null, false);
        TextView itemTxt = itemView.findViewById(R.id.tv_content);
        itemTxt.setText(deptInfo.name);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new Event.SelectDoctorOrDeptEvent(null, deptInfo));
                dismissDialog();
            }
        });
        return itemView;
    }
}
