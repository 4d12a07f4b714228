/*
 * Renders text as QR code bitmaps through ZXing's QRCodeWriter. Each public method encodes the
 * string into a BitMatrix of the requested size, fills a width*height int array row by row with
 * dark pixels for set modules, and wraps that array in a Bitmap. One variant stays black on white.
 * One raises error correction and can overlay a logo centred by addLogo. One tints dark modules
 * with a colour that shifts by row. Encoding failures are printed and end in a null return rather
 * than an exception.
 */
package com.dj.health.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class QrTools {

    /**
     * Plain black-on-white code with ZXing's default margin and error level. UTF-8 is set so
     * non-ASCII text encodes. Returns null when encoding throws WriterException.
     */
    public static Bitmap createQRNormalImage(String QRData, int width, int height) {
        QRCodeWriter writhWan = new QRCodeWriter();
        Map<EncodeHintType, Object> hang = new HashMap<>();
        hang.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix bw = null;
        try {
            bw = writhWan.encode(QRData, BarcodeFormat.QR_CODE, width, height, hang);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // Pixel index is y * width + x, the row-major layout Bitmap.createBitmap expects with
        // stride width. For example, with width 200 the pixel at x=3, y=2 is index 403.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bw.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                } else {
                    pixels[y * width + x] = 0xffffffff;
                }

            }
        }

        // RGB_565 has no alpha channel, which suits a two-colour image and uses half the memory of
        // ARGB_8888.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565);
    }

    /**
     * Returns null for null or empty data and for any exception, including one thrown while
     * drawing the logo. When a logo is given, it is drawn over the centre of the code.
     */
    public static Bitmap createQRNormalImage(String QRData, int mixWidth, int maxHeight, Bitmap logo) {
        try {
            if (QRData != null && !"".equals(QRData)) {
                Map<EncodeHintType, Object> hang = new HashMap<>();
                hang.put(EncodeHintType.CHARACTER_SET, "utf-8");
                // Level H keeps a code readable with about 30% of its modules damaged, which
                // leaves room for the logo covering the centre. Margin 1 keeps a one-module quiet
                // zone.
                hang.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                hang.put(EncodeHintType.MARGIN, 1);

                BitMatrix bw = null;
                try {
                    // If encode throws, bw stays null and the loop below throws on bw.get; the
                    // outer catch turns that into a null return.
                    bw = new QRCodeWriter().encode(QRData, BarcodeFormat.QR_CODE, mixWidth, maxHeight, hang);
                } catch (WriterException e) {
                    e.printStackTrace();
                }

                int[] pixels = new int[mixWidth * maxHeight];
                for (int y = 0; y < maxHeight; y++) {
                    for (int x = 0; x < mixWidth; x++) {
                        if (bw.get(x, y)) {
                            pixels[y * mixWidth + x] = 0xff000000;
                        } else {
                            pixels[y * mixWidth + x] = 0xffffffff;
                        }
                    }
                }

                /* 生成二维码图片的格式，使用ARGB_8888 */
                Bitmap bitmap = Bitmap.createBitmap(mixWidth, maxHeight, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, mixWidth, 0, 0, mixWidth, maxHeight);
                if (logo != null) {
                    // addLogo draws onto a fresh ARGB_8888 bitmap, so the returned object replaces
                    // the one just filled. It can be null if drawing fails.
                    bitmap = addLogo(bitmap, logo);
                }
                return bitmap;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Copies the code into a new bitmap of the same size and draws the logo in its centre, scaled
     * to one fifth of the code's width. One factor scales both axes, so the logo keeps its aspect
     * ratio. Returns null for a missing or zero-sized code, and the code unchanged for a missing
     * or zero-sized logo.
     */
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logo) {
        if (qrBitmap == null) {
            return null;
        }

        if (logo == null) {
            return qrBitmap;
        }

        // logo大小为二维码整体大小的1/5
        int qrBmpWidth = qrBitmap.getWidth();
        int qrBmpHeight = qrBitmap.getHeight();
        int logoBmpWidth = logo.getWidth();
        int logoBmpHeight = logo.getHeight();

        if (qrBmpWidth == 0 || qrBmpHeight == 0) {
            return null;
        }
        if (logoBmpWidth == 0 || logoBmpHeight == 0) {
            return qrBitmap;
        }

        // Example: a 500-pixel code and a 200-pixel-wide logo give 500 / 5 / 200 = 0.5, so the
        // logo is drawn 100 pixels wide.
        float scaleFactor = qrBmpWidth * 1.0f / 5 / logoBmpWidth;

        Bitmap bmp = Bitmap.createBitmap(qrBmpWidth, qrBmpHeight,
                Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bmp);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // The canvas is scaled about its centre, then the unscaled logo is drawn at the
            // position that would centre it. A point at W/2 maps to W/2 while offsets from it
            // shrink by scaleFactor, so the logo's centre stays on the code's centre.
            canvas.scale(scaleFactor, scaleFactor, qrBmpWidth / 2,
                    qrBmpHeight / 2);
            canvas.drawBitmap(logo, (qrBmpWidth - logoBmpWidth) / 2,
                    (qrBmpHeight - logoBmpHeight) / 2, null);

            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            bmp = null;
            e.getStackTrace();
        }

        return bmp;
    }

    /**
     * 生成二维码
     * <p>
     * 要转换的地址或字符串,可以是中文
     */
    public static Bitmap createQRGradientImage(String url, int width, int height) {
        // Dark modules get a colour interpolated by row and light ones are transparent; margin 0
        // leaves no quiet zone. Only WriterException is caught, so other exceptions from encode
        // reach the caller.
        try {
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Hashtable hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 0);
            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // 颜色随行号渐变
                        double length = height;
                        // Each channel falls linearly from its start value as y grows. With height
                        // 100, row 0 gives (55, 245, 193) after truncation and row 99 gives (14,
                        // 145, 79).
                        double a = 56.0 - 42.0 / length * (y + 1);
                        double b = 247.0 - 102.0 / length * (y + 1);
                        double c = 195.0 - 116.0 / length * (y + 1);
                        int alpha = 255;
                        int red = (int) a;
                        int green = (int) b;
                        int blue = (int) c;
                        Color color = new Color();
                        pixels[y * width + x] = color.argb(alpha, red, green, blue);
                    } else {
                        // 0xffffff has a zero alpha byte, so in the ARGB_8888 bitmap the light
                        // modules come out fully transparent rather than white.
                        pixels[y * width + x] = 0xffffff;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
