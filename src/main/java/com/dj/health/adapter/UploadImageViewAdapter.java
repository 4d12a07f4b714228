/*
 * Shows picked image URIs in a grid where the final list entry acts as an "add image" tile rather
 * than a picture. Real images load through GlideUtil and get a delete button. The trailing tile
 * shows the add drawable, or is hidden once the image limit is reached.
 */
package com.dj.health.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.ha.cjy.common.util.GlideUtil;

public class UploadImageViewAdapter extends BaseQuickAdapter<Uri, BaseViewHolder> {

    /**
     * Maximum number of real images; the list then holds this many plus the trailing add entry.
     */
    private final int COUNT=10;

    public UploadImageViewAdapter() {
        super(R.layout.item_upload_image);
    }

    public UploadImageViewAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Uri item) {
        //根据位置显示不同的视图，最后一项为添加按钮
        int p = helper.getLayoutPosition();
        ImageView imageView = helper.getView(R.id.iv_pic);
        // The last position is always the add tile, whatever Uri it holds.
        if(p == mData.size()-1 ){
            //已达上限，隐藏添加按钮
            if(mData.size()-1 == COUNT){
                imageView.setVisibility(View.GONE);
                helper.setVisible(R.id.btn_delete, false);
            }else{
                imageView.setVisibility(View.VISIBLE);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.drawable.click_add_image);
                helper.setVisible(R.id.btn_delete, false);
            }
        }else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtil.loadImageFromUri(mContext, imageView, item);
            helper.setVisible(R.id.btn_delete, true);
        }
        // Registered on every row so the host's child-click listener receives delete taps; the
        // button is visible only on image rows.
        helper.addOnClickListener(R.id.btn_delete);
    }
}
