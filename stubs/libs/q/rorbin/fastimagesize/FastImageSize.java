// Stand-in for FastImageSize (q.rorbin.fastimagesize, not served by any registry here):
// with(path or http(s) URL).get(callback) reads the picture's width and height from its header
// (PNG, GIF, BMP, JPEG; other formats through BitmapFactory's bounds) on a background thread and
// hands them to the callback on the main thread.
package q.rorbin.fastimagesize;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import q.rorbin.fastimagesize.request.ImageSizeCallback;

public class FastImageSize {
    private final String path;

    private FastImageSize(String path) {
        this.path = path;
    }

    public static FastImageSize with(String path) {
        return new FastImageSize(path);
    }

    public void get(final ImageSizeCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int[] size;
                try {
                    size = read();
                } catch (Exception e) {
                    size = new int[]{0, 0};
                }
                final int[] result = size;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSizeReady(result);
                    }
                });
            }
        }, "fastimagesize").start();
    }

    private InputStream open() throws IOException {
        InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path);
        return new BufferedInputStream(in, 65536);
    }

    private int[] read() throws IOException {
        DataInputStream in = new DataInputStream(open());
        try {
            in.mark(65536);
            byte[] h = new byte[26];
            in.readFully(h);
            if ((h[0] & 0xff) == 0x89 && h[1] == 'P' && h[2] == 'N' && h[3] == 'G') return new int[]{be(h, 16), be(h, 20)};
            if (h[0] == 'G' && h[1] == 'I' && h[2] == 'F') return new int[]{le16(h, 6), le16(h, 8)};
            if (h[0] == 'B' && h[1] == 'M') return new int[]{le32(h, 18), Math.abs(le32(h, 22))};
            if ((h[0] & 0xff) == 0xFF && (h[1] & 0xff) == 0xD8) {
                in.reset();
                in.skipBytes(2);
                while (true) {
                    int marker;
                    do marker = in.readUnsignedByte(); while (marker != 0xFF);
                    do marker = in.readUnsignedByte(); while (marker == 0xFF);
                    int length = in.readUnsignedShort();
                    if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                        in.readUnsignedByte();
                        int height = in.readUnsignedShort();
                        return new int[]{in.readUnsignedShort(), height};
                    }
                    in.skipBytes(length - 2);
                }
            }
        } finally {
            in.close();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream again = open();
        try {
            BitmapFactory.decodeStream(again, null, options);
        } finally {
            again.close();
        }
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    private static int be(byte[] b, int i) {
        return (b[i] & 0xff) << 24 | (b[i + 1] & 0xff) << 16 | (b[i + 2] & 0xff) << 8 | (b[i + 3] & 0xff);
    }

    private static int le16(byte[] b, int i) {
        return (b[i] & 0xff) | (b[i + 1] & 0xff) << 8;
    }

    private static int le32(byte[] b, int i) {
        return le16(b, i) | le16(b, i + 2) << 16;
    }
}
