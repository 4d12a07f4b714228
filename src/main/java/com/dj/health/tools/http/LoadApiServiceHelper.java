package com.dj.health.tools.http;

import com.dj.health.BuildConfig;
import com.dj.health.tools.login.LoginManager;

import java.util.HashMap;

/**
 * retrofit加载帮助类: the app's services on the drawbill module's getRetrofit (client, logging,
 * headers; Retrofit itself comes from RetrofitUtil, which honours the dj.server setting).
 */
public class LoadApiServiceHelper {

    /**
     * A new service on every call, so the headers carry the token of that moment.
     */
    public static ApiService loadApiService() {
        return com.dj.drawbill.tools.http.LoadApiServiceHelper.getRetrofit(ApiUrl.baseUrl(), createHeader()).create(ApiService.class);
    }

    /**
     * The same service on the notice host, for the maintenance notice.
     */
    public static ApiService loadApiNoticeService() {
        return com.dj.drawbill.tools.http.LoadApiServiceHelper.getRetrofit(ApiUrl.NOTICE_BASE_URL, createHeader()).create(ApiService.class);
    }

    // 创建header
    public static HashMap<String, String> createHeader() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("Accept", "application/json");
        headers.put("X-Authorization", LoginManager.getInstance().getAccessToken());//access_token
        headers.put("X-AppId", BuildConfig.APPLICATION_ID);//app_id
        headers.put("X-Channel", "Android");
        return headers;
    }
}
