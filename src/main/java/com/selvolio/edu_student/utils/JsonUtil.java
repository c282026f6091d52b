package com.selvolio.edu_student.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to objects with Gson: field names are the JSON keys. Bad input gives null, never an
 * exception.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T getEntityFromJson(String json, Class<T> clazz) {
        return parseJsonToBean(json, clazz);
    }

    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T parseJsonToList(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
