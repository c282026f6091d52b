/*
 * Sends a form-encoded POST request and returns the response body as one string. It uses 5-second
 * connect and read timeouts. Any exception is printed and the text collected so far is returned,
 * so a failed connection or an error status normally gives "". Streams are closed in the finally
 * block, and an error while closing them is only printed.
 */
package com.evvinor.xdysdk.utils.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils2 {

    /**
     * 向指定URL发送POST方法的请求
     *
     * @param url   发送请求的URL
     * @param param 请求参数，请求参数应该是 name1=value1&name2=value2
     * @return URL所代表远程资源的响应结果
     */
    public static String post(String url, String param) {
        PrintWriter outPrint = null;
        BufferedReader in = null;
        // Starts as "" so that failure returns an empty string and never null.
        String result = "";
        try {
            URL urlReal = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) urlReal
                    .openConnection();
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            // 设置请求方式为post
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("charset", "utf-8");
            connection.setUseCaches(false);
            // 设置是否向httpUrlConnection输出以及是否从httpUrlConnection读入。
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // 设置超时时间毫秒
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            // The body is sent only when param is not blank. Otherwise no output stream is opened.
            if (param != null && !param.trim().equals("")) {
                // get the corresponding output stream
                outPrint = new PrintWriter(connection.getOutputStream());
                // send params
                outPrint.print(param);
                outPrint.flush();
            }
            // 发送网络请求
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                // readLine strips line endings, so the lines of a multi-line body are joined with
                // no separator.
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Each stream is closed only if it was opened before the failure.
                if (outPrint != null) {
                    outPrint.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
