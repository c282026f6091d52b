/*
 * Part of the replacement backend (see Backend): the YJJ diagnoses. The catalogue, the details,
 * the papers (seed key "diagnosisPapers": each entry holds its paper with the right answers under
 * "paper"), the diagnoses a user bought (their paid orders of commodity type "3"), the
 * "MarkingPaper" command that scores a submitted paper, and the report built from that score
 * (with the paper's courses, "recommend", for the knowledge points answered wrong).
 * Also the paper endpoints, which read the practice papers (seed key "papers") too.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DiagnosisRoutes {
    /** Order statuses that mean the order was paid: 2 paid, 7 paid and rated. */
    static final List<String> PAID = Arrays.asList("2", "7");
    /** Fields of a catalogue entry that are not shown to the app. */
    static final List<String> HIDDEN = Arrays.asList("paper", "recommend");

    static void register(Backend backend) {
        Store store = backend.store;
        String base = "/keepMark-student-business/";
        backend.on(base + "findDiagnosislist", request -> Reply.ok(Reply.page(catalogue(store, request), request)));
        backend.on(base + "getDiagnosisById", request -> {
            JsonObject entry = store.find("diagnosisPapers", "id", request.param("paperId"));
            return entry == null ? Reply.fail(404, "诊断不存在") : Reply.ok(shown(entry));
        });
        backend.on(base + "getUserDiaglist", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, "账号异常");
            }
            JsonArray items = new JsonArray();
            for (String paperId : bought(store, Store.str(user, "openId"))) {
                JsonObject entry = store.find("diagnosisPapers", "id", paperId);
                if (entry == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("paperId", paperId);
                for (String f : new String[]{"paperName", "cover", "gradeName", "subjectName", "bookType", "bookTypeName", "remark"}) {
                    o.addProperty(f, Store.str(entry, f));
                }
                o.addProperty("status", result(store, Store.str(user, "openId"), paperId) == null ? "0" : "1");
                items.add(o);
            }
            return Reply.ok(Reply.page(items, request));
        });
        Backend.Handler paperInfo = request -> {
            JsonObject paper = paper(store, request.param("paperId"));
            if (paper == null) {
                return Reply.json(Reply.legacy(404, "试卷不存在", null));
            }
            return Reply.json(Reply.legacy(200, "成功", withoutAnswers(paper)));
        };
        backend.on(base + "toTestPaper", paperInfo);
        backend.on(base + "getPaperInfo", paperInfo);
        backend.command("MarkingPaper", (request, params) -> {
            JsonObject user = store.find("users", "token", Store.str(request.json(), "token"));
            String openId = Store.str(user == null ? store.user(request) : user, "openId");
            String paperId = Store.str(params, "paperId");
            JsonObject paper = paper(store, paperId);
            if (paper == null) {
                return Reply.fail(404, "试卷不存在");
            }
            if (store.find("diagnosisPapers", "id", paperId) != null && !bought(store, openId).contains(paperId)) {
                return Reply.fail(403, "未购买该诊断");
            }
            Map<String, String> answers = new HashMap<>();
            if (params.has("list") && params.get("list").isJsonArray()) {
                for (JsonElement e : params.getAsJsonArray("list")) {
                    answers.put(Store.str(e.getAsJsonObject(), "id"), Store.str(e.getAsJsonObject(), "answer"));
                }
            }
            JsonObject result = mark(paper, answers, store.list("diagnosisCapacities"));
            result.addProperty("openId", openId);
            result.addProperty("paperId", paperId);
            result.addProperty("waresId", Store.str(params, "waresId"));
            result.addProperty("waresSlaveId", Store.str(params, "waresSlaveId"));
            result.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            synchronized (store) {
                JsonArray results = store.list("paperResults");
                for (int i = results.size() - 1; i >= 0; i--) {
                    JsonObject old = results.get(i).getAsJsonObject();
                    if (openId.equals(Store.str(old, "openId")) && paperId.equals(Store.str(old, "paperId"))
                            && Store.str(params, "waresSlaveId").equals(Store.str(old, "waresSlaveId"))) {
                        results.remove(i);
                    }
                }
                results.add(result);
            }
            return Reply.ok("批改完成");
        });
        backend.on(base + "getDiagResult", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, "账号异常");
            }
            String paperId = request.param("id");
            JsonObject result = result(store, Store.str(user, "openId"), paperId);
            if (result == null) {
                return Reply.fail(404, "还没有诊断报告，请先完成诊断");
            }
            JsonObject report = new JsonObject();
            for (String f : new String[]{"score", "totalScore", "Radar", "Columnar"}) {
                report.add(f, result.get(f));
            }
            JsonObject entry = store.find("diagnosisPapers", "id", paperId);
            // the paper's courses ("recommend") that teach the knowledge points answered wrong
            report.add("Course", entry == null || !entry.has("recommend") ? new JsonArray()
                    : KeepMarkRoutes.courses(entry.getAsJsonArray("recommend"), result.get("Columnar")));
            return Reply.ok(report);
        });
    }

    /** The catalogue entries that pass the request's filters, in its order; shown fields only. */
    static JsonArray catalogue(Store store, Request request) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement e : store.list("diagnosisPapers")) {
            JsonObject entry = e.getAsJsonObject();
            if (matches(entry, "subjectCode", request.param("subjectCode")) && matches(entry, "gradeCode", request.param("gradeCode"))
                    && matches(entry, "bookType", request.param("bookTypeCode")) && matches(entry, "type", request.param("type"))) {
                entries.add(entry);
            }
        }
        // The app sends the direction as "orders" and the field as "orderType"; either way round works.
        String direction = request.param("orders");
        String field = request.param("orderType");
        if (field.equals("asc") || field.equals("desc")) {
            String swap = direction;
            direction = field;
            field = swap;
        }
        if (!field.isEmpty()) {
            final String key = field;
            Comparator<JsonObject> order = key.equals("price") || key.equals("count")
                    ? Comparator.comparingDouble(o -> number(Store.str(o, key)))
                    : Comparator.comparing(o -> Store.str(o, key));
            entries.sort(direction.equals("asc") ? order : order.reversed());
        }
        JsonArray items = new JsonArray();
        for (JsonObject entry : entries) {
            items.add(shown(entry));
        }
        return items;
    }

    static boolean matches(JsonObject entry, String field, String wanted) {
        return wanted.isEmpty() || wanted.equals(Store.str(entry, field));
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A catalogue entry without its paper and recommendations. */
    static JsonObject shown(JsonObject entry) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> f : entry.entrySet()) {
            if (!HIDDEN.contains(f.getKey())) {
                o.add(f.getKey(), f.getValue());
            }
        }
        return o;
    }

    /** The paper with the id: a diagnosis paper (with its id and name), else a practice paper; null if none. */
    static JsonObject paper(Store store, String id) {
        JsonObject entry = store.find("diagnosisPapers", "id", id);
        if (entry != null) {
            JsonObject paper = entry.getAsJsonObject("paper").deepCopy();
            paper.addProperty("id", id);
            paper.addProperty("paperName", Store.str(entry, "paperName"));
            return paper;
        }
        return store.find("papers", "id", id);
    }

    /** A copy of the paper for answering: the right answers stay on the server. */
    static JsonObject withoutAnswers(JsonObject paper) {
        JsonObject copy = paper.deepCopy();
        for (JsonObject question : questions(copy)) {
            question.remove("answer");
        }
        return copy;
    }

    /** Every answerable question of the paper: each section row, or the row's component questions when it has some. */
    static List<JsonObject> questions(JsonObject paper) {
        List<JsonObject> questions = new ArrayList<>();
        for (JsonElement section : paper.getAsJsonArray("bigQusetions")) {
            for (JsonElement row : section.getAsJsonObject().getAsJsonArray("list")) {
                JsonObject r = row.getAsJsonObject();
                JsonElement components = r.get("componentQuestions");
                if (components != null && components.isJsonArray() && components.getAsJsonArray().size() > 0) {
                    for (JsonElement c : components.getAsJsonArray()) {
                        questions.add(c.getAsJsonObject());
                    }
                } else {
                    questions.add(r);
                }
            }
        }
        return questions;
    }

    /** An answer as a set of option keys, so "CA", "A,C" and "ac" are the same answer. */
    static String normal(String answer) {
        char[] keys = answer.toUpperCase().replaceAll("[^A-Z]", "").toCharArray();
        Arrays.sort(keys);
        return new String(keys);
    }

    /**
     * Scores the answers (question id to the student's option keys) against the paper's right
     * answers: a question earns its score when its keys match the right ones exactly. The result
     * holds score, totalScore, accuracy (% of questions right), answers [{id, selfAnswer, answer,
     * right}], Radar (per capacity, % of its points earned) and Columnar (per knowledge point, the same).
     */
    static JsonObject mark(JsonObject paper, Map<String, String> answers, JsonArray capacities) {
        int score = 0;
        int total = 0;
        int right = 0;
        List<JsonObject> questions = questions(paper);
        Map<String, int[]> byCapacity = new HashMap<>();
        Map<String, int[]> byKnowledge = new LinkedHashMap<>();
        Map<String, String> knowledgeNames = new HashMap<>();
        JsonArray marked = new JsonArray();
        for (JsonObject question : questions) {
            String id = Store.str(question, "id");
            String self = answers.getOrDefault(id, "");
            boolean ok = !normal(self).isEmpty() && normal(self).equals(normal(Store.str(question, "answer")));
            int points = (int) number(Store.str(question, "score"));
            total += points;
            if (ok) {
                score += points;
                right++;
            }
            add(byCapacity, Store.str(question, "capacity"), ok ? points : 0, points);
            String knowledge = Store.str(question, "knowledgeCode");
            add(byKnowledge, knowledge, ok ? points : 0, points);
            knowledgeNames.put(knowledge, question.has("knowledge") ? Store.str(question, "knowledge") : Store.str(question, "knowledges"));
            JsonObject a = new JsonObject();
            a.addProperty("id", id);
            a.addProperty("selfAnswer", self);
            a.addProperty("answer", Store.str(question, "answer"));
            a.addProperty("right", ok);
            marked.add(a);
        }
        JsonObject result = new JsonObject();
        result.addProperty("score", score);
        result.addProperty("totalScore", paper.has("totalScore") ? paper.get("totalScore").getAsInt() : total);
        result.addProperty("accuracy", questions.isEmpty() ? 0 : right * 100 / questions.size());
        result.add("answers", marked);
        JsonArray radar = new JsonArray();
        for (JsonElement e : capacities) {
            JsonObject capacity = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("score", percent(byCapacity.get(Store.str(capacity, "id"))));
            o.addProperty("id", Store.str(capacity, "id"));
            o.addProperty("capacityName", Store.str(capacity, "capacityName"));
            radar.add(o);
        }
        result.add("Radar", radar);
        JsonArray columnar = new JsonArray();
        for (Map.Entry<String, int[]> k : byKnowledge.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("score", percent(k.getValue()));
            o.addProperty("id", k.getKey());
            o.addProperty("childrenCtbCodeName", knowledgeNames.get(k.getKey()));
            columnar.add(o);
        }
        result.add("Columnar", columnar);
        return result;
    }

    static void add(Map<String, int[]> sums, String key, int earned, int points) {
        if (key.isEmpty()) {
            return;
        }
        int[] sum = sums.computeIfAbsent(key, k -> new int[2]);
        sum[0] += earned;
        sum[1] += points;
    }

    static int percent(int[] sum) {
        return sum == null || sum[1] == 0 ? 0 : sum[0] * 100 / sum[1];
    }

    /** The latest marked result of the user for the paper, or null. */
    static JsonObject result(Store store, String openId, String paperId) {
        synchronized (store) {
            JsonArray results = store.list("paperResults");
            for (int i = results.size() - 1; i >= 0; i--) {
                JsonObject r = results.get(i).getAsJsonObject();
                if (openId.equals(Store.str(r, "openId")) && paperId.equals(Store.str(r, "paperId"))) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * The ids of the diagnoses the user bought, in order of purchase: the user's paid orders
     * ({openId, commodityType, commodityId, status}) of commodity type "3".
     */
    static List<String> bought(Store store, String openId) {
        List<String> ids = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.list("orders")) {
                JsonObject order = e.getAsJsonObject();
                String paperId = Store.str(order, "commodityId");
                if (openId.equals(Store.str(order, "openId")) && "3".equals(Store.str(order, "commodityType"))
                        && PAID.contains(Store.str(order, "status")) && !ids.contains(paperId)) {
                    ids.add(paperId);
                }
            }
        }
        return ids;
    }
}
