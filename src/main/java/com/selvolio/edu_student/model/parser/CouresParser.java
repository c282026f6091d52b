/*
 * Converts course-related JSON responses into typed entities, using org.json for navigation and
 * Gson for mapping. Three response shapes appear: a bare array, an object with a "list" array, and
 * a two-level list whose outer entry is picked by a numeric state string. Two methods pull out a
 * single string key instead. A JSONException is printed and swallowed, leaving the pre-built
 * default; other exceptions, such as one from a non-numeric state, reach the caller.
 */
package com.selvolio.edu_student.model.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvolio.edu_student.model.entity.CourseAnswerList;
import com.selvolio.edu_student.model.entity.CourseSmallClass;
import com.selvolio.edu_student.model.entity.CourseSmallClassList;
import com.selvolio.edu_student.model.entity.ModuleInfo;
import com.selvolio.edu_student.model.entity.OneAndOneClass;
import com.selvolio.edu_student.model.entity.OneAndOneClassList;
import com.selvolio.edu_student.model.entity.RecordedBroadcast;
import com.selvolio.edu_student.model.entity.XueDianYun;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouresParser {
    /**
     * Picks one group from a nested structure. With state "1" and the response
     * {"list":[{"list":[a]},{"list":[b,c]}]}, the outer list's second entry is taken and [b,c] is
     * mapped. An index past the end of the outer list raises JSONException and gives an empty
     * list.
     */
    public static List<OneAndOneClassList> get121ClassList(String response, String state) {
        JSONObject jsonObject;
        JSONArray jsonArray;
        JSONArray listArray;
        List<OneAndOneClassList> courseOneAndOneClassList = new ArrayList<>();
        try {
            jsonObject = new JSONObject(response);
            jsonArray = jsonObject.getJSONArray("list");
            // Integer.parseInt runs with no NumberFormatException handler, so a null or
            // non-numeric state throws to the caller instead of returning the empty list.
            listArray = jsonArray.getJSONObject(Integer.parseInt(state)).getJSONArray("list");//获取数组
            Gson gson = new Gson();
            courseOneAndOneClassList = gson.fromJson(listArray.toString(), new TypeToken<List<OneAndOneClassList>>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return courseOneAndOneClassList;
    }

    /**
     * Returns the studentClientToken value, or an empty string when the key is missing or the text
     * is not a JSON object.
     */
    public static String getStuToken(String response) {
        JSONObject jsonObject;
        String token = "";
        try {
            jsonObject = new JSONObject(response);
            token = jsonObject.getString("studentClientToken");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return token;
    }
    /**
     * Reads the studentJoinUrl key; an empty string means it could not be read.
     */
    public static String getStuNumber(String response) {
        JSONObject jsonObject;
        String joinUrl = "";
        try {
            jsonObject = new JSONObject(response);
            joinUrl = jsonObject.getString("studentJoinUrl");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return joinUrl;
    }

    /**
     * Maps the "list" array of a wrapping object into CourseAnswerList items.
     */
    public static List<CourseAnswerList> getCourseAnswer(String response) {
        JSONObject jsonObject;
        JSONArray listArray;
        List<CourseAnswerList> courseAnswerList = new ArrayList<>();
        try {
            jsonObject = new JSONObject(response);
            listArray = jsonObject.getJSONArray("list");
            Gson gson = new Gson();
            courseAnswerList = gson.fromJson(listArray.toString(), new TypeToken<List<CourseAnswerList>>() {}.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return courseAnswerList;
    }


    /**
     * Same two-level selection as get121ClassList, mapped to CourseSmallClassList; state is the
     * zero-based index into the outer list.
     */
    public static List<CourseSmallClassList> getSmallClassList(String response, String state) {
        JSONObject jsonObject;
        JSONArray jsonArray;
        JSONArray listArray;
        List<CourseSmallClassList> courseSmallClassList = new ArrayList<>();
        try {
            jsonObject = new JSONObject(response);
            jsonArray = jsonObject.getJSONArray("list");
            listArray = jsonArray.getJSONObject(Integer.parseInt(state)).getJSONArray("list");//获取数组
            Gson gson = new Gson();
            courseSmallClassList = gson.fromJson(listArray.toString(), new TypeToken<List<CourseSmallClassList>>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return courseSmallClassList;
    }

    /**
     * Single-level counterpart of getSmallClassList: the wrapping object's "list" array is mapped
     * directly, with no state index.
     */
    public static List<CourseSmallClass> getCourseSmallClass(String response) {
        JSONObject jsonObject;
        JSONArray listArray;
        List<CourseSmallClass> courseSmallClass = new ArrayList<>();
        try {
            jsonObject = new JSONObject(response);
            listArray = jsonObject.getJSONArray("list");
            Gson gson = new Gson();
            courseSmallClass = gson.fromJson(listArray.toString(), new TypeToken<List<CourseSmallClass>>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return courseSmallClass;
    }
    /**
     * The only method in this class that expects a bare top-level array; an object-shaped response
     * gives an empty list.
     */
    public static List<RecordedBroadcast> getRecordedBroadcast(String response) {
        JSONArray jsonArray;
        List<RecordedBroadcast> recordedBroadcastList = new ArrayList<>();
        try {
            jsonArray = new JSONArray(response);
            Gson gson = new Gson();
            recordedBroadcastList = gson.fromJson(jsonArray.toString(), new TypeToken<List<RecordedBroadcast>>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return recordedBroadcastList;
    }

    /**
     * Maps the flat "list" array to OneAndOneClass, whereas get121ClassList maps one nested group
     * to OneAndOneClassList.
     */
    public static List<OneAndOneClass> getOneAndOneClass(String response) {
        JSONObject jsonObject;
        JSONArray jsonArray;
        List<OneAndOneClass> oneAndOneClassList = new ArrayList<>();
        try {
            jsonObject = new JSONObject(response);
            jsonArray = jsonObject.getJSONArray("list");
            Gson gson = new Gson();
            oneAndOneClassList = gson.fromJson(jsonArray.toString(), new TypeToken<List<OneAndOneClass>>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return oneAndOneClassList;
    }

    /**
     * Maps the whole object to ModuleInfo; on JSONException, the blank instance created above is
     * returned.
     */
    public static ModuleInfo getModuleInfoByCode(String response) {
        JSONObject jsonObject;
        ModuleInfo moduleInfo = new ModuleInfo();
        try {
            jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            moduleInfo = gson.fromJson(jsonObject.toString(), new TypeToken<ModuleInfo>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return moduleInfo;
    }

    /**
     * Maps the whole object into XueDianYun, whose wrapper fields each expect a nested JSON object
     * rather than a plain string.
     */
    public static XueDianYun getXDY(String response) {
        JSONObject jsonObject;
        XueDianYun xdy = new XueDianYun();
        try {
            jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            xdy = gson.fromJson(jsonObject.toString(), new TypeToken<XueDianYun>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return xdy;
    }
}
