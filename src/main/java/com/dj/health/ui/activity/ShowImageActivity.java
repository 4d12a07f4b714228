/*
 * Full-screen image viewer that takes a list of image paths and a start index from the Intent. It
 * builds one zoomable page per path and hands the pages to ViewPageViewHelp, which shows them in
 * the ViewPager starting at that index. A single tap on an image, or a click on the root view,
 * closes the screen.
 */
package com.dj.health.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dj.health.R;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.util.GlideResultCallback;
import com.ha.cjy.common.util.GlideUtil;
import com.ha.cjy.common.util.ToastUtil;
import com.ha.cjy.common.util.viewpager.ViewPageViewHelp;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;
import java.util.List;

public class ShowImageActivity extends BaseActivity {

    /**
     * Intent extra key for the ArrayList<String> of image paths.
     */
    public static final String IMAGE_PATH = "image_path";
    /**
     * Intent extra key for the index of the first page shown; a missing extra means 0.
     */
    public static final String IMAGE_POSITION = "image_position";
    private View rootView;
    private ViewPager viewPager;
    private ViewPageViewHelp pageViewHelp;
    private List<View> imageViews;
    private List<String> imageList;
    private int position = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        imageList = intent.getStringArrayListExtra(IMAGE_PATH);
        position = intent.getIntExtra(IMAGE_POSITION, 0);
        // An absent or empty path list shows a failure toast and finishes the screen. The return
        // skips the pager setup, which would otherwise run with no pages.
        if (Util.isCollectionEmpty(imageList)) {
            ToastUtil.showToast(this, "查看图片失败");
            finish();
            return;
        }
        initImages();
        pageViewHelp = new ViewPageViewHelp();
        // Receives viewPager, which is set in initView, so initView must have run before initData.
        // Both page callbacks are left empty.
        pageViewHelp.init(viewPager, imageViews, null, position, new ViewPageViewHelp.IViewpageViewHelpCallBack() {
            @Override
            public void setSelected(View view, int pos, boolean isEnter) {

            }

            @Override
            public void onSelectedPage(View view, int pos) {

            }
        });

    }


    /**
     * Appends one page per path in list order, so page i shows imageList.get(i) and the start
     * position indexes both lists. The page list is created first when Util.isCollectionEmpty
     * reports it empty.
     */
    private void initImages() {
        if (Util.isCollectionEmpty(imageViews)) {
            imageViews = new ArrayList<>();
        }

        for (int i = 0; i < imageList.size(); i++) {
            imageViews.add(createImageView(imageList.get(i)));
        }

    }

    @Override
    public void initView() {
        rootView = findViewById(R.id.rootview);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    private View createImageView(String imagePath) {
        View view = LayoutInflater.from(this).inflate(R.layout.scale_image, null);
        final LinearLayout layoutLoading = (LinearLayout) view.findViewById(R.id.layout_loading);
        final ImageViewTouch image = (ImageViewTouch) view.findViewById(R.id.imageview);
        image.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        // The loading overlay is hidden on either success callback and on failure. A failed load
        // also shows a toast and sets the placeholder image.
        GlideUtil.loadBitmapWithCallback(this, image, imagePath, R.drawable.ic_place_pic_black, new GlideResultCallback() {
            @Override
            public void onLoadSuccess(Bitmap resource) {
                layoutLoading.setVisibility(View.GONE);
            }

            @Override
            public void onLoadSuccess(Drawable resource) {
                layoutLoading.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFail() {
                ToastUtil.showToast(ShowImageActivity.this, "加载图片失败");
                image.setImageResource(R.drawable.ic_place_pic_black);
                layoutLoading.setVisibility(View.GONE);
            }
        });

        // Tapping the image finishes the screen, matching the root-view click set in initListener.
        image.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {

            @Override
            public void onSingleTapConfirmed() {
                finish();
            }
        });
        return view;
    }

    @Override
    public void initListener() {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }
}
