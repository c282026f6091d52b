/* Stand-in for linphone mediastreamer's org.linphone.mediastream.Log (no registry serves it): its parts joined into one info line. */
package org.linphone.mediastream;

public class Log {

    public static void i(Object... objects) {
        StringBuilder sb = new StringBuilder();
        for (Object o : objects) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(o);
        }
        android.util.Log.i("Linphone", sb.toString());
    }
}
