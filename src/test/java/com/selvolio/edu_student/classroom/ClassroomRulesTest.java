/*
 * Tests how the classroom joins a meeting, plus a few of its helpers, against the shared Backend.
 * The meeting-check test adds two portal routes to Backend. It then opens ClassRoomActivity
 * through open(). It decides whether the join worked either by a new RtmpStream handle appearing
 * or, through failsToJoin, by a new AlertDialog appearing. The other tests call MeetingUrl,
 * UrlBuilder, SvgUtils and MemoryCache2 directly with fixed inputs. RtmpStream's handle map and
 * ShadowAlertDialog's latest dialog carry over from one step to the next. So each step compares
 * against a value captured just before it, not against an absolute state.
 */
package com.selvolio.edu_student.classroom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.evvinor.xdysdk.activity.ClassRoomActivity;
import com.evvinor.xdysdk.bean.net.ClassRoomInfo;
import com.evvinor.xdysdk.jni.ControlEngine;
import com.evvinor.xdysdk.meeting.MeetingUrl;
import com.evvinor.xdysdk.utils.imageloader.MemoryCache2;
import com.evvinor.xdysdk.utils.net.UrlBuilder;
import com.evvinor.xdysdk.utils.svg.SvgUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.linphone.RtmpStream;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Backend;
import server.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClassroomRulesTest extends ClassroomTest {
    /**
     * CONFIG is the meeting check's reply with its closing brace left off, so each route can
     * either append an "rs" key or omit it. "ms" and "mcu" are semicolon-separated host lists, and
     * the join assertions expect the first entry of each to be used.
     */
    private static final String CONFIG = "{\"flag\":\"true\",\"h5_mcu_list\":\"\",\"h5Module\":0,\"doc\":\"\",\"maxAudioChannels\":2,"
            + "\"maxVideoChannels\":6,\"ms\":\"127.0.0.2:1935;127.0.0.3:1935\",\"mcu\":\"127.0.0.4:8080;127.0.0.5:8080\"";

    @Test
    public void theMeetingCheckJoinsWithTheFirstHostsOrFailsWithTheJoinMessage() {
        String backend = Backend.get().address().substring("http://".length());
        // portals answering a full configuration and one without "rs"
        JsonObject full = JsonParser.parseString(CONFIG + ",\"rs\":\"\"}").getAsJsonObject();
        // Each route is the check path under a prefix. open(backend + "/full") makes the classroom
        // request "/full/3m/meeting/md5CheckMeeting.do", so each portal string picks its own
        // reply.
        Backend.get().on("/full/3m/meeting/md5CheckMeeting.do", request -> Reply.json(full));
        Backend.get().on("/partial/3m/meeting/md5CheckMeeting.do", request -> Reply.json(JsonParser.parseString(CONFIG + "}")));

        // Handles only grow. The value captured before opening lets the wait notice the teacher
        // stream that this join starts.
        long before = newestStream();
        ActivityController<ClassRoomActivity> room = open(backend + "/full", "any");
        waitFor(() -> newestStream() > before);
        // The joined portal is the first "mcu" entry. The teacher URL below starts with the first
        // "ms" host, then "/live/" and the meeting number 1001 that open() sets.
        assertEquals("127.0.0.4:8080", ControlEngine.joinedClass().getPortal());
        String teacher = RtmpStream.streams().get(newestStream()).url;
        assertTrue(teacher, teacher.startsWith("rtmp://127.0.0.2:1935/live/1001/"));
        // The joined room is torn down before the failure cases, each of which opens its own room.
        room.pause().stop().destroy();

        failsToJoin(backend, "not-the-ticket"); // flag "false"
        failsToJoin(backend + "/partial", "any"); // a configuration key missing
        // The activity is kept so the test can check that it finishes once the failure dialog is
        // confirmed.
        ClassRoomActivity unreachable = failsToJoin("127.0.0.1:1", "any"); // no reply
        // Pressing OK on the failure dialog and then advancing the looper by 100 ms lets the
        // click's work run, which finishes the activity.
        press(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        advance(100);
        assertTrue(unreachable.isFinishing());
    }

    @Test
    public void urlsOfTheMeetingCheckAndTheDocumentPages() {
        assertEquals("http://10.0.0.5:8080/3m/meeting/md5CheckMeeting.do?meetingNumber=1001", MeetingUrl.buildCheckUrl("10.0.0.5:8080", 1001));
        // a paged document: the page's picture next to it
        assertEquals("http://10.0.0.5:8080/doc/7/3.jpg", UrlBuilder.buildPath("http://10.0.0.5:8080/doc/7/lesson.pptx", "lesson.pptx", 3));
        // A name without an extension is treated as paged. The page URL keeps the document URL's
        // directory and replaces the name with "<page>.jpg", so "notes" at page 1 becomes
        // ".../d/42/1.jpg".
        assertEquals("http://doc.example/d/42/1.jpg", UrlBuilder.buildPath("http://doc.example/d/42/notes", "notes", 1));
        // a picture is its own page, whatever the page number
        assertEquals("http://10.0.0.5/doc/8/map.png", UrlBuilder.buildPath("http://10.0.0.5/doc/8/map.png", "map.png", 2));
        // A name with several dots and an upper-case "JPG" still counts as a picture and comes
        // back unchanged, so the page number is ignored for it.
        assertEquals("http://doc.example/d/a.b.JPG", UrlBuilder.buildPath("http://doc.example/d/a.b.JPG", "a.b.JPG", 1));
    }

    @Test
    public void aNewStrokeTakesTheIdAfterTheLastOne() {
        // An SVG with no "brush_round_" ids starts numbering at 0.
        assertEquals(0, SvgUtils.getNextBrushId("<svg><g></g></svg>"));
        // The next id is one more than the highest numeric suffix found, so ids 9 and 10 give 11.
        assertEquals(11, SvgUtils.getNextBrushId("<g><path id=\"brush_round_9\" d=\"M 1,1\"/><path id=\"brush_round_10\" d=\"M 2,2\"/></g>"));
    }

    @Test
    public void aDocumentPageStaysDrawableAfterTheNextPageIsLookedUp() {
        // This checks that a lookup of a key the cache doesn't hold leaves the bitmaps it already
        // holds usable and unrecycled.
        MemoryCache2 pages = new MemoryCache2();
        Bitmap first = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        pages.put("http://doc.example/d/42/1.jpg", first);
        assertSame(first, pages.get("http://doc.example/d/42/1.jpg"));
        pages.get("http://doc.example/d/42/2.jpg");
        assertFalse(first.isRecycled());
    }

    /** The classroom opened with the ClassRoomInfo the course screen builds, for this portal and ticket. */
    private static ActivityController<ClassRoomActivity> open(String portal, String md5) {
        // Only the md5 and the portal vary between cases. The user id comes from login() so the
        // backend knows the student. Meeting number 1001 is what the stream-URL assertion expects.
        ClassRoomInfo info = new ClassRoomInfo();
        info.setSiteId("selvolio");
        info.setUserName("13800000001");
        info.setUserId(login().openId);
        info.setUserType("8");
        info.setMd5(md5);
        info.setNopassword("1");
        info.setMeetingNumber("1001");
        info.setPortalIP(portal);
        info.setIsms(1);
        info.setLiveClass("false");
        Bundle bundle = new Bundle();
        bundle.putSerializable("ClassRoomInfo", info);
        // setup() runs create, start and resume, so the classroom begins its meeting check at
        // once.
        return Robolectric.buildActivity(ClassRoomActivity.class, new Intent().putExtras(bundle)).setup();
    }

    private static ClassRoomActivity failsToJoin(String portal, String md5) {
        // ShadowAlertDialog remembers the last dialog shown, even from an earlier open. Waiting
        // for a different instance makes sure the dialog checked below came from this open.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ActivityController<ClassRoomActivity> room = open(portal, md5);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        assertEquals("加入课堂失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The activity is returned so the caller can confirm it later finishes.
        return room.get();
    }
}
