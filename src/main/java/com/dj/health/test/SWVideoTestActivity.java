/*
 * Test screen for a two-window video call: initData builds a VideoPresenter with this Activity as
 * its view, binds it and joins, and the presenter reaches the large and small containers through
 * the two getters. Tapping the small window flips addLocal and asks the presenter to swap the
 * windows, and onDestroy leaves the call and releases the presenter.
 */
package com.dj.health.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dj.health.R;
import com.dj.health.operation.inf.IVideoContract;
import com.dj.health.operation.presenter.VideoPresenter;
import com.ha.cjy.common.ui.base.BaseActivity;

/**
 * 视频测试类
 */
public class SWVideoTestActivity extends BaseActivity implements View.OnClickListener, IVideoContract.IView
{

    private FrameLayout rootView;

    private LinearLayout largeView;

    private LinearLayout smallView;

    /**
     * Starts true, so the first tap sends false to switchSmallWindow and later taps alternate.
     */
    private boolean addLocal = true;

    private VideoPresenter videoPresenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sw_video_test);
    }

    @Override
    public void initData()
    {
        videoPresenter = new VideoPresenter(this, this);

        // The room value "404" and the 0 are passed as they stand; join is called only after this
        // binding.
        videoPresenter.bindData("404", 0);
        videoPresenter.join();
    }

    @Override
    public void initView()
    {
        rootView = (FrameLayout) findViewById(R.id.rootview);
        largeView = (LinearLayout) findViewById(R.id.large_view);
        smallView = (LinearLayout) findViewById(R.id.small_view);
    }

    @Override
    public void initListener()
    {
        smallView.setOnClickListener(this);
    }

    @Override
    public LinearLayout getLargeView()
    {
        return largeView;
    }

    @Override
    public LinearLayout getSmallView()
    {
        return smallView;
    }

    @Override
    public void showFullScreenView(boolean hasEnterRoom)
    {

    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.small_view)
        {
            addLocal = !addLocal;
            videoPresenter.switchSmallWindow(addLocal);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Guarded because the presenter exists only once initData has run.
        if (videoPresenter != null)
        {
            // Leave runs before onDestory, so the call is exited before the presenter is released.
            videoPresenter.leave();
            videoPresenter.onDestory();
        }
        super.onDestroy();
    }
}
