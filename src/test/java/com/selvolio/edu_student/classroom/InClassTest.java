package com.selvolio.edu_student.classroom;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinor.xdysdk.R;
import com.evvinor.xdysdk.activity.ClassRoomActivity;
import com.evvinor.xdysdk.bean.chat.Smile;
import com.evvinor.xdysdk.jni.ControlEngine;
import com.evvinor.xdysdk.utils.common.SmileList;

import org.junit.Test;
import org.linphone.RtmpStream;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InClassTest extends ClassroomTest {

    @Test
    public void inClassTheStudentSeesTheTeacherDocumentsAndBoardDrawsChatsAndLeaves() throws Exception {
        ActivityController<ClassRoomActivity> controller = enterLiveLesson(courseDetail(1), ClassRoomActivity.class);
        final ClassRoomActivity room = controller.get();
        // the teacher's video: the stand-in frame in the teacher's window
        waitFor(() -> room.findViewById(R.id.teacher_surfaceView).getBackground() instanceof ColorDrawable);
        assertEquals(RtmpStream.FRAME_COLOR, ((ColorDrawable) room.findViewById(R.id.teacher_surfaceView).getBackground()).getColor());
        long teacherStream = newestStream();

        // the teacher shows page 2 of a document
        String docs = Backend.get().address() + "/doc/7/";
        ControlEngine.shareDocument(7, 70, docs + "lesson.pptx", "lesson.pptx", 2, 3);
        ImageView page = (ImageView) room.findViewById(R.id.xdymore_doc_image);
        waitFor(() -> page.getDrawable() != null);
        assertEquals(docs + "2.jpg", page.getTag());
        assertEquals(160, ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth());

        // two strokes on the page, sent to its board (70); the teacher turns to page 3 and back: both come back
        ImageView pageBoard = (ImageView) room.findViewById(R.id.xdymore_canvel);
        click(room, R.id.xdymore_canvel_cb_paint);
        draw(pageBoard, 10, 20, 100, 20);
        draw(pageBoard, 10, 60, 100, 60);
        String annotated = ControlEngine.annotation(70);
        assertTrue(annotated, annotated.contains("\"brush_round_0\"") && annotated.contains("\"brush_round_1\""));
        ControlEngine.shareDocument(7, 71, docs + "lesson.pptx", "lesson.pptx", 3, 3);
        ControlEngine.shareDocument(7, 70, docs + "lesson.pptx", "lesson.pptx", 2, 3);
        advance(100);
        Bitmap strokes = ((BitmapDrawable) pageBoard.getDrawable()).getBitmap();
        assertEquals(Color.BLUE, strokes.getPixel(50, 20));
        assertEquals(Color.BLUE, strokes.getPixel(50, 60));

        // a document whose pages the document server doesn't have yet: its page fails to load and the class goes on
        ControlEngine.shareDocument(8, 80, Backend.get().address() + "/doc/8/notes.pptx", "notes.pptx", 1, 2);
        AtomicBoolean loaded = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> loaded.set(true)); // runs after the page's download
        waitFor(loaded::get);
        advance(100);

        // the teacher opens the whiteboard with a red line across its middle
        ControlEngine.shareWhiteboard(9, "<svg width=\"640\" height=\"480\" xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\">"
                + "<g><path id=\"brush_round_0\" stroke=\"#ff0000\" stroke-width=\"40\" d=\"M 0,240 L 640,240\" fill=\"none\"/></g></svg>");
        advance(100);
        ImageView board = (ImageView) room.findViewById(R.id.xdymore_wbd_canvel);
        assertEquals(View.VISIBLE, board.getVisibility());
        Bitmap shown = ((BitmapDrawable) board.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        // the student takes the pen and draws a stroke on it
        click(room, R.id.xdymore_canvel_cb_paint);
        draw(board, 10, 20, 30, 40);
        // sent with the teacher's drawing, in its coordinates (the board is half as wide as the SVG)
        String sent = ControlEngine.annotation(9);
        assertTrue(sent, sent.contains("<path id=\"brush_round_0\"") && sent.contains("<path id=\"brush_round_1\""));
        assertTrue(sent, sent.contains("d=\"M " + 10 * 640f / board.getWidth() + ","));

        // chat: a smiley and a word, sent and shown as the engine echoes it; then the teacher's line
        EditText input = (EditText) room.findViewById(R.id.chat_editText);
        input.append("\uD83D\uDE00"); // a system emoji typed first: taken out whole
        click(room, R.id.handup_imageView);
        advance(100);
        ViewGroup pages = (ViewGroup) room.findViewById("vp".hashCode());
        GridView smileys = (GridView) pages.getChildAt(0);
        // every smiley is on one of the pages
        Set<String> offered = new HashSet<String>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            Adapter grid = ((GridView) pages.getChildAt(i)).getAdapter();
            for (int j = 0; j < grid.getCount(); j++) {
                offered.add(((Smile) grid.getItem(j)).getTag());
            }
        }
        for (Object smile : SmileList.getSmiles()) {
            assertTrue(((Smile) smile).getTag(), offered.contains(((Smile) smile).getTag()));
        }
        // a "]" typed with no "[" before it, then the delete key: the "]" goes
        input.setText("see page 3]");
        input.setSelection(input.length());
        pressRow(smileys, smileys.getAdapter().getCount() - 1);
        assertEquals("see page 3", input.getText().toString());
        input.setText("");
        pressRow(smileys, 0);
        input.append("好");
        click(room, R.id.chat_iv_sendmsg);
        ControlEngine.teacherSays("张老师", "同学们好");
        ListView chat = (ListView) room.findViewById(R.id.chat_listView);
        waitFor(() -> chat.getAdapter().getCount() == 2);
        View mine = chat.getAdapter().getView(0, null, chat);
        assertEquals("13800000001", ((TextView) mine.findViewById(R.id.chatadapter_tv_studentname)).getText().toString());
        Spanned text = (Spanned) ((TextView) mine.findViewById(R.id.chatadapter_tv_studentchatcontent)).getText();
        assertEquals("[img:aimu]好", text.toString());
        assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);
        View teacher = chat.getAdapter().getView(1, null, chat);
        assertEquals("同学们好", ((TextView) teacher.findViewById(R.id.chatadapter_tv_teacherchatcontent)).getText().toString());

        // shared videos play from the teacher's position, also after a pause
        sharedVideosPlayFromTheTeachersPosition(room);

        // home and back: still the one teacher stream, kept awake (WAKE_LOCK)
        controller.pause().stop();
        controller.restart().resume();
        Thread.sleep(200); // the player's restart thread
        assertEquals(teacherStream, newestStream());
        assertTrue(Arrays.asList(room.getPackageManager().getPackageInfo(room.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains(Manifest.permission.WAKE_LOCK));

        // the teacher turns the camera off (the stream closes) and on (one new stream)
        ControlEngine.teacherCamera(false);
        advance(100);
        assertFalse(RtmpStream.streams().containsKey(teacherStream));
        ControlEngine.teacherCamera(true);
        waitFor(() -> newestStream() > teacherStream);
        long again = newestStream();

        // leave: out of the class, the teacher's stream closed
        controller.pause().stop().destroy();
        assertNull(ControlEngine.joinedClass());
        assertFalse(RtmpStream.streams().containsKey(again));
    }

    /** A stroke of the finger on the board from one point to another. */
    private static void draw(View board, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
