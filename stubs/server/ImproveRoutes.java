/*
 * Part of the replacement backend (see Backend): the improve-score plan's app/… paths, part one —
 * the student's profile and countdown, the timetable, the textbook guidance, today's courses
 * (with their videos and practice papers) and homework, the class's teachers and the questions
 * put to them. Every call carries the student's token in its JSON body (and openId in a header);
 * an unknown token answers code 600002, which sends the app to log in.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers student-only handlers under the app/ prefix. Each wrapper looks up the user by the
 * body's token and answers with a relogin reply when none matches; otherwise the handler reads the
 * shared Store's collections, such as improveStudents, dailyCourses, courseRepositories and
 * answerRecords, to build its JSON reply. The timetable builds 16 sections of seven day slots for
 * one week counted from the student's planStart. A course's length is the sum, over its segments,
 * of each videoDuration in seconds plus two minutes of practice. Asking a teacher appends a record
 * to answerRecords while holding a lock on the store, and listing returns one page of those
 * records, newest first, grouped by month.
 */
class ImproveRoutes {
    static final String APP = "/keepMark-student-business/app/";
    /** Length of the practice that follows each video of a course, as the video screen counts it. */
    static final long PRACTICE_MS = 120000;
    /** Weeks the timetable names (第一周 … 第三十周). */
    static final int WEEKS = 30;
    /** Sections of a day in the timetable: 4 morning, 6 afternoon, 6 evening. */
    static final int SECTIONS = 16;

    interface StudentHandler {
        Reply handle(Request request, JsonObject user, JsonObject body) throws Exception;
    }

    static void register(Backend backend) {
        Store store = backend.store;
        on(backend, "studentSchedule/getStudentStatus", (request, user, body) -> {
            JsonObject student = store.find("improveStudents", "studentCode", Store.str(user, "openId"));
            if (student == null) {
                return Reply.success(request, null);
            }
            JsonObject profile = new JsonObject();
            for (String field : new String[]{"artType", "teachAreaCode", "accessionYear", "province", "classCode", "easeobName", "studentStatus"}) {
                profile.add(field, student.get(field));
            }
            return Reply.success(request, profile);
        });
        on(backend, "studentSchedule/remainingDays", (request, user, body) -> {
            JsonObject student = store.find("improveStudents", "studentCode", Store.str(user, "openId"));
            if (student == null) {
                return Reply.error(request, "404", "未加入提分计划");
            }
            return Reply.success(request, String.valueOf(Math.max(0, days(today(), Store.str(student, "examDate")))));
        });
        on(backend, "studentSchedule/listScheduleByStuCode", (request, user, body) -> schedule(store, request, user, body));
        on(backend, "instantiationTeaching/getFirstInstantiationTeaching", (request, user, body) -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : store.list("teachingBooks")) {
                JsonObject book = e.getAsJsonObject();
                if (Store.str(book, "subjectCode").equals(Store.str(body, "subjectCode"))
                        && Store.str(book, "bookTypeCode").equals(Store.str(body, "bookTypeCode"))
                        && Store.str(book, "gradeCode").equals(Store.str(body, "gradeCode"))) {
                    data.add(pick(book, "code", "name"));
                }
            }
            return Reply.success(request, data(data));
        });
        on(backend, "instantiationTeaching/getSecondInstantiationTeaching", (request, user, body) -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : store.list("teachingNodes")) {
                if (Store.str(e.getAsJsonObject(), "parentCode").equals(Store.str(body, "nodeCode"))) {
                    data.add(pick(e.getAsJsonObject(), "code", "name", "children"));
                }
            }
            return Reply.success(request, data(data));
        });
        on(backend, "daily/listDailyCourse", (request, user, body) -> {
            JsonObject student = store.find("improveStudents", "studentCode", Store.str(user, "openId"));
            JsonArray courses = new JsonArray();
            for (JsonElement e : store.list("dailyCourses")) {
                JsonObject course = e.getAsJsonObject();
                if (student != null && Store.str(course, "classCode").equals(Store.str(student, "classCode"))) {
                    JsonObject row = pick(course, "courseCode", "courseName", "coverUrl", "accid", "repositoryBurlCode");
                    row.addProperty("courseStartTime", startOf(course));
                    row.addProperty("duration", (length(store, course) / 60000) + "分钟");
                    courses.add(row);
                }
            }
            return Reply.success(request, courses);
        });
        on(backend, "daily/checkCourseStatus", (request, user, body) -> {
            JsonObject course = store.find("dailyCourses", "courseCode", Store.str(body, "courseCode"));
            if (course == null) {
                return Reply.error(request, "404", "没有这门课程");
            }
            long start = time(startOf(course));
            long now = System.currentTimeMillis();
            // "0" not begun yet, "1" on now, "2" over for today
            return Reply.success(request, now < start ? "0" : now < start + length(store, course) ? "1" : "2");
        });
        on(backend, "daily/beginTheCourse", (request, user, body) -> {
            JsonObject repository = store.find("courseRepositories", "repositoryBurlCode", Store.str(body, "repositoryBurlCode"));
            JsonArray segments = new JsonArray();
            if (repository != null) {
                for (JsonElement e : repository.getAsJsonArray("segments")) {
                    JsonObject segment = e.getAsJsonObject().deepCopy();
                    // videos are kept on this server: their address is the one the app came to
                    segment.addProperty("videoUrl", "http://" + request.header("host") + Store.str(segment, "videoUrl"));
                    segments.add(segment);
                }
            }
            return Reply.success(request, segments);
        });
        on(backend, "daily/fetchDailyHomework", (request, user, body) -> {
            JsonArray homework = new JsonArray();
            for (JsonElement e : store.list("dailyHomework")) {
                if (Store.str(e.getAsJsonObject(), "studentCode").equals(Store.str(user, "openId"))) {
                    homework.add(e);
                }
            }
            return Reply.success(request, homework);
        });
        on(backend, "daily/fetchDailyHomeworkDetail", (request, user, body) -> {
            JsonObject task = store.find("dailyHomework", "taskRecordCode", Store.str(body, "taskRecordCode"));
            if (task == null || !Store.str(task, "studentCode").equals(Store.str(user, "openId"))
                    || !Store.str(task, "homeworkCode").equals(Store.str(body, "paperCode"))) {
                return Reply.error(request, "404", "没有这份作业");
            }
            return Reply.success(request, store.find("coursePapers", "paperCode", Store.str(task, "homeworkCode")));
        });
        on(backend, "myTeacher/listTeachersForStudent", (request, user, body) -> {
            JsonArray teachers = new JsonArray();
            for (JsonElement e : store.list("improveTeachers")) {
                JsonObject teacher = e.getAsJsonObject();
                if (teacher.getAsJsonArray("classCodes").contains(body.get("classCode"))) {
                    teachers.add(pick(teacher, "code", "subjectCode", "name", "subjectName", "authTeacherDetailModel"));
                }
            }
            return Reply.success(request, teachers);
        });
        on(backend, "myTeacher/addAnswerRecordForStudent", (request, user, body) -> {
            JsonObject teacher = store.find("improveTeachers", "code", Store.str(body, "teacherCode"));
            if (!Store.str(body, "studentCode").equals(Store.str(user, "openId"))) {
                return Reply.error(request, "403", "只能为自己提问");
            }
            if (teacher == null || !Store.str(teacher, "subjectCode").equals(Store.str(body, "subjectCode"))) {
                return Reply.error(request, "404", "没有这位老师");
            }
            if (Store.str(body, "description").trim().isEmpty()) {
                return Reply.error(request, "400", "请输入问题描述");
            }
            JsonObject record = new JsonObject();
            record.addProperty("eduStudentAnswerRecordCode", "ar" + store.newId());
            record.addProperty("studentCode", Store.str(user, "openId"));
            record.addProperty("studentName", Store.str(user, "name"));
            record.addProperty("teacherCode", Store.str(teacher, "code"));
            record.addProperty("teacherName", Store.str(teacher, "name"));
            record.addProperty("subjectCode", Store.str(teacher, "subjectCode"));
            record.addProperty("answerDescribe", Store.str(body, "description"));
            JsonElement images = body.get("imgUrl");
            record.addProperty("answerImgUrl", images != null && images.isJsonArray() ? images.toString() : "[]");
            record.addProperty("answerStatus", "0");
            record.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            synchronized (store) {
                store.list("answerRecords").add(record);
            }
            JsonObject result = new JsonObject();
            result.addProperty("eduStudentAnswerRecordCode", Store.str(record, "eduStudentAnswerRecordCode"));
            return Reply.success(request, result);
        });
        on(backend, "myTeacher/listAnswerRecordForStudent", (request, user, body) -> {
            // the student's records of one subject, newest first, one page, grouped by month
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : store.list("answerRecords")) {
                JsonObject record = e.getAsJsonObject();
                if (Store.str(record, "studentCode").equals(Store.str(user, "openId"))
                        && Store.str(record, "subjectCode").equals(Store.str(body, "subjectCode"))) {
                    mine.add(record);
                }
            }
            mine.sort((a, b) -> Store.str(b, "createTime").compareTo(Store.str(a, "createTime")));
            JsonObject pager = body.has("pageableDto") && body.get("pageableDto").isJsonObject() ? body.getAsJsonObject("pageableDto") : new JsonObject();
            int page = Math.max(1, number(pager, "currentPage", 1));
            int size = Math.max(1, number(pager, "size", 10));
            Map<String, JsonArray> months = new LinkedHashMap<>();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                JsonObject record = mine.get(i);
                String time = Store.str(record, "createTime");
                String month = time.substring(0, 4) + "年" + Integer.parseInt(time.substring(5, 7)) + "月";
                JsonObject row = pick(record, "eduStudentAnswerRecordCode", "studentCode", "teacherCode", "subjectCode",
                        "answerDescribe", "answerImgUrl", "answerStatus", "createTime");
                row.addProperty("answerName", Store.str(record, "teacherName"));
                months.computeIfAbsent(month, m -> new JsonArray()).add(row);
            }
            JsonArray result = new JsonArray();
            for (Map.Entry<String, JsonArray> m : months.entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("month", m.getKey());
                group.add("datas", m.getValue());
                result.add(group);
            }
            return Reply.success(request, result);
        });
        on(backend, "myTeacher/fetchAnswerRecordDetail", (request, user, body) -> {
            JsonObject record = store.find("answerRecords", "eduStudentAnswerRecordCode", Store.str(body, "code"));
            if (record == null || !Store.str(record, "studentCode").equals(Store.str(user, "openId"))) {
                return Reply.error(request, "404", "没有这条答疑记录");
            }
            JsonObject detail = new JsonObject();
            JsonObject question = record.deepCopy();
            question.remove("teacherAnswer");
            detail.add("studentAnswerRecordDetail", question);
            detail.add("teacherAnswerRecordDetail", record.has("teacherAnswer") ? record.get("teacherAnswer") : JsonNull.INSTANCE);
            return Reply.success(request, detail);
        });
    }

    /** Registers an app/… path that needs a known student: the token of the body picks the user. */
    static void on(Backend backend, String path, StudentHandler handler) {
        backend.on(APP + path, request -> {
            JsonObject body = request.json();
            JsonObject user = backend.store.find("users", "token", Store.str(body, "token"));
            if (user == null) {
                return Reply.relogin(request);
            }
            return handler.handle(request, user, body);
        });
    }

    /**
     * One week of the student's timetable: weekTimeIndex "" is the week of today (counted from the
     * plan's first Monday), else the 0-based week asked for. Each of the 16 sections holds 7
     * lessons, Monday to Sunday, null where there is none. A week outside the plan has no result.
     */
    static Reply schedule(Store store, Request request, JsonObject user, JsonObject body) throws ParseException {
        JsonObject student = store.find("improveStudents", "studentCode", Store.str(body, "code"));
        if (student == null || !Store.str(body, "code").equals(Store.str(user, "openId"))) {
            return Reply.error(request, "404", "未加入提分计划");
        }
        long planStart = day(Store.str(student, "planStart"));
        String asked = Store.str(body, "weekTimeIndex").trim();
        int week = asked.isEmpty() ? (int) Math.floorDiv(days(Store.str(student, "planStart"), today()), 7) : number(body, "weekTimeIndex", -1);
        if (week < 0 || week >= Math.min(WEEKS, number(student, "planWeeks", WEEKS))) {
            return Reply.success(request, null);
        }
        JsonArray sections = new JsonArray();
        JsonArray times = store.list("scheduleSections");
        for (int s = 0; s < SECTIONS; s++) {
            JsonObject section = times.get(s).getAsJsonObject().deepCopy();
            JsonArray lessons = new JsonArray();
            for (int d = 0; d < 7; d++) {
                lessons.add(JsonNull.INSTANCE);
            }
            for (JsonElement e : store.list("scheduleLessons")) {
                JsonObject lesson = e.getAsJsonObject();
                if (Store.str(lesson, "classCode").equals(Store.str(student, "classCode")) && number(lesson, "section", -1) == s) {
                    JsonObject copy = lesson.deepCopy();
                    copy.remove("section");
                    copy.remove("day");
                    lessons.set(number(lesson, "day", 0), copy);
                }
            }
            section.add("lessons", lessons);
            sections.add(section);
        }
        JsonArray dates = new JsonArray();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(planStart);
        c.add(Calendar.DAY_OF_MONTH, week * 7);
        for (int d = 0; d < 7; d++) {
            dates.add(new SimpleDateFormat("MM-dd", Locale.CHINA).format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        JsonObject schedule = new JsonObject();
        schedule.addProperty("eduScheduleCode", Store.str(student, "classCode") + "-" + week);
        schedule.addProperty("ownerCode", Store.str(student, "studentCode"));
        schedule.addProperty("weekNumber", String.valueOf(week));
        schedule.addProperty("weekTimeName", "第" + (week + 1) + "周");
        schedule.add("sections", sections);
        schedule.add("dates", dates);
        JsonObject result = new JsonObject();
        result.add("schedule", schedule);
        result.addProperty("days", String.valueOf(Math.max(0, days(today(), Store.str(student, "examDate")))));
        return Reply.success(request, result);
    }

    /** A course's length: each video and the practice after it. */
    static long length(Store store, JsonObject course) {
        JsonObject repository = store.find("courseRepositories", "repositoryBurlCode", Store.str(course, "repositoryBurlCode"));
        long ms = 0;
        if (repository != null) {
            for (JsonElement e : repository.getAsJsonArray("segments")) {
                ms += Long.parseLong(Store.str(e.getAsJsonObject(), "videoDuration")) * 1000 + PRACTICE_MS;
            }
        }
        return ms;
    }

    static JsonObject pick(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (from.has(f)) {
                o.add(f, from.get(f));
            }
        }
        return o;
    }

    static JsonObject data(JsonArray data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    static int number(JsonObject o, String field, int def) {
        try {
            return Integer.parseInt(Store.str(o, field).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A daily course's start: its startTime today, or the date and time it names. */
    static String startOf(JsonObject course) {
        String start = Store.str(course, "startTime");
        return start.length() > 8 ? start : today() + " " + start;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    static long day(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
    }

    /** Whole days from one date (yyyy-MM-dd) to another. */
    static long days(String from, String to) throws ParseException {
        return Math.round((day(to) - day(from)) / 86400000.0);
    }

    static long time(String dateTime) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(dateTime).getTime();
    }
}
