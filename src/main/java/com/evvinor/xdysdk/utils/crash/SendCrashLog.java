/*
 * Uploads a crash log off the calling thread: sendCrashLog queues a task on the shared pool that
 * locates the file by site, user type and meeting number and passes it to UploadUtil.
 */
package com.evvinor.xdysdk.utils.crash;

import com.evvinor.xdysdk.utils.common.ThreadPoolManager;

import java.io.File;

public class SendCrashLog {
    private static SendCrashLog instance=null;
    private SendCrashLog(){}
    public static SendCrashLog getInstance(){
        if (instance==null){
            instance = new SendCrashLog();
        }
        return instance;
    }

    public void sendCrashLog(final String siteId, final int userType, final int meetingNumber){
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Example: siteId "s1", userType 2 and meetingNumber 100 give
                // /sdcard/crash/s1-2-100.txt.
                String crashLogPath ="/sdcard/crash/"+siteId+"-"+userType+"-"+meetingNumber+".txt";
                File file = new File(crashLogPath);
                UploadUtil uploadUtil = new UploadUtil();
                uploadUtil.uploadFile(file,com.selvolio.edu_student.utils.Constant.server("http://log.example:13966/applog"),siteId,userType,meetingNumber);
            }
        });
    }


}
