/*
 * Part of the replacement backend (see Backend): the live classroom's servers.
 * - /liveWebUrl (the app's getXDY, POST JSON {mtgKey, mtgTitle, startTime, endTime, userName,
 *   userType} with the Token/openId headers): opens the meeting of mtgKey (one meeting number per
 *   key), gives this user a ticket (md5) for it and answers the XueDianYun object, its portal being
 *   this backend (the Host the request came to).
 * - /3m/meeting/md5CheckMeeting.do (the classroom's meeting check, POST with query parameters):
 *   flag "true" and the meeting's configuration when meeting, site, user and ticket match, else
 *   flag "false".
 * - /applog (the classroom's crash-log upload): keeps each upload in the list "appLogs".
 * - /doc/{id}/{page}.jpg (the document server the teacher's documents are on, the meeting check's
 *   "doc"): page images of the documents in "classDocuments" ({id, name, pages}), each page a
 *   plain picture of its own colour.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

class ClassroomRoutes {
    /** The site (school) every meeting of this backend belongs to. */
    static final String SITE_ID = "selvolio";

    static void register(Backend backend) {
        Store store = backend.store;

        backend.on("/liveWebUrl", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, "账号异常");
            }
            String mtgKey = request.param("mtgKey");
            if (mtgKey.isEmpty()) {
                return Reply.fail(400, "缺少mtgKey");
            }
            String host = host(request);
            String userId = Store.str(user, "openId");
            String userName = request.param("userName").isEmpty() ? Store.str(user, "username") : request.param("userName");
            String userType = request.param("userType").isEmpty() ? "8" : request.param("userType");
            String timestamp = String.valueOf(System.currentTimeMillis());
            JsonObject meeting;
            String md5;
            synchronized (store) {
                meeting = store.find("meetings", "mtgKey", mtgKey);
                if (meeting == null) {
                    meeting = new JsonObject();
                    meeting.addProperty("mtgKey", mtgKey);
                    meeting.addProperty("meetingNumber", store.newId());
                    meeting.addProperty("siteId", SITE_ID);
                    meeting.addProperty("title", request.param("mtgTitle"));
                    meeting.addProperty("startTime", request.param("startTime"));
                    meeting.addProperty("endTime", request.param("endTime"));
                    meeting.add("tickets", new JsonObject());
                    store.list("meetings").add(meeting);
                }
                md5 = md5(SITE_ID + Store.str(meeting, "meetingNumber") + userId + timestamp);
                meeting.getAsJsonObject("tickets").addProperty(userId, md5);
            }
            String meetingNumber = Store.str(meeting, "meetingNumber");
            JsonObject xdy = new JsonObject();
            xdy.addProperty("url", "http://" + host + "/liveWeb?meetingNumber=" + meetingNumber);
            xdy.addProperty("errorCode", "0");
            xdy.addProperty("meetingNumber", meetingNumber);
            xdy.addProperty("timestamp", timestamp);
            xdy.add("siteId", one("siteId", SITE_ID));
            xdy.add("userId", one("userId", userId));
            xdy.add("userName", one("userName", userName));
            xdy.add("nopassword", one("nopassword", "1"));
            xdy.add("md5", one("md5", md5));
            xdy.add("userType", one("userType", userType));
            xdy.add("classID", one("classID", meetingNumber));
            xdy.add("portalIP", one("portalIP", host));
            xdy.add("portalPort", one("portalPort", host.contains(":") ? host.substring(host.indexOf(':') + 1) : "80"));
            return Reply.ok(xdy);
        });

        backend.on("/3m/meeting/md5CheckMeeting.do", request -> {
            JsonObject reply = new JsonObject();
            JsonObject meeting = store.find("meetings", "meetingNumber", request.param("meetingNumber"));
            JsonElement ticket = meeting == null ? null : meeting.getAsJsonObject("tickets").get(request.param("userId"));
            boolean ok = meeting != null && ticket != null
                    && Store.str(meeting, "siteId").equals(request.param("siteId"))
                    && ticket.getAsString().equals(request.param("md5"));
            reply.addProperty("flag", ok ? "true" : "false");
            if (ok) {
                String hostName = host(request).replaceFirst(":.*", "");
                reply.addProperty("h5_mcu_list", "");
                reply.addProperty("h5Module", 0);
                reply.addProperty("doc", "http://" + host(request) + "/");
                reply.addProperty("maxAudioChannels", 2);
                reply.addProperty("maxVideoChannels", 6);
                reply.addProperty("ms", hostName + ":1935");
                reply.addProperty("mcu", hostName + ":8080");
                reply.addProperty("rs", "");
            }
            return Reply.json(reply);
        });

        backend.on("/applog", request -> {
            String body = new String(request.body, StandardCharsets.ISO_8859_1);
            JsonObject log = new JsonObject();
            log.addProperty("fileName", find(body, "filename=\"([^\"]*)\""));
            log.addProperty("siteId", find(body, "siteId=([^\r\n]*)"));
            log.addProperty("userType", find(body, "userType=(\\d+)"));
            log.addProperty("meetingNumber", find(body, "meetingNumber=(\\d+)"));
            int start = body.indexOf("\r\n\r\n");
            int end = body.lastIndexOf("\r\n--");
            String content = start < 0 ? "" : body.substring(start + 4, end > start ? end : body.length());
            log.addProperty("content", new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            synchronized (store) {
                store.list("appLogs").add(log);
            }
            return Reply.ok("");
        });

        backend.on("/doc/", request -> {
            Matcher m = Pattern.compile("/doc/([^/]+)/(\\d+)\\.jpg").matcher(request.path);
            JsonObject doc = m.matches() ? store.find("classDocuments", "id", m.group(1)) : null;
            int page = doc == null ? 0 : Integer.parseInt(m.group(2));
            if (page < 1 || page > doc.get("pages").getAsInt()) {
                return Reply.status(404);
            }
            BufferedImage image = new BufferedImage(PAGE_WIDTH, PAGE_HEIGHT, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.setColor(Color.getHSBColor(page / 8f, 0.5f, 0.9f));
            g.fillRect(0, 0, PAGE_WIDTH, PAGE_HEIGHT);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            return Reply.bytes("image/jpeg", out.toByteArray());
        });
    }

    /** Size of a document page image. */
    static final int PAGE_WIDTH = 160, PAGE_HEIGHT = 120;

    /** host[:port] the request was sent to. */
    private static String host(Request request) {
        String host = request.header("host");
        return host == null || host.isEmpty() ? "127.0.0.1" : host;
    }

    /** The one-field objects XueDianYun reads, e.g. {"siteId": "…"}. */
    private static JsonObject one(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(name, value);
        return o;
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : "";
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
