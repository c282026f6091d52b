/*
 * Carries the app's traffic to its backend: blocking GET and POST helpers on HttpURLConnection,
 * POST and PUT helpers on the Apache HttpClient, a cached bitmap loader, and network-state checks.
 * Most GET paths funnel through the private get(HttpURLConnection), which reads the body and hands
 * it to parseResult, where the envelope's code field decides between returning the result field
 * and throwing ApiException. The three post-then-poll methods send a command with post, then poll
 * a second address through get once a second until a result, a coded ApiException or 30 seconds.
 * handleResponse turns an envelope into a bean and drives dialog, toast and login reactions on an
 * Activity.
 */
package com.selvolio.edu_student.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; the one piece of shared state is bitmapCache. Every request method
 * except doGetAsyn blocks the calling thread, so they belong off the Android main thread, where
 * network access is rejected.
 */
public class HttpUtils {

    private static final String TAG = "HttpUtils";
    /**
     * 网络超时 毫秒
     */
    private final static int TIMEOUT_IN_MILLIONS = 30000;
    /**
     * Return values of getNetworkState; 0 means neither Wi-Fi nor mobile data is connected or
     * connecting.
     */
    public static final int NETWORN_NONE = 0;
    public static final int NETWORN_WIFI = 1;
    public static final int NETWORN_MOBILE = 2;
    /**
     * Sent as the User-Agent header on every request made through get(HttpURLConnection) and post.
     */
    private static final String USER_AGENT = "Mozilla/5.0 (Linux; U; Android 4.0.3; en-us; ITutor) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Safari/533.1";
    /** Pictures fetched by getHttpBitmap, the least recently used dropped past an eighth of the heap. */
    private static LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        // Sizes entries by their pixel byte count, so the cache's capacity and eviction are
        // measured in bytes rather than in number of pictures.
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * 获得本机的IP地址
     *
     * @return
     */
    public static String getLocalIpAddress() {
        try {
            // Walks every interface and each of its addresses in the order the system reports
            // them, returning the first one that is not loopback; it may be IPv4 or IPv6,
            // whichever comes first.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        LogUtil.e(TAG, "当前IP =  " + inetAddress.getHostAddress().toString());
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        // Reached when no non-loopback address exists or the interface list can't be read.
        return null;
    }

    /**
     * 查询年级
     *
     * @return
     * @throws HttpUtils.ApiException
     * @throws IOException
     * @throws JSONException
     */
    public static String getGradeByStage(String stageCode) throws ApiException, IOException, JSONException {
        // stageCode is appended to the query string as given, with no URL encoding, so callers
        // pass a value already valid there; the reply goes through get and parseResult, so only
        // the envelope's result field comes back.
        String url = Constant.IP + "getGradeByStage?stageCode=" + stageCode;
        return HttpUtils.get(url);
    }

    /**
     * 查询学年段
     *
     * @return
     * @throws HttpUtils.ApiException
     * @throws IOException
     * @throws JSONException
     */
    public static String getStage() throws ApiException, IOException, JSONException {
        String url = Constant.IP + "getstage";
        return HttpUtils.get(url);
    }

    /**
     * 查询 年级所有次的科目
     *
     * @return
     * @throws HttpUtils.ApiException
     * @throws IOException
     * @throws JSONException
     */
    public static String getSubjectByGrade(String gradeCode) throws ApiException, IOException, JSONException {
        String url = Constant.IP + "getSubjectByGrade?gradeCode=" + gradeCode;
        return HttpUtils.get(url);
    }

    /**
     * 网络请求返回Bitmap
     *
     * @param uri
     * @return
     */
    public static Bitmap getHttpBitmap(String uri) {
        URL myFileURL;
        Bitmap bitmap = null;
        // A cache hit returns the stored Bitmap with no network access; the key is the full URI
        // string, so two spellings of one address are cached separately.
        if (bitmapCache.get(uri) != null) {
            bitmap = bitmapCache.get(uri);
        } else {
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                myFileURL = new URL(uri);
                //连接
                conn = (HttpURLConnection) myFileURL.openConnection();
                //连接超时时间
                conn.setConnectTimeout(6000);
                //允许输入
                conn.setDoInput(true);
                // Bypasses the HTTP layer's response cache, leaving bitmapCache as the only place
                // a fetched picture is kept.
                conn.setUseCaches(false);
                //取得inputstream，并将流中的信息转换成Bitmap对象
                is = conn.getInputStream();

                BitmapFactory.Options options = new BitmapFactory.Options();
                // RGB_565 stores two bytes per pixel with no alpha, half of ARGB_8888; a 1000 by
                // 1000 picture costs 2,000,000 bytes in memory and in bitmapCache's budget.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inJustDecodeBounds = false;
                // decodeStream returns null, rather than throwing, when the stream is not a
                // picture it can decode.
                bitmap = BitmapFactory.decodeStream(is, null, options);
                // The cache takes no null: a picture that can't be decoded is fetched again.
                if (bitmap != null) {
                    bitmapCache.put(uri, bitmap);
                }
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on success and on failure, so the stream and the connection are released
                // even when decoding throws.
                try {
                    if (is != null)
                        is.close();
                } catch (IOException e) {
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        // Null means the fetch or the decode failed; errors are printed, never thrown to the
        // caller.
        return bitmap;
    }


    /**
     * http get请求（同步）
     *
     * @param uri
     * @return
     * @throws HttpUtils.ApiException
     * @throws IOException
     * @throws JSONException
     */
    public static String get(String uri) throws ApiException, IOException, JSONException {
        // Sends no Token header; the reply still passes through parseResult, so the caller gets
        // the envelope's result field or an ApiException.
        return get(null, uri);
    }

    /**
     * http get请求（同步）
     *
     * @param token
     * @param uri
     * @return
     * @throws HttpUtils.ApiException
     * @throws IOException
     * @throws JSONException
     */
    private static String get(String token, String uri) throws ApiException, IOException, JSONException {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(uri);
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(30 * 1000);
            conn.setConnectTimeout(30 * 1000);
            conn.setRequestProperty("Content-Type", "application/json");
            // The Token header is added only for a non-null token, which lets get(uri) share this
            // path.
            if (token != null) {
                conn.addRequestProperty("Token", token);
            }

            // get(HttpURLConnection) reads the whole body before returning, so disconnecting in
            // finally cannot cut a reply short.
            return HttpUtils.get(conn);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }

        }
    }

    /**
     * http get请求（同步）
     *
     * @param token
     * @param openId
     * @param uri
     * @return
     * @throws HttpUtils.ApiException
     * @throws IOException
     * @throws JSONException
     */
    public static String get(String token, String openId, String uri) throws ApiException, IOException, JSONException {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(uri);
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(30 * 1000);
            conn.setConnectTimeout(30 * 1000);
            if (token != null) {
                conn.addRequestProperty("Token", token);
            }
            // Unlike the two-argument form, this sends no Content-Type header and always adds
            // openId.
            conn.addRequestProperty("openId", openId);
            return HttpUtils.get(conn);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Same request as get(token, openId, uri) plus a Content-Type of application/json and a
     * teacherId header; the body is unwrapped by parseResult.
     */
    public static String getCommand(String token, String openId, String teacherId, String uri) throws ApiException, IOException, JSONException {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(uri);
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(30 * 1000);
            conn.setConnectTimeout(30 * 1000);
            conn.setRequestProperty("Content-Type", "application/json");
            if (token != null) {
                conn.addRequestProperty("Token", token);
            }
            conn.addRequestProperty("openId", openId);
            conn.addRequestProperty("teacherId", teacherId);

            return get(conn);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }

        }
    }

    /**
     * Shared reader for the GET helpers: it sends the request, treats 200, 201, 202 and 204 as
     * success, and returns the parsed result field. Failures that reach the else branch or the
     * FileNotFoundException handler become an ApiException carrying the server's error body, with
     * errno left at 0, which the polling loops treat as retryable.
     */
    private static String get(HttpURLConnection conn)
            throws ApiException, IOException, JSONException {

        int status;
        final byte[] data = new byte[512];
        conn.setConnectTimeout(30 * 1000);
        conn.setReadTimeout(30 * 1000);
        // Timeouts are set again here, so every caller gets 30 seconds for connect and read even
        // if it set nothing.
        conn.addRequestProperty("User-Agent", USER_AGENT);
        InputStream in;
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        try {
            in = conn.getInputStream();
            // getInputStream has already sent the request, so this is the status of the reply just
            // received; HttpURLConnection throws FileNotFoundException from getInputStream for 404
            // and 410, so those never get here.
            status = conn.getResponseCode();
            LogUtil.e(TAG, status + "");

            // okay
            if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_ACCEPTED || status == HttpURLConnection.HTTP_CREATED || status == HttpURLConnection.HTTP_NO_CONTENT) {
                // Copies the body in 512-byte chunks until read returns -1; a 1300-byte body takes
                // reads of 512, 512 and 276 bytes.
                for (int r = -1; (r = in.read(data)) != -1; ) {
                    content.write(data, 0, r);
                }
            } else {
                // failed - read the error body into an ApiException
                in = conn.getErrorStream();
                // Reads the error body so the server's explanation ends up in the exception
                // message.
                for (int r = -1; (r = in.read(data)) != -1; ) {
                    content.write(data, 0, r);
                }
                String s = content.toString("UTF-8");
                // Built without a code, so errno stays 0.
                throw new ApiException(String.format("Invalid response from server: %s", s));
            }
            content.close();
            // Decoded as UTF-8 whatever charset the server declares.
            String resultJson = content.toString("UTF-8");
            LogUtil.e(TAG, "get请求结果  =  " + resultJson);
            // Success at the HTTP level can still fail here when the envelope's code is not 200.
            return parseResult(resultJson);

        } catch (FileNotFoundException e) {
            in = conn.getErrorStream();
            // Handles 404 and 410 replies, turning their error body into an ApiException with
            // errno 0 just like the else branch.
            for (int r = -1; (r = in.read(data)) != -1; ) {
                content.write(data, 0, r);
            }
            String s = content.toString("UTF-8");

            throw new ApiException(String.format("Invalid response from server: %s", s));
        } finally {
            // content is never null here, and closing a ByteArrayOutputStream has no effect, so
            // closing it twice does no harm.
            if (content != null) {
                content.close();
            }
        }
    }

    /**
     * 解析接口返回的json数据
     *
     * @param content
     * @return
     * @throws JSONException
     * @throws HttpUtils.ApiException
     */
    public static String parseResult(String content)
            throws JSONException, ApiException {
        LogUtil.e(TAG, "dopost 结果" + "  ===  " + content);
        // Expects an envelope object with code, message and result keys; a body that is not a JSON
        // object, or lacks any of them, throws JSONException.
        JSONObject json = new JSONObject(content);
        // code may arrive as a number or a string, since getString returns either as text; text
        // that is not an integer throws NumberFormatException, which is unchecked and not
        // declared.
        int errno = Integer.parseInt(json.getString("code"));
        String errmsg = json.getString("message");
        // result is read before code is checked, so an error envelope without result fails with
        // JSONException rather than ApiException.
        final String result = json.getString("result");
        //如果返回码不是200
        if (errno != 200) {
            // errno carries the envelope code: {"code":500,"message":"x","result":""} throws
            // ApiException with errno 500 and message x, while code 200 returns the result text.
            throw new ApiException(errno, errmsg);
        }
        return result;

    }

    /**
     * api异常处理
     */
    public static class ApiException extends Exception {
        /**
         * Stays 0 for the constructors that take no code, so in this class 0 marks failures raised
         * by get and post, and a non-zero value is a code taken from a response envelope.
         */
        public int errno;

        public ApiException(int errno, String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
            this.errno = errno;
        }

        public ApiException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

        public ApiException(int errno, String detailMessage) {
            super(detailMessage);
            this.errno = errno;
        }

        public ApiException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * 获取当前网络状态
     */
    public static int getNetworkState(Context context) {
        // Starts as NETWORN_NONE and keeps it when neither check below matches.
        int netType = NETWORN_NONE;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State state = wifiInfo != null ? wifiInfo.getState() : null;
        // A network still connecting counts; Wi-Fi wins whenever it is connected or connecting, so
        // a device with both reports NETWORN_WIFI.
        if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
            netType = NETWORN_WIFI;
        } else {
            // Mobile is checked only when Wi-Fi is absent or down; a missing NetworkInfo gives a
            // null state, which matches neither constant.
            NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            state = mobileInfo != null ? mobileInfo.getState() : null;
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                netType = NETWORN_MOBILE;
            }
        }

        return netType;
    }

    /**
     * 网络是否可用
     *
     * @param content
     * @return
     */
    public static boolean isNetworkAvailable(Context content) {
        // A null Context, or no active network, yields false.
        if (content != null) {

            ConnectivityManager mConnectivityManager = (ConnectivityManager) content.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Runs doGet on a new thread per call and returns at once; there is no cancellation and no
     * limit on how many such threads run together.
     */
    public static void doGetAsyn(final String token, final String openId, final String urlStr, final CallBack callBack) {

        new Thread() {
            public void run() {
                try {
                    String result = HttpUtils.doGet(token, openId, urlStr);
                    if (callBack != null) {
                        // The callback runs on the background thread, not the main thread, and
                        // receives null whenever doGet failed; an exception thrown by the callback
                        // is only printed.
                        callBack.onRequestComplete(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Plain GET that sends token and openId headers and returns the raw body, not run through
     * parseResult. Every failure, from a bad URL to a non-200 status, is printed and becomes a
     * null return; nothing is thrown.
     */
    public static String doGet(String token, String openId, String urlStr) {
        URL url = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            url = new URL(urlStr);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(30 * 1000);
            conn.setConnectTimeout(30 * 1000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            // without credentials no request is made
            if (token == null || openId == null) {
                return null;
            }
            conn.addRequestProperty("openId", openId);
            conn.addRequestProperty("token", token);
            // getResponseCode is what actually sends the request, after all headers have been set.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                baos = new ByteArrayOutputStream();
                int len = -1;
                byte[] buf = new byte[128];
                while ((len = is.read(buf)) != -1) {
                    baos.write(buf, 0, len);
                }
                baos.flush();

                // toString() decodes with the platform default charset.
                return baos.toString();
            } else {
                // Caught by the handler below, so a non-200 status also ends in a null return.
                throw new RuntimeException(" responseCode is not 200 ... ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
            try {
                if (baos != null)
                    baos.close();
            } catch (IOException e) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;

    }

    /**
     * 异步请求结果回调
     */
    public interface CallBack {
        /**
         * Called once per doGetAsyn request with doGet's result, which may be null.
         */
        public void onRequestComplete(String result);
    }

    /**
     * POST of a JSON string through a fresh Apache HttpClient, parsed by parseResult. On a non-200
     * status the status line text, such as HTTP/1.1 500 Internal Server Error, goes to
     * parseResult, which cannot read it as a JSON object and throws JSONException.
     */
    public static String doPost(String url, String json) throws IOException, JSONException, ApiException {
        String result;
        // 创建HttpClient对象
        HttpClient httpClient = new DefaultHttpClient();
        // Connect and socket-read timeouts of 30 seconds each, matching the HttpURLConnection
        // helpers.
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);
        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("Content-Type", "application/json");
        // json为String类型的json数据
        StringEntity entity = new StringEntity(json, "UTF-8");
        httpPost.setEntity(entity);
        try {
            HttpResponse httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                result = EntityUtils.toString(httpResponse.getEntity());

            } else {
                result = httpResponse.getStatusLine().toString();
            }
        } finally {
            // Each call builds and shuts down its own client, so no connection is reused across
            // calls; shutdown runs even when execute throws.
            httpClient.getConnectionManager().shutdown();
        }
        return parseResult(result);
    }

    /**
     * Same as doPost but adds Token and openId headers.
     */
    public static String Post(String token, String openId, String url, String json) throws IOException, JSONException, ApiException {
        String result;
        // 创建HttpClient对象
        HttpClient httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);
        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("Content-Type", "application/json");
        httpPost.addHeader("Token", token);
        httpPost.addHeader("openId", openId);
        // json为String类型的json数据
        StringEntity entity = new StringEntity(json, "UTF-8");
        httpPost.setEntity(entity);
        try {
            HttpResponse httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                result = EntityUtils.toString(httpResponse.getEntity());
            } else {
                result = httpResponse.getStatusLine().toString();
            }
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return parseResult(result);

    }

    /**
     * PUT with lowercase token and openId headers; it returns the raw body, or the status line on
     * a non-200 reply, without parseResult, so no ApiException or JSONException comes from here.
     */
    public static String doPut(String token, String openId, String url, String json) throws IOException {
        String result;
        HttpClient httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);
        HttpPut httpPut = new HttpPut(url);
        httpPut.addHeader("Content-Type", "application/json");
        httpPut.addHeader("token", token);
        httpPut.addHeader("openId", openId);
        StringEntity entity = new StringEntity(json, "UTF-8");
        httpPut.setEntity(entity);
        try {
            HttpResponse httpResponse = httpClient.execute(httpPut);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                result = EntityUtils.toString(httpResponse.getEntity());
            } else {
                result = httpResponse.getStatusLine().toString();
            }
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return result;
    }

    /**
     * Sends a command and waits for its result: the envelope below is posted to the command
     * endpoint, then the address for tag is polled with get. Returns that result field, rethrows
     * an ApiException that carries an envelope code, and throws SocketTimeoutException once 30
     * seconds have passed since polling began.
     */
    public static String postAsyncExecute(String tag, String cmd, String token, String openid, JSONObject params)
            throws HttpUtils.ApiException, IOException, JSONException {
        JSONObject json = new JSONObject();
        json.put("tag", tag);
        json.put("cmd", cmd);
        json.put("token", token);
        json.put("openId", openid);
        json.put("params", params);

        HttpURLConnection conn = null;
        try {
            URL u = new URL(Constant.IP + "command");
            conn = (HttpURLConnection) u.openConnection();
            conn.addRequestProperty("Content-Type", "application/json");
            conn.addRequestProperty("token", token);
            conn.addRequestProperty("openid", openid);
            Log.i(TAG, tag + " " + cmd);
            // post's reply body is discarded; only its failures matter, and they propagate before
            // any polling starts.
            post(conn, json.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        Log.d(TAG, " ==== cmd: " + cmd);
        // The polled address ends with the tag, so the same tag that went into the command
        // envelope names the result to fetch.
        String resulturl = Constant.server("http://cache.example/cache/") + tag;
        Date d = new Date();
        long start = d.getTime();
        // poll the cache until the result is there or the timeout passes
        while (true) {
            try {
                LogUtil.e(TAG, "请求地址  == " + resulturl);
                // get(uri) sends no Token header and runs the reply through parseResult.
                String result = get(resulturl);
                LogUtil.e(TAG, "请求地址结果  == " + result);
                Log.i(TAG, "示例平台    == " + result);
                return result;
            } catch (Exception e) {
                // A non-zero errno means the server answered with an envelope code other than 200,
                // which retrying can't change, so it is thrown at once; an errno of 0, IOException
                // and JSONException count as not ready yet and are retried.
                if (e instanceof HttpUtils.ApiException && ((ApiException) e).errno != 0) {
                    throw (HttpUtils.ApiException) e;
                } else {
                    Date now = new Date();
                    // Measured from when polling began, not from the post; with the 1-second sleep
                    // and gets that fail quickly this gives about 30 attempts, and less when each
                    // get waits on its own 30-second timeouts.
                    if (now.getTime() - start >= TIMEOUT_IN_MILLIONS)
                        throw new java.net.SocketTimeoutException("Timeout");
                    else {
                        try {
                            // An interrupted sleep is only logged; the loop keeps polling, and the
                            // thread's interrupt status is left cleared by sleep.
                            Thread.sleep(1000);
                        } catch (Exception e2) {
                            Log.d(TAG, "error", e2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same post-then-poll sequence, but the caller supplies the whole request body as a JSON
     * string; tag is used only to build the polled address.
     */
    public static String postAsyncExecute(String tag, String token, String openid, String json)
            throws HttpUtils.ApiException, IOException, JSONException {
        HttpURLConnection conn = null;
        try {
            URL u = new URL(Constant.IP + "command");
            conn = (HttpURLConnection) u.openConnection();
            conn.addRequestProperty("Content-Type", "application/json");
            conn.addRequestProperty("token", token);
            conn.addRequestProperty("openid", openid);
            Log.i(TAG, json.toString());
            post(conn, json.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        Log.d(TAG, " ==== cmd: " + json.toString());
        String resulturl = Constant.server("http://cache.example/cache/") + tag;
        Date d = new Date();
        long start = d.getTime();
        while (true) {
            try {
                LogUtil.e(TAG, "请求地址  == " + resulturl);
                String result = get(resulturl);
                LogUtil.e(TAG, "请求地址结果  == " + result);
                Log.i(TAG, "示例平台    == " + result);
                return result;
            } catch (Exception e) {
                if (e instanceof HttpUtils.ApiException && ((ApiException) e).errno != 0) {
                    throw (HttpUtils.ApiException) e;
                } else {
                    Date now = new Date();
                    if (now.getTime() - start >= TIMEOUT_IN_MILLIONS)
                        throw new java.net.SocketTimeoutException("Timeout");
                    else {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e2) {
                            Log.d(TAG, "error", e2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same post-then-poll sequence with the body taken from json.toString(), so any object whose
     * toString gives the request JSON, such as a JSONObject or JSONArray, can be passed.
     */
    public static String answerPostAsyncExecute(String tag, String cmd, String token, String openid, Object json)
            throws HttpUtils.ApiException, IOException, JSONException {
        HttpURLConnection conn = null;
        try {
            URL u = new URL(Constant.IP + "command");
            conn = (HttpURLConnection) u.openConnection();
            conn.addRequestProperty("Content-Type", "application/json");
            conn.addRequestProperty("token", token);
            conn.addRequestProperty("openid", openid);
            Log.i(TAG, json.toString());
            post(conn, json.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        Log.d(TAG, " ==== cmd: " + json.toString());
        String resulturl = Constant.server("http://cache.example/cache/") + tag;
        Date d = new Date();
        long start = d.getTime();
        while (true) {
            try {
                LogUtil.e(TAG, "请求地址  == " + resulturl);
                String result = get(resulturl);
                LogUtil.e(TAG, "请求地址结果  == " + result);
                Log.i(TAG, "示例平台    == " + result);
                return result;
            } catch (Exception e) {
                if (e instanceof HttpUtils.ApiException && ((ApiException) e).errno != 0) {
                    throw (HttpUtils.ApiException) e;
                } else {
                    Date now = new Date();
                    if (now.getTime() - start >= TIMEOUT_IN_MILLIONS)
                        throw new java.net.SocketTimeoutException("Timeout");
                    else {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e2) {
                            Log.d(TAG, "error", e2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes params as the request body and returns the raw reply text, without parseResult.
     * Statuses 200, 201, 202 and 204 count as success; failures read through the error stream
     * become an ApiException with errno 0.
     */
    private static String post(HttpURLConnection conn, String params)
            throws IOException, JSONException, HttpUtils.ApiException {
        int status;
        final byte[] data = new byte[512];
        conn.setConnectTimeout(30 * 1000);
        conn.setReadTimeout(30 * 1000);
        conn.addRequestProperty("User-Agent", USER_AGENT);
        // Must come before getOutputStream; enabling output also makes HttpURLConnection send a
        // POST instead of its default GET.
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        // getBytes() with no argument encodes with the platform default charset, while the reply
        // is decoded as UTF-8.
        out.write(params.getBytes());
        out.close();
        InputStream in;
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        try {
            in = conn.getInputStream();
            // The request was sent by writing the body and opening the input stream, so this
            // status belongs to the reply.
            status = conn.getResponseCode();
            // okay
            if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_ACCEPTED || status == HttpURLConnection.HTTP_CREATED || status == HttpURLConnection.HTTP_NO_CONTENT) {
                for (int r = -1; (r = in.read(data)) != -1; ) {
                    content.write(data, 0, r);
                }
            } else {
                // failed - read the error body into an ApiException
                in = conn.getErrorStream();
                for (int r = -1; (r = in.read(data)) != -1; ) {
                    content.write(data, 0, r);
                }
                content.close();
                String s = content.toString("UTF-8");
                throw new HttpUtils.ApiException(String.format("Invalid response from server: %s", s));
            }
        } catch (FileNotFoundException e) {
            in = conn.getErrorStream();
            for (int r = -1; (r = in.read(data)) != -1; ) {
                content.write(data, 0, r);
            }
            content.close();
            String s = content.toString("UTF-8");

            throw new HttpUtils.ApiException(String.format("Invalid response from server: %s", s));
        } finally {
            if (content != null) {
                content.close();
            }
        }
        content.close();
        // Decoded as UTF-8; closing the buffer earlier does not discard its bytes.
        String resultJson = content.toString("UTF-8");
        LogUtil.e(TAG, "请求结果  === " + resultJson);
        return resultJson;
    }

    /**
     * Interprets a response envelope for a screen: on success it dismisses the progress dialog and
     * maps the result field onto bean, otherwise it shows a toast. Returns null when the Activity
     * is finishing, when the code is not 200, or when JsonUtil yields null.
     */
    public static <T> T handleResponse(String result, Activity activity, Class<T> bean, int httpOrCode) throws JSONException {
        T t = null;
        if (!activity.isFinishing()) {
            JSONObject jsonObject = new JSONObject(result);
            String code = "";
            // httpOrCode 0 reads code and 1 reads httpCode; any other value leaves code empty,
            // which falls through to the message toast.
            if (httpOrCode == 0) {
                code = jsonObject.getString("code");
            } else if (httpOrCode == 1) {
                code = jsonObject.getString("httpCode");
            }

            if (TextUtils.equals("200", code)) {
                CustomProgressDialog.dismiss(activity);
                String resultStr = jsonObject.getString("result");
                t = JsonUtil.parseJsonToBean(resultStr, bean);
                if (t == null) {
                    CustomToast.showToast(activity, "数据异常", 3000);
                }
            } else if (TextUtils.equals("600002", code)) {
                CustomProgressDialog.dismiss(activity);
                CustomToast.showToast(activity, "账号异常", 3000);
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            } else {
                CustomProgressDialog.dismiss(activity);
                // The envelope's message is shown as is; a missing message key throws
                // JSONException after the dialog is already dismissed.
                CustomToast.showToast(activity, jsonObject.getString("message"), 3000);
            }
        }
        return t;
    }

}
