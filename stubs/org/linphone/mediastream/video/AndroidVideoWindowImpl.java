/*
 * Stand-in for linphone mediastreamer's org.linphone.mediastream.video.AndroidVideoWindowImpl (no
 * registry serves it): a video window over a rendering SurfaceView (and an optional preview one)
 * that tells its listener when those surfaces come and go. The stand-in renderer
 * (org.linphone.RtmpStream) draws into the rendering view.
 */
package org.linphone.mediastream.video;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class AndroidVideoWindowImpl {

    public interface VideoWindowListener {
        void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface);

        void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw);

        void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface);

        void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw);
    }

    private final SurfaceView renderingView;
    private final SurfaceView previewView;
    private VideoWindowListener listener;

    public AndroidVideoWindowImpl(SurfaceView renderingSurface, SurfaceView previewSurface) {
        renderingView = renderingSurface;
        previewView = previewSurface;
    }

    public void setListener(VideoWindowListener l) {
        listener = l;
    }

    /** Starts following the surfaces; the listener hears of each one as it is ready or destroyed. */
    public void init() {
        renderingView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (listener != null) {
                    listener.onVideoRenderingSurfaceReady(AndroidVideoWindowImpl.this, renderingView);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (listener != null) {
                    listener.onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl.this);
                }
            }
        });
        if (previewView != null) {
            previewView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    if (listener != null) {
                        listener.onVideoPreviewSurfaceReady(AndroidVideoWindowImpl.this, previewView);
                    }
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    if (listener != null) {
                        listener.onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl.this);
                    }
                }
            });
        }
    }

    /** The view the video is drawn into. */
    public SurfaceView getRenderingView() {
        return renderingView;
    }
}
