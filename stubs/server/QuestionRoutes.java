/*
 * Part of the replacement backend (see Backend): questions to teachers. A student asks with text and
 * up to two photo URLs ("Ask" command); the lists page the student's questions by answered state;
 * the details carry the teacher's answer; an answered question is rated once ("SolutionAppraise").
 * Practice questions for a knowledge point come from "practiceQuestions" in the seed.
 *
 * A stored question: {id, studentId, teaOpenId, teaName, tchPic, solSubject, solSubjectCode,
 * solGrades, solGradesCode, bookTypeName, bookTypeCode, solDescription, pictures[], isAnswer "0"/"1",
 * createTime (ms), appraiseStatus 0/1, answer{description, analysisTime, analysisProcess[],
 * knowledgelist[]}, appraisal{…}}. Paths that start with "/" are files of this backend.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class QuestionRoutes {
    /** The photos a question may carry at most. */
    static final int MAX_PICTURES = 2;

    static void register(Backend backend) {
        String base = "/keepMark-student-business/";
        Store store = backend.store;

        backend.on(base + "getSolutions", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, "账号异常");
            }
            String student = request.param("studentId").isEmpty() ? Store.str(user, "openId") : request.param("studentId");
            if (!student.equals(Store.str(user, "openId"))) {
                return Reply.fail(403, "无权查看");
            }
            String teacher = request.param("teacherId");
            String isAnswer = request.param("isAnswer");
            JsonArray rows = new JsonArray();
            for (JsonObject q : newestFirst(store, student)) {
                if ((teacher.isEmpty() || teacher.equals(Store.str(q, "teaOpenId")))
                        && (isAnswer.isEmpty() || isAnswer.equals(Store.str(q, "isAnswer")))) {
                    rows.add(row(backend, q));
                }
            }
            return Reply.ok(Reply.page(rows, request));
        });

        backend.on(base + "getAnswered", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, "账号异常");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject q : newestFirst(store, Store.str(user, "openId"))) {
                if ("1".equals(Store.str(q, "isAnswer"))) {
                    JsonObject r = new JsonObject();
                    r.addProperty("id", Store.str(q, "id"));
                    r.addProperty("openId", Store.str(q, "studentId"));
                    r.addProperty("createTime", q.get("createTime").getAsLong());
                    r.addProperty("solDescription", Store.str(q, "solDescription"));
                    r.addProperty("solSubject", Store.str(q, "solSubject"));
                    r.addProperty("solPicture", url(backend, Store.str(q, "tchPic")));
                    r.addProperty("isAnswer", "1");
                    r.addProperty("countTime", Store.str(q.getAsJsonObject("answer"), "analysisTime"));
                    rows.add(r);
                }
            }
            return Reply.ok(Reply.page(rows, request));
        });

        backend.on(base + "getAnswerDetalis", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, "账号异常");
            }
            JsonObject q = store.find("questions", "id", request.param("id"));
            if (q == null || !Store.str(q, "studentId").equals(Store.str(user, "openId"))) {
                return Reply.fail(404, "答疑不存在");
            }
            return Reply.ok(details(backend, q));
        });

        // The next practice question of each knowledge point (the app's request names no user).
        Map<String, Integer> next = new ConcurrentHashMap<>();
        backend.on(base + "getAnswerQuestions", request -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : store.list("practiceQuestions")) {
                JsonObject p = e.getAsJsonObject();
                if (Store.str(p, "gradeCode").equals(request.param("gradeCode"))
                        && Store.str(p, "subjectCode").equals(request.param("subjectCode"))
                        && Store.str(p, "knowledgeCode").equals(request.param("knowledgeCode"))) {
                    found.add(p);
                }
            }
            // one after another, then an empty body (the set is over), then from the first again
            String point = request.param("gradeCode") + "/" + request.param("subjectCode") + "/" + request.param("knowledgeCode");
            int i = next.getOrDefault(point, 0);
            next.put(point, i < found.size() ? i + 1 : 0);
            if (i >= found.size()) {
                return Reply.ok("");
            }
            JsonObject p = found.get(i);
            JsonObject topic = new JsonObject();
            for (String field : new String[]{"stem", "answer", "quesOption", "quesAnalyze"}) {
                topic.addProperty(field, Store.str(p, field));
            }
            return Reply.ok(topic);
        });

        backend.command("Ask", (request, params) -> {
            JsonObject user = commandUser(store, request);
            if (Store.str(params, "solDescription").trim().isEmpty()) {
                return Reply.fail(400, "请输入问题描述");
            }
            if (Store.str(params, "teaOpenId").isEmpty()) {
                return Reply.fail(400, "请选择答疑老师");
            }
            JsonArray pictures = new JsonArray();
            if (params.has("pictureList") && params.get("pictureList").isJsonArray()) {
                for (JsonElement e : params.getAsJsonArray("pictureList")) {
                    pictures.add(Store.str(e.getAsJsonObject(), "solPicture"));
                }
            }
            if (pictures.size() > MAX_PICTURES) {
                return Reply.fail(400, "最多上传" + MAX_PICTURES + "张图片");
            }
            JsonObject q = new JsonObject();
            q.addProperty("id", store.newId());
            q.addProperty("studentId", Store.str(user, "openId"));
            for (String field : new String[]{"teaOpenId", "teaName", "solSubject", "solSubjectCode", "solGrades",
                    "solGradesCode", "bookTypeName", "bookTypeCode", "solDescription"}) {
                q.addProperty(field, Store.str(params, field));
            }
            JsonObject teacher = store.find("teachers", "userOpenId", Store.str(params, "teaOpenId"));
            q.addProperty("tchPic", teacher == null ? "" : Store.str(teacher, "pic"));
            q.add("pictures", pictures);
            q.addProperty("isAnswer", "0");
            q.addProperty("createTime", System.currentTimeMillis());
            q.addProperty("appraiseStatus", 0);
            synchronized (store) {
                store.list("questions").add(q);
            }
            return Reply.ok(Store.str(q, "id"));
        });

        backend.command("SolutionAppraise", (request, params) -> {
            JsonObject user = commandUser(store, request);
            JsonObject q = store.find("questions", "id", Store.str(params, "solId"));
            if (q == null || !Store.str(q, "studentId").equals(Store.str(user, "openId"))) {
                return Reply.fail(404, "答疑不存在");
            }
            if (!"1".equals(Store.str(q, "isAnswer"))) {
                return Reply.fail(400, "老师还未解答");
            }
            if (q.get("appraiseStatus").getAsInt() == 1) {
                return Reply.fail(400, "已评价过了");
            }
            JsonObject appraisal = new JsonObject();
            for (String field : new String[]{"communicating", "enlighten", "solveEffect"}) {
                float stars;
                try {
                    stars = Float.parseFloat(Store.str(params, field));
                } catch (NumberFormatException e) {
                    stars = -1;
                }
                if (stars < 0 || stars > 5) {
                    return Reply.fail(400, "评分无效");
                }
                appraisal.addProperty(field, stars);
            }
            appraisal.addProperty("appraiseContent", Store.str(params, "appraiseContent"));
            appraisal.addProperty("anonymity", "1".equals(Store.str(params, "anonymity")) ? 1 : 0);
            synchronized (store) {
                q.add("appraisal", appraisal);
                q.addProperty("appraiseStatus", 1);
            }
            return Reply.ok("评价成功");
        });
    }

    /** The user a command speaks for: by the token in its body, else by its headers. */
    static JsonObject commandUser(Store store, Request request) {
        JsonObject user = store.find("users", "token", Store.str(request.json(), "token"));
        return user == null ? store.user(request) : user;
    }

    /** The student's questions, newest first. */
    private static List<JsonObject> newestFirst(Store store, String studentId) {
        List<JsonObject> mine = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.list("questions")) {
                if (studentId.equals(Store.str(e.getAsJsonObject(), "studentId"))) {
                    mine.add(e.getAsJsonObject());
                }
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return mine;
    }

    /** A row of the question lists (AnswerSolutions). */
    private static JsonObject row(Backend backend, JsonObject q) {
        JsonObject r = new JsonObject();
        r.addProperty("id", Store.str(q, "id"));
        JsonArray pictures = q.getAsJsonArray("pictures");
        r.addProperty("imgUrl", pictures.size() == 0 ? "" : url(backend, pictures.get(0).getAsString()));
        r.addProperty("name", Store.str(q, "teaName"));
        for (String field : new String[]{"solDescription", "solSubject", "solSubjectCode", "solGrades", "solGradesCode",
                "bookTypeName", "bookTypeCode", "isAnswer"}) {
            r.addProperty(field, Store.str(q, field));
        }
        r.addProperty("createTime", time(q));
        return r;
    }

    /** A question with its answer as AnswerDetails reads it. */
    private static JsonObject details(Backend backend, JsonObject q) {
        JsonObject d = new JsonObject();
        d.addProperty("solId", Store.str(q, "id"));
        d.addProperty("createTime", time(q));
        for (String field : new String[]{"solSubject", "solGrades", "bookTypeName", "bookTypeCode", "solDescription",
                "isAnswer", "teaOpenId"}) {
            d.addProperty(field, Store.str(q, field));
        }
        d.addProperty("name", Store.str(q, "teaName"));
        d.addProperty("tchPic", url(backend, Store.str(q, "tchPic")));
        d.addProperty("stuOpenId", Store.str(q, "studentId"));
        d.addProperty("easemobId", Store.str(q, "teaOpenId"));
        d.addProperty("subjectCode", Store.str(q, "solSubjectCode"));
        d.addProperty("gradeCode", Store.str(q, "solGradesCode"));
        d.addProperty("appraiseStatus", q.get("appraiseStatus").getAsInt());
        JsonArray imgUrls = new JsonArray();
        for (JsonElement p : q.getAsJsonArray("pictures")) {
            imgUrls.add(image(backend, p.getAsString()));
        }
        d.add("imgUrls", imgUrls);
        JsonArray solveList = new JsonArray();
        JsonObject answer = q.getAsJsonObject("answer");
        if ("1".equals(Store.str(q, "isAnswer")) && answer != null) {
            JsonObject solve = new JsonObject();
            solve.addProperty("description", Store.str(answer, "description"));
            solve.addProperty("analysisTime", Store.str(answer, "analysisTime"));
            JsonArray process = new JsonArray();
            for (JsonElement p : answer.getAsJsonArray("analysisProcess")) {
                process.add(image(backend, p.getAsString()));
            }
            solve.add("analysisProcess", process);
            solve.add("knowledgelist", answer.getAsJsonArray("knowledgelist"));
            solveList.add(solve);
        }
        d.add("solveList", solveList);
        return d;
    }

    private static JsonObject image(Backend backend, String path) {
        JsonObject o = new JsonObject();
        o.addProperty("imgUrl", url(backend, path));
        return o;
    }

    /** A path of this backend ("/test/…") as a full URL; a full URL as it is. */
    static String url(Backend backend, String path) {
        return path.startsWith("/") ? backend.address() + path : path;
    }

    private static String time(JsonObject q) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(q.get("createTime").getAsLong()));
    }
}
