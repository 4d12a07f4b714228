/*
 * Renders code1 as a CODE_128 barcode bitmap with ZXing, painting set modules black and all others
 * white. When isContentVisiable is true, showContent copies the bars into a taller bitmap and
 * writes code2 below them. createBarcode returns null for an empty code1 or an encoder error. It
 * also returns null when a label is requested but code2 is empty.
 */
package com.dj.health.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class BarCodeUtil {
    public static Bitmap createBarcode(String code1, String code2, int width, int height, boolean isContentVisiable) {
        if (TextUtils.isEmpty(code1)) {
            return null;
        }
        Map<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = multiFormatWriter.encode(
                    code1, BarcodeFormat.CODE_128, width, height, hst);
            // Pixels are stored row by row at index y * width + x; with width 300, the point (5,
            // 2) lands at 605.
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            // With isContentVisiable true and an empty code2, showContent returns null, so the
            // caller gets null rather than the plain barcode.
            return isContentVisiable ? showContent(bitmap, code2) : bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap showContent(Bitmap bitmap, String content) {
        if (TextUtils.isEmpty(content) || bitmap == null) {
            return null;
        }
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(30);
        int length = (int) paint.measureText(content);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // One line of text at size 30 is this many pixels tall, from the top to the bottom of the
        // font metrics.
        int height = (int)(fm.bottom-fm.top);
        // This is integer division: a 600-px bitmap with 250-px text gives a scale of 2. Text
        // wider than the bitmap keeps a scale of 1 rather than 0.
        paint.setTextScaleX(Math.max(1, bitmap.getWidth()/(length)));
        // The baseline sits one text height below the bars, and the new bitmap adds two text
        // heights: bars 200 px tall with 35-px text give a baseline at 235 in a 270-px bitmap.
        int y = bitmap.getHeight()+height;
        Bitmap b = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + height*2, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas();
        canvas.setBitmap(b);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // The label starts a tenth of the width from the left edge, for example 60 px on a 600-px
        // bitmap.
        canvas.drawText(content, bitmap.getWidth()/10, y, paint);

        canvas.save();
        canvas.restore();
        return b;
    }
}
