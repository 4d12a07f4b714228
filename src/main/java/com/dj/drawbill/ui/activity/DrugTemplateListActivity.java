/*
 * Shows a searchable list of order templates whose behaviour depends on an int extra read from the
 * launching intent: 0 selects add mode and any other value selects select mode. The activity only
 * wires views and forwards events. A DrugTemplateListPresenter built with that mode loads the
 * data, reads the keyword back through getKeyword and fills the list through getAdapter. Typing in
 * the keyword box or pressing search asks the presenter for data. The presenter is subscribed in
 * initData and unsubscribed in onDestroy.
 */
package com.dj.drawbill.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.drawbill.R;
import com.dj.drawbill.adapter.DrugTemplateListAdapter;
import com.dj.drawbill.constants.Constants;
import com.dj.drawbill.operation.inf.IDrugTemplateContract;
import com.dj.drawbill.operation.presenter.DrugTemplateListPresenter;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.util.StringUtil;
import com.ha.cjy.common.util.ToastUtil;

/**
 * 医嘱模板列表界面
 */
public class DrugTemplateListActivity extends BaseActivity implements View.OnClickListener, IDrugTemplateContract.IView {

    private TextView btnBack;
    private TextView tvTitle;
    private Button btnSelect;
    private RecyclerView recyclerView;
    private TextView btnCancel;
    private ImageView btnClear;
    private EditText etKeyword;
    private DrugTemplateListAdapter adapter;
    private IDrugTemplateContract.IPresenter presenter;
    /**
     * Mode taken from the intent. 0, which is also the default when the extra is absent, means add
     * mode and anything else means select mode. Both the button label and the click target follow
     * it.
     */
    private int from;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_template_list);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Needs btnSelect already found by initView, since its label is chosen right below.
        from = getIntent().getIntExtra(Constants.DATA_INFO, 0);
        if(from == 0){
            btnSelect.setText("添加模板");
        }else{
            btnSelect.setText("确认选择");
        }
        // The presenter is subscribed before bindData. Every listener set in initListener calls
        // into it, and onDestroy unsubscribes it, so it must exist before any of those run.
        presenter = new DrugTemplateListPresenter(this, this, from);
        presenter.subscriber();
        getIntent();
        presenter.bindData();
    }

    @Override
    public void initView() {
        btnBack = findViewById(R.id.btn_back);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("医嘱模板");
        btnSelect = findViewById(R.id.btn_select);
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        btnCancel = findViewById(R.id.btn_cancel);
        btnClear = findViewById(R.id.btn_clear);
        etKeyword = findViewById(R.id.et_keyword);

        adapter = new DrugTemplateListAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(createEmptyView());
        // Load-more is off, so the list has no paging footer. When the adapter holds no rows, the
        // empty view with its no-data hint shows instead.
        adapter.setEnableLoadMore(false);

        recyclerView.setAdapter(adapter);
    }

    private View createEmptyView(){
        View viewEmpty = LayoutInflater.from(this).inflate(R.layout.db_view_empty, null);
        TextView tvEmptyHint = viewEmpty.findViewById(R.id.tv_empty_hint);
        ImageView ivEmpty = viewEmpty.findViewById(R.id.iv_empty);
        tvEmptyHint.setText("暂无数据");
        return viewEmpty;
    }

    @Override
    public String getKeyword() {
        String name = etKeyword.getText().toString();
        return name;
    }

    @Override
    public void setKeyword(String keyword) {
        // A null keyword leaves the box unchanged. A non-null one replaces the text, which fires
        // afterTextChanged and so sends a new presenter request.
        if(keyword!=null){
            etKeyword.setText(keyword);
        }
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        btnSelect.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Handles both the keyboard search action and a hardware Enter key. For a key
                // event only the ACTION_UP half goes on, so one press does not request twice. True
                // is returned for both down and up, so the editor does not also act on them. An
                // empty keyword gets a hint toast instead of a request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 软键盘的搜索动作不带按键事件
                    if(keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        if(StringUtil.isEmpty(getKeyword())){
                            ToastUtil.showToast(DrugTemplateListActivity.this, "请输入模板名称");
                        }else{
                            presenter.requestData();
                        }
                    }
                    return true;
                }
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
                // The clear and cancel buttons show only while there is text. The request below
                // runs on every edit, even when the box becomes empty, unlike the search action,
                // which rejects an empty keyword.
                if (StringUtil.isEmpty(s.toString())) {
                    btnClear.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.GONE);
                } else {
                    btnClear.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.VISIBLE);
                }
                presenter.requestData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_back) {
            finish();
        } else if (viewId == R.id.btn_select) {
            // Same mode split as initData: 0 adds a template, any other value confirms a
            // selection.
            if(from == 0){
                presenter.clickAdd();
            }else{
                presenter.clickSelect();
            }
        } else if (viewId == R.id.btn_clear) {
            presenter.clickClear();
        } else if (viewId == R.id.btn_cancel) {
            presenter.clickCancel();
        }
    }

    @Override
    public DrugTemplateListAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, pairing with subscriber in initData.
        presenter.unSubscriber();
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
