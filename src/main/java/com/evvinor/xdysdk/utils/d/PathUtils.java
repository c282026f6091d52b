package com.evvinor.xdysdk.utils.d;

import java.util.List;

/**
 * Joins the parts UrlBuilder split a document URL into, e.g. ["http:", "", "doc", "d"] with "/"
 * gives "http://doc/d".
 */
public class PathUtils {

    public static String joinWithSlash(List<String> parts) {
        return join(parts, "/");
    }

    public static String joinWithDot(List<String> parts) {
        return join(parts, ".");
    }

    private static String join(List<String> parts, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(parts.get(i));
        }
        return sb.toString();
    }
}
