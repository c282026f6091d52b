package com.selvolio.edu_student.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvolio.edu_student.model.entity.QuestionOption;

import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

/**
 * String helpers: unique tags, phone and mail checks, the option list of a question, text for
 * Html.fromHtml.
 */
public class StringUtil {
    private static final AtomicInteger COUNTER = new AtomicInteger(new Random().nextInt(1000));

    /** A numeric string unique within the process and unlikely to repeat across runs. */
    public static String makeNumbers() {
        return System.currentTimeMillis() + String.format("%03d", COUNTER.incrementAndGet() % 1000);
    }

    public static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    /** The JSON array text of quesOption as options; null when the text is not such an array. */
    public static List<QuestionOption> stringToList(String json) {
        try {
            return new Gson().fromJson(json, new TypeToken<List<QuestionOption>>() {
            }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Plain text to HTML: line breaks become br tags; tags already in the text (img) stay. */
    public static String parseStringToHtml(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("\r\n", "<br>").replace("\n", "<br>");
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && Pattern.matches("^1\\d{10}$", mobile);
    }

    public static boolean isEmail(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /** Half-width characters to full-width, so a TextView doesn't wrap early. */
    public static String ToDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > 32 && c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }
}
