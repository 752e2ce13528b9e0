package com.calmeno.livepush.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView of the in-app pages: JavaScript and DOM storage on, and the app's bridge object
 * reachable from the page as window.android (for example window.android.send([json])).
 */
public class BridgeWebView extends WebView {
    /**
     * Renaming this changes the global name page scripts call, window.android.
     */
    public static final String BRIDGE_NAME = "android";

    @SuppressLint("SetJavaScriptEnabled")
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /**
     * Only the object's @JavascriptInterface methods are visible to the page.
     */
    @SuppressLint("JavascriptInterface")
    public void addBridgeInterface(Object bridge) {
        // Add the bridge before loading the page: the object is injected only into pages loaded
        // after this call.
        addJavascriptInterface(bridge, BRIDGE_NAME);
    }
}
