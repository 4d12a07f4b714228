/*
 * Provides the order-entry screen for one drug category, Western or Chinese, chosen by an int read
 * from the arguments bundle. initView binds the widgets and registers with EventBus, and initData
 * then builds two presenters. DrugPresenter handles frequency, route and decoction, while a type
 * presenter drives a project view whose callback feeds addDrug. Added drugs fill a DrugAdapter
 * list, and a bottom panel (dose count, remark, frequency, route, total) shows only while that
 * list has items. EventBus events restore a saved bill or a template into the list and panel, then
 * broadcast the result.
 */
package com.dj.drawbill.ui.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.drawbill.R;
import com.dj.drawbill.adapter.DrugAdapter;
import com.dj.drawbill.bean.DrugBean;
import com.dj.drawbill.bean.OrderTypeInfo;
import com.dj.drawbill.bean.PatientInfo;
import com.dj.drawbill.bean.request.OpenDrugBillReqInfo;
import com.dj.drawbill.constants.Constants;
import com.dj.drawbill.constants.Event;
import com.dj.drawbill.operation.inf.IDrugContract;
import com.dj.drawbill.operation.presenter.ChineseDrugPresenter;
import com.dj.drawbill.operation.presenter.DrugPresenter;
import com.dj.drawbill.operation.presenter.WestDrugPresenter;
import com.dj.drawbill.views.view.DrugChineseProjectView;
import com.dj.drawbill.views.view.WestDrugProjectView;
import com.ha.cjy.common.ui.base.BaseFragment;
import com.ha.cjy.common.util.AnimUtil;
import com.ha.cjy.common.util.ScreenUtil;
import com.ha.cjy.common.util.StringUtil;
import com.ha.cjy.common.util.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 西药中成药
 */

public class DrugFragment extends BaseFragment implements View.OnClickListener, IDrugContract.IView {

    /**
     * The selected order type; its dataCode is matched case-insensitively against incoming bills,
     * and when it is null both event handlers change nothing.
     */
    private OrderTypeInfo orderTypeInfo;
    /**
     * Both values are handed to the type presenter when it is created in createProject.
     */
    private String reservationId, prescNo;
    private RecyclerView recyclerView;
    private DrugAdapter adapter;
    private LinearLayout layoutSelectProjects;
    //模板的其他信息
    private LinearLayout layoutChineseMedical,
            layoutChineseNumber,//剂量
            layoutCyData,//草药数据
            layoutProjects;//项目列表
    /**
     * etNumber holds the dose count; its watcher never lets it stay empty or "0".
     */
    private EditText etRemark, etNumber;

    private RelativeLayout layoutMedicineFrequency, layoutMedicineGiveStyle;
    private TextView tvTotalPrice, tvMFTag, tvGSTag;
    private CheckBox ckDaijian;
    /**
     * Type presenter, assigned only in createProject and only when type equals one of the two
     * medicine constants.
     */
    private IDrugContract.IPresenter presenter;

    /**
     * Shared presenter for the frequency, route and decoction controls, used for both medicine
     * types.
     */
    private IDrugContract.IPresenter drugPresenter;

    private ObjectAnimator animation;
    private NestedScrollView scrollView;

    /**
     * Compared with Constants.MEDICINE_TYPE_WESTERN and MEDICINE_TYPE_CHINESE to choose the
     * presenter, the project view and which panel rows appear.
     */
    private int type;

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fg_drug;
    }

    @Override
    public void setPatientInfo(PatientInfo data) {
    }

    @Override
    public void getBundleData(Bundle bundle) {
        // Passing the field as default keeps its current value when the key is absent.
        type = bundle.getInt(Constants.DATA_TYPE, type);
        reservationId = bundle.getString(Constants.DATA_RESERVATIONID);
        prescNo = bundle.getString(Constants.DATA_PRESCNO);
        orderTypeInfo = bundle.getParcelable(Constants.DATA_INFO);
    }

    @Override
    public void initData() {
        // Created before createProject so the Chinese branch can bind the type presenter into it;
        // createProject also needs layoutProjects from initView.
        drugPresenter = new DrugPresenter(this, getActivity());
        drugPresenter.subscriber();
        createProject();
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so both @Subscribe handlers only run
        // between the two.
        EventBus.getDefault().register(this);
        scrollView = findViewById(R.id.scrollview);
        layoutChineseMedical = findViewById(R.id.layout_chinese_medical);
        layoutChineseNumber = findViewById(R.id.layout_chinese_number);
        layoutCyData = findViewById(R.id.layout_cy_data);
        etNumber = findViewById(R.id.et_medicine_number);
        etRemark = findViewById(R.id.et_medicine_detail);
        tvTotalPrice = findViewById(R.id.tv_total_price);
        ckDaijian = findViewById(R.id.ck_daijian);

        layoutMedicineGiveStyle = findViewById(R.id.layout_medicine_give_style);
        // Both rows contain children with the ids tv_tag and iv_arrow, so each is looked up inside
        // its own row to keep them apart.
        tvGSTag = layoutMedicineGiveStyle.findViewById(R.id.tv_tag);
        tvGSTag.setHint(mContext.getString(R.string.txt_please_select_data));
        ivGSArrow = layoutMedicineGiveStyle.findViewById(R.id.iv_arrow);

        layoutMedicineFrequency = findViewById(R.id.layout_medicine_frequency);
        tvMFTag = layoutMedicineFrequency.findViewById(R.id.tv_tag);
        tvMFTag.setHint(mContext.getString(R.string.txt_please_select_data));
        ivMFArrow = layoutMedicineFrequency.findViewById(R.id.iv_arrow);

        layoutSelectProjects = findViewById(R.id.layout_select_projects);
        recyclerView = findViewById(R.id.recycler_view);
        layoutProjects = findViewById(R.id.layout_projects);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter = new DrugAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void createProject() {
        if (Constants.MEDICINE_TYPE_WESTERN == type) {
            presenter = new WestDrugPresenter(this, getActivity());
            presenter.setPrescNo(prescNo);
            presenter.bindData(orderTypeInfo, reservationId);
            presenter.subscriber();

            // The view is built after the presenter is configured because bindPresenter passes
            // that presenter into it.
            createWestDrugView();
        } else if (Constants.MEDICINE_TYPE_CHINESE == type) {
            presenter = new ChineseDrugPresenter(this, getActivity());
            presenter.setPrescNo(prescNo);
            presenter.bindData(orderTypeInfo, reservationId);
            presenter.subscriber();

            createChineseDrugView();

            // Only the Chinese branch links the type presenter into DrugPresenter.
            if (drugPresenter != null)
                ((DrugPresenter) drugPresenter).bindPresenter(presenter);
        }
    }

    private void createWestDrugView() {
        WestDrugProjectView west = new WestDrugProjectView(getActivity());
        west.setType(type, orderTypeInfo);
        west.bindPresenter(presenter);
        // The one callback carries both new drugs and edits into addDrug, told apart by isUpdat.
        west.setCallback(new WestDrugProjectView.AddDrugCallback() {
            @Override
            public void callback(DrugBean model, DrugBean oldModel, boolean isUpdat) {
                addDrug(model, oldModel, isUpdat);
            }
        });

        layoutProjects.addView(west);
    }

    private void createChineseDrugView() {
        //中药
        DrugChineseProjectView chinese = new DrugChineseProjectView(getActivity());
        chinese.setType(type, orderTypeInfo);
        chinese.bindPresenter(presenter, chinese);
        chinese.setCallback(new DrugChineseProjectView.AddDrugCallback() {
            @Override
            public void callback(DrugBean model, DrugBean oldModel, boolean isUpdat) {
                addDrug(model, oldModel, isUpdat);
            }
        });
        layoutProjects.addView(chinese);
    }

    /**
     * A new drug already in the list (by equals) only triggers a refresh, otherwise it is
     * appended. An edit replaces oldModel at its own index, so [A, B, C] with B edited to B2
     * becomes [A, B2, C]. If oldModel is not found, the list stays as it was but is set again. An
     * edit with a null oldModel leaves the list alone but still re-runs the margin and panel
     * steps.
     */
    private void addDrug(DrugBean model, DrugBean oldModel, boolean isUpdat) {
        if (!isUpdat) {
            List<DrugBean> existList = adapter.getData();
            int pos = existList.indexOf(model);
            if (pos < 0)
                adapter.addData(model);
            else
                adapter.notifyDataSetChanged();
        } else if (oldModel != null) {
            List<DrugBean> modelList = adapter.getData();
            // An edit arriving while the list is empty is added as a new row.
            if (Util.isEmpty(modelList)) {
                adapter.addData(model);
            } else {
                int pos = modelList.indexOf(oldModel);
                if (pos >= 0) {
                    modelList.remove(pos);
                    modelList.add(pos, model);
                }
                adapter.setNewData(modelList);
            }
        }
        setListMargin();
        showChineseMedicalLayout();
    }

    /**
     * The total is recomputed first on every call. With an empty list the panel is hidden and the
     * inputs cleared. Western shows the panel without the dose-count and herb rows, and Chinese
     * shows all rows.
     */
    private void showChineseMedicalLayout() {
        presenter.calTotalPrice();
        if (Constants.MEDICINE_TYPE_WESTERN == type) {
            layoutChineseNumber.setVisibility(View.GONE);
            if (Util.isEmpty(adapter.getData())) {
                layoutChineseMedical.setVisibility(View.GONE);
                // Clearing etNumber inside reset fires its watcher, which writes "1" back, so the
                // hidden dose box reads "1" afterwards.
                reset();
            } else {
                layoutChineseMedical.setVisibility(View.VISIBLE);
                layoutChineseNumber.setVisibility(View.GONE);
                layoutCyData.setVisibility(View.GONE);
            }
        } else if (Constants.MEDICINE_TYPE_CHINESE == type) {
            if (Util.isEmpty(adapter.getData())) {
                layoutChineseMedical.setVisibility(View.GONE);
                reset();

            } else {
                layoutChineseMedical.setVisibility(View.VISIBLE);
                layoutChineseNumber.setVisibility(View.VISIBLE);
                layoutCyData.setVisibility(View.VISIBLE);
            }
        }

    }

    private void setValue(OpenDrugBillReqInfo item) {
        // The total is turned into text by concatenation; a 0 becomes "0", which the watcher
        // replaces with "1".
        etNumber.setText(item.total + "");
        etRemark.setText(item.getRemark());
        tvGSTag.setText(item.getRoute());
        tvMFTag.setText(item.getFrequency());
        // Both event handlers set this checkbox again afterwards, testing isDecoct against "1".
        ckDaijian.setChecked(Boolean.valueOf(item.isDecoct));
    }

    private void reset() {
        etNumber.setText("");
        etRemark.setText("");
        tvTotalPrice.setText("");
        tvGSTag.setText("");
        tvMFTag.setText("");
        ckDaijian.setChecked(false);
    }

    @Override
    public void initListener() {
        // Row clicks go to drugPresenter, not the type presenter.
        layoutMedicineFrequency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drugPresenter.clickFrequency();
            }
        });
        layoutMedicineGiveStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drugPresenter.clickGiveStyle();
            }
        });
        ckDaijian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                drugPresenter.setIsBoilMedicine(isChecked);
            }
        });
        // Delete removes the row first, then adjusts the margin, informs the presenter, recomputes
        // the panel, and finally posts RemoveDrugEvent so other subscribers can drop the same
        // item.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // The item is read before any removal so it can still be passed to the presenter
                // and the event.
                DrugBean item = (DrugBean) adapter.getItem(position);
                if (id == R.id.btn_delete) {
                    adapter.remove(position);
                    setListMargin();
                    presenter.clickRemove(item);
                    showChineseMedicalLayout();

                    EventBus.getDefault().post(new Event.RemoveDrugEvent(item));
                } else if (id == R.id.btn_edit) {
                    presenter.setDrugData(item, true);
                }

            }
        });
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or "0" input is replaced by "1". That setText fires this watcher again
                // with "1", which passes the check, so calTotalPrice runs twice then. Input such
                // as "05" is kept as typed.
                String val = s.toString();
                if (StringUtil.isEmpty(val) || val.equals("0")) {
                    etNumber.setText("1");
                }
                presenter.calTotalPrice();
            }
        });
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The presenter is notified on every edit of the remark.
                presenter.writeRemark();
            }
        });
    }

    /**
     * Gives the list a 6dp bottom margin only while it has items, then scrolls to the bottom so
     * the newest row and the panel are in view. The cast needs LinearLayout parameters; any
     * exception is printed and swallowed, so a failed layout tweak never stops the list update
     * that called it.
     */
    private void setListMargin() {
        try {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            if (Util.isEmpty(adapter.getData())) {
                params.bottomMargin = 0;
                recyclerView.setLayoutParams(params);
            } else {
                params.bottomMargin = ScreenUtil.dpToPx(getActivity(), 6f);
                recyclerView.setLayoutParams(params);
            }
            scrollView.fullScroll(View.FOCUS_DOWN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickLoadEmpty() {

    }

    @Override
    public void onClickLoadFailed() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

    }


    @Override
    public void onDestroy() {
        // Both presenters are unsubscribed after leaving EventBus and before the base class tears
        // down.
        EventBus.getDefault().unregister(this);
        presenter.unSubscriber();
        drugPresenter.unSubscriber();
        super.onDestroy();
    }

    /**
     * These arrows are returned by getGSView and getMFView and are the targets that setArrow
     * rotates.
     */
    public ImageView ivGSArrow, ivMFArrow;

    @Override
    public String getNumber() {
        return etNumber.getText().toString();
    }

    @Override
    public String getRemark() {
        return etRemark.getText().toString();
    }

    @Override
    public ImageView getGSView() {
        return ivGSArrow;
    }

    @Override
    public ImageView getMFView() {
        return ivMFArrow;
    }

    @Override
    public void setTotalPrice(String value) {
        tvTotalPrice.setText(value);
    }

    @Override
    public void setFrequency(String value) {
        tvMFTag.setText(value);
    }

    @Override
    public void setRoute(String value) {
        tvGSTag.setText(value);
    }

    @Override
    public void setArrow(ImageView imageView, boolean isRotate) {
        // isRotate true turns the arrow from 0 to 180 degrees, false from 180 back to 0, each over
        // 300 ms.
        int startDegree = 180, endDegree = 0;
        if (isRotate) {
            startDegree = 0;
            endDegree = 180;
        }
        animation = AnimUtil.rotate(imageView, 300, startDegree, endDegree);
        animation.start();
    }

    /**
     * Restores a saved bill; it runs on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateAllDrugEvent(Event.CreateAllDrugEvent event) {
        if (event != null) {
            if (event.info != null) {
                OpenDrugBillReqInfo info = event.info;
                setSelectedData(info);
                // Decoction is on only when isDecoct equals "1", applied after setSelectedData.
                ckDaijian.setChecked("1".equals(info.isDecoct));
            }
        }
    }

    private void setSelectedData(OpenDrugBillReqInfo item) {
        // A bill is applied only when its orderType matches the selected type's dataCode.
        if (orderTypeInfo != null) {
            if (orderTypeInfo.dataCode.equalsIgnoreCase(item.orderType)) {//校验是否为选择的医嘱类型
                List<DrugBean> drugList = item.orders;
                adapter.setNewData(drugList);
                setListMargin();
                // The values go in first: the total computed next stores the dose count shown.
                setValue(item);
                showChineseMedicalLayout();

                // With at least one drug, frequency and route are rebuilt as DrugBean name/code
                // pairs and handed to DrugPresenter to restore those selections.
                if (!Util.isEmpty(drugList)) {
                    DrugBean frequency = new DrugBean();
                    frequency.setName(item.getFrequency());
                    frequency.setCode(item.frequencyCode);
                    ((DrugPresenter) drugPresenter).selectFrquency(frequency);
                    DrugBean route = new DrugBean();
                    route.setName(item.getRoute());
                    route.setCode(item.routeCode);
                    ((DrugPresenter) drugPresenter).selectRoute(route);
                }
                // Posted for every matching bill, even one with no drugs, carrying the data code,
                // the drug list and the whole request.
                EventBus.getDefault().post(new Event.AddOrderTypeDataEvent(orderTypeInfo.dataCode, drugList, item));
            }
        }
    }

    /**
     * From a template holding several bills, takes the first whose order type matches dataCode
     * case-insensitively and loads it like a saved bill.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectDrugTemplateEvent(Event.SelectDrugTemplateEvent event) {
        if (event != null) {
            OpenDrugBillReqInfo selectInfo = null;
            List<OpenDrugBillReqInfo> infoList = event.info.orders;
            if (!Util.isEmpty(infoList) && orderTypeInfo != null) {
                for (int i = 0, size = infoList.size(); i < size; i++) {
                    OpenDrugBillReqInfo info = infoList.get(i);
                    if (info.getOrderType().equalsIgnoreCase(orderTypeInfo.dataCode)) {
                        selectInfo = info;
                        break;
                    }
                }
            }

            if (selectInfo != null && orderTypeInfo != null) {
                if (selectInfo.getOrderType().equalsIgnoreCase(orderTypeInfo.dataCode)) {
                    setSelectedData(selectInfo);
                    // Same decoction rule as the saved-bill handler: on only for "1".
                    ckDaijian.setChecked("1".equals(selectInfo.isDecoct));
                }
            }
        }
    }
}
