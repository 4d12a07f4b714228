/*
 * Static helpers that start the camera, the Matisse picker, the system gallery and the image
 * cropper, then turn their activity results into a TakePhotoResultEvent posted on EventBus. State
 * is shared through the static mContext and filePath fields: openCamera sets both, and
 * openImage(Context) and showPhtotoDialog set mContext. onActivityResult later reads them, so the
 * hosting activity has to forward its results there. For the camera, a capture result starts a
 * crop on the same file, and only the crop result yields the event with the photo. Separate
 * helpers compress files with Luban or Compressor and decode sampled bitmaps.
 */
package com.dj.health.tools.takephoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.dj.health.DJHealthApplication;
import com.dj.health.R;
import com.dj.health.constants.Constants;
import com.dj.health.constants.Event;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.ImageSizeFilter;
import com.dj.health.views.dialog.PhotoPopupWindow;
import com.ha.cjy.common.util.FileUtil;
import com.ha.cjy.common.util.app.PackageUtil;
import com.umeng.socialize.utils.BitmapUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class TakephotoUtil {
    /**
     * The root of external storage plus a slash; openCamera appends IMAGE_DIR and IMAGE_FILE_NAME,
     * for example "<external>/photos/<millis>.jpg".
     */
    public static final String FILE_DIR = Environment.getExternalStorageDirectory() + "/";
    public static final String IMAGE_DIR = "photos";
    /**
     * This is computed once, when the class initializes, and is not final. Until it is reassigned,
     * every openCamera call in the same process targets the same file name.
     */
    public static String IMAGE_FILE_NAME = System.currentTimeMillis()+".jpg";
    private static final String TAG = "TakephotoUtil";
    /**
     * This is the last context passed to openCamera, openImage(Context) or showPhtotoDialog.
     * onActivityResult uses it to start the crop and to resolve URIs to paths. openImage(Context,
     * int) and openCarema do not set it.
     */
    private static Context mContext;
    /**
     * Set only by openCamera. getProviderUri and the crop-result fallback read it, and it is null
     * until openCamera has run.
     */
    private static String filePath;

    /**
     * Returns the path built by the most recent openCamera call, or null if there was none.
     */
    public static String getFilePath() {
        return filePath;
    }

    /**
     * 打开相机拍照
     */
    public static void openCamera(Context context) {
        // The context must be an Activity, because it is cast to one to start the capture.
        mContext = context;
        filePath = FILE_DIR + IMAGE_DIR + "/" + IMAGE_FILE_NAME;
        File file = new File(filePath);
        // Creates the photos directory if it is missing. The boolean result is ignored.
        file.getParentFile().mkdirs();
        Intent intent = null;
        Uri uri = null;
        // From API 24 a file: URI passed to another app throws FileUriExposedException. The camera
        // therefore gets a FileProvider content URI, whose authority must match a provider
        // declared in the manifest, along with a read grant.
        if (Build.VERSION.SDK_INT >= 24) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, PackageUtil.getPackageName(context)+".fileprovider", file);
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            uri = Uri.fromFile(file);
        }
        // 创建照相存放的uri
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Logged at error level so the target URI shows up in logs.
        CLog.e(TAG,"before take photo " + uri.toString());
        ((Activity) context).startActivityForResult(intent, Constants.REQUEST_IMAGE_CAPTURE);
    }


    /**
     * 使用Matisse选择图片
     */
    public static void openImage(Context context, int maxNum) {
        //照片选择界面的布局
        Matisse.from((Activity)context).choose(MimeType.ofImage()) // 选择什么类型的资源
                // 如果是选择gif和img混合就不用过滤
                .showSingleMediaType(true) //是否显示照相机
                .countable(true)
                .maxSelectable(maxNum) // 最大选择数量为maxNum张
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, PackageUtil.getPackageName(context)+".fileprovider", null))// 拍照时使用的FileProvider
                .gridExpectedSize(context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size)) //设置图片显示大小
                .restrictOrientation(-1) // 设置方向
                .thumbnailScale(0.85f) //放缩系数
                .theme(R.style.style_Matisse_Zhihu) //设置主题
                .imageEngine(new MyGlidengine()) //上面自定义的Glide引擎类
                .setOnSelectedListener(new OnSelectedListener() { // 设置监听
                    // Both listeners are empty. The selection reaches onActivityResult under
                    // REQUEST_CODE_CHOOSE through forResult.
                    @Override
                    public void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                    }
                })
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                    }
                })
                .forResult(Constants.REQUEST_CODE_CHOOSE); //启动

    }

    /**
     * 使用Matisse选择图片，过滤超过5M的图片
     */
    public static void openCarema(Context context) {
        // Unlike openImage(Context, int), this sets no maxSelectable, enables the original-image
        // option and adds a size filter. The filter's argument, 5242880, is 5 × 1024 × 1024, which
        // matches the 5M in the doc comment. It does not set mContext.
        Matisse.from((Activity)context).choose(MimeType.ofImage())
                // 如果是选择gif和img混合就不用过滤
                .showSingleMediaType(true) //是否显示照相机
                .countable(true)
                .originalEnable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, PackageUtil.getPackageName(context)+".fileprovider", null))// 拍照时使用的FileProvider
                .addFilter(new ImageSizeFilter(5242880))
                .gridExpectedSize(context.getResources().getDimensionPixelSize(R.dimen.grid_expected_size)) //设置图片显示大小
                .restrictOrientation(-1)
                .thumbnailScale(0.85f)
                .theme(R.style.style_Matisse_Zhihu)
                .imageEngine(new MyGlidengine())
                .setOnSelectedListener(new OnSelectedListener() { // 设置监听
                    @Override
                    public void onSelected(@NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                    }
                })
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean isChecked) {

                    }
                })
                .forResult(Constants.REQUEST_CODE_CHOOSE);
    }

    /**
     * 打开相册
     */
    public static void openImage(Context context) {
        // Setting mContext matters here, because the result of this plain picker is resolved to a
        // path with FileUtil.getFilePathFromUri(mContext, ...).
        mContext = context;
        Intent intent = new Intent();
        // Before KitKat this uses GET_CONTENT; from KitKat on it uses ACTION_PICK on MediaStore
        // external images. Both report under REQUEST_CODE_CHOOSE, where onActivityResult's branch
        // for a null Matisse list takes the single data URI.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        }
        ((Activity) context).startActivityForResult(intent, Constants.REQUEST_CODE_CHOOSE);
    }

    /**
     * 裁剪图片
     */
    public static void cropImage(Context context, Uri uri, int targetWidth, int targetHeight) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Read and write grants are both added because EXTRA_OUTPUT below is the input uri itself,
        // so the cropper reads and overwrites the same file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect with the given output size; onActivityResult passes 300 and 300, giving a
        // 300×300 JPEG.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", targetWidth);
        intent.putExtra("outputY", targetHeight);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // With return-data false, the cropped image is not returned as a bitmap extra and is read
        // back from the uri instead.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        ((Activity) context).startActivityForResult(intent, Constants.REQUEST_IMAGE_CROP);
    }

    /**
     * pop up bottom dialog 选本地图片或者拍照
     */
    public static PhotoPopupWindow showPhtotoDialog(final Context context, final int maxNum) {
        // The first listener passed opens the Matisse picker limited to maxNum images, and the
        // second opens the camera. Both reuse the captured context.
        mContext = context;
        PhotoPopupWindow menuWindow = new PhotoPopupWindow((Activity) context,
                new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openImage(context, maxNum);
            }
        },
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        openCamera(context);
                    }
                });
        return menuWindow;
    }

    public static void showDialogBottom(Context context ,int maxNum , int rootLayoutId){
        View rootView = LayoutInflater.from(context).inflate(rootLayoutId,null);
        // The popup is placed at the bottom, centered horizontally, with zero offsets.
        PhotoPopupWindow menuWindow = TakephotoUtil.showPhtotoDialog(context, maxNum);
        // The anchor is the activity's decor view, which is attached to a window.
        menuWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Only RESULT_OK is handled, so a cancelled or failed result posts nothing. Each OK result
     * posts exactly one event, including the capture step and unknown request codes, which post
     * empty lists. In the REQUEST_CODE_CHOOSE case data.getData() is called when the Matisse list
     * is null, so a non-null intent is expected there.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK){
            // Both lists start empty, so a case that adds nothing still posts a valid pair of
            // empty lists.
            List<Uri> uris = new ArrayList<>();
            List<String> pathList = new ArrayList<>();
            switch (requestCode) {

                case Constants.REQUEST_CODE_CHOOSE: //发图片
                    uris = Matisse.obtainResult(data);  // 得到图片列表
                    pathList = Matisse.obtainPathResult(data);
                    // Covers results from the system picker started by openImage(Context), which
                    // carries a single data URI rather than a Matisse list.
                    if (uris == null && data.getData() != null) {
                        uris = new ArrayList<>();
                        uris.add(data.getData());
                        pathList = new ArrayList<>();
                        pathList.add(FileUtil.getFilePathFromUri(mContext, data.getData()));
                    }
                    break;

                case Constants.REQUEST_IMAGE_CAPTURE: //裁剪
                    // The photo is already at filePath through EXTRA_OUTPUT, so it is cropped in
                    // place to 300×300. The event posted after this switch carries empty lists,
                    // and the real result arrives with REQUEST_IMAGE_CROP.
                    cropImage(mContext, getProviderUri(), 300, 300);
                    break;

                case Constants.REQUEST_IMAGE_CROP: //选好图 处理图
                    // The crop result is read from data.getData(), or else from the saved filePath. The context for
                    // FileUtil.getFilePathFromUri is the static one saved earlier.
                    Uri photoUri = data != null ? data.getData() : null;
                    if (photoUri != null) {
                        uris.add(photoUri);
                        pathList.add(FileUtil.getFilePathFromUri(mContext, photoUri));
                    } else {
                        // Falls back to the provider URI and the path from openCamera, which the
                        // cropper overwrote because its output URI was the same one.
                        uris.add(getProviderUri());
                        pathList.add(getFilePath());
                    }
                    break;

                default:
                    break;
            }
            // Subscribers receive the URIs and the paths as parallel lists of equal length.
            EventBus.getDefault().post(new Event.TakePhotoResultEvent(uris,pathList));
        }
    }
    /**
     * 解决7.0调用系统相机拍照不兼容问题，返回拍照的Uri
     */
    private static Uri getProviderUri() {
        // openCamera must have run first, since new File with a null path throws
        // NullPointerException.
        File file = new File(getFilePath());
        //Android 7.0
        if (Build.VERSION.SDK_INT >= 24) {
            // This uses the application instance instead of mContext, with the same authority as
            // openCamera, so it rebuilds the URI the camera wrote to.
            Uri uri = FileProvider.getUriForFile(DJHealthApplication.getInstance(), PackageUtil.getPackageName(DJHealthApplication.getInstance())+".fileprovider", file);
            Log.e("photo", "picURI=" + uri.toString());
            return uri;
        }
        return Uri.fromFile(file);
    }

    //使用Luban压缩图片
    public static void compressFile(Context context,File file,CompressFileCallback callback){
        // Luban's ignoreBy takes a size in KB, so files under 3 KB are passed through without
        // compression.
        Luban.with(context)
                .load(file)
                .ignoreBy(3)
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // A null callback is allowed; each of the three listener methods checks
                        // for it.
                        if(callback!=null){
                            callback.startCompress();
                        }
                    }
                    @Override
                    public void onSuccess(File file) {
                        // This file parameter shadows the outer one and is Luban's compressed
                        // output.
                        if(callback!=null){
                            callback.compressedFile(file);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // On failure the original, uncompressed file is passed to the callback.
                        e.printStackTrace();
                        if(callback!=null){
                            callback.compressedFile(file);
                        }
                    }
                }).launch();
    }

    /**
     * Runs synchronously. The URI's path is used directly as a file path, so this expects a file:
     * URI. The output is bounded to 640×480 at JPEG quality 75 and written to the public Pictures
     * directory.
     */
    public static File compressFile(Context context,Uri uri) {
        File actualImageFile = new File(uri.getPath());
        try {
            File compressedImageFile = new Compressor(context)
                    .setMaxWidth(640) //最大宽度
                    .setMaxHeight(480) //最大高度
                    .setQuality(75) //质量
                    .setCompressFormat(Bitmap.CompressFormat.JPEG) //压缩格式
                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()) //压缩后的文件保存目录
                    .compressToFile(actualImageFile);
            return compressedImageFile;
        } catch (IOException e) {
            e.printStackTrace();
            // On IOException the caller gets the original file back. Other exceptions propagate.
            return actualImageFile;
        }
    }



    /**
     * 对图片压缩
     *
     * @param pathName 原文件的路径名
     * @param requestWidth 需要压缩到宽度
     * @param requestHeight 需要压缩到高度
     */
    public static Bitmap decodeBitmapFromFile(String pathName, int requestWidth, int requestHeight) {
        // Stays null when pathName is null or empty, because TextUtils.isEmpty treats both as
        // empty.
        Bitmap bitmap = null;

        if (!TextUtils.isEmpty(pathName)) {
            // 打印目标宽度和高度，压缩前的bitmap信息
            CLog.i(TAG, "requestWidth: " + requestWidth);
            CLog.i(TAG, "requestHeight: " + requestHeight);

            // If either requested dimension is zero or negative, the file is decoded at full size
            // with no sampling.
            if (requestWidth > 0 && requestHeight > 0) {
                // 第一次解析将inJustDecodeBounds置为true来获取图片大小
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // 只获取图片尺寸大小，并不把它加载到内存中
                options.inJustDecodeBounds = true;
                // A bounds-only decode returns a null bitmap and fills outWidth and outHeight.
                // These are -1 when the file cannot be decoded.
                bitmap = BitmapFactory.decodeFile(pathName, options);

                // 打印压缩前图片的宽度和高度
                CLog.i(TAG, "original height: " + options.outHeight);
                CLog.i(TAG, "original width: " + options.outWidth);

                // 获取不到图片参数的情况 获取其参数 进行压缩
                if (options.outHeight == -1 || options.outWidth == -1) {
                    try {
                        // The EXIF width and length tags are used as fallback dimensions. If a tag
                        // is missing, the ORIENTATION_NORMAL constant is passed as the default
                        // value. An IOException leaves the -1 values in place.
                        ExifInterface exifInterface = new ExifInterface(pathName);
                        int height = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, ExifInterface.ORIENTATION_NORMAL);
                        int width = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, ExifInterface.ORIENTATION_NORMAL);
                        CLog.i(TAG, "exif height: " + height);
                        Log.i(TAG, "exif width: " + width);
                        options.outWidth = width;
                        options.outHeight = height;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // 计算压缩比例
                options.inSampleSize = BitmapUtils.calculateInSampleSize(options, requestWidth,
                        requestHeight);
                CLog.i(TAG, "inSampleSize: " + options.inSampleSize);

                // 加载到内存中
                options.inJustDecodeBounds = false;
                // The second decode uses the computed sample size. BitmapFactory rounds it to a
                // power of two, so for a 4000×3000 image a size of 4 gives 1000×750.
                bitmap = BitmapFactory.decodeFile(pathName, options);
            } else {
                bitmap = BitmapFactory.decodeFile(pathName);
            }
        }
        // Null when the path is empty or the file cannot be decoded as an image.
        return bitmap;
    }
}
