/*
 * Listens for linphone video window callbacks and only tracks the rendering surface; preview
 * events and the destroy callbacks do nothing.
 */
package com.evvinor.xdysdk.activity.base;

import android.view.SurfaceView;

import org.linphone.mediastream.video.AndroidVideoWindowImpl;

public class IWindowVideo
  implements AndroidVideoWindowImpl.VideoWindowListener
{
  private SurfaceView surfaceView;

  public IWindowVideo(SurfaceView surfaceView)
  {
    this.surfaceView = surfaceView;
  }

  public void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl videoWindow)
  {
  }

  public void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl videoWindow, SurfaceView surfaceView)
  {
  }

  public void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl videoWindow)
  {
  }

  public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl videoWindow, SurfaceView surfaceView)
  {
    // The surface reported ready replaces the one given to the constructor.
    this.surfaceView = surfaceView;
  }
}
