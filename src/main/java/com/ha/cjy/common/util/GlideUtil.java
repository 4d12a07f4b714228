/*
 * Static wrappers over Glide's request builder. Each request starts from Glide.with(context), so
 * it follows that context's lifecycle. Loads that take a placeholder use it as the error image
 * too. Rounded and circular loads decode to a Bitmap and wrap it in a RoundedBitmapDrawable inside
 * a custom target. The callback variants attach a RequestListener that reports to
 * GlideResultCallback without consuming the event, so Glide still puts the image or error drawable
 * into the view itself. Several public methods only forward to others.
 */
package com.ha.cjy.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Image loading through Glide. The placeholder is shown while loading and when the load fails.
 */
public class GlideUtil {

    public static void loadImage(Context context, ImageView imageView, String url) {
        // No placeholder, error image or size override; Glide sizes the load from the view.
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url, int placeholder) {
        // The same drawable serves both while loading and after a failure, so a failed load looks
        // like a pending one.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * Loads the image scaled to width x height pixels.
     */
    public static void loadImage(Context context, ImageView imageView, String url, int width, int height) {
        // override fixes the decoded size at width x height pixels instead of the view's measured
        // size.
        Glide.with(context).load(url).override(width, height).into(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, ImageView imageView, String url, int placeholder) {
        // Forwards unchanged to loadImage with a placeholder.
        loadImage(context, imageView, url, placeholder);
    }

    public static void loadImageFromUri(Context context, ImageView imageView, Uri uri) {
        Glide.with(context).load(uri).into(imageView);
    }

    public static void loadCircleImage(Context context, ImageView imageView, String url, int placeholder) {
        // -1 is only a marker: loadRounded treats any negative radius as a circle.
        loadRounded(context, imageView, url, placeholder, -1);
    }

    public static void loadAvatar(Context context, ImageView imageView, String url, int placeholder) {
        // Forwards unchanged to loadCircleImage.
        loadCircleImage(context, imageView, url, placeholder);
    }

    /**
     * Rounds the corners by radiusDp.
     */
    public static void loadRoundedImage(Context context, ImageView imageView, String url, int placeholder, int radiusDp) {
        // The radius is converted with ScreenUtil.dpToPx; 8 dp at density 2.0 gives (int) 16.5 =
        // 16 px. A negative radiusDp gives a circle only if it stays negative after conversion.
        // For example, -1 dp at density 1.0 gives (int) -0.5 = 0, which means square corners.
        loadRounded(context, imageView, url, placeholder, ScreenUtil.dpToPx(context, radiusDp));
    }

    /**
     * A negative radius gives a circle.
     */
    private static void loadRounded(Context context, final ImageView imageView, String url, int placeholder, final int radiusPx) {
        // asBitmap is what lets setResource wrap the result. centerCrop crops to the target size
        // before the bitmap reaches setResource.
        Glide.with(context).load(url).asBitmap().centerCrop().placeholder(placeholder).error(placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                        // A negative radius asks for a circle instead of a corner radius.
                        if (radiusPx < 0) {
                            drawable.setCircular(true);
                        } else {
                            drawable.setCornerRadius(radiusPx);
                        }
                        imageView.setImageDrawable(drawable);
                    }
                });
    }

    /**
     * Loads a drawable (animated GIFs play); the callback, if any, gets onLoadSuccess(Drawable)
     * or onLoadFail().
     */
    public static void displayImage(Context context, ImageView imageView, String url, int placeholder, final GlideResultCallback callback) {
        // Without asBitmap, the result is a GlideDrawable, so animated GIFs play in the view.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onLoadFail();
                        }
                        // Returning false lets Glide go on and show the error drawable; the
                        // callback is only informed.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (callback != null) {
                            // GlideDrawable is a Drawable, so this calls the
                            // onLoadSuccess(Drawable) overload.
                            callback.onLoadSuccess(resource);
                        }
                        // Returning false lets Glide set the drawable into the view itself.
                        return false;
                    }
                }).into(imageView);
    }

    /**
     * Loads a bitmap; the callback, if any, gets onLoadSuccess(Bitmap) or onLoadFail().
     */
    public static void loadBitmapWithCallback(Context context, ImageView imageView, String url, int placeholder, final GlideResultCallback callback) {
        // asBitmap types the listener for Bitmap, so success reaches the onLoadSuccess(Bitmap)
        // overload. A null callback just skips reporting.
        Glide.with(context).load(url).asBitmap().placeholder(placeholder).error(placeholder)
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onLoadFail();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onLoadSuccess(resource);
                        }
                        return false;
                    }
                }).into(imageView);
    }
}
