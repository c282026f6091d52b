/*
 * Maps diagnosis and test-paper JSON responses onto entity types, using org.json to reach the
 * right node and Gson to fill the objects. List methods read either a bare array or the "list" key
 * of an object, and fall back to an empty list. getDiagnosisDetails falls back to a new object.
 * The three methods that descend into a "result" object start from null instead, so on a
 * JSONException they return null and callers must check for it.
 */
package com.selvolio.edu_student.model.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvolio.edu_student.model.entity.DiagnoseReports;
import com.selvolio.edu_student.model.entity.DiagnosisDetails;
import com.selvolio.edu_student.model.entity.DiagnosisList;
import com.selvolio.edu_student.model.entity.RollAnswer;
import com.selvolio.edu_student.model.entity.RollComplex;
import com.selvolio.edu_student.model.entity.RollDetails;
import com.selvolio.edu_student.model.entity.RollParser;
import com.selvolio.edu_student.model.entity.UserDiaglist;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiagnoseParser {
    /**
     * Reads the array under "list"; a response such as {"list":[]} yields an empty list, just as a
     * parse failure does.
     */
    public static List<DiagnosisList> getDiagnosislist(String response) {
        JSONObject jsonObject;
        JSONArray jsonArray;
        List<DiagnosisList> diagnosisList = new ArrayList<>();
        try {
            jsonObject = new JSONObject(response);
            jsonArray = jsonObject.getJSONArray("list");
            Gson gson = new Gson();
            diagnosisList = gson.fromJson(jsonArray.toString(), new TypeToken<List<DiagnosisList>>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return diagnosisList;
    }
    /**
     * Maps the entire top-level object, with no "list" or "result" unwrapping.
     */
    public static DiagnosisDetails getDiagnosisDetails(String response) {
        JSONObject jsonObject;
        DiagnosisDetails diagnosisDetails = new DiagnosisDetails();
        try {
            jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            diagnosisDetails = gson.fromJson(jsonObject.toString(), new TypeToken<DiagnosisDetails>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return diagnosisDetails;
    }
    /**
     * Same "list"-key shape as getDiagnosislist, mapped to UserDiaglist.
     */
    public static List<UserDiaglist> getUserDiaglist(String response) {
        JSONObject jsonObject;
        JSONArray jsonArray;
        List<UserDiaglist> userDiaglist = new ArrayList<>();
        try {
            jsonObject = new JSONObject(response);
            jsonArray = jsonObject.getJSONArray("list");
            Gson gson = new Gson();
            userDiaglist = gson.fromJson(jsonArray.toString(), new TypeToken<List<UserDiaglist>>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return userDiaglist;
    }
    /**
     * Unwraps the "result" object before mapping, so keys beside it are ignored. A missing or
     * non-object result throws JSONException, and the method returns null.
     */
    public static DiagnoseReports getDiagResult(String response) {
        JSONObject jsonObject;
        DiagnoseReports diagnoseReports = null;
        try {
            jsonObject = new JSONObject(response);
            // Reassigning jsonObject drops the outer object; from here on, only the result node is
            // serialized for Gson.
            jsonObject = jsonObject.getJSONObject("result");
            Gson gson = new Gson();
            diagnoseReports = gson.fromJson(jsonObject.toString(), new TypeToken<DiagnoseReports>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return diagnoseReports;
    }
    /**
     * Same result unwrapping and null fallback as getDiagResult, mapped to RollDetails.
     */
    public static RollDetails getRollDetails(String response) {
        JSONObject jsonObject;
        RollDetails rollDetails = null;
        try {
            jsonObject = new JSONObject(response);
            jsonObject = jsonObject.getJSONObject("result");
            Gson gson = new Gson();
            rollDetails = gson.fromJson(jsonObject.toString(), new TypeToken<RollDetails>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return rollDetails;
    }
    /**
     * Bare-array shape; RollAnswer and the next method's RollParser are parsed the same way apart
     * from the element type.
     */
    public static List<RollAnswer> getRollAnswer(String response) {
        JSONArray jsonArray;
        List<RollAnswer> rollAnswer = new ArrayList<>();
        try {
            jsonArray = new JSONArray(response);
            Gson gson = new Gson();
            rollAnswer = gson.fromJson(jsonArray.toString(), new TypeToken<List<RollAnswer>>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return rollAnswer;
    }
    public static List<RollParser> getRollParser(String response) {
        JSONArray jsonArray;
        List<RollParser> rollParser = new ArrayList<>();
        try {
            jsonArray = new JSONArray(response);
            Gson gson = new Gson();
            rollParser = gson.fromJson(jsonArray.toString(), new TypeToken<List<RollParser>>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return rollParser;
    }
    /**
     * Parses a bare array straight into the innermost AnswerBean type of RollComplex, so answer
     * items can be read without building the enclosing question structure.
     */
    public static List<RollComplex.ComplexQuestion.Subtitle.SqList.AnswerBean> getAnswer(String response) {
        JSONArray jsonArray;
        List<RollComplex.ComplexQuestion.Subtitle.SqList.AnswerBean> answerList = new ArrayList<>();
        try {
            jsonArray = new JSONArray(response);
            Gson gson = new Gson();
            answerList = gson.fromJson(jsonArray.toString(), new TypeToken<List<RollComplex.ComplexQuestion.Subtitle.SqList.AnswerBean>>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return answerList;
    }

    /**
     * Unwraps "result" as getDiagResult does, and returns null on failure; the RollComplex type
     * nests the AnswerBean type that getAnswer produces on its own.
     */
    public static RollComplex getRollComplex(String response) {
        JSONObject jsonObject;
        RollComplex rollComplex = null;
        try {
            jsonObject = new JSONObject(response);
            jsonObject = jsonObject.getJSONObject("result");
            Gson gson = new Gson();
            rollComplex = gson.fromJson(jsonObject.toString(), new TypeToken<RollComplex>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return rollComplex;
    }
}
