/*
 * Loads the media libraries in a static block when the class is first used, and makes class
 * initialization fail if they cannot load. Instances then route audio to the speaker, hand the
 * context to Mediastreamer, initialize Player, and hold or release a dimmed-screen wake lock.
 */
package com.evvinor.xdysdk.jni;

import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.List;

import org.linphone.Player;
import org.linphone.mediastream.Log;
import org.linphone.mediastream.MediastreamerAndroidContext;
import org.linphone.mediastream.Version;

    public class MediaEnvironment {
    private AudioManager audioManager;
    private PowerManager.WakeLock wakeLock;
    private Context context;

    public MediaEnvironment(Context context){
        this.context = context;
    }

    static {
        List<String> availableABIs = new ArrayList<String>();
        // Only one ABI is listed, so the loop below makes a single attempt.
        availableABIs.add("armeabi-v7a");

        Throwable firstException = null;
        boolean hasAbi = false;
        // Loaded outside the try, so a failure here escapes the static block directly instead of
        // being recorded.
        NativeLibraries.load("gnustl_shared");
        for(String abi : availableABIs) {
            // Optional load: a failure only logs a warning and the loop continues.
            loadOptionalLibrary("ffmpeg-linphone-" + abi);
            try {
                // The set stops at its first failing load. Libraries loaded before that point stay
                // loaded, and the next ABI is tried.
                NativeLibraries.load("bctoolbox-" + abi);
                NativeLibraries.load("ortp-" + abi);
                NativeLibraries.load("mediastreamer_base-" + abi);
                NativeLibraries.load("mediastreamer_voip-" + abi);
                NativeLibraries.load("rtmpstream");
                Log.i("LinphoneCoreFactoryImpl", "Loading done with " + abi);
                hasAbi = true;
                break;
            } catch (Throwable e) {
                // 保留第一次加载失败的异常
                if (firstException == null) {
                    firstException = e;
                }
            }
        }
        // When every ABI has failed, the first recorded error is rethrown wrapped, which fails
        // class initialization.
        if (!hasAbi) {
            throw new RuntimeException(firstException);
        }
        Version.dumpCapabilities();
    }

    private static boolean loadOptionalLibrary(String s) {
        boolean loaded = false;
        try {
            System.loadLibrary(s);
            loaded = true;
        } catch (Throwable t) {
            android.util.Log.w("LinphoneCoreFactoryImpl", "Unable to load optional library " + s + ": " + t.getMessage());
        }
        return loaded;
    }
//打开扬声器并初始化媒体环境
        public void initAudio() {
        audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        audioManager.setSpeakerphoneOn(true);
        MediastreamerAndroidContext.setContext(context);
        Player.InitEnv();
    }

//获取唤醒锁
    public void acquireWakeLock() {
        // The lock is created only once, so repeated calls do not stack holds. releaseWakeLock
        // nulls it, so a later call creates a fresh one.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            @SuppressWarnings("deprecation")
            int wakeLockFlags = PowerManager.SCREEN_DIM_WAKE_LOCK;
            wakeLock = pm.newWakeLock(wakeLockFlags, getClass().getCanonicalName());
            wakeLock.acquire();
        }
    }

    public void releaseWakeLock() {
        // Releasing a lock that is not held throws, so isHeld guards the release.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
