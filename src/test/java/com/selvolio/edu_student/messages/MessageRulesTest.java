package com.selvolio.edu_student.messages;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;

import org.json.JSONObject;
import org.junit.Test;

import java.net.SocketTimeoutException;

import server.Backend;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Read/unread rules of the messages, and the command channel's refusals and poll timeout. */
public class MessageRulesTest extends AppTest {
    private static final String TOKEN = "token-rules";
    private static final String OPEN_ID = "rules-openid";

    private static void add(Store store, int id, String openId, int type, int group) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("openId", openId);
        m.addProperty("msgType", type);
        m.addProperty("msgGroup", group);
        m.addProperty("headText", "h" + id);
        m.addProperty("bodyText", "b" + id);
        m.addProperty("footText", "");
        m.addProperty("createTime", "2024-06-01 10:00:0" + (id % 10));
        m.addProperty("isRead", 0);
        m.addProperty("isDel", 0);
        synchronized (store) {
            store.list("messages").add(m);
        }
    }

    private static String unread() throws Exception {
        return HttpUtils.get(TOKEN, OPEN_ID, Constant.UNREAD_NUM_SYSTEM_URL);
    }

    @Test
    public void readAndDeleteTouchOnlyTheCallersMessages() throws Exception {
        Store store = Backend.get().store;
        synchronized (store) {
            store.list("users").add(JsonParser.parseString("{\"openId\":\"" + OPEN_ID + "\",\"token\":\"" + TOKEN + "\"}"));
        }
        add(store, 901, OPEN_ID, 1, 2);
        add(store, 902, OPEN_ID, 1, 2);
        add(store, 903, OPEN_ID, 1, 5);
        add(store, 904, "someone-else", 1, 2);
        add(store, 905, OPEN_ID, 2, 1);
        assertEquals("[2,0,1]", unread());

        // PUT {"ids":[…]}: own messages only; another user's id changes nothing
        HttpUtils.doPut(TOKEN, OPEN_ID, Constant.SET_READ_URL, "{\"ids\":[901,904]}");
        assertEquals("[1,0,1]", unread());
        assertEquals(0, store.find("messages", "id", "904").get("isRead").getAsInt());
        // with msgType the id must be of that type
        HttpUtils.doPut(TOKEN, OPEN_ID, Constant.SET_READ_URL, "{\"msgType\":3,\"ids\":[903]}");
        assertEquals("[1,0,1]", unread());
        assertEquals("[1,0]", HttpUtils.get(TOKEN, OPEN_ID, Constant.UNREAD_NUM_COURSE_URL));

        // a deleted message leaves the list and the counts
        HttpUtils.get(TOKEN, OPEN_ID, Constant.DELETE_MESSAGE_URL + "903&msgType=1");
        assertEquals("[1,0,0]", unread());
        JSONObject page = new JSONObject(HttpUtils.get(TOKEN, OPEN_ID, Constant.mymsglist + "msgType=1&msgGroup=&pageNo=1&pageSize=1"));
        assertEquals(2, page.getInt("pages"));
        assertEquals(902, page.getJSONArray("list").getJSONObject(0).getInt("id"));
        try {
            HttpUtils.get(TOKEN, OPEN_ID, Constant.DELETE_MESSAGE_URL + "904&msgType=1");
            fail();
        } catch (HttpUtils.ApiException e) {
            assertEquals(0, store.find("messages", "id", "904").get("isDel").getAsInt());
        }

        // an unknown user: the code that sends to log in, and the text InstationTwoLevelActivity checks
        try {
            HttpUtils.get("stale", "unknown-openid", Constant.mymsglist + "msgType=3&msgGroup=6&pageNo=1&pageSize=10");
            fail();
        } catch (HttpUtils.ApiException e) {
            assertEquals(600002, e.errno);
            assertEquals("token过期,请重新登录", e.getMessage());
        }
    }

    @Test
    public void commandRefusalsComeAtOnceAndAMissingResultTimesOut() throws Exception {
        JSONObject empty = new JSONObject().put("solDescription", " ").put("teaOpenId", "t-0002");
        try {
            HttpUtils.postAsyncExecute("rules-ask", "Ask", "token-0001", "a1b2c3d4-0001", empty);
            fail();
        } catch (HttpUtils.ApiException e) {
            assertEquals("请输入问题描述", e.getMessage());
        }
        // the result is cached under the body's tag, so polling another tag never finds one
        long start = System.currentTimeMillis();
        try {
            HttpUtils.answerPostAsyncExecute("rules-never", "Ask", "token-0001", "a1b2c3d4-0001",
                    "{\"tag\":\"rules-other\",\"cmd\":\"Ask\",\"token\":\"token-0001\",\"params\":{}}");
            fail();
        } catch (SocketTimeoutException e) {
            assertTrue(System.currentTimeMillis() - start >= 30000);
        }
    }
}
