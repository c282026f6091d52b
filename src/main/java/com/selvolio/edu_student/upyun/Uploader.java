/*
 * Uploads a local file as one multipart/form-data POST to the upload base, taken through
 * Constant.server, plus the bucket. The body holds the policy and signature fields, then the file
 * part, then the closing boundary. The answer must be HTTP 200 with JSON whose code is 200 and
 * whose url is non-empty. That url is returned, and I/O and JSON failures are rethrown as
 * UpYunException.
 */
package com.selvolio.edu_student.upyun;

import com.selvolio.edu_student.utils.Constant;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Form upload: POSTs policy, signature and the file as multipart/form-data to the upload host +
 * bucket, and answers the path the file was stored under.
 */
public class Uploader {

    /**
     * Each part starts with "--" plus this boundary, so the boundary must not occur inside any
     * part's content.
     */
    private static final String BOUNDARY = "----UpYunFormBoundary7MA4YWxkTrZu0gW";
    private static final String LINE = "\r\n";

    /**
     * @return the stored path relative to the bucket's host, e.g. "/test/123.jpg"
     */
    public static String upload(String policy, String signature, String bucket, String localPath) throws UpYunException {
        File file = new File(localPath);
        // Checked before any connection is opened, so a bad path fails without network traffic.
        if (!file.isFile()) {
            throw new UpYunException("no such file: " + localPath);
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(Constant.server("http://v0.api.upyun.example/") + bucket).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            writeField(out, "policy", policy);
            writeField(out, "signature", signature);
            // The file part carries the local file's name as filename; the bytes that follow are
            // sent unchanged.
            out.write(("--" + BOUNDARY + LINE
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE
                    + "Content-Type: application/octet-stream" + LINE + LINE).getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            // LINE ends the file content, then "--" + BOUNDARY + "--" marks the end of the body.
            out.write((LINE + "--" + BOUNDARY + "--" + LINE).getBytes("UTF-8"));
            out.flush();
            // The request body must be complete before getResponseCode sends it and waits for the
            // answer.
            out.close();

            int status = conn.getResponseCode();
            // For a status of 400 or more, HttpURLConnection answers through the error stream
            // instead of getInputStream; read turns a null stream into "".
            String body = read(status < 400 ? conn.getInputStream() : conn.getErrorStream());
            if (status != HttpURLConnection.HTTP_OK) {
                throw new UpYunException("upload refused (HTTP " + status + "): " + body);
            }
            JSONObject json = new JSONObject(body);
            // optInt gives 0 and optString gives "" for missing keys, so an answer lacking either
            // field is rejected.
            if (json.optInt("code") != 200 || json.optString("url").length() == 0) {
                throw new UpYunException("upload failed: " + json.optString("message"));
            }
            return json.getString("url");
        } catch (IOException e) {
            throw new UpYunException("upload failed: " + e, e);
        } catch (JSONException e) {
            throw new UpYunException("bad upload answer: " + e, e);
        } finally {
            if (conn != null) {
                // Runs on success and on every thrown exception, releasing the connection.
                conn.disconnect();
            }
        }
    }

    private static void writeField(DataOutputStream out, String name, String value) throws IOException {
        out.write(("--" + BOUNDARY + LINE
                + "Content-Disposition: form-data; name=\"" + name + "\"" + LINE + LINE
                + value + LINE).getBytes("UTF-8"));
    }

    private static String read(InputStream in) throws IOException {
        // getErrorStream can return null when the server sent no body.
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }
}
