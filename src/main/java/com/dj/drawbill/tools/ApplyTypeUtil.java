/*
 * Builds resource-id arrays and GradientDrawable shapes for the bill UI. The five getters each
 * read one typed-array resource through getStringConfig, and the shape helpers create a new
 * drawable on every call, taking colors either as color values or as color resource ids.
 */
package com.dj.drawbill.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;

import com.dj.drawbill.R;

public class ApplyTypeUtil {

    public static int[] getApplyActionTexts(Context ctx) {
        return getStringConfig(ctx, R.array.apply_action_texts);
    }
    public static int[] getApplyTypeTexts(Context ctx) {
        return getStringConfig(ctx, R.array.apply_bill_item_texts);
    }

    public static int[] getApplyTypeImgs(Context ctx) {
        return getStringConfig(ctx, R.array.apply_bill_item_imgs);
    }

    public static int[] getApplyTypeBgs(Context ctx) {
        return getStringConfig(ctx, R.array.apply_bill_item_bgs);
    }

    public static int[] getApplyTypeTagBgs(Context ctx) {
        return getStringConfig(ctx, R.array.apply_bill_tag_bgs);
    }

    /**
     * Fixed 1 px stroke and corner radius 300, so small tags come out pill-shaped; the stroke
     * argument is used as the stroke color.
     */
    public static GradientDrawable createTagShape(Context ctx, int stroke, int color) {
        return createShape(ctx, 1, 300, stroke, color);
    }

    /**
     * Returns each entry's resource id, with 0 for an entry that is not a resource reference; the
     * TypedArray is recycled after it is read.
     */
    public static int[] getStringConfig(Context ctx, int id) {
        TypedArray ar = ctx.getResources().obtainTypedArray(id);
        int len = ar.length();
        int[] resIds = new int[len];
        for (int i = 0; i < len; i++)
            resIds[i] = ar.getResourceId(i, 0);
        ar.recycle();

        return resIds;
    }

    public static GradientDrawable createShape(Context ctx, int strokeW, int corners, int strokeColor, int bgColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        drawable.setCornerRadius(corners);
        drawable.setStroke(strokeW, strokeColor);
        return drawable;
    }


    /**
     * Same shape as createShape, but both colors are resource ids that are looked up through the
     * context's resources.
     */
    public static GradientDrawable createShapeResourceColor(Context ctx, int strokeW, int corners, int strokeColor, int bgColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ctx.getResources().getColor(bgColor));
        drawable.setCornerRadius(corners);
        drawable.setStroke(strokeW, ctx.getResources().getColor(strokeColor));
        return drawable;
    }

}
