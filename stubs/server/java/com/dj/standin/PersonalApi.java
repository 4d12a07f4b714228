// Stand-in for the hospital's backend: the personal centre (consult switches, user settings,
// appraisals, QR codes, web page links, face certification) and the doctor directory.
package com.dj.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

import static com.dj.standin.StandInServer.*;

class PersonalApi {

    static void register() {
        route("GET", "/api/shift/setting", true, r -> setting(r.account, "doctorSetting"));
        route("POST", "/api/shift/setting", true, r -> {
            JsonObject st = setting(r.account, "doctorSetting");
            for (String k : new String[]{"imgtext", "video", "fast"}) if (!empty(r.b(k))) st.addProperty(k, r.b(k));
            JsonObject p = o(r.account, "profile");
            p.addProperty("isImageText", "1".equals(s(st, "imgtext")));
            p.addProperty("isVideo", "1".equals(s(st, "video")));
            return "设置成功";
        });
        route("GET", "/api/profile/settings", true, r -> setting(r.account, "userSettings"));
        route("POST", "/api/profile/settings", true, r -> {
            JsonObject st = setting(r.account, "userSettings");
            if (r.b("clinicTips") != null) st.addProperty("clinicTips", r.b("clinicTips"));
            return st;
        });
        route("GET", "/api/survey", true, r -> {
            List<JsonObject> l = where("appraisals", a -> i(a, "doctorId", 0) == r.accountId());
            l.sort(Comparator.comparing((JsonObject a) -> s(a, "creationTime")).reversed());
            return page(l, r.qi("page", 1), r.qi("limit", 10));
        });
        route("GET", "/api/doctor/profile/wxacode", true, r -> {
            String id = s(r.account, "id");
            return obj("wxacode", qr("wxapp://doctor?id=" + id), "qrcode", qr(base() + "/standin/page/doctor?id=" + id));
        });
        route("GET", "/api/admin/statement/url", true, r -> base() + "/standin/page/statement?doctor=" + s(r.account, "id"));
        route("POST", "/api/feedback/url", true, r -> base() + "/standin/page/feedback?doctor=" + s(r.account, "id")
                + "&appVersion=" + enc(r.b("appVersion")) + "&os=" + enc(r.b("os")));
        route("GET", "/api/help/{inOutSign}", true, r -> base() + "/standin/page/help_" + enc(r.p("inOutSign")));
        route("GET", "/api/invite", true, r -> base() + "/standin/page/invite?type=" + enc(r.q("invite_type")) + "&user=" + enc(r.q("user_id")));
        // face certification: the URL given out stands for the certifying page; opening it passes
        route("POST", "/api/face/certify", true, r -> {
            // the logged-in doctor's own name and ID number unless others are given
            String name = empty(r.b("certName")) ? s(o(r.account, "profile"), "name") : r.b("certName"), no = empty(r.b("certNo")) ? s(r.account, "idNo") : r.b("certNo");
            if (empty(name) || empty(no)) throw new ApiError("请输入姓名和身份证号");
            String id = uuid();
            arr("faceCertifies").add(obj("certifyId", id, "accountId", r.accountId(), "certName", name, "certNo", no, "passed", false));
            return obj("certifyId", id, "certifyUrl", base() + "/standin/face/pass?certifyId=" + id);
        });
        route("GET", "/standin/face/pass", false, r -> {
            JsonObject f = need("faceCertifies", "certifyId", r.q("certifyId"), "没有该认证");
            f.addProperty("passed", true);
            return new Raw(200, "text/html; charset=utf-8", "<html><body>认证完成</body></html>".getBytes(StandardCharsets.UTF_8));
        });
        route("GET", "/api/face/certify", true, r -> {
            JsonObject f = find("faceCertifies", "certifyId", r.q("certifyId"));
            if (f == null || i(f, "accountId", 0) != r.accountId()) throw new ApiError("没有该认证");
            if (!bool(f, "passed")) throw new ApiError("人脸认证未完成");
            r.account.addProperty("isCertified", true);
            return "认证成功";
        });
        route("POST", "/api/collection/doctor", true, r -> {
            JsonArray focus = r.account.has("focus") ? r.account.getAsJsonArray("focus") : new JsonArray();
            r.account.add("focus", focus);
            JsonElement id = GSON.toJsonTree(String.valueOf(r.b("doctorId")));
            focus.remove(id);
            if ("1".equals(r.b("collectionFlag"))) focus.add(id);
            return r.body;
        });
        route("GET", "/api/collection/doctor", true, r -> {
            JsonArray focus = r.account.has("focus") ? r.account.getAsJsonArray("focus") : new JsonArray();
            List<JsonObject> l = where("accounts", a -> focus.contains(GSON.toJsonTree(s(a, "id"))));
            return page(doctors(r, l), r.qi("page", 1), r.qi("limit", 10));
        });
        route("GET", "/api/doctor", true, r -> {
            List<JsonObject> l = where("accounts", a -> {
                JsonObject p = o(a, "profile");
                return (empty(r.q("doctor_id")) || r.q("doctor_id").equals(s(a, "id"))) && (empty(r.q("dept_id")) || r.q("dept_id").equals(s(p, "deptId")))
                        && (contains(s(p, "name"), r.q("keyword")) || contains(s(p, "deptName"), r.q("keyword")))
                        && contains(s(p, "goodAt"), r.q("disease_keyword"))
                        && (empty(r.q("im_type")) || ("imgtext".equals(r.q("im_type")) ? bool(p, "isImageText") : !"video".equals(r.q("im_type")) || bool(p, "isVideo")));
            });
            return page(doctors(r, l), r.qi("page", 1), r.qi("limit", 10));
        });
    }

    static JsonObject setting(JsonObject account, String key) {
        JsonObject st = o(account, key);
        if (st == null) account.add(key, st = new JsonObject());
        return st;
    }

    /** DoctorInfo rows: the profile, the shifts and how often the doctor was seen. */
    static List<JsonObject> doctors(Req r, List<JsonObject> accounts) {
        JsonArray focus = r.account.has("focus") ? r.account.getAsJsonArray("focus") : new JsonArray();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : accounts) {
            JsonObject d = o(a, "profile").deepCopy();
            d.addProperty("collectionFlag", focus.contains(GSON.toJsonTree(s(a, "id"))) ? "1" : "0"); // as the app sends and reads it
            d.addProperty("clinicNums", where("clinics", c -> s(c, "doctorId").equals(s(a, "id")) && "5".equals(s(c, "status"))).size());
            // the shifts to come of the consult types the doctor has open (of the type asked for, if any)
            JsonArray shifts = new JsonArray();
            for (JsonObject sh : where("consultShifts", x -> s(x, "doctorId").equals(s(a, "id")) && s(x, "shiftDate").compareTo(today()) >= 0)) {
                JsonObject t = find("shiftTypes", "id", s(sh, "shiftTypeId")), x = sh.deepCopy();
                String im = s(t, "imType");
                if (!bool(d, "imgtext".equals(im) ? "isImageText" : "isVideo") || !empty(r.q("im_type")) && !r.q("im_type").equals(im)) continue;
                x.add("shiftType", t);
                x.addProperty("weekDay", "星期" + "一二三四五六日".charAt(java.time.LocalDate.parse(s(sh, "shiftDate")).getDayOfWeek().getValue() - 1));
                shifts.add(x);
            }
            d.add("shiftList", shifts);
            d.remove("idCard");
            d.remove("license");
            d.remove("qualification");
            out.add(d);
        }
        return out;
    }

    static String enc(String s) {
        try { return s == null ? "" : URLEncoder.encode(s, "UTF-8"); } catch (Exception e) { return ""; }
    }

    /** A QR code of the text as a base64 PNG. */
    static String qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(bo.toByteArray());
    }
}
