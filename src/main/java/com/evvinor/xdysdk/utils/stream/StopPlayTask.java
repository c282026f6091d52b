/*
 * Stops the shared player's current play, on a thread that the controller's stopPlay starts.
 */
package com.evvinor.xdysdk.utils.stream;

import com.evvinor.xdysdk.utils.LogUtils;

class StopPlayTask implements Runnable{
    final StreamController owner;

    StopPlayTask(StreamController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner. player.StopPlay();
        LogUtils.debug("video","play");
    }
}
