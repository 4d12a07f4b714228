/*
 * Loads hospital diagnosis templates that match the keyword currently typed in the view, and turns
 * them into an expandable list: each top-level DiagInfo becomes a section whose child DiagInfo
 * entries become its items. The request is an Rx stream; a loading dialog is shown before it
 * starts and hidden on the first result, on error, or on a synchronous failure. bindData starts a
 * load, and clickClear empties the keyword and loads again.
 */
package com.dj.health.operation.presenter.doctor;

import android.content.Context;

import com.dj.drawbill.bean.DiagInfo;
import com.dj.drawbill.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.operation.inf.doctor.IDiagnoseTmplContract;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.ha.cjy.common.ui.widget.expandablelist.Item;
import com.ha.cjy.common.ui.widget.expandablelist.Section;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class DiagnoseTmplPresenter implements IDiagnoseTmplContract.IPresenter {

    private IDiagnoseTmplContract.IView mView;
    private Context context;
    /**
     * Holds the keyword read from the view at the start of the last request.
     */
    private String keyword;

    public DiagnoseTmplPresenter(Context context, IDiagnoseTmplContract.IView view) {
        this.context = context;
        mView = view;
    }

    @Override
    public void clickClear() {
        // Clearing sets the view's keyword to an empty string first, so the reload queries with an
        // empty keyword.
        mView.setKeyword("");
        bindData();
    }

    private void getTmplList() {
        try {
            keyword = mView.getKeyword();
            LoadingDialog.showLoading(context);
            HttpUtil.getDiagByTmplType(keyword, "hospital")
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            LoadingDialog.hideLoading();
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object o) {
                            LoadingDialog.hideLoading();
                            ResultInfo resultInfo = (ResultInfo) o;
                            // A null result hides the dialog but leaves the list and empty state
                            // untouched, without notifying the adapter.
                            if (resultInfo == null) return;
                            List list = (List) resultInfo.result;
                            // A non-empty list clears old sections before rebuilding; an empty or
                            // null list only switches on the empty state, so sections from an
                            // earlier load aren't removed here.
                            if (!Util.isCollectionEmpty(list)) {
                                mView.showEmpty(false);
                                mView.cleanSection();
                                int count = list.size();
                                ArrayList dataList = new ArrayList<>();
                                for (int i = 0; i < count; i++) {
                                    DiagInfo parent = (DiagInfo) list.get(i);
                                    ArrayList<Item> children = new ArrayList<>();
                                    List<DiagInfo> childList = parent.child;
                                    // A parent with no children still becomes a section, with an
                                    // empty item list.
                                    if (!Util.isCollectionEmpty(childList)) {
                                        int cc = childList.size();
                                        for (int j = 0; j < cc; j++) {
                                            Item item = new Item<>();
                                            item.data = childList.get(j);
                                            children.add(item);
                                        }
                                    }
                                    Section section = new Section<>();
                                    section.data = parent;
                                    section.items = children;
                                    dataList.add(section);
                                    // Sections are added in server order with i as their position.
                                    // Example: two parents, the first with three children, produce
                                    // sections 0 and 1, and section 0 holds three items.
                                    mView.addSection(i, parent.code, section, false, children);
                                }
                            } else {
                                mView.showEmpty(true);
                            }
                            // Runs after either branch so the adapter redraws both the rebuilt
                            // sections and the empty state.
                            mView.notifyDataSetChanged();
                        }
                    });
        } catch (Exception e) {
            // Catches failures raised while building or subscribing to the request, so the loading
            // dialog isn't left showing.
            LoadingDialog.hideLoading();
            e.printStackTrace();
        }
    }

    @Override
    public void bindData() {
        getTmplList();
    }
}
