/*
 * Shows a bottom sheet, full width and half the screen tall, where the user searches a list of
 * drugs or projects and picks one row. Typing, the search key and the clear button all post a
 * SearchEvent with the keyword and mFrom on the default EventBus, and results come back through
 * bindData. Tapping a row marks it selected, stores it in selectedData and dismisses. dismiss then
 * hands selectedData to the OnClickCallback, calls onDismiss and drops the callback. The chained
 * setters change this dialog but return the static instance kept by showDialog.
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

public class SelectDrugProjectDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Instance last created by showDialog; it is what every chained setter returns.
     */
    private static SelectDrugProjectDialog dialog;

    private Context context;
    private LinearLayout layoutRoot;
    private RecyclerView recyclerView;
    private ImageView btnClose;
    private TextView btnCancel;
    private TextView tvTitle;
    private EditText etKeyword;
    SelectDrugAdapter mAdapter;
    List<DrugBean> mData;
    /**
     * -1 means no row has been tapped yet.
     */
    int mCurrentOneSelect = -1;//第一级别选中的项
    private OnClickCallback clickCallback;
    private ArrayList<DrugBean> result = new ArrayList<>();
    private DrugBean selectedData;
    /**
     * Origin code passed to the adapter and sent with every SearchEvent; 0 until initValue sets
     * it.
     */
    private int mFrom;

    private BaseQuickAdapter.OnItemClickListener mParentItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            clickFirstTab(position);
        }
    };

    /**
     * 点击第一级
     */
    private void clickFirstTab(int position) {
        try {
            // The old flag is cleared only while its index still fits the current list. Example:
            // old 2, tap 5 gives row 2 cleared, row 5 set, both redrawn. An old index of 4 after
            // rebinding to 3 rows is skipped.
            if (mCurrentOneSelect != -1 && mCurrentOneSelect < mData.size()) {
                mData.get(mCurrentOneSelect).setSelect(false);
                mAdapter.notifyItemChanged(mCurrentOneSelect);
            }
            mCurrentOneSelect = position;
            mData.get(mCurrentOneSelect).setSelect(true);
            mAdapter.notifyItemChanged(mCurrentOneSelect);

            // The selection must be stored before dismiss, because dismiss reads selectedData for
            // the callback.
            setResultFinish(mData.get(mCurrentOneSelect));

            dismiss();

        } catch (Exception e) {
            // Any failure, such as mData still null because bindData never ran, is printed;
            // dismiss is skipped and the dialog stays open.
            e.printStackTrace();
        }
    }


    public SelectDrugProjectDialog(@NonNull Context context) {
        super(context);
    }

    public SelectDrugProjectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Each call dismisses any earlier dialog if showing, drops it, and builds and shows a new one.
     */
    public static SelectDrugProjectDialog showDialog(Context act) {

        if (dialog != null) {
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new SelectDrugProjectDialog(act, R.style.style_dialog);
            allowCancelOutside();
        }
        dialog.show();
        return dialog;
    }


    /**
     * allow click outside to cancel
     */
    private static void allowCancelOutside() {
        if (dialog != null) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }


    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        getWindow().setGravity(Gravity.BOTTOM);
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度可设置全屏，此处用来设置dialog宽度
        // Half the screen height, truncated to int: a screen 1920 pixels tall gives 960.
        attributes.height = (int) (ScreenUtil.getScreenHeight(getContext())*0.5);//高度高度可设置全屏，此处用来设置dialog高度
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

        // Taps on the root reach onClick but match no branch, so they are consumed with no effect.
        layoutRoot.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void initalize()
    {
        context = getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_project, null);
        setContentView(view);

        layoutRoot = view.findViewById(R.id.layout_root);
        recyclerView = view.findViewById(R.id.listview_project);
        recyclerView.setNestedScrollingEnabled(false);
        btnClose = view.findViewById(R.id.btn_close);
        btnCancel = view.findViewById(R.id.btn_cancel);
        tvTitle = view.findViewById(R.id.tv_tag);
        etKeyword = view.findViewById(R.id.et_keyword);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);

        mAdapter = new SelectDrugAdapter();
        recyclerView.setAdapter(mAdapter);
        // mFrom is still 0 here unless it was set earlier; initValue pushes a later value to the
        // adapter again.
        mAdapter.setFrom(mFrom);
        mAdapter.setOnItemClickListener(mParentItemClickListener);
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setEmptyView(R.layout.db_view_empty);


        initEditListener();
    }
    private String getKeyword() {
        return etKeyword.getText().toString();
    }
    private void initEditListener() {
        //设置action点击事件
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the search action or an Enter key. event can be null for editor actions,
                // hence the check. Both branches return true, so the key is consumed even when the
                // keyword is empty.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (StringUtil.isEmpty(getKeyword())) {
                        ToastUtil.showToast(context, "请输入搜索关键词");
                    } else {
                        EventBus.getDefault().post(new Event.SearchEvent(getKeyword(), mFrom));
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

                // Posts on every edit, including an empty keyword after everything is deleted;
                // unlike the search key there is no emptiness check.
                EventBus.getDefault().post(new Event.SearchEvent(getKeyword(), mFrom));
            }
        });
    }

    private void setResultFinish(DrugBean itemInfo)
    {
        try {
            if(result == null) {
                result = new ArrayList<>();
            }

            // If the tapped item equals the previous selection, the previous object's isSelect is
            // first synced from it. selectedData is then replaced with the tapped item in every
            // case.
            if (itemInfo.equals(selectedData)) {
                selectedData.isSelect = itemInfo.isSelect();
            }

            selectedData = itemInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public SelectDrugProjectDialog setIsDrug(boolean isDrug) {
        // Takes effect only once initView has created the adapter; before that the flag is
        // dropped.
        if (mAdapter != null) {
            mAdapter.setDrug(isDrug);
        }
        return dialog;
    }

    public SelectDrugProjectDialog initValue(int from, String keyname) {
        mFrom = from;
        if (mAdapter != null) {
            mAdapter.setFrom(mFrom);
        }
        // Needs context, tvTitle and etKeyword from initalize, so call it after the views are
        // initialised.
        tvTitle.setText(context.getString(R.string.txt_search_title, keyname));
        etKeyword.setHint(context.getString(R.string.txt_search_input_hint, keyname));
        return dialog;
    }
    /**
     * A null list is ignored and the previous rows stay; an empty one clears them. Selection
     * flags are later set on the elements of the list passed in.
     */
    public SelectDrugProjectDialog bindData(List<DrugBean> list)
    {
        if (list != null) {
            mAdapter.setNewData(list);
            this.mData = list;
        }

        return dialog;
    }
    public SelectDrugProjectDialog setSelectData(DrugBean drugBean) {
        // This preselection is what dismiss reports to the callback if the user closes the dialog
        // without tapping a row.
        this.selectedData = drugBean;
        return dialog;
    }
    private void locationData(DrugBean itemData) {
        if (itemData == null) {
            return;
        }
        if (itemData != null) {
            try {
                int index = mData.indexOf(itemData);
                if (index >= 0) {
                    clickFirstTab(index);
                    recyclerView.smoothScrollToPosition(index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onClick(View v)
    {
        if(v == null)
        {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.btn_cancel) {
            // setText fires the text watcher, which posts an empty search too, before this
            // explicit one.
            etKeyword.setText("");
            EventBus.getDefault().post(new Event.SearchEvent("", mFrom));
        }
    }
    @Override
    public void dismiss() {
        // The callback fires at most once, because it is cleared right after use; selectedData may
        // be null if nothing was preset or tapped.
        if (clickCallback != null) {
            clickCallback.onClick(selectedData);
            clickCallback.onDismiss();
            clickCallback = null;
        }
        super.dismiss();
    }

    public SelectDrugProjectDialog setClickCallback(OnClickCallback callback) {
        this.clickCallback = callback;
        return dialog;
    }


    /**
     * Both methods are called from dismiss: first onClick with the chosen item, then onDismiss.
     */
    public interface OnClickCallback {
        void onClick(DrugBean itemData);
        void onDismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only clears the field while it still holds this dialog, so a newer instance from
        // showDialog keeps its reference.
        if (dialog == this) {
            dialog = null;
        }
    }
}
