/*
 * Part of the replacement backend (see Backend): the command channel. The app POSTs
 * {tag, cmd, token, openId, params} to …/command, then polls /cache/<tag> until the result is there.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

class CommandRoutes {
    static void register(Backend backend) {
        backend.on("/keepMark-student-business/command", request -> {
            JsonObject body = request.json();
            String tag = Store.str(body, "tag");
            Backend.Command command = backend.command(Store.str(body, "cmd"));
            Reply result;
            if (command == null) {
                result = Reply.fail(404, "未知命令: " + Store.str(body, "cmd"));
            } else if (backend.store.find("users", "token", Store.str(body, "token")) == null
                    && backend.store.find("users", "token", request.header("token")) == null) {
                result = Reply.fail(600002, "账号异常");
            } else {
                JsonObject params = body.has("params") && body.get("params").isJsonObject() ? body.getAsJsonObject("params") : new JsonObject();
                result = command.run(request, params);
            }
            synchronized (backend.store) {
                backend.store.cache.put(tag, JsonParser.parseString(new String(result.body, StandardCharsets.UTF_8)).getAsJsonObject());
            }
            return Reply.ok("");
        });
        backend.on("/cache/", request -> {
            String tag = request.path.substring("/cache/".length());
            JsonObject result;
            synchronized (backend.store) {
                result = backend.store.cache.get(tag);
            }
            return result == null ? Reply.status(404) : Reply.json(result);
        });
    }
}
