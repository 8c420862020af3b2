// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk.SonicSessionClient), written for this project:
// the session's side of the host WebView.
package com.tencent.sonic.sdk;

import android.os.Bundle;

public abstract class SonicSessionClient {
    private SonicSession session;

    void bindSession(SonicSession session) {
        this.session = session;
    }

    /** The WebView is set up: the session has it load the page. */
    public void clientReady() {
        if (session != null) {
            session.onClientReady();
        }
    }

    /** From shouldInterceptRequest: the fetched page for the session's address, else null. */
    public Object requestResource(String url) {
        return session == null ? null : session.onClientRequestResource(url);
    }

    public void pageFinish(String url) {
        if (session != null) {
            session.onClientPageFinished(url);
        }
    }

    public abstract void loadUrl(String url, Bundle extraData);
}
