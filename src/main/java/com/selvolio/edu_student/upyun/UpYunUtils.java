package com.selvolio.edu_student.upyun;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Policy and signature of a form upload. The policy is the Base64 of the JSON
 * {"bucket","save-key","expiration"}; the signature is the MD5 hex of policy + "&" + form key.
 */
public class UpYunUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * @param saveKey    the path the file is stored under, e.g. "/test/123.jpg"
     * @param expiration seconds since 1970 after which the policy is void
     * @param bucket     the bucket the file goes to
     */
    public static String makePolicy(String saveKey, long expiration, String bucket) throws UpYunException {
        if (saveKey == null || saveKey.length() == 0 || bucket == null || bucket.length() == 0) {
            throw new UpYunException("save-key and bucket are required");
        }
        try {
            JSONObject policy = new JSONObject();
            policy.put("bucket", bucket);
            policy.put("save-key", saveKey);
            policy.put("expiration", expiration);
            return Base64.encodeToString(policy.toString().getBytes(UTF_8), Base64.NO_WRAP);
        } catch (JSONException e) {
            throw new UpYunException("cannot build the policy", e);
        }
    }

    /** MD5 hex (lower case) of value, which is policy + "&" + the form key. */
    public static String signature(String value) throws UpYunException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new UpYunException("MD5 is not available", e);
        }
    }
}
