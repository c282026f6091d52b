/*
 * Part of the replacement backend (see Backend): the KeepMark diagnosis (keepMark-teacher-business,
 * the app/… envelope, POST JSON, no auth headers: the student is named in the body).
 * - Purchases (seed "keepMarkPurchases", rows as the bought list reads them) name the papers of a
 *   complex (complexPaperDto, one paper a subject) or single (multiPaperCode) diagnosis and each
 *   paper's status in diagnosisStatus: 0 not issued, 1 issued, 2 handed in, 3 graded; the
 *   vulnerability paper has its own code, subject and status.
 * - Papers (seed "keepMarkPapers", shaped as ImproveExamRoutes' papers, which also answers the
 *   analyses' app/overcome/wrongQuestionDetail from them) hold the questions with their right
 *   answers, scores, knowledge points and abilities. validate lets an issued paper be taken, detail
 *   serves it.
 * - submit checks the sheet belongs to an issued paper of the student's purchase, scores the
 *   objective answers against the paper and keeps the sheet as a record (seed "keepMarkRecords"
 *   also holds records the teachers have graded: their photo answers carry the marks given); the
 *   paper's status becomes 2.
 * - The reports are built from a graded record and its paper: objective and subjective score, the
 *   share of the points won per knowledge point (columnar) and per ability (radar), the answer
 *   sheet; the complex report sums the subjects of a purchase. getYJJCourse recommends the courses
 *   (seed "keepMarkCourses") of the knowledge points under 60 (courses(), which the YJJ report uses too).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class KeepMarkRoutes {
    static final String BASE = "/keepMark-teacher-business/";
    /** Field name stems of the subjects "1".."9" in complexPaperDto and diagnosisStatus. */
    static final String[] SUBJECTS = {"chinese", "mathematics", "english", "physical", "chemistry", "biological",
            "history", "geography", "politics"};
    static final String[] SCIENCE = {"1", "2", "3", "4", "5", "6"};
    static final String[] LIBERALARTS = {"1", "2", "3", "7", "8", "9"};
    static final List<String> OBJECTIVE = java.util.Arrays.asList("q_100", "q_200", "q_300", "q_602", "q_607");
    static final String[] ABILITIES = {"分析能力", "应用能力", "理解能力", "综合能力", "记忆能力"};

    static void register(Backend backend) {
        Store store = backend.store;
        backend.on(BASE + "student/diagnosis/buy/list", request -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : store.list("keepMarkPurchases")) {
                if (Store.str(e.getAsJsonObject(), "studentCode").equals(request.param("studentCode"))) {
                    mine.add(e);
                }
            }
            JsonObject page = Reply.page(mine, request.intParam("currentPage", 1), request.intParam("pageSize", 20));
            JsonObject result = new JsonObject();
            result.add("totalPage", page.get("pages"));
            result.add("total", page.get("total"));
            result.add("pageSize", page.get("pageSize"));
            result.add("pageNumber", page.get("pageNo"));
            result.add("list", page.get("list"));
            return Reply.success(request, result);
        });
        backend.on(BASE + "student/diagnosis/single/validate", request -> {
            JsonObject purchase = purchase(store, request);
            if (purchase == null) {
                return Reply.error(request, "404", "诊断不存在");
            }
            JsonObject status = purchase.getAsJsonObject("diagnosisStatus");
            String subject = request.param("subjectCode");
            boolean open = "0".equals(request.param("examType"))
                    ? subject.equals(Store.str(status, "vulnerabilitySubjectCode")) && "1".equals(Store.str(status, "vulnerabilityPaperStatus"))
                    : paperCode(purchase, subject) != null && "1".equals(Store.str(status, statusField(subject)));
            return Reply.success(request, open);
        });
        backend.on(BASE + "diagnosis/detail", request -> {
            JsonObject paper = store.find("keepMarkPapers", "paperCode", request.param("paperCode"));
            if (paper == null) {
                return Reply.error(request, "404", "试卷不存在");
            }
            JsonObject system = paper.deepCopy();
            system.remove("paperDetailDto");
            system.addProperty("id", Store.str(paper, "paperCode"));
            JsonObject result = new JsonObject();
            result.add("paperDetailDto", paper.get("paperDetailDto"));
            result.add("paperSystem", system);
            return Reply.success(request, result);
        });
        backend.on(BASE + "student/diagnosis/submit", request -> submit(store, request));
        backend.on(BASE + "diagnosis/getSingleDiagnosisReportByCode", request -> {
            JsonObject record = graded(store, request.param("eduGoodsPurchaseRecordsCode"), request.param("subjectCode"), "1");
            if (record == null || !Store.str(record, "studentCode").equals(request.param("studentCode"))) {
                return Reply.error(request, "404", "报告尚未生成");
            }
            JsonObject paper = store.find("keepMarkPapers", "paperCode", Store.str(record, "paperCode"));
            List<JsonObject> sheet = sheet(paper, record);
            JsonObject single = summary(paper, record, sheet);
            single.addProperty("createTime", Long.parseLong(Store.str(record, "createTime")));
            single.addProperty("examType", Integer.parseInt(Store.str(record, "examType")));
            JsonObject datas = new JsonObject();
            datas.addProperty("studentScore", String.valueOf(won(sheet, null)));
            datas.addProperty("paperTotalScore", String.valueOf(total(paper)));
            datas.add("columnar", columnar(sheet));
            datas.add("radar", radar(sheet));
            JsonObject model = new JsonObject();
            model.addProperty("status", "1");
            model.addProperty("message", "成功");
            model.add("datas", datas);
            JsonObject result = new JsonObject();
            result.add("singleDiagnosisRecord", single);
            result.add("diagnosisReportResponseModel", model);
            result.addProperty("markTeacherName", Store.str(record, "invigilatorTeacherName"));
            result.addProperty("questionCount", sheet.size());
            return Reply.success(request, result);
        });
        backend.on(BASE + "section/diagnosis/getStudentAnswersDetail", request -> {
            JsonObject record = graded(store, request.param("eduGoodsPurchaseRecordsCode"), request.param("subjectCode"),
                    request.param("examType"));
            if (record == null || !Store.str(record, "studentCode").equals(request.param("studentCode"))) {
                return Reply.error(request, "404", "答卷不存在");
            }
            JsonObject paper = store.find("keepMarkPapers", "paperCode", Store.str(record, "paperCode"));
            List<JsonObject> sheet = sheet(paper, record);
            JsonObject details = summary(paper, record, sheet);
            details.addProperty("totalScore", String.valueOf(total(paper)));
            details.addProperty("createTime", Store.str(record, "createTime"));
            details.addProperty("examType", Store.str(record, "examType"));
            JsonArray answers = new JsonArray();
            for (JsonObject entry : sheet) {
                JsonObject dto = new JsonObject();
                for (String f : new String[]{"diagnosisQuestionCode", "complexQuestionCode", "questionType", "questionSn", "itemContent",
                        "rightResult", "isRight", "isImg", "isComplexQuestion", "questionScore"}) {
                    if (entry.has(f)) {
                        dto.add(f, entry.get(f));
                    }
                }
                // photo answers name the image host, which this backend serves
                dto.addProperty("answerResult", Store.str(entry, "answerResult").replace("http://images.example", backend.address()));
                dto.addProperty("subjectCode", Store.str(record, "subjectCode"));
                dto.addProperty("studentCode", Store.str(record, "studentCode"));
                JsonObject item = new JsonObject();
                item.addProperty("paperCode", Store.str(record, "paperCode"));
                item.add("userAnswerDto", dto);
                answers.add(item);
            }
            JsonObject result = new JsonObject();
            result.add("singleDiagnosisRecordDetails", details);
            result.add("SentencePaperDetails", answers);
            return Reply.success(request, result);
        });
        backend.on(BASE + "diagnosis/getComplexDiagnosisReport", request -> {
            JsonObject purchase = store.find("keepMarkPurchases", "complexPaperCode", request.param("complexRecordCode"));
            if (purchase == null || !purchase.has("complexPaperDto") || !Store.str(purchase, "stage").equals(request.param("stage"))) {
                return Reply.error(request, "404", "诊断不存在");
            }
            String[] subjects = "LIBERALARTS".equals(Store.str(purchase.getAsJsonObject("complexPaperDto"), "artsType")) ? LIBERALARTS : SCIENCE;
            JsonArray records = new JsonArray();
            List<JsonObject> all = new ArrayList<>();
            for (String subject : subjects) {
                JsonObject record = graded(store, Store.str(purchase, "eduGoodsPurchaseRecordsCode"), subject, "1");
                if (record == null) {
                    return Reply.error(request, "400", "全科报告尚未生成");
                }
                JsonObject paper = store.find("keepMarkPapers", "paperCode", Store.str(record, "paperCode"));
                List<JsonObject> sheet = sheet(paper, record);
                all.addAll(sheet);
                JsonObject single = summary(paper, record, sheet);
                single.addProperty("createTime", Long.parseLong(Store.str(record, "createTime")));
                records.add(single);
            }
            JsonObject datas = new JsonObject();
            for (JsonElement e : radar(all)) {
                datas.add(Store.str(e.getAsJsonObject(), "capacityName"), e.getAsJsonObject().get("score"));
            }
            JsonObject model = new JsonObject();
            model.addProperty("status", "1");
            model.addProperty("message", "成功");
            model.add("datas", datas);
            JsonObject result = new JsonObject();
            result.add("complexReportModel", model);
            result.add("singleDiagnosisRecords", records);
            return Reply.success(request, result);
        });
        backend.on(BASE + "diagnosis/getYJJCourse", request -> {
            JsonObject result = new JsonObject();
            result.add("course", courses(store.list("keepMarkCourses"), request.json().get("Columnar")));
            return Reply.ok(result);
        });
    }

    /**
     * The courses that teach the weak knowledge points (share under 60) of a report's columnar
     * ([{id, score}]): each course (with its knowledge codes "ctbCodes") once, the weakest point
     * first, then by waresId; without their codes.
     */
    static JsonArray courses(JsonArray courses, JsonElement columnar) {
        // the weak knowledge points (under 60) and their scores
        Map<String, Float> weak = new LinkedHashMap<>();
        if (columnar != null && columnar.isJsonArray()) {
            for (JsonElement e : columnar.getAsJsonArray()) {
                float score = e.getAsJsonObject().get("score").getAsFloat();
                if (score < 60) {
                    weak.put(Store.str(e.getAsJsonObject(), "id"), score);
                }
            }
        }
        List<JsonObject> picked = new ArrayList<>();
        Map<JsonObject, Float> worst = new LinkedHashMap<>();
        for (JsonElement e : courses) {
            JsonObject course = e.getAsJsonObject();
            for (JsonElement code : course.getAsJsonArray("ctbCodes")) {
                Float score = weak.get(code.getAsString());
                if (score != null && (!worst.containsKey(course) || score < worst.get(course))) {
                    worst.put(course, score);
                }
            }
        }
        picked.addAll(worst.keySet());
        picked.sort(Comparator.comparing((JsonObject o) -> worst.get(o)).thenComparing(o -> o.get("waresId").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject course : picked) {
            JsonObject c = course.deepCopy();
            c.remove("ctbCodes");
            list.add(c);
        }
        return list;
    }

    private static JsonObject purchase(Store store, Request request) {
        JsonObject purchase = store.find("keepMarkPurchases", "eduGoodsPurchaseRecordsCode", request.param("eduGoodsPurchaseRecordsCode"));
        return purchase != null && Store.str(purchase, "studentCode").equals(request.param("studentCode")) ? purchase : null;
    }

    private static String statusField(String subject) {
        int i = subject.matches("[1-9]") ? Integer.parseInt(subject) - 1 : -1;
        return i < 0 ? "" : SUBJECTS[i] + "DiagnosisPaperStatus";
    }

    /** The normal paper of subject in a purchase, or null when it has none. */
    private static String paperCode(JsonObject purchase, String subject) {
        String code;
        if (purchase.has("complexPaperDto")) {
            int i = subject.matches("[1-9]") ? Integer.parseInt(subject) - 1 : -1;
            code = i < 0 ? "" : Store.str(purchase.getAsJsonObject("complexPaperDto"), SUBJECTS[i] + "DiagnosisPaperCode");
        } else {
            code = subject.equals(Store.str(purchase, "subjectCode")) ? Store.str(purchase, "multiPaperCode") : "";
        }
        return code.isEmpty() ? null : code;
    }

    private static Reply submit(Store store, Request request) {
        JsonObject body = request.json();
        JsonObject user = request.param("token").isEmpty() ? null : store.find("users", "token", request.param("token"));
        if (user == null) {
            return Reply.error(request, "600002", "账号异常");
        }
        JsonObject purchase = store.find("keepMarkPurchases", "eduGoodsPurchaseRecordsCode", request.param("eduGoodsPurchaseRecordsCode"));
        if (purchase == null || !Store.str(purchase, "studentCode").equals(Store.str(user, "openId"))
                || !Store.str(user, "openId").equals(request.param("studentCode"))) {
            return Reply.error(request, "404", "诊断不存在");
        }
        JsonObject status = purchase.getAsJsonObject("diagnosisStatus");
        String subject = request.param("subjectCode");
        boolean vulnerability = "0".equals(request.param("paperUseType"));
        String expected = vulnerability ? (subject.equals(Store.str(status, "vulnerabilitySubjectCode")) ? Store.str(status, "vulnerabilityPaperCode") : null)
                : paperCode(purchase, subject);
        if (expected == null || !expected.equals(request.param("paperCode"))) {
            return Reply.error(request, "400", "试卷与诊断不符");
        }
        JsonObject paper = store.find("keepMarkPapers", "paperCode", expected);
        if (paper == null) {
            return Reply.error(request, "404", "试卷不存在");
        }
        String field = vulnerability ? "vulnerabilityPaperStatus" : statusField(subject);
        JsonArray sheet = body.has("answerSheetQuestionDtos") && body.get("answerSheetQuestionDtos").isJsonArray()
                ? body.getAsJsonArray("answerSheetQuestionDtos") : new JsonArray();
        JsonArray answers = new JsonArray();
        for (JsonElement e : sheet) {
            JsonObject dto = e.getAsJsonObject();
            JsonObject a = new JsonObject();
            for (String f : new String[]{"diagnosisQuestionCode", "complexQuestionCode", "answerResult"}) {
                if (dto.has(f) && !dto.get(f).isJsonNull()) {
                    a.addProperty(f, dto.get(f).getAsString());
                }
            }
            answers.add(a);
        }
        JsonObject record = new JsonObject();
        record.addProperty("recordCode", "KM-R-" + store.newId());
        record.addProperty("eduGoodsPurchaseRecordsCode", Store.str(purchase, "eduGoodsPurchaseRecordsCode"));
        record.addProperty("studentCode", Store.str(user, "openId"));
        record.addProperty("subjectCode", subject);
        record.addProperty("paperCode", expected);
        record.addProperty("examType", vulnerability ? "0" : "1");
        record.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        record.addProperty("userTime", request.param("examinationDuation"));
        record.addProperty("invigilatorTeacherName", request.param("invigilatorTeacherName"));
        record.addProperty("graded", false);
        record.add("answers", answers);
        record.add("sheet", sheet);
        synchronized (store) {
            if (!"1".equals(Store.str(status, field))) {
                return Reply.error(request, "400", "试卷未下发或已提交");
            }
            record.addProperty("impersonalityScore", won(sheet(paper, record), true));
            store.list("keepMarkRecords").add(record);
            if (vulnerability) {
                status.addProperty(field, "2");
            } else {
                status.addProperty(field, 2);
            }
        }
        return Reply.success(request, true);
    }

    /** The graded record of a purchase's subject and exam type ("1" normal, "0" vulnerability). */
    private static JsonObject graded(Store store, String purchase, String subject, String examType) {
        synchronized (store) {
            for (JsonElement e : store.list("keepMarkRecords")) {
                JsonObject r = e.getAsJsonObject();
                if (Store.str(r, "eduGoodsPurchaseRecordsCode").equals(purchase) && Store.str(r, "subjectCode").equals(subject)
                        && Store.str(r, "examType").equals(examType) && r.has("graded") && r.get("graded").getAsBoolean()) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The type lists of a paper in order (the parts flattened). */
    private static List<JsonObject> types(JsonObject paper) {
        List<JsonObject> types = new ArrayList<>();
        for (JsonElement part : paper.getAsJsonArray("paperSystemQusetionType")) {
            for (JsonElement type : part.getAsJsonObject().getAsJsonArray("typeList")) {
                types.add(type.getAsJsonObject());
            }
        }
        return types;
    }

    private static int total(JsonObject paper) {
        return paper.get("totalScore").getAsInt();
    }

    /**
     * One entry a question (a part, for composite questions) of the paper with the record's answer:
     * numbered "type.question[.part]" as the app numbers its sheet; an option answer wins the score
     * when it equals the right answer, a photo answer what the teacher gave it (0 until graded).
     */
    static List<JsonObject> sheet(JsonObject paper, JsonObject record) {
        List<JsonObject> sheet = new ArrayList<>();
        List<JsonObject> types = types(paper);
        for (int i = 0; i < types.size(); i++) {
            JsonObject type = types.get(i);
            JsonArray list = type.getAsJsonArray("list");
            for (int k = 0; k < list.size(); k++) {
                JsonObject question = list.get(k).getAsJsonObject();
                JsonArray parts = question.has("componentQuestions") ? question.getAsJsonArray("componentQuestions") : new JsonArray();
                if (parts.size() == 0) {
                    sheet.add(entry(type, question, null, (i + 1) + "." + (k + 1), record));
                }
                for (int l = 0; l < parts.size(); l++) {
                    sheet.add(entry(type, question, parts.get(l).getAsJsonObject(), (i + 1) + "." + (k + 1) + "." + (l + 1), record));
                }
            }
        }
        return sheet;
    }

    private static JsonObject entry(JsonObject type, JsonObject question, JsonObject part, String sn, JsonObject record) {
        JsonObject q = part == null ? question : part;
        String logicType = Store.str(type, "logicType");
        boolean objective = OBJECTIVE.contains(logicType);
        JsonObject answer = null;
        for (JsonElement e : record.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject();
            if (Store.str(a, "diagnosisQuestionCode").equals(Store.str(question, "id"))
                    && Store.str(a, "complexQuestionCode").equals(part == null ? "" : Store.str(part, "id"))) {
                answer = a;
            }
        }
        int score = q.get("score").getAsInt();
        String given = Store.str(answer, "answerResult");
        float won = objective ? (!given.isEmpty() && given.equals(Store.str(q, "answer")) ? score : 0)
                : (answer != null && answer.has("score") ? answer.get("score").getAsFloat() : 0);
        JsonObject entry = new JsonObject();
        entry.addProperty("questionType", logicType);
        entry.addProperty("itemContent", Store.str(type, "itemContent"));
        entry.addProperty("questionSn", sn);
        entry.addProperty("diagnosisQuestionCode", Store.str(question, "id"));
        if (part != null) {
            entry.addProperty("complexQuestionCode", Store.str(part, "id"));
        }
        entry.addProperty("rightResult", Store.str(q, "answer"));
        entry.addProperty("questionScore", score);
        entry.addProperty("answerResult", objective || answer != null ? given : "[]");
        entry.addProperty("isImg", objective ? "0" : "1");
        entry.addProperty("isComplexQuestion", part == null ? "0" : "1");
        entry.addProperty("isRight", score > 0 && won >= score ? "1" : "0");
        entry.addProperty("won", won);
        entry.addProperty("objective", objective);
        entry.addProperty("knowledgeCode", Store.str(q, "knowledgeCode"));
        entry.addProperty("knowledgeName", Store.str(q, "knowledgeName"));
        entry.addProperty("capacity", Store.str(q, "capacity"));
        return entry;
    }

    /** The points won on the objective (true), subjective (false) or all (null) entries. */
    static float won(List<JsonObject> sheet, Boolean objective) {
        float won = 0;
        for (JsonObject entry : sheet) {
            if (objective == null || entry.get("objective").getAsBoolean() == objective) {
                won += entry.get("won").getAsFloat();
            }
        }
        return won;
    }

    /** The record's scores as the reports read them. */
    private static JsonObject summary(JsonObject paper, JsonObject record, List<JsonObject> sheet) {
        JsonObject s = new JsonObject();
        s.addProperty("eduSingleDiagnosisRecordCode", Store.str(record, "recordCode"));
        s.addProperty("eduGoodsPurchaseRecordsCode", Store.str(record, "eduGoodsPurchaseRecordsCode"));
        s.addProperty("studentCode", Store.str(record, "studentCode"));
        s.addProperty("subjectCode", Store.str(record, "subjectCode"));
        s.addProperty("diagnosisPaperCode", Store.str(record, "paperCode"));
        s.addProperty("diagnosisPaperName", Store.str(paper, "paperName"));
        s.addProperty("gradeCode", Store.str(paper, "gradeCode"));
        s.addProperty("impersonalityScore", won(sheet, true));
        s.addProperty("diagnosisScore", won(sheet, false));
        s.addProperty("totalScore", total(paper));
        s.addProperty("userTime", Store.str(record, "userTime"));
        s.addProperty("invigilatorTeacherName", Store.str(record, "invigilatorTeacherName"));
        return s;
    }

    /** Per knowledge point, in the order first met: the share (0..100) of its points won. */
    static JsonArray columnar(List<JsonObject> sheet) {
        Map<String, float[]> points = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        for (JsonObject entry : sheet) {
            String code = Store.str(entry, "knowledgeCode");
            names.put(code, Store.str(entry, "knowledgeName"));
            float[] p = points.computeIfAbsent(code, c -> new float[2]);
            p[0] += entry.get("won").getAsFloat();
            p[1] += entry.get("questionScore").getAsFloat();
        }
        JsonArray columnar = new JsonArray();
        for (Map.Entry<String, float[]> e : points.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", e.getKey());
            o.addProperty("childrenCtbCodeName", names.get(e.getKey()));
            o.addProperty("score", share(e.getValue()));
            columnar.add(o);
        }
        return columnar;
    }

    /** Per ability, always the five in ABILITIES order: the share (0..100) of its points won. */
    static JsonArray radar(List<JsonObject> sheet) {
        JsonArray radar = new JsonArray();
        for (int i = 0; i < ABILITIES.length; i++) {
            float[] p = new float[2];
            for (JsonObject entry : sheet) {
                if (ABILITIES[i].equals(Store.str(entry, "capacity"))) {
                    p[0] += entry.get("won").getAsFloat();
                    p[1] += entry.get("questionScore").getAsFloat();
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", "A-" + (i + 1));
            o.addProperty("capacityName", ABILITIES[i]);
            o.addProperty("score", share(p));
            radar.add(o);
        }
        return radar;
    }

    private static int share(float[] wonOfPossible) {
        return wonOfPossible[1] == 0 ? 0 : Math.round(100 * wonOfPossible[0] / wonOfPossible[1]);
    }
}
