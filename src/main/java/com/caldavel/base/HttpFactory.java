/*
 * Sends form-encoded POST requests to the store server and returns each answer to a ResultCallback
 * on the main thread. getDataAsync builds the request and enqueues it on the shared client.
 * OkHttp's background thread sorts each outcome into text or error, and deliverResponse and
 * deliverError post it through a main-looper Handler. The client and handler are created lazily on
 * first use and kept in static fields shared with ImageFactory.
 */
package com.caldavel.base;

import android.os.Handler;
import android.os.Looper;

import com.caldavel.gmsupersdk.util.SuperUtil;
import com.caldavel.okhttp3.Call;
import com.caldavel.okhttp3.Callback;
import com.caldavel.okhttp3.FormBody;
import com.caldavel.okhttp3.OkHttpClient;
import com.caldavel.okhttp3.Request;
import com.caldavel.okhttp3.Response;
import com.caldavel.okhttp3.ResponseBody;

import java.io.IOException;
import java.util.Map;

/**
 * Requests to the store server. One OkHttpClient serves the whole SDK (ImageFactory uses it too);
 * every answer is handed to its callback on the main thread.
 */
public class HttpFactory {

    /**
     * Both fields are set only through the synchronized getters below.
     */
    private static OkHttpClient client;
    private static Handler mainHandler;

    /**
     * Answer of one request. Both methods run on the main thread.
     */
    public static abstract class ResultCallback<T> {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }

    /**
     * synchronized so that concurrent first calls cannot create two clients.
     */
    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * A Handler bound to the main looper runs its posts on the UI thread whatever thread posts
     * them.
     */
    static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * POSTs params form-encoded (each value as String.valueOf) to the manifest's gm_store_url plus
     * path. A 2xx answer gives onResponse(body); anything else gives onError.
     */
    public static void getDataAsync(String path, Map<String, Object> params, final ResultCallback<String> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text "null" rather than dropping the
            // field.
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        final Request request = new Request.Builder()
                .url(SuperUtil.getManifest("gm_store_url") + path)
                .post(form.build())
                .build();
        // enqueue returns at once and the callbacks run on OkHttp's threads, which is why every
        // result is posted to the main handler.
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    // A missing body is treated as empty text.
                    String text = body == null ? "" : body.string();
                    // Only HTTP 2xx counts; any other status, for example 404, becomes an
                    // IOException reading "HTTP 404" plus the url.
                    if (response.isSuccessful()) {
                        deliverResponse(text, callback);
                    } else {
                        deliverError(request, new IOException("HTTP " + response.code() + " " + request.url()), callback);
                    }
                } catch (IOException e) {
                    // Reading the body can fail midway; that also ends in onError.
                    deliverError(request, e, callback);
                } finally {
                    // Closing in finally releases the connection on every path, including errors.
                    response.close();
                }
            }
        });
    }

    private static void deliverResponse(final String body, final ResultCallback<String> callback) {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(body);
            }
        });
    }

    private static void deliverError(final Request request, final Exception e, final ResultCallback<String> callback) {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }
}
