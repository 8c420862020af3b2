// Stand-in for KJFrameForAndroid (org.kymjs.kjframe.http.HttpParams), written for this project.
package org.kymjs.kjframe.http;

/** The form params of a KJHttp post; the app only ever posts an empty set. */
public class HttpParams {
}
