package com.ha.cjy.common.util.http;

import android.net.Uri;

import java.security.GeneralSecurityException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS settings for the API client: the system's trusted certificates, and only the API host.
 */
public class SSLSocketClient {

    public static SSLSocketFactory getSslSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, null, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Accepts a host only if it is the host of baseUrl and its certificate matches it.
     */
    public static HostnameVerifier getHostnameVerifier(String baseUrl) {
        final String host = baseUrl == null ? null : Uri.parse(baseUrl).getHost();
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return hostname != null && hostname.equalsIgnoreCase(host)
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
    }
}
