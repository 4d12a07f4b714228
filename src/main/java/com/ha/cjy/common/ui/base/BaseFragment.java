package com.ha.cjy.common.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ha.cjy.common.ui.stateview.ILoadStateViewResult;
import com.ha.cjy.common.ui.stateview.LoadStateViewHelper;
import com.ha.cjy.common.ui.stateview.LoadStateViewResultHelper;
import com.ha.cjy.common.ui.stateview.LocalStateViewFactory;

/**
 * Base fragment. onCreateView inflates getFragmentLayoutId(), then runs getBundleData(arguments,
 * null when none were set), initView(), initData() and initListener(), in this order.
 * When getContentView() returns a view, empty and failed views are built beside it; a click on
 * them calls onClickLoadEmpty() or onClickLoadFailed().
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    private View rootView;

    /**
     * Switches between content, empty and failed views; null unless getContentView() gave a view.
     */
    protected ILoadStateViewResult loadStateViewResult;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getFragmentLayoutId(), container, false);
        getBundleData(getArguments());
        initView();
        View contentView = getContentView();
        if (contentView != null) {
            loadStateViewResult = new LoadStateViewResultHelper(new LoadStateViewHelper(mContext, contentView, null, null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Integer.valueOf(LocalStateViewFactory.TAG_EMPTY).equals(v.getTag())) {
                                onClickLoadEmpty();
                            } else {
                                onClickLoadFailed();
                            }
                        }
                    }));
        }
        initData();
        initListener();
        return rootView;
    }

    /**
     * Looks the id up in this fragment's layout; null before onCreateView.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    public abstract int getFragmentLayoutId();

    public abstract void getBundleData(Bundle bundle);

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    /**
     * The view the empty and failed views stand in for, or null for none.
     */
    public abstract View getContentView();

    public abstract void onClickLoadEmpty();

    public abstract void onClickLoadFailed();
}
