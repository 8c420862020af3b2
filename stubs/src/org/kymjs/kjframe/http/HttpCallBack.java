// Stand-in for KJFrameForAndroid (org.kymjs.kjframe.http.HttpCallBack), written for this project.
package org.kymjs.kjframe.http;

/** Result of a KJHttp request, called on the main thread; override what is needed. */
public class HttpCallBack {

    /** The body of a 2xx answer. */
    public void onSuccess(String t) {
    }

    /** Any other HTTP code (errorNo), or -1 when no answer came. */
    public void onFailure(int errorNo, String strMsg) {
    }
}
