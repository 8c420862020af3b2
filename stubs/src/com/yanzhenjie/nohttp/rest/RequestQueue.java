// Stand-in for the NoHttp library (com.yanzhenjie.nohttp.rest.RequestQueue), written for this project:
// runs requests through OkHttp 3 on worker threads.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Runs requests on a fixed number of worker threads and calls their listeners on the main thread.
 * cancelAll and stop drop every request added before: they get no more callbacks.
 */
public class RequestQueue {

    private final ExecutorService executor;
    // Requests added under an older generation were cancelled.
    private volatile int generation;

    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize, r -> {
            Thread t = new Thread(r, "NoHttp");
            t.setDaemon(true);
            return t;
        });
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        final int gen = generation;
        executor.execute(() -> {
            if (gen != generation) {
                return;
            }
            deliver(gen, () -> listener.onStart(what));
            Response<T> response;
            OkHttpClient client = NoHttp.getOkHttpClient().newBuilder()
                    .connectTimeout(request.connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(request.readTimeout, TimeUnit.MILLISECONDS).build();
            try (okhttp3.Response r = client.newCall(request.toOkHttp(NoHttp.getInitializeConfig())).execute()) {
                String body = r.body().string();
                Logger.i(request.method + " " + request.url + " -> " + r.code() + " " + body);
                response = new Response<>(request.parseResponse(body), new Headers(r.code()), null);
            } catch (Exception e) {
                Logger.i(request.method + " " + request.url + " failed: " + e);
                response = new Response<>(null, new Headers(0), e);
            }
            final Response<T> result = response;
            deliver(gen, () -> {
                if (result.getException() == null) {
                    listener.onSucceed(what, result);
                } else {
                    listener.onFailed(what, result);
                }
                listener.onFinish(what);
            });
        });
    }

    private void deliver(final int gen, final Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (gen == generation) {
                callback.run();
            }
        });
    }

    /** Drops every request added so far: the pending ones do not run, none gets a callback. */
    public void cancelAll() {
        generation++;
    }

    /** Cancels everything and ends the worker threads; the queue takes no more requests. */
    public void stop() {
        cancelAll();
        executor.shutdownNow();
    }
}
