/*
 * Part of the replacement backend (see Backend): my courses and learning.
 * - getMyCourse?curriculumType= (headers openId, token): the user's courses of that type from
 *   "myCourses", each lesson with its times (seeded as minutes from the backend's start), its state
 *   classTpye ("0" not started, "1" on now, "2" over) and isHomeWork (0 none, 1 to do, 2 handed in,
 *   as found in "paperResults").
 * - videoPlayback?waresId=&slaveId=: the recordings of a lesson ("recordings").
 * - moduleInfoByCode?code=: a module of the pseudo-live classes ("modules") with the server's now.
 * - The papers of "papers" are served by DiagnosisRoutes (getPaperInfo, toTestPaper);
 *   getPracticeResult?student=&waresId=&waresSlaveId=&paperId=: the report of the user's last marked
 *   hand-in of that paper ("paperResults", as the MarkingPaper command keeps them: {openId,
 *   paperId, waresId, waresSlaveId, answers:[{id, selfAnswer}], …}), scored against the paper.
 * - getExercise?homeWorkCode= and handInExercise (POST {homeWorkCode, answers:[{id, answer}]}): a
 *   homework exercise of "exercises" without its answers, then scored: the reply holds the
 *   exercise with answers and analyses, "right" (one boolean a question) and "score"; the hand-in
 *   is kept in "exerciseHandIns".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class LearningRoutes {
    static void register(Backend backend) {
        final Store store = backend.store;
        final String base = "/keepMark-student-business/";
        // lesson times in the seed are minutes from this moment
        final long start = System.currentTimeMillis();

        backend.on(base + "getMyCourse", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, "账号异常");
            }
            int type = request.intParam("curriculumType", -1);
            long now = System.currentTimeMillis();
            JsonArray courses = new JsonArray();
            synchronized (store) {
                for (JsonElement e : store.list("myCourses")) {
                    JsonObject course = e.getAsJsonObject();
                    if (!Store.str(course, "openId").equals(Store.str(user, "openId")) || course.get("curriculumType").getAsInt() != type) {
                        continue;
                    }
                    JsonObject out = course.deepCopy();
                    out.addProperty("isHomeWork", homeWorkState(store, user, Store.str(course, "homeWork")));
                    JsonArray lessons = new JsonArray();
                    for (JsonElement l : course.getAsJsonArray("list")) {
                        JsonObject lesson = l.getAsJsonObject().deepCopy();
                        long from = start + lesson.remove("startMinutes").getAsLong() * 60000;
                        long to = from + lesson.remove("minutes").getAsLong() * 60000;
                        lesson.addProperty("waresId", Store.str(course, "commodityId"));
                        lesson.addProperty("startTime", time(from));
                        lesson.addProperty("endTime", time(to));
                        lesson.addProperty("classTpye", now < from ? "0" : now <= to ? "1" : "2");
                        lesson.addProperty("isHomeWork", homeWorkState(store, user, Store.str(lesson, "homeWork")));
                        lessons.add(lesson);
                    }
                    out.add("list", lessons);
                    courses.add(out);
                }
            }
            return Reply.ok(courses);
        });

        backend.on(base + "videoPlayback", request -> {
            if (store.user(request) == null) {
                return Reply.fail(600002, "账号异常");
            }
            JsonArray found = new JsonArray();
            for (JsonElement e : store.list("recordings")) {
                JsonObject r = e.getAsJsonObject();
                if (Store.str(r, "waresId").equals(request.param("waresId")) && Store.str(r, "slaveId").equals(request.param("slaveId"))) {
                    JsonObject out = r.deepCopy();
                    out.addProperty("url", absolute(request, Store.str(r, "url")));
                    found.add(out);
                }
            }
            return Reply.ok(found);
        });

        backend.on(base + "moduleInfoByCode", request -> {
            JsonObject module = store.find("modules", "id", request.param("code"));
            if (module == null) {
                return Reply.fail(404, "模块不存在");
            }
            JsonObject out = module.deepCopy();
            out.addProperty("now", time(System.currentTimeMillis()));
            for (JsonElement s : out.getAsJsonArray("moduleSection")) {
                for (JsonElement v : s.getAsJsonObject().getAsJsonArray("video")) {
                    v.getAsJsonObject().addProperty("videoUrl", absolute(request, Store.str(v.getAsJsonObject(), "videoUrl")));
                }
            }
            return Reply.ok(out);
        });

        backend.on(base + "getPracticeResult", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return fail(600002, "账号异常");
            }
            JsonObject paper = store.find("papers", "id", request.param("paperId"));
            if (paper == null) {
                return fail(404, "试卷不存在");
            }
            JsonObject handIn = DiagnosisRoutes.result(store, Store.str(user, "openId"), Store.str(paper, "id"));
            return handIn == null ? fail(404, "还没有提交过这份作业") : Reply.ok(report(paper, handIn));
        });

        backend.on(base + "getExercise", request -> {
            if (store.user(request) == null) {
                return fail(600002, "账号异常");
            }
            JsonObject exercise = store.find("exercises", "ctbCode", request.param("homeWorkCode"));
            if (exercise == null) {
                return fail(404, "作业不存在");
            }
            JsonObject out = exercise.deepCopy();
            for (JsonElement q : out.getAsJsonArray("answers")) {
                q.getAsJsonObject().remove("ctbAnswer");
                q.getAsJsonObject().remove("ctbAnalyze");
            }
            return Reply.ok(out);
        });

        backend.on(base + "handInExercise", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return fail(600002, "账号异常");
            }
            JsonObject exercise = store.find("exercises", "ctbCode", request.param("homeWorkCode"));
            if (exercise == null) {
                return fail(404, "作业不存在");
            }
            JsonObject given = new JsonObject();
            JsonElement answers = request.json().get("answers");
            if (answers != null && answers.isJsonArray()) {
                for (JsonElement a : answers.getAsJsonArray()) {
                    given.addProperty(Store.str(a.getAsJsonObject(), "id"), Store.str(a.getAsJsonObject(), "answer"));
                }
            }
            JsonObject out = exercise.deepCopy();
            JsonArray right = new JsonArray();
            int score = 0;
            for (JsonElement q : out.getAsJsonArray("answers")) {
                JsonObject question = q.getAsJsonObject();
                boolean ok = same(Store.str(question, "ctbAnswer"), Store.str(given, Store.str(question, "id")));
                right.add(ok);
                score += ok ? question.get("score").getAsInt() : 0;
            }
            out.add("right", right);
            out.addProperty("score", score);
            JsonObject handIn = new JsonObject();
            handIn.addProperty("openId", Store.str(user, "openId"));
            handIn.addProperty("homeWorkCode", Store.str(exercise, "ctbCode"));
            handIn.add("answers", given);
            handIn.add("right", right);
            handIn.addProperty("score", score);
            handIn.addProperty("time", time(System.currentTimeMillis()));
            synchronized (store) {
                store.list("exerciseHandIns").add(handIn);
            }
            return Reply.ok(out);
        });
    }

    /** The legacy envelope with a null result, so the beans that read it whole still parse. */
    static Reply fail(int code, String message) {
        return Reply.json(Reply.legacy(code, message, null));
    }

    /** 0: no homework, 1: not handed in yet, 2: handed in (a marked result of it is kept). */
    private static int homeWorkState(Store store, JsonObject user, String paperId) {
        return paperId.isEmpty() ? 0 : DiagnosisRoutes.result(store, Store.str(user, "openId"), paperId) == null ? 1 : 2;
    }

    /** An answer is right when it has the same option keys as the right one, in any order. */
    static boolean same(String right, String given) {
        String keys = DiagnosisRoutes.normal(given);
        return !keys.isEmpty() && keys.equals(DiagnosisRoutes.normal(right));
    }

    /** The practice report: each question with its right answer, the user's answer and analysis. */
    private static JsonObject report(JsonObject paper, JsonObject handIn) {
        JsonObject given = new JsonObject();
        JsonElement list = handIn.get("answers");
        if (list != null && list.isJsonArray()) {
            for (JsonElement a : list.getAsJsonArray()) {
                given.addProperty(Store.str(a.getAsJsonObject(), "id"), Store.str(a.getAsJsonObject(), "selfAnswer"));
            }
        }
        JsonObject out = new JsonObject();
        for (String field : new String[]{"id", "paperName", "paperDesc", "subjectCode", "gradeCode", "totalScore", "totalTime"}) {
            if (paper.has(field)) {
                out.add(field, paper.get(field));
            }
        }
        JsonArray bigs = new JsonArray();
        int total = 0;
        int right = 0;
        int sort = 0;
        for (JsonElement b : paper.getAsJsonArray("bigQusetions")) {
            JsonObject big = b.getAsJsonObject();
            JsonObject outBig = new JsonObject();
            outBig.addProperty("id", Store.str(big, "id"));
            outBig.addProperty("itemContent", Store.str(big, "item_content"));
            outBig.addProperty("itemType", Store.str(big, "item_type"));
            outBig.addProperty("itemScore", Store.str(big, "item_score"));
            outBig.addProperty("sort", bigs.size() + 1);
            JsonArray items = new JsonArray();
            for (JsonElement q : big.getAsJsonArray("list")) {
                JsonObject question = q.getAsJsonObject();
                String self = Store.str(given, Store.str(question, "id"));
                JsonObject item = new JsonObject();
                for (String field : new String[]{"id", "type", "title", "stem", "score", "answer", "quesOption", "quesAnalyze", "audioAnalyzePath"}) {
                    if (question.has(field)) {
                        item.add(field, question.get(field));
                    }
                }
                item.addProperty("selfAnswer", same(Store.str(question, "answer"), self) ? Store.str(question, "answer") : self);
                item.addProperty("sort", ++sort);
                items.add(item);
                total++;
                right += same(Store.str(question, "answer"), self) ? 1 : 0;
            }
            outBig.add("list", items);
            bigs.add(outBig);
        }
        out.addProperty("accuracy", String.valueOf(total == 0 ? 0 : right * 100 / total));
        out.add("bigQusetions", bigs);
        return out;
    }

    /** "yyyy-MM-dd HH:mm:ss" in the default zone, as the app parses its times. */
    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** A path of this backend as a full address, on the host the request came to. */
    private static String absolute(Request request, String path) {
        if (path.isEmpty() || path.contains("://")) {
            return path;
        }
        String host = request.header("host");
        return "http://" + (host == null || host.isEmpty() ? "127.0.0.1" : host) + path;
    }
}
