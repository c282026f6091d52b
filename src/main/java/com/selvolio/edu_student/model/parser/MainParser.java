/*
 * Parses responses about teachers, pager entries, classes and version data from JSON text into
 * entities. Each method checks and narrows the text with org.json, as a bare array, the "list"
 * array of an object or the whole object. Gson then builds the typed result. A JSONException is
 * printed and the starting default is returned, either an empty list or a new entity, so a
 * returned value is never null.
 */
package com.selvolio.edu_student.model.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvolio.edu_student.model.entity.AndroidVer;
import com.selvolio.edu_student.model.entity.PrivateTeacher;
import com.selvolio.edu_student.model.entity.SmallClass;
import com.selvolio.edu_student.model.entity.SmallClassDetails;
import com.selvolio.edu_student.model.entity.Teacher;
import com.selvolio.edu_student.model.entity.VideoClass;
import com.selvolio.edu_student.model.entity.ViewPagerMsgs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainParser {
    /**
     * Expects a bare top-level array of teachers; an object-shaped response gives an empty list.
     */
    public static List<Teacher> getMainTeacherMessage(String response) {
        JSONArray jsonArray;
        List<Teacher> teacher = new ArrayList<>();
        try {
            jsonArray = new JSONArray(response);
            Gson gson = new Gson();
            // An empty array [] maps to an empty list, which cannot be told apart from the failure
            // fallback.
            teacher = gson.fromJson(jsonArray.toString(), new TypeToken<List<Teacher>>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return teacher;
    }

    /**
     * Bare-array shape like getMainTeacherMessage, mapped to ViewPagerMsgs.
     */
    public static List<ViewPagerMsgs> getViewPagerMessage(String response) {
        JSONArray jsonArray;
        List<ViewPagerMsgs> viewPagerMsgs = new ArrayList<>();
        try {
            jsonArray = new JSONArray(response);
            Gson gson = new Gson();
            viewPagerMsgs = gson.fromJson(jsonArray.toString(), new TypeToken<List<ViewPagerMsgs>>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return viewPagerMsgs;
    }

    /**
     * Reads the array under "list" and maps it to PrivateTeacher; any sibling keys of list are
     * discarded.
     */
    public static List<PrivateTeacher> getOneTeacherAnswer(String response) {
        JSONObject jsonObject;
        JSONArray jsonArray;
        List<PrivateTeacher> privateTeacherList = new ArrayList<>();
        try {
            jsonObject = new JSONObject(response);
            jsonArray = jsonObject.getJSONArray("list");
            Gson gson = new Gson();
            privateTeacherList = gson.fromJson(jsonArray.toString(), new TypeToken<List<PrivateTeacher>>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return privateTeacherList;
    }

    /**
     * Returns ArrayList rather than List, which works because Gson creates an ArrayList for a List
     * TypeToken; getVideoClass relies on the same behaviour.
     */
    public static ArrayList<SmallClass> getSmallClassList(String response) {
        JSONObject jsonObject;
        JSONArray jsonArray;
        ArrayList<SmallClass> listSmallClass = new ArrayList<>();
        try {
            jsonObject = new JSONObject(response);
            jsonArray = jsonObject.getJSONArray("list");
            Gson gson = new Gson();
            listSmallClass = gson.fromJson(jsonArray.toString(), new TypeToken<List<SmallClass>>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return listSmallClass;
    }

    /**
     * Maps the whole top-level object into SmallClassDetails; a non-object or malformed response
     * yields the blank instance.
     */
    public static SmallClassDetails smallClassDetails(String response) {
        JSONObject jsonObject;
        SmallClassDetails smallClassDetails = new SmallClassDetails();
        try {
            jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            smallClassDetails = gson.fromJson(jsonObject.toString(), new TypeToken<SmallClassDetails>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return smallClassDetails;
    }

    /**
     * Reads the "list" array of a wrapping object into VideoClass items; a missing list gives an
     * empty ArrayList.
     */
    public static ArrayList<VideoClass> getVideoClass(String response) {
        JSONObject jsonObject;
        JSONArray jsonArray;
        ArrayList<VideoClass> videoClassList = new ArrayList<>();
        try {
            jsonObject = new JSONObject(response);
            jsonArray = jsonObject.getJSONArray("list");
            Gson gson = new Gson();
            videoClassList = gson.fromJson(jsonArray.toString(), new TypeToken<List<VideoClass>>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return videoClassList;
    }

    /**
     * Maps the whole object into AndroidVer. Only JSONException is handled, so a field value Gson
     * cannot convert throws out of this method.
     */
    public static AndroidVer getAndroidVer(String response) {
        JSONObject jsonObject;
        AndroidVer androidVer = new AndroidVer();
        try {
            jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            androidVer = gson.fromJson(jsonObject.toString(), new TypeToken<AndroidVer>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return androidVer;
    }

}
