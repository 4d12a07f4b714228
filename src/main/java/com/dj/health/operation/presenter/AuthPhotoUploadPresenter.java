/*
 * Collects photos of an ID card, a qualification certificate and a practice license, uploads them,
 * and sends the returned image URLs along with certificate fields in one doctor-edit request. The
 * activity calls selectPhoto to set the current tag and open the picker. The picked path comes
 * back through an EventBus TakePhotoResultEvent and is stored in mImageUrls under that tag.
 * clickUpload validates the active section and starts one upload per stored path, and each result
 * is recorded in mUploadSuccessList. Once that map holds count entries, editInfo fills doctorInfo,
 * sends it, posts an EditDoctorInfoEvent and closes the activity. subscribe must run first,
 * because photo and metadata results both arrive as EventBus events.
 */
package com.dj.health.operation.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dj.health.DJHealthApplication;
import com.dj.health.R;
import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.bean.DoctorEditInfo;
import com.dj.health.bean.IdcardInfo;
import com.dj.health.bean.LicenseInfo;
import com.dj.health.bean.QualificationInfo;
import com.dj.health.constants.Constants;
import com.dj.health.constants.Event;
import com.dj.health.tools.DateUtil;
import com.dj.health.tools.MetadataManager;
import com.dj.health.tools.PermissionManager;
import com.dj.health.tools.SelectTimeResultCallback;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.tools.takephoto.TakephotoUtil;
import com.dj.health.ui.activity.AuthPhotoUploadActivity;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.ha.cjy.common.util.ListUtil;
import com.ha.cjy.common.util.ScreenUtil;
import com.ha.cjy.common.util.permission.PermissionCallback;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class AuthPhotoUploadPresenter implements IBasePresenter {

    /**
     * These tag values are the keys of mImageUrls and mUploadSuccessList. They also decide which
     * fields checkData requires and where setDoctorInfo writes a URL.
     */
    public static final String IDCARD_FRONT_TAG = "idcard_front_tag";//身份证正面标签
    public static final String IDCARD_BACK_TAG = "idcard_back_tag";//身份证反面标签
    public static final String JOB_TAG = "job_tag";
    public static final String ZHIYE_TAG = "zhiye_tag";//有执业标签

    /**
     * Number of upload results needed before the edit request is sent. setTag sets it to 2 for the
     * two ID card sides and to 1 for any other tag; checkUploadResult sets it to the number of
     * uploads it starts.
     */
    private int count = 1;
    private Context mContext;
    /**
     * Holds the local image path per tag. Picking again for the same tag replaces the earlier
     * path, so each tag is uploaded at most once per round.
     */
    private HashMap<String, String> mImageUrls = new HashMap<>();
    /**
     * Holds the server result per tag for the current upload round. Its size is compared with
     * count to decide when every expected upload has finished.
     */
    private HashMap<String, String> mUploadSuccessList = new HashMap<>();
    /**
     * Gathers every field sent in the edit request. Its nested objects are created in init so the
     * pickers and setDoctorInfo can write into them without null checks.
     */
    private DoctorEditInfo doctorInfo;
    /**
     * The dialog click handler reads this list and mScopeData by position, so they must keep the
     * same order as the names shown in the dialog.
     */
    private List<BaseKeyVauleInfo> mTypeData = new ArrayList<BaseKeyVauleInfo>();
    private List<BaseKeyVauleInfo> mScopeData = new ArrayList<BaseKeyVauleInfo>();


    /**
     * The active section. It decides where a picked photo is stored, which fields checkData
     * validates, and which tag is carried by the EditDoctorInfoEvent.
     */
    private String currentTag = IDCARD_FRONT_TAG;


    public AuthPhotoUploadPresenter(Context context) {
        this.mContext = context;
        init();
    }

    private void init() {
        doctorInfo = new DoctorEditInfo();
        doctorInfo.idCard = new IdcardInfo();
        doctorInfo.qualification = new QualificationInfo();
        doctorInfo.license = new LicenseInfo();

    }

    /**
     * onNext stores the returned result string as the URL for this tag, and onCompleted checks
     * whether the whole round is done. For example, with both ID sides picked count is 2. The
     * first completion sees a size of 1 and waits, and the second sees 2 and calls editInfo.
     */
    private void requestUpload(final String tag, final File file) {
        try {
            HttpUtil
                    .uploadPicture(file)
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                            CLog.e("图片上传", tag + ":" + file.getAbsolutePath() + "完成");
                            if (mUploadSuccessList != null && mUploadSuccessList.size() == count) {
                                editInfo();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // A failed upload still adds an entry for its tag, with a null value,
                            // which setDoctorInfo skips.
                            mUploadSuccessList.put(tag, null);
                        }

                        @Override
                        public void onNext(Object o) {
                            ResultInfo resultInfo = (ResultInfo) o;
                            mUploadSuccessList.put(tag, (String) resultInfo.result);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns without uploading if validation fails or no photo has been picked. count is
     * recomputed before any upload starts, so every completion compares against this round's
     * total. For example, picking the front and back of the ID card gives count 2.
     */
    private void checkUploadResult() {

        if (!checkData()) return;

        if (mImageUrls == null || mImageUrls.size() == 0) return;

        // Clearing first keeps results from an earlier round from counting toward this one.
        mUploadSuccessList.clear();
        count = 0;
        for (HashMap.Entry<String, String> entry : mImageUrls.entrySet()) {
            if (!StringUtil.isEmpty(entry.getValue())) {
                count++;
            }
        }
        // The loading dialog is dismissed in editInfo, either on success or when that call throws.
        LoadingDialog.showLoading(mContext).setMessage("上传中...");
        for (HashMap.Entry<String, String> entry : mImageUrls.entrySet()) {
            if (!StringUtil.isEmpty(entry.getValue())) {
                requestUpload(entry.getKey(), new File(entry.getValue()));
            }
        }
    }

    /**
     * Only JOB_TAG and ZHIYE_TAG have required fields, so the ID card tags always pass. The first
     * empty field shows its hint and returns false. mContext is cast without a check, so the
     * context must be an AuthPhotoUploadActivity.
     */
    private boolean checkData() {
        if (JOB_TAG.equals(currentTag)) {
            if (StringUtil.isEmpty(((AuthPhotoUploadActivity) mContext).getCertNumber())) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.txt_input_cert_number_hint));
                return false;
            } else if (StringUtil.isEmpty(((AuthPhotoUploadActivity) mContext).getCertDate())) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.txt_input_cert_date_hint));
                return false;
            }
        } else if (ZHIYE_TAG.equals(currentTag)) {
            if (StringUtil.isEmpty(((AuthPhotoUploadActivity) mContext).getCertNumber2())) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.txt_input_cert_number_hint));
                return false;
            } else if (StringUtil.isEmpty(((AuthPhotoUploadActivity) mContext).getCertDate2())) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.txt_input_cert_date_hint));
                return false;
            } else if (StringUtil.isEmpty(((AuthPhotoUploadActivity) mContext).getCertType())) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.txt_input_cert_type_hint));
                return false;
            } else if (StringUtil.isEmpty(((AuthPhotoUploadActivity) mContext).getCertScope())) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.txt_input_cert_scope_hint));
                return false;
            }
        }
        return true;
    }

    /**
     * Copies each non-empty uploaded URL into its matching section of doctorInfo. Certificate
     * numbers are read from the activity at this point. Dates, type and scope were already written
     * by the pickers.
     */
    private void setDoctorInfo() {
        if (doctorInfo == null) return;
        if (mUploadSuccessList != null && mUploadSuccessList.size() > 0) {
            for (HashMap.Entry<String, String> entry : mUploadSuccessList.entrySet()) {
                if (!StringUtil.isEmpty(entry.getValue())) {
                    if (IDCARD_FRONT_TAG.equals(entry.getKey())) {
                        doctorInfo.idCard.idCardUrl = entry.getValue();
                    } else if (IDCARD_BACK_TAG.equals(entry.getKey())) {
                        doctorInfo.idCard.idCardBackUrl = entry.getValue();
                    } else if (JOB_TAG.equals(entry.getKey())) {
                        doctorInfo.qualification.qualificationUrl = entry.getValue();
                        if (mContext != null && mContext instanceof AuthPhotoUploadActivity) {
                            doctorInfo.qualification.qualificationNo = ((AuthPhotoUploadActivity) mContext).getCertNumber();
                        }
                    } else if (ZHIYE_TAG.equals(entry.getKey())) {
                        doctorInfo.license.licenseUrl = entry.getValue();
                        if (mContext != null && mContext instanceof AuthPhotoUploadActivity) {
                            doctorInfo.license.licenseNo = ((AuthPhotoUploadActivity) mContext).getCertNumber2();
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the whole doctorInfo. On success it dismisses the loading dialog, shows a toast, posts
     * the event tagged with currentTag so listeners know which section changed, and closes the
     * activity.
     */
    private void editInfo() {
        try {
            setDoctorInfo();
            HttpUtil
                    .editDoctorInfo(doctorInfo)
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();

                        }

                        @Override
                        public void onNext(Object Object) {
                            LoadingDialog.dismissLoading();
                            ToastUtil.showToast(mContext, "上传成功");
                            //发送信息修改回调信息
                            EventBus.getDefault().post(new Event.EditDoctorInfoEvent(currentTag));
                            finish();
                        }
                    });
        } catch (Exception e) {
            LoadingDialog.dismissLoading();
            e.printStackTrace();
        }
    }

    /**
     * Moves either ID card tag to JOB_TAG and JOB_TAG to ZHIYE_TAG. ZHIYE_TAG stays as it is, and
     * the activity is then told to show the layout for the resulting tag.
     */
    private void setNextStatus() {
        if (currentTag.equals(IDCARD_FRONT_TAG) || currentTag.equals(IDCARD_BACK_TAG)) {
            currentTag = JOB_TAG;
        } else if (currentTag.equals(JOB_TAG)) {
            currentTag = ZHIYE_TAG;
        }

        if (mContext != null && mContext instanceof AuthPhotoUploadActivity) {
            ((AuthPhotoUploadActivity) mContext).showLayout(currentTag);
        }

    }

    /**
     * The picker, asking for one image, opens only after storage permission is granted. Its result
     * arrives later as a TakePhotoResultEvent, not as a return value.
     */
    public void takePhoto() {
        PermissionManager.requestStorage((Activity) mContext, new PermissionCallback() {
            @Override
            public void grantPermission(@NonNull String[] permissions) {
                TakephotoUtil.openImage(mContext, 1);
            }

            @Override
            public void denyPermission(@NonNull String[] permissions) {
                ToastUtil.showToast(DJHealthApplication.getInstance(), "选择图片需要开启存储权限");
            }

            @Override
            public void denyNotRemindPermission(@NonNull String[] permissions) {
                ToastUtil.showToast(DJHealthApplication.getInstance(), "选择图片需要开启存储权限");
            }

            @Override
            public void isFinish(boolean isFinish) {
            }
        });

    }


    /**
     * This must run before the picker opens, so that the returned photo is stored under this tag.
     */
    public void setTag(String tag) {
        this.currentTag = tag;
        if (currentTag.equals(IDCARD_FRONT_TAG) || currentTag.equals(IDCARD_BACK_TAG)) {
            count = 2;
        } else {
            count = 1;
        }
    }

    public void selectPhoto(String tag) {
        setTag(tag);
        takePhoto();
    }

    /**
     * A chosen date is written straight into doctorInfo's qualification and mirrored in the
     * activity. Cancelling or dismissing leaves the stored value unchanged.
     */
    public void clickDate() {
        DateUtil.showDateCancelDialog(mContext, new SelectTimeResultCallback() {
            @Override
            public void cancel() {

            }

            @Override
            public void result(String dateTime) {
                doctorInfo.qualification.qualificationDate = dateTime;
                if (mContext != null && mContext instanceof AuthPhotoUploadActivity) {
                    ((AuthPhotoUploadActivity) mContext).setCertDate(dateTime);
                }
            }

            @Override
            public void dismiss() {

            }
        });
    }

    /**
     * Works like clickDate but for the license date, which is mirrored through setCertDate2.
     */
    public void clickDate2() {
        DateUtil.showDateCancelDialog(mContext, new SelectTimeResultCallback() {
            @Override
            public void cancel() {
            }

            @Override
            public void result(String dateTime) {
                doctorInfo.license.licenseDate = dateTime;
                if (mContext != null && mContext instanceof AuthPhotoUploadActivity) {
                    ((AuthPhotoUploadActivity) mContext).setCertDate2(dateTime);
                }
            }

            @Override
            public void dismiss() {
            }
        });
    }

    /**
     * When no metadata is cached yet, this requests it and returns without a dialog. The dialog
     * opens later, from onGetMetedataResultEvent, once the data arrives.
     */
    public void clickCertType() {
        String metadataId = Constants.DoctorLicenseType;
        mTypeData = MetadataManager.getInstance().getData(metadataId);
        if (Util.isCollectionEmpty(mTypeData)) {
            MetadataManager.getInstance().getMetadata(metadataId, false);
            return;
        } else {
            setDialogData(metadataId, mTypeData);
        }
    }

    public void clickCertScope() {
        String metadataId = Constants.DoctorLicenseScope;
        mScopeData = MetadataManager.getInstance().getData(metadataId);
        if (Util.isCollectionEmpty(mScopeData)) {
            MetadataManager.getInstance().getMetadata(metadataId, false);
            return;
        } else {
            setDialogData(metadataId, mScopeData);
        }
    }

    /**
     * Builds the display names in list order. A null or empty list leaves items null, so
     * showDialog shows a "no data" toast instead.
     */
    private void setDialogData(String metadataId, List<BaseKeyVauleInfo> data) {
        String[] items = null;
        if (!Util.isCollectionEmpty(data)) {
            items = new String[data.size()];
            for (int i = 0; i < data.size(); i++) {
                items[i] = data.get(i).name;
            }
        }
        showDialog(metadataId, items);

    }

    /**
     * Shows a full-width list at the bottom of the screen. The clicked position i is used directly
     * as an index into mTypeData or mScopeData, so those lists must match the items array.
     */
    private void showDialog(final String typeId, final String[] items) {
        if (items == null || items.length == 0) {
            ToastUtil.showToast(mContext, "暂无数据");
            return;
        }

        final ListHolder holder = new ListHolder();
        ArrayAdapter adapter = new ArrayAdapter<String>(mContext, R.layout.item_list_dialog, R.id.tv_item_name, items);
        DialogPlus.newDialog(mContext)
                .setContentHolder(holder)
                .setAdapter(adapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object o, View view, int i) {
                        // A type choice sets the license type code and name, and a scope choice
                        // sets the scope code and name. Both are also mirrored in the activity.
                        if (typeId.equals(Constants.DoctorLicenseType)) {//证书类型
                            if (!Util.isCollectionEmpty(mTypeData)) {
                                BaseKeyVauleInfo info = mTypeData.get(i);
                                doctorInfo.license.licenseType = info.code;
                                doctorInfo.license.licenseTypeName = info.name;
                                if (mContext != null && mContext instanceof AuthPhotoUploadActivity) {
                                    ((AuthPhotoUploadActivity) mContext).setCertType(info);
                                }
                            }
                        } else if (typeId.equals(Constants.DoctorLicenseScope)) {//执业范围
                            if (!Util.isCollectionEmpty(mScopeData)) {
                                BaseKeyVauleInfo info = mScopeData.get(i);
                                doctorInfo.license.licenseScope = info.code;
                                doctorInfo.license.licenseScopeName = info.name;
                                if (mContext != null && mContext instanceof AuthPhotoUploadActivity) {
                                    ((AuthPhotoUploadActivity) mContext).setCertScope(info);
                                }

                            }

                        }
                        dialog.dismiss();
                    }
                })
                .setContentWidth(ScreenUtil.getScreenWidth(mContext) * 1)
                .setContentHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
                .setExpanded(true)
                .setGravity(Gravity.BOTTOM)
                .create()
                .show();

        // The list view exists only after the dialog has been created and shown, so its height is
        // adjusted through ListUtil here, not before.
        ListView listView = (ListView) holder.getInflatedView();
        ListUtil.setListViewHeight(listView, 6);

    }

    public void clickUpload() {
        checkUploadResult();
    }


    public void finish() {
        if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }


    /**
     * Refreshes the cached list matching the event tag, then builds the dialog from the manager's
     * data for that tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMetedataResultEvent(final Event.GetMetedataResultEvent event) {
        if (event != null) {
            String tag = event.tag;
            if (tag.equals(Constants.DoctorLicenseType)) {
                mTypeData = MetadataManager.getInstance().getData(tag);
            } else if (tag.equals(Constants.DoctorLicenseScope)) {
                mScopeData = MetadataManager.getInstance().getData(tag);
            }
            setDialogData(tag, MetadataManager.getInstance().getData(tag));
        }

    }


    /**
     * Only the first returned path is used. It is stored under currentTag, replacing any earlier
     * pick, and shown in the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakePhotoResultEvent(final Event.TakePhotoResultEvent event) {
        if (event != null) {
            if (event != null) {
                List<String> imagePaths = event.paths;
                if (!Util.isCollectionEmpty(imagePaths)) {
                    String imagePath = imagePaths.get(0);
                    CLog.e("upload_photo_local_url", imagePath);
                    mImageUrls.put(currentTag, imagePath);
                    if (mContext != null && mContext instanceof AuthPhotoUploadActivity) {
                        ((AuthPhotoUploadActivity) mContext).setPhoto(currentTag, imagePath);
                    }
                }
            }
        }
    }


    /**
     * register and unregister must be paired with the screen lifecycle, or events would reach a
     * presenter whose activity is gone.
     */
    @Override
    public void subscribe() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }
}
