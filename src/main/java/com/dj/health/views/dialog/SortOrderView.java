/*
 * Builds a vertical list of sort options from BaseKeyVauleInfo items and highlights the one
 * tapped. bindData replaces the list and rebuilds the rows through init, which also clears the
 * selection. Tapping a row recolors it and posts SelectSortEvent with that row's item on the
 * EventBus; position holds the highlighted index, or -1 when no row is highlighted.
 */
package com.dj.health.views.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.constants.Event;
import com.dj.health.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName SortOrderView
 * @Description 排序方式的view
 */

public class SortOrderView extends LinearLayout{

    private LinearLayout layoutContent;
    /**
     * Codes are matched by index in initData, so the i-th text from the string arrays gets
     * SORT_KEY[i]; those arrays can hold at most four entries.
     */
    private String SORT_KEY[] = new String[]{"default","score","clinic","price"};
    private String SORT_NAME[] = new String[0];
    private ArrayList<BaseKeyVauleInfo> datas=new ArrayList<>();
    private int position=-1;

    public SortOrderView(Context context) {
        super(context);
        init();
    }

    public SortOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates the layout only once, then on every call removes all rows and adds one per item;
     * each click listener captures its own index and item.
     */
    private void init() {
        if (layoutContent == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_sort_order, this, true);
            layoutContent = (LinearLayout) view.findViewById(R.id.layout_content);
        }
        layoutContent.removeAllViews();
        position = -1;
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            final int index=i;
            final BaseKeyVauleInfo vauleInfo = datas.get(i);
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_sort_item, this, false);
            TextView tvName = (TextView) inflate.findViewById(R.id.tv_name);
            tvName.setText(vauleInfo.name);

            inflate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshUI(index);
                    EventBus.getDefault().post(new Event.SelectSortEvent(vauleInfo));
                }
            });
            layoutContent.addView(inflate);
        }

    }

    /**
     * Resets the previously highlighted row to black, then colors the new one red; e.g. tapping
     * row 2 and then row 0 leaves only row 0 red. The old index stays valid because init resets it
     * to -1 whenever rows are rebuilt.
     */
    private void refreshUI(int position) {
        if(this.position>=0){//之前已经有一项被选中
            //还原item的选中状态
            View view = layoutContent.getChildAt(this.position);
            TextView textView = (TextView) view.findViewById(R.id.tv_name);
            textView.setTextColor(getContext().getResources().getColor(R.color.color_black));
        }
        if(position>=0){//选中相关如项
            this.position=position;
            View view = layoutContent.getChildAt(position);
            TextView textView = (TextView) view.findViewById(R.id.tv_name);
            textView.setTextColor(getContext().getResources().getColor(R.color.color_home_red));
        }
    }

    /**
     * Reads the full and short text arrays at the same index, storing them as name and id, so the
     * short array must be at least as long as the full one.
     */
    private void initData() {
        int[] strings = Util.getStringConfig(getContext(), R.array.sort_order_item_texts);
        int[] strings2 = Util.getStringConfig(getContext(), R.array.sort_order_item_texts_simple);
        int length = strings.length;
        for (int i = 0; i < length; i++) {
            BaseKeyVauleInfo info=new BaseKeyVauleInfo();
            info.code=SORT_KEY[i];
            info.name=getContext().getString(strings[i]);
            info.id=getContext().getString(strings2[i]);
            datas.add(info);
        }
    }

    /**
     * The list is cast to ArrayList, so callers must pass one; the view keeps that list object
     * itself.
     */
    public void bindData(List<BaseKeyVauleInfo> list){
        this.datas= (ArrayList<BaseKeyVauleInfo>) list;
        init();
    }

}
