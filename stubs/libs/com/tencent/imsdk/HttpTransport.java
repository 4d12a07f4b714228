// Stand-in for Tencent IM (old TIM API): the served SDK needs native code and the vendor server, neither usable here.
package com.tencent.imsdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The relay through the stand-in server (TIMRelay uses it while the system property dj.server is set).
 * A message travels as one JSON object: {"msgId","from","to","type":"C2C"|"Group","time" (s),"customStr",
 * "elems":[{"elem":"Text","text"} | {"elem":"Image","path"} | {"elem":"Custom","data","ext","desc"}]}.
 * POST {dj.server}/standin/im/send holds it for "to"; GET /standin/im/pull?user=ID hands over and drops what
 * is held. A message without "elems" (a patient's text sent with curl: from, to, reservationId, text) arrives
 * as the custom element a patient's client sends: data {"id","time" (ms),"type":"text","text","from","to",
 * "custom":"{\"reservationId\":..}","reservationId"}. While a user is logged in, a background thread pulls
 * every second for the user and the groups joined. Pulls name this device (client=ID; login=1 at the login):
 * when the same user logs in on another device, the relay answers 401 here and the SDK is forced offline.
 */
class HttpTransport implements TIMRelay.Transport {
    private static final String DEVICE = java.util.UUID.randomUUID().toString();
    private volatile Thread poller;
    private volatile String pollUser, pollAt;

    private static String server() { return System.getProperty("dj.server"); }

    public boolean post(TIMMessage msg) {
        try {
            JSONObject o = new JSONObject().put("msgId", msg.msgId).put("from", msg.sender).put("to", msg.conversation.peer)
                    .put("type", msg.conversation.type.name()).put("time", msg.time).put("customStr", msg.getCustomStr());
            JSONArray elems = new JSONArray();
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem e = msg.getElement(i);
                JSONObject j = new JSONObject().put("elem", e.getType().name());
                if (e instanceof TIMTextElem) j.put("text", ((TIMTextElem) e).getText());
                else if (e instanceof TIMImageElem) j.put("path", ((TIMImageElem) e).getPath());
                else if (e instanceof TIMCustomElem) {
                    TIMCustomElem c = (TIMCustomElem) e;
                    j.put("data", new String(c.getData(), StandardCharsets.UTF_8)).put("ext", new String(c.getExt(), StandardCharsets.UTF_8))
                            .put("desc", c.getDesc());
                }
                elems.put(j);
            }
            o.put("elems", elems);
            return new JSONObject(call("POST", server() + "/standin/im/send", o.toString())).optBoolean("success");
        } catch (Exception e) {
            return false;
        }
    }

    public List<TIMMessage> take(String receiver) {
        List<TIMMessage> out = new ArrayList<>();
        String me = TIMManager.getInstance().getLoginUser();
        boolean login = receiver.equals(me) && !polling(me);
        try {
            JSONObject answer = new JSONObject(call("GET", server() + "/standin/im/pull?user=" + URLEncoder.encode(receiver, "UTF-8")
                    + "&client=" + DEVICE + (login ? "&login=1" : ""), null));
            if (answer.optBoolean("unAuthorizedRequest")) {
                TIMManager.getInstance().forceOffline();
                return out;
            }
            JSONArray a = answer.optJSONArray("result");
            for (int i = 0; a != null && i < a.length(); i++) {
                TIMMessage m = message(a.getJSONObject(i), me);
                if (m != null) out.add(m);
            }
        } catch (Exception e) {
            // the server is away: nothing arrives this time
        }
        if (receiver.equals(me)) startPolling(me);
        return out;
    }

    /** One held message as the receiver me gets it; null for what isn't a chat message (a group's own echo). */
    static TIMMessage message(JSONObject o, String me) throws Exception {
        String from = o.optString("from"), to = o.optString("to");
        boolean group = "Group".equals(o.optString("type"));
        if (group && from.equals(me)) return null;
        TIMMessage m = new TIMMessage();
        m.msgId = o.optString("msgId", m.msgId);
        m.time = o.optLong("time", m.time);
        m.sender = from;
        m.conversation = new TIMConversation(group ? TIMConversationType.Group : TIMConversationType.C2C, group ? to : from);
        m.setCustomStr(o.optString("customStr"));
        JSONArray elems = o.optJSONArray("elems");
        if (elems == null) {
            JSONObject data = new JSONObject().put("id", m.msgId).put("time", m.time * 1000).put("type", "text")
                    .put("text", o.optString("text")).put("from", from).put("to", to);
            if (o.has("reservationId")) data.put("custom", new JSONObject().put("reservationId", o.optString("reservationId")).toString())
                    .put("reservationId", o.optInt("reservationId"));
            TIMCustomElem c = new TIMCustomElem();
            c.setData(data.toString().getBytes(StandardCharsets.UTF_8));
            m.addElement(c);
            return m;
        }
        for (int i = 0; i < elems.length(); i++) {
            JSONObject j = elems.getJSONObject(i);
            String kind = j.optString("elem");
            if ("Text".equals(kind)) {
                TIMTextElem t = new TIMTextElem();
                t.setText(j.optString("text"));
                m.addElement(t);
            } else if ("Image".equals(kind)) {
                TIMImageElem img = new TIMImageElem();
                img.setPath(j.optString("path"));
                m.addElement(img);
            } else {
                TIMCustomElem c = new TIMCustomElem();
                c.setData(j.optString("data").getBytes(StandardCharsets.UTF_8));
                c.setExt(j.optString("ext").getBytes(StandardCharsets.UTF_8));
                c.setDesc(j.optString("desc"));
                m.addElement(c);
            }
        }
        return m;
    }

    /** Whether a poller runs for this user against the server now set. */
    private boolean polling(String user) {
        Thread t = poller;
        return t != null && t.isAlive() && user.equals(pollUser) && String.valueOf(server()).equals(pollAt);
    }

    /** Pulls every second for the user and the groups joined, while that user stays logged in against this server. */
    private synchronized void startPolling(final String user) {
        if (polling(user)) return;
        pollUser = user;
        pollAt = String.valueOf(server());
        poller = new Thread("TIMRelay-poll") {
            public void run() {
                while (poller == this && user.equals(TIMManager.getInstance().getLoginUser()) && pollAt.equals(server())) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                    List<TIMMessage> got = new ArrayList<>(take(user));
                    for (String g : TIMGroupManager.getInstance().joined) got.addAll(take(g));
                    TIMRelay.deliver(got);
                }
            }
        };
        poller.setDaemon(true);
        poller.start();
    }

    private static String call(String method, String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(3000);
        c.setReadTimeout(5000);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            return b.toString("UTF-8");
        } finally {
            c.disconnect();
        }
    }
}
