/*
 * Turns JSON response strings into the app's answer, package and timing entities, with one static
 * method per response shape. Each method first parses the text with org.json. It then either steps
 * into the "list" array or reads one field, and hands the text back to Gson with a TypeToken
 * naming the target type. Only JSONException is caught: it is printed, and the method returns the
 * default it started with, which is an empty list, a newly constructed entity or an empty string.
 * The methods share no state and build a fresh Gson on each call, so they can be called in any
 * order.
 */
package com.selvolio.edu_student.model.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvolio.edu_student.model.entity.AnswerDetails;
import com.selvolio.edu_student.model.entity.AnswerQuesAnalyze;
import com.selvolio.edu_student.model.entity.AnswerQuesOption;
import com.selvolio.edu_student.model.entity.AnswerSolutions;
import com.selvolio.edu_student.model.entity.AnswerTopic;
import com.selvolio.edu_student.model.entity.BuyTeacherTime;
import com.selvolio.edu_student.model.entity.Coefficient;
import com.selvolio.edu_student.model.entity.Easemob;
import com.selvolio.edu_student.model.entity.PackageByGrade;
import com.selvolio.edu_student.model.entity.PackagesByOpenId;
import com.selvolio.edu_student.model.entity.RemainAnswerTime;
import com.selvolio.edu_student.model.entity.TeacherPackage;
import com.selvolio.edu_student.model.entity.TimeBag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerParser {
    /**
     * Maps the whole top-level object to AnswerDetails. Because org.json parses first, an array or
     * malformed text lands in the catch and yields a blank AnswerDetails rather than null. Gson
     * ignores JSON keys with no matching field, and absent keys leave fields at their defaults.
     */
    public static AnswerDetails getAnswerDetails(String response) {
        JSONObject jsonObject;
        AnswerDetails answerDetails = new AnswerDetails();
        try {
            jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            // The round trip through toString only re-emits text that org.json already accepted,
            // so Gson sees well-formed JSON. A value of the wrong kind for a field still makes
            // Gson throw an unchecked exception, which this catch does not cover.
            answerDetails = gson.fromJson(jsonObject.toString(), new TypeToken<AnswerDetails>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return answerDetails;
    }

    /**
     * Reads only the remainTime key. If the key is missing, or the text is not a JSON object, the
     * result is the empty string, so an empty string stands both for a failed read and for an
     * empty value.
     */
    public static String getRemainTime(String response) {
        JSONObject jsonObject;
        String remainTime="";
        try {
            jsonObject = new JSONObject(response);
            remainTime= jsonObject.getString("remainTime");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return remainTime;
    }

    /**
     * Expects the response to be a bare JSON array. An input of [] gives an empty list, and an
     * object-shaped response fails in the JSONArray constructor and also gives an empty list.
     */
    public static ArrayList<TimeBag> getTimeBag(String response) {
        JSONArray jsonArray;
        ArrayList<TimeBag> timeBagList = new ArrayList<>();
        try {
            jsonArray = new JSONArray(response);
            Gson gson = new Gson();
            // Gson builds an ArrayList for a List TypeToken, which is why the generic result can
            // be stored in the ArrayList variable; the same holds in the other list methods of
            // this class.
            timeBagList = gson.fromJson(jsonArray.toString(), new TypeToken<List<TimeBag>>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return timeBagList;
    }

    /**
     * Unlike getTimeBag, expects an object whose "list" key holds the array, as in
     * {"list":[{...},{...}]}. A missing or non-array list value throws JSONException and yields an
     * empty list.
     */
    public static ArrayList<TeacherPackage> getTeacherPackage(String response) {
        JSONArray jsonArray;
        ArrayList<TeacherPackage> teacherPackageList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            jsonArray = jsonObject.getJSONArray("list");
            Gson gson = new Gson();
            teacherPackageList = gson.fromJson(jsonArray.toString(), new TypeToken<List<TeacherPackage>>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return teacherPackageList;
    }

    /**
     * Same bare-array shape as getTimeBag, mapped to PackagesByOpenId.
     */
    public static ArrayList<PackagesByOpenId> getPackagesByOpenId(String response) {
        JSONArray jsonArray;
        ArrayList<PackagesByOpenId> packagesByOpenId = new ArrayList<>();
        try {

            jsonArray = new JSONArray(response);
            Gson gson = new Gson();
            packagesByOpenId = gson.fromJson(jsonArray.toString(), new TypeToken<List<PackagesByOpenId>>() {}.getType());

        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return packagesByOpenId;
    }

    /**
     * Same object-wrapped shape as getTeacherPackage: only the "list" array is mapped, and any
     * sibling keys in the response are dropped.
     */
    public static ArrayList<BuyTeacherTime> getBuyTeacherTime(String response) {
        JSONArray jsonArray;
        ArrayList<BuyTeacherTime> buyTeacherTime = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            jsonArray = jsonObject.getJSONArray("list");
            Gson gson = new Gson();
            buyTeacherTime = gson.fromJson(jsonArray.toString(), new TypeToken<List<BuyTeacherTime>>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return buyTeacherTime;
    }

    /**
     * Also reads the "list" array of a wrapping object. An empty array gives an empty list, which
     * looks the same to the caller as the fallback from the catch.
     */
    public static ArrayList<AnswerSolutions> getAnswerSolutions(String response) {
        JSONArray jsonArray;
        ArrayList<AnswerSolutions> answerSolutions = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            jsonArray = jsonObject.getJSONArray("list");
            Gson gson = new Gson();
            answerSolutions = gson.fromJson(jsonArray.toString(), new TypeToken<List<AnswerSolutions>>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return answerSolutions;
    }

    /**
     * Whole-object mapping like getAnswerDetails, with a blank AnswerTopic as the fallback.
     */
    public static AnswerTopic getAnswerTopic(String response) {
        JSONObject jsonObject;
        AnswerTopic answerTopic = new AnswerTopic();
        try {
            jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            answerTopic = gson.fromJson(jsonObject.toString(), new TypeToken<AnswerTopic>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return answerTopic;
    }

    /**
     * Bare-array shape; options, and the analyses read by the next method, each arrive as
     * top-level arrays rather than under a list key.
     */
    public static ArrayList<AnswerQuesOption> getAnswerQuesOption(String response) {
        JSONArray jsonArray;
        ArrayList<AnswerQuesOption> answerQuesOption = new ArrayList<>();
        try {
            jsonArray = new JSONArray(response);
            Gson gson = new Gson();
            answerQuesOption = gson.fromJson(jsonArray.toString(), new TypeToken<List<AnswerQuesOption>>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return answerQuesOption;
    }

    public static ArrayList<AnswerQuesAnalyze> getAnswerQuesAnalyze(String response) {
        JSONArray jsonArray;
        ArrayList<AnswerQuesAnalyze> answerQuesAnalyze = new ArrayList<>();
        try {
            jsonArray = new JSONArray(response);
            Gson gson = new Gson();
            answerQuesAnalyze = gson.fromJson(jsonArray.toString(), new TypeToken<List<AnswerQuesAnalyze>>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return answerQuesAnalyze;
    }
    /**
     * Maps a single package object to TeacherPackage, the same type that getTeacherPackage uses
     * for list items, so one entity serves both shapes.
     */
    public static TeacherPackage getIdPackageDetails(String response) {
        JSONObject jsonObject;
        TeacherPackage teacherPackage = new TeacherPackage();
        try {
            jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            teacherPackage = gson.fromJson(jsonObject.toString(), new TypeToken<TeacherPackage>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return teacherPackage;
    }
    public static PackageByGrade getPackageByGrade(String response) {
        JSONObject jsonObject;
        PackageByGrade packageByGrade = new PackageByGrade();
        try {
            jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            packageByGrade = gson.fromJson(jsonObject.toString(), new TypeToken<PackageByGrade>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return packageByGrade;
    }

    /**
     * Whole-object mapping into Easemob. When only a JSONException occurs, the freshly constructed
     * instance is returned, so the result is non-null.
     */
    public static Easemob getEasemob(String response) {
        JSONObject jsonObject;
        Easemob easemob = new Easemob();
        try {
            jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            easemob = gson.fromJson(jsonObject.toString(), new TypeToken<Easemob>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return easemob;
    }
    /**
     * Unlike getRemainTime, maps the whole object into RemainAnswerTime instead of extracting one
     * string.
     */
    public static RemainAnswerTime getRemainAnswerTime(String response) {
        JSONObject jsonObject;
        RemainAnswerTime remainAnswerTime = new RemainAnswerTime();
        try {
            jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            remainAnswerTime = gson.fromJson(jsonObject.toString(), new TypeToken<RemainAnswerTime>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return remainAnswerTime;
    }
    /**
     * Whole-object mapping into Coefficient, with the same fallback rule as the other
     * single-object methods.
     */
    public static Coefficient getCoefficient(String response) {
        JSONObject jsonObject;
        Coefficient coefficient = new Coefficient();
        try {
            jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            coefficient = gson.fromJson(jsonObject.toString(), new TypeToken<Coefficient>() {}.getType());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return coefficient;
    }
}
