// Stand-in for the hospital's backend: the prescribing module (order types, items, drugs, common
// data, bills of a visit, templates, diagnoses, the rational-use check and CA signing).
package com.dj.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.dj.standin.StandInServer.*;

class DrawbillApi {

    static void register() {
        route("GET", "/api/orders/ordertype/{id}", true, r -> {
            if (!"0".equals(r.p("id"))) ClinicApi.clinic(r, r.p("id")); // 0: for a template (tmpl=1), no visit
            JsonArray out = new JsonArray();
            for (JsonObject t : list("orderTypes")) {
                JsonObject x = t.deepCopy();
                x.addProperty("hasChildren", x.has("children"));
                x.remove("children");
                out.add(x);
            }
            return out;
        });
        route("GET", "/api/orders/subordertype/{ordertype}", true, r -> {
            JsonObject t = find("orderTypes", "code", r.p("ordertype"));
            return t != null && t.has("children") ? t.get("children") : new JsonArray();
        });
        route("GET", "/api/orders/items/{orderType}", true, r -> obj("resultType", "list", "list", items(r.p("orderType"), r.q("keyword")), "tree", new JsonArray()));
        route("GET", "/api/recipes/drugs/{orderType}", true, r -> items(r.p("orderType"), r.q("keyword")));
        route("GET", "/api/recipes/items/{orderType}", true, r -> items(r.p("orderType"), r.q("keyword")));
        route("GET", "/api/orders/comm/{commType}", true, r -> {
            JsonObject common = o(db, "common");
            JsonArray out = new JsonArray();
            if (common != null && common.has(r.p("commType")))
                for (JsonElement e : common.getAsJsonArray(r.p("commType"))) if (matches(e.getAsJsonObject(), r.q("keyword"))) out.add(e);
            return out;
        });
        route("GET", "/api/orders/{id}/list", true, r -> {
            JsonObject c = ClinicApi.clinic(r, r.p("id"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : bills(c)) l.add(bill(b));
            l.sort(Comparator.comparing((JsonObject b) -> s(b, "creationTime")).reversed());
            return r.q("limit") == null ? toArray(l) : page(l, r.qi("page", 1), r.qi("limit", 10)).get("items");
        });
        route("POST", "/api/recipes/{orderType}", true, r -> {
            JsonObject in = r.body.deepCopy();
            in.addProperty("orderType", r.p("orderType"));
            JsonObject old = find("bills", "prescNo", s(in, "prescNo"));
            if (old != null) checkEditable(r, old);
            JsonObject b = save(r, in, r.bi("reservationId", 0), old == null ? null : s(old, "prescNo"));
            if (old != null) arr("bills").remove(old);
            return s(b, "prescNo");
        });
        route("POST", "/api/orders", true, r -> {
            JsonArray orders = r.body.has("orders") ? r.body.getAsJsonArray("orders") : new JsonArray();
            if (orders.size() == 0) throw new ApiError("请添加医嘱");
            List<String> nos = new ArrayList<>();
            for (JsonElement e : orders) {
                JsonObject in = e.getAsJsonObject().deepCopy();
                if (empty(s(in, "remark"))) in.addProperty("remark", r.b("remark"));
                nos.add(s(save(r, in, r.bi("reservationId", 0), null), "prescNo"));
            }
            return String.join(",", nos);
        });
        route("PUT", "/api/orders/{prescNo}/detail", true, r -> {
            JsonObject old = need("bills", "prescNo", r.p("prescNo"), "没有该处方");
            checkEditable(r, old);
            JsonArray orders = r.body.has("orders") ? r.body.getAsJsonArray("orders") : new JsonArray();
            if (orders.size() == 0) throw new ApiError("请添加医嘱");
            JsonObject in = orders.get(0).getAsJsonObject();
            for (JsonElement e : orders) if (String.valueOf(s(old, "orderType")).equals(s(e.getAsJsonObject(), "orderType"))) in = e.getAsJsonObject();
            in = in.deepCopy();
            if (empty(s(in, "orderType"))) in.addProperty("orderType", s(old, "orderType"));
            save(r, in, i(old, "reservationId", 0), s(old, "prescNo"));
            arr("bills").remove(old);
            return "修改成功";
        });
        route("DELETE", "/api/orders/{prescNo}/detail", true, r -> {
            JsonObject old = need("bills", "prescNo", r.p("prescNo"), "没有该处方");
            checkEditable(r, old);
            arr("bills").remove(old);
            return old.get("orders");
        });
        route("GET", "/api/orders/{prescNo}/detail", true, r -> {
            JsonObject b = need("bills", "prescNo", r.p("prescNo"), "没有该处方");
            ClinicApi.clinic(r, s(b, "reservationId"));
            JsonObject out = new JsonObject();
            for (String k : new String[]{"reservationId", "orderType", "prescNo", "orders", "total", "frequency", "frequencyCode", "route", "routeCode",
                    "frequencyPerDay", "volume", "duration", "durationUnit", "remark", "isDecoct"}) if (b.has(k)) out.add(k, b.get(k));
            return out;
        });
        route("GET", "/api/diag", true, r -> diags(r, null));
        // a template's diagnoses under their groups (DiagInfo with child), as the template picker lists them
        route("GET", "/api/diag/tmpl/{tmplType}", true, r -> {
            JsonArray out = new JsonArray(), flat = (JsonArray) diags(r, r.p("tmplType"));
            for (JsonObject g : list("diagnosisGroups")) {
                JsonArray child = new JsonArray();
                for (JsonElement e : flat) if (String.valueOf(s(g, "code")).equals(s(find("diagnoses", "code", s(e.getAsJsonObject(), "code")), "group"))) child.add(e);
                if (child.size() > 0) out.add(obj("id", i(g, "id", 0), "code", s(g, "code"), "name", s(g, "name"), "child", child));
            }
            return out;
        });
        route("GET", "/api/diag/tree", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : list("diagnosisGroups")) {
                JsonArray child = new JsonArray();
                for (JsonObject d : list("diagnoses")) if (String.valueOf(s(g, "code")).equals(s(d, "group")) && matches(d, r.q("keyword"))) child.add(diag(d));
                if (child.size() > 0) out.add(obj("id", i(g, "id", 0), "code", s(g, "code"), "name", s(g, "name"), "child", child));
            }
            return out;
        });
        route("GET", "/api/tmpl/order", true, r -> {
            List<JsonObject> l = where("templates", t -> (i(t, "doctorId", 0) == 0 || i(t, "doctorId", 0) == r.accountId())
                    && (empty(r.q("type")) || r.q("type").equals(s(t, "type"))) && (matches(t, r.q("keyword")) || contains(s(t, "py"), r.q("keyword"))));
            l.sort(Comparator.comparingInt((JsonObject t) -> i(t, "sort", 0)).thenComparing(t -> s(t, "code")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : l) { JsonObject x = t.deepCopy(); x.remove("doctorId"); out.add(x); }
            return page(out, r.qi("page", 1), r.qi("limit", 10));
        });
        route("GET", "/api/tmpl/order/{code}", true, r -> {
            JsonObject t = find("templates", "code", r.p("code"));
            if (t == null) t = find("templates", "id", r.p("code"));
            if (t == null || (i(t, "doctorId", 0) != 0 && i(t, "doctorId", 0) != r.accountId())) throw new ApiError("没有该模板");
            return t;
        });
        route("POST", "/api/tmpl/order", true, r -> {
            if (empty(r.b("name"))) throw new ApiError("请输入模板名称");
            JsonObject t = empty(r.b("id")) ? null : find("templates", "id", r.b("id"));
            if (t == null && !empty(r.b("code"))) t = find("templates", "code", r.b("code"));
            if (t != null && i(t, "doctorId", 0) != r.accountId()) t = null;   // a shared one is saved as the doctor's own copy
            JsonObject in = r.body.deepCopy();
            in.remove("isSelected");
            if (t == null) {
                int id = nextId("templates", "id");
                t = obj("id", String.valueOf(id), "code", "T" + id, "doctorId", r.accountId(), "creation_time", now(), "sort", id);
                arr("templates").add(t);
                in.remove("id");
                in.remove("code");
            }
            merge(t, in);
            if (in.has("orders")) t.add("orders", in.get("orders"));
            return t;
        });
        route("POST", "/api/orders/rdu", true, r -> rdu(r));
        route("POST", "/api/ca", true, r -> {
            JsonObject c = ClinicApi.clinic(r, r.b("dataId"));
            String type = String.valueOf(r.b("dataType"));
            if ("mr".equals(type) && o(c, "medicalRecord") == null) throw new ApiError("病历尚未保存，不能签名");
            if ("order".equals(type) && bills(c).isEmpty()) throw new ApiError("没有可签名的医嘱");
            if (!"mr".equals(type) && !"order".equals(type)) throw new ApiError("不支持的签名类型");
            String sign = "CA" + uuid().substring(0, 12).toUpperCase();
            JsonObject signs = o(c, "caSigns");
            if (signs == null) c.add("caSigns", signs = new JsonObject());
            signs.add(type, obj("sign", sign, "time", now(), "doctorId", r.accountId()));
            return sign;
        });
    }

    static boolean matches(JsonObject x, String keyword) {
        return contains(s(x, "name"), keyword) || contains(s(x, "code"), keyword) || contains(s(x, "py"), keyword == null ? null : keyword.toUpperCase());
    }

    static JsonArray items(String orderType, String keyword) {
        JsonArray out = new JsonArray();
        for (JsonObject x : list("items")) if (String.valueOf(orderType).equals(s(x, "orderType")) && (matches(x, keyword) || contains(s(x, "aliasName"), keyword))) {
            JsonObject d = x.deepCopy();
            d.remove("py");
            d.remove("maxDosage");
            out.add(d);
        }
        return out;
    }

    static List<JsonObject> bills(JsonObject c) {
        return where("bills", b -> String.valueOf(s(b, "reservationId")).equals(s(c, "id")));
    }

    /** BillBean, with the fields of the app's PrescriptionInfo too (firm). */
    static JsonObject bill(JsonObject b) {
        JsonObject x = b.deepCopy();
        for (JsonElement e : x.getAsJsonArray("orders")) {
            JsonObject d = e.getAsJsonObject();
            if (!d.has("firm")) d.addProperty("firm", s(d, "manufacture"));
        }
        return x;
    }

    /** Only the doctor's own bills of a visit not yet finished and not yet charged can change. */
    static void checkEditable(Req r, JsonObject b) {
        JsonObject c = ClinicApi.clinic(r, s(b, "reservationId"));
        if (i(b, "doctorId", 0) != r.accountId()) throw new ApiError("只能修改自己开的处方");
        if ("1".equals(s(b, "chargeStatus"))) throw new ApiError("处方已收费，不能修改");
        if (ClinicApi.DONE.contains(s(c, "status"))) throw new ApiError("就诊已结束，不能修改处方");
    }

    /** Stores one order (OpenDrugBillReqInfo) of a visit as a bill. */
    static JsonObject save(Req r, JsonObject in, int reservationId, String prescNo) {
        JsonObject c = ClinicApi.clinic(r, String.valueOf(reservationId == 0 ? i(in, "reservationId", 0) : reservationId));
        if (ClinicApi.DONE.contains(s(c, "status"))) throw new ApiError("就诊已结束，不能开单");
        JsonArray orders = in.has("orders") && in.get("orders").isJsonArray() ? in.getAsJsonArray("orders") : new JsonArray();
        if (orders.size() == 0) throw new ApiError("请添加医嘱内容");
        JsonObject type = find("orderTypes", "code", s(in, "orderType"));
        if (type == null) for (JsonObject t : list("orderTypes")) if (String.valueOf(s(in, "orderType")).equals(s(t, "dataCode"))) type = t;
        if (type == null) throw new ApiError("不支持的医嘱类型");
        double fee = 0;
        for (JsonElement e : orders) {
            JsonObject d = e.getAsJsonObject();
            JsonObject item = find("items", "code", s(d, "code"));
            if (item != null) {
                for (String k : new String[]{"name", "spec", "price", "manufacture", "packUnit", "drugStore", "unit"}) if (!d.has(k) && item.has(k)) d.add(k, item.get(k));
                if (i(item, "stockAmount", Integer.MAX_VALUE) < i(d, "quantity", 1)) throw new ApiError(s(item, "name") + " 库存不足");
            }
            d.addProperty("orderType", s(type, "code"));
            // herbs are priced by weight (price x dosage) for each of the bill's doses (total); the rest by quantity
            fee += "HERB".equals(s(type, "uiName")) ? d(d, "price") * d(d, "dosage") * Math.max(1, i(in, "total", 1)) : d(d, "price") * Math.max(1, i(d, "quantity", 1));
        }
        JsonObject dp = o(r.account, "profile");
        JsonObject b = in.deepCopy();
        b.addProperty("prescNo", prescNo != null ? prescNo : "P" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + String.format("%04d", nextId("bills", "seq")));
        b.addProperty("seq", nextId("bills", "seq"));
        b.addProperty("reservationId", i(c, "id", 0));
        b.addProperty("orderType", s(type, "code"));
        b.addProperty("orderTypeName", s(type, "name"));
        b.addProperty("orderUIName", s(type, "uiName"));
        b.addProperty("orderDataCode", s(type, "dataCode"));
        b.addProperty("totalFee", Math.round(fee * 100) / 100.0);
        b.addProperty("doctorId", s(r.account, "id"));
        b.addProperty("doctorName", s(dp, "name"));
        b.addProperty("creationTime", now());
        b.addProperty("chargeStatus", "0");
        arr("bills").add(b);
        return b;
    }

    static JsonObject diag(JsonObject d) {
        return obj("id", i(d, "id", 0), "code", s(d, "code"), "name", s(d, "name"), "py", s(d, "py"), "wb", s(d, "wb"));
    }

    static Object diags(Req r, String tmplType) {
        JsonArray out = new JsonArray();
        for (JsonObject d : list("diagnoses")) {
            JsonArray types = d.has("tmplTypes") ? d.getAsJsonArray("tmplTypes") : new JsonArray();
            if (tmplType != null && !types.contains(GSON.toJsonTree(tmplType))) continue;
            if (!empty(r.q("section")) && !r.q("section").equals(s(d, "section"))) continue;
            if (matches(d, r.q("keyword")) || contains(s(d, "wb"), r.q("keyword"))) out.add(diag(d));
        }
        return out;
    }

    /** Rational drug use, by level (1 forbidden, 2 not advised, 3 caution): dose above the item's maximum, the same drug twice, a skin test needed. */
    static Object rdu(Req r) {
        if (r.bi("reservationId", 0) > 0) ClinicApi.clinic(r, r.b("reservationId")); // a template's orders carry no visit
        JsonArray data = new JsonArray();
        Set<String> seen = new HashSet<>();
        JsonArray orders = r.body.has("orders") ? r.body.getAsJsonArray("orders") : new JsonArray();
        for (JsonElement oe : orders) {
            JsonObject order = oe.getAsJsonObject();
            JsonArray drugs = order.has("orders") ? order.getAsJsonArray("orders") : new JsonArray();
            for (JsonElement de : drugs) {
                JsonObject d = de.getAsJsonObject();
                JsonObject item = find("items", "code", s(d, "code"));
                String name = s(d, "name") != null ? s(d, "name") : s(item, "name");
                JsonArray body = new JsonArray();
                JsonArray ref = new JsonArray();
                ref.add(obj("id", s(d, "id"), "code", s(d, "code"), "name", name, "route", s(d, "route")));
                if (item != null && item.has("maxDosage") && d(d, "dosage") > d(item, "maxDosage"))
                    body.add(obj("action", obj("level", "1", "desc", "单次剂量 " + s(d, "dosage") + s(d, "dosageUnit") + " 超过最大剂量 " + s(item, "maxDosage") + s(item, "dosageUnit"), "ref", "药品说明书"), "order", ref));
                if (!seen.add(String.valueOf(s(d, "code"))))
                    body.add(obj("action", obj("level", "2", "desc", "重复用药", "ref", "处方审核规则"), "order", ref));
                if (item != null && bool(item, "isSkinTest"))
                    body.add(obj("action", obj("level", "3", "desc", "该药品使用前需皮试", "ref", "药品说明书"), "order", ref));
                if (body.size() > 0) data.add(obj("title", name, "body", body));
            }
        }
        boolean valid = true;
        for (JsonElement e : data) for (JsonElement b : e.getAsJsonObject().getAsJsonArray("body"))
            if (!"3".equals(s(o(b.getAsJsonObject(), "action"), "level"))) valid = false;
        return obj("is_valid", valid, "data", data);
    }
}
