/*
 * Lets the user search for and pick a diagnosis template. The DiagnoseTmplPresenter, given this
 * activity as its view, can read the keyword through getKeyword and rebuild the list through
 * cleanSection, addSection, notifyDataSetChanged and showEmpty, which drive the
 * DiagnoseeTmplExpandableLayoutHelper. Reloads run on every text change and on a non-empty search
 * action. Picking an item, or a section without items, asks for confirmation and then posts
 * SelectDiagnoeEvent on EventBus before closing. initView must run before initData, which needs
 * the RecyclerView for the helper.
 */
package com.dj.health.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.drawbill.bean.DiagInfo;
import com.dj.health.R;
import com.dj.health.adapter.DiagnoseeTmplExpandableLayoutHelper;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.doctor.IDiagnoseTmplContract;
import com.dj.health.operation.presenter.doctor.DiagnoseTmplPresenter;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;
import com.dj.health.views.dialog.TipsDialog;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.widget.expandablelist.ExpandableListItemClickListener;
import com.ha.cjy.common.ui.widget.expandablelist.Item;
import com.ha.cjy.common.ui.widget.expandablelist.Section;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DiagnoseTmplActivity extends BaseActivity implements View.OnClickListener,
        IDiagnoseTmplContract.IView, ExpandableListItemClickListener {
    /**
     * Intent extra carrying the column count for the template list; when it is absent,
     * mSpanCount's default of 1 is used.
     */
    public static final String BUNDLE_KEY = "bundle_key";
    private TextView btnBack;
    private TextView tvTitle;

    private EditText etKeyword;
    private ImageView btnClear;

    private RecyclerView mRecyclerView;
    private DiagnoseeTmplExpandableLayoutHelper sectionedExpandableLayoutHelper;
    private IDiagnoseTmplContract.IPresenter presenter;
    private LinearLayout layoutEmpty;
    private int mSpanCount = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnose_tmpl);
    }

    @Override
    public void initView() {
        btnBack = (TextView) findViewById(R.id.btn_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.txt_diagnose_tmpl));

        etKeyword = (EditText) findViewById(R.id.et_keyword);

        btnClear = (ImageView) findViewById(R.id.btn_clear);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutEmpty = (LinearLayout) findViewById(R.id.layout_empty);
    }

    @Override
    public void initData() {
        // Without the extra the current value 1 is kept, giving a single column.
        mSpanCount = getIntent().getIntExtra(BUNDLE_KEY, mSpanCount);
        sectionedExpandableLayoutHelper = new DiagnoseeTmplExpandableLayoutHelper(this, mRecyclerView, this, mSpanCount);
        sectionedExpandableLayoutHelper.setShowSingleGroup(true);

        presenter = new DiagnoseTmplPresenter(this, this);
        // The presenter is created only after the helper, because addSection and
        // notifyDataSetChanged return early while the helper is null.
        presenter.bindData();
    }

    @Override
    public String getKeyword() {
        return etKeyword.getText().toString();
    }

    @Override
    public void setKeyword(String text) {
        // Null becomes empty text; setText then fires the TextWatcher below, which updates the
        // clear button and reloads through presenter.bindData.
        if (text == null) {
            text = "";
        }

        etKeyword.setText(text);
    }

    @Override
    public void showEmpty(boolean isShow) {
        // The empty layout and the list are always shown in opposite states.
        layoutEmpty.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        btnClear.setOnClickListener(this);

        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // a soft-keyboard search action comes without a key event
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        // An empty keyword shows a hint toast instead of searching; with the
                        // ACTION_UP check above, one Enter press searches only once.
                        if (StringUtil.isEmpty(getKeyword())) {
                            ToastUtil.showToast(DiagnoseTmplActivity.this, getString(R.string.txt_input_keyword_hint));
                        } else {
                            presenter.bindData();
                        }
                    }
                    //消费事件
                    return true;
                }
                // Other editor actions are left to the default handling.
                return false;
            }
        });


        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The clear button is shown only while there is text.
                if (StringUtil.isEmpty(s.toString())) {
                    btnClear.setVisibility(View.GONE);
                } else {
                    btnClear.setVisibility(View.VISIBLE);
                }


                // Reloads on every change, including clearing the field, whereas the search action
                // refuses an empty keyword.
                presenter.bindData();
            }
        });
    }

    @Override
    public void itemClicked(Item item) {
        // item.data must hold a DiagInfo for this cast to succeed.
        if (item != null) {
            selectData((DiagInfo) item.data);
        }
    }

    @Override
    public void itemClicked(Section section) {
        // A section counts as a selectable template only when it has no child items; tapping a
        // section with items does nothing here.
        if (section != null && Util.isCollectionEmpty(section.items)) {
            selectData((DiagInfo) section.data);
        }
    }

    private void selectData(DiagInfo diagInfo) {
        // The resource takes a lead-in reading "Selected diagnosis template:", the app's main
        // colour string, the bracketed template name, and a line warning that using the template
        // overwrites what has been written and asking to confirm.
        String msg = getString(R.string.txt_select_diagnose_tmpl_hint, "选择了诊断模板：", Util.getMainColorStr(this), "【" + diagInfo.name + "】", "<br>使用模版会覆盖掉所写内容，请确认是否覆盖？</br>");
        TipsDialog.showDialog(this).bindData(msg).setBtnClickListener(new TipsDialog.BtnClickListener() {
            @Override
            public void clickOk() {
                // The choice leaves this screen only as an EventBus event, posted before finish;
                // cancelling leaves the screen open and sends nothing.
                EventBus.getDefault().post(new Event.SelectDiagnoeEvent(diagInfo));
                finish();
            }

            @Override
            public void clickCancel() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_clear:
                presenter.clickClear();
                break;
        }
    }


    @Override
    public void addSection(int id, String headerName, Section section, boolean isAdd, ArrayList<Item> items) {
        if (sectionedExpandableLayoutHelper == null) {
            return;
        }
        // The section's id and expanded state are set from the presenter's arguments before it is
        // handed to the helper.
        section.id = id;
        section.isExpanded = isAdd;
        sectionedExpandableLayoutHelper.addSection(headerName, section, items);
    }

    @Override
    public void cleanSection() {
        // This relies on initData having created the helper first.
        sectionedExpandableLayoutHelper.cleanSection();
    }

    @Override
    public void notifyDataSetChanged() {
        if (sectionedExpandableLayoutHelper == null) {
            return;
        }
        sectionedExpandableLayoutHelper.notifyDataSetChanged();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
