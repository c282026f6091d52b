package com.selvolio.edu_student.utils;

import android.content.Context;
import android.os.Environment;

import com.selvolio.edu_student.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads images to the app's image folder (the one SettingActivity measures and clears) and
 * names the local copy of each address.
 */
public class DownImageUtil {

    /** The image folder: <sd card>/<package>/IMG/ when the card is mounted, else <cache>/IMG/. */
    private static String getDirPath() {
        Context context = MyApplication.getInstance();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + "/IMG/";
        }
        return context.getCacheDir() + "/IMG/";
    }

    /** Full local path for the image at url: the folder plus the MD5 of the address. */
    public static String getFileNameFromUrl(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        String suffix = dot >= 0 ? name.substring(dot) : ".jpg";
        return getDirPath() + MD5.hexdigest(url) + suffix;
    }

    public static boolean isFileExist_Url(String path) {
        return path != null && new File(path).isFile();
    }

    /** Downloads url unless already there and returns the local path. */
    public static String getHttpImgPath(String url) throws IOException {
        String path = getFileNameFromUrl(url);
        if (isFileExist_Url(path)) {
            return path;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        File tmp = new File(path + ".tmp");
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("cannot write " + file);
        }
        return path;
    }
}
