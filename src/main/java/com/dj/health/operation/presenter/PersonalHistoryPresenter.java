/*
 * Shows a selectable list of history entries for one category and reports the user's choice.
 * bindData sets the category and patient, titles the screen, wires taps to toggle selection in the
 * view's adapter, then loads the category's entries from MetadataManager. When nothing is cached
 * it asks for a fetch and fills the list once GetMetedataResultEvent arrives, which needs
 * subscribe() to have registered the presenter. After loading, earlier selections are restored,
 * and clickSure posts the chosen entries plus free text as an event and closes the screen.
 */
package com.dj.health.operation.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.R;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.bean.PatientInfo;
import com.dj.health.constants.Constants;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.IPersonalHistoryContract;
import com.dj.health.tools.MetadataManager;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalHistoryPresenter implements IPersonalHistoryContract.IPresenter{

    private Context mContext;
    private IPersonalHistoryContract.IView mView;
    private String content = "";
    private String mType;
    private PatientInfo patientInfo;
    /**
     * Position-to-entry selections handed in by setHistoryData; when non-empty they take
     * precedence over the patient's saved history when selection is restored.
     */
    private HashMap<Integer,BaseKeyVauleInfo> selectData = new HashMap<>();

    public PersonalHistoryPresenter(Context context,IPersonalHistoryContract.IView view){
        this.mContext = context;
        this.mView = view;
    }

    /**
     * Uses the cached list when there is one; otherwise the list stays as is until the metadata
     * result event runs the same fill-and-restore step.
     */
    private void requestData(){
        List<BaseKeyVauleInfo> datas = MetadataManager.getInstance().getData(mType);
        if(Util.isCollectionEmpty(datas)) {
            MetadataManager.getInstance().getMetadata(mType, false);
        }else{
            mView.getAdapter().setNewData(datas);
            initSelectData();
        }
    }

    /**
     * Must run after the adapter holds the entries, because both branches mark rows by their
     * position in that data.
     */
    private void initSelectData(){
        if(selectData != null && selectData.size() > 0){
            for(Map.Entry<Integer,BaseKeyVauleInfo> entry : selectData.entrySet()){
                mView.getAdapter().setSelect(entry.getKey(), entry.getValue());
            }
            mView.getAdapter().notifyDataSetChanged();
        }else{
            // With no earlier selection, preselects rows matching the patient's stored list for
            // the current type; a type outside the five known ones leaves the list empty, so
            // nothing is marked.
            if(patientInfo != null){
                List<BaseKeyVauleInfo> AllData = mView.getAdapter().getData();
                if(!Util.isCollectionEmpty(AllData)) {
                    List<BaseKeyVauleInfo> infos = new ArrayList<>();
                    String type = mType;
                    if (type.equals(Constants.PersonalHistory)) {
                        infos = patientInfo.personalHist;
                    } else if (type.equals(Constants.Allergy)) {
                        infos = patientInfo.allergyHist;
                    } else if (type.equals(Constants.GeneticHistory)) {
                        infos = patientInfo.geneticHist;
                    } else if (type.equals(Constants.ObstericalHistory)) {
                        infos = patientInfo.obstericalHist;
                    } else if (type.equals(Constants.PastHistory)) {
                        infos = patientInfo.pastHist;
                    }
                    if (!Util.isCollectionEmpty(infos)) {
                        int size = infos.size();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                BaseKeyVauleInfo info = infos.get(i);
                                // Matching uses List.indexOf, so an entry counts only if it equals
                                // an adapter item under BaseKeyVauleInfo's equals; entries not in
                                // the list give -1 and are skipped.
                                int ind = AllData.indexOf(info);
                                if (ind >= 0 && ind < AllData.size()){
                                    if(info != null)
                                        mView.getAdapter().setSelect(ind,info);
                                }
                            }
                        }
                    }
                    // Refreshes once after all rows are marked, even when the patient's list was
                    // empty.
                    mView.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Precondition: type must be non-null, since initTitle and initSelectData call equals on it.
     * Call setHistoryData first if earlier selections should be restored, because requestData may
     * restore selection at once.
     */
    @Override
    public void bindData(String type,PatientInfo patientInfo){
        mType = type;
        this.patientInfo = patientInfo;
        initTitle();
        // Row taps and child-view taps both toggle the selection of the tapped position in the
        // adapter.
        mView.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BaseKeyVauleInfo info = (BaseKeyVauleInfo) adapter.getData().get(position);
                setSelect(position,info);
            }
        });
        mView.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BaseKeyVauleInfo info = (BaseKeyVauleInfo) adapter.getData().get(position);
                setSelect(position,info);
            }
        });
        requestData();
    }

    /**
     * Only stores the values; they take effect the next time initSelectData runs.
     */
    @Override
    public void setHistoryData(String content,HashMap<Integer,BaseKeyVauleInfo> dataMap){
        this.content = content;
        selectData = dataMap;
    }

    private void setSelect(int position,BaseKeyVauleInfo info){
        mView.getAdapter().selectToggle(position,info);
    }

    /**
     * Builds the summary from the adapter's current selection, not from selectData.
     */
    @Override
    public void clickSure() {
        StringBuffer content = new StringBuffer();
        HashMap<Integer,BaseKeyVauleInfo> tempMap = mView.getAdapter().getSelectDatas();
        List<BaseKeyVauleInfo> infos = new ArrayList<>();
        if(tempMap != null && tempMap.size() > 0) {
            // Entries are joined in the map's iteration order, each followed by a comma.
            Collection tempList = tempMap.values();
            infos = new ArrayList<>(tempList);
            for (BaseKeyVauleInfo info : infos) {
                content.append(info.name);
                content.append(",");
            }
        }
        // Non-empty free text is added both as an extra entry and as the last part of the text.
        String desc = mView.getDesc();
        if (!StringUtil.isEmpty(desc)) {
            BaseKeyVauleInfo info = new BaseKeyVauleInfo();
            info.name = mView.getDesc();
            infos.add(info);
            content.append(desc);
        }
        // Drops one trailing comma: with entries A and B and no free text the buffer is "A,B," and
        // the result is "A,B"; with free text C it is "A,B,C" and stays as is.
        String con = (content.toString().endsWith(","))?content.substring(0,content.length()-1):content.toString();
        // Listeners receive the type, the raw selection map, the entry list, the joined text and
        // the free text.
        EventBus.getDefault().post(new Event.SelectedIllnessContentEvent(mType,tempMap,infos,con,mView.getDesc()));
        finish();
    }

    /**
     * Closes the screen only when the context is an Activity; otherwise nothing happens.
     */
    private void finish(){
        if(mContext != null && mContext instanceof Activity)
            ((Activity)mContext).finish();
    }

    private void initTitle(){
        String type = mType;
        if(type.equals(Constants.PersonalHistory))
            mView.setTitle(mContext.getString(R.string.txt_personal_habit));
        else if(type.equals(Constants.Allergy)) {
            mView.setTitle(mContext.getString(R.string.txt_allergy_hitory));
        }else if(type.equals(Constants.GeneticHistory)) {
            mView.setTitle(mContext.getString(R.string.txt_family_history));
        }else if(type.equals(Constants.ObstericalHistory)) {
            mView.setTitle(mContext.getString(R.string.txt_marries_history));
        }else if(type.equals(Constants.PastHistory)) {
            mView.setTitle(mContext.getString(R.string.txt_past_time_history));
        }
    }

    /**
     * Delivered on the main thread; any metadata result reloads the current type's entries and
     * reapplies selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMetedataResultEvent(Event.GetMetedataResultEvent event){
        if(event != null){
            List<BaseKeyVauleInfo> datas = MetadataManager.getInstance().getData(mType);
            mView.getAdapter().setNewData(datas);
            initSelectData();
        }
    }

    @Override
    public void subscribe() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }
}
