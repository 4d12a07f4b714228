/*
 * Switches a tappable panel between an image-text process and a video process. Each tap on the
 * title swaps the title, hint and picture together. The mode lives only in isImgtext, which starts
 * true. The view's initial content comes from the layout, so the first tap always shows the video
 * variant.
 */
package com.dj.health.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.health.R;

/**
 * 图文/视频流程切换视图
 */
public class ImageProcessView extends RelativeLayout {

    /**
     * Kept from the constructor so the click listener can read string resources.
     */
    private Context context;
    private TextView tvTitle, tvHint;
    private ImageView ivImg;

    /**
     * Tracks the mode currently shown. It starts true to match the layout's initial content, which
     * is assumed to be the image-text variant.
     */
    private boolean isImgtext = true;   // 是图文还是视频

    public ImageProcessView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ImageProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_process, this, true);
        tvTitle = view.findViewById(R.id.tv_title);
        tvHint = view.findViewById(R.id.tv_hint);
        ivImg = view.findViewById(R.id.iv_img);

        initListener();
    }

    private void initListener() {
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before rendering, so the branch below draws the new mode. On
                // the first tap it goes from true to false, which shows video.
                isImgtext = !isImgtext;

                if (isImgtext) {
                    tvTitle.setText(context.getResources().getString(R.string.txt_imgtext_process));
                    tvHint.setText(context.getResources().getString(R.string.txt_click_imgtext_hint));
                    ivImg.setImageResource(R.drawable.ic_imgtext_process);
                } else {
                    tvTitle.setText(context.getResources().getString(R.string.txt_video_process));
                    tvHint.setText(context.getResources().getString(R.string.txt_video_time));
                    ivImg.setImageResource(R.drawable.ic_video_process);
                }
            }
        });
    }
}
