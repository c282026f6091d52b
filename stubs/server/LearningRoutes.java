/*
 * Part of the replacement backend (see Backend): my courses and learning.
 * - getMyCourse?curriculumType= (headers openId, token): the user's courses of that type from
 *   "myCourses", each lesson with its times (seeded as minutes from the backend's start), its state
 *   classTpye ("0" not started, "1" on now, "2" over) and isHomeWork (0 none, 1 to do, 2 handed in,
 *   as found in "paperResults").
 *   Each course also has "sales", the number of students who have it.
 * - videoPlayback?waresId=&slaveId=: the recordings of a lesson ("recordings").
 * - getCommand (headers Token, openId, teacherId): the join of the lesson on now in a course the
 *   user bought from that teacher ("studentWares", "wares"): {studentClientToken, studentJoinUrl},
 *   the URL ending in the lesson's eight-digit classroom number.
 * - /video/… and /media/…: every media address the data names (recordings, lesson, pseudo-live
 *   and plan videos) is the one placeholder video (placeholder.mp4), its movie, track and media
 *   headers giving the length in seconds that the data gives beside the address (videoDuration or
 *   length), as a real file would.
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

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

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
                    int sales = 0;
                    for (JsonElement other : store.list("myCourses")) {
                        sales += Store.str(other.getAsJsonObject(), "commodityId").equals(Store.str(course, "commodityId")) ? 1 : 0;
                    }
                    out.addProperty("sales", sales);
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

        backend.on(base + "getCommand", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, "账号异常");
            }
            long now = System.currentTimeMillis();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            synchronized (store) {
                for (JsonObject bought : CourseRoutes.bought(store, user)) {
                    JsonObject ware = store.find("wares", "id", Store.str(bought, "waresId"));
                    if (ware == null || !Store.str(ware, "teacherId").equals(request.header("teacherId"))) {
                        continue;
                    }
                    for (JsonElement e : CourseRoutes.lessons(ware)) {
                        JsonObject lesson = e.getAsJsonObject();
                        if (format.parse(Store.str(lesson, "startTime")).getTime() < now && now < format.parse(Store.str(lesson, "endTime")).getTime()) {
                            String slaveId = Store.str(lesson, "slaveId");
                            JsonObject command = new JsonObject();
                            command.addProperty("studentClientToken", UploadRoutes.md5(Store.str(user, "openId") + Store.str(ware, "id") + slaveId));
                            command.addProperty("studentJoinUrl", absolute(request, "/liveWeb?classNo=" + ("00000000" + slaveId).substring(slaveId.length())));
                            return Reply.ok(command);
                        }
                    }
                }
            }
            return Reply.fail(400, "这位老师现在没有在上的课");
        });

        for (String media : new String[]{"/video/", "/media/"}) {
            backend.on(media, request -> {
                JsonObject named;
                synchronized (store) {
                    named = naming(store.data, request.path);
                }
                if (named == null) {
                    return Reply.status(404);
                }
                String seconds = Store.str(named, named.has("videoDuration") ? "videoDuration" : "length");
                return Reply.bytes("video/mp4", video(seconds.isEmpty() ? 0 : Long.parseLong(seconds)));
            });
        }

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

    /** The object of the data that holds the string value, or null. */
    private static JsonObject naming(JsonElement data, String value) {
        if (data.isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray()) {
                JsonObject found = naming(e, value);
                if (found != null) {
                    return found;
                }
            }
        } else if (data.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                JsonObject found = v.isJsonPrimitive() ? (value.equals(v.getAsString()) ? data.getAsJsonObject() : null) : naming(v, value);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The placeholder video lasting the given seconds (0: as it is), in the version-0 headers it has. */
    private static byte[] video(long seconds) throws IOException {
        byte[] mp4;
        try (InputStream in = LearningRoutes.class.getResourceAsStream("placeholder.mp4")) {
            mp4 = in.readAllBytes();
        }
        if (seconds > 0) {
            ByteBuffer headers = ByteBuffer.wrap(mp4);
            int movie = box(mp4, "mvhd");
            int media = box(mp4, "mdhd");
            int length = (int) seconds * headers.getInt(movie + 16);
            headers.putInt(movie + 20, length).putInt(box(mp4, "tkhd") + 24, length);
            headers.putInt(media + 20, (int) seconds * headers.getInt(media + 16));
        }
        return mp4;
    }

    /** Where the type of the first box of that type is. */
    private static int box(byte[] mp4, String type) {
        return new String(mp4, StandardCharsets.ISO_8859_1).indexOf(type);
    }

    /** "yyyy-MM-dd HH:mm:ss" in the default zone, as the app parses its times. */
    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** A path of this backend as a full address, on the host the request came to. */
    static String absolute(Request request, String path) {
        if (path.isEmpty() || path.contains("://")) {
            return path;
        }
        String host = request.header("host");
        return "http://" + (host == null || host.isEmpty() ? "127.0.0.1" : host) + path;
    }
}
