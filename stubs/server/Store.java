/* Part of the replacement backend (see Backend): the in-memory state, seeded from seed.json. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class Store {
    /** The seed data and everything added since, by area (users, stages, wares, …). */
    public final JsonObject data;
    /** Results of the command channel by tag. */
    final Map<String, JsonObject> cache = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    private Store(JsonObject data) {
        this.data = data;
    }

    static Store seeded() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("seed.json: " + e, e);
        }
    }

    /** The array stored under key, made empty when missing. */
    public synchronized JsonArray list(String key) {
        JsonElement e = data.get(key);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            data.add(key, e);
        }
        return e.getAsJsonArray();
    }

    /** A new id, unique in this process. */
    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The first object of list key whose field equals value, or null. */
    public synchronized JsonObject find(String key, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : list(key)) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (f != null && !f.isJsonNull() && value.equals(f.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user a request speaks for: by its token header, else its openId header; null if unknown. */
    public JsonObject user(Request request) {
        String token = request.header("token");
        JsonObject user = token == null ? null : find("users", "token", token);
        if (user == null) {
            user = find("users", "openId", request.header("openId"));
        }
        return user;
    }

    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
