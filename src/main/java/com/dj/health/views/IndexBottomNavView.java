/*
 * Draws a four-tab bottom bar (home, consult, message, personal) and keeps exactly the chosen tab
 * checked. User clicks and programmatic check() both go through updateTabStatus and then report
 * the tab id to the optional OnClickTabCallback. The message tab can be hit through its wrapper
 * layout or the button itself, and both are reported as tab_message. The home tab can carry a
 * numeric badge. The message tab shows either a red dot or a count, chosen by type.
 */
package com.dj.health.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.ha.cjy.common.ui.widget.BadgeRadioButton;

/**
 * 底部导航栏
 */

public class IndexBottomNavView extends LinearLayout implements View.OnClickListener {

    private BadgeRadioButton btnTabHome;
    private RadioButton btnTabConsult, btnTabMsg, btnTabPerson;
    private RelativeLayout btnTabMsgLayout;
    private ImageView ivRedDot;
    private TextView tvCount;

    /**
     * Values for type. RED_DOT_TYPE shows only the dot, and RED_DOT_NUMBER_TYPE shows only the
     * count.
     */
    public static final int RED_DOT_TYPE = 1;   // 红点
    public static final int RED_DOT_NUMBER_TYPE = 2;    // 数字

    private OnClickTabCallback callback;

    /**
     * The number mode is the default, but it is applied to the UI only when showRedDotUI runs,
     * which setType does.
     */
    private int type = RED_DOT_NUMBER_TYPE;

    public IndexBottomNavView(Context context) {
        super(context);
        init();
    }

    public IndexBottomNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_index_bottom_nav, this, true);
        btnTabHome = view.findViewById(R.id.tab_home);
        btnTabHome.setBadgeTextSize(10);
        btnTabConsult = view.findViewById(R.id.tab_consult);
        btnTabMsgLayout = view.findViewById(R.id.layout_tab_msg);
        btnTabMsg = view.findViewById(R.id.tab_message);
        btnTabPerson = view.findViewById(R.id.tab_personal_center);
        ivRedDot = view.findViewById(R.id.iv_red_dot);
        tvCount = view.findViewById(R.id.tv_count);

        btnTabHome.setOnClickListener(this);
        btnTabConsult.setOnClickListener(this);
        btnTabMsgLayout.setOnClickListener(this);
        btnTabMsg.setOnClickListener(this);
        btnTabPerson.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // viewId may be rewritten below, and the callback receives the rewritten id.
        int viewId = v.getId();
        switch (viewId) {
            case R.id.tab_home:
                updateTabStatus(viewId);
                break;
            case R.id.tab_consult:
                updateTabStatus(viewId);
                break;
            case R.id.layout_tab_msg:
            case R.id.tab_message:
                // Normalizes a click on the wrapper layout to the button's id. That way both the
                // checked state and the callback see a single id for the message tab.
                viewId = R.id.tab_message;
                updateTabStatus(viewId);
                break;
            case R.id.tab_personal_center:
                updateTabStatus(viewId);
                break;
        }

        // The callback fires after the checked state is updated, so a handler that reads the tabs
        // sees the new selection.
        if (callback != null) {
            callback.clickTab(viewId);
        }
    }

    /**
     * 更新状态
     */
    public void updateTabStatus(int viewId) {
        // Each tab is checked only if its id equals viewId. An id that matches none of the four
        // leaves all tabs unchecked, and layout_tab_msg must be translated to tab_message before
        // this call.
        btnTabHome.setChecked(btnTabHome.getId() == viewId);
        btnTabConsult.setChecked(btnTabConsult.getId() == viewId);
        btnTabMsg.setChecked(btnTabMsg.getId() == viewId);
        btnTabPerson.setChecked(btnTabPerson.getId() == viewId);
    }

    /**
     * 显示红点
     */
    public void setRedDot(boolean isShow) {
        if (isShow) {
            ivRedDot.setVisibility(View.VISIBLE);
        } else {
            ivRedDot.setVisibility(View.GONE);
        }
    }

    public BadgeRadioButton getHomeView() {
        return btnTabHome;
    }

    public void setBadgeNumber(int number) {
        // Zero or a negative number hides the badge. The number is still passed on either way.
        if (number <= 0) {
            btnTabHome.setBadgeShown(false);
        } else {
            btnTabHome.setBadgeShown(true);
        }

        btnTabHome.setBadgeNumber(number);
    }

    /**
     * Only exactly 0 hides the count. Any other value, including a negative one, is shown.
     */
    public void setCount(int count) {
        if (count == 0) {
            tvCount.setVisibility(GONE);
        } else {
            tvCount.setVisibility(VISIBLE);
        }

        String text = String.valueOf(count);

        // Fresh params replace whatever the layout gave tvCount, so only the RIGHT_OF rule and
        // these sizes apply afterwards.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // For example, 150 becomes "99+" in a fixed 54×54 pixel box, while 99 shows "99" with
        // wrap_content sizing.
        if (count >= 100) {
            text = "99+";
            layoutParams.width = 54;
            layoutParams.height = 54;
        }

        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tab_message);
        tvCount.setLayoutParams(layoutParams);

        tvCount.setText(text);
    }

    /**
     * 按类型显示红点或数字
     */
    public void showRedDotUI() {
        // Any other type value leaves both indicators unchanged.
        if (type == RED_DOT_TYPE) {
            ivRedDot.setVisibility(VISIBLE);
            tvCount.setVisibility(GONE);
        } else if (type == RED_DOT_NUMBER_TYPE) {
            ivRedDot.setVisibility(GONE);
            tvCount.setVisibility(VISIBLE);
        }
    }

    /**
     * Selects a tab from code. It uses the same normalization as onClick and also notifies the
     * callback, so it behaves like a user tap.
     */
    public void check(int id) {
        int viewId = id;
        if (viewId == R.id.layout_tab_msg) {
            viewId = R.id.tab_message;
            updateTabStatus(viewId);
        } else {
            updateTabStatus(viewId);
        }

        if (callback != null) {
            callback.clickTab(viewId);
        }
    }

    public void setType(int type) {
        this.type = type;

        showRedDotUI();
    }

    public void setCallback(OnClickTabCallback callback) {
        this.callback = callback;
    }

    public interface OnClickTabCallback {
        public void clickTab(int viewId);
    }
}
