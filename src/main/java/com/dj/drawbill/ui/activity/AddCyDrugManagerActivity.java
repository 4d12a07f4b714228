/*
 * Lets the user search drugs by keyword and collect the picked ones in a list. Typing in the
 * keyword box, or pressing search, stores the keyword and calls requestDrugs. requestDrugs queries
 * HttpUtil.getDrugInfo with orderType and the keyword, then shows the results in a drop-down
 * NewCyListPopupWindow under viewTopLine. Picks come back as Event.AddDrugEvent over EventBus and
 * go through addDrug into the adapter, which skips duplicates; a row's delete button removes it
 * again. The EventBus registration in onCreate is paired with unregistering, and with cancelling
 * the request subscription, in onDestroy.
 */
package com.dj.drawbill.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.drawbill.R;
import com.dj.drawbill.adapter.AddDrugAdapter;
import com.dj.drawbill.bean.DrugBean;
import com.dj.drawbill.bean.response.GetOrderTypeItemsRespInfo;
import com.dj.drawbill.constants.Constants;
import com.dj.drawbill.constants.Event;
import com.dj.drawbill.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.drawbill.views.dialog.NewCyListPopupWindow;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.ha.cjy.common.util.StringUtil;
import com.ha.cjy.common.util.ToastUtil;
import com.ha.cjy.common.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

/**
 * 添加药品
 */
public class AddCyDrugManagerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * btnBack is bound to R.id.btn_cancel and finishes the screen, while btnCancel is bound to
     * R.id.tv_cancel and only hides the popup; onClick tells them apart by these ids.
     */
    private TextView btnBack, btnSubmit, tvTitle, btnCancel;
    private EditText etKeyword;
    private View viewTopLine;
    private RecyclerView recyclerView;
    private AddDrugAdapter adapter;
    private List<DrugBean> orders = new ArrayList<>();
    /**
     * keyword is the term requestDrugs reads, so callers must set it before requesting. The
     * default orderType is replaced in initData.
     */
    private String keyword = "", orderType = "cy";
    /**
     * Results of requests made with isSearch true go into searchDrugDatas and are bound to the
     * popup; drugDatas receives the results of the other branch.
     */
    private List<DrugBean> drugDatas = new ArrayList<>(), searchDrugDatas = new ArrayList<>();
    private NewCyListPopupWindow selectDrugDialog;
    /**
     * Holds only the most recent request, since each call to requestDrugs replaces it; onDestroy
     * unsubscribes whatever it holds at that point.
     */
    private Subscription drugSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cy_drug_manager);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Overwrites the default. If the intent lacks this extra, getStringExtra returns null and
        // that null is what gets passed on to getDrugInfo.
        orderType = intent.getStringExtra(Constants.DATA_TYPE);
    }

    @Override
    public void initView() {
        viewTopLine = findViewById(R.id.view_top_line);
        btnBack = (TextView) findViewById(R.id.btn_cancel);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("添加药品");
        btnSubmit = (TextView) findViewById(R.id.btn_submit);
        btnSubmit.setText("完成");
        etKeyword = (EditText) findViewById(R.id.et_keyword);
        btnCancel = (TextView) findViewById(R.id.tv_cancel);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AddDrugAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // The bean is fetched before the row is removed, because afterwards the position
                // no longer points at it.
                DrugBean bean = (DrugBean) adapter.getItem(position);
                if (id == R.id.btn_delete) {
                    adapter.remove(position);
                    removeDrug(bean);
                }
            }
        });

        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the IME search action and a hardware Enter key. Enter produces a
                // down and an up event, so acting only on ACTION_UP runs one search per press, and
                // a blank box searches nothing. Returning true marks the action as handled, so the
                // editor's default handling is skipped.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent
                        .KEYCODE_ENTER)) {
                    // the soft keyboard's search action may come without a key event
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        if (!StringUtil.isEmpty(getKeyword())) {
                            searchData(getKeyword());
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
                // Every edit fires a request for the current text, so results follow the typing.
                // Clearing the box dismisses any open popup instead of querying with an empty
                // keyword.
                if (StringUtil.isEmpty(s.toString())) {
                    if (selectDrugDialog != null) {
                        selectDrugDialog.dismiss();
                    }
                } else {
                    keyword = getKeyword();
                    requestDrugs(true);
                }
            }
        });
    }

    private String getKeyword() {
        return etKeyword.getText().toString();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            finish();
        } else if (id == R.id.btn_submit) {
            complete();
        } else if (id == R.id.tv_cancel) {
            hideDialog();
        }
    }

    /**
     * Dismisses the popup only when it exists and is showing, so it can be called before any
     * search has created the popup.
     */
    private void hideDialog() {
        if (null != selectDrugDialog) {
            if (selectDrugDialog.isShowing()) {
                selectDrugDialog.dismissDialog();
            }
        }
    }

    private void complete() {
        finish();
    }

    /**
     * The keyword is stored first because requestDrugs reads the field, not a parameter; the soft
     * keyboard is then hidden.
     */
    private void searchData(String keyword) {
        this.keyword = keyword;
        Util.hideKeyboard(this, etKeyword);
        requestDrugs(true);
    }

    /**
     * Returns without a request when keyword is empty. The subscription is kept so onDestroy can
     * cancel it. Exceptions thrown while building it are caught, dismissing the loading dialog and
     * printing the trace. isSearch picks which list the results replace; both callers here pass
     * true.
     */
    private void requestDrugs(final boolean isSearch) {
        try {
            if (StringUtil.isEmpty(keyword)) {
                return;
            }

            drugSubscription = HttpUtil.getDrugInfo(orderType, keyword).subscribe(new Subscriber<ResultInfo<GetOrderTypeItemsRespInfo>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(ResultInfo<GetOrderTypeItemsRespInfo> response) {
                    LoadingDialog.dismiss();
                    List<DrugBean> list = response.result.list;

                    showSelectDrugDialog();
                    if (!isSearch) {
                        drugDatas = list;
                    } else {
                        searchDrugDatas = list;
                        if (null != selectDrugDialog) {
                            if (Util.isListEmpty(searchDrugDatas)) {
                                hideDialog();
                            } else {
                                selectDrugDialog.bindData(searchDrugDatas);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Creates the popup once and reuses it for later searches. It is shown as a drop-down below
     * viewTopLine only when it is not already visible.
     */
    private void showSelectDrugDialog() {
        if (null == selectDrugDialog) {
            selectDrugDialog = new NewCyListPopupWindow(this);
        }

        if (!selectDrugDialog.isShowing()) {
            selectDrugDialog.showAsDropDown(viewTopLine);
        }
    }

    /**
     * Removes the bean from orders by equals; the empty check skips the call when orders has
     * nothing in it.
     */
    private void removeDrug(DrugBean info) {
        if (!Util.isListEmpty(orders)) {
            orders.remove(info);
        }
    }

    /**
     * Duplicate detection relies on List.indexOf, that is, DrugBean.equals. If the event carries a
     * bean equal to one already in the adapter, a toast is shown and nothing is added. orders
     * receives the bean only when it already has entries.
     */
    private void addDrug(DrugBean info) {
        List<DrugBean> datas = adapter.getData();
        if (Util.isListEmpty(datas)) {
            adapter.addData(info);
        } else {
            int index = datas.indexOf(info);
            if (index >= 0) {
                ToastUtil.showToast(this, "该药品已经添加了，无需重复添加");
            } else {
                adapter.addData(info);
                if (!Util.isListEmpty(orders)) {
                    orders.add(info);
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so addDrug can touch the adapter and show toasts whatever
     * thread posted the event; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDrugEvent(Event.AddDrugEvent event) {
        if (null != event) {
            addDrug(event.info);
        }
    }

    /**
     * Cancels a pending drug request so its callback no longer runs against the finished activity,
     * and unregisters from EventBus to match the register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (drugSubscription != null && !drugSubscription.isUnsubscribed()) {
            drugSubscription.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
    }
}
