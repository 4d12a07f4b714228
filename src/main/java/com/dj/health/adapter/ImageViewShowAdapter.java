/*
 * Shows a list of images, each item being an image address loaded through GlideUtil.
 */
package com.dj.health.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.ha.cjy.common.util.GlideUtil;

/**
 * <pre>
 *     desc   : 图片浏览大图
 * </pre>
 */

public class ImageViewShowAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageViewShowAdapter() {
        super(R.layout.item_image);
    }

    public ImageViewShowAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        RelativeLayout layoutImg = helper.getView(R.id.layout_img);

        // The dark placeholder shows while loading; the image view's own context is used for the
        // load.
        GlideUtil.displayImage(ivImg.getContext(), ivImg, item, R.drawable.ic_place_pic_black, null);
    }

}
