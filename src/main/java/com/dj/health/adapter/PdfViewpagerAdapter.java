/*
 * Pages through a PDF in a ViewPager, one zoomable image per page, rendered from the PdfRenderer
 * passed in. Each instantiated item opens its page, renders it into a bitmap and closes it again.
 * destroyItem removes the page view from the pager. The adapter never closes the renderer itself.
 */
package com.dj.health.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dj.health.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class PdfViewpagerAdapter extends PagerAdapter {

    private Context mContext;

    private PdfRenderer mRenderer;


    public PdfViewpagerAdapter(Context context, PdfRenderer renderer) {
        this.mContext = context;
        this.mRenderer = renderer;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public int getCount() {

        // The page count comes straight from the renderer, so the renderer must stay open for as
        // long as the pager uses this adapter.
        return mRenderer.getPageCount();

    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_pdf, null);
        ImageViewTouch iv_Pdf = (ImageViewTouch) itemView.findViewById(R.id.iv_pdf);

        // A position past the last page returns the inflated view without rendering it or adding
        // it to the container.
        if (getCount() <= position) {
            return itemView;
        }

        // PdfRenderer allows only one open page at a time, so this page is closed again before the
        // method returns.
        final PdfRenderer.Page page = mRenderer.openPage(position);


        // Uses a fixed 1080 by 1760 ARGB_8888 bitmap for every page, whatever the page size. With
        // no clip or transform, the page is drawn across the whole bitmap.
        Bitmap bitmap = Bitmap.createBitmap(1080,1760, Bitmap.Config.ARGB_8888);

        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

        iv_Pdf.setImageBitmap(bitmap);

        // close the page
        page.close();

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pager items are the inflated views themselves, so identity comparison is enough.
        return view == object;
    }
}
