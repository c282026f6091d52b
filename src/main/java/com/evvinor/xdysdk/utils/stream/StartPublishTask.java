/*
 * Starts publishing the surface to one of the controller's publish addresses on a background
 * thread, then reports the address and channel to the controller's handler as a what 12 message.
 * Nothing is done while a publish is already connected.
 */
package com.evvinor.xdysdk.utils.stream;

import android.os.Bundle;
import android.os.Message;
import android.view.SurfaceView;

import com.evvinor.xdysdk.utils.LogUtils;

class StartPublishTask implements Runnable {
    final StreamController owner;
    final int channel;
    final int version;
    final SurfaceView surfaceView;

    StartPublishTask(StreamController owner, int channel, int version, SurfaceView surfaceView) {
        this.owner = owner;
        this.channel = channel;
        this.version = version;
        this.surfaceView = surfaceView;
    }

    @Override
    public void run() {
        if (!owner.player.isPublishConnected()) {
            owner.channel = channel;
            // Version 0 picks urlMp4 and 1 picks urlMp4Flash; both stay null until buildUrls runs
            // with format 0 or 1. Any other version publishes nothing but still reports the
            // previous publishUrl.
            if (version == 0) {
                owner.player.StartPublish_(owner.urlMp4, surfaceView, "", "", 90);
                LogUtils.debug("test", "stuPublish==>" + owner.urlMp4);
                owner.publishUrl = owner.urlMp4;
            } else if (version == 1) {
                owner.player.StartPublish_(owner.urlMp4Flash, surfaceView, "", "", 90);
                owner.publishUrl = owner.urlMp4Flash;
            }
            Message message = owner.handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("stuPublishUrl", owner.publishUrl);
            bundle.putInt("stuChannel", owner.channel);
            message.setData(bundle);
            message.what = 12;
            message.sendToTarget();
        }
    }
}
