/*
 * Turns response text about orders, evaluations, packages, trading records and messages into
 * entity objects or single string fields. Each static method parses the text with org.json first.
 * It then either reads one string key or passes a sub-array or the whole object back to Gson as
 * text, which maps it onto the target type. The methods share no state and can be called in any
 * order. On a JSONException each one prints the stack trace and returns the value it started with:
 * a new empty list, a freshly constructed entity, or an empty string.
 */
package com.selvolio.edu_student.model.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvolio.edu_student.model.entity.DetailsEvaluate;
import com.selvolio.edu_student.model.entity.MyPackages;
import com.selvolio.edu_student.model.entity.OrderManagement;
import com.selvolio.edu_student.model.entity.SmallClassDetailsList;
import com.selvolio.edu_student.model.entity.TradingRecord;
import com.selvolio.edu_student.model.entity.WxMsgs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderParser {
    public static com.selvolio.edu_student.model.entity.OrderDetails getOrdersDetails(String retStr) {
        // Parsing into a JSONObject first means text that is not a JSON object fails with
        // JSONException, so the caller then gets this default-constructed OrderDetails instead of
        // a mapped one.
        com.selvolio.edu_student.model.entity.OrderDetails data = new com.selvolio.edu_student.model.entity.OrderDetails();
        try {
            JSONObject obj = new JSONObject(retStr);
            Gson gson = new Gson();
            // The object is written back to text so Gson can map its fields by name; only
            // JSONException is caught, so an exception Gson raises while mapping reaches the
            // caller.
            data = gson.fromJson(obj.toString(),
                    new TypeToken<com.selvolio.edu_student.model.entity.OrderDetails>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static List<DetailsEvaluate> getDetailsEvaluate(String retStr) {
        List<DetailsEvaluate> data = new ArrayList<>();
        try {
            // Only the array under "list" is mapped: {"list":[{..},{..}]} gives two
            // DetailsEvaluate items, while a body without "list", or with a non-array there,
            // throws and leaves the empty list.
            JSONArray array = (new JSONObject(retStr)).getJSONArray("list");
            Gson gson = new Gson();
            data = gson.fromJson(array.toString(),
                    new TypeToken<List<DetailsEvaluate>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static List<OrderManagement> getOrderList(String retStr) {
        List<OrderManagement> data = new ArrayList<>();
        try {
            // An empty "list" array produces an empty list, the same result as a failed parse, so
            // callers cannot tell the two apart by the return value.
            JSONArray array = (new JSONObject(retStr)).getJSONArray("list");
            Gson gson = new Gson();
            data = gson.fromJson(array.toString(),
                    new TypeToken<List<OrderManagement>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static WxMsgs getWxMsgs(String retStr) {
        WxMsgs data = new WxMsgs();
        try {
            JSONObject obj = new JSONObject(retStr);
            Gson gson = new Gson();
            data = gson.fromJson(obj.toString(),
                    new TypeToken<WxMsgs>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static List<SmallClassDetailsList> getSmallClassDetails(String retStr) {
        List<SmallClassDetailsList> data = new ArrayList<>();
        try {
            // This response keeps its items under "slaves" rather than "list", so the body must
            // look like {"slaves":[...]}; any other shape returns the empty list.
            JSONArray array = (new JSONObject(retStr)).getJSONArray("slaves");
            Gson gson = new Gson();
            data = gson.fromJson(array.toString(),
                    new TypeToken<List<SmallClassDetailsList>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static ArrayList<MyPackages> getMyPackages(String retStr) {
        ArrayList<MyPackages> data = new ArrayList<>();
        try {
            JSONArray array = (new JSONObject(retStr)).getJSONArray("list");
            Gson gson = new Gson();
            // The TypeToken asks for a List, and Gson builds an ArrayList for that type, which is
            // why the result fits the ArrayList variable.
            data = gson.fromJson(array.toString(),
                    new TypeToken<List<MyPackages>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static ArrayList<TradingRecord> getTradingRecord(String retStr) {
        ArrayList<TradingRecord> data = new ArrayList<>();
        try {
            JSONArray array = (new JSONObject(retStr)).getJSONArray("list");
            Gson gson = new Gson();
            data = gson.fromJson(array.toString(),
                    new TypeToken<List<TradingRecord>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static String isFree(String retStr) {
        String data = "";
        try {
            JSONObject obj = new JSONObject(retStr);
            // getString throws when "isFree" is absent, so "" stands for both a missing key and
            // unparsable text, as well as for a present empty value.
            data = obj.getString("isFree");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static String getTransNum(String retStr) {
        String data = "";
        try {
            JSONObject obj = new JSONObject(retStr);
            // Same contract as isFree, applied to "transnum": any failure leaves the empty string
            // in place.
            data = obj.getString("transnum");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
