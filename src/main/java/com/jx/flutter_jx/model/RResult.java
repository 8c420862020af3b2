package com.jx.flutter_jx.model;

/**
 * Reply envelope of the back end, {"status":200,"message":"...","data":...}, read with
 * fastjson. data is kept as text: when the server sends an object or an array there, fastjson
 * stores its JSON text, which callers parse again (new JSONObject(getData()),
 * JSON.parseArray(getData(), X.class)). status 200 means success.
 */
public class RResult {

    /**
     * int, so a reply without status reads 0 and counts as a failure.
     */
    private int status;
    private String message;
    /**
     * Null when the reply carries no data; check it before parsing it again.
     */
    private String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
