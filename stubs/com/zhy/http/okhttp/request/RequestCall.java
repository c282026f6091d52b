/*
 * Stand-in for hongyang's okhttputils (no registry serves it): one built request. execute hands it to
 * okhttp3, which runs it on its own threads; the callback then runs on the Android main thread.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestCall {
    private final String url;
    private final Object tag;
    private final Map<String, String> headers;
    private final MediaType mediaType;
    private final String content;
    /**
     * Every callback gets id 0 here, whereas okhttputils passes the id given to the request
     * builder.
     */
    private final int id = 0;
    private long connTimeOut;
    private long readTimeOut;
    private long writeTimeOut;

    public RequestCall(String url, Object tag, Map<String, String> headers, MediaType mediaType, String content) {
        this.url = url;
        this.tag = tag;
        this.headers = headers;
        this.mediaType = mediaType;
        this.content = content;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    /**
     * A null callback is not replaced here, unlike okhttputils, which falls back to its do-nothing
     * default; here the null fails once onError runs on the main thread.
     */
    public <T> void execute(final Callback<T> callback) {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        if (mediaType != null) {
            builder.post(RequestBody.create(mediaType, content));
        }
        client().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        deliverError(call, new IOException("Canceled!"), callback);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        deliverError(call, new IOException("request failed , reponse's code is : " + response.code()), callback);
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    deliverError(call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private OkHttpClient client() {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // Once any timeout is set, the ones left at zero keep the shared client's values, whereas
        // okhttputils gives each unset one its own default.
        if (connTimeOut <= 0 && readTimeOut <= 0 && writeTimeOut <= 0) {
            return client;
        }
        // A derived client shares the dispatcher, so cancelTag still reaches this call.
        OkHttpClient.Builder builder = client.newBuilder();
        if (connTimeOut > 0) {
            builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        }
        if (readTimeOut > 0) {
            builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        }
        if (writeTimeOut > 0) {
            builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        }
        return builder.build();
    }

    private <T> void deliverError(final Call call, final Exception e, final Callback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
