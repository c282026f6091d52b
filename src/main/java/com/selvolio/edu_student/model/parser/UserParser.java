/*
 * Extracts user-related lists from the "list" array of a response object and maps one whole object
 * onto a user-count entity. Each list method parses the object, takes "list", and passes its text
 * to Gson; the count method passes the entire object. No state is shared, so call order does not
 * matter. A JSONException prints the trace and returns the initial empty list or new entity.
 */
package com.selvolio.edu_student.model.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvolio.edu_student.model.entity.CollectBean;
import com.selvolio.edu_student.model.entity.ConsumptionRecord;
import com.selvolio.edu_student.model.entity.MyAttention;
import com.selvolio.edu_student.model.entity.MyCountUser;
import com.selvolio.edu_student.model.entity.TeacherBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserParser {
    public static ArrayList<MyAttention> getSmallClassAnswer(String retStr) {
        ArrayList<MyAttention> data = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(retStr);
            // getJSONArray throws when "list" is missing or not an array: {"list":[{..}]} yields
            // one item, while {"list":null} or {} yields the empty list.
            JSONArray array = obj.getJSONArray("list");
            Gson gson = new Gson();
            data = gson.fromJson(array.toString(),
                    new TypeToken<List<MyAttention>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static List<CollectBean> getMyCollect(String retStr) {
        List<CollectBean> data = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(retStr);
            // Same "list" extraction as above; each element is mapped to a CollectBean by field
            // name.
            JSONArray array = obj.getJSONArray("list");
            Gson gson = new Gson();
            data = gson.fromJson(array.toString(),
                    new TypeToken<List<CollectBean>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static List<TeacherBean> getMyTeacher(String retStr) {
        List<TeacherBean> data = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(retStr);
            JSONArray array = obj.getJSONArray("list");
            Gson gson = new Gson();
            data = gson.fromJson(array.toString(),
                    new TypeToken<List<TeacherBean>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static List<ConsumptionRecord> getInviteUser(String retStr) {
        List<ConsumptionRecord> data = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(retStr);
            // The entries are mapped as ConsumptionRecord; an empty "list" array gives an empty
            // list, the same as a parse failure.
            JSONArray array = obj.getJSONArray("list");
            Gson gson = new Gson();
            data = gson.fromJson(array.toString(),
                    new TypeToken<List<ConsumptionRecord>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static MyCountUser getMyCountUser(String retStr) {
        // This new MyCountUser is returned on failure, so callers receive an object with default
        // fields rather than null.
        MyCountUser data = new MyCountUser();
        try {
            JSONObject obj = new JSONObject(retStr);
            Gson gson = new Gson();
            // Gson maps every top-level key that matches a MyCountUser field by name and ignores
            // keys that have no matching field.
            data = gson.fromJson(obj.toString(),
                    new TypeToken<MyCountUser>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
