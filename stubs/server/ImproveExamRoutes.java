/*
 * Part of the replacement backend (see Backend): the improve-score plan's papers and what is made of
 * the answers (app/… envelope, POST JSON, the user by the openId header).
 * - Papers (seed "improvePapers", kind exam | homework | course, and the course and homework papers
 *   of today's study, "coursePapers") hold their questions with the right answers:
 *   fetchExaminations lists the exam papers of the student's art type and year, fetchPaperDetail /
 *   fetchCoursePaper answer one paper, isFinished tells whether it was handed in.
 * - The three submit endpoints score an answer sheet against the paper: an option answer (q_100,
 *   q_200, and the parts of q_602 / q_607) is right ("1", its score) when its keys equal the right
 *   answer, else wrong ("2"); a photo answer can't be marked here: blank is wrong, otherwise kept as
 *   not judged ("4", no score). Each sheet is kept in "improveSheets" (the seed's are marked by a
 *   teacher). A record is final (isFinal "1") once none of its answers is left to judge, and its
 *   subjective score is what its photo answers were given.
 * - Records, reports, homework (seed "improveHomework" and today's study's "dailyHomework", the status
 *   from the sheets), wrong questions
 *   (the answers marked wrong, newest first) and difficulties (seed "improveKnowledge": the knowledge
 *   points of wrong answers not yet overcome) are derived from the sheets; fetchTwoQuestion draws from
 *   the practice questions (seed "improvePractice") and confirmOvercome records the points overcome.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class ImproveExamRoutes {
    static final String APP = ImproveRoutes.APP;
    /** Question types answered by choosing options; the rest are answered with photos. */
    static final Set<String> OPTION_TYPES = new HashSet<>(Arrays.asList("q_100", "q_200", "q_300", "q_602", "q_607"));
    /** Where papers are kept: this area's, then those of today's study (ImproveRoutes), then KeepMark's. */
    static final String[] PAPERS = {"improvePapers", "coursePapers", "keepMarkPapers"};
    /** Where homework tasks are kept: this area's, then today's study's (paper under homeworkCode). */
    static final String[] TASKS = {"improveHomework", "dailyHomework"};

    interface UserHandler {
        Reply handle(Request request, JsonObject user) throws Exception;
    }

    static void register(Backend backend) {
        Store store = backend.store;
        on(backend, "examination/fetchExaminations", (request, user) -> {
            JsonObject body = request.json();
            JsonArray result = new JsonArray();
            for (JsonElement e : store.list("improvePapers")) {
                JsonObject p = e.getAsJsonObject();
                if ("exam".equals(Store.str(p, "kind")) && fits(p, "artType", body) && fits(p, "stageYear", body)
                        && fits(p, "area", body) && fits(p, "aimType", body)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("diagnosisPaperCode", Store.str(p, "paperCode"));
                    item.addProperty("stagePaperCode", Store.str(p, "stagePaperCode"));
                    item.addProperty("subjectCode", Store.str(p, "subjectCode"));
                    item.addProperty("startDate", Store.str(p, "startDate"));
                    item.addProperty("endDate", Store.str(p, "endDate"));
                    result.add(item);
                }
            }
            return Reply.success(request, result);
        });
        on(backend, "examination/isFinished", (request, user) -> {
            JsonObject paper = paper(store, request.param("diagnosisPaperCode"));
            if (paper == null) {
                return Reply.error(request, "404", "试卷不存在");
            }
            return Reply.success(request, sheet(store, user, "paperCode", Store.str(paper, "paperCode")) != null ? "1" : "0");
        });
        for (String path : new String[]{"examination/fetchPaperDetail", "daily/fetchCoursePaper"}) {
            on(backend, path, (request, user) -> {
                JsonObject paper = paper(store, request.param("paperCode"));
                if (paper == null) {
                    return Reply.error(request, "404", "试卷不存在");
                }
                return Reply.success(request, paperView(paper));
            });
        }

        on(backend, "examination/submitStageSingleSubjectAnswer", (request, user) -> submit(store, request, user, "exam"));
        on(backend, "daily/submitHomeworkAnswersheet", (request, user) -> submit(store, request, user, "homework"));
        on(backend, "daily/submitCourseTestSheet", (request, user) -> submit(store, request, user, "course"));

        on(backend, "examination/fetchExaminationsRecords", (request, user) -> {
            JsonArray result = new JsonArray();
            for (JsonObject s : sheets(store, user)) {
                JsonObject paper = paper(store, Store.str(s, "paperCode"));
                if (!"exam".equals(Store.str(s, "kind")) || !Store.str(s, "subjectCode").equals(request.param("subjectCode"))
                        || !fits(paper, "stageYear", request.json())) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("singleDiagnosisRecordCode", Store.str(s, "recordCode"));
                item.addProperty("resultCode", Store.str(s, "resultCode"));
                item.addProperty("isFinal", marked(s) ? "1" : "0");
                item.addProperty("stage", Store.str(paper, "stage"));
                item.addProperty("subjectCode", Store.str(s, "subjectCode"));
                item.addProperty("startDate", Store.str(s, "startDate"));
                item.addProperty("endDate", Store.str(s, "createTime"));
                item.addProperty("diagnosisPaperCode", Store.str(s, "paperCode"));
                result.add(item);
            }
            return Reply.success(request, result);
        });
        on(backend, "examination/fetchExaminationDetail", (request, user) -> report(store, request, user, "recordCode"));
        on(backend, "homeWork/fetchHomeWorkDetail", (request, user) -> report(store, request, user, "taskRecordCode"));
        for (String path : new String[]{"examination/fetchQuestionDetail", "homeWork/fetchHomeWorkQuestionDetail", "overcome/wrongQuestionDetail"}) {
            on(backend, path, (request, user) -> questionDetail(store, request));
        }

        on(backend, "homeWork/listHomeWorkRecords", (request, user) -> {
            JsonArray all = new JsonArray();
            for (JsonObject task : tasks(store)) {
                if (!Store.str(task, "studentCode").equals(Store.str(user, "openId"))
                        || !Store.str(task, "subjectCode").equals(request.param("subjectCode"))) {
                    continue;
                }
                JsonObject s = sheet(store, user, "taskRecordCode", Store.str(task, "taskRecordCode"));
                JsonObject item = new JsonObject();
                item.addProperty("code", Store.str(task, "taskRecordCode"));
                item.addProperty("resultCode", s == null ? "" : Store.str(s, "resultCode"));
                item.addProperty("courseName", Store.str(task, "courseName"));
                // today's study's tasks name only their course and have no date of their own; their course
                // type is today's number (0 小班, 1 大班, 2 一对一), their teacher the one of the course of their video
                item.addProperty("taskName", task.has("taskName") ? Store.str(task, "taskName") : Store.str(task, "courseName"));
                String type = Store.str(task, "courseType");
                item.addProperty("courseType", type.matches("[012]") ? new String[]{"SMALLCLASS", "BIGCLASS", "ONE2ONE"}[Integer.parseInt(type)] : type);
                JsonObject course = store.find("dailyCourses", "repositoryBurlCode", Store.str(task, "videoCode"));
                item.addProperty("teacherName", task.has("teacherName") ? Store.str(task, "teacherName")
                        : Store.str(store.find("improveTeachers", "accid", Store.str(course, "accid")), "name"));
                item.addProperty("createTime", task.has("createTime") ? Store.str(task, "createTime")
                        : s != null ? Store.str(s, "createTime") : String.valueOf(System.currentTimeMillis()));
                String status = s != null ? ("0".equals(Store.str(s, "needMark")) ? "GRADED" : "SUBMIT")
                        : task.has("deadline") && Long.parseLong(Store.str(task, "deadline")) < System.currentTimeMillis() ? "OVERDUE" : "NOTDONE";
                item.addProperty("taskStatus", status);
                all.add(item);
            }
            JsonObject result = new JsonObject();
            result.add("list", page(all, request).get("list"));
            return Reply.success(request, result);
        });

        on(backend, "overcome/listWrongQuestions", (request, user) -> {
            boolean objective = request.intParam("isObjective", 1) == 1;
            JsonArray all = new JsonArray();
            Set<String> seen = new HashSet<>();
            for (JsonObject s : sheets(store, user)) {
                if (!Store.str(s, "subjectCode").equals(request.param("subjectCode"))) {
                    continue;
                }
                for (JsonElement e : s.getAsJsonArray("answers")) {
                    JsonObject a = e.getAsJsonObject();
                    String key = Store.str(a, "diagnosisQuestionCode") + "/" + Store.str(a, "complexQuestionCode");
                    if (!"2".equals(Store.str(a, "isRight")) || OPTION_TYPES.contains(Store.str(a, "questionType")) != objective
                            || !seen.add(key)) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("questionCode", Store.str(a, "diagnosisQuestionCode"));
                    if (a.has("complexQuestionCode")) {
                        item.addProperty("complexQuestionCode", Store.str(a, "complexQuestionCode"));
                    }
                    if (a.has("answerResult")) {
                        item.addProperty("studentResult", Store.str(a, "answerResult"));
                    }
                    item.addProperty("questionType", Store.str(a, "questionType"));
                    item.addProperty("questionStem", Store.str(a, "questionStem"));
                    all.add(item);
                }
            }
            JsonObject page = page(all, request);
            JsonObject result = new JsonObject();
            result.addProperty("totalPage", page.get("pages").getAsString());
            result.add("content", page.get("list"));
            return Reply.success(request, result);
        });

        on(backend, "overcome/listDifficulties", (request, user) -> {
            JsonArray result = new JsonArray();
            for (JsonElement e : store.list("improveKnowledge")) {
                JsonObject top = e.getAsJsonObject();
                if (Store.str(top, "subjectCode").equals(request.param("subjectCode"))
                        && Store.str(top, "bookTypeCode").equals(request.param("bookTypeCode"))) {
                    JsonObject open = difficulty(store, user, top, 0);
                    if (open != null) {
                        result.add(open);
                    }
                }
            }
            return Reply.success(request, result);
        });
        on(backend, "overcome/fetchTwoQuestion", (request, user) -> {
            String[] range = request.param("difficultStr").split(",");
            int low = Integer.parseInt(range[0].trim());
            int high = Integer.parseInt(range[range.length - 1].trim());
            int count = request.intParam("selectCount", 2);
            JsonArray result = new JsonArray();
            for (JsonElement e : store.list("improvePractice")) {
                JsonObject q = e.getAsJsonObject();
                int star = q.get("difficultStar").getAsInt();
                if (result.size() < count && Store.str(q, "knowledgeCode").equals(request.param("knowledgeCode"))
                        && Store.str(q, "subjectCode").equals(request.param("subjectCode")) && star >= low && star <= high) {
                    result.add(q);
                }
            }
            return Reply.success(request, result);
        });
        // The app sends this one without the openId header: the user is the body's token.
        on(backend, "overcome/confirmOvercome", (request, user) -> {
            String knowledge = request.param("knowledgeCode");
            int occur = occurrences(store, user, knowledge);
            if (occur == 0) {
                return Reply.error(request, "400", "该知识点没有错题");
            }
            synchronized (store) {
                JsonObject done = null;
                for (JsonElement e : store.list("improveOvercome")) {
                    JsonObject o = e.getAsJsonObject();
                    if (Store.str(o, "studentCode").equals(Store.str(user, "openId")) && Store.str(o, "knowledgeCode").equals(knowledge)) {
                        done = o;
                    }
                }
                if (done == null) {
                    done = new JsonObject();
                    done.addProperty("studentCode", Store.str(user, "openId"));
                    done.addProperty("knowledgeCode", knowledge);
                    store.list("improveOvercome").add(done);
                }
                done.addProperty("overcomeTimes", occur);
            }
            return Reply.success(request, String.valueOf(occur));
        });
    }

    /** A path of this area, answered for a known user only (else the app is told to log in again). */
    private static void on(Backend backend, String path, UserHandler handler) {
        backend.on(APP + path, request -> {
            JsonObject user = user(backend.store, request);
            return user == null ? Reply.relogin(request) : handler.handle(request, user);
        });
    }

    /** The user by the token/openId headers, else by the body's token. */
    private static JsonObject user(Store store, Request request) {
        JsonObject user = store.user(request);
        return user != null ? user : store.find("users", "token", request.param("token").isEmpty() ? null : request.param("token"));
    }

    private static JsonObject paper(Store store, String code) {
        for (String key : PAPERS) {
            JsonObject paper = store.find(key, "paperCode", code);
            if (paper != null) {
                return paper;
            }
        }
        return null;
    }

    private static List<JsonObject> tasks(Store store) {
        List<JsonObject> all = new ArrayList<>();
        synchronized (store) {
            for (String key : TASKS) {
                for (JsonElement e : store.list(key)) {
                    all.add(e.getAsJsonObject());
                }
            }
        }
        return all;
    }

    /** A paper is for everyone when it doesn't name field, else for requests giving the same value. */
    private static boolean fits(JsonObject paper, String field, JsonObject body) {
        return paper != null && (!paper.has(field) || Store.str(paper, field).equals(Store.str(body, field)));
    }

    /** The paper as the question screens read it: every question with its parts and options lists. */
    private static JsonObject paperView(JsonObject paper) {
        JsonObject view = paper.deepCopy();
        for (JsonElement q : questions(view)) {
            JsonObject question = q.getAsJsonObject();
            if (!question.has("componentQuestions")) {
                question.add("componentQuestions", new JsonArray());
            }
            if (!question.has("quesOption")) {
                question.addProperty("quesOption", "[]");
            }
        }
        return view;
    }

    private static List<JsonElement> questions(JsonObject paper) {
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement part : paper.getAsJsonArray("paperSystemQusetionType")) {
            for (JsonElement type : part.getAsJsonObject().getAsJsonArray("typeList")) {
                for (JsonElement q : type.getAsJsonObject().getAsJsonArray("list")) {
                    all.add(q);
                }
            }
        }
        return all;
    }

    /** The type entry of the paper holding question id, or null. */
    private static JsonObject typeOf(JsonObject paper, String id) {
        for (JsonElement part : paper.getAsJsonArray("paperSystemQusetionType")) {
            for (JsonElement type : part.getAsJsonObject().getAsJsonArray("typeList")) {
                for (JsonElement q : type.getAsJsonObject().getAsJsonArray("list")) {
                    if (Store.str(q.getAsJsonObject(), "id").equals(id)) {
                        return type.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject byId(JsonArray list, String id) {
        if (list != null) {
            for (JsonElement e : list) {
                if (Store.str(e.getAsJsonObject(), "id").equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Scores an answer sheet of the given kind and keeps it. */
    private static Reply submit(Store store, Request request, JsonObject user, String kind) {
        JsonObject body = request.json();
        JsonObject paper = paper(store, request.param("paperCode"));
        if (paper == null || paper.has("kind") && !kind.equals(Store.str(paper, "kind"))) {
            return Reply.error(request, "404", "试卷不存在");
        }
        JsonObject task = null;
        if ("homework".equals(kind)) {
            for (JsonObject t : tasks(store)) {
                if (Store.str(t, "taskRecordCode").equals(request.param("taskRecordCode"))) {
                    task = t;
                }
            }
            if (task == null || !Store.str(task, "studentCode").equals(Store.str(user, "openId"))
                    || !Store.str(paper, "paperCode").equals(task.has("paperCode") ? Store.str(task, "paperCode") : Store.str(task, "homeworkCode"))) {
                return Reply.error(request, "404", "作业不存在");
            }
        }
        JsonArray dtos = body.has("answerSheetQuestionDtos") && body.get("answerSheetQuestionDtos").isJsonArray()
                ? body.getAsJsonArray("answerSheetQuestionDtos") : new JsonArray();
        JsonArray answers = new JsonArray();
        double objective = 0;
        for (JsonElement e : dtos) {
            JsonObject dto = e.getAsJsonObject();
            String id = Store.str(dto, "diagnosisQuestionCode");
            JsonObject type = typeOf(paper, id);
            if (type == null) {
                return Reply.error(request, "400", "试题不在试卷中: " + id);
            }
            JsonObject question = byId(type.getAsJsonArray("list"), id);
            JsonObject asked = question;
            String part = Store.str(dto, "complexQuestionCode");
            if (!part.isEmpty()) {
                asked = byId(question.getAsJsonArray("componentQuestions"), part);
                if (asked == null) {
                    return Reply.error(request, "400", "小题不在试题中: " + part);
                }
            }
            String logicType = Store.str(type, "logicType");
            String given = Store.str(dto, "answerResult");
            String isRight;
            double score = 0;
            if (OPTION_TYPES.contains(logicType)) {
                isRight = !given.isEmpty() && sorted(given).equals(sorted(Store.str(asked, "answer"))) ? "1" : "2";
                score = "1".equals(isRight) ? asked.get("score").getAsDouble() : 0;
            } else {
                isRight = given.isEmpty() || "[]".equals(given) ? "2" : "4";
            }
            objective += score;
            JsonObject a = new JsonObject();
            a.addProperty("diagnosisQuestionCode", id);
            if (!part.isEmpty()) {
                a.addProperty("complexQuestionCode", part);
            }
            a.addProperty("isComplexQuestion", part.isEmpty() ? "0" : "1");
            a.addProperty("questionType", logicType);
            a.addProperty("questionSn", Store.str(dto, "questionSn"));
            if (!given.isEmpty()) {
                a.addProperty("answerResult", given);
            }
            a.addProperty("rightResult", Store.str(asked, "answer"));
            a.addProperty("isImg", OPTION_TYPES.contains(logicType) ? "0" : "1");
            a.addProperty("isRight", isRight);
            a.addProperty("questionScore", score);
            a.addProperty("itemContent", Store.str(type, "itemContent"));
            a.addProperty("questionStem", Store.str(part.isEmpty() ? question : asked, "stem"));
            String knowledge = Store.str(asked, "knowledgeCode");
            a.addProperty("knowledgeCode", knowledge.isEmpty() ? Store.str(question, "knowledgeCode") : knowledge);
            answers.add(a);
        }
        long now = System.currentTimeMillis();
        String useTime = "exam".equals(kind) ? request.param("examinationDuation") : request.param("useTime");
        JsonObject s = new JsonObject();
        s.addProperty("recordCode", store.newId());
        s.addProperty("resultCode", store.newId());
        s.addProperty("kind", kind);
        s.addProperty("studentCode", Store.str(user, "openId"));
        s.addProperty("paperCode", Store.str(paper, "paperCode"));
        s.addProperty("subjectCode", Store.str(paper, "subjectCode"));
        if (task != null) {
            s.addProperty("taskRecordCode", Store.str(task, "taskRecordCode"));
            s.addProperty("needMark", request.param("needMark"));
        }
        if ("course".equals(kind)) {
            s.addProperty("courseCode", request.param("courseCode"));
            s.addProperty("burlCode", request.param("burlCode"));
        }
        s.addProperty("createTime", String.valueOf(now));
        s.addProperty("startDate", String.valueOf(now - seconds(useTime) * 1000));
        s.addProperty("userTime", useTime);
        s.addProperty("impersonalityScore", objective);
        s.add("answers", answers);
        synchronized (store) {
            store.list("improveSheets").add(s);
        }
        JsonObject result = new JsonObject();
        result.addProperty("recordCode", Store.str(s, "recordCode"));
        result.addProperty("resultCode", Store.str(s, "resultCode"));
        result.addProperty("score", objective);
        return Reply.success(request, result);
    }

    private static String sorted(String keys) {
        char[] c = keys.replaceAll("[^A-Za-z]", "").toUpperCase().toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    /** "HH:mm:ss" in seconds; 0 when unreadable. */
    private static long seconds(String hms) {
        long total = 0;
        try {
            for (String p : hms.split(":")) {
                total = total * 60 + Long.parseLong(p.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return total;
    }

    /** The user's sheets, newest first. */
    private static List<JsonObject> sheets(Store store, JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.list("improveSheets")) {
                if (Store.str(e.getAsJsonObject(), "studentCode").equals(Store.str(user, "openId"))) {
                    mine.add(0, e.getAsJsonObject());
                }
            }
        }
        return mine;
    }

    /** The user's newest sheet whose field equals value, or null. */
    private static JsonObject sheet(Store store, JsonObject user, String field, String value) {
        for (JsonObject s : sheets(store, user)) {
            if (Store.str(s, field).equals(value)) {
                return s;
            }
        }
        return null;
    }

    /** Whether a sheet is marked: none of its answers is still waiting to be judged ("4"). */
    private static boolean marked(JsonObject s) {
        for (JsonElement e : s.getAsJsonArray("answers")) {
            if ("4".equals(Store.str(e.getAsJsonObject(), "isRight"))) {
                return false;
            }
        }
        return true;
    }

    /** The subjective score of a sheet: the scores its photo answers were given. */
    private static double subjective(JsonObject s) {
        double score = 0;
        for (JsonElement e : s.getAsJsonArray("answers")) {
            if ("1".equals(Store.str(e.getAsJsonObject(), "isImg"))) {
                score += e.getAsJsonObject().get("questionScore").getAsDouble();
            }
        }
        return score;
    }

    /** The report of one sheet (exam: by its record code; homework: by its task) and result code. */
    private static Reply report(Store store, Request request, JsonObject user, String codeField) {
        JsonObject s = sheet(store, user, codeField, request.param("diagnosisRecordCode"));
        if (s == null || !Store.str(s, "resultCode").equals(request.param("diagnosisRecordResultCode"))) {
            return Reply.error(request, "404", "没有这份答卷");
        }
        JsonObject paper = paper(store, Store.str(s, "paperCode"));
        JsonObject details = new JsonObject();
        details.addProperty("eduSingleDiagnosisRecordCode", Store.str(s, "recordCode"));
        details.addProperty("diagnosisPaperCode", Store.str(paper, "paperCode"));
        details.addProperty("diagnosisPaperName", Store.str(paper, "paperName"));
        details.addProperty("subjectCode", Store.str(paper, "subjectCode"));
        details.addProperty("gradeCode", Store.str(paper, "gradeCode"));
        details.addProperty("studentCode", Store.str(user, "openId"));
        details.addProperty("totalScore", Store.str(paper, "totalScore"));
        details.add("impersonalityScore", s.get("impersonalityScore"));
        details.addProperty("subjectivityTwoScore", subjective(s));
        details.addProperty("diagnosisScore", s.get("impersonalityScore").getAsDouble() + subjective(s));
        details.addProperty("createTime", Store.str(s, "createTime"));
        details.addProperty("userTime", Store.str(s, "userTime"));
        JsonArray sentences = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("answers")) {
            JsonObject dto = e.getAsJsonObject().deepCopy();
            dto.addProperty("code", Store.str(s, "resultCode"));
            dto.addProperty("studentCode", Store.str(user, "openId"));
            dto.addProperty("singleDiagnosisRecordCode", Store.str(s, "recordCode"));
            dto.addProperty("subjectCode", Store.str(s, "subjectCode"));
            dto.addProperty("gradeCode", Store.str(paper, "gradeCode"));
            JsonObject sentence = new JsonObject();
            sentence.addProperty("paperCode", Store.str(paper, "paperCode"));
            sentence.add("userAnswerDto", dto);
            sentences.add(sentence);
        }
        JsonObject result = new JsonObject();
        result.add("singleDiagnosisRecordDetails", details);
        result.add("SentencePaperDetails", sentences);
        return Reply.success(request, result);
    }

    /** One question with its answer and analysis: a plain one as smallquestionModel, a composite one as complexQuestion. */
    private static Reply questionDetail(Store store, Request request) {
        String id = request.param("questionCode");
        JsonObject question = null;
        JsonObject type = null;
        for (String key : PAPERS) {
            for (JsonElement e : store.list(key)) {
                type = question == null ? typeOf(e.getAsJsonObject(), id) : type;
                if (question == null && type != null) {
                    question = byId(type.getAsJsonArray("list"), id);
                }
            }
        }
        if (question == null) {
            question = byId(store.list("improvePractice"), id);
        }
        if (question == null) {
            return Reply.error(request, "404", "试题不存在");
        }
        JsonObject result = new JsonObject();
        result.addProperty("questionType", type == null ? "q_100" : Store.str(type, "logicType"));
        JsonArray parts = question.has("componentQuestions") ? question.getAsJsonArray("componentQuestions") : new JsonArray();
        if (parts.size() == 0) {
            result.add("smallquestionModel", model(question));
        } else {
            String part = request.param("complexQuestionCode");
            JsonArray sqList = new JsonArray();
            for (JsonElement e : parts) {
                if (part.isEmpty() || Store.str(e.getAsJsonObject(), "id").equals(part)) {
                    sqList.add(model(e.getAsJsonObject()));
                }
            }
            JsonObject stem = new JsonObject();
            stem.addProperty("id", id);
            stem.addProperty("stem", Store.str(question, "stem"));
            JsonObject subtitle = new JsonObject();
            subtitle.add("sqList", sqList);
            JsonObject complex = new JsonObject();
            complex.add("stem", stem);
            complex.add("subtitle", subtitle);
            result.add("complexQuestion", complex);
        }
        return Reply.success(request, result);
    }

    private static JsonObject model(JsonObject q) {
        JsonObject m = new JsonObject();
        for (String f : new String[]{"id", "stem", "answer", "score", "type", "quesOption", "quesAnalyze", "knowledgeCode"}) {
            if (q.has(f)) {
                m.addProperty(f, Store.str(q, f));
            }
        }
        if (!m.has("quesOption")) {
            m.addProperty("quesOption", "[]");
        }
        return m;
    }

    /** How often the user answered a question of this knowledge point wrong. */
    private static int occurrences(Store store, JsonObject user, String knowledge) {
        int n = 0;
        for (JsonObject s : sheets(store, user)) {
            for (JsonElement e : s.getAsJsonArray("answers")) {
                JsonObject a = e.getAsJsonObject();
                if ("2".equals(Store.str(a, "isRight")) && Store.str(a, "knowledgeCode").equals(knowledge)) {
                    n++;
                }
            }
        }
        return n;
    }

    private static int overcome(Store store, JsonObject user, String knowledge) {
        synchronized (store) {
            for (JsonElement e : store.list("improveOvercome")) {
                JsonObject o = e.getAsJsonObject();
                if (Store.str(o, "studentCode").equals(Store.str(user, "openId")) && Store.str(o, "knowledgeCode").equals(knowledge)) {
                    return o.get("overcomeTimes").getAsInt();
                }
            }
        }
        return 0;
    }

    /**
     * The knowledge node with only its open difficulties (points answered wrong more often than
     * overcome), children as top_next (level 1) and second_next (level 2); null when none is open.
     */
    private static JsonObject difficulty(Store store, JsonObject user, JsonObject node, int level) {
        JsonObject out = new JsonObject();
        out.addProperty("id", Store.str(node, "id"));
        out.addProperty("knowledgeName", Store.str(node, "knowledgeName"));
        if (node.has("ctbCode")) {
            String ctb = Store.str(node, "ctbCode");
            int occur = occurrences(store, user, ctb);
            int done = overcome(store, user, ctb);
            if (occur <= done) {
                return null;
            }
            out.addProperty("ctbCode", ctb);
            out.addProperty("occurTimes", String.valueOf(occur));
            out.addProperty("overcomeTimes", String.valueOf(done));
        }
        JsonArray children = new JsonArray();
        if (node.has("children")) {
            for (JsonElement e : node.getAsJsonArray("children")) {
                JsonObject child = difficulty(store, user, e.getAsJsonObject(), level + 1);
                if (child != null) {
                    children.add(child);
                }
            }
            if (children.size() == 0) {
                return null;
            }
        }
        if (level < 2) {
            out.add(level == 0 ? "top_next" : "second_next", children);
        }
        return out;
    }

    /** One page of items as Reply.page makes it, by the request's pageableDto {currentPage, size}. */
    private static JsonObject page(JsonArray all, Request request) {
        JsonElement p = request.json().get("pageableDto");
        JsonObject pager = p != null && p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();
        return Reply.page(all, pager.has("currentPage") ? pager.get("currentPage").getAsInt() : 1,
                pager.has("size") ? pager.get("size").getAsInt() : 10);
    }
}
