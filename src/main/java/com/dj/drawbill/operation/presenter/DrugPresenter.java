/*
 * Drives the route and frequency pickers of a prescription screen: it loads each list once through
 * HttpUtil.getCommonData, caches it and shows it in a SelectDrugProjectDialog. A pick in the
 * dialog clears the previous item's select flag, stores a copy keyed by the dialog's from
 * constant, updates the view text and forwards the bean to a bound ChineseDrugPresenter. Search
 * keywords arrive as EventBus SearchEvents, so subscriber() must be called first. They go through
 * clickSearch into requestFrequency, which rebinds the dialog already open, either with server
 * search results or, for an empty keyword, with the cached full list.
 */
package com.dj.drawbill.operation.presenter;

import android.content.Context;
import android.widget.ImageView;

import com.dj.drawbill.R;
import com.dj.drawbill.bean.DrugBean;
import com.dj.drawbill.bean.OrderTypeInfo;
import com.dj.drawbill.constants.Constants;
import com.dj.drawbill.constants.Event;
import com.dj.drawbill.operation.inf.IDrugContract;
import com.dj.drawbill.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.drawbill.utils.ParcelHelper;
import com.dj.drawbill.views.dialog.SelectDrugProjectDialog;
import com.ha.cjy.common.ui.base.BaseView;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.ha.cjy.common.util.StringUtil;
import com.ha.cjy.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class DrugPresenter implements IDrugContract.IPresenter {

    /**
     * Used for the loading dialog, string resources and building each dialog.
     */
    private Context       context;
    private IDrugContract.IView  mView;
    /**
     * Set only through bindPresenter; while null, chosen routes, frequencies and the boil flag go
     * nowhere.
     */
    private ChineseDrugPresenter      chineseDrugPresenter;
    /**
     * Cached full lists: an empty list makes the next click request the server, and each
     * non-search load replaces the list wholesale.
     */
    private List<DrugBean> drugRouteDatas     = new ArrayList<>();
    private List<DrugBean> drugFrequencyDatas = new ArrayList<>();
    /**
     * Holds the latest search result for either route or frequency; it never touches the cached
     * full lists, so an empty keyword can restore them.
     */
    private List<DrugBean> searchDrugDatas    = new ArrayList<>();//搜索的列表数据

    /**
     * The most recently built dialogs; search results are bound to these, and each show replaces
     * the reference.
     */
    private SelectDrugProjectDialog selectDrugRouteDialog;
    private SelectDrugProjectDialog selectDrugFrequencyDialog;

    /**
     * Index in the cached list of the last chosen item, -1 for none; the next pick uses it to
     * clear that item's select flag.
     */
    int drugRoutePostion     = -1;
    int drugFrequencyPostion = -1;

    /**
     * Keyed by from constant; the stored bean is handed to the next dialog of that kind as its
     * preselection, and getSelectedData returns null until a pick is made.
     */
    private Map<Integer, DrugBean> selectedData = new HashMap<>();

    private String keyword = "";

    public DrugPresenter(IDrugContract.IView mView, Context context) {
        this.mView = mView;
        this.context = context;
    }

    /**
     * Any other presenter type, or null, leaves the current reference unchanged.
     */
    public void bindPresenter(IDrugContract.IPresenter presenter) {
        if (null != presenter && presenter instanceof ChineseDrugPresenter) {
            this.chineseDrugPresenter = (ChineseDrugPresenter) presenter;
        }
    }

    @Override
    public void bindData(OrderTypeInfo orderTypeInfo, final String ref) {

    }

    @Override
    public void bindView(BaseView view) {

    }

    /**
     * 搜索
     */
    @Override
    public void clickSearch(int from,String keyword) {
        // Stored before the request because requestFrequency reads the field, not a parameter.
        // Only search requests send this value.
        this.keyword = keyword;
        // Any other from value only updates the stored keyword and sends no request.
        if (from == Constants.MEDICINE_PROJECT_FROM_GIVE_STYLE) {
            requestFrequency(true, Constants.ORDERTYPE_TCM_ROUTE);
        } else if (from == Constants.MEDICINE_PROJECT_FROM_FREQUENCY) {
            requestFrequency(true, Constants.ORDERTYPE_TCM_FREQUENCY);
        }
    }

    /**
     * 点击了给药方式，类中草药
     */
    @Override
    public void clickGiveStyle() {
        // The server is asked only when Util.isEmpty(drugRouteDatas) holds. Otherwise the cached list is
        // shown with no request.
        if (Util.isEmpty(drugRouteDatas)) {
            requestFrequency(false, Constants.ORDERTYPE_TCM_ROUTE);
        } else {
            showSelectRouteDialog();
        }
    }
    /**
     * 点击了频次
     */
    @Override
    public void clickFrequency() {
        if (Util.isEmpty(drugFrequencyDatas)) {
            requestFrequency(false, Constants.ORDERTYPE_TCM_FREQUENCY);
        } else {
            showSelectFrequencyDialog();
        }
    }

    /**
     * 请求给药方式或频次数据
     */
    private void requestFrequency(final boolean searchAction, final String orderType) {
        // A non-search load shows the loading dialog and replaces the cached list. A search sends
        // nothing when StringUtil.isEmpty(keyword) holds; it rebinds the cached full list to the open
        // dialog instead.
        try {
            if (!searchAction) {
                LoadingDialog.show(context);
            } else {
                if (StringUtil.isEmpty(keyword)) {
                    if (Constants.ORDERTYPE_TCM_ROUTE.equals(orderType)) {
                        if (null != selectDrugRouteDialog) {
                            selectDrugRouteDialog.bindData(drugRouteDatas);
                        }
                    } else if (Constants.ORDERTYPE_TCM_FREQUENCY.equals(orderType)) {
                        if (null != selectDrugFrequencyDialog) {
                            selectDrugFrequencyDialog.bindData(drugFrequencyDatas);
                        }
                    }
                    return;
                }
            }
            // A search sends the keyword; a full load sends an empty string.
            HttpUtil.getCommonData(orderType, searchAction ? keyword : "").subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Errors are only printed; the cached lists and open dialogs stay as they
                    // were.
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    // Also called after a search, where no loading dialog was shown.
                    LoadingDialog.dismiss();
                    ResultInfo resultInfo = (ResultInfo) o;
                    if (Constants.ORDERTYPE_TCM_ROUTE.equals(orderType)) {
                        if (!searchAction) {
                            // After this the cached list is reused, so later route clicks open the
                            // dialog without a request.
                            drugRouteDatas = (List<DrugBean>) resultInfo.result;
                            showSelectRouteDialog();
                        } else {
                            // Search results go only to the open dialog, not into drugRouteDatas.
                            searchDrugDatas = (List<DrugBean>) resultInfo.result;
                            if (null != selectDrugRouteDialog) {
                                selectDrugRouteDialog.bindData(searchDrugDatas);
                            }
                        }
                    } else if (Constants.ORDERTYPE_TCM_FREQUENCY.equals(orderType)) {
                        if (!searchAction) {
                            drugFrequencyDatas = (List<DrugBean>) resultInfo.result;
                            showSelectFrequencyDialog();
                        } else {
                            searchDrugDatas = (List<DrugBean>) resultInfo.result;
                            if (null != selectDrugFrequencyDialog) {
                                selectDrugFrequencyDialog.bindData(searchDrugDatas);
                            }
                        }
                    }
                }
            });
        } catch (Exception exception) {
            // Reached when building or subscribing to the request throws.
            LoadingDialog.dismiss();
            exception.printStackTrace();
        }
    }

    @Override
    public void setIsBoilMedicine(boolean isBoil) {
        if (null != chineseDrugPresenter) {
            chineseDrugPresenter.isBoilMedicine(isBoil);
        }
    }

    @Override
    public void subscriber() {
        // Pair with unSubscriber; until it runs, onSearchEvent receives nothing.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unSubscriber() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示给药方式选择弹窗
     */
    private void showSelectRouteDialog() {
        String title = context.getString(R.string.txt_medicine_give_style);
        int from = Constants.MEDICINE_PROJECT_FROM_GIVE_STYLE;
        // A new dialog is built on every show, preselected with the stored route and filled with
        // the cached full list.
        selectDrugRouteDialog = showDialog(mView.getGSView(), from, title, getSelectedData(from), drugRouteDatas);
        // show() is skipped if the returned dialog already reports itself showing.
        if (!selectDrugRouteDialog.isShowing()) {
            selectDrugRouteDialog.show();
        }
    }

    /**
     * 显示频次选择弹窗
     */
    private void showSelectFrequencyDialog() {
        String title = context.getString(R.string.txt_medicine_frequency);
        int from = Constants.MEDICINE_PROJECT_FROM_FREQUENCY;
        selectDrugFrequencyDialog = showDialog(mView.getMFView(), from, title, getSelectedData(from), drugFrequencyDatas);
        if (!selectDrugFrequencyDialog.isShowing()) {
            selectDrugFrequencyDialog.show();
        }
    }

    public DrugBean getSelectedData(int from) {
        return selectedData.get(Integer.valueOf(from));
    }

    public void addSelectedData(int from, DrugBean e) {
        selectedData.put(Integer.valueOf(from), e);
    }

    private SelectDrugProjectDialog showDialog(final ImageView ivArrow, final int from, final String title, final DrugBean selectedData, final List<DrugBean> datas) {
        // The arrow is turned on when the dialog opens and turned off again in onDismiss.
        mView.setArrow(ivArrow,true);
        SelectDrugProjectDialog sddDailog = SelectDrugProjectDialog.showDialog(context).initValue(from, title).setIsDrug(true).setSelectData(selectedData).bindData(datas).setClickCallback(new SelectDrugProjectDialog.OnClickCallback() {
            @Override
            public void onClick(DrugBean drugBean) {
                // The previous item's flag is cleared first so only the latest pick stays flagged;
                // the bounds check skips -1 and indexes past a list that has since shrunk.
                if (from == Constants.MEDICINE_PROJECT_FROM_GIVE_STYLE) {
                    if (drugRoutePostion >= 0 && drugRoutePostion < drugRouteDatas.size()) {
                        drugRouteDatas.get(drugRoutePostion).setSelect(false);
                    }
                } else if (from == Constants.MEDICINE_PROJECT_FROM_FREQUENCY) {
                    if (drugFrequencyPostion >= 0 && drugFrequencyPostion < drugFrequencyDatas.size()) {
                        drugFrequencyDatas.get(drugFrequencyPostion).setSelect(false);
                    }
                }
                if (null != drugBean) {
                    // The result of ParcelHelper.copy is stored, not the bean the dialog passed
                    // in.
                    addSelectedData(from,(DrugBean) ParcelHelper.copy(drugBean));
                    if (from == Constants.MEDICINE_PROJECT_FROM_GIVE_STYLE) {
                        // If drugBean is not in drugRouteDatas, for example one picked from search
                        // results, indexOf gives -1 and the next pick clears nothing.
                        drugRoutePostion = drugRouteDatas.indexOf(drugBean);
                        mView.setRoute(drugBean.getName());
                        selectRoute(drugBean);
                    } else if (from == Constants.MEDICINE_PROJECT_FROM_FREQUENCY) {
                        drugFrequencyPostion = drugFrequencyDatas.indexOf(drugBean);
                        mView.setFrequency(drugBean.getName());
                        selectFrquency(drugBean);
                    }
                }
            }
            @Override
            public void onDismiss() {
                mView.setArrow(ivArrow,false);
            }
        });

        return sddDailog;
    }

    public void selectFrquency(DrugBean drugBean) {
        if (null != chineseDrugPresenter) {
            chineseDrugPresenter.selectFrequency(drugBean);
        }
    }

    public void selectRoute(DrugBean drugBean) {
        if (null != chineseDrugPresenter) {
            chineseDrugPresenter.selectGiveStyle(drugBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(Event.SearchEvent event) {
        if (null != event) {
            clickSearch(event.from,event.keyword);
        }
    }

    //设置处方号
    @Override
    public void setPrescNo(String prescNo) {

    }

    /**
     * This and the remaining contract methods below have empty bodies, so calling them has no
     * effect.
     */
    @Override
    public void setType(int type) {

    }

    //设置备注
    @Override
    public void clickRemark() {

    }

    //提交
    @Override
    public void clickSubmit() {

    }

    //点击了返回
    @Override
    public void clickBack() {

    }

    //书写备注
    @Override
    public void writeRemark() {

    }

    @Override
    public void clickGroup() {

    }

    @Override
    public void setDrugData(DrugBean drugBean, boolean isEditCount) {

    }

    //移除一个药品
    @Override
    public void clickRemove(DrugBean drugBean) {

    }

    //计算总价
    @Override
    public void calTotalPrice() {

    }

    //剂量单位弹窗
    @Override
    public void clickDoseUnit() {

    }

    //数量单位
    @Override
    public void clickNumberUnit() {

    }

    @Override
    public void updateData() {

    }

    @Override
    public void clickSelectDrug() {

    }

    @Override
    public void clickAdd() {

    }
}
