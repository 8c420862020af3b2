// Stand-in for the NoHttp library (com.yanzhenjie.nohttp.rest.Request), written for this project:
// turned into an OkHttp 3 request when its queue runs it.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.RequestMethod;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A request of type T. Params (add/set) go as a form body on POST/PUT without a JSON body, and in
 * the query string on GET/DELETE. Its own headers win over the global ones of NoHttp.initialize.
 */
public abstract class Request<T> {

    final String url;
    final RequestMethod method;
    private final List<String[]> params = new ArrayList<>();
    private final List<String[]> headers = new ArrayList<>();
    private String jsonBody;
    private String contentType;
    int connectTimeout = 10000;
    int readTimeout = 10000;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        params.add(new String[]{key, value});
    }

    /** Like add, but replaces the values already given under key. */
    public void set(String key, String value) {
        for (Iterator<String[]> it = params.iterator(); it.hasNext(); ) {
            if (it.next()[0].equals(key)) {
                it.remove();
            }
        }
        add(key, value);
    }

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDefineRequestBodyForJson(String jsonBody) {
        this.jsonBody = jsonBody;
    }

    public void setDefineRequestBodyForJson(JSONObject jsonBody) {
        setDefineRequestBodyForJson(jsonBody.toString());
    }

    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public void setReadTimeout(int millis) {
        readTimeout = millis;
    }

    /** Turns the response body text into the result type. */
    protected abstract T parseResponse(String body);

    okhttp3.Request toOkHttp(InitializationConfig config) {
        boolean hasBody = method == RequestMethod.POST || method == RequestMethod.PUT;
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        RequestBody body = null;
        if (hasBody && jsonBody != null) {
            String type = contentType != null ? contentType : "application/json;charset=utf-8";
            body = RequestBody.create(MediaType.get(type), jsonBody);
        } else if (hasBody) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] p : params) {
                form.add(p[0], p[1]);
            }
            body = form.build();
        } else {
            for (String[] p : params) {
                urlBuilder.addQueryParameter(p[0], p[1]);
            }
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(urlBuilder.build())
                .method(method.name(), body);
        Set<String> own = new HashSet<>();
        for (String[] h : headers) {
            own.add(h[0].toLowerCase());
        }
        if (config != null) {
            for (Map.Entry<String, String> h : config.getHeaders().entrySet()) {
                if (!own.contains(h.getKey().toLowerCase())) {
                    builder.addHeader(h.getKey(), h.getValue());
                }
            }
        }
        for (String[] h : headers) {
            builder.addHeader(h[0], h[1]);
        }
        return builder.build();
    }
}
