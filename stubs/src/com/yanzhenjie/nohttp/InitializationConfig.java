// Stand-in for the NoHttp library (com.yanzhenjie.nohttp.InitializationConfig), written for this project.
package com.yanzhenjie.nohttp;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Global settings given to NoHttp.initialize: the headers put on every request. */
public final class InitializationConfig {

    private final Map<String, String> headers;

    private InitializationConfig(Builder builder) {
        headers = Collections.unmodifiableMap(new LinkedHashMap<>(builder.headers));
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static Builder newBuilder(Context context) {
        // This stub ignores the context, which NoHttp's own builder keeps.
        return new Builder();
    }

    public static final class Builder {
        private final Map<String, String> headers = new LinkedHashMap<>();

        private Builder() {
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
