// Stand-in for the NoHttp library (com.yanzhenjie.nohttp.Headers), written for this project.
package com.yanzhenjie.nohttp;

/** Response headers; only the HTTP status code is read by the app (0 when no response came). */
public class Headers {

    private final int responseCode;

    public Headers(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
