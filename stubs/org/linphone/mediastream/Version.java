/* Stand-in for linphone mediastreamer's org.linphone.mediastream.Version (no registry serves it): reports the stand-in engine. */
package org.linphone.mediastream;

public class Version {

    /** Logs what the media engine can do: here a stand-in with no codecs, drawing plain frames. */
    public static void dumpCapabilities() {
        Log.i("Capabilities:", "stand-in media engine, no codecs, video shown as plain frames");
    }
}
