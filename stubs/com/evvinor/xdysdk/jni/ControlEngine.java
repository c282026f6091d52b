/*
 * Stand-in for libcontrol.so, the native classroom engine behind JniWrap (MCU signalling: join and
 * leave, chat, annotations, own camera). It keeps one state for the process: the JniWrap that
 * mrcp_init registered gets the engine's callbacks, whichever JniWrap object the calls come through
 * (the draw boards use their own). There is no MCU here; the engine plays the class:
 * - joining is accepted at once: notifyMessage (the join result, which enables chat and drawing),
 *   then the teacher's video on TEACHER_CHANNEL (videoCallback type 0);
 * - a chat message comes back through chatCallback from this user, as the MCU echoes it;
 * - opening the own camera gives it OWN_CHANNEL (videoCallback type 1, the app then publishes);
 *   closing it sends type 2 for that channel;
 * - annotations are kept by board id.
 * The teacher's side of the class (documents, whiteboards, shared media, chat, camera) and the
 * classmates' video come in through the public methods, which call the callbacks as the MCU's
 * messages would.
 */
package com.evvinor.xdysdk.jni;

import com.evvinor.xdysdk.bean.jni.MrcpJoinClassParam;

import java.util.HashMap;
import java.util.Map;

public class ControlEngine {
    public static final int TEACHER_CHANNEL = 1;
    public static final int OWN_CHANNEL = 2;
    /** The teacher's node id, the sender of the teacher's stream. */
    public static final int TEACHER_NODE = 1;

    private static JniWrap callback;
    private static MrcpJoinClassParam joined;
    /** The teacher's stream name part (its start time), fixed when the class is joined. */
    private static String teacherTime;
    private static String ownVideoTime;
    private static final Map<Integer, String> annotations = new HashMap<Integer, String>();

    static synchronized int mrcp_init(JniWrap cb) {
        NativeLibraries.require("control");
        callback = cb;
        return 0;
    }

    static synchronized int mrcp_join_class(MrcpJoinClassParam param) {
        NativeLibraries.require("control");
        if (callback == null || param == null) {
            return -1;
        }
        joined = param;
        ownVideoTime = null;
        teacherTime = String.valueOf(System.currentTimeMillis());
        callback.notifyMessage();
        callback.videoCallback(TEACHER_CHANNEL, TEACHER_NODE, 0, 0, teacherTime);
        return 0;
    }

    static synchronized int mrcp_leave_class() {
        NativeLibraries.require("control");
        joined = null;
        ownVideoTime = null;
        return 0;
    }

    /**
     * The text after the header: messageLen counts the text alone, the chars before it (the "12"
     * the classroom puts in front) are the header.
     */
    static synchronized int mrcp_send_chat_msg(int fromNodeId, int toNodeId, String message, int messageLen) {
        NativeLibraries.require("control");
        if (joined == null || message == null) {
            return -1;
        }
        String text = message.length() > messageLen ? message.substring(message.length() - messageLen) : message;
        String name = joined.getUserName();
        callback.chatCallback(joined.getNodeID(), toNodeId, name, name.length(), joined.getUserType(), text, text.length());
        return 0;
    }

    static synchronized void mrcp_send_doc_annotation_msg(int tabId, String docElement) {
        NativeLibraries.require("control");
        if (joined != null) {
            annotations.put(tabId, docElement);
        }
    }

    static synchronized void mrcp_send_wbd_annotation_msg(int tabId, String wbdElement) {
        NativeLibraries.require("control");
        if (joined != null) {
            annotations.put(tabId, wbdElement);
        }
    }

    static synchronized int mrcp_open_video(String video) {
        NativeLibraries.require("control");
        if (joined == null) {
            return -1;
        }
        ownVideoTime = video;
        callback.videoCallback(OWN_CHANNEL, joined.getNodeID(), 0, 1, video);
        return 0;
    }

    static synchronized void mrcp_close_video_audio() {
        NativeLibraries.require("control");
        if (joined != null && ownVideoTime != null) {
            String time = ownVideoTime;
            ownVideoTime = null;
            callback.videoCallback(OWN_CHANNEL, joined.getNodeID(), 0, 2, time);
        }
    }

    /** The teacher shares a document (its tab has the document's id): the document, then its tab. */
    public static synchronized void shareDocument(int id, int wbdId, String uri, String name, int curPageNo, int pageNum) {
        if (joined != null) {
            callback.docCallback(id, "", wbdId, "doc", uri, name, 0, 0, curPageNo, pageNum);
            callback.tabCallback(id, "show.docsharing", true, TEACHER_NODE, TEACHER_NODE);
        }
    }

    /** The teacher opens the whiteboard tab id with its drawing (SVG). */
    public static synchronized void shareWhiteboard(int id, String svg) {
        if (joined != null) {
            annotations.put(id, svg);
            callback.tabCallback(id, "show.whiteboard", true, TEACHER_NODE, TEACHER_NODE);
            callback.wbdCallback(id, 0, svg);
        }
    }

    /** The teacher shares the media at url on tab id (its media id), playing from that second on. */
    public static synchronized void shareMedia(int id, String url, String second) {
        if (joined != null) {
            callback.tabCallback(id, "show.mediasharing.all", true, TEACHER_NODE, TEACHER_NODE);
            playMedia(id, url, true, second);
        }
    }

    /** The teacher plays the media on tab id on from that second (status 0, "init") or pauses it (status 1). */
    public static synchronized void playMedia(int id, String url, boolean on, String second) {
        if (joined != null) {
            callback.mediaCallback(id, url, TEACHER_NODE, TEACHER_NODE, on ? 0 : 1, on ? "init" : "", second, "", 0, 0, 0, 0, 0);
        }
    }

    /** The teacher turns the camera off (type 2 on the teacher's channel) or on again (type 0, a new stream). */
    public static synchronized void teacherCamera(boolean on) {
        if (joined != null) {
            teacherTime = on ? String.valueOf(System.currentTimeMillis()) : teacherTime;
            callback.videoCallback(TEACHER_CHANNEL, TEACHER_NODE, 0, on ? 0 : 2, teacherTime);
        }
    }

    /** A classmate (node id) opens the camera: its video comes to the class on that channel. */
    public static synchronized void classmateVideo(int channel, int nodeId) {
        if (joined != null) {
            callback.videoCallback(channel, nodeId, 0, 0, String.valueOf(System.currentTimeMillis()));
        }
    }

    /** A chat message from the teacher to the class. */
    public static synchronized void teacherSays(String teacherName, String text) {
        if (joined != null) {
            callback.chatCallback(TEACHER_NODE, 0, teacherName, teacherName.length(), 0, text, text.length());
        }
    }

    /** The class joined now, or null. */
    public static synchronized MrcpJoinClassParam joinedClass() {
        return joined;
    }

    /** The last annotation sent for a board id, or null. */
    public static synchronized String annotation(int id) {
        return annotations.get(id);
    }
}
