/*
 * Replays the controller's current pull address into the given window with a StartPlay call, on a
 * thread that playPullStream starts.
 */
package com.evvinor.xdysdk.utils.stream;

import org.linphone.mediastream.video.AndroidVideoWindowImpl;

class StartPlayTask implements Runnable {
    final StreamController owner;
    final AndroidVideoWindowImpl window;

    StartPlayTask(StreamController owner, AndroidVideoWindowImpl window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void run() {
        owner.player.StartPlay(owner.pullUrl, window, 1, "", "");
    }
}
