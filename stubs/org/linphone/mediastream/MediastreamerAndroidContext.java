/* Stand-in for linphone mediastreamer's org.linphone.mediastream.MediastreamerAndroidContext (no registry serves it): holds the app context for the media engine. */
package org.linphone.mediastream;

import android.content.Context;

public class MediastreamerAndroidContext {
    private static Context context;

    public static void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
