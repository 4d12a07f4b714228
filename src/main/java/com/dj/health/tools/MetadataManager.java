/*
 * Keeps metadata lists in memory, keyed by type id, for the life of the process. initData joins
 * every type id from the metadatas array resource into one comma-separated request and loads them
 * all without a loading dialog. getMetadata can also fetch chosen types with a dialog, then posts
 * GetMetedataResultEvent so screens know when to read. getData copies the cached list for one
 * type, so it returns an empty list until a response for that type has arrived.
 */
package com.dj.health.tools;

import com.dj.health.DJHealthApplication;
import com.dj.health.R;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.bean.response.GetMultiMetadataListRespInfo;
import com.dj.health.constants.Event;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 元数据
 */

public class MetadataManager {

    /**
     * The singleton is created lazily in getInstance, which checks it twice around a lock on the
     * class.
     */
    private static MetadataManager mInstance;
    /**
     * Values are the metadatas of each response entry, stored as Object and cast back to
     * List<BaseKeyVauleInfo> in getData. A later response for the same type id replaces the
     * earlier list.
     */
    private Map<String, Object> mMetadatas = new HashMap<>();

    private MetadataManager() {

    }

    public static MetadataManager getInstance() {
        if (mInstance == null) {
            synchronized (MetadataManager.class) {
                if (mInstance == null) {
                    mInstance = new MetadataManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 在app启动的时候初始化元数据
     */
    public void initData() {
        String params = createParams();
        getMetadata(params, true);
    }

    /**
     * 获取元数据
     *
     * @param params  获取的元数据类型的集合
     * @param isMulti 是否一次获取多个类型的元数据
     */
    public void getMetadata(final String params, final boolean isMulti) {
        try {
            // 获取多个类型的元数据时，不显示loading对话框
            if (!isMulti) {
                // The dialog is shown on the application instance, not on an Activity.
                LoadingDialog.showLoading(DJHealthApplication.getInstance());
            }
            Subscriber subscriber = new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The only action on error is printing the trace: no result event is posted
                    // and the cache is unchanged.
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    // Called on every response, including multi loads where no dialog was shown.
                    LoadingDialog.dismissLoading();
                    ResultInfo resultInfo = (ResultInfo) o;
                    if (resultInfo != null) {
                        List<GetMultiMetadataListRespInfo> datas = (List<GetMultiMetadataListRespInfo>) resultInfo.result;
                        if (!Util.isCollectionEmpty(datas)) {
                            for (GetMultiMetadataListRespInfo i : datas) {
                                // Entries are keyed by typeId, so if the same id appears twice in
                                // one response, the last entry wins.
                                mMetadatas.put(i.typeId, i.metadatas);
                            }
                        }
                    }
                    if (!isMulti) {
                        // The event carries the same params string, so a listener can tell which
                        // request finished. Multi loads post nothing.
                        EventBus.getDefault().post(new Event.GetMetedataResultEvent(params));
                    }
                }
            };
            // No scheduler is chosen here, so the thread that runs onNext depends on what
            // queryMultiMetadata returns.
            HttpUtil.queryMultiMetadata(params).subscribe(subscriber);
        } catch (Exception e) {
            LoadingDialog.dismissLoading();
            e.printStackTrace();
        }
    }

    /**
     * 根据类型id，获取该类型的元数据，便于界面展示
     *
     * @param metaTypeId
     * @return
     */
    public List<BaseKeyVauleInfo> getData(String metaTypeId) {
        // A fresh list is built on each call, so callers can modify it without touching the cache.
        // An unknown type id, or one with an empty list, gives an empty list.
        List<BaseKeyVauleInfo> itemDatas = new ArrayList<>();
        if (mMetadatas != null && mMetadatas.size() > 0) {
            @SuppressWarnings("unchecked")
            List<BaseKeyVauleInfo> len = (List<BaseKeyVauleInfo>) mMetadatas.get(metaTypeId);
            if (!Util.isCollectionEmpty(len)) {
                itemDatas.addAll(len);
            }
        }
        return itemDatas;
    }

    /**
     * 构建获取元数据的参数
     */
    private String createParams() {
        String[] metadatas = DJHealthApplication.getInstance().getResources().getStringArray(R
                .array.metadatas);
        // For example, the array {"a","b","c"} yields "a,b,c". An empty array yields "", which
        // initData still sends.
        StringBuffer params = new StringBuffer();
        if (metadatas != null && metadatas.length > 0) {
            for (int i = 0; i < metadatas.length; i++) {
                params.append(metadatas[i]);
                if (i != metadatas.length - 1) {
                    params.append(",");
                }
            }
        }
        return params.toString();
    }
}
