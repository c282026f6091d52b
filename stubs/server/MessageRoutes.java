/*
 * Part of the replacement backend (see Backend): in-app messages. Each stored message belongs to one
 * user (openId) and has msgType (1 system, 2 course, 3 in-station letter), msgGroup, texts, a
 * createTime ("yyyy-MM-dd HH:mm:ss"), isRead and isDel. The lists page a user's messages by type and
 * group, newest first; a read mark and a delete touch only the caller's own messages; the unread
 * counts answer one number a tab, in the tab order of GROUPS.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class MessageRoutes {
    /**
     * The groups shown as tabs for each msgType, in the order of the tabs (MainActivity's message
     * entries open them so): system 2 购买通知, 3 退款通知, 5 其他; course 1 上课提醒, 4 审核消息.
     */
    static final int[][] GROUPS = {{}, {2, 3, 5}, {1, 4}, {6}};
    /** InstationTwoLevelActivity logs in again on this message. */
    static final String RELOGIN = "token过期,请重新登录";

    static void register(Backend backend) {
        String base = "/keepMark-student-business/";
        Store store = backend.store;

        backend.on(base + "mymsglist", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, RELOGIN);
            }
            String type = request.param("msgType");
            String group = request.param("msgGroup");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : mine(store, user)) {
                if ((type.isEmpty() || type.equals(Store.str(m, "msgType")))
                        && (group.isEmpty() || group.equals(Store.str(m, "msgGroup")))) {
                    found.add(m);
                }
            }
            found.sort((a, b) -> Store.str(b, "createTime").compareTo(Store.str(a, "createTime")));
            JsonArray items = new JsonArray();
            synchronized (store) {
                for (JsonObject m : found) {
                    items.add(m.deepCopy());
                }
            }
            return Reply.ok(Reply.page(items, request));
        });

        backend.on(base + "setRead", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, RELOGIN);
            }
            JsonElement ids = request.json().get("ids");
            if (!"PUT".equals(request.method) || ids == null || !ids.isJsonArray()) {
                return Reply.fail(400, "ids不能为空");
            }
            String type = request.param("msgType");
            int marked = 0;
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject m = own(store, user, id.getAsString(), type);
                if (m != null) {
                    synchronized (store) {
                        m.addProperty("isRead", 1);
                    }
                    marked++;
                }
            }
            return Reply.ok(marked);
        });

        backend.on(base + "deleteMessage", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, RELOGIN);
            }
            int deleted = 0;
            for (String id : request.param("ids").split(",")) {
                JsonObject m = own(store, user, id.trim(), request.param("msgType"));
                if (m != null) {
                    synchronized (store) {
                        m.addProperty("isDel", 1);
                    }
                    deleted++;
                }
            }
            return deleted == 0 ? Reply.fail(404, "消息不存在") : Reply.ok(deleted);
        });

        backend.on(base + "unreadNum", request -> {
            JsonObject user = store.user(request);
            if (user == null) {
                return Reply.fail(600002, RELOGIN);
            }
            int type = request.intParam("msgType", 0);
            if (type < 1 || type >= GROUPS.length) {
                return Reply.fail(400, "msgType无效");
            }
            JsonArray counts = new JsonArray();
            for (int group : GROUPS[type]) {
                int unread = 0;
                for (JsonObject m : mine(store, user)) {
                    if (Store.str(m, "msgType").equals(String.valueOf(type)) && Store.str(m, "msgGroup").equals(String.valueOf(group))
                            && m.get("isRead").getAsInt() == 0) {
                        unread++;
                    }
                }
                counts.add(unread);
            }
            return Reply.ok(counts);
        });
    }

    /** The user's messages that are not deleted. */
    private static List<JsonObject> mine(Store store, JsonObject user) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.list("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (Store.str(m, "openId").equals(Store.str(user, "openId")) && m.get("isDel").getAsInt() == 0) {
                    found.add(m);
                }
            }
        }
        return found;
    }

    /** One of the user's messages by id (and msgType when given), or null. */
    private static JsonObject own(Store store, JsonObject user, String id, String type) {
        for (JsonObject m : mine(store, user)) {
            if (Store.str(m, "id").equals(id) && (type.isEmpty() || type.equals(Store.str(m, "msgType")))) {
                return m;
            }
        }
        return null;
    }
}
