// Stand-in for KJFrameForAndroid's KJHttp (org.kymjs.kjframe.KJHttp), written for this project:
// requests are handed on to OkHttp 3 on a worker thread.
package org.kymjs.kjframe;

import android.os.Handler;
import android.os.Looper;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Posts forms with the headers given by addHeader; the callback runs on the main thread. */
public class KJHttp {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "KJHttp");
        t.setDaemon(true);
        return t;
    });

    private final Map<String, String> headers = new LinkedHashMap<>();

    /** Sets a header for every later request of this KJHttp (a name given again is replaced). */
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void post(String url, HttpParams params, final HttpCallBack callBack) {
        // params is ignored in this stub and an empty form is always posted, unlike
        // KJFrameForAndroid, which sends the given params.
        Request.Builder builder = new Request.Builder().url(url).post(new FormBody.Builder().build());
        for (Map.Entry<String, String> h : headers.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        final Request request = builder.build();
        WORKER.execute(() -> {
            int code;
            String body;
            try (Response response = CLIENT.newCall(request).execute()) {
                code = response.code();
                body = response.body().string();
            } catch (IOException e) {
                code = -1;
                body = String.valueOf(e);
            }
            final int c = code;
            final String b = body;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (c >= 200 && c < 300) {
                    callBack.onSuccess(b);
                } else {
                    callBack.onFailure(c, b);
                }
            });
        });
    }
}
