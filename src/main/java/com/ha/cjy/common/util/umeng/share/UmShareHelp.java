/*
 * Builds and starts a Umeng share to one platform. share wraps shareWithListener with a listener
 * that closes the loading dialog and shows a toast for each outcome. shareWithListener chooses the
 * content and starts the share, with the given listener receiving the result.
 */
package com.ha.cjy.common.util.umeng.share;

import android.app.Activity;
import android.text.TextUtils;

import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.ha.cjy.common.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享：有链接（path）时分享网页（标题、描述、缩略图 pictureUrl），否则分享文字。
 */
public class UmShareHelp {

    /** 分享，结果关掉加载框并提示 */
    public static void share(final Activity activity, String desc, String title, String path, String pictureUrl, SHARE_MEDIA platform) {
        shareWithListener(activity, desc, title, path, pictureUrl, platform, new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                LoadingDialog.dismissLoading();
                ToastUtil.showToast(activity, "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                LoadingDialog.dismissLoading();
                ToastUtil.showToast(activity, "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                LoadingDialog.dismissLoading();
                ToastUtil.showToast(activity, "分享已取消");
            }
        });
    }

    public static void shareWithListener(Activity activity, String desc, String title, String path, String pictureUrl, SHARE_MEDIA platform, UMShareListener listener) {
        ShareAction action = new ShareAction(activity).setPlatform(platform).setCallback(listener);
        // A null or empty path falls back to a text share. Title and description go onto the web
        // card as given, even when they are empty.
        if (!TextUtils.isEmpty(path)) {
            UMWeb web = new UMWeb(path);
            web.setTitle(title);
            web.setDescription(desc);
            // Without a picture URL the web card has no thumbnail.
            if (!TextUtils.isEmpty(pictureUrl)) {
                web.setThumb(new UMImage(activity, pictureUrl));
            }
            action.withMedia(web);
        } else {
            // When there is no title the text is the description alone; otherwise it is the title
            // and description on two lines, for example "News\nRead this".
            action.withText(TextUtils.isEmpty(title) ? desc : title + "\n" + desc);
        }
        action.share();
    }
}
