package com.selvolio.edu_student.improve.view;

/**
 * Trims option keys and values before they are shown.
 */
public class Trim {

    /**
     * Removes leading and trailing white space, including the full-width space (U+3000) and the
     * no-break space (U+00A0) that String.trim keeps. Null gives "".
     */
    public static String trim(String s) {
        if (s == null) {
            return "";
        }
        int start = 0;
        int end = s.length();
        while (start < end && isSpace(s.charAt(start))) {
            start++;
        }
        while (end > start && isSpace(s.charAt(end - 1))) {
            end--;
        }
        return s.substring(start, end);
    }

    private static boolean isSpace(char c) {
        return c <= ' ' || c == '\u3000' || c == '\u00a0' || Character.isWhitespace(c);
    }
}
