/*
 * Part of the replacement backend (see Backend): orders, payment requests and answer-time packages.
 * - Commands CreateOrder (priced by the server from its own catalogue: the course, diagnosis or
 *   answer package; free -> status 2 at once, else status 1 unpaid; "重复订单" while an unpaid one for
 *   the same goods exists), CreateRefund (2/7 -> 3) and UpdateAppraise (2 -> 7, "更新成功"; the order by its id, or the
 *   paid order of the course of that id).
 * - getOrderlist (paged by status tab), getOrdersDetalis / orderByorderNo (one order),
 *   delOrderById (calloff: 1 -> 8; delete: hides it), getSign (the Alipay order string or the
 *   WeChat prepay fields of an unpaid order), getMyAnswerList (the payments made: trading records).
 * - Answer time: getsolutionteacherList (teachers selling it), getPackagesByOpenId,
 *   getPackageByGrade, getMyPackages and getBuyTeacherTime (the packages of paid orders, by
 *   package and by teacher).
 * Nothing here marks an order paid: a payment would be reported by the payment provider, which
 * has no stand-in that reaches this server. Status codes: 1 unpaid, 2 paid, 3 refund asked,
 * 4 refunded, 5 refund agreed, 6 refund refused, 7 rated, 8 cancelled.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Registers the order, payment-request and answer-package routes on the given Backend, most of
 * them reading and changing the shared Store under its lock. CreateOrder prices the goods from the
 * Store's own lists. The later routes find an order only among the caller's orders, matched by
 * openId, and only CreateOrder, delOrderById, CreateRefund and UpdateAppraise change an order's
 * status.
 */
class OrderRoutes {
    static final String BASE = "/keepMark-student-business/";
    /** Statuses of an order that was paid and not given back. */
    static final List<String> PAID = Arrays.asList("2", "7");

    static void register(Backend backend) {
        Store store = backend.store;

        backend.command("CreateOrder", (request, params) -> {
            JsonObject user = QuestionRoutes.commandUser(store, request);
            String type = Store.str(params, "commodityType");
            String goodsId = Store.str(params, "commodity_id");
            String openId = Store.str(user, "openId");
            synchronized (store) {
                JsonObject order = goods(store, type, goodsId);
                if (order == null) {
                    return Reply.fail(400, "商品不存在");
                }
                for (JsonObject o : ordersOf(store, openId)) {
                    if (type.equals(Store.str(o, "commodityType")) && goodsId.equals(Store.str(o, "commodityId"))) {
                        if ("1".equals(Store.str(o, "status"))) {
                            return Reply.fail(400, "重复订单");
                        }
                        if (!"2".equals(type) && PAID.contains(Store.str(o, "status"))) {
                            return Reply.fail(400, "您已购买过该商品");
                        }
                    }
                }
                boolean free = new BigDecimal(Store.str(order, "price")).signum() <= 0;
                String id = store.newId();
                order.addProperty("id", id);
                order.addProperty("orderNumber", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
                order.addProperty("openId", openId);
                order.addProperty("commodityType", type);
                order.addProperty("commodityId", goodsId);
                order.addProperty("status", free ? "2" : "1");
                order.addProperty("payType", "0");
                order.addProperty("createTime", now());
                store.list("orders").add(order);
                JsonObject result = new JsonObject();
                result.addProperty("isFree", free ? "0" : "1");
                result.addProperty("transnum", Store.str(order, "orderNumber"));
                return Reply.ok(result);
            }
        });

        backend.on(BASE + "getOrderlist", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, "账号异常");
            }
            List<String> statuses = tab(request.param("status"));
            JsonArray items = new JsonArray();
            synchronized (store) {
                List<JsonObject> orders = ordersOf(store, Store.str(user, "openId"));
                orders.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "createTime")).reversed());
                for (JsonObject o : orders) {
                    if (!o.has("deleted") && (statuses == null || statuses.contains(Store.str(o, "status")))) {
                        items.add(listItem(o));
                    }
                }
            }
            return Reply.ok(Reply.page(items, request));
        });

        Backend.Handler details = request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, "账号异常");
            }
            JsonObject o = order(store, user, "orderNumber", request.param("orderNo"));
            return o == null ? Reply.fail(400, "订单不存在") : Reply.ok(details(o));
        };
        backend.on(BASE + "getOrdersDetalis", details);
        backend.on(BASE + "orderByorderNo", details);

        backend.on(BASE + "delOrderById", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, "账号异常");
            }
            synchronized (store) {
                JsonObject o = order(store, user, "id", request.param("id"));
                if (o == null) {
                    return Reply.fail(400, "订单不存在");
                }
                String status = Store.str(o, "status");
                if ("calloff".equals(request.param("status"))) {
                    if (!"1".equals(status)) {
                        return Reply.fail(400, "该订单不能取消");
                    }
                    o.addProperty("status", "8");
                    o.addProperty("cancelCause", request.param("cancel"));
                    o.addProperty("cancelDesc", request.param("candeldesc"));
                    return Reply.ok("取消成功");
                }
                if ("delete".equals(request.param("status"))) {
                    if ("1".equals(status) || "3".equals(status)) {
                        return Reply.fail(400, "该订单不能删除");
                    }
                    o.addProperty("deleted", "1");
                    return Reply.ok("删除成功");
                }
                return Reply.fail(400, "未知操作");
            }
        });

        backend.command("CreateRefund", (request, params) -> {
            synchronized (store) {
                JsonObject o = order(store, QuestionRoutes.commandUser(store, request), "orderNumber", Store.str(params, "orderNumber"));
                if (o == null) {
                    return Reply.fail(400, "订单不存在");
                }
                if (!PAID.contains(Store.str(o, "status"))) {
                    return Reply.fail(400, "该订单不能退款");
                }
                o.addProperty("status", "3");
                o.addProperty("refundType", Store.str(params, "refundType"));
                o.addProperty("refundInfo", Store.str(params, "refundInfo"));
                return Reply.ok("申请成功");
            }
        });

        backend.command("UpdateAppraise", (request, params) -> {
            synchronized (store) {
                JsonObject user = QuestionRoutes.commandUser(store, request);
                String id = Store.str(params, "orderId");
                JsonObject o = order(store, user, "id", id);
                // The course tab's one-to-one rows name the bought course by its id: its paid order.
                for (JsonObject bought : ordersOf(store, Store.str(user, "openId"))) {
                    if (o == null && id.equals(Store.str(bought, "commodityId")) && PAID.contains(Store.str(bought, "status"))) {
                        o = bought;
                    }
                }
                if (o == null) {
                    return Reply.fail(400, "订单不存在");
                }
                if (!"2".equals(Store.str(o, "status"))) {
                    return Reply.fail(400, "该订单不能评价");
                }
                for (String key : new String[]{"appraiseCause1", "appraiseCause2", "appraiseCause3", "appraiseContent", "isAnonymity"}) {
                    o.addProperty(key, Store.str(params, key));
                }
                o.addProperty("status", "7");
                // A course's rating is also one of its evaluations.
                if ("1".equals(Store.str(o, "commodityType"))) {
                    store.list("evaluations").add(CourseRoutes.evaluation(store, QuestionRoutes.commandUser(store, request), o, params));
                }
                return Reply.ok("更新成功");
            }
        });

        backend.on(BASE + "getSign", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, "账号异常");
            }
            JsonObject o = order(store, user, "orderNumber", request.param("orderNo"));
            if (o == null) {
                return Reply.fail(400, "订单不存在");
            }
            if (!"1".equals(Store.str(o, "status"))) {
                return Reply.fail(400, "订单不是待付款状态");
            }
            String number = Store.str(o, "orderNumber");
            if ("1".equals(request.param("payMent"))) {
                String content = "app_id=2016000000000001&biz_content={\"out_trade_no\":\"" + number
                        + "\",\"total_amount\":\"" + Store.str(o, "price") + "\",\"subject\":\"" + Store.str(o, "name")
                        + "\"}&charset=utf-8&method=alipay.trade.app.pay&sign_type=MD5&timestamp=" + now() + "&version=1.0";
                return Reply.ok(content + "&sign=" + UploadRoutes.md5(content));
            }
            if ("2".equals(request.param("payMent"))) {
                Map<String, String> prepay = new LinkedHashMap<>();
                prepay.put("appid", "YOUR_WX_APP_ID");
                prepay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                prepay.put("packages", "Sign=WXPay");
                prepay.put("partnerid", "1900000001");
                // In the real WeChat Pay flow the prepay id is issued by WeChat's unified-order
                // API. Here it is only "wx" followed by the order number, and the sign is an MD5
                // over these fields with a fixed key string appended.
                prepay.put("prepayid", "wx" + number);
                prepay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                StringBuilder signed = new StringBuilder();
                JsonObject result = new JsonObject();
                for (Map.Entry<String, String> e : prepay.entrySet()) {
                    signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
                    result.addProperty(e.getKey(), e.getValue());
                }
                result.addProperty("sign", UploadRoutes.md5(signed + "key=stand-in").toUpperCase());
                return Reply.ok(result);
            }
            return Reply.fail(400, "不支持的支付方式");
        });

        backend.on(BASE + "getMyAnswerList", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, "账号异常");
            }
            JsonArray items = new JsonArray();
            synchronized (store) {
                for (JsonObject o : ordersOf(store, Store.str(user, "openId"))) {
                    String payType = Store.str(o, "payType");
                    if ("1".equals(payType) || "2".equals(payType)) {
                        JsonObject r = new JsonObject();
                        r.addProperty("openId", Store.str(o, "openId"));
                        r.addProperty("orderDate", Store.str(o, "createTime"));
                        r.addProperty("teacherName", Store.str(o, "teacherName"));
                        r.addProperty("curriculumId", Store.str(o, "commodityId"));
                        r.addProperty("curriculumName", Store.str(o, "name"));
                        r.addProperty("commodityType", Store.str(o, "commodityType"));
                        r.addProperty("price", Store.str(o, "price"));
                        r.addProperty("payType", payType);
                        items.add(r);
                    }
                }
            }
            return Reply.ok(Reply.page(items, request));
        });

        backend.on(BASE + "getsolutionteacherList", request -> {
            List<JsonObject> teachers = new ArrayList<>();
            for (JsonElement e : store.list("answerTeachers")) {
                JsonObject t = e.getAsJsonObject();
                if (matches(t, request, "subjectCode") && matches(t, request, "gradeCode") && matches(t, request, "bookTypeCode")
                        && matches(t, request, "stageCode") && Store.str(t, "name").contains(request.param("name"))) {
                    teachers.add(t);
                }
            }
            String sort = "popularity".equals(request.param("orderType")) ? "popularity" : "purchaseNumber";
            teachers.sort(Comparator.comparing((JsonObject t) -> t.get(sort).getAsInt()).reversed());
            JsonArray items = new JsonArray();
            for (JsonObject t : teachers) {
                JsonObject item = t.deepCopy();
                item.remove("packages");
                items.add(item);
            }
            JsonObject page = Reply.page(items, request);
            page.addProperty("otherData", "");
            return Reply.ok(page);
        });

        backend.on(BASE + "getPackagesByOpenId", request -> {
            JsonArray result = new JsonArray();
            JsonObject teacher = store.find("answerTeachers", "openId", request.param("openId"));
            if (teacher != null) {
                for (JsonElement e : teacher.getAsJsonArray("packages")) {
                    JsonObject p = e.getAsJsonObject().deepCopy();
                    p.remove("durationList");
                    p.addProperty("teaOpenId", Store.str(teacher, "openId"));
                    p.addProperty("name", Store.str(teacher, "name"));
                    p.addProperty("storePic", Store.str(teacher, "storePic"));
                    result.add(p);
                }
            }
            return Reply.ok(result);
        });

        backend.on(BASE + "getPackageByGrade", request -> {
            if (store.user(request) == null) {
                return Reply.fail(600002, "账号异常");
            }
            JsonObject teacher = store.find("answerTeachers", "openId", request.param("teacherId"));
            if (teacher != null) {
                for (JsonElement e : teacher.getAsJsonArray("packages")) {
                    if (Store.str(e.getAsJsonObject(), "gradeCode").equals(request.param("gradeCode"))) {
                        JsonObject p = e.getAsJsonObject().deepCopy();
                        p.addProperty("teaOpenId", Store.str(teacher, "openId"));
                        p.addProperty("name", Store.str(teacher, "name"));
                        p.addProperty("storePic", Store.str(teacher, "storePic"));
                        p.addProperty("purchaseNumber", Store.str(teacher, "purchaseNumber"));
                        return Reply.ok(p);
                    }
                }
            }
            return Reply.fail(400, "答疑包不存在");
        });

        backend.on(BASE + "getMyPackages", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, "账号异常");
            }
            JsonArray items = new JsonArray();
            for (JsonObject p : myPackages(store, user)) {
                items.add(p);
            }
            return Reply.ok(Reply.page(items, request));
        });

        backend.on(BASE + "getBuyTeacherTime", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, "账号异常");
            }
            Map<String, JsonObject> byTeacher = new LinkedHashMap<>();
            for (JsonObject p : myPackages(store, user)) {
                JsonObject t = byTeacher.get(Store.str(p, "teaOpenId"));
                if (t == null) {
                    t = store.find("answerTeachers", "openId", Store.str(p, "teaOpenId")).deepCopy();
                    t.remove("packages");
                    t.addProperty("teaOpenId", Store.str(p, "teaOpenId"));
                    t.addProperty("stuOpenId", Store.str(user, "openId"));
                    t.addProperty("remainTime", "0");
                    t.addProperty("remainDay", "0");
                    t.addProperty("dueTime", "");
                    byTeacher.put(Store.str(p, "teaOpenId"), t);
                }
                t.addProperty("remainTime", String.valueOf(Integer.parseInt(Store.str(t, "remainTime")) + Integer.parseInt(Store.str(p, "remainTime"))));
                if (Store.str(p, "dueTime").compareTo(Store.str(t, "dueTime")) > 0) {
                    t.addProperty("dueTime", Store.str(p, "dueTime"));
                    t.addProperty("remainDay", Store.str(p, "remainDay"));
                }
            }
            JsonArray items = new JsonArray();
            byTeacher.values().forEach(items::add);
            return Reply.ok(Reply.page(items, request));
        });
    }

    /** The user's orders, deleted ones included. */
    private static List<JsonObject> ordersOf(Store store, String openId) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : store.list("orders")) {
            if (openId.equals(Store.str(e.getAsJsonObject(), "openId"))) {
                orders.add(e.getAsJsonObject());
            }
        }
        return orders;
    }

    /** The user's order whose field equals value, or null. */
    private static JsonObject order(Store store, JsonObject user, String field, String value) {
        for (JsonObject o : ordersOf(store, Store.str(user, "openId"))) {
            if (value.equals(Store.str(o, field))) {
                return o;
            }
        }
        return null;
    }

    /**
     * The statuses a tab of the order screen shows: "" all, "10" cancelled or refunded, "3" refund
     * under way, otherwise that status; null means all.
     */
    static List<String> tab(String status) {
        switch (status) {
            case "":
                return null;
            case "10":
                return Arrays.asList("4", "8");
            case "3":
                return Arrays.asList("3", "5", "6");
            default:
                return Arrays.asList(status);
        }
    }

    /**
     * A new order's description of the goods of commodityType type and id, priced by this server,
     * or null when there are no such goods. Courses (objects with a curriculumName) and diagnoses
     * (objects with a paperName) are found in whichever list holds them; answer packages are the
     * durations of the answer teachers' packages.
     */
    static JsonObject goods(Store store, String type, String id) {
        JsonObject order = new JsonObject();
        if ("2".equals(type)) {
            for (JsonElement t : store.list("answerTeachers")) {
                JsonObject teacher = t.getAsJsonObject();
                for (JsonElement p : teacher.getAsJsonArray("packages")) {
                    for (JsonElement d : p.getAsJsonObject().getAsJsonArray("durationList")) {
                        if (id.equals(Store.str(d.getAsJsonObject(), "packageId"))) {
                            order.addProperty("name", Store.str(d.getAsJsonObject(), "packageName"));
                            order.addProperty("teacherId", Store.str(teacher, "openId"));
                            order.addProperty("teacherName", Store.str(teacher, "storeName"));
                            order.addProperty("cover", Store.str(teacher, "storePic"));
                            order.addProperty("price", Store.str(d.getAsJsonObject(), "totalPrice"));
                            order.addProperty("remainTime", Store.str(d.getAsJsonObject(), "duration"));
                            return order;
                        }
                    }
                }
            }
            return null;
        }
        String marker = "1".equals(type) ? "curriculumName" : "3".equals(type) ? "paperName" : null;
        if (marker == null) {
            return null;
        }
        for (Map.Entry<String, JsonElement> list : store.data.entrySet()) {
            if (!list.getValue().isJsonArray()) {
                continue;
            }
            for (JsonElement e : list.getValue().getAsJsonArray()) {
                JsonObject g = e.isJsonObject() ? e.getAsJsonObject() : null;
                if (g != null && g.has(marker) && id.equals(Store.str(g, "id"))) {
                    boolean discount = "1".equals(Store.str(g, "isDiscount"));
                    order.addProperty("name", Store.str(g, marker));
                    order.addProperty("teacherId", Store.str(g, "teacherId"));
                    // A course of the catalogue (wares) names its teacher by teacherId alone.
                    JsonObject named = g.has("teacherName") ? g : CourseRoutes.summary(store, g);
                    order.addProperty("teacherName", Store.str(named, "1".equals(type) ? "teacherName" : "createName"));
                    order.addProperty("curriculumType", Store.str(g, "curriculumType"));
                    order.addProperty("cover", Store.str(g, "cover"));
                    order.addProperty("price", Store.str(g, discount ? "priceDiscount" : "price"));
                    return order;
                }
            }
        }
        return null;
    }

    /** An order as the order list reads it (OrderManagement). */
    static JsonObject listItem(JsonObject o) {
        JsonObject r = new JsonObject();
        r.addProperty("id", Store.str(o, "id"));
        r.addProperty("open_id", Store.str(o, "openId"));
        r.addProperty("teacher_id", Store.str(o, "teacherId"));
        r.addProperty("order_Number", Store.str(o, "orderNumber"));
        r.addProperty("order_date", Store.str(o, "createTime"));
        r.addProperty("new_order_date", Store.str(o, "createTime"));
        r.addProperty("order_price", Store.str(o, "price"));
        r.addProperty("order_status", Store.str(o, "status"));
        r.addProperty("status", Store.str(o, "status"));
        r.addProperty("open_name", Store.str(o, "teacherName"));
        r.addProperty("commodity_type", Store.str(o, "commodityType"));
        r.addProperty("commodity_id", Store.str(o, "commodityId"));
        r.addProperty("curriculum_type", Store.str(o, "curriculumType"));
        r.addProperty("curriculum_name", Store.str(o, "name"));
        r.addProperty("diagnoseName", Store.str(o, "name"));
        r.addProperty("appraise_cause1", Store.str(o, "appraiseCause1"));
        r.addProperty("appraise_cause2", Store.str(o, "appraiseCause2"));
        r.addProperty("appraise_cause3", Store.str(o, "appraiseCause3"));
        r.addProperty("cancel_reason", Store.str(o, "cancelCause"));
        return r;
    }

    /** An order as the details and pay-result screens read it (OrderDetails). */
    static JsonObject details(JsonObject o) {
        JsonObject r = new JsonObject();
        for (String key : new String[]{"id", "orderId"}) {
            r.addProperty(key, Store.str(o, "id"));
        }
        for (String key : new String[]{"orderNumber", "order_number"}) {
            r.addProperty(key, Store.str(o, "orderNumber"));
        }
        for (String key : new String[]{"commodityId", "commodity_id"}) {
            r.addProperty(key, Store.str(o, "commodityId"));
        }
        for (String key : new String[]{"orderStatus", "status"}) {
            r.addProperty(key, Store.str(o, "status"));
        }
        for (String key : new String[]{"createTime", "orderDate", "newOrderDate"}) {
            r.addProperty(key, Store.str(o, "createTime"));
        }
        for (String key : new String[]{"orderPrice", "answerPrice", "price"}) {
            r.addProperty(key, Store.str(o, "price"));
        }
        for (String key : new String[]{"curriculumName", "answerName"}) {
            r.addProperty(key, Store.str(o, "name"));
        }
        for (String key : new String[]{"openName", "storeName"}) {
            r.addProperty(key, Store.str(o, "teacherName"));
        }
        for (String key : new String[]{"cover", "pic"}) {
            r.addProperty(key, Store.str(o, "cover"));
        }
        r.addProperty("commodityType", Store.str(o, "commodityType"));
        r.addProperty("curriculumType", Store.str(o, "curriculumType"));
        r.addProperty("teacherId", Store.str(o, "teacherId"));
        r.addProperty("openId", Store.str(o, "openId"));
        return r;
    }

    /** The answer packages of the user's paid orders (MyPackages), with their remaining time. */
    static List<JsonObject> myPackages(Store store, JsonObject user) {
        List<JsonObject> result = new ArrayList<>();
        synchronized (store) {
            for (JsonObject o : ordersOf(store, Store.str(user, "openId"))) {
                if (!"2".equals(Store.str(o, "commodityType")) || !PAID.contains(Store.str(o, "status"))) {
                    continue;
                }
                JsonObject teacher = store.find("answerTeachers", "openId", Store.str(o, "teacherId"));
                if (teacher == null) {
                    continue;
                }
                for (JsonElement p : teacher.getAsJsonArray("packages")) {
                    for (JsonElement d : p.getAsJsonObject().getAsJsonArray("durationList")) {
                        if (!Store.str(o, "commodityId").equals(Store.str(d.getAsJsonObject(), "packageId"))) {
                            continue;
                        }
                        JsonObject r = p.getAsJsonObject().deepCopy();
                        r.remove("durationList");
                        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject().entrySet()) {
                            r.add(e.getKey(), e.getValue());
                        }
                        String due = Store.str(o, "dueTime");
                        long days = Math.max(0, (parse(due) - System.currentTimeMillis()) / 86400000L);
                        r.addProperty("id", Store.str(o, "id"));
                        r.addProperty("orderNumber", Store.str(o, "orderNumber"));
                        r.addProperty("stuOpenId", Store.str(user, "openId"));
                        r.addProperty("teaOpenId", Store.str(teacher, "openId"));
                        r.addProperty("name", Store.str(teacher, "name"));
                        r.addProperty("storePic", Store.str(teacher, "storePic"));
                        r.addProperty("remainTime", Store.str(o, "remainTime"));
                        r.addProperty("dueTime", due);
                        r.addProperty("remainDay", String.valueOf(days));
                        result.add(r);
                    }
                }
            }
        }
        return result;
    }

    private static boolean matches(JsonObject teacher, Request request, String field) {
        String wanted = request.param(field);
        return wanted.isEmpty() || wanted.equals(Store.str(teacher, field));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
