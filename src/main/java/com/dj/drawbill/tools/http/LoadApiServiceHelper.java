/*
 * Builds the Retrofit implementation of ApiService that HttpUtil uses for each call.
 * loadApiService creates a new OkHttpClient and Retrofit on every call, with default headers read
 * from Configs at that moment. The client gets a network interceptor that adds those headers and
 * logs the request and response body. It also gets the socket factory and hostname verifier from
 * SSLSocketClient when the base URL starts with https, plus a Gson converter.
 */
package com.dj.drawbill.tools.http;

import com.alibaba.fastjson.util.IOUtils;
import com.dj.drawbill.constants.Configs;
import com.dj.drawbill.utils.CLog;
import com.ha.cjy.common.ui.base.BaseApplication;
import com.ha.cjy.common.util.ToastUtil;
import com.ha.cjy.common.util.http.RetrofitUtil;
import com.ha.cjy.common.util.http.SSLSocketClient;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSource;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * retrofit加载帮助类
 */
public class LoadApiServiceHelper {
    /**
     * Connect timeout in seconds, applied by the three-argument getRetrofit; read and write
     * timeouts are not set here.
     */
    private static final long TIME_OUT = 30L; //默认超时时间

    public static ApiService loadApiService() {

        return LoadApiServiceHelper.getRetrofit(ApiUrl.baseUrl(), createHeader()).create(ApiService.class);

    }

    /**
     * Lets a caller replace the default header set completely. createHeader is not merged in, so a
     * map without X-Authorization sends no token.
     */
    public static ApiService loadApiService(HashMap<String, String> headers) {

        return LoadApiServiceHelper.getRetrofit(ApiUrl.baseUrl(), headers).create(ApiService.class);

    }

    public static Retrofit getRetrofit(String baseUrl, final HashMap<String, String> headers) {

        return getRetrofit(baseUrl, TIME_OUT, headers);
    }

    public static Retrofit getRetrofit(String baseUrl, long time_out, final HashMap<String, String> headers) {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                CLog.e("lcc", "request url=" + request.toString());
                Request.Builder compressed = request.newBuilder();

                // addHeader appends rather than replaces, so a header name already on the request
                // ends up with two values.
                if (headers != null && headers.size() > 0) {
                    Set<String> keys = headers.keySet();
                    Iterator<String> iterator = keys.iterator();
                    String key = "";
                    while (iterator.hasNext()) {
                        key = iterator.next();
                        compressed.addHeader(key, headers.get(key));
                    }
                }

                request = compressed.build();
                // A failed call is logged and rethrown. A SocketTimeoutException also shows a
                // toast through the application instance before the rethrow.
                Response proceed = null;
                try {
                    proceed = chain.proceed(request);
                } catch (Exception e) {
                    e.printStackTrace();

                    if (e instanceof SocketTimeoutException) {//判断超时异常
                        ToastUtil.show(BaseApplication.getInstance(), "网络超时，请稍后重试");
                    }
                    throw e;
                }
                ResponseBody responseBody = proceed.body();
                BufferedSource source = responseBody.source();
                // Loading the whole body into the source buffer and logging a clone of it leaves
                // the original bytes unread, so Retrofit can still decode the returned response.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();
                // Decodes the logged text as UTF-8 unless the response Content-Type names another
                // charset.
                Charset charset = IOUtils.UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(IOUtils.UTF8);
                }
                // contentLength is -1 when the length is unknown, so such responses are still
                // logged; only a body declared as empty is skipped.
                if ((responseBody.contentLength() != 0)) {
                    CLog.d("lcc", "OkHttp结果:" + buffer.clone().readString(charset));
                }
                return proceed;
            }
        };
        if (baseUrl.startsWith("https")) {
            okHttpClient.setSslSocketFactory(SSLSocketClient.getSslSocketFactory());
            okHttpClient.setHostnameVerifier(SSLSocketClient.getHostnameVerifier(ApiUrl.baseUrl()));
        }
        // Registered as a network interceptor, so it runs once per network request, including each
        // redirect hop, and sees the headers OkHttp adds itself.
        okHttpClient.networkInterceptors().add(interceptor);
        // A zero timeout skips this call and leaves the client's default connect timeout in place.
        if(time_out != 0){
            okHttpClient.setConnectTimeout(time_out, TimeUnit.SECONDS);
        }

        return RetrofitUtil.createBuilder(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }


    // 创建header
    private static HashMap<String, String> createHeader() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("Accept", "application/json");
        // These values are read on each call, so a changed Configs.accessToken or appId takes
        // effect on the next request without rebuilding anything.
        headers.put("X-Authorization",Configs.accessToken);//access_token
        headers.put("X-AppId",Configs.appId);//app_id
        headers.put("X-Channel","Android");

        return headers;
    }


}
