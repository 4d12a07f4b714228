/*
 * Rejects images larger than maxSize bytes in the Matisse picker and gives the reason in
 * megabytes. It checks image types only.
 */
package com.dj.health.utils;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Locale;
import java.util.Set;

/**
 * A picker rule: a picture larger than maxSize bytes may not be picked.
 */
public class ImageSizeFilter extends Filter {

    private final int maxSize;

    public ImageSizeFilter(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return MimeType.ofImage();
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // A size equal to the limit still passes.
        if (item.size <= maxSize) {
            return null;
        }
        // Converts bytes to MB with one decimal; for example, 2097152 gives "图片不能超过2.0M".
        return new IncapableCause(String.format(Locale.CHINA, "图片不能超过%.1fM", maxSize / 1024f / 1024f));
    }
}
