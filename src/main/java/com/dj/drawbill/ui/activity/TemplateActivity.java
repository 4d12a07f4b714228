/*
 * Lets the user pick one template from a list and sends it back over EventBus. initView binds the
 * title bar, the tag row and the list. initData reads the title and type from the launching
 * Intent, builds the tag row from a string-array resource and fills a new adapter with ten
 * generated templates. initListener then wires clicks, paging and row selection onto that adapter.
 * The selection lives in two fields, selectedPosition and selectedTemplate, which the item, delete
 * and add handlers keep in step as rows move. Submitting posts a SelectedTemplateEvent carrying
 * the type, and EditTemplateEvents either redraw a changed row or put a new one at the top.
 */
package com.dj.drawbill.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.drawbill.R;
import com.dj.drawbill.adapter.TemplateAdapter;
import com.dj.drawbill.bean.TagBean;
import com.dj.drawbill.bean.TemplateBean;
import com.dj.drawbill.constants.Constants;
import com.dj.drawbill.constants.Event;
import com.dj.drawbill.tools.ApplyTypeUtil;
import com.dj.drawbill.views.dialog.EditTemplateDialog;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.widget.AutoLinefeedLayout;
import com.ha.cjy.common.util.StringUtil;
import com.ha.cjy.common.util.ToastUtil;
import com.ha.cjy.common.util.Util;
import com.ha.cjy.common.util.tag.AutoLinearLayoutUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemplateActivity extends BaseActivity implements View.OnClickListener{
    private TextView btnCancel;
    private TextView btnSubmit;
    private TextView tvTitle;


    private RelativeLayout layoutTitle;

    private AutoLinefeedLayout layoutTag;

    private RecyclerView listview;
    private Button btnAdd;

    private TemplateAdapter adapter;

    private AutoLinearLayoutUtil autoLinearLayoutUtil;

    /**
     * Title from the Intent; it is also handed to the edit dialog as its initial value.
     */
    private String title;

    /**
     * Bill type from the Intent; it stays 0 when the extra is missing, because the field's own
     * value is the default, and it is echoed back in SelectedTemplateEvent.
     */
    private int type;

    /**
     * Template last tapped; null means nothing is chosen, and submit then shows a toast instead of
     * posting.
     */
    private TemplateBean selectedTemplate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);
        // Registered here and unregistered in onDestroy, so onEditTemplateEvent only receives
        // events while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra(Constants.DATA_TITLE_NAME);
        if (!StringUtil.isEmpty(title)) {
            // Overrides the fixed title from initTitle only when the extra is present and
            // non-empty.
            tvTitle.setText(title);
        }

        type = intent.getIntExtra(Constants.DATA_TYPE, type);

        // The tag helper must exist before initTags, which creates every tag view through it.
        initAutoLinearLayout();
        List<TagBean> tagBeans = testTagsData();
        initTags(tagBeans);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listview.setLayoutManager(linearLayoutManager);
        // The adapter is created here, so initListener, which attaches its listeners to it,
        // depends on initData having run first.
        adapter = new TemplateAdapter();
        listview.setAdapter(adapter);

        testTemplatesData();

    }


    @Override
    public void initView() {
        layoutTitle = (RelativeLayout) findViewById(R.id.layout_top);
        tvTitle = (TextView) layoutTitle.findViewById(R.id.tv_title);
        btnCancel = (TextView) layoutTitle.findViewById(R.id.btn_cancel);
        btnSubmit = (TextView) layoutTitle.findViewById(R.id.btn_submit);

        // initTitle writes to tvTitle and both buttons, so it must come after their lookups.
        initTitle();

        layoutTag = (AutoLinefeedLayout) findViewById(R.id.layout_tag);
        listview = (RecyclerView) findViewById(R.id.listview);

        btnAdd = (Button) findViewById(R.id.btn_add);
    }

    @Override
    public void initListener() {
        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnAdd.setOnClickListener(this);

        // Each load-more request appends ten rows synchronously and then reports completion. Once
        // the list holds at least 30 rows, loadMoreEnd stops further requests. For example, 10
        // initial rows plus two pages gives 30, so the second page is the last.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
                adapter.loadMoreComplete();
                if (adapter.getData().size() >=30) {
                    adapter.loadMoreEnd();
                }
            }

        }, listview);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TemplateBean item = (TemplateBean) adapter.getItem(position);
                // The previous highlight is cleared first so at most one row is marked selected;
                // selectedPosition is -1 when none is.
                if (selectedPosition != -1) {
                    TemplateBean oldItem = (TemplateBean) adapter.getData().get(selectedPosition);
                    oldItem.isselected = false;
                    adapter.notifyItemChanged(selectedPosition);
                }
                selectedPosition = position;
                item.isselected = true;
                adapter.notifyItemChanged(selectedPosition);
                selectedTemplate = item;
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TemplateBean item = (TemplateBean) adapter.getItem(position);
                int id = view.getId();
                // Flips the collected flag and redraws just that row.
                if (id == R.id.btn_collect) {
                    if (item.isCollected) {
                        item.isCollected = false;
                    } else {
                        item.isCollected = true;
                    }

                    adapter.notifyItemChanged(position);
                } else if (id == R.id.btn_edit) {
                    showDialog(true, item);
                } else if (id == R.id.btn_delete) {
                    adapter.remove(position);
                    // Removing a row shifts the rows below it up by one. The stored index is
                    // therefore cleared if it pointed at this row, or lowered if it pointed below
                    // it. For example, with the selection at 5, deleting row 2 moves the selection
                    // to 4.
                    if (position == selectedPosition) {
                        selectedPosition = -1;
                        selectedTemplate = null;
                    } else if (position < selectedPosition) {
                        // the selected item moved up by one
                        selectedPosition--;
                    }
                }

            }
        });


    }

    private void initTitle() {
        tvTitle.setText("\u6a21\u677f");
        layoutTitle.setBackgroundColor(getResources().getColor(R.color.color_home_red));
        tvTitle.setTextColor(getResources().getColor(R.color.color_white));
        btnCancel.setTextColor(getResources().getColor(R.color.color_white));
        btnSubmit.setTextColor(getResources().getColor(R.color.color_white));
        btnSubmit.setText(getString(R.string.txt_sure_ok));

    }

    private void initAutoLinearLayout() {
        autoLinearLayoutUtil = new AutoLinearLayoutUtil<TagBean>(this, R.layout.item_checktype_list, R.id.tv_title, 0);

        autoLinearLayoutUtil.unselectedBackgroundRes = R.drawable.bg_tag_none;
        autoLinearLayoutUtil.selectedBackgroundRes = R.drawable.bg_template_normal;
        autoLinearLayoutUtil.pressedBackgroundRes = R.drawable.bg_template_selected;

        autoLinearLayoutUtil.unselectedTextColor = R.color.color_home_red;
        autoLinearLayoutUtil.selectedTextColor = R.color.color_home_red;
        autoLinearLayoutUtil.pressedTextColor = R.color.color_white;

        autoLinearLayoutUtil.unselectedPadding = new int[]{0, 4, 16, 4};
        autoLinearLayoutUtil.selectedPadding = new int[]{32, 4, 32, 4};

        // Tapping a tag only marks it selected through the helper.
        autoLinearLayoutUtil.setSelectTagCallback(new AutoLinearLayoutUtil.SelectTagCallback<TagBean>() {
            @Override
            public void onSelected(int position, TagBean selectedData) {
                autoLinearLayoutUtil.selectTag(position, true);
            }

            @Override
            public void onMultiSelected(List<TagBean> selectedDatas) {

            }
        });

    }

    public void initTags(List<TagBean> list) {
        // An empty or null list returns early and leaves any existing tag views in place.
        if (Util.isEmpty(list)) {
            return;
        }

        layoutTag.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            TagBean itemModel = list.get(i);
            View tagView = autoLinearLayoutUtil.createTagViewWithDrawable(i, itemModel, itemModel.name, null, true);
            layoutTag.addView(tagView);
        }
        // The first tag starts selected; the guard above ensures index 0 exists.
        autoLinearLayoutUtil.selectTag(0, true);
    }

    /**
     * isEdit true with a row opens the dialog on that template; false with null opens it for a new
     * one.
     */
    private void showDialog(boolean isEdit, TemplateBean info) {
        EditTemplateDialog.showDialog(this)
                .initValue(title)
                .setEdit(isEdit)
                .bindData(info);
    }

    /**
     * Adapter index of the highlighted row, or -1 for none; kept in step with selectedTemplate.
     */
    int selectedPosition = -1;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            finish();
        } else if (id == R.id.btn_submit) {
            if (selectedTemplate != null) {
                // Hands the chosen template and the incoming type to subscribers, then closes the
                // screen.
                EventBus.getDefault().post(new Event.SelectedTemplateEvent(type, selectedTemplate));
                finish();
            } else {
                ToastUtil.showToast(this, "\u8bf7\u9009\u62e9\u6a21\u677f");
            }
        } else if (id == R.id.btn_add) {
            showDialog(false, null);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditTemplateEvent(Event.EditTemplateEvent event) {
        if (event != null) {
            if (event.isEdit) {
                List<TemplateBean> list = adapter.getData();
                if (!Util.isEmpty(list)) {
                    // For an edit, the row matching event.info is found with indexOf and redrawn
                    // in place.
                    int index = list.indexOf(event.info);
                    adapter.notifyItemChanged(index);
                }
            } else {
                // A new template goes to the top, which pushes every existing row down by one, so
                // any live selection index is raised to match.
                adapter.addData(0, event.info);
                if (selectedPosition != -1) {
                    selectedPosition++;
                }
                listview.smoothScrollToPosition(0);
            }
        }
    }

    private List<TagBean> testTagsData() {
        List<TagBean> beans = new ArrayList<>();
        // Each entry of the template_tags array becomes one tag whose type and code are its index.
        // For example, the third entry gets type 2 and code "2". The returned ints are string
        // resource ids, which getString resolves into names.
        int[] checktypes = ApplyTypeUtil.getStringConfig(this, R.array.template_tags);
        for (int i = 0; i < checktypes.length; i++) {
            TagBean info = new TagBean();
            info.type = i;
            info.code = i+"";
            info.name = getString(checktypes[i]);
            beans.add(info);
        }
        return beans;
    }

    private void testTemplatesData() {
        List<TemplateBean> beans = new ArrayList<>();
        // Replaces the adapter contents with ten generated templates whose id and title suffixes
        // run from 1 to 10.
        for (int i = 0; i < 10; i++) {
            TemplateBean o = new TemplateBean();
            o.id = "\u6162\u6027\u80c3\u75c5"+(i+1);
            o.title = "\u6162\u6027\u80c3\u75c5"+(i+1);
            o.content = "\u6162\u6027\u80c3\u75c5\u5efa\u8bae\u590d\u67e5";
            beans.add(o);
        }
        adapter.setNewData(beans);
    }

    private void loadMore() {
        List<TemplateBean> beans = new ArrayList<>();
        // Appends ten generated rows to the end of the adapter; the load-more listener decides
        // when paging stops.
        for (int i = 0; i < 10; i++) {
            TemplateBean o = new TemplateBean();
            o.id = "\u6162\u6027\u80c3\u75c5\u590d\u67e5"+(i+1);
            o.title = "\u6162\u6027\u80c3\u75c5"+(i+1);
            o.content = "\u6162\u6027\u80c3\u75c5\u5efa\u8bae\u590d\u67e5\u66f4\u591a\u6570\u636e";
            beans.add(o);
        }
        adapter.addData(beans);
    }
}
