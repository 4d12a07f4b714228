/*
 * Manages special tags for a patient on the tag-list screen. getListData loads tags and hands them
 * to SpecialTagListActivity. selectData folds the chosen tags into one request with comma-joined
 * codes. clickOk submits that request for the patient given to bindData, then closes the screen.
 * addTag posts specialTagInfo and reloads the list. Screen updates happen only when the context is
 * a SpecialTagListActivity.
 */
package com.dj.health.operation.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.PatientInfo;
import com.dj.health.bean.SpecialTagInfo;
import com.dj.health.bean.request.AddSpecialTagForPatientReqInfo;
import com.dj.health.bean.response.GetSpecialTagListRespInfo;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.ui.activity.SpecialTagListActivity;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;
import com.dj.health.views.dialog.SpecialTagInputDialog;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import java.util.List;

import rx.Subscriber;

public class SpecialTagPresenter implements IBasePresenter {
    private Context context;

    /**
     * Tags from the last successful load. They are replaced wholesale on each load.
     */
    private List<SpecialTagInfo> listData;
    /**
     * Request reused across selections. selectData fills it, and addTagForPatient adds the patient
     * id and sends it.
     */
    private AddSpecialTagForPatientReqInfo addTagForPatientInfo;
    /**
     * Body posted by addTag.
     */
    private SpecialTagInfo specialTagInfo;
    private PatientInfo patientInfo;

    public SpecialTagPresenter(Context context) {
        this.context = context;
        // Creates both request objects up front so later calls can write into them.
        init();
    }

    private void init() {
        // Creates each object only when null, so repeated init calls keep earlier selections.
        if (addTagForPatientInfo == null) {
            addTagForPatientInfo = new AddSpecialTagForPatientReqInfo();
        }
        if (specialTagInfo == null) {
            specialTagInfo = new SpecialTagInfo();
        }
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    //绑定数据
    public void bindData(PatientInfo patientInfo) {
        this.patientInfo = patientInfo;
    }

    //获取数据
    public void getListData() {
        try {
            LoadingDialog.show(context);
            HttpUtil.getSpecialTagList("", 1, 1000)
                    .subscribe(new Subscriber<ResultInfo>() {
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(ResultInfo resultInfo) {
                            LoadingDialog.dismiss();
                            GetSpecialTagListRespInfo result = (GetSpecialTagListRespInfo) resultInfo.result;
                            if (result != null) {
                                List<SpecialTagInfo> data = result.items;
                                // The fresh items replace the old list, then go to the screen.
                                listData = data;
                                setData();
                            } else {
                                // A response without a result keeps the previous list and only
                                // shows a toast.
                                ToastUtil.showToast(context, "返回空数据了！");
                            }

                        }
                    });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    //关联标签到病人
    public void addTagForPatient(String patientId) {
        try {
            init();
            // Empty codes mean nothing has been selected, either because selectData was never
            // called or because it got an empty list. The user is told to choose first and no
            // request is sent.
            if (TextUtils.isEmpty(addTagForPatientInfo.tagCodes)) {
                ToastUtil.showToast(context, "请先选择病种");
                return;
            }
            // Only the single patient passed in is linked.
            addTagForPatientInfo.patientIds = patientId;
            LoadingDialog.show(context).setMessage("提交中...");
            HttpUtil.addSpecialTagForPatient(addTagForPatientInfo)
                    .subscribe(new Subscriber<ResultInfo>() {
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(ResultInfo resultInfo) {
                            LoadingDialog.dismiss();
                            ToastUtil.showToast(context, "提交成功");
                            // After a successful link the tag screen closes.
                            finish();
                        }
                    });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    //添加标签
    public void addTag() {
        try {
            init();
            LoadingDialog.show(context).setMessage("提交中...");
            HttpUtil.addSpecialTag(specialTagInfo)
                    .subscribe(new Subscriber<ResultInfo>() {
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(ResultInfo resultInfo) {
                            LoadingDialog.dismiss();
                            ToastUtil.showToast(context, "提交成功");
                            // The list is reloaded so the new tag appears.
                            getListData();
                        }
                    });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    //finish
    private void finish() {
        if (context == null) return;
        if (context instanceof SpecialTagListActivity) {
            ((SpecialTagListActivity) context).finish();
        }
    }

    private void setData() {
        if (context == null) return;
        if (context instanceof SpecialTagListActivity) {
            ((SpecialTagListActivity) context).setDatas(listData);
        }
    }

    //选择数据
    public void selectData(List<SpecialTagInfo> list) {
        try {
            init();
            // Codes are joined with commas: for example, tags "a", "b" and "c" give "a,b,c".
            // doctorId, deptId and scope are overwritten on each pass, so the last selected tag's
            // values are the ones sent. An empty or null list sets the codes to "", which makes
            // addTagForPatient refuse to submit.
            String codes = "";
            if (!Util.isCollectionEmpty(list)) {
                for (int i = 0, size = list.size(); i < size; i++) {
                    SpecialTagInfo model = list.get(i);
                    if (i >= 1) codes += ",";
                    codes += model.code;
                    addTagForPatientInfo.doctorId = model.doctorId;
                    addTagForPatientInfo.deptId = model.deptId;
                    addTagForPatientInfo.scope = model.scope;
                }
            }
            addTagForPatientInfo.tagCodes = codes;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //ok
    public void clickOk() {
        // With no bound patient the click does nothing.
        if (patientInfo == null) return;
        addTagForPatient(String.valueOf(patientInfo.id));
    }

    //none
    public void clickNone() {
        showDialog();
    }

    private void showDialog() {
        SpecialTagInputDialog dialog = SpecialTagInputDialog.showDialog(context);
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(context, "接口暂未实现");
            }
        });
    }


}
