/*
 * Stand-in for System.loadLibrary of the classroom engine's native libraries (libcontrol.so behind
 * JniWrap; gnustl_shared, bctoolbox, ortp, mediastreamer and librtmpstream.so behind
 * org.linphone.Player): no .so files exist on this host, so "loading" one marks it as present in
 * this process, and the Java stand-ins (ControlEngine, org.linphone.RtmpStream) answer its calls.
 * As on a device, a call into a library that was never loaded fails with UnsatisfiedLinkError.
 */
package com.evvinor.xdysdk.jni;

import java.util.HashSet;
import java.util.Set;

public class NativeLibraries {
    private static final Set<String> loaded = new HashSet<String>();

    public static synchronized void load(String name) {
        loaded.add(name);
    }

    public static synchronized void require(String name) {
        if (!loaded.contains(name)) {
            throw new UnsatisfiedLinkError("lib" + name + ".so is not loaded");
        }
    }
}
