/*
 * Stops the controller's publish from a background thread and tells its handler with a what 12
 * message whose address is empty, using the same keys StartPublishTask sends on start.
 */
package com.evvinor.xdysdk.utils.stream;

import android.os.Bundle;
import android.os.Message;

import com.evvinor.xdysdk.utils.LogUtils;

class StopPublishTask implements Runnable {
    final StreamController owner;
    final int channel;
    final int index;

    StopPublishTask(StreamController owner, int channel, int index) {
        this.owner = owner;
        this.channel = channel;
        this.index = index;
    }

    @Override
    public void run() {
        LogUtils.debug("video", "stuCloseVideoPre===>" + channel);
        // Acts only when the two channel values passed to stopPublish are equal and a publish is
        // connected; for example, 3 and 4 do nothing.
        if (index == channel && owner.player.isPublishConnected()) {
            LogUtils.debug("video", "stuCloseVideo");
            owner.player.StopPublish();
            ///停止推流
           owner. publishUrl = "";
            Message message = owner.handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putString("stuPublishUrl", owner.publishUrl);
            bundle.putInt("stuChannel", index);
            message.setData(bundle);
            message.what = 12;
            message.sendToTarget();
        }
    }
}
