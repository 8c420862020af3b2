package com.jx.flutter_jx.support;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.lang.reflect.Proxy;

import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the WebView's renderer (not on a JVM): reports the loaded page as laid out to the given content
 * height at scale 1, then tells the page's WebChromeClient the load progressed to 100.
 */
public final class PageRenderer {
    private PageRenderer() {
    }

    public static void render(WebView view, int contentHeight) {
        // mProvider is a private WebView field. Every WebView call goes through it, so swapping it
        // changes what the view reports.
        Object provider = ReflectionHelpers.getField(view, "mProvider");
        // The proxy implements only the provider's interfaces. Calls other than the two faked ones
        // reach the original provider unchanged.
        Object renderer = Proxy.newProxyInstance(provider.getClass().getClassLoader(), provider.getClass().getInterfaces(),
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getContentHeight":
                            return contentHeight;
                        case "getScale":
                            return 1f;
                        default:
                            return method.invoke(provider, args);
                    }
                });
        ReflectionHelpers.setField(view, "mProvider", renderer);
        // This runs after the swap, so anything the client reads on reaching 100 already sees this
        // height and scale 1.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
    }
}
