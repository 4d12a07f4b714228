/*
 * Shares a web page link to a WeChat chat through the WeChat open SDK. The single shared instance
 * creates and registers the API object on its first share and reuses it afterwards. Each share
 * checks that the client is installed, builds a webpage message with a 150-pixel square thumbnail,
 * and sends it.
 */
package com.dj.health.tools.pay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.dj.health.DJHealthApplication;
import com.dj.health.constants.Constants;
import com.dj.health.utils.ImageUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享的工具类
 */
public class WxShareManager {

    private final int THUMB_SIZE = 150;
    private static WxShareManager mInstance;
    private IWXAPI msgApi = null;

    private WxShareManager() {

    }

    public static WxShareManager getInstance() {
        if (mInstance == null) {
            mInstance = new WxShareManager();
        }
        return mInstance;
    }

    /**
     * Creates and registers the API with the configured app id only once. When the client is
     * missing it shows a toast, but the return only leaves init, so callers must check
     * installation again.
     */
    private void init() {
        if (msgApi == null) {
            msgApi = WXAPIFactory.createWXAPI(DJHealthApplication.getInstance(), Constants.getWxAppId());
            // 将该app注册到微信
            msgApi.registerApp(Constants.getWxAppId());
        }
        if (!msgApi.isWXAppInstalled()) {
            Toast.makeText(DJHealthApplication.getInstance(), "手机中没有安装微信客户端!", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    public void shareWxSession(Context context, String title, String content, String Url, int resId) {
        init();
        if (!msgApi.isWXAppInstalled()) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = Url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;

        // resId must name a decodable bitmap. The full-size bitmap is recycled right after scaling
        // to free its memory, and the 150x150 copy is compressed into thumbData.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), resId);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        thumb.recycle();
        msg.thumbData = ImageUtils.bitmapToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // The current time in milliseconds serves as the request's transaction identifier.
        req.transaction = String.valueOf(System.currentTimeMillis());
        msgApi.sendReq(req);
    }
}
