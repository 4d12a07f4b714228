// Stand-in for the hospital's backend: the outpatient appointment (mzyy shifts, time slots,
// bookings), the doctor's patient list (default, remove), special patient tags, the work statement
// page (with links the app's web bridge follows), the app package download, and the push service's
// relay (a push to a doctor is kept in the message box and waits for the push stand-in of that
// doctor's registration id). Also PUT /standin/state/{key}: sets a member of the state (e.g.
// maintenance, appVersion).
package com.dj.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.dj.standin.StandInServer.*;

class UtilityApi {
    static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    static void register() {
        route("PUT", "/standin/state/{key}", false, r -> {
            String body = new String(r.raw, StandardCharsets.UTF_8).trim();
            db.add(r.p("key"), body.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(body));
            log("state " + r.p("key") + " = " + db.get(r.p("key")));
            return db.get(r.p("key"));
        });
        // the app package: a zip whose manifest names the version the server offers
        route("GET", "/standin/apk/{name}", false, r -> {
            if (!String.valueOf(s(o(db, "appVersion"), "downloadUrl")).endsWith("/standin/apk/" + r.p("name"))) return new Raw(404, "text/plain", new byte[0]);
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(bo)) {
                // The package is a plain zip whose only entry, AndroidManifest.txt, holds the
                // appVersion JSON. A real Android package instead carries a compiled
                // AndroidManifest.xml, code and a signature, so Android will not install this
                // file.
                z.putNextEntry(new ZipEntry("AndroidManifest.txt"));
                z.write(GSON.toJson(db.get("appVersion")).getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            }
            return new Raw(200, "application/vnd.android.package-archive", bo.toByteArray());
        });

        // ---- outpatient appointment: the doctor's own shifts; a slot is taken once
        route("GET", "/api/mzyy/shift", true, r -> {
            JsonObject p = o(r.account, "profile");
            JsonArray shifts = new JsonArray();
            for (JsonObject sh : where("mzyyShifts", x -> i(x, "doctorId", 0) == r.accountId() && s(x, "date").compareTo(today()) >= 0)) {
                int free = 0;
                for (JsonElement t : sh.getAsJsonArray("times")) if (booking(sh, t.getAsString()) == null) free++;
                shifts.add(obj("shiftDate", s(sh, "date"), "weekDay", weekDay(s(sh, "date")), "amPm", s(sh, "amPm"), "amPmStr", s(sh, "amPm"),
                        "fee", s(sh, "fee"), "remainNums", free, "isEnabled", free > 0 ? "1" : "0"));
            }
            return obj("code", s(r.account, "jobNumber"), "name", s(p, "name"), "jobTitle", s(p, "jobTitle"), "deptCode", s(p, "deptId"),
                    "deptName", s(p, "deptName"), "avatarUrl", s(o(p, "avatarDto"), "value"), "description", s(o(p, "descriptionDto"), "value"),
                    "goodAt", s(o(p, "goodAtDto"), "value"), "typeName", s(o(db, "hospital"), "mzyyTypeName"), "shiftList", shifts);
        });
        route("GET", "/api/mzyy/time", true, r -> {
            JsonObject sh = shift(r.q("doctor"), r.q("date"), r.q("ampm"));
            JsonArray out = new JsonArray();
            int n = 0;
            for (JsonElement t : sh.getAsJsonArray("times")) {
                n++;
                out.add(obj("timeId", s(sh, "id") + "-" + n, "timeNo", String.valueOf(n), "timeStr", t.getAsString(), "amPm", s(sh, "amPm"),
                        "deptName", s(o(r.account, "profile"), "deptName"), "isEnabled", booking(sh, t.getAsString()) == null ? "1" : "0"));
            }
            return out;
        });
        route("POST", "/api/mzyy", true, r -> {
            JsonObject sh = shift(r.b("doctorCode"), r.b("shiftDate"), r.b("amPm"));
            if (find("patients", "id", r.b("patientId")) == null) throw new ApiError("没有该患者");
            boolean known = false;
            for (JsonElement t : sh.getAsJsonArray("times")) known |= t.getAsString().equals(r.b("timeStr"));
            if (!known) throw new ApiError("没有该时段");
            if (booking(sh, r.b("timeStr")) != null) throw new ApiError("该时段已约满，请选择其他时段");
            JsonObject b = r.body.deepCopy();
            b.addProperty("id", nextId("mzyyReservations", "id"));
            b.addProperty("shiftId", s(sh, "id"));
            b.addProperty("creationTime", now());
            arr("mzyyReservations").add(b);
            return b;
        });

        // ---- the doctor's patient list: the default one, and those taken off the list
        route("PUT", "/api/patient/{id}", true, r -> {
            firstClinic(r, r.p("id"));
            r.account.addProperty("defaultPatient", r.p("id"));
            return "设置成功";
        });
        route("DELETE", "/api/patient/{id}", true, r -> {
            JsonObject c = firstClinic(r, r.p("id"));
            if (!r.account.has("removedPatients")) r.account.add("removedPatients", new JsonArray());
            r.account.getAsJsonArray("removedPatients").add(c.get("patientId"));
            if (r.p("id").equals(s(r.account, "defaultPatient"))) r.account.remove("defaultPatient");
            return "删除成功";
        });

        // ---- special patient tags
        route("GET", "/api/admin/patients/tag", true, r -> {
            List<JsonObject> l = where("specialTags", t -> contains(s(t, "name"), r.q("keyword")) || contains(s(t, "keyword"), r.q("keyword")));
            return page(l, r.qi("page", 1), r.qi("limit", 10));
        });
        route("POST", "/api/admin/patients/tag", true, r -> {
            if (empty(r.b("name"))) throw new ApiError("请输入标签名称");
            int id = nextId("specialTags", "id");
            JsonObject p = o(r.account, "profile");
            arr("specialTags").add(obj("id", id, "code", "T" + id, "name", r.b("name"), "keyword", r.b("keyword"), "scope", "2", "scopeName", "医生",
                    "doctorId", r.accountId(), "doctorName", s(p, "name"), "deptId", i(p, "deptId", 0), "deptName", s(p, "deptName")));
            return "添加成功";
        });
        route("POST", "/api/admin/patients/tag/record", true, r -> {
            if (empty(r.b("tagCodes")) || empty(r.b("patientIds"))) throw new ApiError("请选择标签和患者");
            for (String code : r.b("tagCodes").split(",")) need("specialTags", "code", code, "没有该标签");
            for (String pid : r.b("patientIds").split(",")) {
                JsonArray tags = need("patients", "id", pid, "没有该患者").getAsJsonArray("tags");
                for (String code : r.b("tagCodes").split(",")) if (!tags.contains(GSON.toJsonTree(code))) tags.add(code);
            }
            return "提交成功";
        });

        // ---- the work statement page: this month's clinics, each linking to its chat record and EMR
        route("GET", "/standin/page/statement", false, r -> {
            String month = today().substring(0, 7);
            StringBuilder rows = new StringBuilder();
            int n = 0, done = 0;
            for (JsonObject c : where("clinics", c -> String.valueOf(i(c, "doctorId", 0)).equals(r.q("doctor")) && s(c, "reservationDate").startsWith(month))) {
                n++;
                if (i(c, "status", 0) != 5) continue;
                done++;
                JsonObject p = ClinicApi.patient(c);
                rows.append("<li>").append(s(c, "reservationDate")).append(' ').append(s(p, "name"))
                        .append(" <a href=\"jfy://jscallaction/skip_reservation?id=").append(s(c, "id")).append("\">聊天记录").append(s(c, "id")).append("</a>")
                        .append(" <a href=\"jfy://jscallaction/skip_medical_record?id=").append(s(c, "id")).append("\">病历").append(s(c, "id")).append("</a></li>");
            }
            String title = s(o(o(db, "pages"), "statement"), "title");
            String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>本月接诊 " + n
                    + " 人次，已完成 " + done + " 人次</p><ul>" + rows + "</ul></body></html>";
            return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });

        // ---- push relay: a push for a doctor goes to the message box and waits for that doctor's registration id
        route("POST", "/standin/push", false, r -> {
            JsonObject a = need("accounts", "phoneNumber", r.b("phone"), "没有该医生");
            if (empty(s(a, "jpushId"))) throw new ApiError("该医生尚未登记推送");
            JsonObject n = obj("id", nextId("notifications", "id"), "doctorId", i(a, "id", 0), "entityId", r.b("entityId"), "entityType", r.b("entityType"),
                    "title", r.b("title"), "content", r.b("content"), "isRead", false, "extras", "", "readTime", "", "creationTime", now(),
                    "notifyType", r.b("entityType"), "iconUrl", "", "isTest", false);
            arr("notifications").add(n);
            pushes.computeIfAbsent(s(a, "jpushId"), k -> new ArrayList<>()).add(obj("title", r.b("title"), "alert", r.b("content"),
                    "message", r.b("message"), "extras", GSON.toJson(n)));
            return n;
        });
        route("GET", "/standin/push/pull", false, r -> {
            List<JsonObject> l = pushes.remove(String.valueOf(r.q("regId")));
            return l == null ? new JsonArray() : toArray(l);
        });
    }

    /** A clinic of the logged-in doctor with this patient (the patient is one of the doctor's). */
    static JsonObject firstClinic(Req r, String patientId) {
        for (JsonObject c : ClinicApi.mine(r)) if (String.valueOf(patientId).equals(s(c, "patientId"))) return c;
        throw new ApiError("没有该患者");
    }

    static JsonObject shift(String doctorCode, String date, String amPm) {
        JsonObject a = need("accounts", "jobNumber", doctorCode, "没有该医生");
        for (JsonObject sh : where("mzyyShifts", x -> i(x, "doctorId", 0) == i(a, "id", 0)))
            if (s(sh, "date").equals(date) && s(sh, "amPm").equals(amPm)) return sh;
        throw new ApiError("该医生当日无排班");
    }

    static JsonObject booking(JsonObject shift, String time) {
        for (JsonObject b : list("mzyyReservations")) if (s(shift, "id").equals(s(b, "shiftId")) && time.equals(s(b, "timeStr"))) return b;
        return null;
    }

    static String weekDay(String date) {
        try {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
            return WEEK[c.get(java.util.Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            return "";
        }
    }
}
