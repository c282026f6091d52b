/*
 * Reads paging counts and message text from response objects and maps top-level JSON arrays of
 * search results onto entity lists. The scalar readers parse the text as an object and pull one
 * string key. The list readers expect the whole text to be an array and hand it to Gson. Nothing
 * is shared between calls. On a JSONException each prints a stack trace and returns its starting
 * value: "" for the paging fields, an empty list for the arrays, and null for the message.
 */
package com.selvolio.edu_student.model.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvolio.edu_student.model.entity.CourseAndStage;
import com.selvolio.edu_student.model.entity.SeekBook;
import com.selvolio.edu_student.model.entity.SeekClass;
import com.selvolio.edu_student.model.entity.SeekStage;
import com.selvolio.edu_student.model.entity.SeekSubject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserUtils {
    public static String getPages(String retStr) {
        String data = "";
        try {
            JSONObject obj = new JSONObject(retStr);
            // Returns "" when "pages" is missing or the text is not an object, so any caller that
            // converts this to a number must handle the empty string.
            data = obj.getString("pages");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Returns the record count under "total", or "" when it is absent or the text is not a JSON
     * object.
     */
    public static String getTotalCount(String retStr) {
        String data = "";
        try {
            JSONObject obj = new JSONObject(retStr);
            data = obj.getString("total");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static ArrayList<SeekClass> getSeekClass(String retStr) {
        ArrayList<SeekClass> data = new ArrayList<>();
        try {
            // Unlike the order parsers, the body itself must be a JSON array: "[{..},{..}]" yields
            // two SeekClass items, while an object body such as {"list":[...]} throws and the
            // empty list is returned.
            JSONArray array = new JSONArray(retStr);
            Gson gson = new Gson();
            // Gson creates an ArrayList for the List type token, which matches the declared
            // ArrayList return type.
            data = gson.fromJson(array.toString(),
                    new TypeToken<List<SeekClass>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static ArrayList<CourseAndStage> getSeekCourseAndStage(String retStr) {
        ArrayList<CourseAndStage> data = new ArrayList<>();
        try {
            // Entries arrive as one bare array; an empty array and a failed parse both end in an
            // empty list.
            JSONArray array = new JSONArray(retStr);
            Gson gson = new Gson();
            data = gson.fromJson(array.toString(),
                    new TypeToken<List<CourseAndStage>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static ArrayList<SeekStage> getSeekStage(String retStr) {
        ArrayList<SeekStage> data = new ArrayList<>();
        try {
            // Same top-level array contract as getSeekClass, mapped onto SeekStage.
            JSONArray array = new JSONArray(retStr);
            Gson gson = new Gson();
            data = gson.fromJson(array.toString(),
                    new TypeToken<List<SeekStage>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static ArrayList<SeekSubject> getSeekSubject(String retStr) {
        ArrayList<SeekSubject> data = new ArrayList<>();
        try {
            // A body that is a JSON object rather than an array throws here and leaves the empty
            // list.
            JSONArray array = new JSONArray(retStr);
            Gson gson = new Gson();
            data = gson.fromJson(array.toString(),
                    new TypeToken<List<SeekSubject>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static ArrayList<SeekBook> getSeekBook(String retStr) {
        ArrayList<SeekBook> data = new ArrayList<>();
        try {
            // Each array element becomes one SeekBook, in array order.
            JSONArray array = new JSONArray(retStr);
            Gson gson = new Gson();
            data = gson.fromJson(array.toString(),
                    new TypeToken<List<SeekBook>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static String getMsgs(String retStr) {
        // This method starts from null rather than "", so a missing "message" key or a body that
        // is not an object returns null, and callers must check for null before using the result.
        String data = null;
        try {
            JSONObject obj = new JSONObject(retStr);
            data = obj.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
