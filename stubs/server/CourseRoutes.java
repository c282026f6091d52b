/*
 * Part of the replacement backend (see Backend): the course catalogue and the teachers. Course lists
 * (waresList, filtered by the codes sent, sorted and paged), course details (waresInfo), search,
 * evaluations, popularity, book types, the student's bought courses (studentWaresList), the teachers
 * and their shops, follows (attentions) and favourites (collects), kept per openId.
 *
 * Seed keys: "teachers" (by userOpenId), "wares" (by id, with their lessons in "slaves"), "books",
 * "evaluations" (by curriculumId), "studentWares" ({openId, waresId, orderNumber, orderStatus}: the
 * courses a student has bought; the status of its order in "orders" when there is one), "attentions" ({studentId, teacherId}), "collects" ({openId, waresId}).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

class CourseRoutes {
    static final String BASE = "/keepMark-student-business/";

    static void register(Backend backend) {
        Store store = backend.store;

        // Course lists: every code sent with a value filters, order/orderType sort. No curriculumType
        // (the 直播课程 list) means the live classes: 3 small, 4 big class.
        backend.on(BASE + "waresList", request -> {
            JsonArray wares = new JsonArray();
            for (JsonObject ware : objects(store, "wares")) {
                if (matches(request, ware, "subjectCode", "gradeCode", "bookTypeCode", "stageCode", "curriculumType", "teacherId", "status")
                        && (!request.param("curriculumType").trim().isEmpty() || Arrays.asList("3", "4").contains(Store.str(ware, "curriculumType")))
                        && inPriceRange(request, ware)) {
                    wares.add(summary(store, ware));
                }
            }
            return Reply.ok(Reply.page(sorted(wares, request.param("order"), request.param("orderType")), request));
        });
        backend.on(BASE + "waresInfo", request -> {
            JsonObject ware = store.find("wares", "id", request.param("id"));
            return ware == null ? Reply.fail(404, "课程不存在") : Reply.ok(details(store, ware));
        });
        backend.on(BASE + "addPopularity", request -> {
            synchronized (store) {
                JsonObject ware = store.find("wares", "id", request.param("waresId"));
                if (ware == null) {
                    return Reply.fail(404, "课程不存在");
                }
                ware.addProperty("popularity", ware.get("popularity").getAsInt() + 1);
                if ("sell".equals(request.param("popType"))) {
                    ware.addProperty("sales", ware.get("sales").getAsInt() + 1);
                }
            }
            return Reply.ok("增加人气成功");
        });
        backend.on(BASE + "getBooks", request -> {
            JsonArray books = new JsonArray();
            for (JsonObject book : objects(store, "books")) {
                if (anyOrEqual(book, "subjectCode", request.param("subject")) && anyOrEqual(book, "gradeCode", request.param("grade"))) {
                    JsonObject b = new JsonObject();
                    b.add("name", book.get("name"));
                    b.add("code", book.get("code"));
                    books.add(b);
                }
            }
            return Reply.ok(books);
        });
        // searchType 1: teachers (studios) by name, shop or subject; 2: courses by name or teacher.
        backend.on(BASE + "tosearch", request -> {
            String keyword = request.param("keyword");
            JsonArray found = new JsonArray();
            if ("1".equals(request.param("searchType"))) {
                for (JsonObject teacher : objects(store, "teachers")) {
                    if (contains(keyword, teacher, "name", "storeName", "subjectName")) {
                        found.add(teacher);
                    }
                }
            } else {
                for (JsonObject ware : objects(store, "wares")) {
                    JsonObject summary = summary(store, ware);
                    if (matches(request, ware, "curriculumType") && contains(keyword, summary, "curriculumName", "teacherName")) {
                        found.add(summary);
                    }
                }
            }
            return Reply.ok(Reply.page(sorted(found, request.param("order"), request.param("orderType")), request));
        });
        backend.on(BASE + "getAllEvaluate", request -> {
            String type = request.param("appraiseType");
            String curriculumType = request.param("curriculumType");
            JsonArray list = evaluations(store, e -> ("".equals(type) || "0".equals(type) || type.equals(Store.str(e, "appraiseType")))
                    // "C" (the app's default) means evaluations of every kind of course
                    && ("".equals(curriculumType) || "C".equals(curriculumType) || curriculumType.equals(Store.str(e, "curriculumType"))));
            return Reply.ok(Reply.page(list, request));
        });
        backend.on(BASE + "getAllEvaluateCurriculumId", request -> {
            String id = request.param("curriculumId");
            return Reply.ok(Reply.page(evaluations(store, e -> id.equals(Store.str(e, "curriculumId"))), request));
        });

        // The courses the student has bought: 0 live classes (small and big), 1 one-to-one, 2 video.
        backend.on(BASE + "studentWaresList", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, "账号异常");
            }
            List<String> types = Arrays.asList(new String[][]{{"3", "4"}, {"1"}, {"2"}}[Math.min(Math.max(request.intParam("curriculumType", 0), 0), 2)]);
            JsonArray list = new JsonArray();
            for (JsonObject bought : bought(store, user)) {
                JsonObject ware = store.find("wares", "id", Store.str(bought, "waresId"));
                if (ware != null && types.contains(Store.str(ware, "curriculumType"))) {
                    JsonObject course = boughtCourse(store, ware, bought);
                    for (JsonElement lesson : course.getAsJsonArray("list")) {
                        lesson.getAsJsonObject().addProperty("videoUrl", LearningRoutes.absolute(request, Store.str(lesson.getAsJsonObject(), "videoUrl")));
                    }
                    list.add(course);
                }
            }
            return Reply.ok(Reply.page(list, request));
        });

        // Teachers and their shops.
        backend.on(BASE + "getALlTeacher", request -> {
            JsonArray teachers = new JsonArray();
            for (JsonObject teacher : objects(store, "teachers")) {
                if (matches(request, teacher, "gradeCode", "subjectCode")) {
                    JsonObject row = teacher.deepCopy();
                    row.addProperty("teachPic", QuestionRoutes.url(backend, Store.str(teacher, "pic")));
                    teachers.add(row);
                }
            }
            return Reply.ok(Reply.page(sorted(teachers, request.param("orderType"), request.param("orders")), request));
        });
        backend.on(BASE + "getTeacherStore", request -> {
            JsonObject teacher = store.find("teachers", "userOpenId", request.param("teacherId"));
            return teacher == null ? Reply.fail(404, "老师不存在") : Reply.ok(teacher);
        });

        // Follows of the user the headers name.
        backend.on(BASE + "findattentionexist", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, "token过期,请重新登录");
            }
            return Reply.ok(String.valueOf(attention(store, user, request.param("teacherId")) != null));
        });
        backend.on(BASE + "insertAttention", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, "账号异常");
            }
            String teacherId = request.param("teacherId");
            if (store.find("teachers", "userOpenId", teacherId) == null) {
                return Reply.fail(404, "老师不存在");
            }
            synchronized (store) {
                if (attention(store, user, teacherId) != null) {
                    return Reply.ok("已关注该老师");
                }
                JsonObject follow = new JsonObject();
                follow.addProperty("studentId", Store.str(user, "openId"));
                follow.addProperty("teacherId", teacherId);
                store.list("attentions").add(follow);
            }
            return Reply.ok("添加关注成功");
        });
        backend.on(BASE + "delAttention", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, "账号异常");
            }
            synchronized (store) {
                JsonObject follow = attention(store, user, request.param("teacherId"));
                if (follow == null) {
                    return Reply.fail(400, "未关注该老师");
                }
                store.list("attentions").remove(follow);
            }
            return Reply.ok("取消关注成功");
        });
        backend.on(BASE + "getAttentionTeach", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, "账号异常");
            }
            JsonArray list = new JsonArray();
            for (JsonObject follow : objects(store, "attentions")) {
                JsonObject teacher = store.find("teachers", "userOpenId", Store.str(follow, "teacherId"));
                if (teacher != null && Store.str(user, "openId").equals(Store.str(follow, "studentId"))) {
                    JsonObject row = teacher.deepCopy();
                    row.addProperty("fansNum", count(store, "attentions", "teacherId", Store.str(teacher, "userOpenId")));
                    row.addProperty("pic", QuestionRoutes.url(backend, Store.str(teacher, "pic")));
                    list.add(row);
                }
            }
            return Reply.ok(Reply.page(list, request));
        });
        // My teachers: the teachers of the courses bought, one row a teacher, with the first of their
        // courses (5 all, 3 small, 4 big class).
        backend.on(BASE + "getTeacher", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, "账号异常");
            }
            String type = request.param("curriculumType");
            JsonArray list = new JsonArray();
            Set<String> seen = new HashSet<>();
            for (JsonObject bought : bought(store, user)) {
                JsonObject ware = store.find("wares", "id", Store.str(bought, "waresId"));
                JsonObject teacher = ware == null ? null : store.find("teachers", "userOpenId", Store.str(ware, "teacherId"));
                if (teacher != null && ("5".equals(type) || type.equals(Store.str(ware, "curriculumType"))) && seen.add(Store.str(teacher, "userOpenId"))) {
                    JsonObject row = new JsonObject();
                    row.add("teachId", teacher.get("userOpenId"));
                    row.add("teachName", teacher.get("name"));
                    row.addProperty("teachHead", QuestionRoutes.url(backend, Store.str(teacher, "pic")));
                    for (String field : new String[]{"gradeCode", "gradeName", "subjectCode", "subjectName", "storeScore", "introduction"}) {
                        row.add(field, teacher.get(field));
                    }
                    row.add("curriculumName", ware.get("curriculumName"));
                    row.add("curriculumType", ware.get("curriculumType"));
                    row.addProperty("isBollean", attention(store, user, Store.str(teacher, "userOpenId")) != null);
                    list.add(row);
                }
            }
            return Reply.ok(Reply.page(list, request));
        });

        // Favourites of the user the headers name.
        backend.on(BASE + "findcollect", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, "账号异常");
            }
            return Reply.ok(String.valueOf(collect(store, user, request.param("waresId")) != null));
        });
        backend.on(BASE + "collect", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, "账号异常");
            }
            String waresId = request.param("waresId");
            if (store.find("wares", "id", waresId) == null) {
                return Reply.fail(404, "课程不存在");
            }
            synchronized (store) {
                if (collect(store, user, waresId) != null) {
                    return Reply.fail(400, "已收藏该课程");
                }
                JsonObject row = new JsonObject();
                row.addProperty("openId", Store.str(user, "openId"));
                row.addProperty("waresId", waresId);
                store.list("collects").add(row);
            }
            return Reply.ok("收藏成功");
        });
        backend.on(BASE + "delcollect", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, "账号异常");
            }
            int removed = 0;
            synchronized (store) {
                for (String id : request.param("ids").split(",")) {
                    JsonObject row = collect(store, user, id.trim());
                    if (row != null) {
                        store.list("collects").remove(row);
                        removed++;
                    }
                }
            }
            return removed == 0 ? Reply.fail(400, "未收藏该课程") : Reply.ok("取消收藏成功");
        });
        // 0 all; otherwise the kind of course (3 small class, 4 big class).
        backend.on(BASE + "getCollect", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, "账号异常");
            }
            String type = request.param("type");
            JsonArray list = new JsonArray();
            for (JsonObject row : objects(store, "collects")) {
                JsonObject ware = store.find("wares", "id", Store.str(row, "waresId"));
                if (ware != null && Store.str(user, "openId").equals(Store.str(row, "openId"))
                        && ("0".equals(type) || "".equals(type) || type.equals(Store.str(ware, "curriculumType")))) {
                    JsonObject item = summary(store, ware);
                    item.add("name", item.get("teacherName"));
                    list.add(item);
                }
            }
            return Reply.ok(Reply.page(list, request));
        });
    }

    /** The objects of a seed list, copied out so that the list may change meanwhile. */
    static List<JsonObject> objects(Store store, String key) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.list(key)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** True when each of the fields the request sends with a value is equal in o. */
    static boolean matches(Request request, JsonObject o, String... fields) {
        for (String field : fields) {
            String value = request.param(field).trim();
            if (!value.isEmpty() && !value.equals(Store.str(o, field))) {
                return false;
            }
        }
        return true;
    }

    static boolean inPriceRange(Request request, JsonObject ware) {
        double price = ware.get("price").getAsDouble();
        String low = request.param("reservePrice").trim();
        String high = request.param("peakPrice").trim();
        return (low.isEmpty() || price >= Double.parseDouble(low)) && (high.isEmpty() || price <= Double.parseDouble(high));
    }

    static boolean anyOrEqual(JsonObject o, String field, String value) {
        String own = Store.str(o, field);
        return own.isEmpty() || value.isEmpty() || own.equals(value);
    }

    static boolean contains(String keyword, JsonObject o, String... fields) {
        for (String field : fields) {
            if (Store.str(o, field).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** items sorted by field (numbers as numbers), "asc" or else descending; no field keeps the order. */
    static JsonArray sorted(JsonArray items, String field, String direction) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : items) {
            list.add(e.getAsJsonObject());
        }
        if (!field.isEmpty()) {
            Comparator<JsonObject> by = Comparator.comparing(o -> sortKey(o, field));
            list.sort("asc".equals(direction) ? by : by.reversed());
        }
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    private static String sortKey(JsonObject o, String field) {
        JsonElement e = o.get(field);
        if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            return String.format("%015.2f", e.getAsDouble());
        }
        return Store.str(o, field);
    }

    /** A course as the lists show it: the ware without its lessons, with its teacher's name. */
    static JsonObject summary(Store store, JsonObject ware) {
        JsonObject o = ware.deepCopy();
        o.remove("slaves");
        JsonObject teacher = store.find("teachers", "userOpenId", Store.str(ware, "teacherId"));
        o.addProperty("teacherName", Store.str(teacher, "name"));
        return o;
    }

    /** A course with its lessons, names of its codes and its teacher's shop, as waresInfo gives it. */
    static JsonObject details(Store store, JsonObject ware) {
        JsonObject o = summary(store, ware);
        JsonObject teacher = store.find("teachers", "userOpenId", Store.str(ware, "teacherId"));
        for (String field : new String[]{"storeName", "storeScore", "brief"}) {
            o.addProperty(field, Store.str(teacher, field));
        }
        o.addProperty("gradeName", Store.str(store.find("classes", "code", Store.str(ware, "gradeCode")), "name"));
        o.addProperty("subjectName", Store.str(store.find("subjects", "code", Store.str(ware, "subjectCode")), "name"));
        o.addProperty("bookTypeName", Store.str(store.find("books", "code", Store.str(ware, "bookTypeCode")), "name"));
        o.addProperty("collectcount", count(store, "collects", "waresId", Store.str(ware, "id")));
        JsonArray slaves = new JsonArray();
        for (JsonElement e : lessons(ware)) {
            JsonObject lesson = e.getAsJsonObject().deepCopy();
            lesson.addProperty("classStatus", classStatus(lesson));
            lesson.add("isHomework", lesson.get("isHomeWork"));
            lesson.add("homework", lesson.get("homeWork"));
            slaves.add(lesson);
        }
        o.add("slaves", slaves);
        return o;
    }

    /** A lesson's state by its times against now: 3 未开始, 1 上课中, 4 已结束; 99 without its times. */
    static int classStatus(JsonObject lesson) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long now = System.currentTimeMillis();
            return now < format.parse(Store.str(lesson, "startTime")).getTime() ? 3
                    : now <= format.parse(Store.str(lesson, "endTime")).getTime() ? 1 : 4;
        } catch (ParseException e) {
            return 99;
        }
    }

    /**
     * The evaluation of its course that the rating of order o (UpdateAppraise's params) makes: 好 (1)
     * for four stars or more on average, 中 (2) for three, else 差 (3); no one has found it useful yet.
     */
    static JsonObject evaluation(Store store, JsonObject user, JsonObject o, JsonObject params) {
        double stars = 0;
        for (String key : new String[]{"appraiseCause1", "appraiseCause2", "appraiseCause3"}) {
            stars += Double.parseDouble(Store.str(params, key)) / 3;
        }
        boolean anonymous = "1".equals(Store.str(params, "isAnonymity"));
        JsonObject e = new JsonObject();
        e.addProperty("id", store.newId());
        e.addProperty("curriculumId", Store.str(o, "commodityId"));
        e.addProperty("curriculumName", Store.str(o, "name"));
        e.addProperty("curriculumType", Store.str(o, "curriculumType"));
        e.addProperty("orderId", Store.str(o, "id"));
        e.addProperty("orderNumber", Store.str(o, "orderNumber"));
        e.addProperty("openId", Store.str(user, "openId"));
        e.addProperty("openName", anonymous ? "匿名" : Store.str(user, "name"));
        e.addProperty("userName", anonymous ? "匿名" : Store.str(user, "name"));
        e.addProperty("pic", anonymous ? "" : Store.str(user, "pic"));
        e.addProperty("appraiseContent", Store.str(params, "appraiseContent"));
        e.addProperty("appraiseDate", System.currentTimeMillis());
        e.addProperty("appraiseType", stars >= 4 ? "1" : stars >= 3 ? "2" : "3");
        e.addProperty("status", "1");
        e.addProperty("popularity", 0);
        return e;
    }

    /** A bought course as the student's lists read it: the course, its lessons in "list", its order. */
    static JsonObject boughtCourse(Store store, JsonObject ware, JsonObject bought) {
        JsonObject o = summary(store, ware);
        o.add("commodityId", ware.get("id"));
        o.add("orderNumber", bought.get("orderNumber"));
        JsonObject order = store.find("orders", "orderNumber", Store.str(bought, "orderNumber"));
        o.add("orderStatus", order == null ? bought.get("orderStatus") : order.get("status"));
        JsonArray lessons = lessons(ware).deepCopy();
        int homework = 0;
        for (JsonElement e : lessons) {
            e.getAsJsonObject().add("orderNumber", bought.get("orderNumber"));
            homework = Math.max(homework, e.getAsJsonObject().get("isHomeWork").getAsInt());
        }
        o.add("list", lessons);
        o.addProperty("isHomeWork", homework);
        o.addProperty("homeWork", homework == 0 ? "" : Store.str(lessons.get(0).getAsJsonObject(), "homeWork"));
        return o;
    }

    static JsonArray lessons(JsonObject ware) {
        JsonElement slaves = ware.get("slaves");
        return slaves == null ? new JsonArray() : slaves.getAsJsonArray();
    }

    static JsonArray evaluations(Store store, Predicate<JsonObject> which) {
        JsonArray list = new JsonArray();
        for (JsonObject e : objects(store, "evaluations")) {
            if (which.test(e)) {
                list.add(e);
            }
        }
        return sorted(list, "appraiseDate", "desc");
    }

    static List<JsonObject> bought(Store store, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : objects(store, "studentWares")) {
            if (Store.str(user, "openId").equals(Store.str(o, "openId"))) {
                list.add(o);
            }
        }
        return list;
    }

    static JsonObject attention(Store store, JsonObject user, String teacherId) {
        for (JsonObject o : objects(store, "attentions")) {
            if (Store.str(user, "openId").equals(Store.str(o, "studentId")) && teacherId.equals(Store.str(o, "teacherId"))) {
                return o;
            }
        }
        return null;
    }

    static JsonObject collect(Store store, JsonObject user, String waresId) {
        for (JsonObject o : objects(store, "collects")) {
            if (Store.str(user, "openId").equals(Store.str(o, "openId")) && waresId.equals(Store.str(o, "waresId"))) {
                return o;
            }
        }
        return null;
    }

    static int count(Store store, String key, String field, String value) {
        int n = 0;
        for (JsonObject o : objects(store, key)) {
            if (value.equals(Store.str(o, field))) {
                n++;
            }
        }
        return n;
    }
}
