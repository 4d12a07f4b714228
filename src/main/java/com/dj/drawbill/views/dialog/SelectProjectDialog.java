/*
 * Shows a bottom-sheet picker that lists DrugBean rows, searches them, and closes as soon as one
 * row is tapped. A static instance is created in showDialog, and the chained setters (initValue,
 * setIsDrug, bindData, setSelectData, setClickCallback) configure it after its view is built. The
 * dialog does no filtering itself: keyword edits and the search key are posted as
 * Event.SearchEvent on the default EventBus together with the from value, and new rows come back
 * through bindData. On dismissal the callback gets selectedData and then onDismiss, once, because
 * the callback is cleared afterwards.
 */
package com.dj.drawbill.views.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.drawbill.R;
import com.dj.drawbill.adapter.SelectDrugAdapter;
import com.dj.drawbill.bean.DrugBean;
import com.dj.drawbill.constants.Event;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.ScreenUtil;
import com.ha.cjy.common.util.StringUtil;
import com.ha.cjy.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectProjectDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Shared instance returned by showDialog and by every chained setter; onDetachedFromWindow
     * clears it only while it still points at the detaching object.
     */
    private static SelectProjectDialog dialog;
    private Context context;
    private LinearLayout layoutRoot;
    private ImageView btnClose;
    private TextView btnCancel;
    private RecyclerView recyclerView;
    private TextView tvTitle;
    private EditText etKeyword;

    SelectDrugAdapter mAdapter;
    /**
     * Same list that bindData handed to the adapter; null until bindData receives a non-null list.
     */
    List<DrugBean> mData;
    /**
     * Index of the highlighted row in mData, or -1 before any row has been tapped.
     */
    int mCurrentOneSelect = -1;
    private DrugBean selectedData;

    private ArrayList<DrugBean> result = new ArrayList<>();

    /**
     * Receives the pick in dismiss and is set to null there, so it fires at most once per dialog.
     */
    private OnClickCallback clickCallback;

    /**
     * Source type set by initValue and sent with every SearchEvent, so listeners can tell which
     * list to reload.
     */
    private int from;

    //第一个tab点击事件
    private BaseQuickAdapter.OnItemClickListener mParentItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            clickFirstTab(position);
        }
    };

    /**
     * Moves the highlight from the old row to position, records that row as the pick and closes.
     * The bound check on the old index matters because bindData may have swapped in a shorter
     * list. Any exception, such as a null mData or a position past the end, is printed and the
     * dialog stays open.
     */
    private void clickFirstTab(int position) {
        try {
            if (mCurrentOneSelect != -1 && mCurrentOneSelect < mData.size()) {
                mData.get(mCurrentOneSelect).setSelect(false);
                mAdapter.notifyItemChanged(mCurrentOneSelect);
            }
            mCurrentOneSelect = position;
            mData.get(mCurrentOneSelect).setSelect(true);
            mAdapter.notifyItemChanged(mCurrentOneSelect);
            setResultFinish(mData.get(mCurrentOneSelect));//点了之后自动关闭页面
            // setResultFinish has already dismissed; this second call reaches only super.dismiss
            // because the first one nulled the callback.
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Closes any instance still showing, which fires that instance's callback, then always builds
     * a fresh one so no earlier highlight or pick carries over. Callers chain the setters on the
     * returned object after show().
     */
    public static SelectProjectDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new SelectProjectDialog(context, R.style.style_dialog);
            allowCancelOutside();
        }
        dialog.show();
        return dialog;
    }

    private static void allowCancelOutside() {
        if (dialog != null) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    public SelectProjectDialog(@NonNull Context context) {
        super(context);
    }

    public SelectProjectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        // Docks the window at the bottom, full width and half the screen tall: on a 1920 px screen
        // the height is (int)(1920 * 0.5) = 960.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        getWindow().setGravity(Gravity.BOTTOM);
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = (int) (ScreenUtil.getScreenHeight(getContext()) * 0.5);
        getWindow().setAttributes(attributes);
    }

    @Override
    public void initView() {
        super.initView();
        initalize();
    }

    @Override
    public void initListener() {
        super.initListener();
        // These views are found in initalize, so initView must have run before this.
        layoutRoot.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void initalize() {
        context = getContext();
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_project, null);
        setContentView(contentView);
        layoutRoot = contentView.findViewById(R.id.layout_root);
        recyclerView = contentView.findViewById(R.id.listview_project);
        recyclerView.setNestedScrollingEnabled(false);
        btnClose = contentView.findViewById(R.id.btn_close);
        btnCancel = contentView.findViewById(R.id.btn_cancel);
        tvTitle = contentView.findViewById(R.id.tv_tag);
        etKeyword = contentView.findViewById(R.id.et_keyword);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new SelectDrugAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(mParentItemClickListener);
        // Binding lets the adapter attach the empty view set on the next line, which shows while
        // the row list is empty.
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEmptyView(R.layout.db_view_empty);
        initEditListener();
    }

    private String getKeyword() {
        return etKeyword.getText().toString();
    }

    private void initEditListener() {
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME search action or a hardware Enter key both trigger a search; returning
                // true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) { // 修改回车键功能
                    // An empty keyword is answered with a toast here, although afterTextChanged
                    // below does post empty keywords.
                    if(StringUtil.isEmpty(getKeyword())){
                        ToastUtil.showToast(context,"请输入搜索关键词");
                    }else {
                        EventBus.getDefault().post(new Event.SearchEvent(getKeyword(),from));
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
                // Posts after every edit, so listeners reload the list while the user types;
                // clearing the field posts an empty keyword.
                EventBus.getDefault().post(new Event.SearchEvent(getKeyword(),from));
            }
        });
    }


    /**
     * Stores the tapped bean as selectedData, which dismiss then passes to the callback;
     * exceptions are printed and the dialog stays open.
     */
    private void setResultFinish(DrugBean bean) {
        try {
            if (result == null) {
                result = new ArrayList<>();
            }
            if (bean.equals(selectedData)) {
                selectedData.isSelect = bean.isSelect();
            }
            selectedData = bean;
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否为药品
     */
    public SelectProjectDialog setIsDrug(boolean isDrug){
        // The adapter exists only after initView, so a call made before that has no effect.
        if(mAdapter != null){
            mAdapter.setDrug(isDrug);
        }
        // Returns the static instance, which is this same object when called on the one showDialog
        // returned.
        return dialog;
    }

    /**
     * 设置类型
     */
    public SelectProjectDialog initValue(int type, String keyword){
        // context, tvTitle and etKeyword are assigned in initalize, so this must run after the
        // view is built; keyword fills both the title and the hint format strings.
        this.from =type;
        if(mAdapter != null){
            mAdapter.setFrom(from);
        }
        tvTitle.setText(context.getString(R.string.txt_search_title,keyword));
        etKeyword.setHint(context.getString(R.string.txt_search_input_hint,keyword));
        return dialog;
    }


    public SelectProjectDialog bindData(List<DrugBean> data) {
        // A null list is ignored, which leaves the previous rows and mData unchanged (mData may
        // still be null). An empty one clears the rows and shows the empty view.
        if (data != null) {
            mAdapter.setNewData(data);
            mData = data;
        }
        return dialog;
    }

    public SelectProjectDialog setSelectData(DrugBean selectedData) {
        this.selectedData = selectedData;
        return dialog;
    }

    private void locationData(DrugBean selectedData) {
        if (selectedData == null) {
            return;
        }

        if (selectedData != null) {
            try {
                int firstIndex = mData.indexOf(selectedData);
                if (firstIndex >= 0) {
                    clickFirstTab(firstIndex);
                    recyclerView.smoothScrollToPosition(firstIndex);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_close) {
            dismiss();
        } else if (id== R.id.btn_cancel) {
            // setText also fires afterTextChanged, which posts its own empty SearchEvent before
            // this one.
            etKeyword.setText("");
            EventBus.getDefault().post(new Event.SearchEvent("",from));
        } else if (id == R.id.layout_root) {

        }
    }

    @Override
    public void dismiss() {
        // Reports selectedData (null when nothing was tapped) and then onDismiss, and clears the
        // callback so later dismiss calls skip both.
        if (clickCallback != null) {
            clickCallback.onClick(selectedData);
            clickCallback.onDismiss();
            clickCallback = null;
        }
        super.dismiss();
    }

    public SelectProjectDialog setClickCallback(OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        return dialog;
    }

    /**
     * dismiss calls both methods, in this order, even when the user closes without choosing.
     */
    public interface OnClickCallback {
        void onClick(DrugBean data);

        void onDismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the shared reference only while it is still this instance, so a newer dialog from
        // showDialog is not lost when an older one detaches.
        if (dialog == this) {
            dialog = null;
        }
    }
}
