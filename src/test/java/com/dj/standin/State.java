package com.dj.standin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** What a test sets on or reads from the running stand-in server: its state, and calls as another party makes them. */
public class State {
    /** A member of the server's state as JSON. */
    public static String get(String key) {
        synchronized (StandInServer.LOCK) {
            return StandInServer.GSON.toJson(StandInServer.db.get(key));
        }
    }

    /** A member of an account's state (by phone) as JSON. */
    public static String account(String phone, String key) {
        synchronized (StandInServer.LOCK) {
            return StandInServer.GSON.toJson(StandInServer.find("accounts", "phoneNumber", phone).get(key));
        }
    }

    /** An uploaded file's text. */
    public static String file(String name) {
        synchronized (StandInServer.LOCK) {
            byte[] f = StandInServer.files.get(name);
            return f == null ? null : new String(f, StandardCharsets.UTF_8);
        }
    }

    /** Names of the uploaded files. */
    public static java.util.Set<String> files() {
        synchronized (StandInServer.LOCK) {
            return new java.util.TreeSet<>(StandInServer.files.keySet());
        }
    }

    /** Every login session ends: later calls with their tokens are answered 401, and their refresh tokens are refused. */
    public static void endSessions() {
        synchronized (StandInServer.LOCK) {
            StandInServer.sessions.clear();
            StandInServer.refreshTokens.clear();
        }
    }

    /** Every access token expires: later calls with them are answered 401; the refresh tokens stay good. */
    public static void expireTokens() {
        synchronized (StandInServer.LOCK) {
            StandInServer.sessions.clear();
        }
    }

    /** Calls the server over HTTP (METHOD /path, JSON body or null); returns the status and answer, "200 {...}". */
    public static String call(String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("dj.server") + path).openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        int status = c.getResponseCode();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
        }
        return status + " " + out.toString("UTF-8");
    }
}
