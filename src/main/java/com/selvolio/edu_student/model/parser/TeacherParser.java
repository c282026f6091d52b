/*
 * Maps teacher-related responses onto entities. Bare JSON arrays become lists of shop videos,
 * small classes, one-to-one offers and contact numbers, and two whole objects become a single
 * answer-details or shop entity. Every list method needs the text to be a top-level array and
 * every object method needs a top-level object; org.json checks that shape before Gson maps the
 * fields. The methods keep no state. On a JSONException each prints the trace and returns the
 * empty list or fresh entity it began with.
 */
package com.selvolio.edu_student.model.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvolio.edu_student.model.entity.SmallClass;
import com.selvolio.edu_student.model.entity.TeacherAnswerDetails;
import com.selvolio.edu_student.model.entity.TeacherNumber;
import com.selvolio.edu_student.model.entity.TeacherShop;
import com.selvolio.edu_student.model.entity.TeacherShopOneAndOne;
import com.selvolio.edu_student.model.entity.TeacherShopVideoClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherParser {

    public static ArrayList<TeacherShopVideoClass> getTacherShopVideo(String retStr) {
        ArrayList<TeacherShopVideoClass> data = new ArrayList<>();
        try {
            // The text must itself be an array; for "[]" Gson returns an empty list, which looks
            // the same as the result of a failed parse.
            JSONArray array = new JSONArray(retStr);
            Gson gson = new Gson();
            data = gson.fromJson(array.toString(),
                    new TypeToken<List<TeacherShopVideoClass>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static ArrayList<SmallClass> getTeacherSmallClass(String retStr) {
        ArrayList<SmallClass> data = new ArrayList<>();
        try {
            // An object body such as {"list":[...]} is rejected by the JSONArray constructor, so
            // the caller receives the empty list.
            JSONArray array = new JSONArray(retStr);
            Gson gson = new Gson();
            data = gson.fromJson(array.toString(),
                    new TypeToken<List<SmallClass>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static List<TeacherShopOneAndOne> getTeacherShopOneAndOne(String retStr) {
        // The return type is declared as List, but Gson still builds an ArrayList for the List
        // type token.
        List<TeacherShopOneAndOne> data = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(retStr);
            Gson gson = new Gson();
            data = gson.fromJson(array.toString(),
                    new TypeToken<List<TeacherShopOneAndOne>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static TeacherAnswerDetails getTeacherAnswerDetails(String retStr) {
        TeacherAnswerDetails data = new TeacherAnswerDetails();
        try {
            JSONObject obj = new JSONObject(retStr);
            Gson gson = new Gson();
            // The body is first checked to be an object and then written back to text for Gson; an
            // exception from Gson's mapping is not a JSONException, so it is not caught here.
            data = gson.fromJson(obj.toString(),
                    new TypeToken<TeacherAnswerDetails>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static ArrayList<TeacherNumber> getTeacherNumberMessage(String retStr) {
        ArrayList<TeacherNumber> data = new ArrayList<>();
        try {
            // An object body, even one that wraps the numbers in a field, fails here and yields
            // the empty list.
            JSONArray array = new JSONArray(retStr);
            Gson gson = new Gson();
            data = gson.fromJson(array.toString(),
                    new TypeToken<List<TeacherNumber>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static TeacherShop getTeacherShopMessage(String retStr) {
        // A caller that passes text which is not an object gets this TeacherShop with its
        // constructor defaults.
        TeacherShop data = new TeacherShop();
        try {
            JSONObject obj = new JSONObject(retStr);
            Gson gson = new Gson();
            data = gson.fromJson(obj.toString(),
                    new TypeToken<TeacherShop>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
