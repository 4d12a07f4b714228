// Stand-in for Luban (top.zibin.luban, not served by any registry here):
// with(ctx).load(file).ignoreBy(kb).setCompressListener(l).launch() compresses each picture on a
// background thread into a JPEG in the app's cache ("luban_disk_cache"): halved until its longer
// side is at most 1280 px, quality 60. A file of at most ignoreBy KB is handed back unchanged.
// The listener is called on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private int ignoreKb = 100;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) { files.add(file); return this; }

        public Builder ignoreBy(int kb) { ignoreKb = kb; return this; }

        public Builder setCompressListener(OnCompressListener listener) { this.listener = listener; return this; }

        /**
         * Unlike Luban, which runs the files one after another on one serial executor and posts
         * onStart to the main thread, this stub calls onStart at once on the calling thread and
         * gives each file its own thread, so results can arrive in any order. With no files loaded
         * it calls nothing, where Luban reports an error to onError.
         */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            for (final File file : files) {
                if (listener != null) listener.onStart();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File out = null;
                        Throwable error = null;
                        try {
                            out = compress(file);
                        } catch (Throwable e) {
                            error = e;
                        }
                        final File result = out;
                        final Throwable failure = error;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener == null) return;
                                if (failure != null) listener.onError(failure);
                                else listener.onSuccess(result);
                            }
                        });
                    }
                }, "luban").start();
            }
        }

        private File compress(File file) throws IOException {
            if (file.length() <= ignoreKb * 1024L) return file;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (options.outWidth <= 0 || options.outHeight <= 0) throw new IOException("not an image: " + file);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) options.inSampleSize *= 2;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) throw new IOException("cannot decode " + file);
            File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            File dir = new File(base, "luban_disk_cache");
            dir.mkdirs();
            File out = new File(dir, System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg");
            OutputStream stream = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            } finally {
                stream.close();
                bitmap.recycle();
            }
            return out;
        }
    }
}
