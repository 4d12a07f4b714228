/*
 * Inflates a reusable section header with a title, an optional hint and a "find more" button, and
 * lets the host fill each part through setters. The button's click is routed by the value last
 * given to setType. For type 1 it posts a HomeTabSwitchEvent on the default EventBus, and every
 * other value does nothing. Until setType is called, type is 0, so a click has no effect.
 */
package com.dj.health.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.constants.Event;

import org.greenrobot.eventbus.EventBus;

public class FindMoreView extends RelativeLayout {

    private TextView tvTitle, tvHint, tvFindMore;
    private LinearLayout btnFindMore;

    /**
     * Chooses what a click on the button does. It is read when the click happens, so it can be set
     * or changed at any time after construction.
     */
    private int type;

    public FindMoreView(Context context) {
        super(context);
        init();
    }

    public FindMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Attaching to this view makes the layout's widgets children of the header, and the
        // findViewById lookups below depend on that inflation having run.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_find_more, this, true);
        tvTitle = view.findViewById(R.id.tv_title);
        tvHint = view.findViewById(R.id.tv_hint);
        tvFindMore = view.findViewById(R.id.tv_find_more);
        btnFindMore = view.findViewById(R.id.btn_find_more);

        // The listener reads type at click time rather than capturing it. A later setType
        // therefore changes the behaviour of a button that is already on screen.
        btnFindMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {    // 切换到首页的第二个标签
                    EventBus.getDefault().post(new Event.HomeTabSwitchEvent(1, false));
                } else if (type == 2 || type == 3 || type == 4) {
                } else {
                }
            }
        });
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    public void setTitleColor(int colorId) {
        // colorId is a color resource id, not an ARGB value. It is resolved through the resources
        // before being applied.
        tvTitle.setTextColor(getContext().getResources().getColor(colorId));
    }

    public void setHintVisible(boolean isVisible) {
        tvHint.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setHintText(String text) {
        tvHint.setText(text);
    }

    public void setMoreText(String text) {
        tvFindMore.setText(text);
    }

    public void setMoreShow(boolean isShow) {
        // GONE removes the button and the space it takes, not just its drawing.
        btnFindMore.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
