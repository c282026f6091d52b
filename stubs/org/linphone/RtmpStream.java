/*
 * Stand-in for librtmpstream.so, the native side of org.linphone.Player (RTMP play and publish).
 * There is no RTMP here: each open play or publish gets a handle, is kept until it is closed, and
 * shows a plain frame in its view (the window's rendering SurfaceView, or the publish preview
 * SurfaceView) until then. One state for the process.
 */
package org.linphone;

import android.graphics.Color;
import android.view.SurfaceView;

import com.evvinor.xdysdk.jni.NativeLibraries;

import org.linphone.mediastream.video.AndroidVideoWindowImpl;

import java.util.HashMap;
import java.util.Map;

public class RtmpStream {
    /** The colour of the plain frame shown for a running stream. */
    public static final int FRAME_COLOR = Color.DKGRAY;

    /** An open play or publish. */
    public static class Stream {
        public final long handle;
        public final String url;
        public final boolean publish;
        final SurfaceView view;

        Stream(long handle, String url, boolean publish, SurfaceView view) {
            this.handle = handle;
            this.url = url;
            this.publish = publish;
            this.view = view;
        }
    }

    private static boolean initialized;
    private static long lastHandle;
    private static final Map<Long, Stream> streams = new HashMap<Long, Stream>();

    static synchronized void Init() {
        NativeLibraries.require("rtmpstream");
        initialized = true;
    }

    static long OpenStream(String url, Object surface, int w, String id, String ip) {
        return open(url, surface, false);
    }

    static void CloseStream(long playptr) {
        close(playptr);
    }

    static long StartPublish(String url, Object surface, String id, String ip, int w) {
        return open(url, surface, true);
    }

    static void StopPublish(long publishptr) {
        close(publishptr);
    }

    /** The streams open now, by handle. */
    public static synchronized Map<Long, Stream> streams() {
        return new HashMap<Long, Stream>(streams);
    }

    /** Handle 0 (nothing opened) when the engine wasn't initialised or there is no URL. */
    private static synchronized long open(String url, Object surface, boolean publish) {
        NativeLibraries.require("rtmpstream");
        if (!initialized || url == null || url.length() == 0) {
            return 0;
        }
        SurfaceView view = surface instanceof AndroidVideoWindowImpl
                ? ((AndroidVideoWindowImpl) surface).getRenderingView()
                : surface instanceof SurfaceView ? (SurfaceView) surface : null;
        Stream stream = new Stream(++lastHandle, url, publish, view);
        streams.put(stream.handle, stream);
        frame(view, true);
        return stream.handle;
    }

    private static synchronized void close(long handle) {
        NativeLibraries.require("rtmpstream");
        Stream stream = streams.remove(handle);
        if (stream == null) {
            return;
        }
        for (Stream other : streams.values()) {
            if (other.view == stream.view) {
                return;
            }
        }
        frame(stream.view, false);
    }

    /** Shows or takes away the plain frame, on the view's own thread. */
    private static void frame(final SurfaceView view, final boolean on) {
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                if (on) {
                    view.setBackgroundColor(FRAME_COLOR);
                } else {
                    view.setBackground(null);
                }
            }
        });
    }
}
