// Stand-in for Matisse (com.zhihu.matisse, not served by any registry here):
// collects the picker's settings; forResult starts the picker screen (ui.MatisseActivity), which
// answers the caller's onActivityResult under that request code.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Setters store each value on a public field and return this; forResult puts this object in the
 * static spec that MatisseActivity reads.
 */
public final class SelectionCreator {
    /** The settings of the picker being shown (one at a time, as in the library). */
    public static SelectionCreator spec;
    private final Matisse matisse;
    public final Set<MimeType> mimeTypes;
    public final List<Filter> filters = new ArrayList<>();
    public boolean showSingleMediaType, countable, capture, originalEnable;
    public int maxSelectable = 1, themeId, orientation = -1, gridExpectedSize;
    public float thumbnailScale = 0.5f;
    public CaptureStrategy captureStrategy;
    public ImageEngine imageEngine;
    public OnSelectedListener onSelectedListener;
    public OnCheckedListener onCheckedListener;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator showSingleMediaType(boolean v) { showSingleMediaType = v; return this; }

    public SelectionCreator countable(boolean v) { countable = v; return this; }

    public SelectionCreator capture(boolean v) { capture = v; return this; }

    public SelectionCreator originalEnable(boolean v) { originalEnable = v; return this; }

    /**
     * The library rejects values below 1; this stub stores any, and a value below 1 lets nothing
     * be ticked.
     */
    public SelectionCreator maxSelectable(int v) { maxSelectable = v; return this; }

    public SelectionCreator theme(int v) { themeId = v; return this; }

    public SelectionCreator restrictOrientation(int v) { orientation = v; return this; }

    public SelectionCreator gridExpectedSize(int v) { gridExpectedSize = v; return this; }

    public SelectionCreator thumbnailScale(float v) { thumbnailScale = v; return this; }

    public SelectionCreator captureStrategy(CaptureStrategy v) { captureStrategy = v; return this; }

    public SelectionCreator addFilter(Filter v) { filters.add(v); return this; }

    public SelectionCreator imageEngine(ImageEngine v) { imageEngine = v; return this; }

    public SelectionCreator setOnSelectedListener(OnSelectedListener v) { onSelectedListener = v; return this; }

    public SelectionCreator setOnCheckedListener(OnCheckedListener v) { onCheckedListener = v; return this; }

    public void forResult(int requestCode) {
        spec = this;
        matisse.activity.startActivityForResult(new Intent(matisse.activity, MatisseActivity.class), requestCode);
    }
}
