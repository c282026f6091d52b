package com.selvolio.edu_student.utils;

/**
 * The text Alipay's pay() answers: resultStatus={9000};memo={…};result={…}. "9000" means paid and
 * "8000" means still being confirmed.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = value(rawResult, "resultStatus");
        result = value(rawResult, "result");
    }

    /** The text inside key={…}, up to the brace before the next field (or the last brace). */
    private static String value(String raw, String key) {
        String open = key + "={";
        int start = raw.startsWith(open) ? 0 : raw.indexOf(";" + open);
        if (start < 0) {
            return null;
        }
        start = raw.indexOf(open, start) + open.length();
        int end = -1;
        for (String next : new String[]{"resultStatus", "memo", "result"}) {
            int i = raw.indexOf("};" + next + "={", start);
            if (i >= 0 && (end < 0 || i < end)) {
                end = i;
            }
        }
        if (end < 0) {
            end = raw.lastIndexOf('}');
        }
        return end < start ? null : raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};result={" + result + "}";
    }
}
