/*
 * Sends one file to an HTTP endpoint as a multipart POST and returns the server's reply as text.
 * uploadFile writes a boundary line, part headers carrying the file name, site, user type and
 * meeting number, the file bytes and the closing boundary. It then reads the response and deletes
 * the local file. A MalformedURLException or IOException is printed and gives a null result with
 * the file left in place.
 */
package com.evvinor.xdysdk.utils.crash;

import com.evvinor.xdysdk.utils.LogUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public class UploadUtil {

    /**
     * 10*10000 is 100000 ms, so connecting and reading may each wait up to 100 seconds.
     */
    private static final int TIME_OUT = 10*10000;   //超时时间
    private static final String CHARSET = "utf-8"; //设置编码
    public UploadUtil(){

    }

    /**
     * 实际的文件上传的方法
     *
     * @param file       需要上传的文件
     * @param RequestURL 请求的URL
     * @return 服务器返回的内容，出错时为null
     */
    public String uploadFile(File file, String RequestURL,String siteid,int userType,int meetingNumber) {
        // A random UUID makes the boundary unlikely to occur inside the file content.
        String BOUNDARY = UUID.randomUUID().toString();  //边界符
        String PREFIX = "--" , LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data";  //内容类型
        String result=null;
        // Declared outside the try so the finally block can disconnect it on every path.
        HttpURLConnection conn = null;

        try {
            URL url = new URL(RequestURL);

            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(TIME_OUT); //获取数据超时时间
            conn.setConnectTimeout(TIME_OUT);  //请求连接超时时间
            conn.setDoInput(true);    // accept input from the url connection
            conn.setDoOutput(true);    // post data to the server
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", CHARSET);  //设置编码
            conn.addRequestProperty("FileName","crash.txt");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
            conn.addRequestProperty("FileName", file.getName());
            conn.setRequestProperty("content-type","txt/html");

            if(file!=null){//添加文件信息，只需关注此处

                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());  //得到输出流
                //将数据封装成字符串
                StringBuffer headBuffer = new StringBuffer();
                //分界线
                headBuffer.append(PREFIX);
                headBuffer.append(BOUNDARY);
                headBuffer.append(LINE_END);
                String c_t="Content-Type: application/octet-stream; charset="+CHARSET+ LINE_END;

                String c_d= "Content-Disposition: form-data; filename=\"" + file.getName()+"\""+
                "siteId="+siteid+LINE_END+
                        "userType="+userType+
                        "meetingNumber="+meetingNumber;
                headBuffer.append(c_d);
                headBuffer.append(c_t);
                headBuffer.append(LINE_END);
                dos.write(headBuffer.toString().getBytes());
                // Copied in chunks of up to 1 MiB. The inner finally closes the file stream even
                // when a write to the connection fails.
                InputStream is = new FileInputStream(file);
                byte[] bytes = new byte[1024*1024];
                int len = 0;
                try {
                    while((len=is.read(bytes))!=-1){
                        dos.write(bytes, 0, len);
                    }
                } finally {
                    is.close();
                }
                dos.write(LINE_END.getBytes());
                // The closing delimiter is "--", the boundary, "--" and CRLF, ending the multipart
                // body.
                byte[] end_data = (PREFIX+BOUNDARY+PREFIX+LINE_END).getBytes();
                dos.write(end_data);
                dos.flush();
                dos.close();
                /**
                 * 获取响应码并读取响应的流
                 */
                int res = conn.getResponseCode();
                LogUtils.log("result:","response code:" +res);
                LogUtils.log("result:", "request success");
                // For a status of 400 or more, getInputStream throws IOException, so result stays
                // null and the file is not deleted.
                InputStream input = conn.getInputStream();
                StringBuffer responseBuffer = new StringBuffer();
                int readByte;
                // Each byte becomes one char from 0 to 255, which is exactly ISO-8859-1 decoding.
                while((readByte=input.read())!=-1){
                    responseBuffer.append((char)readByte);
                }
                input.close();
                String str=responseBuffer.toString();
                // Re-encoding as ISO-8859-1 restores the original bytes, which are then decoded as
                // UTF-8; e.g. bytes C3 A9 are "Ã©" in the buffer and "é" here.
                result = new String(str.getBytes("iso8859-1"),"utf-8");
                LogUtils.log("result:", result);
                file.delete(); // uploaded: not sent again on the next entry
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, releasing the connection.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

}
