/*
 * Writes a report of an uncaught exception to disk, then lets the earlier handler run. init
 * installs this instance as the process-wide default handler and remembers the handler it
 * replaced. uncaughtException then writes the time, package, device model, API level, thread name
 * and stack trace, and passes the same thread and throwable on.
 */
package com.evvinor.xdysdk.utils.crash;

import android.content.Context;
import android.os.Build;

import com.evvinor.xdysdk.utils.LogUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches a crash of the classroom and appends it to /sdcard/crash/{siteId}-{userType}-{meetingNumber}.txt,
 * the file the classroom uploads (UploadUtil) the next time it starts. The crash then goes on to
 * the handler that was in place before the classroom's (not an earlier entry's CrashHandler).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final String siteId;
    private final int userType;
    private final int meetingNumber;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(String siteId, int userType, int meetingNumber) {
        this.siteId = siteId;
        this.userType = userType;
        this.meetingNumber = meetingNumber;
    }

    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // If another CrashHandler is already installed, the handler that one saved is taken
        // instead, so the replaced instance's file is not written as well.
        if (defaultHandler instanceof CrashHandler) defaultHandler = ((CrashHandler) defaultHandler).defaultHandler;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The report is written before delegating, because the platform's default handler usually
        // ends the process.
        saveCrashInfo(thread, ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        String text = "time=" + time + "\n"
                + "package=" + (context == null ? "" : context.getPackageName()) + "\n"
                + "model=" + Build.MODEL + "\n"
                + "sdk=" + Build.VERSION.SDK_INT + "\n"
                + "thread=" + thread.getName() + "\n"
                + trace + "\n";
        File dir = new File("/sdcard/crash");
        try {
            dir.mkdirs();
            // The file is opened in append mode, so crashes with the same site, user type and
            // meeting collect in one file, e.g. abc-2-1001.txt.
            FileWriter writer = new FileWriter(new File(dir, siteId + "-" + userType + "-" + meetingNumber + ".txt"), true);
            writer.write(text);
            writer.close();
        } catch (Exception e) {
            // A failed write is only logged, and the crash still goes on to the earlier handler.
            LogUtils.error("CrashHandler", "crash log not written: " + e);
        }
    }
}
