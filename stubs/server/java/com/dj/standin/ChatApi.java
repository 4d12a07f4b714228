// Stand-in for the hospital's backend: chat records of the clinics, unread counts, common phrases,
// customer-service messages and the doctor's notifications.
package com.dj.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.dj.standin.StandInServer.*;

class ChatApi {

    static void register() {
        route("GET", "/api/chat", true, r -> {
            JsonObject c = ClinicApi.clinic(r, r.q("id"));
            String me = s(r.account, "imId");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject m : chats(c)) {
                JsonObject x = m.deepCopy();
                x.addProperty("isme", me.equals(s(m, "from")));
                x.remove("read");
                x.remove("to");
                items.add(x);
            }
            JsonObject pg = page(items, r.qi("page", 1), r.qi("limit", 10));
            JsonArray members = new JsonArray();
            for (com.google.gson.JsonElement e : ClinicApi.room(c).getAsJsonArray("groupMembers")) {
                JsonObject mem = e.getAsJsonObject();
                mem.addProperty("isme", me.equals(s(mem, "id")));
                members.add(mem);
            }
            pg.add("members", members);
            return pg;
        });
        route("POST", "/api/chat", true, r -> {
            JsonObject c = ClinicApi.clinic(r, r.b("reservationId"));
            JsonObject body = o(r.body, "body");
            String msgId = empty(r.b("msgId")) ? s(body, "msgId") : r.b("msgId");
            JsonObject old = msgId == null ? null : find("chats", "msgId", msgId);
            if (old != null) return s(old, "id");
            String from = empty(r.b("from")) ? s(r.account, "imId") : r.b("from");
            JsonObject m = obj("id", nextId("chats", "id"), "msgId", msgId == null ? uuid() : msgId, "reservationId", s(c, "id"), "from", from,
                    "to", r.b("to"), "type", r.bi("type", 0), "data", empty(s(body, "msg")) ? s(body, "url") : s(body, "msg"),
                    "runtime", i(body, "runtime", 0), "sendTime", empty(s(body, "sendTime")) ? now() : s(body, "sendTime"), "isRepeal", false,
                    "read", from.equals(s(r.account, "imId")));
            arr("chats").add(m);
            if (from.equals(s(r.account, "imId"))) c.addProperty("isReplied", true);
            return s(m, "id");
        });
        route("GET", "/api/chat/unreads", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : ClinicApi.mine(r)) {
                if (!empty(r.q("resv_id")) ? !r.q("resv_id").equals(s(c, "id")) : !empty(r.q("resv_flag")) && !r.q("resv_flag").equals(s(c, "status"))) continue;
                out.add(obj("ReservationId", i(c, "id", 0), "unreads", unread(c)));
            }
            return out;
        });
        route("PUT", "/api/chat/{id}/read", true, r -> {
            JsonObject c = ClinicApi.clinic(r, r.p("id"));
            for (JsonObject m : chats(c)) if (!s(r.account, "imId").equals(s(m, "from"))) m.addProperty("read", true);
            return "ok";
        });
        route("DELETE", "/api/chat/{msgid}", true, r -> {
            JsonObject m = need("chats", "msgId", r.p("msgid"), "没有该消息");
            JsonObject c = ClinicApi.clinic(r, s(m, "reservationId"));
            if (!s(r.account, "imId").equals(s(m, "from"))) throw new ApiError("只能撤回自己发送的消息");
            m.addProperty("isRepeal", true);
            action(c, "RepealChatRecord", s(m, "msgId"));
            return "已撤回";
        });
        route("POST", "/api/customservice/message", true, r -> {
            JsonObject body = o(r.body, "body");
            JsonObject m = obj("id", nextId("customServiceMessages", "id"), "sessionId", r.bi("sessionId", 0), "msgId", s(body, "msgId"),
                    "from", empty(r.b("from")) ? s(r.account, "imId") : r.b("from"), "type", r.bi("type", 0),
                    "data", empty(s(body, "msg")) ? s(body, "url") : s(body, "msg"), "sendTime", empty(s(body, "sendTime")) ? now() : s(body, "sendTime"));
            arr("customServiceMessages").add(m);
            return s(m, "id");
        });
        route("GET", "/api/customservice/message", true, r -> {
            String me = s(r.account, "imId");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : where("customServiceMessages", m -> String.valueOf(s(m, "sessionId")).equals(r.q("id")))) {
                JsonObject x = m.deepCopy();
                x.addProperty("isme", me.equals(s(m, "from")));
                l.add(x);
            }
            return page(l, r.qi("page", 1), r.qi("limit", 10));
        });
        // common phrases: the doctor's own and the shared ones (isCommon)
        route("GET", "/api/phrase", true, r -> {
            List<JsonObject> l = where("phrases", p -> (bool(p, "isCommon") || i(p, "doctorId", 0) == r.accountId())
                    && (empty(r.q("type")) || empty(s(p, "type")) || r.q("type").equals(s(p, "type"))) && contains(s(p, "content"), r.q("keyword")));
            l.sort(Comparator.comparingInt((JsonObject p) -> -i(p, "usedTimes", 0)).thenComparingInt(p -> i(p, "id", 0)));
            return toArray(l);
        });
        route("POST", "/api/phrase", true, r -> {
            String content = r.b("content");
            if (empty(content)) throw new ApiError("请输入常用语");
            for (JsonObject p : where("phrases", p -> i(p, "doctorId", 0) == r.accountId()))
                if (content.trim().equals(s(p, "content"))) throw new ApiError("该常用语已存在");
            arr("phrases").add(obj("id", nextId("phrases", "id"), "content", content.trim(), "isCommon", false, "usedTimes", 0,
                    "type", r.b("type"), "doctorId", r.accountId()));
            return "添加成功";
        });
        route("PUT", "/api/phrase/{id}", true, r -> {
            JsonObject p = need("phrases", "id", r.p("id"), "没有该常用语");
            boolean own = i(p, "doctorId", 0) == r.accountId();
            if (!empty(r.b("content"))) {
                if (!own) throw new ApiError("不能修改公共常用语");
                p.addProperty("content", r.b("content").trim());
                return "修改成功";
            }
            if (!own && !bool(p, "isCommon")) throw new ApiError("没有该常用语");
            if (r.bi("usedTimes", 0) > 0) p.addProperty("usedTimes", i(p, "usedTimes", 0) + 1);
            return "ok";
        });
        route("DELETE", "/api/phrase/{id}", true, r -> {
            JsonObject p = need("phrases", "id", r.p("id"), "没有该常用语");
            if (i(p, "doctorId", 0) != r.accountId()) throw new ApiError("不能删除公共常用语");
            arr("phrases").remove(p);
            return "删除成功";
        });
        route("GET", "/api/notification", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject n : where("notifications", n -> i(n, "doctorId", 0) == r.accountId())) {
                JsonObject x = n.deepCopy(); // a link in the text ("@base/...") points at this server
                if (s(x, "content") != null) x.addProperty("content", s(x, "content").replace("@base", base()));
                l.add(x);
            }
            l.sort(Comparator.comparing((JsonObject n) -> s(n, "creationTime")).reversed());
            return page(l, r.qi("page", 1), r.qi("limit", 10));
        });
    }

    static List<JsonObject> chats(JsonObject c) {
        List<JsonObject> l = where("chats", m -> String.valueOf(s(m, "reservationId")).equals(s(c, "id")));
        l.sort(Comparator.comparingInt(m -> i(m, "id", 0)));
        return l;
    }

    static JsonObject last(JsonObject c) {
        JsonObject last = null;
        for (JsonObject m : chats(c)) if (!bool(m, "isRepeal")) last = m;
        return last;
    }

    /** Messages of the clinic not from the doctor and not yet read. */
    static int unread(JsonObject c) {
        String doctorIm = s(ClinicApi.doctor(c), "imId");
        int n = 0;
        for (JsonObject m : chats(c)) if (!bool(m, "read") && !String.valueOf(doctorIm).equals(s(m, "from"))) n++;
        return n;
    }

    /**
     * A text the IM relay carried for a clinic (e.g. a patient's message sent with curl) joins its chat record; when it is
     * for a doctor with a push registration, a push custom message {reservationId, count (unread)} goes to that doctor.
     */
    static void record(JsonObject m) {
        JsonObject c = find("clinics", "id", s(m, "reservationId"));
        if (c == null || (s(m, "msgId") != null && find("chats", "msgId", s(m, "msgId")) != null)) return;
        arr("chats").add(obj("id", nextId("chats", "id"), "msgId", s(m, "msgId"), "reservationId", s(c, "id"), "from", s(m, "from"), "to", s(m, "to"),
                "type", 0, "data", s(m, "text"), "runtime", 0, "sendTime", now(), "isRepeal", false, "read", false));
        JsonObject a = find("accounts", "imId", s(m, "to"));
        if (a != null && !empty(s(a, "jpushId")))
            pushes.computeIfAbsent(s(a, "jpushId"), k -> new ArrayList<>()).add(obj("message", GSON.toJson(obj("reservationId", i(c, "id", 0), "count", unread(c)))));
    }

    /**
     * An IM action (FinishClinic, RepealChatRecord...) from the clinic's doctor to its patient, held on the relay in the
     * app's own form: one custom element whose data is the message JSON with the action JSON as its content.
     */
    static void action(JsonObject c, String action, String msgId) {
        String from = s(ClinicApi.doctor(c), "imId"), to = s(ClinicApi.patient(c), "imId"), id = s(c, "id");
        if (to == null) return;
        JsonObject content = obj("type", "action", "action", action, "reservationId", id);
        if (msgId != null) content.add("msg", obj("msgId", msgId));
        long t = System.currentTimeMillis();
        JsonObject data = obj("id", id + t, "time", t, "type", "custom", "content", GSON.toJson(content), "from", from, "to", to,
                "custom", GSON.toJson(obj("reservationId", id)), "reservationId", i(c, "id", 0));
        JsonArray elems = new JsonArray();
        elems.add(obj("elem", "Custom", "data", GSON.toJson(data)));
        JsonObject m = obj("msgId", uuid(), "from", from, "to", to, "type", "C2C", "time", t / 1000);
        m.add("elems", elems);
        imQueues.computeIfAbsent(to, k -> new ArrayList<>()).add(m);
        log("IM action " + action + " to " + to);
    }

    /** A notice for the patient of a clinic, held for the patient's IM id on the relay. */
    static void notifyPatient(JsonObject c, String text) {
        String to = s(ClinicApi.patient(c), "imId");
        if (to == null) return;
        imQueues.computeIfAbsent(to, k -> new ArrayList<>()).add(obj("msgId", uuid(), "from", s(ClinicApi.doctor(c), "imId"), "to", to,
                "type", "notice", "reservationId", s(c, "id"), "text", text, "time", System.currentTimeMillis() / 1000));
        log("notice to patient " + to + ": " + text);
    }
}
