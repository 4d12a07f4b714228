/*
 * Supplies Matisse's picker with a Glide image loader. Thumbnails are scaled to a resize × resize
 * square and center-cropped over the given placeholder. GIF thumbnails are center-cropped with no
 * size override. Full images are fit-centered within resizeX × resizeY, and GIF images go through
 * Glide's asGif decode at that size.
 */
package com.dj.health.tools.takephoto;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * 使用Glide来加载图片
 */
public class MyGlidengine implements ImageEngine {
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // The override keeps each grid cell's request at resize pixels on both sides, so a
        // 4000×3000 photo is not decoded at full size for a small thumbnail.
        Glide.with(context)
                .load(uri)
                .override(resize, resize)
                .placeholder(placeholder)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .placeholder(placeholder)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .override(resizeX,resizeY)
                .fitCenter()
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .asGif()
                .override(resizeX, resizeY)
                .into(imageView);
    }


    @Override
    public boolean supportAnimatedGif() {
        // Returns false unconditionally; nothing else in this class reads the value.
        return false;
    }
}
