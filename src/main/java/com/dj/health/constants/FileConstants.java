/*
 * Builds the app's storage paths once, when the class loads: the external storage root plus the
 * package name, and a share_app folder beneath it, each ending with a separator.
 */
package com.dj.health.constants;

import android.os.Environment;

import com.dj.health.DJHealthApplication;
import com.ha.cjy.common.util.app.PackageUtil;

import java.io.File;

public class FileConstants {

    /**
     * Description: 文件存储路径
     */
    public static final String FILE_PATH =
            Environment.getExternalStorageDirectory() + File.separator + PackageUtil.getPackageName(DJHealthApplication.getApp()) + File.separator;

    /**
     * Description: app分享文件存储路径
     */
    public static final String SHARE_APP_FILE_PATH =
            FILE_PATH + "share_app" + File.separator;
}
