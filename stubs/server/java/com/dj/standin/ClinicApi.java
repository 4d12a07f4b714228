// Stand-in for the hospital's backend: the doctor's queue and clinics (image-text and video), rooms,
// medical records, reservations, EMR, reports and the patients.
package com.dj.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.dj.standin.StandInServer.*;

class ClinicApi {
    static final List<String> WAITING = Arrays.asList("0", "1", "2", "3", "4", "6");
    static final List<String> RUNNING = Arrays.asList("7", "21");
    static final List<String> DONE = Arrays.asList("5", "-2", "-1", "18", "19", "20");

    static void register() {
        route("GET", "/api/clinic", true, ClinicApi::queue);
        route("GET", "/api/clinic/room", true, r -> {
            for (JsonObject c : mine(r)) if (RUNNING.contains(s(c, "status"))) return room(c);
            return null;
        });
        route("GET", "/api/clinic/room/{id}", true, r -> {
            JsonObject c = clinic(r, r.p("id"));
            // action 1 opens the room: a called patient is now being seen
            if (r.qi("action", 1) == 1 && "4".equals(s(c, "status"))) setStatus(c, "7");
            return room(c);
        });
        // the video stand-in (io.agora.rtc) asks who else is in channel room_<id>: the patient, while in the room of a clinic not done
        route("GET", "/standin/video/channel", false, r -> {
            String name = String.valueOf(r.q("name"));
            JsonObject c = name.startsWith("room_") ? find("clinics", "id", name.substring(5)) : null;
            JsonArray users = new JsonArray();
            if (c != null && bool(c, "patientInRoom") && !DONE.contains(s(c, "status"))) users.add(i(c, "patientId", 0));
            return obj("users", users);
        });
        // the patient's side enters or leaves the video room (for scripts, as /standin/im/send): {"reservationId":5001,"inRoom":true}
        route("POST", "/standin/video/patient", false, r -> {
            JsonObject c = need("clinics", "id", r.b("reservationId"), "没有该就诊记录");
            c.addProperty("patientInRoom", !"false".equals(r.b("inRoom")));
            return "ok";
        });
        route("GET", "/api/clinic/{id}", true, r -> record(clinic(r, r.p("id"))));
        route("PUT", "/api/clinic/{id}", true, r -> action(clinic(r, r.p("id")), r.bi("action", 0)));
        route("POST", "/api/clinic/reject", true, r -> {
            JsonObject c = clinic(r, r.b("reservationId"));
            if (!rejectable(c)) throw new ApiError("该问诊不能拒绝");
            JsonObject rej = r.body.deepCopy();
            if (empty(s(rej, "creationTime"))) rej.addProperty("creationTime", now());
            JsonArray why = new JsonArray(); // the reasons' codes (RejectType metadata) are kept as their names
            if (rej.has("rejectType") && rej.get("rejectType").isJsonArray()) for (JsonElement e : rej.getAsJsonArray("rejectType")) {
                JsonObject m = null;
                for (JsonElement x : o(o(db, "metadata"), "RejectType").getAsJsonArray("items")) if (e.getAsString().equals(s(x.getAsJsonObject(), "code"))) m = x.getAsJsonObject();
                why.add(m == null ? e.getAsString() : s(m, "name"));
            }
            rej.add("rejectType", why);
            c.add("reject", rej);
            setStatus(c, "-2");
            return "已拒绝";
        });
        route("POST", "/api/clinic/save", true, r -> {
            JsonObject c = clinic(r, r.b("reservationId"));
            JsonObject mr = o(c, "medicalRecord");
            if (mr == null) c.add("medicalRecord", mr = obj("id", i(c, "id", 0), "reservationId", i(c, "id", 0)));
            JsonObject in = r.body.deepCopy();
            in.remove("id");
            in.remove("reservationId");
            in.remove("concurrencyStamp");
            merge(mr, in);
            if (in.has("diags")) mr.add("diags", in.get("diags"));
            if (in.has("medicalRecordUrls")) mr.add("medicalRecordUrls", in.get("medicalRecordUrls"));
            mr.addProperty("concurrencyStamp", uuid());
            mr.addProperty("saveTime", now());
            return record(c);
        });
        // the reservation as the patient side sees it
        route("GET", "/api/reservation/{id}", true, r -> record(clinic(r, r.p("id"))));
        route("PUT", "/api/reservation/{id}", true, r -> {
            JsonObject c = clinic(r, r.p("id"));
            if (!"2".equals(s(c, "status"))) throw new ApiError("当前状态不能签到");
            setStatus(c, "3");
            return "签到成功";
        });
        route("DELETE", "/api/reservation/{id}", true, r -> {
            JsonObject c = clinic(r, r.p("id"));
            if (!Arrays.asList("0", "1", "2", "3").contains(s(c, "status"))) throw new ApiError("当前状态不能取消");
            setStatus(c, "-1");
            return "已取消";
        });
        route("GET", "/api/reservation/room/{id}", true, r -> room(clinic(r, r.p("id"))));
        route("POST", "/api/reservation/room", true, r -> {
            JsonObject c = clinic(r, r.b("callId"));
            if (!"4".equals(s(c, "status")) && !"7".equals(s(c, "status"))) throw new ApiError("医生尚未呼叫");
            setStatus(c, empty(r.b("status")) ? "7" : r.b("status"));
            return "ok";
        });
        route("GET", "/api/reservation/wait/{id}", true, r -> {
            JsonObject c = clinic(r, r.p("id"));
            JsonArray called = new JsonArray(), waiting = new JsonArray();
            int ahead = 0;
            for (JsonObject x : sameDay(c)) {
                JsonObject ci = obj("sortNo", s(x, "sortNo"), "queueNo", s(x, "queueNo"), "name", s(patient(x), "name"), "callTime", s(x, "callTime"),
                        "status", s(x, "status"), "reservationId", i(x, "id", 0));
                if (WAITING.contains(s(x, "status")) && !"4".equals(s(x, "status"))) {
                    waiting.add(ci);
                    if (i(x, "sortNo", 0) < i(c, "sortNo", 0)) ahead++;
                } else called.add(ci);
            }
            return obj("name", s(patient(c), "name"), "queueNo", s(c, "queueNo"), "currTime", now(), "waitMinutes", ahead * 10,
                    "calledList", called, "waitList", waiting);
        });
        // pay stand-ins: nothing gets paid here
        route("POST", "/api/reservation/pay", true, r -> {
            JsonObject c = clinic(r, r.b("reservationId"));
            String no = "T" + System.currentTimeMillis();
            JsonObject h = o(db, "hospital"), wx = obj("appid", s(h, "wxAppId"), "noncestr", uuid(), "package", "Sign=WXPay",
                    "partnerid", s(h, "wxMchId"), "prepayid", "wx" + no, "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("sign", md5(wx.toString()).toUpperCase());   // WeChat's APP pay order, for WX_APP
            return obj("tradeId", i(c, "id", 0), "qrCodeUrl", base() + "/standin/page/pay?tradeNo=" + no, "tradeNo", no, "outTradeNo", no,
                    "callback", "WX_APP".equals(r.b("chargeType")) ? wx.toString() : "", "balance", "0.00");
        });
        route("POST", "/api/payresult", true, r -> "未支付");
        route("POST", "/api/reservation/balance/{id}", true, r -> { throw new ApiError("余额不足，请先充值"); });
        route("GET", "/api/trade/balance", true, r -> obj("balance", 0, "available_balance", 0, "need_recharge", true, "patientId", r.q("patient_id"), "difference", 0));
        route("GET", "/api/appeal/clinic/{id}", true, r -> base() + "/standin/page/appeal?id=" + clinic(r, r.p("id")).get("id"));
        route("GET", "/api/survey/clinic/{id}", true, r -> base() + "/standin/page/survey?id=" + clinic(r, r.p("id")).get("id"));
        route("GET", "/api/ccd/{id}", true, r -> base() + "/standin/page/ccd?patient=" + s(clinic(r, r.p("id")), "patientId"));
        // all of a patient's records: each clinic with a medical record, and each report
        route("GET", "/standin/page/ccd", false, r -> {
            StringBuilder rows = new StringBuilder();
            for (JsonObject c : where("clinics", c -> String.valueOf(s(c, "patientId")).equals(r.q("patient")) && o(c, "medicalRecord") != null)) {
                JsonObject e = o(emr(c), "patient");
                rows.append("<li>").append(s(e, "treatTime")).append(' ').append(s(e, "deptName")).append(' ').append(s(e, "doctorName"))
                        .append(" 病历MR").append(s(c, "id")).append("：").append(s(o(c, "medicalRecord"), "preliminaryDiagnosis")).append("</li>");
            }
            for (JsonObject x : where("reports", x -> String.valueOf(s(x, "patientId")).equals(r.q("patient"))))
                rows.append("<li>").append(s(x, "applyTime")).append(' ').append(s(x, "reportName")).append("</li>");
            String title = s(o(o(db, "pages"), "ccd"), "title"), name = s(find("patients", "id", r.q("patient")), "name");
            String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + " " + name + "</h3><ul>" + rows + "</ul></body></html>";
            return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        route("GET", "/api/patient", true, r -> {
            JsonArray out = new JsonArray();
            Map<String, JsonObject> seen = new LinkedHashMap<>();
            for (JsonObject c : mine(r)) seen.putIfAbsent(s(c, "patientId"), c);
            JsonArray removed = r.account.has("removedPatients") ? r.account.getAsJsonArray("removedPatients") : new JsonArray();
            String def = s(r.account, "defaultPatient");
            for (JsonObject c : seen.values()) {
                if (removed.contains(c.get("patientId"))) continue;
                JsonObject p = patientInfo(c);
                p.addProperty("isDefault", def == null ? out.size() == 0 : def.equals(s(c, "patientId")));
                out.add(p);
            }
            return out;
        });
        // EMR: a clinic with a medical record is one EMR record (recordNo "MR" + clinic id)
        route("GET", "/api/emr/{id}", true, r -> emr(clinic(r, r.p("id"))));
        route("GET", "/api/prescription/{id}", true, r -> emr(clinic(r, r.p("id"))));
        route("GET", "/api/emrhdw/{recordNo}", true, r -> emr(need("clinics", "id", r.p("recordNo").replaceFirst("^MR", ""), "没有该病历")));
        route("GET", "/api/emrlist/{id}", true, r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : list("clinics")) {
                if (!r.p("id").equals(s(c, "patientId")) || o(c, "medicalRecord") == null) continue;
                JsonObject e = o(emr(c), "patient");
                e.addProperty("recordNo", "MR" + s(c, "id"));
                e.addProperty("inOutSign", "门诊");
                e.addProperty("applyTime", s(e, "treatTime")); // the search row's date
                e.addProperty("weekDay", UtilityApi.weekDay(s(c, "reservationDate")));
                e.addProperty("reportName", s(o(c, "medicalRecord"), "preliminaryDiagnosis"));
                if (inRange(s(c, "reservationDate"), r.q("start_date"), r.q("end_date"))
                        && (contains(s(e, "deptName"), r.q("keyword")) || contains(s(e, "doctorName"), r.q("keyword")) || contains(s(e, "reportName"), r.q("keyword"))))
                    l.add(e);
            }
            l.sort(Comparator.comparing((JsonObject e) -> s(e, "treatTime")).reversed());
            return grouped(l, "treatTime", "list", r.qi("page", 1), r.qi("limit", 10));
        });
        route("GET", "/api/reports", true, r -> {
            List<JsonObject> l = where("reports", x -> String.valueOf(s(x, "patientId")).equals(r.q("patient_id"))
                    && (contains(s(x, "reportName"), r.q("keyword")) || contains(s(x, "reportDeptName"), r.q("keyword"))));
            l.sort(Comparator.comparing((JsonObject e) -> s(e, "applyTime")).reversed());
            l.replaceAll(x -> { JsonObject y = x.deepCopy(); if (empty(s(y, "weekDay"))) y.addProperty("weekDay", UtilityApi.weekDay(s(y, "applyTime"))); return y; });
            return grouped(l, "applyTime", "reportsList", r.qi("page", 1), r.qi("limit", 10));
        });
        route("GET", "/api/reports/exam/detail", true, r -> report(r, "exam"));
        route("GET", "/api/reports/lis/detail", true, r -> report(r, "lis"));
        // a report's original file (its originalFileUrl): CODE.pdf or CODE.png, written from the report
        route("GET", "/standin/reports/{file}", false, r -> {
            JsonObject x = find("reports", "reportCode", r.p("file").replaceFirst("\\.(pdf|png)$", ""));
            if (x == null) return new Raw(404, "text/plain", new byte[0]);
            List<String> lines = new ArrayList<>(Arrays.asList(s(x, "title"), s(x, "reportName") + "  " + s(find("patients", "id", s(x, "patientId")), "name"),
                    "申请：" + s(x, "applyTime") + "  " + s(x, "applyDoctor") + "  " + s(x, "applyDept"), ""));
            if (x.has("items")) for (JsonElement e : x.getAsJsonArray("items")) {
                JsonObject it = e.getAsJsonObject();
                lines.add(s(it, "itemName") + "  " + s(it, "result") + " " + s(it, "unit") + "  (" + s(it, "nrValue") + ") " + s(it, "checkSign"));
            }
            for (String k : new String[]{"examMethod", "examFinding", "diagnosticOpinion"}) if (!empty(s(x, k))) lines.add(s(x, k));
            if (!empty(s(x, "reportDoctor"))) lines.add("报告：" + s(x, "reportDoctor") + "  " + s(x, "reportTime"));
            return r.p("file").endsWith(".png") ? new Raw(200, "image/png", png(lines)) : new Raw(200, "application/pdf", pdf(lines));
        });
    }

    // ---------------------------------------------------------------- lookups

    static List<JsonObject> mine(Req r) {
        return where("clinics", c -> i(c, "doctorId", 0) == r.accountId());
    }

    /** A clinic of the logged-in doctor by its (reservation) id. */
    static JsonObject clinic(Req r, String id) {
        JsonObject c = find("clinics", "id", id);
        if (c == null || i(c, "doctorId", 0) != r.accountId()) throw new ApiError("没有该就诊记录");
        return c;
    }

    static JsonObject patient(JsonObject c) { return find("patients", "id", s(c, "patientId")); }

    static JsonObject doctor(JsonObject c) { return find("accounts", "id", s(c, "doctorId")); }

    static JsonObject shiftType(JsonObject c) { return find("shiftTypes", "id", s(c, "shiftTypeId")); }

    static List<JsonObject> sameDay(JsonObject c) {
        List<JsonObject> l = where("clinics", x -> s(x, "doctorId").equals(s(c, "doctorId")) && String.valueOf(s(x, "reservationDate")).equals(s(c, "reservationDate"))
                && String.valueOf(s(x, "imType")).equals(s(c, "imType")));
        l.sort(Comparator.comparingInt(x -> i(x, "sortNo", 0)));
        return l;
    }

    static void setStatus(JsonObject c, String status) {
        c.addProperty("status", status);
        if ("7".equals(status) && empty(s(c, "startTime"))) c.addProperty("startTime", now());
        if (DONE.contains(status)) c.addProperty("endTime", now());
    }

    /** Video: while waiting; image-text: until the doctor's first reply. */
    static boolean rejectable(JsonObject c) {
        return bool(c, "canReject") && !DONE.contains(s(c, "status")) && (imgtextNew(c) || (!"imgtext".equals(s(c, "imType")) && WAITING.contains(s(c, "status"))));
    }

    /** An image-text consult being seen that the doctor has not answered yet counts as waiting. */
    static boolean imgtextNew(JsonObject c) {
        return "imgtext".equals(s(c, "imType")) && RUNNING.contains(s(c, "status")) && !bool(c, "isReplied");
    }

    static boolean inRange(String date, String start, String end) {
        String d = date == null ? "" : date;
        return (empty(start) || d.compareTo(start.substring(0, Math.min(10, start.length()))) >= 0)
                && (empty(end) || d.substring(0, Math.min(10, d.length())).compareTo(end.substring(0, Math.min(10, end.length()))) <= 0);
    }

    // ---------------------------------------------------------------- queue and actions

    /** type 0 all, 1 waiting (with unanswered image-text), 2 being seen, 3 finished (refused and cancelled too);
     *  type 1 of one consult type (im_type, the room's queue): today's queue of that type, waiting, being seen and finished. */
    static Object queue(Req r) {
        String type = String.valueOf(r.q("type"));
        List<String> want = "1".equals(type) ? WAITING : "2".equals(type) ? RUNNING : "3".equals(type) ? DONE : null;
        boolean room = want == WAITING && !empty(r.q("im_type"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : mine(r)) {
            JsonObject p = patient(c);
            boolean typeOk = room ? today().equals(s(c, "reservationDate")) && (!DONE.contains(s(c, "status")) || "5".equals(s(c, "status")))
                    : want == null || (want == WAITING ? WAITING.contains(s(c, "status")) || imgtextNew(c)
                    : want == RUNNING ? RUNNING.contains(s(c, "status")) && !imgtextNew(c) : want.contains(s(c, "status")));
            if (typeOk && (empty(r.q("im_type")) || r.q("im_type").equals(s(c, "imType")))
                    && inRange(s(c, "reservationDate"), r.q("start_time"), r.q("end_time"))
                    && (contains(s(p, "name"), r.q("keyword")) || contains(s(p, "phoneNumber"), r.q("keyword")) || contains(s(p, "cardNo"), r.q("keyword"))
                    || contains(s(p, "idNo"), r.q("keyword")) || contains(s(c, "queueNo"), r.q("keyword"))))
                l.add(c);
        }
        Comparator<JsonObject> byDay = Comparator.comparing((JsonObject c) -> s(c, "reservationDate"));
        if (want == DONE || want == null) l.sort(byDay.reversed().thenComparing(c -> s(c, "reservationTime"), Comparator.reverseOrder()));
        else l.sort(byDay.thenComparingInt(c -> i(c, "sortNo", 0)));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : l) rows.add(row(c));
        return page(rows, r.qi("page", 1), r.qi("limit", 10));
    }

    /** 2 call, 3 finish, 4 passed number, 5 hang up video, 6 notify the patient. */
    static Object action(JsonObject c, int action) {
        String st = s(c, "status");
        switch (action) {
            case 2:
                if (!Arrays.asList("3", "4", "6", "7").contains(st)) throw new ApiError("当前状态不能呼叫");
                if (!"7".equals(st)) setStatus(c, "4");
                c.addProperty("callTime", now().substring(11, 16));
                ChatApi.notifyPatient(c, "医生正在呼叫您，请进入诊室");
                return "呼叫成功";
            case 3:
                if (!RUNNING.contains(st) && !"4".equals(st)) throw new ApiError("当前状态不能结束看诊");
                setStatus(c, "5");
                ChatApi.action(c, "FinishClinic", null);
                return "看诊结束";
            case 4:
                if (!"4".equals(st) && !"3".equals(st)) throw new ApiError("当前状态不能过号");
                setStatus(c, "6");
                return "已过号";
            case 5:
                if (!RUNNING.contains(st)) throw new ApiError("当前没有进行中的视频");
                c.addProperty("videoEnded", now());
                c.addProperty("patientInRoom", false); // the patient's video is hung up
                return "已挂断";
            case 6:
                ChatApi.notifyPatient(c, "请您按时就诊");
                return "已通知";
            default:
                throw new ApiError("不支持的操作");
        }
    }

    // ---------------------------------------------------------------- shapes

    /** DoctorPatientInfo */
    static JsonObject row(JsonObject c) {
        JsonObject p = patient(c);
        JsonObject last = ChatApi.last(c);
        JsonObject msg = last == null ? null : obj("msgId", s(last, "msgId"), "msgtype", i(last, "type", 0) + 1, "content", s(last, "data"),
                "from", s(last, "from"), "to", s(last, "to"), "sendTime", s(last, "sendTime"), "reservationId", s(c, "id"));
        return obj("reservationId", i(c, "id", 0), "name", s(p, "name"), "sex", s(p, "sex"), "age", s(p, "age"), "specialTag", s(c, "specialTag"),
                "cardNo", s(p, "cardNo"), "idNo", s(p, "idNo"), "phoneNumber", s(p, "phoneNumber"), "reservationDate", s(c, "reservationDate"),
                "reservationTime", s(c, "reservationTime"), "status", s(c, "status"), "appealStatus", i(c, "appealStatus", -1), "queueNo", s(c, "queueNo"),
                "sortNo", s(c, "sortNo"), "callTime", s(c, "callTime"), "typeName", s(c, "typeName"), "typeId", s(c, "typeId"), "imType", s(c, "imType"),
                "isGroup", false, "isReplied", bool(c, "isReplied"), "canReject", rejectable(c),
                "unreadNumber", ChatApi.unread(c), "avatarUrl", s(p, "avatar"), "hasNewNotice", false, "msgInfo", msg);
    }

    /** GetRoomInfoRespInfo */
    static JsonObject room(JsonObject c) {
        JsonObject p = patient(c), d = doctor(c), dp = o(d, "profile"), st = shiftType(c);
        String status = s(c, "status");
        long remain = 0;
        if (!DONE.contains(status)) {
            remain = i(st, "durationMinutes", 30) * 60L;
            if (!empty(s(c, "startTime"))) {
                try {
                    long start = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s(c, "startTime")).getTime();
                    remain = Math.max(0, remain - (System.currentTimeMillis() - start) / 1000);
                } catch (Exception ignored) {
                }
            }
        }
        JsonArray members = new JsonArray();
        members.add(obj("id", s(d, "imId"), "doctor_id", i(d, "id", 0), "name", s(dp, "name"), "avatar", s(dp, "avatarUrl"), "userId", i(d, "id", 0), "userType", "d"));
        members.add(obj("id", s(p, "imId"), "patient_id", i(p, "id", 0), "name", s(p, "name"), "avatar", s(p, "avatar"), "userId", i(p, "id", 0), "userType", "p"));
        return obj("im_type", s(c, "imType"), "video_channel", "room_" + s(c, "id"), "doctor", s(d, "imId"), "doctor_id", i(d, "id", 0),
                "doctor_name", s(dp, "name"), "doctor_avatar", s(dp, "avatarUrl"), "patient_id", i(p, "id", 0), "patient", s(p, "imId"),
                "patient_name", s(p, "name"), "patient_avatar", s(p, "avatar"), "reservationId", s(c, "id"), "queueNo", s(c, "queueNo"),
                "isOnlyRead", DONE.contains(status), "start_time", s(c, "startTime"), "remain_seconds", remain, "status", status,
                "isGroup", false, "groupMembers", members);
    }

    /** PatientInfo (the fields of both modules' beans) */
    static JsonObject patientInfo(JsonObject c) {
        JsonObject p = patient(c).deepCopy();
        p.addProperty("reservationId", i(c, "id", 0));
        p.addProperty("phone", s(p, "phoneNumber"));
        p.addProperty("reservationDate", s(c, "reservationDate"));
        p.addProperty("reservationTime", s(c, "reservationTime"));
        p.addProperty("statusFlag", i(c, "status", 0));
        p.addProperty("queueNo", s(c, "queueNo"));
        p.addProperty("sortNo", s(c, "sortNo"));
        p.addProperty("callTime", s(c, "callTime"));
        p.addProperty("specialTag", s(c, "specialTag"));
        if (empty(s(p, "description"))) p.addProperty("description", s(c, "consultDiseases")); // the illness told with this consultation
        p.remove("imId");
        return p;
    }

    /** ReservationInfo (the fields of both modules' beans) */
    static JsonObject reservation(JsonObject c) {
        JsonObject d = doctor(c), dp = o(d, "profile");
        String date = s(c, "reservationDate");
        String week = "";
        try {
            java.util.Calendar cal = java.util.Calendar.getInstance();
            cal.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd").parse(date));
            week = "周" + "日一二三四五六".charAt(cal.get(java.util.Calendar.DAY_OF_WEEK) - 1);
        } catch (Exception ignored) {
        }
        String time = String.valueOf(s(c, "reservationTime"));
        return obj("id", i(c, "id", 0), "deptName", s(dp, "deptName"), "doctorName", s(dp, "name"), "avatarUrl", s(dp, "avatarUrl"),
                "doctorJobTitle", s(dp, "jobTitle"), "clinicDate", date, "weekDay", week, "amPm", time.compareTo("12:00") < 0 ? "上午" : "下午",
                "queueNo", s(c, "queueNo"), "shiftType", shiftType(c), "totalFee", d(c, "totalFee"), "statusFlag", i(c, "status", 0),
                "createTime", s(c, "createTime"), "typeId", s(c, "typeId"), "typeName", s(c, "typeName"), "imType", s(c, "imType"),
                "isReplied", bool(c, "isReplied"), "canReject", rejectable(c), "appealStatus", i(c, "appealStatus", -1),
                "consultDiseases", s(c, "consultDiseases"), "clinicTime", date + " " + time, "patientName", s(patient(c), "name"),
                "status", s(c, "status"), "roomInfo", room(c));
    }

    /** ShowMedicalRecordRespInfo */
    static JsonObject record(JsonObject c) {
        JsonObject mr = o(c, "medicalRecord");
        return obj("patient", patientInfo(c), "reservation", reservation(c), "medicalRecord", mr == null ? obj("id", 0, "reservationId", i(c, "id", 0)) : mr,
                "reject", o(c, "reject"));
    }

    /** GetEmrDetailRespInfo (also the prescription detail) */
    static JsonObject emr(JsonObject c) {
        JsonObject p = patient(c), dp = o(doctor(c), "profile"), mr = o(c, "medicalRecord");
        if (mr == null) mr = new JsonObject();
        JsonObject head = obj("name", s(p, "name"), "sex", s(p, "sex"), "pid", s(p, "id"), "ageDesc", s(p, "age") + "岁", "doctorId", s(c, "doctorId"),
                "doctorName", s(dp, "name"), "deptCode", s(dp, "deptId"), "deptName", s(dp, "deptName"),
                "treatTime", s(c, "reservationDate") + " " + String.valueOf(s(c, "reservationTime")).replaceAll("-.*", ""));
        JsonObject rec = obj("chiefComplaint", s(mr, "subjective"), "medicalHistory", s(mr, "currentHistory"), "pastHistory", s(mr, "pastHistory"),
                "auxiliaryExamination", s(mr, "checkExamination"), "bodyCheck", s(mr, "physicalExamination"), "treament", empty(s(mr, "treamentAdvice")) ? s(mr, "preliminaryDiagnosis") : s(mr, "treamentAdvice"),
                "advice", s(mr, "advice"), "checkResult", s(mr, "preliminaryDiagnosis"));
        JsonArray diagnosis = new JsonArray();
        JsonElement diags = mr.get("diags");
        if (diags != null && diags.isJsonArray()) for (JsonElement e : diags.getAsJsonArray())
            diagnosis.add(obj("ordinal", String.valueOf(diagnosis.size() + 1), "diagDesc", s(e.getAsJsonObject(), "diagName"), "supDiagFlag", diagnosis.size() == 0 ? 1 : 0));
        else if (!empty(s(mr, "preliminaryDiagnosis"))) diagnosis.add(obj("ordinal", "1", "diagDesc", s(mr, "preliminaryDiagnosis"), "supDiagFlag", 1));
        JsonArray orders = new JsonArray();
        for (JsonObject b : where("bills", b -> s(b, "reservationId").equals(s(c, "id")))) {
            JsonArray items = new JsonArray();
            for (JsonElement e : b.getAsJsonArray("orders")) {
                JsonObject x = e.getAsJsonObject();
                items.add(obj("orderCode", s(x, "code"), "orderContent", s(x, "name"), "drugName", s(x, "name"), "drugSpec", s(x, "spec"),
                        "firm", s(x, "manufacture"), "dose", s(x, "dosage"), "doseUnit", s(x, "dosageUnit"), "route", s(x, "route"),
                        "total", s(x, "quantity"), "totalUnit", s(x, "packUnit"), "frequency", s(x, "frequency"), "frequencyCode", s(x, "frequencyCode"),
                        "drugStore", s(x, "drugStore")));
            }
            orders.add(obj("orderType", String.valueOf(s(b, "orderType")).toUpperCase(), "remark", s(b, "remark"), "orders", items)); // the EMR's codes: XY, JC, JY...
        }
        return obj("patient", head, "record", rec, "diagnosis", diagnosis, "orders", orders, "remark", s(mr, "advice"));
    }

    static Object report(Req r, String type) {
        JsonObject x = find("reports", "reportCode", r.q("report_code"));
        if (x == null || !type.equals(s(x, "reportType")) || (r.q("patient_id") != null && !r.q("patient_id").equals(s(x, "patientId"))))
            throw new ApiError("没有该报告");
        JsonObject out = x.deepCopy();
        out.addProperty("name", s(find("patients", "id", s(x, "patientId")), "name"));
        if (empty(s(out, "title"))) out.addProperty("title", s(x, "reportName"));
        if (String.valueOf(s(x, "originalFileUrl")).startsWith("/")) out.addProperty("originalFileUrl", base() + s(x, "originalFileUrl"));
        return out;
    }

    /** Pages the records, then groups them by year and by month-day (GetCheckReportListRespInfo). */
    static JsonObject grouped(List<JsonObject> l, String dateKey, String listKey, int page, int limit) {
        JsonObject pg = page(l, page, limit);
        Map<String, Map<String, JsonArray>> years = new LinkedHashMap<>();
        for (JsonElement e : pg.getAsJsonArray("items")) {
            String date = String.valueOf(s(e.getAsJsonObject(), dateKey));
            String y = date.length() >= 4 ? date.substring(0, 4) : date, md = date.length() >= 10 ? date.substring(5, 10) : date;
            years.computeIfAbsent(y, k -> new LinkedHashMap<>()).computeIfAbsent(md, k -> new JsonArray()).add(e);
        }
        JsonArray items = new JsonArray();
        for (Map.Entry<String, Map<String, JsonArray>> y : years.entrySet()) {
            JsonArray mds = new JsonArray();
            for (Map.Entry<String, JsonArray> md : y.getValue().entrySet())
                mds.add(obj("monthDay", md.getKey(), "description", md.getValue().size() + "条", listKey, md.getValue()));
            items.add(obj("year", y.getKey(), "description", y.getKey() + "年", "isDisplay", true, "monthDay", mds));
        }
        pg.add("items", items);
        return pg;
    }

    static byte[] png(List<String> lines) throws Exception {
        System.setProperty("java.awt.headless", "true");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(640, 40 + lines.size() * 26, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(java.awt.Color.BLACK);
        for (int k = 0; k < lines.size(); k++) if (!String.valueOf(lines.get(k)).isEmpty()) g.drawString(text(String.valueOf(lines.get(k))).getIterator(), 20, 34 + k * 26);
        g.dispose();
        java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", bo);
        return bo.toByteArray();
    }

    static java.awt.Font chinese;

    /** A line in the plain sans-serif font, what that font lacks (Chinese) in {@link #chinese()}. */
    static java.text.AttributedString text(String line) throws Exception {
        java.awt.Font base = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 18);
        java.text.AttributedString a = new java.text.AttributedString(line);
        a.addAttribute(java.awt.font.TextAttribute.FONT, base);
        for (int i = 0; i < line.length(); i++) if (!base.canDisplay(line.charAt(i))) a.addAttribute(java.awt.font.TextAttribute.FONT, chinese(), i, i + 1);
        return a;
    }

    /** A font with Chinese: the machine's, else the fallback font of the Android runtime on the class path. */
    static synchronized java.awt.Font chinese() throws Exception {
        if (chinese != null) return chinese;
        for (java.awt.Font f : java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts())
            if (f.canDisplayUpTo("检验报告") < 0) return chinese = f.deriveFont(18f);
        try (java.io.InputStream in = ClinicApi.class.getClassLoader().getResourceAsStream("fonts/DroidSansFallback.ttf")) {
            return chinese = in == null ? new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 18)
                    : java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in).deriveFont(18f);
        }
    }

    /** A plain PDF of text lines (A4, 40 lines a page), Chinese through the standard STSong-Light font with the UCS-2 CMap. */
    static byte[] pdf(List<String> lines) {
        List<String> objs = new ArrayList<>();
        int pages = Math.max(1, (lines.size() + 39) / 40);
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages; p++) kids.append(6 + 2 * p).append(" 0 R ");
        objs.add("<</Type/Catalog/Pages 2 0 R>>");
        objs.add("<</Type/Pages/Kids[" + kids + "]/Count " + pages + ">>");
        objs.add("<</Type/Font/Subtype/Type0/BaseFont/STSong-Light/Encoding/UniGB-UCS2-H/DescendantFonts[4 0 R]>>");
        objs.add("<</Type/Font/Subtype/CIDFontType0/BaseFont/STSong-Light/CIDSystemInfo<</Registry(Adobe)/Ordering(GB1)/Supplement 2>>/FontDescriptor 5 0 R>>");
        objs.add("<</Type/FontDescriptor/FontName/STSong-Light/Flags 6/FontBBox[-25 -254 1000 880]/ItalicAngle 0/Ascent 880/Descent -120/CapHeight 880/StemV 93>>");
        for (int p = 0; p < pages; p++) {
            StringBuilder c = new StringBuilder("BT\n");
            for (int k = p * 40; k < Math.min(lines.size(), p * 40 + 40); k++) {
                StringBuilder hex = new StringBuilder();
                for (char ch : String.valueOf(lines.get(k)).toCharArray()) hex.append(String.format("%04X", (int) ch));
                c.append(k == 0 ? "/F1 16 Tf" : "/F1 11 Tf").append(" 1 0 0 1 50 ").append(790 - (k - p * 40) * 18).append(" Tm <").append(hex).append("> Tj\n");
            }
            c.append("ET\n");
            objs.add("<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Resources<</Font<</F1 3 0 R>>>>/Contents " + (7 + 2 * p) + " 0 R>>");
            objs.add("<</Length " + c.length() + ">>\nstream\n" + c + "endstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objs.size() + 1) + "\n0000000000 65535 f \n");
        for (int k = 0; k < objs.size(); k++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(k + 1).append(" 0 obj\n").append(objs.get(k)).append("\nendobj\n");
        }
        int at = out.length();
        out.append(xref).append("trailer\n<</Size ").append(objs.size() + 1).append("/Root 1 0 R>>\nstartxref\n").append(at).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
