package com.selvolio.edu_student.improve.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selvolio.edu_student.improve.bean.AnalysisOption;
import com.selvolio.edu_student.improve.bean.ResponseKnowledge;
import com.selvolio.edu_student.model.entity.QuestionOption;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Helpers of the improve screens: asset text, the JSON-array strings inside question beans, and
 * time texts.
 */
public class Utils {

    /** The whole text of an asset file (UTF-8); "" when it can't be read. */
    public static String getFromAssets(String fileName, Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** A JSON array of strings, e.g. image URLs ["http://…/a.jpg"]; empty when null or unreadable. */
    public static List<String> getString(String json) {
        return fromJsonArray(json, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    /** A JSON array of knowledge points [{"knowledgeCode":…,"knowledgeName":…}]. */
    public static List<ResponseKnowledge> getKnowledgeList(String json) {
        return fromJsonArray(json, new TypeToken<ArrayList<ResponseKnowledge>>() {
        }.getType());
    }

    /** A question's quesAnalyze: a JSON array [{"analyzeKey":…,"analyzeValue":…}]. */
    public static ArrayList<AnalysisOption> getAnalysis(String json) {
        return fromJsonArray(json, new TypeToken<ArrayList<AnalysisOption>>() {
        }.getType());
    }

    /** A question's quesOption: a JSON array [{"optionKey":"A","optionValue":…}]. */
    public static ArrayList<QuestionOption> getAnswer(String json) {
        return fromJsonArray(json, new TypeToken<ArrayList<QuestionOption>>() {
        }.getType());
    }

    private static <T> ArrayList<T> fromJsonArray(String json, Type type) {
        ArrayList<T> list = null;
        if (json != null) {
            try {
                list = new Gson().fromJson(json, type);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        return list == null ? new ArrayList<T>() : list;
    }

    /** Milliseconds to a date, e.g. 2018.10.01 (ends of an exam's open period). */
    public static String getStringDateDuring(Long time) {
        return TimeFormat.format("yyyy.MM.dd", time);
    }

    /** Milliseconds to a date and time, e.g. 2018-10-01 14:30. */
    public static String getStringDates(Long time) {
        return TimeFormat.format("yyyy-MM-dd HH:mm", time);
    }

    /** Milliseconds to a date, e.g. 2018年10月01日. */
    public static String getStringNewDates(long time) {
        return TimeFormat.format("yyyy年MM月dd日", time);
    }

    /** A play position in milliseconds as mm:ss, or HH:mm:ss from one hour on. */
    public static String formatTime(int time) {
        int seconds = time / 1000;
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }
}
