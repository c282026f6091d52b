/* Part of the replacement backend (see Backend): a response and the app's envelopes. */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;

public class Reply {
    static final Gson GSON = new Gson();

    final int status;
    final String contentType;
    final byte[] body;

    Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply status(int status) {
        return new Reply(status, "text/plain", new byte[0]);
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    public static Reply json(JsonElement body) {
        return new Reply(200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static JsonElement tree(Object result) {
        if (result == null) {
            return JsonNull.INSTANCE;
        }
        if (result instanceof JsonElement) {
            return (JsonElement) result;
        }
        if (result instanceof String) {
            return new JsonPrimitive((String) result);
        }
        return GSON.toJsonTree(result);
    }

    /** The legacy envelope: {"code":200,"message":"成功","result":…}. */
    public static Reply ok(Object result) {
        return json(legacy(200, "成功", result));
    }

    /** The legacy envelope with an error code; message and result are always present. */
    public static Reply fail(int code, String message) {
        return json(legacy(code, message, ""));
    }

    static JsonObject legacy(int code, String message, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("result", tree(result));
        return o;
    }

    /** The app/… envelope: {"code":"Success","httpCode":"200",…}. */
    public static Reply success(Request request, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "Success");
        o.addProperty("httpCode", "200");
        o.addProperty("message", "成功");
        o.addProperty("requestId", request.query.getOrDefault("requestId", ""));
        o.add("result", tree(result));
        return json(o);
    }

    /** The app/… envelope for an error; 600002 means the account must log in again. */
    public static Reply error(Request request, String httpCode, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "Service.Error");
        o.addProperty("httpCode", httpCode);
        o.addProperty("message", message);
        o.addProperty("requestId", request.query.getOrDefault("requestId", ""));
        o.add("result", JsonNull.INSTANCE);
        return json(o);
    }

    /** The app/… envelope that sends the improve-score screens to log in again: code 600002. */
    public static Reply relogin(Request request) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "600002");
        o.addProperty("httpCode", "600002");
        o.addProperty("message", "账号异常");
        o.addProperty("requestId", request.query.getOrDefault("requestId", ""));
        o.add("result", JsonNull.INSTANCE);
        return json(o);
    }

    /** One page of items as the lists read it: {"list":[…],"pages":N,"total":T,"pageNo":P,"pageSize":S}. */
    public static JsonObject page(JsonArray items, int pageNo, int pageSize) {
        pageNo = Math.max(pageNo, 1);
        pageSize = Math.max(pageSize, 1);
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(items.size(), pageNo * pageSize); i++) {
            list.add(items.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("pages", Math.max(1, (items.size() + pageSize - 1) / pageSize));
        o.addProperty("total", items.size());
        o.addProperty("pageNo", pageNo);
        o.addProperty("pageSize", pageSize);
        return o;
    }

    public static JsonObject page(JsonArray items, Request request) {
        return page(items, request.intParam("pageNo", 1), request.intParam("pageSize", 10));
    }
}
