/*
 * Builds the grid of chat-room function buttons from two parallel resource arrays, one of string
 * ids for the titles and one of drawable ids for the icons, and reports taps through EventBus.
 * initData reads the room info from the host intent and keeps its im_type. createFunctionView then
 * inflates one item per entry into the auto-wrapping layout. It decides each item's visibility
 * from its title, the room type, the build type and the Util checks. A tap posts a
 * ChatTabFunctionClickEvent carrying the title's string id, so subscribers match on that id, not
 * on the displayed text.
 */
package com.dj.health.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.BuildConfig;
import com.dj.health.R;
import com.dj.health.adapter.FunctionListAdapter;
import com.dj.health.bean.FunctionInfo;
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.constants.Event;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.base.BaseFragment;
import com.ha.cjy.common.ui.widget.AutoLinefeedLayout;
import com.ha.cjy.common.ui.widget.list.GridSpacingItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FunctionInfoFragment extends BaseFragment {
    private AutoLinefeedLayout layoutFunction;
    private GetRoomInfoRespInfo info;
    private String type;

    public static FunctionInfoFragment newInstance(Bundle bundle) {
        FunctionInfoFragment fragment = new FunctionInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void getBundleData(Bundle bundle) {

    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fg_function;
    }

    @Override
    public void initData() {
        Intent intent = getActivity().getIntent();
        // The host intent must carry "data_room_info"; if it is absent, reading im_type on the
        // next line throws a NullPointerException.
        info = intent.getParcelableExtra("data_room_info");
        type = info.im_type;
        createFunctionView();
    }
    @Override
    public void initView() {
        layoutFunction = (AutoLinefeedLayout) findViewById(R.id.layout_function);
    }

    private void createFunctionView() {
        // Clearing first means a rebuild replaces the items instead of appending a second set.
        layoutFunction.removeAllViews();
        int[] string_list = Util.getStringConfig(getActivity(), R.array.function_list_text);
        // Icons are paired with titles by index, so this array must be at least as long as the
        // title array.
        int[] icon_list = Util.getStringConfig(getActivity(), R.array.function_list_img);
        int length = string_list.length;

        for (int i = 0;i<length;i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_function_type, null);
            // The tag holds the title's string id boxed as an Integer, and the click handler
            // unboxes it back to int.
            view.setTag(string_list[i]);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            String title = getString(string_list[i]);
            // With im_type "video" the hang-up item stays visible; any other value, including null
            // (the literal is compared first), hides it.
            if ("video".equals(type)) {
                if (title.equals(getString(R.string.txt_chat_function_hungup_clinic))) {
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                if (title.equals(getString(R.string.txt_chat_function_hungup_clinic))) {
                    view.setVisibility(View.GONE);
                }
            }
            // The fast-consult-finish entry is hidden in every case.
            if (title.equals(getString(R.string.txt_fast_consult_finish))) {
                view.setVisibility(View.GONE);
            }
            if (title.equals(getString(R.string.txt_chat_function_onsite))) {
                // The onsite entry shows only in debug builds where isJyfy or isZztbsq holds;
                // release builds always hide it.
                if (BuildConfig.BUILD_TYPE.equals("debug")) {
                    if (Util.isJyfy(getContext()) || Util.isZztbsq(getContext())) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                } else {
                    view.setVisibility(View.GONE);
                }
            }
            if (title.equals(getString(R.string.txt_chat_function_openbill))
                    ||title.equals(getString(R.string.txt_chat_function_readlly_open_list))) {
                // In debug builds, open-bill and open-list show if any of the four checks holds.
                // In release builds only isXk decides, so a release build with isXk false hides
                // both.
                if (BuildConfig.BUILD_TYPE.equals("debug")) {
                    if (Util.isJyfy(getContext()) || Util.isXk(getContext()) || Util.isZztbsq(getContext()) || Util.isCzyy(getContext())) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                } else {
                    if (Util.isXk(getContext())) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }

            }
            // Unlike the two rules above, the write-medical entry ignores the build type and
            // depends only on the four Util checks.
            if (title.equals(getString(R.string.txt_chat_function_write_medical))) {
                if (Util.isJyfy(getContext()) || Util.isXk(getContext()) || Util.isZztbsq(getContext()) || Util.isCzyy(getContext())) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
            if(title.equals(getString(R.string.txt_special_tag))) {
                if (Util.isXk(getContext())) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
            // Hidden items still get their title and icon and are added to the layout; GONE only
            // keeps them from taking space.
            tv_title.setText(title);
            iv_icon.setImageResource(icon_list[i]);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Object tag = view.getTag();
                    if (tag != null) {
                        int nameId = (int) tag;
                        EventBus.getDefault().post(new Event.ChatTabFunctionClickEvent(nameId));
                    }
                }
            });
            layoutFunction.addView(view);
        }
    }

    /**
     * Builds the same entries as a five-column RecyclerView grid. It drops the open-bill,
     * open-list and onsite entries outright instead of hiding them, and records each entry's
     * original array index in position.
     */
    private void createFunctionListView() {
        layoutFunction.removeAllViews();
        int[] string_list = Util.getStringConfig(getActivity(), R.array.function_list_text);
        int[] icon_list = Util.getStringConfig(getActivity(), R.array.function_list_img);

        int length = string_list.length;
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        ArrayList<FunctionInfo> list = new ArrayList<FunctionInfo>();

        for (int i = 0;i<length;i++) {
            FunctionInfo functionInfo = new FunctionInfo();
            functionInfo.position = i;
            functionInfo.nameId = string_list[i];
            functionInfo.picId = icon_list[i];
            String title = getString(string_list[i]);
            // The empty branch is how those three titles are left out of the list.
            if (title.equals(getString(R.string.txt_chat_function_openbill))
                    || title.equals(getString(R.string.txt_chat_function_readlly_open_list))
                    || title.equals(getString(R.string.txt_chat_function_onsite))){

            } else {
                list.add(functionInfo);
            }
        }
        RecyclerView layoutView = new RecyclerView(getActivity());
        layoutView.setLayoutParams(lp);
        layoutView.setLayoutManager(new GridLayoutManager(getContext(),5));
        layoutView.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
        FunctionListAdapter adapter = new FunctionListAdapter();
        layoutView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FunctionInfo info = (FunctionInfo) adapter.getItem(position);
                // The posted id is the title's string resource id, the same value the view-based
                // grid puts in its tag.
                EventBus.getDefault().post(new Event.ChatTabFunctionClickEvent(info.nameId));
            }
        });
        adapter.setNewData(list);
        layoutFunction.addView(layoutView);
    }

    public void refreshData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClickLoadEmpty() {

    }

    @Override
    public void onClickLoadFailed() {

    }
}
