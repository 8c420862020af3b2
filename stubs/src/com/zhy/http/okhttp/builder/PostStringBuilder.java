// Stand-in for okhttputils (com.zhy.http.okhttp.builder.PostStringBuilder), written for this project.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {

    private final Request.Builder request = new Request.Builder();
    /**
     * If content is never set, an empty body is posted, where the library's request throws when
     * content is null.
     */
    private String content = "";
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public PostStringBuilder url(String url) {
        request.url(url);
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder addHeader(String name, String value) {
        request.addHeader(name, value);
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(request.post(RequestBody.create(mediaType, content)).build());
    }
}
