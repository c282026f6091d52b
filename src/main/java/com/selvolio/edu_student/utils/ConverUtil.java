package com.selvolio.edu_student.utils;

import com.google.gson.Gson;

/**
 * Turns the command beans into the JSON the command channel sends; field names are the keys.
 */
public class ConverUtil {

    public static String objectToJson(Object object) {
        return new Gson().toJson(object);
    }
}
