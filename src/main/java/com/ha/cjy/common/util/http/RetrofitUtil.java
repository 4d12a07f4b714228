package com.ha.cjy.common.util.http;

import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

/**
 * The one place that makes Retrofit builders.
 */
public class RetrofitUtil {

    /**
     * A builder for the base URL whose calls may return rx Observables; the caller adds the
     * converter and client.
     */
    public static Retrofit.Builder createBuilder(String baseUrl) {
        // The system property dj.server (e.g. http://127.0.0.1:8089), when set, replaces every base URL: it points the app at the stand-in server.
        baseUrl = System.getProperty("dj.server", baseUrl);
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    }
}
