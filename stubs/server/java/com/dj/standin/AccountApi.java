// Stand-in for the hospital's backend: login and account, settings, metadata, tips, app version,
// the maintenance notice file, uploads, web pages and the IM relay.
package com.dj.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static com.dj.standin.StandInServer.*;

class AccountApi {
    static final SecureRandom RND = new SecureRandom();
    static final String CODE_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    static void register() {
        route("GET", "/api/common/verify_code", false, r -> verifyCode());
        route("POST", "/api/common/sms", false, AccountApi::sms);
        route("POST", "/api/doctor/account/login", false, AccountApi::login);
        route("GET", "/api/doctor/account/refresh/{refresh_token}", false, r -> {
            Integer id = refreshTokens.remove(r.p("refresh_token"));
            if (id == null) throw new ApiError("刷新令牌无效，请重新登录");
            sessions.values().removeIf(s -> r.p("refresh_token").equals(s.refresh));
            return session(find("accounts", "id", String.valueOf(id)));
        });
        route("POST", "/api/account/register", false, AccountApi::registerAccount);
        route("GET", "/api/setting/pwd", false, r -> db.get("pwdPattern"));
        route("POST", "/api/doctor/account/retrieve", false, r -> {
            JsonObject a = need("accounts", "phoneNumber", r.b("phoneNumber"), "该手机号未注册");
            if (!empty(r.b("username")) && !matchesName(a, r.b("username"))) throw new ApiError("用户名与手机号不匹配");
            checkPattern(r.b("newPassword"));
            checkSms(r.b("phoneNumber"), r.b("smsCode"));
            a.addProperty("pwdMd5", md5(r.b("newPassword")));
            return "密码已重置";
        });
        route("POST", "/api/doctor/account/changepwd", true, r -> {
            // the app sends both passwords as MD5 hex
            if (!String.valueOf(r.b("currentPassword")).equalsIgnoreCase(s(r.account, "pwdMd5"))) throw new ApiError("原密码错误");
            if (empty(r.b("newPassword"))) throw new ApiError("请输入新密码");
            r.account.addProperty("pwdMd5", r.b("newPassword").toLowerCase());
            return "密码修改成功";
        });
        route("POST", "/api/doctor/account/phoneno", true, r -> {
            String phone = r.b("phoneNumber");
            checkSms(phone, r.b("sms_code"));
            JsonObject other = find("accounts", "phoneNumber", phone);
            if (other != null && other != r.account) throw new ApiError("该手机号已被其他账号使用");
            r.account.addProperty("phoneNumber", phone);
            if (!empty(r.b("prefix"))) r.account.addProperty("prefix", r.b("prefix"));
            JsonObject p = o(r.account, "profile");
            p.addProperty("phoneNumber", phone);
            p.addProperty("isPhoneNumberConfirmed", true);
            return "手机号已更新";
        });
        route("POST", "/api/doctor/account/logout", true, r -> {
            refreshTokens.remove(sessions.remove(r.token).refresh);
            return "已退出";
        });
        route("POST", "/api/doctor/jpush/refresh", true, r -> {
            r.account.addProperty("jpushId", r.b("jpushId"));
            return "ok";
        });
        route("POST", "/api/doctor/im/refresh", true, r -> {
            r.account.addProperty("imToken", uuid());
            return obj("imToken", s(r.account, "imToken"), "imId", s(r.account, "imId"), "name", s(o(db, "hospital"), "name"));
        });
        route("GET", "/api/doctor/profile", true, r -> o(r.account, "profile"));
        route("PUT", "/api/doctor/profile", true, AccountApi::editProfile);
        route("POST", "/api/doctor/account/edit", true, AccountApi::editProfile);
        route("GET", "/api/profile/user", true, r -> userInfo(r.account));
        route("GET", "/api/tips", false, r -> {
            JsonObject t = o(o(db, "tips"), r.q("type"));
            if (t == null) throw new ApiError("没有该提示内容");
            return obj("title", s(t, "title"), "tips", base() + "/standin/page/" + r.q("type"));
        });
        route("GET", "/api/metadata/multi/{ids}", false, r -> {
            JsonArray out = new JsonArray();
            for (String id : r.p("ids").split(",")) {
                JsonObject m = o(o(db, "metadata"), id.trim());
                if (m != null) out.add(obj("typeId", id.trim(), "typeName", s(m, "typeName"), "metadatas", m.get("items")));
            }
            return out;
        });
        route("GET", "/api/metadata/{id}", true, r -> {
            JsonObject m = o(o(db, "metadata"), r.p("id"));
            return m == null ? new JsonArray() : m.get("items");
        });
        route("GET", "/api/setting", false, r -> db.get("settings"));
        route("GET", "/api/app/update", false, r -> {
            JsonObject v = o(db, "appVersion").deepCopy();
            // a download path on this server becomes a full address
            if (String.valueOf(s(v, "downloadUrl")).startsWith("/")) v.addProperty("downloadUrl", base() + s(v, "downloadUrl"));
            return v;
        });
        route("GET", "/zsfy/maitaining.json", false, r -> {
            JsonElement m = db.get("maintenance");
            // no file while no maintenance is announced
            if (m == null || m.isJsonNull()) return new Raw(404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            return new Raw(200, "application/json; charset=utf-8", GSON.toJson(m).getBytes(StandardCharsets.UTF_8));
        });
        route("POST", "/api/common/upload", true, AccountApi::upload);
        // Logan log upload (the Logan stand-in posts the day's log file)
        route("POST", "/api/logan/native", false, r -> {
            String name = "logan_" + String.valueOf(r.header.get("fileDate")).replaceAll("[^\\w-]", "") + "_" + uuid().substring(0, 6) + ".log";
            files.put(name, r.raw);
            log("log upload " + name + " (" + r.raw.length + " bytes, device " + r.header.get("deviceId") + ")");
            return base() + "/standin/files/" + name;
        });
        route("GET", "/standin/files/{name}", false, r -> {
            byte[] f = files.get(r.p("name"));
            if (f == null) return new Raw(404, "text/plain", new byte[0]);
            String n = r.p("name").toLowerCase();
            return new Raw(200, n.endsWith(".png") ? "image/png" : n.matches(".*\\.jpe?g") ? "image/jpeg" : n.endsWith(".pdf") ? "application/pdf" : "application/octet-stream", f);
        });
        route("GET", "/standin/page/{key}", false, r -> {
            JsonObject p = o(o(db, "pages"), r.p("key"));
            JsonObject t = o(o(db, "tips"), r.p("key"));
            if (p == null && t != null) p = t;
            if (p == null) p = obj("title", r.p("key"), "body", "");
            String html = "<html><head><meta charset=\"utf-8\"><title>" + s(p, "title") + "</title></head><body><h3>" + s(p, "title") + "</h3>" + s(p, "body")
                    + (r.query.isEmpty() ? "" : "<p>" + r.query + "</p>") + "</body></html>";
            return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        // the IM relay: a message for a user (or group) waits until that user pulls it
        route("POST", "/standin/im/send", false, r -> {
            String to = r.b("to");
            if (empty(to)) throw new ApiError("to is required");
            JsonObject m = r.body.deepCopy();
            if (!m.has("msgId")) m.addProperty("msgId", uuid());
            if (!m.has("time")) m.addProperty("time", System.currentTimeMillis() / 1000);
            imQueues.computeIfAbsent(to, k -> new ArrayList<>()).add(m);
            if (!empty(s(m, "reservationId")) && !empty(s(m, "text"))) ChatApi.record(m);
            return s(m, "msgId");
        });
        route("GET", "/standin/im/pull", false, r -> {
            // a client's login (login=1) takes the user over: an earlier client of the user is then kicked out (401)
            String user = String.valueOf(r.q("user")), client = r.q("client");
            if (client != null && "1".equals(r.q("login"))) imClients.put(user, client);
            else if (client != null && imClients.containsKey(user) && !client.equals(imClients.get(user)))
                return new Raw(401, "application/json; charset=utf-8", GSON.toJson(error("该账号已在其他设备登录", true)).getBytes(StandardCharsets.UTF_8));
            List<JsonObject> l = imQueues.remove(user);
            return l == null ? new JsonArray() : toArray(l);
        });
    }

    // ---------------------------------------------------------------- codes

    static Object verifyCode() throws Exception {
        System.setProperty("java.awt.headless", "true");
        StringBuilder code = new StringBuilder();
        for (int k = 0; k < 4; k++) code.append(CODE_CHARS.charAt(RND.nextInt(CODE_CHARS.length())));
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(235, 240, 245));
        g.fillRect(0, 0, 100, 40);
        g.setStroke(new BasicStroke(1.2f));
        for (int k = 0; k < 6; k++) {
            g.setColor(new Color(RND.nextInt(180), RND.nextInt(180), RND.nextInt(180)));
            g.drawLine(RND.nextInt(100), RND.nextInt(40), RND.nextInt(100), RND.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int k = 0; k < 4; k++) {
            g.setColor(new Color(RND.nextInt(120), RND.nextInt(120), 60 + RND.nextInt(120)));
            g.drawString(String.valueOf(code.charAt(k)), 8 + k * 22, 29 + RND.nextInt(6) - 3);
        }
        g.dispose();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        String token = uuid();
        picCodes.put(token, code.toString());
        log("picture code " + token + ": " + code);
        return obj("verify_token", token, "verify_image", "data:image/png;base64," + Base64.getEncoder().encodeToString(bo.toByteArray()));
    }

    /** A picture code is good once. */
    static void checkPic(String token, String code) {
        String want = token == null ? null : picCodes.remove(token);
        if (want == null) throw new ApiError("图片验证码已失效，请刷新");
        if (code == null || !want.equalsIgnoreCase(code.trim())) throw new ApiError("图片验证码错误");
    }

    static Object sms(Req r) {
        String phone = r.b("phoneNumber");
        if (empty(phone)) throw new ApiError("请输入手机号码");
        if (r.body.has("verify_token")) checkPic(r.b("verify_token"), r.b("verify_code"));
        int type = r.bi("type", 0);
        JsonObject a = find("accounts", "phoneNumber", phone);
        if (type == 1 && a != null) throw new ApiError("该手机号已注册");
        if ((type == 2 || type == 4 || type == 5 || type == 6) && a == null) throw new ApiError("该手机号未注册");
        if (a != null && (type == 2 || type == 6) && !empty(r.b("username")) && !matchesName(a, r.b("username"))) throw new ApiError("工号与手机号不匹配");
        if (type == 3 && a != null && (r.account == null || a != r.account)) throw new ApiError("该手机号已被其他账号使用");
        String code = String.format("%06d", RND.nextInt(1000000));
        smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60_000)});
        log("SMS to " + phone + ": " + code);
        return "验证码已发送";
    }

    /** An SMS code is good once, for five minutes. */
    static void checkSms(String phone, String code) {
        String[] want = phone == null ? null : smsCodes.get(phone);
        if (want == null || Long.parseLong(want[1]) < System.currentTimeMillis() || code == null || !want[0].equals(code.trim()))
            throw new ApiError("短信验证码错误或已过期");
        smsCodes.remove(phone);
    }

    static void checkPattern(String pwd) {
        JsonObject p = o(db, "pwdPattern");
        if (empty(pwd)) throw new ApiError("请输入密码");
        if (bool(p, "is_enabled") && !Pattern.matches(s(p, "pwd_pattern"), pwd)) throw new ApiError(s(p, "pwd_msg"));
    }

    static boolean matchesName(JsonObject a, String name) {
        return name != null && (name.equals(s(a, "userName")) || name.equals(s(a, "jobNumber")) || name.equals(s(a, "phoneNumber")));
    }

    // ---------------------------------------------------------------- login

    static Object login(Req r) {
        JsonObject settings = o(db, "settings");
        String type = String.valueOf(r.b("loginType"));
        JsonObject a = null;
        switch (type) {
            case "1": // user name (or phone, or job number) + password + picture code
                if (!bool(settings, "loginByAccountPwd")) throw new ApiError("不支持该登录方式");
                checkPic(r.b("verify_token"), r.b("verify_code"));
                for (JsonObject x : list("accounts")) if (matchesName(x, r.b("username"))) a = x;
                checkPassword(a, r.b("password"));
                break;
            case "3": // ID card + password + picture code
                if (!bool(settings, "loginByIdNoPwd")) throw new ApiError("不支持该登录方式");
                checkPic(r.b("verify_token"), r.b("verify_code"));
                for (JsonObject x : list("accounts"))
                    if (String.valueOf(r.b("idNo")).equalsIgnoreCase(s(x, "idNo")) && (empty(r.b("idType")) || r.b("idType").equals(s(x, "idType")))) a = x;
                checkPassword(a, r.b("password"));
                break;
            case "2": // phone + SMS code
            case "4": // job number + phone + SMS code (+ password when given)
                if (!bool(settings, "loginByPhoneNoSms")) throw new ApiError("不支持该登录方式");
                a = find("accounts", "phoneNumber", r.b("phoneNumber"));
                if (a == null) throw new ApiError("该手机号未注册");
                if (type.equals("4") && !matchesName(a, r.b("username"))) throw new ApiError("工号与手机号不匹配");
                checkSms(r.b("phoneNumber"), r.b("sms_code"));
                if (type.equals("4") && !empty(r.b("password"))) checkPassword(a, r.b("password"));
                break;
            default:
                throw new ApiError("不支持的登录方式");
        }
        if (bool(a, "disabled")) throw new ApiError("账号已停用");
        log("login: " + s(a, "userName") + " (type " + type + ")");
        return session(a);
    }

    static void checkPassword(JsonObject a, String pwd) {
        if (a == null || pwd == null || !md5(pwd).equals(s(a, "pwdMd5"))) throw new ApiError("用户名或密码错误");
    }

    /** A new access and refresh token for the account (RegisterResponseInfo). */
    static JsonObject session(JsonObject a) {
        long secs = i(db, "tokenSeconds", 86400);
        String access = uuid(), refresh = uuid();
        int id = i(a, "id", 0);
        sessions.put(access, new Session(id, System.currentTimeMillis() + secs * 1000, refresh));
        refreshTokens.put(refresh, id);
        return obj("accessToken", access, "refreshToken", refresh, "expireInSeconds", secs, "userInfo", userInfo(a));
    }

    static JsonObject userInfo(JsonObject a) {
        JsonObject p = o(a, "profile");
        return obj("id", s(a, "id"), "userName", s(a, "userName"), "name", s(p, "name"), "phoneNumber", s(a, "phoneNumber"),
                "avatarUrl", s(p, "avatarUrl"), "jobNumber", s(a, "jobNumber"), "cardNumber", s(p, "cardNumber"), "idNo", s(a, "idNo"),
                "deptName", s(p, "deptName"), "isCertified", bool(a, "isCertified"));
    }

    static Object registerAccount(Req r) {
        String phone = r.b("phoneNumber");
        if (empty(phone)) throw new ApiError("请输入手机号码");
        if (find("accounts", "phoneNumber", phone) != null) throw new ApiError("该手机号已注册");
        checkPattern(r.b("password"));
        checkSms(phone, r.b("smsCode"));
        int id = nextId("accounts", "id");
        JsonObject profile = obj("id", id, "name", empty(r.b("name")) ? phone : r.b("name"), "phoneNumber", phone, "isPhoneNumberConfirmed", true,
                "deptName", "", "jobTitle", "", "isImageText", false, "isVideo", false);
        JsonObject a = obj("id", id, "userName", phone, "password", "", "pwdMd5", md5(r.b("password")), "prefix", r.b("prefix"),
                "phoneNumber", phone, "jobNumber", "", "idType", "01", "idNo", r.b("idno"), "imId", "doctor_" + id, "isCertified", false, "profile", profile);
        arr("accounts").add(a);
        return session(a);
    }

    /** Saves the profile fields sent; texts and pictures sent for review are taken at once. */
    static Object editProfile(Req r) {
        JsonObject p = o(r.account, "profile"), in = r.body.deepCopy();
        // primitives the app always sends (ids, fees, flags) are not edited from here
        for (String k : new String[]{"id", "sortNo", "deptId", "parentDeptId", "score", "scoreTimes", "isImageText", "isVideo", "totalConsult",
                "isPhoneNumberConfirmed", "imageAndTextFee", "videoFee", "phoneNumber", "shiftList", "selectedShiftInfo"}) in.remove(k);
        merge(p, in);
        String[][] dtos = {{"avatarDto", "avatarUrl"}, {"goodAtDto", "goodAt"}, {"descriptionDto", "description"}};
        for (String[] d : dtos) {
            JsonObject dto = o(in, d[0]);
            if (dto != null && s(dto, "value") != null) {
                p.addProperty(d[1], s(dto, "value"));
                o(p, d[0]).addProperty("checkStatus", "1");
            }
        }
        for (String k : new String[]{"idCard", "qualification", "license"}) if (o(in, k) != null) o(p, k).addProperty("checkStatus", "1");
        return "保存成功";
    }

    // ---------------------------------------------------------------- upload

    /** Multipart upload: keeps the file and answers its URL on this server. */
    static Object upload(Req r) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(r.contentType));
        if (!m.find()) throw new ApiError("没有上传文件");
        String data = new String(r.raw, StandardCharsets.ISO_8859_1);
        String sep = "--" + m.group(1);
        for (String part : data.split(Pattern.quote(sep))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
            if (!fn.find()) continue;
            String body = part.substring(h + 4);
            if (body.endsWith("\r\n")) body = body.substring(0, body.length() - 2);
            String name = uuid().substring(0, 8) + "_" + fn.group(1).replaceAll("[^\\w.-]", "_");
            files.put(name, body.getBytes(StandardCharsets.ISO_8859_1));
            return base() + "/standin/files/" + name;
        }
        throw new ApiError("没有上传文件");
    }
}
