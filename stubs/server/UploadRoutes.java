/*
 * Part of the replacement backend (see Backend): the form upload that stands in for the image
 * bucket. The app POSTs multipart {policy, signature, file} to /<bucket>; the file is kept in
 * memory under the policy's save-key and served back by GET on that path, whatever host the app
 * puts in front of it. The pictures that the seed names there (test/*.jpg beside it) are served too.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class UploadRoutes {
    /** The buckets the app names. */
    static final String[] BUCKETS = {"example-bucket", "your-bucket", "YOUR_UPYUN_BUCKET"};
    /** The form keys the app signs with (placeholders in its code); any of them is accepted. */
    static final String[] FORM_KEYS = {"YOUR_UPYUN_FORM_API_KEY", "YOUR_UPYUN_FORM_API_SECRET", "YOUR_UPYUN_API_KEY"};
    /** Directory of every save-key the app makes ("/test/<digits>.jpg"). */
    static final String DIR = "/test/";

    static void register(Backend backend) {
        Map<String, byte[]> files = new ConcurrentHashMap<>();
        for (String bucket : BUCKETS) {
            backend.on("/" + bucket, request -> upload(request, files));
        }
        backend.on(DIR, request -> {
            byte[] bytes = files.get(request.path);
            if (bytes == null) {
                bytes = seedFile(request.path);
            }
            return bytes == null ? Reply.status(404) : Reply.bytes("image/jpeg", bytes);
        });
    }

    /** A picture that the seed names under DIR (the teachers' photos), shipped beside it in test/; null if none. */
    private static byte[] seedFile(String path) throws java.io.IOException {
        try (java.io.InputStream in = UploadRoutes.class.getResourceAsStream(path.substring(1))) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static Reply upload(Request request, Map<String, byte[]> files) throws Exception {
        if (!"POST".equals(request.method)) {
            return answer(405, "method not allowed", null);
        }
        Map<String, byte[]> form = multipart(request);
        if (form == null || !form.containsKey("policy") || !form.containsKey("signature") || !form.containsKey("file")) {
            return answer(400, "policy, signature and file are required", null);
        }
        String policy = new String(form.get("policy"), StandardCharsets.UTF_8).trim();
        String signature = new String(form.get("signature"), StandardCharsets.UTF_8).trim();
        boolean signed = false;
        for (String key : FORM_KEYS) {
            signed |= md5(policy + "&" + key).equalsIgnoreCase(signature);
        }
        if (!signed) {
            return answer(403, "signature does not match", null);
        }
        String saveKey;
        try {
            JsonObject p = JsonParser.parseString(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8)).getAsJsonObject();
            saveKey = Store.str(p, "save-key");
        } catch (RuntimeException e) {
            return answer(400, "bad policy", null);
        }
        if (!saveKey.startsWith(DIR)) {
            return answer(400, "save-key must be under " + DIR, null);
        }
        files.put(saveKey.replaceAll("/+", "/"), form.get("file"));
        return answer(200, "ok", saveKey);
    }

    private static Reply answer(int status, String message, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("code", status);
        o.addProperty("message", message);
        if (url != null) {
            o.addProperty("url", url);
        }
        return new Reply(status, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The parts of a multipart/form-data body by field name; null when the body is not one. */
    static Map<String, byte[]> multipart(Request request) {
        String type = request.header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundary = type.substring(b + "boundary=".length()).split(";")[0].trim();
        if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the bytes.
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        Map<String, byte[]> parts = new HashMap<>();
        int start = body.indexOf(delimiter);
        while (start >= 0) {
            start += delimiter.length();
            if (body.startsWith("--", start)) {
                break;
            }
            int end = body.indexOf("\r\n" + delimiter, start);
            if (end < 0) {
                break;
            }
            int headerEnd = body.indexOf("\r\n\r\n", start);
            if (headerEnd > 0 && headerEnd < end) {
                String headers = body.substring(start, headerEnd);
                String name = attribute(headers, "name");
                if (name != null) {
                    parts.put(name, body.substring(headerEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1));
                }
            }
            start = end + 2;
        }
        return parts;
    }

    /** The value of attr="…" in the Content-Disposition header of a part. */
    private static String attribute(String headers, String attr) {
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase().startsWith("content-disposition:")) {
                for (String piece : line.split(";")) {
                    piece = piece.trim();
                    if (piece.startsWith(attr + "=")) {
                        String v = piece.substring(attr.length() + 1);
                        return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1 ? v.substring(1, v.length() - 1) : v;
                    }
                }
            }
        }
        return null;
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", x & 0xff));
        }
        return hex.toString();
    }
}
